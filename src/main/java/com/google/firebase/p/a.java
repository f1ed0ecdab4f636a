/*
 * Holds only a context and passes it to d_2.access$100 on every get.
 */
package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.inject.Provider;

/**
 * Hands on the heartbeat storage of a context, made when it is first asked for.
 */
final class a implements Provider<g> {
   private final Context a;

   /**
    * Private, so instances come only from the static method a.
    */
   private a(Context context) {
      this.a = context;
   }

   static Provider<g> a(Context context) {
      return new a(context);
   }

   @Override
   public g get() {
      return d_2.access$100(this.a);
   }
}
