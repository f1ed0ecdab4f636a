/*
 * Immutable value that pairs a library name with a version and implements f. Both strings are
 * required to be non-null. Equality accepts any f with matching b() and c(), and hashCode mixes
 * both strings using the multiplier 1000003.
 */
package com.google.firebase.s;

import javax.annotation.Nonnull;

final class a extends f {
   private final String a;
   private final String b;

   a(String libraryName, String version) {
      // A null name or version throws NullPointerException at construction, so b() and c() can
      // never return null.
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.a = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.b = version;
         }
      }
   }

   @Nonnull
   @Override
   public String b() {
      return this.a;
   }

   @Nonnull
   @Override
   public String c() {
      return this.b;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof f) {
         f that = (f)o;
         return this.a.equals(that.b()) && this.b.equals(that.c());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int h = 1;
      // The hash is ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash, computed again on each
      // call.
      h *= 1000003;
      h ^= this.a.hashCode();
      h *= 1000003;
      return h ^ this.b.hashCode();
   }

   @Override
   public String toString() {
      return "LibraryVersion{libraryName=" + this.a + ", version=" + this.b + "}";
   }
}
