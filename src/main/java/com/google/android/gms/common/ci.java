/*
 * Holds a fixed array of two anonymous bo subclasses, each overriding b() to call m.a again on
 * every invocation.
 */
package com.google.android.gms.common;

final class ci {

    /**
     * Created once during class initialization; the reference is final, but elements stay
     * assignable within this package.
     */
    static final m[] a = new m[]{
        new bo(m.a(""))
        {

            @Override
            protected byte[] b()
            {
                return m.a("");
            }

        }
        , new bo(m.a(""))
        {

            @Override
            protected byte[] b()
            {
                return m.a("");
            }

        }
        
    };
}
