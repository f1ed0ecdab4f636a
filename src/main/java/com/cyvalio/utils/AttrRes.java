package com.cyvalio.utils;

// Styleable attribute arrays of this module and the indices into them.
public final class AttrRes {
    public static final int[] AdBanner = {2130968614};
    /**
     * AdBanner_adUnitId and ColorPickerView_colorPickerColor are both index 0 into their
     * one-element arrays.
     */
    public static final int AdBanner_adUnitId = 0;
    public static final int ColorPickerView_colorPickerColor = 0;
    public static final int[] ColorPickerView = {2130968762};
}
