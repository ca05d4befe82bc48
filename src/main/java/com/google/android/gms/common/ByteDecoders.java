/*
 * Holds a static array of two anonymous bo subclasses, each passing an m.a result to its
 * constructor and returning another from b().
 */
package com.google.android.gms.common;

final class ByteDecoders {
    static final m decoders[] = {
            new bo(m.a("")) {
                @Override
                protected byte[] b() {
                    return m.a("");
                }
            },
            new bo(m.a("")) {
                @Override
                protected byte[] b() {
                    return m.a("");
                }
            }
    };
}
