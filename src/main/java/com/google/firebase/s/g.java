/*
 * Component factory for a library-version entry whose version is found when the component is
 * created: it takes the Context from the container, passes it to the stored extractor and pairs
 * the result with the fixed library name.
 */
package com.google.firebase.s;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class g implements ComponentFactory {
   private final String a;
   private final h.a b;

   private g(String libraryName, h.a extractor) {
      this.a = libraryName;
      this.b = extractor;
   }

   public static ComponentFactory b(String libraryName, h.a extractor) {
      return new g(libraryName, extractor);
   }

   @Override
   public Object create(ComponentContainer container) {
      // If the extractor returns null, the constructor of a throws NullPointerException with the
      // message "Null version".
      return f.a(this.a, this.b.a((Context)container.get(Context.class)));
   }
}
