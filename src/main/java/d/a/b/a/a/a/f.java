/*
 * Builder whose a method casts the untyped options to c_2 and hands them to a new d.a.b.a.d.d.b_2,
 * with context, looper, settings and both callbacks unchanged. Options of another type throw
 * ClassCastException.
 */
package d.a.b.a.a.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.d_2;

final class f extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, d_2 settings, Object apiOptions,
            com.google.android.gms.common.api.f.a callbacks, com.google.android.gms.common.api.f.b_2 listener) {
        c_2 clientOptions = (c_2) apiOptions;
        return new d.a.b.a.d.d.b_2(context, looper, settings, clientOptions, callbacks, listener);
    }
}
