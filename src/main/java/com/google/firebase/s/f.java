/*
 * Abstract value type for a library name b() and a version c(); the factory a returns the concrete
 * a, which rejects null for either one.
 */
package com.google.firebase.s;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
abstract class f {
   public abstract @Nonnull String b();

   public abstract @Nonnull String c();

   static f a(String libraryName, String version) {
      return new a(libraryName, version);
   }
}
