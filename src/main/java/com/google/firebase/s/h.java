/*
 * Adds library-version entries to Firebase's set of f: a() contributes a fixed name and version,
 * while b() declares a Context dependency and leaves the version to an extractor, which g runs
 * when the component is created.
 */
package com.google.firebase.s;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {
   public static Component<?> a(String libraryName, String version) {
      return Component.intoSet(f.a(libraryName, version), f.class);
   }

   public static Component<?> b(String libraryName, a<Context> extractor) {
      Component.Builder builder = Component.intoSetBuilder(f.class);
      builder.add(Dependency.required(Context.class));
      builder.factory(g.b(libraryName, extractor));
      return builder.build();
   }

   /**
    * Maps a value (a Context when used through b) to a version string; a null result is rejected
    * once it reaches a.
    */
   public interface a<T> {
      String a(T context);
   }
}
