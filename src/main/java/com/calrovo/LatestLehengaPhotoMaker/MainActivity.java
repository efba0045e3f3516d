/*
 * Builds a photo-editing screen in which a background photo sits under a frame image taken from
 * the app's assets, with movable stickers layered on top, and saves the result as a JPEG to share.
 * Tool cards set selectedTool and play a bounce animation. When the animation ends,
 * launchSelectedTool opens the text or sticker screen, opens the gallery picker, or runs the share
 * task. Results come back through onActivityResult. There, text previews and asset stickers are
 * trimmed to their opaque pixels on a background thread, then passed to addSticker, which keeps
 * stickerViews and the sticker layer in step. Interstitial display depends on static counters and
 * a timer held on SplashActivity.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrovo.LatestLehengaPhotoMaker.activity.ShareActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.SplashActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.StickerActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.TextActivity;
import com.calrovo.LatestLehengaPhotoMaker.adapter.FrameAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own click listener for the five tool cards, as FrameAdapter's callback through
 * onImageSelected, and as ImageTouchListener's callback through clearSelection.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener , FrameAdapter.FrameListener , ImageTouchListener.SelectionListener {


    /**
     * Static, so other code can reach it as MainActivity.frameImage; each onCreate overwrites it
     * with the newest instance's view, and onCreate and onImageSelected both draw into it.
     */
    public static ImageView frameImage;
    private CardView fontCard, stickerCard, frameCard, sticker2Card , photoCard;
    private TextView fontText, stickerText, sticker2Text, frameText, photoText;
    private Typeface typeface;
    private Animation bounceAnimation;
    /**
     * selectedTool holds the last tapped card: 1 text, 2 share, 3 frame list, 4 gallery, 5 asset
     * sticker. onClick writes it and launchSelectedTool reads it. screenHeight is the size cap
     * used when decoding picked photos.
     */
    private int screenHeight, selectedTool;
    private RecyclerView frameList;

    public ImageView backgroundImage;
    private RelativeLayout stickerLayer, resizeLayout;
    private SharedPreferences preferences;
    /**
     * Stickers in the order they were added; onMovedToTop reorders this list, and onRemoved
     * deletes from it and from stickerLayer together.
     */
    private ArrayList<View> stickerViews;
    private CardView cardView;
    /**
     * The sticker currently in edit mode; null until the first sticker is added.
     */
    private StickerView currentSticker;


    private File appFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        preferences = getSharedPreferences("aaa" , MODE_PRIVATE);

        stickerViews = new ArrayList<>();

        frameList = findViewById(R.id.recyclerview);

        // A grid with one row laid out horizontally, so the frames scroll as a single strip.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this ,1, RecyclerView.HORIZONTAL, false);
        frameList.setLayoutManager(gridLayoutManager);

        // Each entry is "frames" + separator + file name, a path relative to the assets root that
        // onImageSelected later opens.
        ArrayList<String> pathList = listAssetFiles(MainActivity.this , "frames"); 

        FrameAdapter adapter = new FrameAdapter(this , this , pathList );
        frameList.setAdapter(adapter);

        // Optional extra; when it is absent the frame image keeps its layout default and the
        // preview views are not resized.
        String framePath = getIntent().getStringExtra("path");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The banner request has already been sent at this point; with no network the banner is
        // only hidden, and the interstitial is only tried when a network is available.
        if(!AppUtils.isNetworkAvailable(MainActivity.this)) {
            mAdView.setVisibility(View.GONE);
        }else {
            mAdView.setVisibility(View.VISIBLE);
            showAd();
        }

        // The same folder path is rebuilt in ShareImageTask.doInBackground, which writes into it,
        // so the two must stay identical.
        String imagePath = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";

        appFolder = new File(imagePath);
        // The result of mkdirs is not checked; if the folder is missing later, opening the output
        // file throws, saved stays false and the failure toast appears.
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
        stickerLayer = findViewById(R.id.stickerview);
        resizeLayout = findViewById(R.id.resizelayout);
        cardView = findViewById(R.id.cardview);
        // One shared animation for every card; its end triggers launchSelectedTool, so a tool
        // opens only after the bounce finishes.
        bounceAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bounce2);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;

        backgroundImage = findViewById(R.id.background_image);
        frameImage = findViewById(R.id.frame_image);
        // Touches on the background go to ImageTouchListener, with this activity as the callback
        // that receives clearSelection.
        backgroundImage.setOnTouchListener(new ImageTouchListener(this));
        if (framePath != null) {

            // Any error opening or decoding the frame is swallowed, leaving the previous image,
            // but the preview is still resized below.
            try (InputStream in = getAssets().open(framePath)) {
                Drawable d = Drawable.createFromStream(in, null);
                MainActivity.frameImage.setImageDrawable(d);
            }catch (Exception s){

            }

            resizePreviewViews();

        }

        // Shows the shared static bitmap; a gallery pick in onActivityResult replaces it.
        backgroundImage.setImageBitmap(AppUtils.backgroundBitmap);


        fontText = findViewById(R.id.font_text);
        stickerText = findViewById(R.id.sticker_text);
        sticker2Text = findViewById(R.id.sticker2_text);
        frameText = findViewById(R.id.frame_text);
        photoText = findViewById(R.id.photo_text);

        fontText.setTypeface(typeface);
        stickerText.setTypeface(typeface);
        frameText.setTypeface(typeface);
        photoText.setTypeface(typeface);
        sticker2Text.setTypeface(typeface);

        fontCard = findViewById(R.id.font);
        stickerCard = findViewById(R.id.sticker);
        frameCard = findViewById(R.id.frame);
        photoCard = findViewById(R.id.photo);
        sticker2Card = findViewById(R.id.sticker2);



        fontCard.setOnClickListener(MainActivity.this);
        stickerCard.setOnClickListener(MainActivity.this);
        frameCard.setOnClickListener(MainActivity.this);
        photoCard.setOnClickListener(MainActivity.this);
        sticker2Card.setOnClickListener(MainActivity.this);





        // Only onAnimationEnd acts, so a card tapped again before its animation ends restarts the
        // bounce and delays the launch.
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                launchSelectedTool();
            }
        });

    }

    /**
     * On close it increments SplashActivity.adShownCount and restarts
     * SplashActivity.countDownTimer; with timerFinished these are the values showAd checks.
     */
    class AdCloseListener extends AdListener {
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
     * Wraps a bitmap in a full-size StickerView inside stickerLayer, registers it in stickerViews,
     * and makes it the sticker in edit mode.
     */
    private void addSticker(Bitmap b){
        final StickerView view = new StickerView(this);
        view.setBitmap(b);
        view.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onSelected(StickerView selectedSticker) {
                // Edit focus only moves when a sticker is already current. Since addSticker always
                // sets one, this holds after the first add.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                    currentSticker = selectedSticker;
                    currentSticker.setInEdit(true);
                }
            }

            @Override
            public void onRemoved() {
                // Uses the captured view rather than an argument, so each listener removes only
                // its own sticker.
                stickerViews.remove(view);
                stickerLayer.removeView(view);
            }

            @Override
            public void onMovedToTop(StickerView stickerView) {
                // Reorders only the list, not the child order in stickerLayer. Example: [A, B, C]
                // with B moved to top becomes [A, C, B]; nothing changes when the sticker is
                // already last.
                int i = stickerViews.indexOf(stickerView);
                final int last = stickerViews.size() - 1;
                if (i != last) {
                    StickerView sticker = (StickerView) stickerViews.remove(i);
                    stickerViews.add(stickerViews.size(), sticker);
                }


            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);

        stickerLayer.addView(view , params);
        stickerViews.add(view);
        setEditedSticker(view);
    }

    /**
     * Returns the longer side divided by maxDimension, rounded. For a 4000x3000 photo with a 1920
     * limit, 4000/1920 ≈ 2.08 gives 2. Photos under half the limit round to 0, which BitmapFactory
     * treats as 1, and BitmapFactory rounds other values down to a power of two.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int maxDimension) {
        int height = options.outHeight;
        int width = options.outWidth;
        int max = height >= width ? height : width;
        float ratio = max / (float) maxDimension;
        return Math.round(ratio);
    }


    /**
     * Decodes in two passes: first bounds only, to size the sample, then the real decode. The
     * stream is reopened because the first pass consumes it. Any exception is logged and yields
     * null, which the caller reports with a toast.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = calculateSampleSize(options, screenHeight);
            options.inJustDecodeBounds = false;

            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            System.out.println("LL.." + e);
        }
        return bitmap;
    }


    /**
     * Shows the interstitial only if it exists and either no ad has been shown yet or the splash
     * timer has finished; AdCloseListener then restarts that timer.
     */
    private void showAd() {
        if (SplashActivity.interstitialAd != null) {
            if (SplashActivity.timerFinished || SplashActivity.adShownCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                SplashActivity.interstitialAd.show();
                SplashActivity.interstitialAd.setAdListener(new AdCloseListener());
            }

        }
    }

    /**
     * Request codes 100, 101 and 102 must match the branches in onActivityResult. Tool 3 starts
     * nothing here; its effect is the list toggle in onClick.
     */
    private void launchSelectedTool() {
        Intent intent = null;
        int reqCode = 0;
        switch (selectedTool) {
            case 1:
                intent = new Intent(MainActivity.this, TextActivity.class);
                reqCode = 100;
                startActivityForResult(intent, reqCode);
                MainActivity.this.overridePendingTransition(R.anim.go2, R.anim.go1);
                break;
            case 2:

                // The card with id sticker selects tool 2, so that tap saves and shares the
                // picture.
                shareImage();


                break;
            case 3:

                break;
            case 4:

                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 102);

                break;
            case 5:

                intent = new Intent(MainActivity.this, StickerActivity.class);
                reqCode = 101;
                startActivityForResult(intent, reqCode);
                MainActivity.this.overridePendingTransition(R.anim.go2, R.anim.go1);
                break;

        }


    }

    /**
     * Sizes the card and background from screen width: width/4, times 3.2 for height, height times
     * 0.6 for width. For a 1080 px screen that gives 270, then 864 high and 518 wide. Both views
     * get the same centered size, so they stay aligned.
     */
    private void resizePreviewViews() {

        double width = AppUtils.screenWidth / 4F;
        int height = (int) (width * 3.2);
        int cardWidth = (int) (height * (0.6F));

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(cardWidth, height);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        cardView.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cardWidth, height);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backgroundImage.setLayoutParams(layoutParams2);

    }

    /**
     * Leaves at most one sticker in edit mode: the previous one is switched off before the new one
     * is switched on.
     */
    private void setEditedSticker(StickerView view) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);


        }
        currentSticker = view;
        currentSticker.setInEdit(true);
    }

    /**
     * Lists the entries directly under an assets folder as paths prefixed with that folder. An
     * IOException is printed and yields the entries gathered so far, which is empty if listing
     * itself failed.
     */
    public ArrayList<String> listAssetFiles(Context context , String path) {



        AssetManager assetManager = getAssets();
        String[] assets = null;
        ArrayList<String> pathList = new ArrayList<>();

        try {
            assets = assetManager.list(path);
            for (String filename : assets) {
                pathList.add(path + File.separator  + filename);

                System.out.println("pathList item   2222    " + path + File.separator  + filename);

                Log.e("pathList item", path + File.separator  + filename );

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList ;
    }

    public void shareImage() {


        new ShareImageTask().execute();

    }


    /**
     * Snapshot on the UI thread, JPEG write and media scan off it, then a hand-off to
     * ShareActivity back on the UI thread. saved and imageFile carry the outcome between the
     * phases.
     */
    class ShareImageTask extends AsyncTask<Void, Void, Void> {

        File imageFile;
        Bitmap bitmap;
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Editing is switched off before capture so the snapshot shows the sticker in its
            // non-edit state.
            if (currentSticker != null) {
                currentSticker.setInEdit(false);

            }

            resizeLayout.buildDrawingCache(true);
            resizeLayout.setDrawingCacheEnabled(true);
            // The cache is copied because disabling it on the next line discards the cached
            // bitmap.
            bitmap = Bitmap.createBitmap(resizeLayout.getDrawingCache());
            resizeLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (!saved) {
                Toast.makeText(MainActivity.this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(MainActivity.this, ShareActivity.class);
            Uri uri;

            // On API 23 and above a FileProvider content URI is used; the authority is the package
            // name plus ".provider" and must match the provider the app declares. Older versions
            // get a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", imageFile);
            } else {
                uri = Uri.fromFile(imageFile);
            }


            // The intent explicitly targets ShareActivity, so the read and write grants go to
            // whatever activities resolve for it.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            i.putExtra("uripath", uri.toString());

            startActivity(i);
            MainActivity.this.overridePendingTransition(R.anim.go2, R.anim.go1);



        }

        @Override
        protected Void doInBackground(Void... voids) {

            String imagePath = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
            // The millisecond timestamp names the file, so each share writes a new JPEG rather
            // than overwriting an earlier one.
            final String timeStamp = String.valueOf(System.currentTimeMillis());

            imageFile = new File(imagePath, timeStamp + ".jpg");


            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // Quality 100; compress returning false or any exception marks the save as failed.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                saved = false;
                e.printStackTrace();
            }
            if (!saved) {
                // A failed save deletes the partial file and skips the media scan.
                imageFile.delete();
                return null;
            }

            // Registers the new JPEG with the media store; the callback only logs the path and
            // URI.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });



            return null;

        }
    }


    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if it has none.
    Bitmap trimTransparentBorder(Bitmap bitmap) {

        // Bounds start inverted (left and top at the size, right and bottom at -1) so the first
        // opaque pixel sets all four.
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right=-1, bottom=-1;


        // Checks every pixel through getPixel, W×H calls, which is why callers run it in
        // doInBackground.
        for (int i = 0;i < bitmap.getHeight();i++)
        {
            for (int j = 0;j < bitmap.getWidth();j++)
            {
                // The alpha channel is the top byte of the ARGB int.
                int alpha = (bitmap.getPixel(j, i) >> 24) & 0xFF;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (j < left)
                        left = j;
                    if (j > right)
                        right = j;
                    if (i < top)
                        top = i;
                    if  (i > bottom)
                        bottom = i;
                }
            }
        }
        // right stays -1 when no pixel had alpha above zero, so a fully transparent bitmap returns
        // null.
        if ((right < left) || (bottom < top)){

            return null;
        }

        // Bounds are inclusive, hence the +1. Opaque pixels only in columns 3–7 and rows 2–4 give
        // a 5×3 crop starting at (3, 2).
        return Bitmap.createBitmap(bitmap, left, top, right-left+1, bottom-top+1);
    }


    /**
     * Called back by ImageTouchListener; it turns editing off but keeps currentSticker, so a later
     * setEditedSticker still switches it off.
     */
    @Override
    public void clearSelection() {

        System.out.println("bcdsjvjhsdv   222222222222 ");


        if (currentSticker != null) {
            currentSticker.setInEdit(false);

        }
    }


    @Override
    public void onImageSelected(String path) {

        try (InputStream in = getAssets().open(path)) {
            Drawable d = Drawable.createFromStream(in, null);
            frameImage.setImageDrawable(d);
        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Text result: the preview is read from TextActivity's static previewView on the UI
        // thread, so that view must still be available when this runs.
        if(requestCode ==  100 && resultCode == RESULT_OK){

            new AsyncTask<Void , Void ,Void>(){
                private   Bitmap bitmap;
                public Dialog progressDialog;


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = AppUtils.createProgressDialog(MainActivity.this , "");
                    progressDialog.show();
                    TextActivity.previewView.setDrawingCacheEnabled(true);
                    TextActivity.previewView.buildDrawingCache();
                    bitmap = Bitmap.createBitmap(TextActivity.previewView.getDrawingCache());
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if(bitmap != null){
                        addSticker(bitmap);
                    }

                    progressDialog.dismiss();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {

                        // An exception here keeps the untrimmed bitmap, while a fully transparent
                        // preview becomes null and no sticker is added.
                        bitmap = trimTransparentBorder(bitmap);

                    }catch (Exception e){

                        System.out.println("cbdhjbcsd    22222     "+e);
                    }
                    return null;
                }
            }.execute();



        }else if( requestCode ==  102 && resultCode == RESULT_OK && null != data && data.getData() != null){


            Uri selectedImage = data.getData();
            try {
                Bitmap picked = loadBitmap(selectedImage);
                if (picked == null) {
                    Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picked photo replaces the shared static background, so later reads of
                // AppUtils.backgroundBitmap see it too.
                AppUtils.backgroundBitmap = picked;
                backgroundImage.setImageBitmap(AppUtils.backgroundBitmap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode ==  101 && resultCode == RESULT_OK){

            // Sticker result: the returned "path" extra is an asset path, decoded and trimmed off
            // the UI thread behind a progress dialog.
            new AsyncTask<Void , Void , Void>(){
                AssetManager assets;
                StringBuilder pathBuilder;
                public Dialog progressDialog;
                public Bitmap result;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = AppUtils.createProgressDialog(MainActivity.this , "");
                    progressDialog.show();
                    pathBuilder = new StringBuilder();
                    assets = getAssets();
                    // The extra is read on the UI thread before the background step starts.
                    pathBuilder.append(data.getStringExtra("path"));

                }

                @Override
                protected Void doInBackground(Void... voids) {

                    try (InputStream in = assets.open(pathBuilder.toString())) {
                        System.out.println("cbdhjbcsd    "+pathBuilder);
                        // If decoding gives null, trimTransparentBorder throws, the exception is
                        // caught, and result stays null so nothing is added.
                        result = BitmapFactory.decodeStream(in);
                        result = trimTransparentBorder(result);

                    }catch (Exception e){

                        System.out.println("cbdhjbcsd    22222     "+e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if(result != null){
                        addSticker(result);
                    }

                    // The dialog is dismissed whether or not a sticker was added.
                    progressDialog.dismiss();
                }
            }.execute();

            System.out.println("cbdhjbcsd   3333333  "+ stickerCard);


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.this.overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    public void onClick(View v) {
        // Each branch stops the other cards' animations and bounces the tapped one; the tool
        // itself launches when the bounce ends. Every card except the frame card hides the frame
        // strip.
        switch(v.getId()){
            case R.id.font:

                stickerCard.clearAnimation();
                frameCard.clearAnimation();
                photoCard.clearAnimation();
                sticker2Card.clearAnimation();

                fontCard.startAnimation(bounceAnimation);
                selectedTool = 1;
                if (frameList.getVisibility() == View.VISIBLE)
                    frameList.setVisibility(View.INVISIBLE);
                break;
            case R.id.sticker:

                fontCard.clearAnimation();
                frameCard.clearAnimation();
                sticker2Card.clearAnimation();
                photoCard.clearAnimation();

                stickerCard.startAnimation(bounceAnimation);
                selectedTool = 2;

                if (frameList.getVisibility() == View.VISIBLE)
                    frameList.setVisibility(View.INVISIBLE);
                break;
            case R.id.frame:

                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.clearAnimation();
                sticker2Card.clearAnimation();

                frameCard.startAnimation(bounceAnimation);
                selectedTool = 3;

                // The frame card toggles the strip: shown if it was hidden or gone, otherwise set
                // to gone.
                if (frameList.getVisibility() == View.INVISIBLE || frameList.getVisibility() == View.GONE)
                    frameList.setVisibility(View.VISIBLE);
                else frameList.setVisibility(View.GONE);
                break;
            case R.id.photo:

                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                frameCard.clearAnimation();
                sticker2Card.clearAnimation();

                photoCard.startAnimation(bounceAnimation);
                if (frameList.getVisibility() == View.VISIBLE)
                    frameList.setVisibility(View.INVISIBLE);
                selectedTool = 4;
                break;
            case R.id.sticker2:


                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.clearAnimation();
                frameCard.clearAnimation();

                sticker2Card.startAnimation(bounceAnimation);
                if (frameList.getVisibility() == View.VISIBLE)
                    frameList.setVisibility(View.INVISIBLE);
                selectedTool = 5;

                break;
        }
    }
}
