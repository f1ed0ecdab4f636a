/*
 * Robolectric tests of the user-agent string from i. i is built by a ComponentRuntime from the
 * library-version components given, plus the app Context and c_2.b(). The string joins
 * name/version pairs with spaces. Those pairs come from the components and from the shared
 * registrar d_2.a().b(), which is read anew on every call to a() and emptied after each test.
 */
package com.google.firebase.s;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    private static i userAgent(Component<?>... versions) {
        // copyOf leaves two empty slots at the end for the Context and c_2.b() components.
        Component<?>[] components = Arrays.copyOf(versions, versions.length + 2);
        components[versions.length] = Component.of(RuntimeEnvironment.getApplication(), Context.class);
        components[versions.length + 1] = c_2.b();
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(i.class);
    }

    @After
    public void clearRegistrar() {
        // The registrar is shared by every runtime, so entries added in one test would otherwise
        // show up in later ones.
        d_2.a().b().clear();
    }

    @Test
    public void theUserAgentJoinsEachLibraryAsNameSlashVersion() {
        // h.a takes a fixed version; h.b computes it from the Context. The parts are compared as
        // sets because their order in the string is not fixed.
        String agent = userAgent(h.a("fire-core", "20.2.0"), h.b("kotlin", context -> e_2.a())).a();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.2.0", "kotlin/2.2.21")),
                new HashSet<>(Arrays.asList(agent.split(" "))));
    }

    @Test
    public void theRegistrarsVersionsFollowOnEveryAsk() {
        i agent = userAgent(h.a("fire-core", "20.2.0"));
        assertEquals("fire-core/20.2.0", agent.a());
        // The entry is added after the runtime and agent exist, yet the next a() includes it, in
        // this order.
        d_2.a().b().add(f.a("fire-global", "1.0"));
        assertEquals("fire-core/20.2.0 fire-global/1.0", agent.a());
    }
}
