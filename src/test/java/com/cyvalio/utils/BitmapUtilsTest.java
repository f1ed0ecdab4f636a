/*
 * Robolectric tests of the BitmapUtils singleton on tiny in-memory bitmaps. They cover averaging
 * the visible colour of a bitmap's top rows, the hex text of a colour, the lowering of saturation,
 * and decoding a drawable to a target size with and without keeping its ratio.
 */
package com.cyvalio.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvalio.fortunespin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    private final BitmapUtils utils = BitmapUtils.instance;

    @Test
    public void theAverageTakesOnlyVisiblePixelsOfTheTopRows() {
        // A new ARGB_8888 bitmap starts fully transparent, so pixel (1, 0) stays invisible. Row 0
        // holds red and nothing; row 1 holds blue, blue.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(0, 1, Color.BLUE);
        bitmap.setPixel(1, 1, Color.BLUE);
        // One row averages only the red pixel. Ten rows covers the whole 2-row bitmap: red, blue
        // and blue give r 255/3 = 85 and b 510/3 = 170.
        assertEquals(Color.RED, utils.averageColor(bitmap, 1));
        assertEquals(Color.rgb(85, 0, 170), utils.averageColor(bitmap, 10));
        // No visible pixel to average: -1, which callers take for "no colour".
        assertEquals(-1, utils.averageColor(bitmap, 0));
        // With (0, 0) now transparent, the single top row has no visible pixel left.
        bitmap.setPixel(0, 0, Color.TRANSPARENT);
        assertEquals(-1, utils.averageColor(bitmap, 1));
    }

    @Test
    public void theHexCodeLeavesOutAlpha() {
        // Alpha 0x80 is dropped and the hex is upper case: 0x80FF8000 gives FF8000.
        assertEquals("#FF8000", utils.colorToHex(0x80FF8000));
    }

    @Test
    public void reducingSaturationKeepsAThirdOfItAndTheHueAndValue() {
        float[] hsv = new float[3];
        // The expected 0.297 is 0.9 × 0.33. The tolerances absorb rounding to 8-bit channels on
        // the way back to HSV.
        Color.colorToHSV(utils.reduceSaturation(Color.HSVToColor(new float[]{200f, 0.9f, 0.8f})), hsv);
        assertEquals(200f, hsv[0], 1f);
        assertEquals(0.297f, hsv[1], 0.01f);
        assertEquals(0.8f, hsv[2], 0.01f);
    }

    @Test
    public void aDecodedBitmapKeepsTheSourceRatioOnlyWhenAsked() {
        // bg_sunset is 90 x 160.
        Bitmap scaled = utils.decodeScaledBitmap(RuntimeEnvironment.getApplication().getResources(), 45, 300, R.drawable.bg_sunset, true);
        assertEquals(45, scaled.getWidth());
        assertEquals(80, scaled.getHeight());
        Bitmap kept = utils.decodeScaledBitmap(RuntimeEnvironment.getApplication().getResources(), 45, 300, R.drawable.bg_sunset, false);
        // Without the ratio, the height is stretched to exactly 300.
        assertEquals(300, kept.getHeight());
    }
}
