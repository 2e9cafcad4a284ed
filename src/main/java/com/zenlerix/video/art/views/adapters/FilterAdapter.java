/*
 * Keeps one selected position and the holder showing it, so a tap can recolor just the old and new
 * titles instead of rebinding every row. Binding sets each title's color from selectedPosition,
 * and taps go through selectFilter, which updates both fields. setSelectedPosition changes only
 * the field, so the rows must be bound again for the change to show.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.FormattedItem;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

/**
 * Filter strip: a thumbnail and title per filter, the selected title in ve_tool_selected. As in
 * ColorAdapter, the select listener fires on a tap and whenever the selected row is bound.
 */
public class FilterAdapter extends SelectableAdapter<FilterAdapter.FilterViewHolder> {

    private ArrayList<FormattedItem> items;
    /**
     * Index into items of the highlighted row; it is compared with each bound position, so a value
     * outside 0..size-1 highlights nothing.
     */
    private int selectedPosition;
    /**
     * Holder last bound or tapped as selected, kept so the next tap can turn its title back to
     * ve_tool_unselected; null until either happens.
     */
    private FilterViewHolder selectedHolder;

    public FilterAdapter(ArrayList<FormattedItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Takes effect, and reaches the listener, when the rows are bound again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * The listener fires even when the same holder is tapped again; only the recoloring is skipped
     * then. Example: tapping row 3 while row 1 is selected reports row 3, greys row 1's title,
     * highlights row 3's, then stores 3.
     */
    void selectFilter(int position, FilterViewHolder holder) {
        if (selectListener != null) {
            selectListener.onItemSelect(self, items.get(position), position);
        }
        if (selectedHolder != holder) {
            if (selectedHolder != null) {
                selectedHolder.title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
            }
            selectedHolder = holder;
            holder.title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        FormattedItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitleRes());
        if (selectedPosition == position) {
            holder.title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
            // Recorded on bind too, so a tap after a rebind greys this holder rather than one that
            // no longer shows the selection.
            selectedHolder = holder;
            selectListener.onItemSelect(self, item, position);
        } else {
            holder.title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
        }
        // The position is read at tap time through getAdapterPosition, so a row moved since
        // binding reports where it is now.
        holder.itemView.setOnClickListener(view -> selectFilter(holder.getAdapterPosition(), holder));
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.filterIcon);
            title = (TextView) itemView.findViewById(R.id.filterTitle);
        }
    }
}
