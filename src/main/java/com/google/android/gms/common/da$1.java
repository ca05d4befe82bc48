package com.google.android.gms.common;

final class da$1 extends bo {
    da$1(byte[] bytes) { super(bytes); }

    @Override
    protected byte[] b() { return m.a(""); }
}
