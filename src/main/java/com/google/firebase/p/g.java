/*
 * Both public checks share one rule in e: a key is due when it was never stored, or when at least
 * c milliseconds have passed since its stored time. A due check stores the new time before it
 * returns true. The locks are per instance, so two instances over the same file do not exclude
 * each other.
 */
package com.google.firebase.p;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's heartbeat storage: the last time each SDK's heartbeat, and the global one, was sent,
 * kept in SharedPreferences so that it lasts across starts. A heartbeat is due at most once a day.
 */
class g {
   private static final String a = "FirebaseAppHeartBeat";
   private static final String b = "fire-global";
   private static final long c = 86400000L;
   private final SharedPreferences d;

   private g(Context context) {
      this.d = context.getSharedPreferences(a, Context.MODE_PRIVATE);
   }

   /**
    * Every instance reads and writes the same preferences file, the app's one storage.
    */
   static g a(Context context) {
      return new g(context);
   }

   /**
    * Whether the heartbeat of sdk is due at millis; when it is, millis is recorded as its last.
    */
   synchronized boolean d(String sdk, long millis) {
      return this.e(sdk, millis);
   }

   /**
    * Whether the global heartbeat is due at millis; when it is, millis is recorded as its last.
    */
   synchronized boolean c(long millis) {
      return this.e(b, millis);
   }

   private boolean e(String key, long millis) {
      // Example: with 1000 stored, millis 86400999 gives a gap of 86399999, which is under c, so
      // the check returns false and writes nothing. Millis 86401000 gives exactly c and returns
      // true. A millis before the stored time gives a negative gap and also returns false.
      if (this.d.contains(key) && millis - this.d.getLong(key, 0L) < c) {
         return false;
      }
      // apply updates the in-memory map at once and writes to disk later, so an immediate second
      // check already sees the new time.
      this.d.edit().putLong(key, millis).apply();
      return true;
   }
}
