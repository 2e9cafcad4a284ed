/*
 * Backs an AdapterView list of saved videos with an ArrayAdapter. getView reuses row views through
 * a ViewHolder stored as the row's tag and has Glide draw a still frame of each video. It also
 * shows a date and a duration, and attaches listeners to the image, share and delete controls.
 * onImageClick, onShareClick and onDeleteClick each pass only the position to an
 * OnItemActionListener, if one is set.
 */
package com.zenlerix.video.art.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.VideoInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudioAdapter extends ArrayAdapter<VideoInfo> {

    private Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass, so getView reads the same data
     * that ArrayAdapter counts.
     */
    private List<VideoInfo> items;

    /**
     * Until setOnItemActionListener is called, this is null and the three click handlers do
     * nothing.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemImageClick(int position);
        void onItemShareClick(int position);
        void onItemDeleteClick(int position);
    }

    /**
     * Glide's shared bitmap pool, given to bitmapDecoder so decoded frames can reuse bitmap
     * memory.
     */
    BitmapPool bitmapPool;
    private FileDescriptorBitmapDecoder bitmapDecoder;

    public StudioAdapter(Context context, List<VideoInfo> items) {
        super(context, R.layout.item_studio_list, items);

        this.items = items;
        this.context = context;
        this.bitmapPool = Glide.get(context).getBitmapPool();

        // The decoder is built once and reused for every row. VideoBitmapDecoder takes a frame
        // time in microseconds, so 1000000 asks for the frame one second in, and ARGB_8888 keeps
        // full color depth.
        this.bitmapDecoder = new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(1000000), bitmapPool,
                DecodeFormat.PREFER_ARGB_8888);
    }

    final void onImageClick(int position, View view) {
        if (listener != null) {
            listener.onItemImageClick(position);
        }
    }

    final void onShareClick(int position, View view) {
        if (listener != null) {
            listener.onItemShareClick(position);
        }
    }

    final void onDeleteClick(int position, View view) {
        if (listener != null) {
            listener.onItemDeleteClick(position);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        VideoInfo info = items.get(position);

        // getLength is read as milliseconds since the epoch, as Date requires. For example, 0
        // formats as 01/01/1970 in a UTC time zone.
        Date modifiedDate = new Date(info.getLength());
        // A new formatter is made on each call and uses the device's default locale and time zone,
        // so the same value can show a different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateModified = sdf.format(modifiedDate);

        ViewHolder viewHolder;
        // On first use, a row inflates the layout and stores its holder as the tag. A recycled row
        // returns that holder, so the tag must not be replaced elsewhere.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_studio_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The file is loaded as a bitmap through bitmapDecoder, which extracts a still frame.
        // Calling into() on the same ImageView replaces any load still pending from the row's
        // previous position.
        Glide.with(context)
            .load(Uri.fromFile(new File(info.getPath())))
            .asBitmap()
            .videoDecoder(bitmapDecoder)
            .into(viewHolder.mImage);

        // All three listeners are set on every call, because a recycled row still carries the
        // previous position's listeners.
        viewHolder.mBtnDelete.setOnClickListener(StudioDeleteClickListener.create(this, position));
        viewHolder.mTxtModify.setText(dateModified);
        viewHolder.mTxtDuration.setText(info.getFormattedDuration());

        viewHolder.mBtnShare.setOnClickListener(StudioShareClickListener.create(this, position));
        viewHolder.mImage.setOnClickListener(StudioImageClickListener.create(this, position));
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind from the row view passed in, and must match the
     * ids in item_studio_list.
     */
    public class ViewHolder {

        @BindView(R.id.video_item_img)
        ImageView mImage;
        @BindView(R.id.modified_date)
        TextView mTxtModify;
        @BindView(R.id.duration)
        TextView mTxtDuration;
        @BindView(R.id.btn_delete)
        ImageView mBtnDelete;
        @BindView(R.id.btn_share)
        ImageView mBtnShare;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
