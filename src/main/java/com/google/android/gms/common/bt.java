/*
 * Holds a static array of two bo subclasses, each built from one m.a call and returning another
 * from b.
 */
package com.google.android.gms.common;

final class bt
{
    static final m[] a;
    
    static {
        // Filled once, when the class is initialized.
        a = new m[] { new bt$1(m.a("")), new bt$2(m.a("")) };
    }

    static final class bt$1 extends bo
    {
        bt$1(final byte[] array) {
            super(array);
        }

        /**
         * Calls m.a on every invocation; nothing is stored.
         */
        @Override
        protected byte[] b() {
            return m.a("");
        }
    }

    static final class bt$2 extends bo
    {
        bt$2(final byte[] array) {
            super(array);
        }

        @Override
        protected byte[] b() {
            return m.a("");
        }
    }
}
