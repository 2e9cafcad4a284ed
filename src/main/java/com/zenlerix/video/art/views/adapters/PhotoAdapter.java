/*
 * Lists image thumbnails for TitleHolder records in a RecyclerView. bindItem turns each record's
 * name into a web or file URI and has Glide load it into the row. onItemClick forwards the chosen
 * record and its position to the inherited selectListener. No selection state is kept here.
 */
package com.zenlerix.video.art.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.TitleHolder;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends SelectableAdapter {

    public ArrayList<TitleHolder> items;
    /**
     * This Context is passed to Glide.with on every bind.
     */
    private Context context;

    public PhotoAdapter(Context context, ArrayList<TitleHolder> items) {
        this.items = items;
        this.context = context;
    }

    void onItemClick(int position, View itemView) {
        // The record is looked up by position, so that position must still be valid in items when
        // the click arrives.
        if (selectListener != null) {
            this.selectListener.onItemSelect(self, items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        TitleHolder record = items.get(position);
        // The record's name is used as the image location.
        String path = record.getName();
        Uri uri;

        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        // Glide first shows a load at half the target size, fades in the result, and caches both
        // the source and the resized image on disk.
        Glide.with(context).load(uri)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mImageThumb);

        holder.itemView.setOnClickListener(PhotoClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_img_thumb)
        ImageView mImageThumb;
        @BindView(R.id.view_media_name)
        View mMediaNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The name view from the item_photo layout is hidden for photos, and nothing in this
            // adapter shows it again.
            mMediaNameView.setVisibility(View.GONE);
        }
    }
}
