/*
 * Robolectric tests of the heartbeat info f. f is built by a Firebase ComponentRuntime from the
 * app Context and the component from d_2.b(). Its answers depend on the per-SDK and global
 * timestamps that g keeps for the context. The tests cover repeated asks, a stored SDK stamp and
 * the one-day threshold of g.c.
 */
package com.google.firebase.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private f heartBeatInfo() {
        // Runnable::run does the runtime's work on the calling thread. The registrar list is empty
        // because both needed components are given directly.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), d_2.b());
        return runtime.get(f.class);
    }

    @Test
    public void theFirstAskOfTheDayIsCombinedAndTheNextNone() {
        f info = heartBeatInfo();
        // The first ask is due for both beats; the same ask again at once has nothing due.
        assertEquals(f.a.COMBINED, info.a("fire-analytics"));
        assertEquals(f.a.NONE, info.a("fire-analytics"));
    }

    @Test
    public void onlyTheHeartbeatThatIsDueIsReported() {
        g storage = g.a(context);
        long now = System.currentTimeMillis();
        // Storing today's stamp for fire-iid succeeds, so only the global beat is still due for
        // it. That ask then leaves only fire-fcm's own beat due.
        assertTrue(storage.d("fire-iid", now));
        assertEquals(f.a.GLOBAL, heartBeatInfo().a("fire-iid"));
        assertEquals(f.a.SDK, heartBeatInfo().a("fire-fcm"));
    }

    @Test
    public void aHeartbeatIsDueAgainADayLater() {
        g storage = g.a(context);
        // From a stored 0, 86,399,999 ms is 1 ms short of a day and is refused. 86,400,000 ms is
        // exactly a day and is accepted.
        assertTrue(storage.c(0L));
        assertFalse(storage.c(86399999L));
        assertTrue(storage.c(86400000L));
    }
}
