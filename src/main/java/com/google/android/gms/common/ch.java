/*
 * Builds a fixed static array of two m entries, each an anonymous bo subclass whose b() returns
 * bytes from m.a.
 */
package com.google.android.gms.common;

final class ch {
    static final m[] a = {
        new bo(m.a("")) {
            // b() calls m.a on every invocation instead of reusing the value given to the
            // constructor.
            @Override
            protected byte[] b() {
                return m.a("");
            }
        },
        new bo(m.a("")) {
            @Override
            protected byte[] b() {
                return m.a("");
            }
        }
    };
}
