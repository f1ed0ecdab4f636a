/*
 * Declares a CanvasShape subclass that overrides draw for a given Canvas.
 */
package com.cyvalio.fortunespin.drawing;

import android.graphics.Canvas;

import lib.kit.graphics.CanvasShape;

public final class WheelOverlay extends CanvasShape {
    @Override
    public void draw(Canvas c) {
        throw null;
    }
}
