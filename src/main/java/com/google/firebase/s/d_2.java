/*
 * One process-wide instance. b returns the live, unsynchronized HashSet itself, so an addition
 * through it is seen by every caller.
 */
package com.google.firebase.s;

import java.util.HashSet;
import java.util.Set;

/**
 * The global library-version registrar: versions registered outside the component runtime.
 */
public class d_2 {
   private static final d_2 a = new d_2();
   private final Set<f> b = new HashSet<>();

   public static d_2 a() {
      return a;
   }

   Set<f> b() {
      return this.b;
   }
}
