// Stand-in for Google Mobile Ads' full-screen ad (not served by the registries, and no ad network is reached here).
// show() shows no ad; it then tells the listener set after it, on the main looper, that the ad was closed
// (onAdClosed()), so the app's own pacing of ads runs as it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, this reports closing even when no ad was ever loaded.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
