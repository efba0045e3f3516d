// Stand-in for Google Mobile Ads' listener (not served by the registries), under the names the app calls:
// onAdClosed() is told when an ad was closed, onAdLoaded() when one was loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
