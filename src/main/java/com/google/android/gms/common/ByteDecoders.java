package com.google.android.gms.common;

final class ByteDecoders {
    static final CertificateHash decoders[] = {
            new ByteSource(CertificateHash.toBytes("")) {
                @Override
                protected byte[] getBytes() {
                    return CertificateHash.toBytes("");
                }
            },
            new ByteSource(CertificateHash.toBytes("")) {
                @Override
                protected byte[] getBytes() {
                    return CertificateHash.toBytes("");
                }
            }
    };
}
