/*
 * Shows sticker images from the app's assets and reports taps to the listener inherited from
 * SelectableAdapter. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindHolder. Binding loads each PathHolder's path through Glide and attaches a
 * click handler that passes the item and its position to onItemClick.
 */
package com.zenlerix.video.art.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.PathHolder;

import java.util.ArrayList;

public class StickerAdapter extends SelectableAdapter<StickerAdapter.StickerViewHolder> {
    public ArrayList<PathHolder> items;
    public Context context;

    public StickerAdapter(Context context, ArrayList<PathHolder> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    /**
     * Does nothing when no listener is set. Otherwise it sends the adapter, the item at the tapped
     * position and that position.
     */
    private void onItemClick(int position, View view) {
        if (selectListener != null)
            selectListener.onItemSelect(self, items.get(position), position);
    }

    public void bindHolder(final StickerViewHolder holder, final int position) {
        PathHolder item = items.get(position);
        Glide
                .with(context)
                .load(Uri.parse("file:///android_asset/" + item.getPath()))
                .into(holder.stickerImage);
        // The listener keeps the position from this bind, so a row must be rebound after items
        // move for its taps to report the right item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position, view);
            }
        });
    }

    /**
     * Replaces the list reference only; getItemCount and bindHolder read the new list from their
     * next call.
     */
    public void setItems(ArrayList<PathHolder> items) {
        this.items = items;
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(itemView);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerImage;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = (ImageView) itemView.findViewById(R.id.stickerItemImg);
        }
    }
}
