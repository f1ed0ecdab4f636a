package com.cyvalio.utils;

// Layout resource ids of this module.
public final class LayoutRes {
    /**
     * This is a compile-time constant inlined into callers, so changing it requires rebuilding
     * every user.
     */
    public static final int ad_banner_view = 2131492892;
}
