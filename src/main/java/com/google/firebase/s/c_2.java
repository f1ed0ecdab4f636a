/*
 * Turns registered library versions into one string of name/version pairs separated by spaces. The
 * string for the injected set is built once, in the constructor. a() adds pairs from the
 * registrar's b() set each time it is called.
 */
package com.google.firebase.s;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
   private final String a;
   private final d_2 b;

   c_2(Set<f> libraryVersions, d_2 registrar) {
      this.a = d(libraryVersions);
      this.b = registrar;
   }

   public static Component<i> b() {
      Component.Builder builder = Component.builder(i.class);
      builder.add(Dependency.setOf(f.class));
      builder.factory(b_2.b());
      return builder.build();
   }

   static i access$000(ComponentContainer container) {
      return new c_2(container.setOf(f.class), d_2.a());
   }

   /**
    * Example: a set with ("x", "1") and ("y", "2") gives "x/1 y/2", in the set's iteration order;
    * an empty set gives "".
    */
   private static String d(Set<f> versions) {
      StringBuilder sb = new StringBuilder();

      for(Iterator<f> iterator = versions.iterator(); iterator.hasNext(); ) {
         f version = iterator.next();
         sb.append(version.b());
         sb.append('/');
         sb.append(version.c());
         if (iterator.hasNext()) {
            sb.append(' ');
         }
      }

      return sb.toString();
   }

   @Override
   public String a() {
      // The registrar's set is read again on every call, and a space separates the two parts only
      // when that set is non-empty.
      return this.b.b().isEmpty() ? this.a : this.a + ' ' + d(this.b.b());
   }
}
