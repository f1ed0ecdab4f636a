/*
 * Robolectric tests of ColorPickerView's hue selection. Before each test the view is measured at
 * an exact 400 px width with a free height, laid out, and given a listener that counts change
 * callbacks in `changes`. The tests drive the view only through onTouchEvent, onKeyDown, setColor
 * and setEnabled, and compare getColor against hue(). They cover the starting hue and height,
 * touch positions past either end, D-pad steps and disabled touch.
 */
package com.cyvalio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private ColorPickerView picker;
    /**
     * JUnit makes a new instance for each test, so this count starts at 0 in every test.
     */
    private int changes;

    @Before
    public void layOut() {
        picker = new ColorPickerView(RuntimeEnvironment.getApplication(), null);
        // The free height lets the view choose its own height, which the first test checks. The
        // exact width fixes the span that touch x positions map across.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 400, picker.getMeasuredHeight());
        // The listener is attached after construction and layout, so any change made while the
        // view is built is not counted.
        picker.setOnChangeListener(sender -> changes++);
    }

    private static int hue(int degrees) {
        // Full saturation and value 0.9: the picker's colours are expected to differ only in hue.
        return Color.HSVToColor(new float[]{degrees, 1f, 0.9f});
    }

    private boolean touch(float x) {
        // A single ACTION_DOWN at the given x and y 10. The return value is whether the view
        // consumed it.
        return picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    @Test
    public void itStartsAtHue35AndIsAsTallAsItsIndicatorRow() {
        assertEquals(hue(35), picker.getColor());
        int indicator = picker.getResources().getDimensionPixelSize(com.cyvalio.utils.DimenRes.pickerIndicatorSize);
        assertEquals(indicator * 3, picker.getMeasuredHeight());
    }

    @Test
    public void touchesBeyondEitherEndPickTheFirstOrLastHue() {
        // -50 lies left of the view and 5000 lies far past its 400 px width. The expected ends are
        // hue 0 and 358, not 359 or 360.
        assertTrue(touch(-50));
        assertEquals(hue(0), picker.getColor());
        assertTrue(touch(5000));
        assertEquals(hue(358), picker.getColor());
        // Both touches changed the colour (35 to 0, then 0 to 358), so each fired the listener
        // once.
        assertEquals(2, changes);
    }

    @Test
    public void theDPadStepsOneHueAndStopsAtEitherEnd() {
        picker.setColor(hue(0));
        // A step past either end is still consumed (true) and leaves the hue unchanged. The null
        // KeyEvent means the view must decide on the key code alone.
        assertTrue(picker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null));
        assertEquals(hue(0), picker.getColor());
        assertTrue(picker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null));
        assertEquals(hue(1), picker.getColor());
        picker.setColor(hue(358));
        assertTrue(picker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null));
        assertEquals(hue(358), picker.getColor());
        // Keys other than left and right are not consumed.
        assertFalse(picker.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null));
    }

    @Test
    public void touchIsIgnoredWhileDisabled() {
        picker.setEnabled(false);
        // While disabled, a touch is not consumed, leaves hue 35 and fires no callback.
        assertFalse(touch(-50));
        assertEquals(hue(35), picker.getColor());
        assertEquals(0, changes);
    }
}
