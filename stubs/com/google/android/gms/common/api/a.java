// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// an API by name, with the builder of its client and the key of that client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.d_2;

public final class a<O> {
    private final String name;
    private final a_2<?, O> clientBuilder;
    private final g<?> clientKey;

    public <C extends f> a(String name, a_2<C, O> clientBuilder, g<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public a_2<?, O> getClientBuilder() {
        return clientBuilder;
    }

    /** A connected client of an API. */
    public interface f {
    }

    /** The key that finds the client of an API. */
    public static final class g<C extends f> {
    }

    /** Builds the client of an API from the options it is handed. */
    public abstract static class a_2<T extends f, O> {
        public abstract T a(Context context, Looper looper, d_2 settings, O apiOptions,
                com.google.android.gms.common.api.f.a callbacks, com.google.android.gms.common.api.f.b_2 listener);
    }
}
