// Stand-in for Google Mobile Ads' entry point (not served by the registries): there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
