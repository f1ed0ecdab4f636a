// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the settings a client is built with.
package com.google.android.gms.common.internal;

public final class d_2 {
}
