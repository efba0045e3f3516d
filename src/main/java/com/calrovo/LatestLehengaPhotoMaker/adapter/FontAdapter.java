/*
 * Lists font asset files, showing each row's sample text in its own typeface with a light grey
 * background on the selected row. The selection is a Boolean list shared with the fragment, one
 * entry per font. A tap makes only that entry true, redraws every row, then asks the fragment to
 * apply that font.
 */
package com.calrovo.LatestLehengaPhotoMaker.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.fragment.FontFragment;

import java.util.ArrayList;

// A sample text in each font; the selected row is marked, a tap selects a row and applies its font.
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private final FontFragment fragment;
    private final String[] fontFiles;
    /**
     * This list must be at least as long as fontFiles, because every bound position reads its
     * entry.
     */
    private final ArrayList<Boolean> selections;

    public FontAdapter(FontFragment fragment, String[] fontFiles, ArrayList<Boolean> selections) {
        this.fragment = fragment;
        this.fontFiles = fontFiles;
        this.selections = selections;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The typeface is loaded from assets on each bind and needs getActivity() to be non-null,
        // so rows can bind only while the fragment is attached.
        holder.sample.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(), fontFiles[position]));
        holder.sample.setBackgroundColor(selections.get(position) ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selections.size(); i++) {
                    selections.set(i, i == position);
                }
                // The whole list is redrawn because the previously marked row may be at any
                // position.
                notifyDataSetChanged();
                fragment.applyFont(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView sample;

        ViewHolder(View itemView) {
            super(itemView);
            sample = (TextView) itemView;
        }
    }
}
