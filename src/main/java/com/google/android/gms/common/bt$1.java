package com.google.android.gms.common;

final class bt$1 extends bo
{
    bt$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return m.a("");
    }
}
