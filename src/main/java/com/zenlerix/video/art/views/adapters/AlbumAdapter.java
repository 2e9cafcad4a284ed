/*
 * Fills a RecyclerView with album rows, each showing a thumbnail, the entry's title and a count
 * line. The media type from the constructor chooses how thumbnails load: Glide's image loader when
 * it is 1, and a video frame decoder for any other value. Each bind attaches a row listener that
 * goes through the static performItemClick to reach the private onItemClick. onItemClick hands the
 * album and its position to the select listener when one is set.
 */
package com.zenlerix.video.art.views.adapters;

import android.content.Context;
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
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends SelectableAdapter {

    // 1 shows photo albums, any other value video albums
    private int mediaType = 1;
    /**
     * Held by reference and read by position on count, bind and click, so callers that change it
     * must notify the adapter.
     */
    public ArrayList<MediaEntry> albums;
    BitmapPool bitmapPool;
    FileDescriptorBitmapDecoder	decoder;
    private Context context;

    public AlbumAdapter(Context context, ArrayList<MediaEntry> albums, int mediaType) {

        this.albums = albums;
        this.context = context;
        this.mediaType = mediaType;

        this.bitmapPool = Glide.get(context).getBitmapPool();
        // VideoBitmapDecoder takes a frame time in microseconds, so 1000 * 1000 picks the frame at
        // one second. Decoded bitmaps draw on Glide's shared bitmap pool.
        this.decoder = new FileDescriptorBitmapDecoder(
            new VideoBitmapDecoder(1000 * 1000),
            this.bitmapPool,
                DecodeFormat.PREFER_ARGB_8888);
    }

    private void onItemClick(int itemPosition, View v) {
        if (selectListener != null) {
            // The album is looked up when the click happens, so itemPosition must still be valid
            // in albums at that moment.
            selectListener.onItemSelect(self, albums.get(itemPosition), itemPosition);
        }
    }

    // Lets the item click listener reach the private handler
    static void performItemClick(AlbumAdapter adapter, int itemPosition, View v) {
        adapter.onItemClick(itemPosition, v);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((ViewHolder) holder, position);
    }

    public void bindAlbum(ViewHolder holder, int position) {
        MediaEntry album = albums.get(position);
        int duration = album.getDuration();

        holder.mAlbumName.setText(album.getTitle());
        // A negative duration skips image loading. The title is compared, ignoring case, with the
        // localised Facebook and Instagram titles to pick a bundled icon, and the count line is
        // hidden.
        if (album.getDuration() < 0) {
            if (album.getTitle().toLowerCase().equals(ResourceHelper.getString(R.string.facebook_title).toLowerCase()))
                holder.mAlbumThumb.setImageResource(R.drawable.facebook);
            else {
                if (album.getTitle().toLowerCase().equals(ResourceHelper.getString(R.string.instagram_title).toLowerCase()))
                    holder.mAlbumThumb.setImageResource(R.drawable.instagram);
            }

            holder.mAlbumLength.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE because a recycled holder may have been hidden by the negative
            // branch.
            holder.mAlbumLength.setVisibility(View.VISIBLE);
            String path = album.getPath();
            Uri imageUri = null;
            if (path.startsWith("http"))
                imageUri = Uri.parse(path);
            else
                imageUri = Uri.fromFile(new File(path));

            if(mediaType == 1) {
                // Photo albums show a half-size thumbnail first, cross-fade into the full image,
                // and cache both the source and the resized result on disk.
                Glide.with(context)
                    .load(imageUri)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .into(holder.mAlbumThumb);
            }
            else{
                // Video albums are decoded as a bitmap through the frame decoder built in the
                // constructor, not as a still image.
                Glide.with(context)
                    .load(imageUri)
                    .asBitmap()
                    .videoDecoder(decoder)
                    .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .into(holder.mAlbumThumb);
            }

            // duration both picks the plural form and fills its placeholder, e.g. 3 selects the
            // form for 3 and formats 3 into it.
            if(mediaType == 1)
                holder.mAlbumLength.setText(ResourceHelper.getQuantityString(R.plurals.photo_quantity, duration, duration));
            else
                holder.mAlbumLength.setText(ResourceHelper.getQuantityString(R.plurals.video_quantity, duration, duration));

        }

        // A new listener on every bind ties the click to this row's current position.
        holder.itemView.setOnClickListener(AlbumItemClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
		 @BindView(R.id.view_album_thumb)  public ImageView mAlbumThumb;
		 @BindView(R.id.view_album_name) public TextView mAlbumName;
		 @BindView(R.id.view_album_length) public TextView mAlbumLength;

        public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
    }
}
