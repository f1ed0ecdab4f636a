// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the credentials client.
package d.a.b.a.d.c;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseClient;
import com.google.android.gms.common.internal.d_2;

import d.a.b.a.a.a.a;

public final class f extends BaseClient<a.a_2> {
    public f(Context context, Looper looper, d_2 settings, a.a_2 options,
            com.google.android.gms.common.api.f.a callbacks, com.google.android.gms.common.api.f.b_2 listener) {
        super(context, looper, settings, options, callbacks, listener);
    }
}
