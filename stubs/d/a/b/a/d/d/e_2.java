// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the Auth proxy API.
package d.a.b.a.d.d;

public final class e_2 implements d.a.b.a.a.a.e.a {
}
