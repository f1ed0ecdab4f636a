/*
 * Holds no state and has one shared instance; newThread forwards each runnable to d_2.access$200,
 * which builds the thread.
 */
package com.google.firebase.p;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of d_2's executor.
 */
final class c_2 implements ThreadFactory {
   private static final c_2 a = new c_2();

   static ThreadFactory a() {
      return a;
   }

   @Override
   public Thread newThread(Runnable runnable) {
      return d_2.access$200(runnable);
   }
}
