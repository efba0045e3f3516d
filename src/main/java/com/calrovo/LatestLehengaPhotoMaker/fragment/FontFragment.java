/*
 * Lists the bundled font assets in a single-column grid through FontAdapter and, given a position,
 * loads that font and sets it on the shared preview TextView in TextActivity. The fragment hands
 * FontAdapter itself, the file names and a parallel list of selection flags; applyFont is the
 * entry point for changing the preview's font.
 */
package com.calrovo.LatestLehengaPhotoMaker.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.activity.TextActivity;
import com.calrovo.LatestLehengaPhotoMaker.adapter.FontAdapter;

import java.util.ArrayList;

public class FontFragment extends Fragment {
    private RecyclerView fontList;
    /**
     * Runs parallel to fontFiles, one flag per file, with index 0 true and the rest false; it is
     * filled in onCreateView.
     */
    ArrayList<Boolean> selections = new ArrayList<>();
    String[] fontFiles = new String[]{"x1.ttf","x2.ttf","x3.ttf","x4.TTF","x5.ttf","x6.ttf","x7.otf","x8.ttf","x9.ttf","x10.otf","x11.OTF","x12.otf","x13.TTF","x14.ttf","x15.ttf","x16.otf","x17.ttf","x18.TTF","x19.TTF","x20.otf","x21.otf","x22.TTF","x23.ttf","x24.ttf","x25.ttf","x26.otf","x27.ttf","x28.otf","x29.ttf","x30.ttf","x31.TTF","x32.ttf","x33.ttf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.font_layout_fragment, container, false);
        fontList = view.findViewById(R.id.recyclerview);
        // A span count of 1 puts one font on each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        fontList.setLayoutManager(gridLayoutManager);
        for (int i = 0; i < fontFiles.length; i++) {
            selections.add(i == 0);
        }
        FontAdapter fontAdapter = new FontAdapter(this, fontFiles,selections);
        fontList.setAdapter(fontAdapter);

        return view;
    }

    /**
     * position indexes fontFiles, so it must lie in 0..32. The asset is read anew on each call,
     * and getActivity must be non-null, so the fragment must be attached.
     */
    public void applyFont(int position) {
        Typeface newTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontFiles[position]);
        TextActivity.previewView.setTypeface(newTypeface);
    }

}
