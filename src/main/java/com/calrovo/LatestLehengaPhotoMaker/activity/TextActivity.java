/*
 * Lets the user type text, mirrors it live into a preview, and offers Font and Color tabs through
 * a ViewPager backed by TabPagerAdapter. The editor and preview views are kept in public static
 * fields, so the text and its styling live in those views rather than in the result intent. done()
 * reports RESULT_OK only once the text is non-empty. When online, the screen may show the shared
 * SplashActivity interstitial on opening.
 */
package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.fragment.TabPagerAdapter;

public class TextActivity extends AppCompatActivity {
    private Typeface typeface;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static references to the views of the most recently created instance; they are assigned in
     * onCreate and stay set after the activity finishes.
     */
    public static EditText textInput;
    public static TextView previewView;

    /**
     * Shows the interstitial only if it exists and either none has yet been shown or
     * SplashActivity's timer has finished.
     */
    private void showAdWhenReady() {
        if (SplashActivity.interstitialAd != null && ((SplashActivity.timerFinished==true) || (SplashActivity.adShownCount == 0))) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new TextAdListener());
        }
    }

    /**
     * Click handler for the done control. With empty text it shows a toast and stays open;
     * otherwise it drops composing text and the input background, returns RESULT_OK with an empty
     * intent, and closes.
     */
    public void done(View view) {
        System.out.println("cvsad    1111111     "+textInput.getText().toString());
        if (textInput.getText().toString() != null && !textInput.getText().toString().isEmpty()) {
            System.out.println("cvsad    2222222222");
            textInput.clearComposingText();
            textInput.setBackgroundDrawable(null);
            setResult(RESULT_OK,new Intent());
            finish();
            overridePendingTransition(R.anim.go3, R.anim.go4);
        } else {
            System.out.println("cvsad    333333333333         ");
            Toast.makeText(this, "please enter ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        if ( AppUtils.isNetworkAvailable(this)) {
            showAdWhenReady();
        }

        typeface = Typeface.createFromAsset(getAssets(),"aqua.otf");
        textInput = findViewById(R.id.edittext);
        previewView = findViewById(R.id.textview);
        previewView.setBackgroundResource(android.R.color.transparent);
        textInput.setBackgroundResource(android.R.color.transparent);
        tabLayout=findViewById(R.id.tabLayout1);
        viewPager = findViewById(R.id.pager1);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(4);

        // Tabs are rebuilt from the adapter once it is set, and the later indicator height of 6
        // replaces the 4 set above.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK);

        // Each tab gets a custom view with a label, a colour, the asset typeface and an icon above
        // the text. getTabAt(0) and getTabAt(1) require the adapter to supply at least two pages.
        TextView tab0 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        tab0.setText("Font");
        tab0.setTextColor(Color.parseColor("#13850d"));
        tab0.setTypeface(typeface);
        tab0.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font, 0, 0);

        tabLayout.getTabAt(0).setCustomView(tab0);
        TextView tab1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        tab1.setText(R.string.color);
        tab1.setTypeface(typeface);
        tab1.setTextColor(Color.parseColor("#c32424"));
        tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color, 0, 0);

        tabLayout.getTabAt(1).setCustomView(tab1);

        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Copies the whole current text into the preview on every edit, so the preview always
            // matches the input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewView.setText(textInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Closing the ad increments the shared shown count and restarts SplashActivity's countdown
     * timer.
     */
    class TextAdListener extends com.google.android.gms.ads.AdListener{
        @Override
        public void onAdClosed(){
            super.onAdClosed();
            SplashActivity.adShownCount++;
            SplashActivity.countDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }

        @Override
        public void onAdLoaded(){
            super.onAdLoaded();
        }
    }
}
