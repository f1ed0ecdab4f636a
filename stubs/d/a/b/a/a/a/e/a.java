// Stand-in for Google Play services' sign-in (Auth API) classes, which are not rebuilt here:
// the Auth proxy API type.
package d.a.b.a.a.a.e;

public interface a {
}
