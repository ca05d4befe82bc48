/*
 * Single-method function from F to T, which CompositeViewListener uses to apply one event to each
 * matching listener.
 */
package com.velvanor.android.promo;

interface Callback<F, T> {
    T apply(F p);
}
