/*
 * Tests ArrowView's drag-to-spin motion. Each drag dispatches one down and one move event, then
 * steps a paused frame clock 10 ms at a time and reads the private angle field. The tests cover
 * the opening jump, the slowing spin, the recoil and rest, the drags that are ignored, and the
 * bitmap offset after a relayout.
 */
package com.cyvalio.fortunespin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Drags around the centre of a 400 x 400 arrow view, which starts at an angle of 150. */
@RunWith(RobolectricTestRunner.class)
public class ArrowViewTest {
    private ArrowView arrow;

    @Before
    public void layOut() {
        // Animation frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        arrow = new ArrowView(RuntimeEnvironment.getApplication());
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        arrow.measure(exactly, exactly);
        // Laid out at 400 x 400, so the centre the drags turn around is (200, 200).
        arrow.layout(0, 0, 400, 400);
    }

    private void drag(float x, float y, float x2, float y2) {
        MotionEvent down = MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share a down time of 1000, and the move comes 100 ms later, so each drag is
        // one down and one move.
        MotionEvent move = MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_MOVE, x2, y2, 0);
        arrow.dispatchTouchEvent(down);
        arrow.dispatchTouchEvent(move);
    }

    private float angleAfter(long millis) throws Exception {
        // Frame by frame, as a screen shows them.
        for (long time = 0; time <= millis; time += 10) {
            // The first pass idles 0 ms to run what is due now, and each later one advances 10 ms;
            // angleAfter(20) thus advances 20 ms over two frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time == 0 ? 0 : 10));
        }
        Field angle = ArrowView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        return angle.getFloat(arrow);
    }

    /** The turn from angle a to angle b, the short way round. */
    private static float turn(float a, float b) {
        // Example: with a = 350 and b = 10, (10 - 350 + 540) % 360 - 180 = 200 - 180 = 20. That is
        // a 20 degree turn with the clock rather than -340.
        return ((b - a + 540f) % 360f) - 180f;
    }

    @Test
    public void aCounterClockwiseDragSpinsBackByAQuarterOfTheSweepSlowsToAStopAndRecoils() throws Exception {
        // From the right of the centre to above it: a 90 degree sweep against the clock.
        drag(300, 200, 200, 100);
        float start = angleAfter(0);
        // The 90 degree sweep makes the angle jump back at once by 22.5, a quarter of the sweep.
        assertEquals(150 - 22.5f, start, 0.01f);
        float early = turn(start, angleAfter(20));
        float before = angleAfter(2500);
        float late = turn(before, angleAfter(20));
        // Both turns are negative and the late one is smaller, so the spin runs against the clock
        // and slows.
        assertTrue(early < late && late < 0);
        // The spin has ended: the recoil turns it slightly with the clock and comes to rest.
        float recoilFrom = angleAfter(1000);
        float recoil = turn(recoilFrom, angleAfter(200));
        assertTrue(recoil > 0 && recoil < 1);
        float atRest = angleAfter(1000);
        // Another second changes nothing, not even within a tolerance of 0.
        assertEquals(atRest, angleAfter(1000), 0f);
    }

    @Test
    public void aClockwiseDragSpinsForward() throws Exception {
        drag(300, 200, 200, 300);
        assertEquals(150 + 22.5f, angleAfter(0), 0.01f);
    }

    @Test
    public void dragsWithoutXOrYMovementFromTheCentreOrOver140DegreesAreIgnored() throws Exception {
        // The moves are, in turn, straight up with no x change, straight left with no y change, a
        // drag from the centre itself, and a sweep past 140 degrees.
        drag(300, 200, 300, 100);
        drag(300, 200, 100, 200);
        drag(200, 200, 300, 100);
        // From the right of the centre to nearly the left of it: about 174 degrees.
        drag(300, 200, 100, 210);
        assertEquals(150f, angleAfter(500), 0f);
    }

    @Test
    public void aDragStraightOutwardSweepsNoAngleSoThePointerOnlyRecoils() throws Exception {
        // Along a radius, where the cosine of the swept angle rounds just above 1.
        drag(220, 240, 260, 320);
        // The 2 degree tolerance leaves room for the small recoil turn.
        assertEquals(150f, angleAfter(1500), 2f);
    }

    @Test
    public void thePointerStaysCentredWhenTheViewChangesSize() throws Exception {
        arrow.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        arrow.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        arrow.layout(0, 0, 600, 400);
        Field offset = ArrowView.class.getDeclaredField("bitmapOffset");
        offset.setAccessible(true);
        PointF topLeft = (PointF) offset.get(arrow);
        assertEquals(280f, topLeft.x, 0f);
        // The bitmap is 40 x 20 inside a 600 x 400 view, giving offsets of (600 - 40) / 2 = 280
        // and (400 - 20) / 2 = 190.
        assertEquals(190f, topLeft.y, 0f);
    }
}
