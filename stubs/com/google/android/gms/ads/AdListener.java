// Stand-in for Google Mobile Ads' listener (not served by the registries), under the names the app calls:
// f() is told when an ad was closed, j() when one was loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void f() {
    }

    public void j() {
    }
}
