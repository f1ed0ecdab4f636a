/*
 * Builds two resource lists from parallel string and id arrays, one for backgrounds and one for
 * foregrounds. Each list carries its own selected index, which is reset to 0 when it is out of
 * range. The selected foreground's bitmap is decoded on its first request and kept on its item, so
 * later calls reuse it. The manager also holds a background color, can render a vertical gradient
 * bitmap, and reports whether the selected background is flagged as a pattern.
 */
package com.cyvalio.fortunespin.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.cyvalio.fortunespin.R;
import com.cyvalio.utils.BitmapUtils;

/**
 * Loads and maintains the background and foreground resource lists; builds gradient
 * backgrounds on demand.
 */
public final class BackgroundManager {

    private final BackgroundList foregrounds;
    private final BackgroundList backgrounds;
    private int bgColor;

    public BackgroundManager(Context context, int selectedForegroundIndex, int selectedBackgroundIndex, int bgColor) {
        this.bgColor = bgColor;
        this.foregrounds = new BackgroundList(selectedForegroundIndex);
        this.backgrounds = new BackgroundList(selectedBackgroundIndex);
        this.loadResources(context, this.foregrounds, this.backgrounds);
    }

    /**
     * Name, id and flag arrays are read by the same index i, so entry i of each array describes
     * one item, and the flag array must be at least as long as the name array. Items start with
     * cacheKey -1 and no bitmap, which selectedForeground treats as not yet loaded.
     */
    private void loadResources(Context context, BackgroundList foregrounds, BackgroundList backgrounds) {
        // Load backgrounds
        String[] bgNames = context.getResources().getStringArray(R.array.bgResourceNames);
        TypedArray bgIds = context.getResources().obtainTypedArray(R.array.bgResourceIds);
        int[] bgPatterns = context.getResources().getIntArray(R.array.bgResourcePatternFlags);
        int i = 0;
        for (String name : bgNames) {
            BackgroundItem item = new BackgroundItem();
            item.name = name;
            // A missing entry or one that is not a resource gives id 0 rather than throwing.
            item.resourceId = bgIds.getResourceId(i, 0);
            // Only a flag value of exactly 1 marks a pattern; any other value, such as 0 or 2,
            // leaves it false.
            item.isPattern = bgPatterns[i] == 1;
            item.cacheKey = -1;
            backgrounds.add(item);
            i++;
        }
        bgIds.recycle();

        // A stored index past the end, such as 5 with three entries, falls back to 0; an empty
        // list also ends at 0.
        if (backgrounds.selectedIndex >= backgrounds.size())
        {
            backgrounds.selectedIndex = 0;
        }

        // Load foregrounds
        String[] fgNames = context.getResources().getStringArray(R.array.fgResourceNames);
        TypedArray fgIds = context.getResources().obtainTypedArray(R.array.fgResourceIds);
        i = 0;

        for (String name : fgNames)
        {
            BackgroundItem item = new BackgroundItem();
            item.name = name;
            item.resourceId = fgIds.getResourceId(i, 0);
            item.isPattern = false;
            item.cacheKey = -1;
            foregrounds.add(item);
            i++;
        }
        fgIds.recycle();

        if (foregrounds.selectedIndex >= foregrounds.size())
        {
            foregrounds.selectedIndex = 0;
        }
    }

    public BackgroundItem selectedForeground(Context context, int w, int h) {
        BackgroundItem foreground = this.foregrounds.get(this.foregrounds.selectedIndex);
        // Decoding happens only while the item has no bitmap and cacheKey is still -1. If decoding
        // throws, the drawable is rendered into a square of the smaller side, e.g. 1080x1920 gives
        // 1080x1080.
        if (foreground.cacheKey == -1 && foreground.bitmap == null)
        {
            Bitmap bitmap;
            try
            {
                bitmap = BitmapUtils.instance.decodeScaledBitmap(context.getResources(), w, h, foreground.resourceId, true);
            }
            catch (Exception ex)
            {
                int size = Math.min(w, h);
                bitmap = BitmapUtils.instance.drawableToBitmap(context, foreground.resourceId, size, size);
            }
            foreground.bitmap = bitmap;
        }
        return foreground;
    }

    public int getBgColor() {
        return this.bgColor;
    }


    public BackgroundList getBackgrounds() {
        return this.backgrounds;
    }

    public Bitmap createGradientBitmap(int w, int h, int startColor, int endColor) {
        Bitmap bg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas bgCanvas = new Canvas(bg);
        // Three stops put startColor at the top and bottom edges and endColor in the middle.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor, startColor });
        gd.setBounds(0, 0, w, h);
        gd.draw(bgCanvas);

        return bg;
    }

    public BackgroundList getForegrounds() {
        return this.foregrounds;
    }

    public boolean hasPatternBackground() {
        // The empty and -1 checks come before get, so neither case throws.
        return !this.backgrounds.isEmpty() &&
                this.backgrounds.selectedIndex != -1 &&
                this.backgrounds.get(this.backgrounds.selectedIndex).isPattern;
    }

    public void setBgColor(int value) {
        this.bgColor = value;
    }
}
