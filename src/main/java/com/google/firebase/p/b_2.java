/*
 * Holds no state, so one shared instance is enough. b hands it out, and create forwards the
 * container unchanged to d_2.access$000.
 */
package com.google.firebase.p;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Creates d_2's heartbeat info from the component container.
 */
final class b_2 implements ComponentFactory<f> {
   private static final b_2 a = new b_2();

   static ComponentFactory<f> b() {
      return a;
   }

   @Override
   public f create(ComponentContainer container) {
      return d_2.access$000(container);
   }
}
