/*
 * Shows one saved image and sends it to a chosen app with an ACTION_SEND intent. onCreate reads
 * the image URI from the "uripath" extra, decodes it into a bitmap for display, and wires six
 * animated buttons. Each click stores a numeric code in shareType and calls shareToSelectedApp,
 * whose switch picks the target package or a generic chooser. Share targets tied to one package
 * are first checked with isPackageInstalled; a missing app or a failed launch ends in a toast.
 * Like the other screens, it may show the interstitial from SplashActivity's static fields on
 * entry when online.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.R;

import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity {
    LinearLayout bottomLayout;
    ImageView imageView;
    /**
     * Set by the click listeners just before shareToSelectedApp reads it: 1, 2, 3 and 7 pick a
     * single app, 4 opens a generic chooser and 5 a chooser after granting URI access.
     */
    int shareType;
    /**
     * Parsed in onCreate from the "uripath" extra and attached as EXTRA_STREAM in every share
     * path.
     */
    Uri imageUri;

    private Bitmap bitmap;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * mapped to false; any installed package gives true.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same gating as the creations screen: show when the ad exists and either the cool-down has
     * finished or none has been closed yet.
     */
    private void showInterstitialAd() {
        if (SplashActivity.interstitialAd != null && (SplashActivity.timerFinished == true || SplashActivity.adShownCount == 0)) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new ShareAdCloseListener());
        }
    }

    class ShareAdCloseListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdClosed() {
            // Increments the shared count and restarts the cool-down timer, which keeps
            // timerFinished false until it runs out.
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

    private void closeActivity() {
        finish();
        // Called right after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    public void shareToSelectedApp() {
        // Codes without a case, such as 6, fall out of the switch and do nothing.
        switch (shareType) {
            case 1:
                // When the package is missing only a toast is shown; otherwise the send is limited
                // to that package and wrapped in a chooser, and a successful start returns instead
                // of reaching the break.
                if (!isPackageInstalled("com.twitter.android")) {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent twitter = new Intent(Intent.ACTION_SEND);
                        twitter.putExtra(Intent.EXTRA_STREAM, imageUri);
                        twitter.setType("image/*");
                        twitter.setPackage("com.twitter.android");
                        Intent createChooser = Intent.createChooser(twitter, "Share Image");
                        startActivity(createChooser);
                        return;
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Starts the package-restricted intent directly without a chooser; any exception
                // from the launch becomes an "Internal Error" toast.
                if (!isPackageInstalled("com.instagram.android")) {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent instagram = new Intent(Intent.ACTION_SEND);
                        instagram.setType("image/*");
                        instagram.putExtra(Intent.EXTRA_STREAM, imageUri);
                        instagram.setPackage("com.instagram.android");
                        startActivity(instagram);
                        return;
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                // Also adds FLAG_GRANT_READ_URI_PERMISSION so the receiving app can open the image
                // URI.
                if (isPackageInstalled("com.whatsapp")) {
                    try {
                        Intent whatsapp = new Intent();
                        whatsapp.setAction(Intent.ACTION_SEND);
                        whatsapp.setPackage("com.whatsapp");
                        whatsapp.putExtra(Intent.EXTRA_STREAM, imageUri);
                        whatsapp.setType("image/*");
                        whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(whatsapp);
                        return;
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                // The generic option passes an empty text extra alongside the image.
                shareWithType("image/*", "");
                break;
            case 5:
                try {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("image/*");
                    // The chooser target is not known in advance, so read and write access is
                    // granted to every package that can handle an image send.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // The stream extra is skipped when no URI was parsed, which still lets the
                    // chooser open.
                    if (imageUri != null) {
                        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }
                    startActivity(Intent.createChooser(emailIntent, "Sending email..."));
                } catch (Throwable t) {
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            case 7:
                // A missing package shows a toast; if the launch throws, a different toast is
                // shown instead.
                if (isPackageInstalled("com.facebook.katana")) {
                    try {
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent facebook = new Intent(Intent.ACTION_SEND);
                        facebook.putExtra(Intent.EXTRA_STREAM, imageUri);
                        facebook.setType("image/*");
                        facebook.setPackage("com.facebook.katana");
                        startActivity(facebook);
                        return;
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds a chooser-based send with the given MIME type, the current imageUri and text; the
     * receiving app decides how to use both extras.
     */
    public void shareWithType(String type, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, "Share to"));
    }

    @Override
    public void onBackPressed() {
        closeActivity();

    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        com.google.android.gms.ads.AdView mAdView;
        mAdView = findViewById(R.id.adView);
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (!AppUtils.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            showInterstitialAd();
        }
        Animation bounce1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        bottomLayout = findViewById(R.id.booooooootom);
        // The extra is written as a string by CreationsActivity.onImageClick and parsed back here.
        imageUri = Uri.parse(getIntent().getStringExtra("uripath"));
        imageView = findViewById(R.id.pager);
        // If decoding fails a toast is shown and bitmap stays null, so the image view is cleared
        // by the next call.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_LONG).show();
        }
        imageView.setImageBitmap(bitmap);
        final LinearLayout twitter = findViewById(R.id.twitter_layout);
        final LinearLayout instagram = findViewById(R.id.instagram_layout);
        final LinearLayout whatsapp = findViewById(R.id.whatsapp_layout);
        final LinearLayout mail = findViewById(R.id.mail_layout);
        final LinearLayout facebook = findViewById(R.id.facebook_layout);
        final LinearLayout more = findViewById(R.id.more_layout);
        // One Animation instance is started on all six buttons, so they bounce together.
        twitter.startAnimation(bounce1);
        instagram.startAnimation(bounce1);
        whatsapp.startAnimation(bounce1);
        mail.startAnimation(bounce1);
        facebook.startAnimation(bounce1);
        more.startAnimation(bounce1);
        twitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Click listeners only set the code and delegate; the code-to-target mapping is in
                // shareToSelectedApp's switch.
                shareType = 1;
                shareToSelectedApp();
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareType = 2;
                shareToSelectedApp();
            }

        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareType = 3;
                shareToSelectedApp();
            }

        });
        mail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareType = 5;
                shareToSelectedApp();
            }

        });
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareType = 7;
                shareToSelectedApp();
            }

        });
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareType = 4;
                shareToSelectedApp();
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
