package com.calrovo.LatestLehengaPhotoMaker.adapter;

import com.calrovo.LatestLehengaPhotoMaker.activity.StickerActivity;

import java.util.ArrayList;

// The sticker assets; a tap returns the chosen one to the editor.
public class StickerAdapter extends FrameAdapter {

    public StickerAdapter(final StickerActivity activity, ArrayList<String> pathList) {
        super(activity, new FrameListener() {
            @Override
            public void onImageSelected(String path) {
                activity.returnResult(path);
            }
        }, pathList);
    }
}
