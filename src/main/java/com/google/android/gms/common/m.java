/*
 * Wraps a byte sequence behind abstract a(): equals compares those bytes, while hashCode returns a
 * value fixed at construction from the constructor's array.
 */
package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class m {
    private int a;

    protected m(byte[] hashBytes) {
        // The length-25 condition and its message go to be.b before any hashing.
        com.google.android.gms.common.internal.be.b(hashBytes.length == 25, "cert hash data has incorrect length");
        this.a = Arrays.hashCode(hashBytes);
    }

    protected static byte[] a(String input) {
        try {
            // ISO-8859-1 turns each char up to U+00FF into one byte, so the byte count equals the
            // string length.
            return input.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    abstract byte[] a();

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (!(other == null || !(other instanceof m))) {
            m otherHash = (m) other;
            result = Arrays.equals(a(), otherHash.a());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}
