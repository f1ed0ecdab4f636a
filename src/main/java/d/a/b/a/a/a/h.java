/*
 * Builder for sign-in clients: its a method casts the untyped options to GoogleSignInOptions and
 * passes them to a new signin.internal.h client, with the context, looper, settings and both
 * callbacks unchanged. Options of any other type throw ClassCastException.
 */
package d.a.b.a.a.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.d_2;

final class h extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, d_2 settings, Object apiOptions,
            com.google.android.gms.common.api.f.a callbacks, com.google.android.gms.common.api.f.b_2 listener) {
        GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
        return new com.google.android.gms.auth.api.signin.internal.h(context, looper, settings, options, callbacks, listener);
    }
}
