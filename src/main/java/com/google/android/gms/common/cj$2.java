package com.google.android.gms.common;

final class cj$2 extends bo
{
    cj$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return m.a("");
    }
}
