package com.google.android.gms.common;

final class da {
    static final m[] a = {
        new da$1(m.a("")),
        new da$2(m.a(""))
    };
}
