/*
 * Shows the chosen videos as thumbnails with one highlighted entry and routes taps back to the
 * host. bindVideo loads each thumbnail through Glide, from the thumbnail URL for paths starting
 * with http and otherwise from a frame decoded out of the local file. It also highlights the row
 * at selectedPosition and attaches click, long-click and delete listeners. As a
 * MediaProbe.ProgressListener, onProgress moves the highlight to a new index and redraws the list,
 * while editMode decides whether thumbnail taps change the VideoPlayerManager's video index.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.media.MediaProbe;

import java.io.File;
import java.util.ArrayList;

public class VideoSelectedAdapter extends SelectableAdapter
  implements MediaProbe.ProgressListener {

  public ArrayList<MediaProbe> videos;
  /**
   * -1 means no row is highlighted, since bindVideo only highlights indexes from 0 to size-1.
   */
  public int selectedPosition = -1;
  public boolean editMode;
  private Context context;
  /**
   * Holder that last got the highlight, kept so onProgress can hide it at once.
   */
  private ViewHolder selectedHolder = null;
  BitmapPool bitmapPool;
  FileDescriptorBitmapDecoder bitmapDecoder;

  public VideoSelectedAdapter(Context context, ArrayList<MediaProbe> videos) {

    this.context = context;
    this.editMode = false;
    this.videos = videos;
    // Glide's shared bitmap pool lets decoded video frames reuse bitmap memory; the decoder built
    // here serves every local thumbnail.
    bitmapPool = Glide.get(this.context).getBitmapPool();
    bitmapDecoder =
      new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(1000000), bitmapPool, DecodeFormat.PREFER_ARGB_8888);
  }

  void onThumbClick(int position, View view) {
    // Outside edit mode a thumbnail tap does nothing here.
    if (editMode) {
      VideoPlayerManager.getInstance().setVideoIndex(position);
    }
  }

  void notifyDeleteClick(MediaProbe video, int index, View view) {

    if (longClickListener != null) {
      longClickListener.onItemLongClick(this, video, index);
    }
  }

  final boolean notifyItemClick(MediaProbe video, int index, View view) {

    if (clickListener != null) {
      clickListener.onItemClick(this, video, index);
    }
    return false;
  }

  @Override public int getItemCount() {
    return videos.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override public void onProgress(final int index) {
    // Move the highlight to the new position and redraw the list
    selectedPosition = index;
    // The old highlight is hidden right away; notifyDataSetChanged then rebinds the visible rows,
    // and bindVideo shows the highlight only on row index.
    if (selectedHolder != null) {
      selectedHolder.mViewHighlight.setVisibility(View.GONE);
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindVideo((ViewHolder) holder, position);
  }

  public void bindVideo(ViewHolder holder, int position) {

    final MediaProbe video = videos.get(position);

    String path = video.getPath();
    // A row is highlighted only when its index equals selectedPosition; with 3 videos and
    // selectedPosition 1, only row 1 shows it and becomes selectedHolder.
    if (selectedPosition == position
      && (selectedPosition >= 0 && selectedPosition < videos.size())) {
      holder.mViewHighlight.setVisibility(View.VISIBLE);
      selectedHolder = holder;
    } else {
      holder.mViewHighlight.setVisibility(View.GONE);
    }
    // Paths starting with "http" take the thumbnail URI from getThumbnailUrl(), not from the file path.
    if (path.startsWith("http")) {

      Uri imgUri = Uri.parse(video.getThumbnailUrl());

      // Remote thumbnails first load at half size, fade in, and are cached on disk in both
      // original and resized form.
      Glide.with(context)
        .load(imgUri)
        .thumbnail(0.5f)
        .crossFade()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))
        .into(holder.mImageThumb);
    } else {

      Uri imgUri = Uri.fromFile(new File(path));

      // Local files are decoded as bitmaps with bitmapDecoder, which takes one frame out of the
      // video file.
      Glide.with(context)
        .load(imgUri)
        .asBitmap()
        .videoDecoder(bitmapDecoder)
        .listener(new RequestListener<Uri, Bitmap>() {
          @Override
          public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target,
            boolean isFromMemoryCache, boolean isFirstResource) {
            // false lets Glide put the bitmap into the ImageView as usual.
            return false;
          }

          @Override
          public boolean onException(Exception e, Uri model, Target<Bitmap> target,
            boolean isFirstResource) {
            // When the local thumbnail fails to load, the video is marked with setUnsupported(true).
            video.setUnsupported(true);
            // Returning false keeps Glide's default failure handling.
            return false;
          }
        })
        .placeholder(context.getResources().getDrawable(R.drawable.video_preview_default))

        .into(holder.mImageThumb);
    }

    // Listeners are set again on every bind, so each one carries the current position and video; a
    // recycled holder would otherwise report its earlier row.
    holder.mImageThumb.setOnLongClickListener(
      SelectedLongClickListener.create(this, video, position));
    holder.mImageThumb.setOnClickListener(SelectedClickListener.create(this, position));
    holder.deleteBtn.setOnClickListener(SelectedDeleteListener.create(this, video, position));
  }

  /**
   * Only changes the flag read by onThumbClick; no rows are redrawn.
   */
  public void enableEditMode(boolean enabled) {
    this.editMode = enabled;
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_video_selected, parent, false);
    return new ViewHolder(v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_thumb) ImageView mImageThumb;
    @BindView(R.id.btn_delete) ImageView deleteBtn;
    @BindView(R.id.view_highlight) View mViewHighlight;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
