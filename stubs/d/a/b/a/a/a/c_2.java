// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the options of the Auth proxy client.
package d.a.b.a.a.a;

public final class c_2 {
}
