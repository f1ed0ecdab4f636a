/*
 * Static fields pass builder f as b and a new a.g as a into the public api object c, named
 * "Auth.PROXY_API", and d holds an e_2.
 */
package d.a.b.a.a.a;

import d.a.b.a.d.d.e_2;

public final class b_2 {
    private static final com.google.android.gms.common.api.a.g<d.a.b.a.d.d.b_2> a = new com.google.android.gms.common.api.a.g<>();
    private static final com.google.android.gms.common.api.a.a_2<d.a.b.a.d.d.b_2, c_2> b = new f();
    public static final com.google.android.gms.common.api.a<c_2> c = new com.google.android.gms.common.api.a<>("Auth.PROXY_API",
            b_2.b, b_2.a);
    public static final d.a.b.a.a.a.e.a d = new e_2();
}
