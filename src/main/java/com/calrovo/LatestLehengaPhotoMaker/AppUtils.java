/*
 * Holds static values that any class in the process can read and write, plus two helpers: one
 * checks for a connected network and one builds a progress dialog. The statics live as long as the
 * process, so a value set on one screen is still there on the next.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class AppUtils {

    // the photo under the frame: picked on the start screen, shown and replaced in the editor
    public static Bitmap backgroundBitmap;
    public static int screenWidth, screenHeight;
    // longest side a picked photo is decoded to
    public static int maxDimension = 1024;

    public static int[] gradientColors;
    public static int selectedColor;
    public static ArrayList<Integer> colorList = new ArrayList<>();
    public static ArrayList<Integer> colorListCopy = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first and yields false in that case.
        return info != null && info.isConnected();
    }

    public static Dialog createProgressDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        // The title must be dropped before setContentView, because requesting a window feature
        // after content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
