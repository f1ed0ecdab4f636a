package com.cyvalio.utils;

// Dimension resource ids of this module.
public final class DimenRes {
    /**
     * These static final ints are compile-time constants inlined into callers, so changing one
     * requires rebuilding every user.
     */
    public static final int firstDimen = 2131165272;
    public static final int secondDimen = 2131165273;
    public static final int thirdDimen = 2131165587;
}
