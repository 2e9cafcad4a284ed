/*
 * Lists plain strings, one per row, and reports the string and position of a tapped row to the
 * select listener. Each bind sets the text and a fresh click listener, which reaches the private
 * onItemClick through the static performItemClick.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;

import java.util.ArrayList;

public class ConvertAdapter extends SelectableAdapter {

    /**
     * Package-private and read by position on count, bind and click, so it must be non-null before
     * the list is displayed.
     */
    ArrayList<String> values;

    private void onItemClick(int itemPosition, View v) {

        if (selectListener != null) {
            selectListener.onItemSelect(self, values.get(itemPosition), itemPosition);
        }
    }

    // Lets the item click listener reach the private handler
    static void performItemClick(ConvertAdapter adapter, int itemPosition, View v) {
        adapter.onItemClick(itemPosition, v);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindValue((ViewHolder) viewHolder, position);
    }

    public void bindValue(ViewHolder holder, int position) {
        holder.mTxtValue.setText(values.get(position));

        // Replacing the listener on each bind keeps the captured position matched to the recycled
        // row.
        holder.itemView.setOnClickListener(ConvertClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_convert_setting, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.convertSettingValue)
        TextView mTxtValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
