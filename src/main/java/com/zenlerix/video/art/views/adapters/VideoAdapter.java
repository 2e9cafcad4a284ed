package com.zenlerix.video.art.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.g_2;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaProbe;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists video entries in the item_photo layout, which PhotoAdapter also inflates. Taps go to the
 * inherited selectListener.
 */
public class VideoAdapter extends SelectableAdapter {

    public ArrayList<MediaProbe> items;
    private Context context;
    com.a.a.d.b.a.c_2 bitmapPool;

    com.a.a.d.d.a.h bitmapDecoder;

    public VideoAdapter(Context context, ArrayList<MediaProbe> items) {
        this.items = items;
        this.context = context;
        this.bitmapPool = g_2.a(context).a();
        // Created after bitmapPool so the decoder uses that pool. A single decoder serves every
        // bind.
        this.bitmapDecoder = new com.a.a.d.d.a.h(new com.a.a.d.d.a.s(1000000), bitmapPool,
                com.a.a.d.a_2.PREFER_ARGB_8888);
    }

    void onItemClick(int position, View itemView) {
        if (selectListener != null) {
            this.selectListener.onItemSelected(self, items.get(position), position);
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

    public void bindItem(ViewHolder holder, final int position) {
        final MediaProbe item = items.get(position);

        String path = item.getPath();

        Uri uri;

        // Remote entries load their thumbnail from getArtist, not getPath. Local paths are loaded
        // as file URIs through bitmapDecoder. A null path throws here.
        if (path.startsWith("http")) {
            uri = Uri.parse(item.getArtist());
            g_2.b(context)
                    .a(uri)
                    .a(0.5f)
                    .c()
                    .a(com.a.a.d.b.b_2.ALL)
                    .b(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .a(holder.mImageThumb);
        } else {
            uri = Uri.fromFile(new File(path));
            g_2.b(context)
                    .a(uri)
                    .h()
                    .b(bitmapDecoder)
                    .a(new com.a.a.h.d_2<Uri, Bitmap>() {
                        // Load failure flags the item
                        @Override
                        public boolean a(Exception e, Uri model, com.a.a.h.b.j<Bitmap> target, boolean isFirstResource) {
                            item.setPlaying(true);
                            return false;
                        }

                        @Override
                        public boolean a(Bitmap resource, Uri model, com.a.a.h.b.j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .b(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .a(holder.mImageThumb);
        }

        holder.mMediaName.setText(item.getTitle());
        // The position is captured per bind because holders are recycled.
        holder.itemView.setOnClickListener(VideoClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        ImageView mImageThumb;
        @BindView
        TextView mMediaName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
