/*
 * Lists tools as icon-and-label rows and highlights one selected row by tinting its label and
 * icon. Selection lives in selectedPosition and selectedHolder. bindHolder tints the row that
 * matches selectedPosition, records its holder and notifies the listener. Taps reach
 * onItemSelected, which untints the previously recorded holder and tints the tapped one. A
 * selectedPosition that matches no row, such as -1, leaves every row untinted until a tap.
 */
package com.zenlerix.video.art.views.adapters;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class ToolAdapter extends SelectableAdapter<ToolAdapter.ToolViewHolder> {

    private ArrayList<ToolItem> items;
    /**
     * Index of the highlighted row, set by the constructor and by each tap.
     */
    private int selectedPosition;
    /**
     * Holder last tinted as selected, kept so the next tap can untint it without searching the
     * visible rows. It is null until the selected row is bound or tapped.
     */
    private ToolViewHolder selectedHolder;

    public ToolAdapter(ArrayList<ToolItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * The listener is notified first, then the highlight moves from the old holder to the new one.
     * Tapping the same row again only notifies the listener again.
     */
    void onItemSelected(int position, ToolViewHolder holder, View view) {
        if (selectListener != null)
            selectListener.onItemSelect(self, items.get(position), position);
        // Example: with row 2 selected, a tap on row 5 resets the recorded holder to the
        // unselected color, tints row 5's holder and stores 5. A second tap on row 5 skips this
        // block.
        if (selectedPosition != position) {
            if (selectedHolder != null) {
                selectedHolder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
                selectedHolder.icon.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_unselected), PorterDuff.Mode.MULTIPLY);
            }

            selectedHolder = holder;

            selectedHolder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
            selectedHolder.icon.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_selected), PorterDuff.Mode.MULTIPLY);
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ToolViewHolder holder, int position) {
        ToolItem item = items.get(position);
        holder.icon.setImageDrawable(ResourceHelper.getDrawable(item.getIconRes()));
        holder.label.setText(ResourceHelper.getString(item.getTitleRes()));
        // Binding the selected row sends the selection to the listener again, so every rebind of
        // that row, such as when it scrolls back into view, notifies once more.
        if (selectedPosition == position) {
            if (selectedPosition >= 0 &&
                    selectedPosition < items.size()) {
                holder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
                holder.icon.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_selected), PorterDuff.Mode.MULTIPLY);
                selectListener.onItemSelect(self, items.get(selectedPosition), selectedPosition);
                // Records this holder so that a later tap on another row untints it.
                selectedHolder = holder;
            }
        } else {
            // Other rows get their inflated colors back, as a recycled holder may still be tinted.
            holder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
            holder.icon.clearColorFilter();
        }
        // Each bind installs a new listener built from this position and holder, replacing the one
        // from the holder's previous position.
        holder.itemView.setOnClickListener(ToolItemClickListener.create(this, position, holder));
    }

    public ToolViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_tool, parent, false);
        return new ToolViewHolder(view);
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;


        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_img);
            label = (TextView) itemView.findViewById(R.id.item_desc);
        }
    }
}
