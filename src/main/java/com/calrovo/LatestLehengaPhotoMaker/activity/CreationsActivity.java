/*
 * Lists the images saved in a fixed folder on external storage, newest first, and shows them in a
 * two-column grid. The folder is created if it is missing, scanned on a background thread into
 * imagePaths, and the adapter is attached back on the main thread. A tap on a grid item arrives
 * through onImageClick, which turns the file into a content or file URI and opens ShareActivity
 * with that URI as a string extra. On entry with a network connection, it may show the
 * interstitial ad kept in SplashActivity's shared static fields.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.adapter.CreationsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CreationsActivity extends AppCompatActivity implements CreationsAdapter.OnImageClickListener {

    private RecyclerView recyclerView;
    private File creationsDir;
    /**
     * Cleared at the start of every load and handed to the adapter only after the background scan
     * has finished, so the adapter receives the complete list.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    private void loadImagePaths() {
        imagePaths.clear();
        // listFiles returns null when the path is not a readable directory; the method then
        // returns with the list still empty.
        File[] nFiles = creationsDir.listFiles();
        if (nFiles == null) {
            return;
        }
        // Newest files first
        Arrays.sort(nFiles, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < nFiles.length; i++) {
            imagePaths.add(nFiles[i].getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so that the exit uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.go3, R.anim.go4);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creations);
        com.google.android.gms.ads.AdView mAdView;
        mAdView = findViewById(R.id.adView);
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The banner request is sent whether or not a network is present; without one the view is
        // only hidden, and the interstitial is attempted only when online.
        mAdView.loadAd(adRequest);
        if (!AppUtils.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            showInterstitialAd();
        }
        recyclerView = findViewById(R.id.recyclerview);
        // Builds the creations folder path under the external storage root.
        String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
        creationsDir = new File(path);
        if (!creationsDir.exists()) {
            creationsDir.mkdirs();
        }
        // Checked again because mkdirs can fail; in that case nothing is scanned and the grid is
        // left without an adapter.
        if (creationsDir.exists()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    loadImagePaths();
                    return null;
                }

                // Runs on the main thread, which is why the layout manager and adapter are created
                // here rather than in doInBackground.
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CreationsActivity.this, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    CreationsAdapter adapter = new CreationsAdapter(CreationsActivity.this, CreationsActivity.this, imagePaths);
                    recyclerView.setAdapter(adapter);
                }
            }.execute();
        }
    }

    private void showInterstitialAd() {
        // Shows the shared interstitial when it exists and either the cool-down timer has finished
        // or no ad has been closed yet, so the first chance to show comes before any timer has
        // run.
        if (SplashActivity.interstitialAd != null && (SplashActivity.timerFinished == true || SplashActivity.adShownCount == 0)) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new AdCloseListener());
        }
    }


    class AdCloseListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Each close bumps the shared count and restarts the cool-down; its ticks clear
            // timerFinished, which blocks further interstitials until the timer finishes.
            SplashActivity.adShownCount++;
            SplashActivity.countDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }


    }

    @Override
    public void onImageClick(String path) {
        File file = new File(path);
        Intent share = new Intent(CreationsActivity.this, ShareActivity.class);
        Uri imageUri;
        // Above API 22 the file is exposed through a FileProvider URI with authority packageName +
        // ".provider"; on API 22 and lower a plain file URI is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            imageUri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()),
                    getPackageName() + ".provider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        // Grants read and write access on the URI to every package whose activity resolves this
        // intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The URI travels as a string under "uripath", which ShareActivity parses back into a Uri.
        share.putExtra("uripath", imageUri.toString());
        startActivity(share);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

}
