/*
 * Shows the splash layout for three seconds while preparing the state other screens read for
 * interstitial ads. It initializes the Mobile Ads SDK, creates and loads one interstitial, and
 * builds the cool-down timer kept in static fields. The timer is not started here; the close
 * listeners in the other activities start it after each interstitial closes. Screen size is stored
 * in AppUtils before StartActivity is launched and the splash is finished.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so that CreationsActivity and ShareActivity can check, show and re-arm the same
     * interstitial without a reference to this activity.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.AdRequest adRequest;

    public static CountDownTimer countDownTimer;
    /**
     * Starts false and is set false again on each tick, so it becomes true only when a full
     * cool-down run completes.
     */
    public static boolean timerFinished;
    /**
     * Counts closed interstitials; while it is 0 the other screens may show an ad without waiting
     * for the timer.
     */
    public  static int adShownCount = 0;
    private int adIntervalSeconds = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Runs 1000 * 4 = 4000 ms and ticks every 50 ms, each tick keeping timerFinished false.
        countDownTimer = new CountDownTimer(1000*adIntervalSeconds, 50) {
            public void onTick(long millisUntilFinished) {
                System.out.println("qqqqqqqqqqqqq    goingon..");
                timerFinished = false;
            }

            public void onFinish() {
                System.out.println("qqqqqqqqqqqqq    11111111");
                timerFinished = true;
                // A fresh request is loaded when the cool-down ends, so the next interstitial is
                // fetched before the gate opens again.
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        };

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stores the display's pixel size in AppUtils' static fields for use elsewhere.
        AppUtils.screenWidth = displayMetrics.widthPixels;
        AppUtils.screenHeight = displayMetrics.heightPixels;
        // After 3000 ms opens StartActivity, applies its entry animation, and finishes the splash
        // so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,StartActivity.class));
                overridePendingTransition(R.anim.go2, R.anim.go1);
                finish();
            }
        },3000);



    }
}
