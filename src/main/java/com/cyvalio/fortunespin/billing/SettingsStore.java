/*
 * Reads and writes the selected foreground index, background index and background color in a
 * private preferences file, with a default for each key that is absent.
 */
package com.cyvalio.fortunespin.billing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.cyvalio.fortunespin.R;

/**
 * Thin wrapper around SharedPreferences persisted under Settings.dat.
 */
public final class SettingsStore {
    private static final String PTR_INDEX = "PtrIndex";
    private static final String BG_INDEX = "BgIndex";
    private static final String BG_COLOR = "BgColor";

    private final SharedPreferences prefs;
    private final int defaultBgColor;

    public SettingsStore(Context context) {
        this.defaultBgColor = ContextCompat.getColor(context, R.color.color_picker_view_default_color);
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("Settings.dat", Context.MODE_PRIVATE);
    }

    public int getPtrIndex() {
        return this.prefs.getInt(PTR_INDEX, 0);
    }

    public int getBgIndex() {
        // With no saved value, the second background, index 1, is selected.
        return this.prefs.getInt(BG_INDEX, 1);
    }

    public int getBgColor() {
        // The default color comes from a color resource read once in the constructor.
        return this.prefs.getInt(BG_COLOR, this.defaultBgColor);
    }

    /**
     * All three values go in one edit; apply writes them to disk asynchronously, so the call does
     * not block.
     */
    public void saveSettings(int selectedForegroundIndex, int selectedBackgroundIndex, int bgColor) {
        this.prefs.edit()
                .putInt(PTR_INDEX, selectedForegroundIndex)
                .putInt(BG_INDEX, selectedBackgroundIndex)
                .putInt(BG_COLOR, bgColor)
                .apply();
    }
}
