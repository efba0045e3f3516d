/*
 * Shows one image per entry of a list of paths in a RecyclerView and reports a tap on a row to a
 * listener with that row's path. Each row comes from the item_image layout. Binding loads the
 * row's picture through loadImage, which subclasses may override, and attaches a fresh click
 * listener. The list is kept as passed, not copied, so the item count follows its current size.
 */
package com.calrovo.LatestLehengaPhotoMaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// One picture per path; a tap hands the path to the listener.
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    private final Context context;
    private final FrameListener listener;
    private final List<String> pathList;

    public interface FrameListener {
        void onImageSelected(String path);
    }

    public FrameAdapter(Context context, FrameListener listener, List<String> pathList) {
        this.context = context;
        this.listener = listener;
        this.pathList = pathList;
    }

    // the picture of a path: an asset here
    protected Drawable loadImage(String path) {
        // An asset path that cannot be opened gives null, so that row shows no picture instead of
        // failing the bind.
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept final so the click listener reports this position's path. A recycled holder gets a
        // new listener on each bind, which replaces the old one.
        final String path = pathList.get(position);
        holder.image.setImageDrawable(loadImage(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageSelected(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The row's image view is looked up once here, so binding does not search the layout
            // again.
            image = itemView.findViewById(R.id.image);
        }
    }
}
