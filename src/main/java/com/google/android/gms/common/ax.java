/*
 * Builds a fixed two-element array of anonymous bo subclasses, each passed an m.a result at
 * construction and overriding b to return another m.a result.
 */
package com.google.android.gms.common;

/**
 * Holds two entries whose bytes are decoded from strings.
 */
final class ax {
    static final m[] a = {
            new bo(m
                    .a("")) {
                @Override
                protected byte[] b() {
                    // b calls m.a on every invocation instead of keeping a stored result.
                    return m
                            .a("");
                }
            },

            new bo(m.a(
                    "")) {
                @Override

                protected byte[] b() {
                    return m.a(
                            ""
                    );
                }
            }
    };
}
