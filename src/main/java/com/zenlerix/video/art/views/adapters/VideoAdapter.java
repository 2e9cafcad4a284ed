/*
 * Lists MediaProbe videos in a RecyclerView, with a thumbnail and title per row. bindItem picks
 * the thumbnail source by path: remote entries load an image URL through Glide's usual pipeline,
 * while local files are decoded to a still frame through a shared FileDescriptorBitmapDecoder. A
 * local load that fails marks its MediaProbe as unsupported, so binding can also change the items
 * themselves. onItemClick forwards the tapped item and its position to the inherited
 * selectListener.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaProbe;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends SelectableAdapter {

    /**
     * The list is held by reference, and the failure listener in bindItem writes into these same
     * MediaProbe objects.
     */
    public ArrayList<MediaProbe> items;
    private Context context;
    /**
     * Glide's shared pool, given to bitmapDecoder so frame bitmaps can reuse memory.
     */
    BitmapPool bitmapPool;

    FileDescriptorBitmapDecoder bitmapDecoder;

    public VideoAdapter(Context context, ArrayList<MediaProbe> items) {
        this.items = items;
        this.context = context;
        this.bitmapPool = Glide.get(context).getBitmapPool();
        // One decoder serves all rows. 1000000 is the frame time in microseconds passed to
        // VideoBitmapDecoder, which is one second into the clip.
        this.bitmapDecoder = new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(1000000), bitmapPool,
                DecodeFormat.PREFER_ARGB_8888);
    }

    void onItemClick(int position, View itemView) {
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

    public void bindItem(ViewHolder holder, final int position) {
        // item is final so the anonymous listener below can still reach it after this method
        // returns.
        final MediaProbe item = items.get(position);

        String path = item.getPath();

        Uri uri;

        // Remote entries load their thumbnail from getThumbnailUrl, not getPath. Local paths are loaded
        // as file URIs through bitmapDecoder. A null path throws here.
        if (path.startsWith("http")) {
            uri = Uri.parse(item.getThumbnailUrl());
            // Glide shows a half-size thumbnail first, then fades in the result, and caches both
            // source and result on disk. The placeholder shows until an image arrives.
            Glide.with(context)
                    .load(uri)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .into(holder.mImageThumb);
        } else {
            uri = Uri.fromFile(new File(path));
            // The file is loaded as a bitmap so the video decoder applies. Calling into() on the
            // holder's view replaces any request left over from the row's previous item.
            Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .videoDecoder(bitmapDecoder)
                    .listener(new RequestListener<Uri, Bitmap>() {
                        // Load failure flags the item
                        @Override
                        public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                            // This may run after bindItem has returned and the row has been
                            // recycled. It writes to the captured item, not to the holder.
                            item.setUnsupported(true);
                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide set the bitmap on the view as usual.
                            return false;
                        }
                    })
                    .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .into(holder.mImageThumb);
        }

        holder.mMediaName.setText(item.getTitle());
        // The click listener carries the position from this bind.
        holder.itemView.setOnClickListener(VideoClickListener.create(this, position));
    }

    /**
     * This reuses item_photo, the same layout PhotoAdapter inflates. Here the holder binds the
     * title text view and fills it, instead of hiding it.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_img_thumb)
        ImageView mImageThumb;
        @BindView(R.id.textview_media_name)
        TextView mMediaName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
