/*
 * Holds a fixed static array of two entries, each an anonymous subclass built from one m.a result
 * whose b override computes another m.a result.
 */
package com.google.android.gms.common;

/**
 * Table of known certificate byte entries.
 */
final class cx {

    /**
     * Being final fixes only the array reference; its two slots can still be reassigned by code in
     * this package.
     */
    static final m[] a = {

            new bo(m
                    .a("")) {
                @Override
                protected byte[] b() {
                    return m
                            .a("");
                }
            },
            new bo(m
                    .a("")) {
                @Override
                protected byte[] b() {
                    return m
                            .a("");
                }
            }
    };
}
