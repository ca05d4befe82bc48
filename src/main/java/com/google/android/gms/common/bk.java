/*
 * Holds a static one-element m array whose anonymous bo subclass returns m.a bytes from b().
 */
package com.google.android.gms.common;

final class bk {
    static final m[] a = {new bo(m.a("")) {
        @Override
        protected byte[] b() {
            return m.a("");
        }
    }};
}
