package com.calrovo.LatestLehengaPhotoMaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovo.LatestLehengaPhotoMaker.R;

// Asks whether to leave the app; Yes tells the start screen to finish.
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }

    public void yes(View view) {
        setResult(RESULT_OK, new Intent().putExtra("finish", true));
        finish();
    }

    public void no(View view) {
        finish();
    }
}
