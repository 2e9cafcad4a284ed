/*
 * Shows MediaStats entries as icon-and-title rows in a RecyclerView. onItemClick forwards the
 * tapped entry and its position to the inherited selectListener. The list is created empty along
 * with the adapter, and each entry's three int values are used as resource ids when a row is
 * bound.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaStats;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class SocialRecyclerAdapter extends SelectableAdapter {

    private ArrayList<MediaStats> items = new ArrayList<>();

    void onItemClick(int position, View itemView) {
        // The entry is looked up by position, so that position must still exist in items when the
        // click arrives.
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
        MediaStats item = items.get(position);

        // getWidth is used as a drawable id for the icon background, getHeight as a string id for
        // the title, and getBitrate as a drawable id for the root background. Each must hold a
        // valid resource id, or the lookup fails.
        holder.mIcon.setBackgroundResource(item.getWidth());
        holder.mTitle.setText(ResourceHelper.getString(item.getHeight()));
        holder.mLayoutRoot.setBackgroundResource(item.getBitrate());
        // The click listener carries the position from this bind.
        holder.itemView.setOnClickListener(SocialClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from the view_social layout, inflated without attaching, so RecyclerView can
        // add them itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_social, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_social_icon)
        public ImageView mIcon;
        @BindView(R.id.textview_social_title)
        public TextView mTitle;
        @BindView(R.id.layout_social_root)
        public View mLayoutRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
