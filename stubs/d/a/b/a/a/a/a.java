// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the Auth credentials API, with the options of its client (a_2).
package d.a.b.a.a.a;

public final class a {
    private a() {
    }

    public static final class a_2 {
    }
}
