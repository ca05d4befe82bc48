package com.google.android.gms.common;

final class bq {
    // Each entry decodes its bytes again whenever b() is called.
    static final m[] a = {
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
