/*
 * Tracks the selected font's position and holder so a tap recolors only the old and new labels.
 * Binding draws each label in its own typeface, loaded from the app assets by the path in the
 * entry's value, and highlights the row that matches selectedPosition. selectFont reports the tap
 * and moves the highlight.
 */
package com.zenlerix.video.art.views.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.LabeledValue;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

/**
 * Font grid: each font's label drawn in that font, the selected one in ve_tool_selected. As in
 * ColorAdapter, the select listener fires on a tap and whenever the selected row is bound.
 */
public class FontAdapter extends SelectableAdapter<FontAdapter.FontViewHolder> {

    private ArrayList<LabeledValue> fonts;
    private int selectedPosition;
    /**
     * Holder shown as selected by the last bind or tap; its label is greyed when another holder is
     * tapped. Null before either.
     */
    private FontViewHolder selectedHolder;

    public FontAdapter(ArrayList<LabeledValue> fonts, int selectedPosition) {
        this.fonts = fonts;
        this.selectedPosition = selectedPosition;
    }

    /**
     * The listener is told first, even when the tapped holder is already selected; recoloring runs
     * only for a different holder. Example: with 0 selected, tapping 2 reports 2, greys 0,
     * highlights 2 and stores 2.
     */
    void selectFont(int position, FontViewHolder holder) {
        if (selectListener != null) {
            selectListener.onItemSelect(self, fonts.get(position), position);
        }
        if (selectedHolder != holder) {
            if (selectedHolder != null) {
                selectedHolder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
            }
            selectedHolder = holder;
            holder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, int position) {
        LabeledValue font = fonts.get(position);
        holder.label.setText(font.getLabel());
        // Typeface.createFromAsset reads the asset named by getValue on every bind, so the value
        // must name an existing font file in the assets.
        holder.label.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), font.getValue()));
        if (selectedPosition == position) {
            holder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
            selectedHolder = holder;
            selectListener.onItemSelect(self, font, position);
        } else {
            holder.label.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
        }
        // getAdapterPosition is read when the row is tapped, not when it is bound, so the reported
        // index follows later moves of the row.
        holder.itemView.setOnClickListener(view -> selectFont(holder.getAdapterPosition(), holder));
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.fontLabel);
        }
    }
}
