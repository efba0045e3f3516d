/*
 * Serves as the home screen: it shows a two-column grid of frame images found under the "frames"
 * asset folder, a side drawer with creations, rate, share and more-apps entries, and a banner ad.
 * Tapping a frame records its path and, once storage permissions are held, opens the system image
 * picker. The picked photo is downscaled, stored in AppUtils.backgroundBitmap, and MainActivity is
 * started with the frame path. pendingAction remembers whether a permission request was started
 * for the picker or for the creations screen, so onRequestPermissionsResult can resume it.
 * Interstitial ads use the ad, counter and countdown timer shared through SplashActivity.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.MainActivity;
import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.adapter.FrameAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements both the drawer's item listener and FrameAdapter's frame-tap callback, so the
 * activity itself is passed to each as the listener.
 */
public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, FrameAdapter.FrameListener {
    private ImageView navigationIcon;
    private DrawerLayout drawerLayout;
    /**
     * 1 means open the gallery and 2 means open CreationsActivity once permissions are granted; it
     * is set before each permission check and read only in onRequestPermissionsResult.
     */
    private int pendingAction;

    private RecyclerView recyclerView;
    /**
     * Asset path of the tapped frame, such as one entry from listAssetPaths; it is kept until the
     * picked photo comes back so it can be forwarded to MainActivity.
     */
    private String selectedPath;

    /**
     * Divides the longer side by the target size and rounds to nearest; for example, a 4000x3000
     * image with a target of 1000 gives 4. BitmapFactory treats a result of 0 or 1 the same way,
     * as no downscaling.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int maxDimension) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int longestDimension;

        if (width >= height) {
            longestDimension = width;
        } else {
            longestDimension = height;
        }

        return Math.round((float) longestDimension / (float) maxDimension);
    }

    /**
     * Decodes the picked image in two passes: the first reads only its size, and the second
     * decodes the pixels with the derived sample size. Any failure, including a stream that cannot
     * be opened, yields null, which the caller reports with a toast.
     */
    private Bitmap decodeSampledBitmap(Uri selectedImage) {
        Bitmap selectedBitmap = null;
        try {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

            options.inSampleSize = calculateSampleSize(options, AppUtils.maxDimension);
            options.inJustDecodeBounds = false;
            // A fresh stream is opened because the bounds pass has already consumed the first one.
            InputStream imageStream2 = getContentResolver().openInputStream(selectedImage);
            selectedBitmap = BitmapFactory.decodeStream(imageStream2, null, options);
            imageStream2.close();

            return selectedBitmap;
        } catch (Exception e) {
            System.out.println("LL.." + e);
            return null;
        }


    }


    /**
     * Older releases use ACTION_GET_CONTENT, while KitKat and later use the document picker
     * limited to openable content. Either way only images are offered, and the result returns to
     * onActivityResult with request code 100.
     */
    private void openGallery() {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }


    /**
     * Shows the shared interstitial only if it exists and either no ad has been shown yet or
     * SplashActivity's timer has finished. The attached listener then counts the showing and
     * restarts the timer, so later ads wait for the next timer run.
     */
    private void showAdWhenReady() {
        if (SplashActivity.interstitialAd != null && ((SplashActivity.timerFinished==true) || (SplashActivity.adShownCount == 0))) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new StartAdListener());
        }
    }

    private void openDeveloperPage() {
        String developerName = getString(R.string.storename);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName));
        startActivity(intent);
    }

    /**
     * Tries the Play Store app first and falls back to the web listing when no activity can open
     * the store link.
     */
    private void rateApp() {
        String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            String packageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * When either permission is missing, requests write and read together, in that order, under
     * code 333. When both are already held and the device is online, it shows an interstitial
     * instead. Because onCreate calls this, an ad can appear at launch.
     */
    private void requestStoragePermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED) || (permissionCheck2 != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 333);
        }else{
            if (AppUtils.isNetworkAvailable(this)) {
                showAdWhenReady();
            }
        }
    }

    /**
     * Listener attached when an interstitial is shown from this screen; closing the ad increments
     * the shared count and restarts the countdown.
     */
    class StartAdListener extends com.google.android.gms.ads.AdListener {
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
     * Builds one entry per name the asset manager lists under the folder, in the form folder,
     * separator, file name. An IOException is logged, and the list is returned as far as it was
     * built, possibly empty.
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
     * True only when both storage permissions are granted; a denial of either sends callers
     * through requestStoragePermissions.
     */
    public boolean hasStoragePermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return ((permissionCheck == PackageManager.PERMISSION_GRANTED) && (permissionCheck2 == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Sets pendingAction to 2 before checking, so a grant that arrives later still opens the
     * creations screen.
     */
    public void openCreations() {
        pendingAction = 2;
        if (hasStoragePermissions()) {
            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
            overridePendingTransition(R.anim.go2, R.anim.go1);
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Shares a plain-text Play Store link built from this app's package name, with the app name as
     * subject, through a chooser.
     */
    public void shareApp() {
        String appName = getString(R.string.app_name);
        String packageName = getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        startActivity(Intent.createChooser(sharingIntent, getTitle()));
    }

    /**
     * Called by FrameAdapter with the tapped frame's asset path. The path is saved and
     * pendingAction is set to 1, so the picker opens now or after permissions are granted.
     */
    @Override
    public void onImageSelected(String path) {
        selectedPath = path;
        System.out.println("vdhjscvfvfd     2222222222    "+path);
        pendingAction = 1;
        if (hasStoragePermissions()) {
            openGallery();
        } else {
            requestStoragePermissions();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer at once, without animation, before starting the chosen action. IDs not
        // listed only close the drawer, and true is returned in every case.
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        switch (item.getItemId()) {
            case R.id.menu_Creations:
                openCreations();
                break;
            case R.id.menu_rate:
                rateApp();
                break;
            case R.id.menu_share:
                shareApp();
                break;
            case R.id.menu_more:
                openDeveloperPage();
                break;
        }
        return true;
    }

    /**
     * Handles two request codes: 100 from the image picker and 201 from ExitActivity. A picked
     * photo is decoded and kept in the static AppUtils.backgroundBitmap rather than passed in the
     * intent, and MainActivity is started with the frame path saved by onImageSelected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq    aaaaaaaaaaa ");
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     ");
            try {
                Bitmap picked = decodeSampledBitmap( data.getData());
                if (picked == null) {
                    Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.backgroundBitmap = picked;
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra("path", selectedPath);
                startActivity(intent);
                overridePendingTransition(R.anim.go2, R.anim.go1);

            } catch (Exception re) {
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     222222222222222     " + re);
                re.printStackTrace();
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // ExitActivity sets "finish" to true to close this screen; a missing extra counts as
            // false and keeps the screen open.
            boolean finish = data.getBooleanExtra("finish", false);
            System.out.println("vsdjkds    " + finish);
            if (finish) {
                finish();
            }
        }
    }

    /**
     * Back does not close the screen directly; it opens ExitActivity and waits for its answer
     * under code 201.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), 201);
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tabs);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner always requests an ad but is hidden when there is no network.
        mAdView.setVisibility(AppUtils.isNetworkAvailable(this) ? View.VISIBLE : View.GONE);

        // Runs before the views are looked up, so the permission dialog or an interstitial can
        // appear at launch.
        requestStoragePermissions();
        recyclerView = findViewById(R.id.recyclerview);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);

        navigationIcon = findViewById(R.id.navigation_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        ArrayList<String> pathList = listAssetPaths(this, "frames");
        System.out.println("vdhjscvfvfd   "+pathList.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The activity is passed as both context and FrameListener, so frame taps reach
        // onImageSelected.
        FrameAdapter frameAdapter = new FrameAdapter(this,this,pathList);
        recyclerView.setAdapter(frameAdapter);

    }

    /**
     * Resumes the action saved in pendingAction only when both permissions are granted. Results
     * are read as write at index 0 and read at index 1, matching the request order. If either is
     * denied, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 333) {
            if (grantResults.length > 0) {
                boolean writeExternalStoragePermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                boolean readExternalStoragePermissionGranted = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                if (writeExternalStoragePermissionGranted && readExternalStoragePermissionGranted) {
                    if (pendingAction == 1) {
                        openGallery();
                    } else if (pendingAction == 2) {
                        startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                        overridePendingTransition(R.anim.go2, R.anim.go1);
                    }
                }
            }
        }
    }
}
