/*
 * Firebase component that answers, for an SDK name, whether an SDK heartbeat, a global heartbeat,
 * both or neither apply at the current time. It gets results from a Provider of g, which is
 * wrapped in Lazy so the value is created on its first get. The component declares a required
 * Context and a set of e_2, and its factory b_2.b() leads to access$000. access$000 builds the
 * instance from those two.
 */
package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
   private static final ThreadFactory c = c_2.a();
   private com.google.firebase.inject.Provider<g> a_4;
   private final Executor b;

   d_2(Context context, Set<e_2> callbacks) {
      // The pool keeps no idle threads, runs at most one task at a time, queues the rest without a
      // limit and ends an idle thread after 30 seconds.
      this(new Lazy(com.google.firebase.p.a.a(context)), callbacks, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), c));
   }

   d_2(com.google.firebase.inject.Provider<g> storage, Set<e_2> callbacks, Executor executor) {
      this.a_4 = storage;
      this.b = executor;
   }

   public static Component<f> b() {
      Component.Builder builder = Component.builder(f.class);
      builder.add(Dependency.required(Context.class));
      builder.add(Dependency.setOf(e_2.class));
      builder.factory(b_2.b());
      return builder.build();
   }

   static f access$000(ComponentContainer container) {
      return new d_2(container.get(Context.class), container.setOf(e_2.class));
   }

   static g access$100(Context context) {
      return g.a(context);
   }

   static Thread access$200(Runnable runnable) {
      return new Thread(runnable, "heartbeat-information-executor");
   }

   @Override
   public f.a a(String sdk) {
      long currentTime = System.currentTimeMillis();
      // Both checks run on every call, in this order, with the same timestamp; neither one is
      // short-circuited.
      boolean sdkHeartbeatSent = this.a_4.get().d(sdk, currentTime);
      boolean globalHeartbeatSent = this.a_4.get().c(currentTime);
      // The two flags map to the result as follows: both true gives COMBINED, only global gives
      // GLOBAL, only sdk gives SDK, and neither gives NONE.
      if (sdkHeartbeatSent && globalHeartbeatSent) {
         return f.a.COMBINED;
      } else if (globalHeartbeatSent) {
         return f.a.GLOBAL;
      } else {
         return sdkHeartbeatSent ? f.a.SDK : f.a.NONE;
      }
   }
}
