/*
 * Contract for a heartbeat query by SDK name; enum a lists four outcomes, and f() returns each
 * one's code from 0 to 3.
 */
package com.google.firebase.p;

public interface f {
   f.a a(String sdk);

   public static enum a {
      NONE(0),
      SDK(1),
      GLOBAL(2),
      COMBINED(3);

      private final int g;

      private a(int g) {
         this.g = g;
      }

      public int f() {
         return this.g;
      }
   }
}
