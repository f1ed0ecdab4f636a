/*
 * Builds an AdBanner from code with null attributes, with the frame clock paused. A hundred 20 ms
 * steps, two seconds in all, then run its animation. The placeholder should still show, the second
 * child should stay hidden, and the text colour should have moved off its start.
 */
package com.cyvalio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Test
    public void withoutAnAdUnitTheLoadFailsAndThePlaceholderCyclesItsColour() {
        // Animation frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        AdBanner banner = new AdBanner(RuntimeEnvironment.getApplication(), null);
        TextView placeholder = banner.findViewById(com.cyvalio.utils.IdRes.adTextView);
        // Read before any frame runs, so this is the colour the animation starts from.
        int dark = placeholder.getCurrentTextColor();
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.INVISIBLE, banner.getChildAt(1).getVisibility());
        assertNotEquals(dark, placeholder.getCurrentTextColor());
    }
}
