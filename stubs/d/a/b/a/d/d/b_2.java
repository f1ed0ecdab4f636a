// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the Auth proxy client.
package d.a.b.a.d.d;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.internal.BaseClient;
import com.google.android.gms.common.internal.d_2;

import d.a.b.a.a.a.c_2;

public final class b_2 extends BaseClient<c_2> {
    public b_2(Context context, Looper looper, d_2 settings, c_2 options, f.a callbacks, f.b_2 listener) {
        super(context, looper, settings, options, callbacks, listener);
    }
}
