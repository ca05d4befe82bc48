package com.google.android.gms.common;

final class cj$1 extends bo
{
    cj$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return m.a("");
    }
}
