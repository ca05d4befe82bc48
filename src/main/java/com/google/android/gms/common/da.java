/*
 * Builds a static two-element array of m, each element a nested bo subclass whose constructor
 * bytes and overridden b() both come from m.a.
 */
package com.google.android.gms.common;

final class da {
    static final m[] a = {
        new da$1(m.a("")),
        new da$2(m.a(""))
    };

    static final class da$1 extends bo {
        da$1(byte[] bytes) { super(bytes); }

        /**
         * Calls m.a on each invocation rather than returning the bytes passed to the constructor.
         */
        @Override
        protected byte[] b() { return m.a(""); }
    }

    static final class da$2 extends bo {
        da$2(byte[] bytes) { super(bytes); }

        @Override
        protected byte[] b() { return m.a(""); }
    }
}
