/*
 * Reuses FrameAdapter for saved pictures: it forwards each tapped path to an OnImageClickListener
 * and loads each item from its file path.
 */
package com.calrovo.LatestLehengaPhotoMaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

// The saved pictures, one file path per item.
public class CreationsAdapter extends FrameAdapter {

    public interface OnImageClickListener {
        void onImageClick(String path);
    }

    public CreationsAdapter(Context context, final OnImageClickListener listener, ArrayList<String> pathList) {
        super(context, new FrameListener() {
            @Override
            public void onImageSelected(String path) {
                listener.onImageClick(path);
            }
        }, pathList);
    }

    @Override
    protected Drawable loadImage(String path) {
        // createFromPath decodes the file, and returns null if it cannot.
        return Drawable.createFromPath(path);
    }
}
