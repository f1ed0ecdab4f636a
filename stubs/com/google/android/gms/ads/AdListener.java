// Stand-in for the ads SDK's listener: onAdLoaded() is called when an ad has loaded,
// onAdFailedToLoad when loading failed; the other callbacks are never called here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void C() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void M() {
    }

    public void onAdLoaded() {
    }

    public void W() {
    }

    public void r() {
    }
}
