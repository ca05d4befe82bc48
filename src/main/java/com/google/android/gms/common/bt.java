package com.google.android.gms.common;

final class bt
{
    static final m[] a;
    
    static {
        a = new m[] { new bt$1(m.a("")), new bt$2(m.a("")) };
    }
}
