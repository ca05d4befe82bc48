/*
 * Builds a fixed two-element array of m values, each an anonymous bo subclass overriding b().
 */
package com.google.android.gms.common;

final class cd {
   static final m[] a = new m[]{
      new bo(m.a("")) {
         // b() calls m.a on every invocation instead of reusing the constructor argument.
         @Override
         protected byte[] b() {
            return m.a("");
         }
      }, new bo(m.a("")) {
         @Override
         protected byte[] b() {
            return m.a("");
         }
      }
   };
}
