/*
 * Builder whose a method casts the untyped options to a.a_2 and passes them to a new
 * d.a.b.a.d.c.f, with context, looper, settings and both callbacks unchanged. Options of another
 * type throw ClassCastException.
 */
package d.a.b.a.a.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.d_2;

final class g extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, d_2 settings, Object apiOptions,
            com.google.android.gms.common.api.f.a callbacks, com.google.android.gms.common.api.f.b_2 listener) {
        a.a_2 clientOptions = (a.a_2) apiOptions;
        return new d.a.b.a.d.c.f(context, looper, settings, clientOptions, callbacks, listener);
    }
}
