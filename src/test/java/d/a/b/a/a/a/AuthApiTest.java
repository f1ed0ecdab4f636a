/*
 * Robolectric tests of the client builders of three Auth APIs. b_2.c's builder and the builders g
 * and h each return their own client class. The tests check that each client keeps the exact
 * options object it was handed, and which wrong options a builder refuses. Every build uses the
 * main looper, one empty settings object, and null callbacks and listener.
 */
package d.a.b.a.a.a;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.BaseClient;
import com.google.android.gms.common.internal.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Looper looper = Looper.getMainLooper();
    /**
     * One empty settings object serves every build; no test depends on its content.
     */
    private final d_2 settings = new d_2();

    /**
     * The client interface exposes nothing, so the options are read through BaseClient.
     */
    private Object optionsOf(com.google.android.gms.common.api.a.f client) {
        return ((BaseClient<?>) client).getOptions();
    }

    @Test
    public void eachBuilderMakesItsClientFromTheOptionsItIsHanded() {
        c_2 proxyOptions = new c_2();
        // The proxy API's builder, reached through the API object b_2.c, expects c_2 options.
        com.google.android.gms.common.api.a.f proxy = b_2.c.getClientBuilder().a(context, looper, settings, proxyOptions, null, null);
        assertSame(d.a.b.a.d.d.b_2.class, proxy.getClass());
        // assertSame: the client holds the very object it was handed, not a copy.
        assertSame(proxyOptions, optionsOf(proxy));

        a.a_2 credentialsOptions = new a.a_2();
        // g expects the credentials options a.a_2.
        com.google.android.gms.common.api.a.f credentials = new g().a(context, looper, settings, credentialsOptions, null, null);
        assertSame(d.a.b.a.d.c.f.class, credentials.getClass());
        assertSame(credentialsOptions, optionsOf(credentials));

        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // h expects GoogleSignInOptions; the shared DEFAULT_SIGN_IN instance is enough.
        com.google.android.gms.common.api.a.f signIn = new h().a(context, looper, settings, signInOptions, null, null);
        assertSame(com.google.android.gms.auth.api.signin.internal.h.class, signIn.getClass());
        assertSame(signInOptions, optionsOf(signIn));
    }

    @Test
    public void aBuilderRefusesOptionsOfAnotherTypeButPassesNone() {
        // These calls compile, so the builders take any options object at compile time. The
        // mismatch is expected to fail with ClassCastException at build time.
        assertThrows(ClassCastException.class, () -> new f().a(context, looper, settings, new a.a_2(), null, null));
        assertThrows(ClassCastException.class, () -> new g().a(context, looper, settings, new c_2(), null, null));
        // A null casts to any type, so h builds its client with null options.
        assertNull(optionsOf(new h().a(context, looper, settings, null, null, null)));
    }
}
