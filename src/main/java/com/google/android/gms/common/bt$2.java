package com.google.android.gms.common;

final class bt$2 extends bo
{
    bt$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return m.a("");
    }
}
