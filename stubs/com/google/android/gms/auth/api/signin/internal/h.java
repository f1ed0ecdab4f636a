// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the sign-in client.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.internal.BaseClient;
import com.google.android.gms.common.internal.d_2;

public final class h extends BaseClient<GoogleSignInOptions> {
    public h(Context context, Looper looper, d_2 settings, GoogleSignInOptions options, f.a callbacks, f.b_2 listener) {
        super(context, looper, settings, options, callbacks, listener);
    }
}
