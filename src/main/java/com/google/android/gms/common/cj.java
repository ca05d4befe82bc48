/*
 * Holds a fixed two-entry table of bo subclasses, each built from one byte array and overriding
 * b() to supply a second array, both obtained through m.a.
 */
package com.google.android.gms.common;

final class cj
{
    static final m[] a = { new cj$1(m.a("")),
            new cj$2(m.a("")) };

    static final class cj$1 extends bo
    {
        cj$1(final byte[] array) {
            super(array);
        }

        /**
         * Calls m.a again on every invocation instead of returning the array passed to the
         * constructor.
         */
        @Override
        protected byte[] b() {
            return m.a("");
        }
    }

    static final class cj$2 extends bo
    {
        cj$2(final byte[] array) {
            super(array);
        }

        @Override
        protected byte[] b() {
            return m.a("");
        }
    }
}
