/*
 * Holds a fixed static table of two m entries, each an anonymous bo subclass built from and
 * returning strings converted by m.a.
 */
package com.google.android.gms.common;

final class n {
    static final m[] a;

    static {
        a = new m[]{new bo(m.a("")) {
            @Override
            protected byte[] b() {
                return m.a("");
            }
        }, new bo(m.a("")) {
            @Override
            protected byte[] b() {
                return m.a("");
            }
        }};
    }
}
