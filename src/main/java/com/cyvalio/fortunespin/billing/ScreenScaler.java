/*
 * Stores per-axis ratios of screen size to design size and divides by them to turn device pixels
 * into design units.
 */
package com.cyvalio.fortunespin.billing;

/**
 * Maps device pixel coordinates back to design coordinates.
 */
public final class ScreenScaler {
    private final float scaleX;
    private final float scaleY;
    private final int height;

    public ScreenScaler(int width, int height, float designWidth, float designHeight) {
        this.height = height;
        // E.g. width 1080 over design width 720 gives 1.5, so toDesignX(540) returns 360.
        this.scaleX = (float) width / designWidth;
        this.scaleY = (float) height / designHeight;
    }

    public float toDesignX(float x) {
        return x / this.scaleX;
    }

    public float toDesignY(float y) {
        return y / this.scaleY;
    }
}
