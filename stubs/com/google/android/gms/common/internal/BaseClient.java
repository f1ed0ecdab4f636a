// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// a client that keeps what it is built with.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.f;

public abstract class BaseClient<O> implements a.f {
    private final Context context;
    private final Looper looper;
    private final d_2 settings;
    private final O options;
    private final f.a callbacks;
    private final f.b_2 listener;

    protected BaseClient(Context context, Looper looper, d_2 settings, O options, f.a callbacks, f.b_2 listener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public O getOptions() {
        return options;
    }
}
