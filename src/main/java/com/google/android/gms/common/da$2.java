package com.google.android.gms.common;

final class da$2 extends bo {
    da$2(byte[] bytes) { super(bytes); }

    @Override
    protected byte[] b() { return m.a(""); }
}
