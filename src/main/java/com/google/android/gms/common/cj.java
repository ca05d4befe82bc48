package com.google.android.gms.common;

final class cj
{
    static final m[] a = { new cj$1(m.a("")),
            new cj$2(m.a("")) };
}
