/*
 * Checks the stored selection and the colour logic without starting Main. It covers SettingsStore
 * defaults, how BackgroundManager clamps indices and caches the pointer, how the view model picks
 * a background colour, and the factory's refusal of other view models.
 */
package com.cyvalio.fortunespin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import com.cyvalio.fortunespin.background.BackgroundManager;
import com.cyvalio.fortunespin.billing.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored selection, the lists it indexes and the colour taken from a background. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsDefaultToTheFirstPointerTheSecondBackgroundAndTheDefaultColour() {
        SettingsStore settings = new SettingsStore(context);
        assertEquals(0, settings.getPtrIndex());
        assertEquals(1, settings.getBgIndex());
        assertEquals(ContextCompat.getColor(context, R.color.color_picker_view_default_color), settings.getBgColor());
    }

    @Test
    public void storedIndicesPastTheEndOfTheListsFallBackToTheFirstEntry() {
        // The arguments are the pointer index, background index and colour. With two pointers and
        // three backgrounds, 2 and 3 are one past the end and reset to 0. The last valid indices,
        // 1 and 2, are kept as they are.
        BackgroundManager manager = new BackgroundManager(context, 2, 3, 0);
        assertEquals(0, manager.getForegrounds().selectedIndex);
        assertEquals(0, manager.getBackgrounds().selectedIndex);
        manager = new BackgroundManager(context, 1, 2, 0);
        assertEquals(1, manager.getForegrounds().selectedIndex);
        assertEquals(2, manager.getBackgrounds().selectedIndex);
    }

    @Test
    public void thePointerIsDecodedOnceAtTheFirstSizeAsked() {
        BackgroundManager manager = new BackgroundManager(context, 0, 0, 0);
        Bitmap first = manager.selectedForeground(context, 100, 100).bitmap;
        assertEquals(100, first.getWidth());
        // The second call asks for 50 x 50 yet gets the same 100-wide bitmap, so the first request
        // fixes the size.
        assertSame(first, manager.selectedForeground(context, 50, 50).bitmap);
    }

    @Test
    public void aPatternTakesTheChosenColourAndAnImageTheAverageOfItsTopRows() {
        FortuneSpinViewModel model = new FortuneSpinViewModelFactory(context).create(FortuneSpinViewModel.class);
        BackgroundManager provider = model.getProvider();
        provider.setBgColor(Color.RED);
        provider.getBackgrounds().selectedIndex = 0;
        // Index 0 is a pattern, so the colour comes from the stored value and ignores the
        // drawable.
        assertEquals(Color.RED, model.getBackgroundColor(ContextCompat.getDrawable(context, R.drawable.bg_dots)));
        provider.getBackgrounds().selectedIndex = 1;
        // Index 1 is an image, so the colour comes from the drawable's top rows, here rgb(40, 53,
        // 147).
        assertEquals(Color.rgb(40, 53, 147), model.getBackgroundColor(ContextCompat.getDrawable(context, R.drawable.bg_sunset)));
    }

    static final class OtherViewModel extends ViewModel {
    }

    @Test
    public void theFactoryRefusesAnotherViewModel() {
        FortuneSpinViewModelFactory factory = new FortuneSpinViewModelFactory(context);
        // create checks the requested class and throws rather than building any other view model.
        assertThrows(IllegalArgumentException.class, () -> factory.create(OtherViewModel.class));
    }
}
