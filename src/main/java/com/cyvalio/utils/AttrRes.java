package com.cyvalio.utils;

// Styleable attribute arrays of this module and the indices into them.
public final class AttrRes {
    public static final int[] colorAttrs = {2130968614};
    /**
     * notThemed and selectedValue are both index 0 into their one-element arrays.
     */
    public static final int notThemed = 0;
    public static final int selectedValue = 0;
    public static final int[] themeAttrs = {2130968762};
}
