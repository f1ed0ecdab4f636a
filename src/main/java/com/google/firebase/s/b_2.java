/*
 * Holds no state and has one shared instance; create passes the container straight to
 * c_2.access$000 to build the i.
 */
package com.google.firebase.s;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Creates c_2's user agent from the component container.
 */
final class b_2 implements ComponentFactory<i> {
   private static final b_2 a = new b_2();

   static ComponentFactory<i> b() {
      return a;
   }

   @Override
   public i create(ComponentContainer container) {
      return c_2.access$000(container);
   }
}
