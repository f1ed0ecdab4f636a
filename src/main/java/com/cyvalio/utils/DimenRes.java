package com.cyvalio.utils;

// Dimension resource ids of this module.
public final class DimenRes {
    /**
     * These static final ints are compile-time constants inlined into callers, so changing one
     * requires rebuilding every user.
     */
    public static final int pickerIndicatorTop = 2131165272;
    public static final int pickerIndicatorSize = 2131165273;
    public static final int pickerIndicatorStroke = 2131165587;
}
