// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the API client, with its connection callbacks (a) and connection-failed listener (b_2).
package com.google.android.gms.common.api;

public abstract class f {
    public interface a {
    }

    public interface b_2 {
    }
}
