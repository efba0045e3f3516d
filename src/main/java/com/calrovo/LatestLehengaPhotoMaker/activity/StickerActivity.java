/*
 * Lists the images in the "sticker" asset folder in a three-column grid and hands a chosen path
 * back to the screen that started it. returnResult ends the screen with RESULT_OK and the path in
 * the "path" extra, while the back button and back(View) end it without setting a result. When
 * online it shows the banner and may show the shared interstitial from SplashActivity, gated by
 * the same counter and timer as the other screens.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.adapter.StickerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Typeface typeface;
    private TextView titleView;
    private ArrayList<String> stickerPaths;
    /**
     * Shows the interstitial only if it exists and either no ad has yet been shown or the shared
     * timer has finished; closing it is handled by StickerAdListener.
     */
    private void showAdWhenReady() {
        if (SplashActivity.interstitialAd != null && ((SplashActivity.timerFinished==true) || (SplashActivity.adShownCount == 0))) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new StickerAdListener());
        }
    }

    /**
     * Closing the ad increments SplashActivity's count and restarts its countdown, so the next
     * screen waits for the timer before showing another.
     */
    class StickerAdListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SplashActivity.adShownCount++;
            SplashActivity.countDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }

    /**
     * Returns one path per listed asset, each made of the folder name, a separator and the file
     * name. On IOException the list is returned as far as it got.
     */
    public ArrayList<String> listAssetPaths(Context context, String path) {
        AssetManager am = getAssets();
        String[] pathArray;
        ArrayList<String> pathList = new ArrayList<>();
        try {
            pathArray = am.list(path);
            for (String imagePath : pathArray) {

                pathList.add(path + File.separator + imagePath);
                System.out.println("pathList item"+path + File.separator + imagePath);
                Log.e("pathList item",path + File.separator + imagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Sets RESULT_OK with the chosen path under "path", then closes with the slide-out animation.
     */
    public void returnResult(String path) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("path", path);
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    /**
     * Click handler for the back control; it finishes without setting a result, so the caller sees
     * the default cancelled result.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Offline, the banner is hidden and no interstitial is attempted, although the ad request
        // itself is still sent.
        if (!AppUtils.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            showAdWhenReady();
        }

        stickerPaths = listAssetPaths(this, "sticker");
        typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
        titleView = findViewById(R.id.title);
        titleView.setTypeface(typeface);

        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        StickerAdapter pictureAdapter = new StickerAdapter(this, stickerPaths);
        recyclerView.setAdapter(pictureAdapter);
    }
}
