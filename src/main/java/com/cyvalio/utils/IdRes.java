package com.cyvalio.utils;

// View id resources of this module.
public final class IdRes {
    /**
     * This is a compile-time constant inlined into callers, so changing it requires rebuilding
     * every user.
     */
    public static final int adTextView = 2131296325;
}
