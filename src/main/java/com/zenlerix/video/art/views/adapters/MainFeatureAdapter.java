/*
 * Shows MainButton entries as feature rows with an icon and a title resolved from its string id,
 * and reports a tapped entry and its position to the select listener. The style field picks a
 * recolored look when it is 1. Row clicks reach the private onItemClick through the static
 * performItemClick.
 */
package com.zenlerix.video.art.views.adapters;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MainButton;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class MainFeatureAdapter extends SelectableAdapter {

    /**
     * Read by position on count, bind and click, so it must be non-null before the list is shown.
     */
    public ArrayList<MainButton> features;
    /**
     * Starts at 0, which keeps the layout's own colors; only the value 1 changes them.
     */
    private int style;

    private void onItemClick(int itemPosition, View v) {

        if (selectListener != null) {
            selectListener.onItemSelect(self, features.get(itemPosition), itemPosition);
        }
    }

    // Lets the item click listener reach the private handler
    static void performItemClick(MainFeatureAdapter adapter, int itemPosition, View v) {
        adapter.onItemClick(itemPosition, v);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeature((ViewHolder) holder, position);
    }

    public void bindFeature(ViewHolder holder, int position) {
        MainButton feature = features.get(position);
        holder.mFeatureIcon.setImageResource(feature.getIconResId());
        holder.mFeatureTitle.setText(ResourceHelper.getString(feature.getTitleResId()));


        // Style 1 recolors the title and tints the icon with MULTIPLY, which scales each channel
        // by the color so transparent pixels stay clear.
        if (this.style == 1){
            holder.mFeatureTitle.setTextColor(ResourceHelper.getColor(R.color.ve_main_middle_background));
            holder.mFeatureIcon.setColorFilter(ResourceHelper.getColor(R.color.ve_main_secondary_feature_background), PorterDuff.Mode.MULTIPLY);
        }

        // A fresh listener on each bind keeps the click position in step with the recycled holder.
        holder.itemView.setOnClickListener(MainFeatureClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_feature, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feature_icon)
         ImageView mFeatureIcon;
        @BindView(R.id.feature_title)
         TextView mFeatureTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
