package com.google.android.gms.common;

import java.util.Arrays;

class an extends m {

    private final byte[] a;

    an(byte[] hash) {
        // The superclass only receives the first 25 bytes; the full array is kept here.
        super(Arrays.copyOfRange(hash, 0, 25));
        a = hash;
    }

    @Override
    byte[] a() {
        return a;
    }

}
