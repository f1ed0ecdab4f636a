package com.cyvalio.fortunespin.background;

import android.graphics.Bitmap;

/**
 * Data entry for the background / foreground lists.
 */
public class BackgroundItem {
    public String name;
    public int resourceId;
    public boolean isPattern;
    public Bitmap bitmap;
    /**
     * -1 means no cache entry; BackgroundManager sets it on load.
     */
    public int cacheKey;
}
