/*
 * Lists ShareItem entries as icon-and-label rows in a RecyclerView. Each ShareItem supplies
 * resource ids rather than ready values. bindItem applies the icon as a background and resolves
 * the label through ResourceHelper. When a selectListener is set, onItemClick passes it the tapped
 * item and its position.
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
import com.zenlerix.video.art.media.ShareItem;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class ShareAdapter extends SelectableAdapter {

    /**
     * The list is held by reference; getItemCount, bindItem and onItemClick read it directly.
     */
    public ArrayList<ShareItem> items;

    public ShareAdapter(ArrayList<ShareItem> items) {
        this.items = items;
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

    public void bindItem(ViewHolder holder, int position) {
        ShareItem item = items.get(position);

        // The icon is applied as the view's background, not its image source, so it fills the
        // view's bounds.
        holder.mShareImg.setBackgroundResource(item.getIconResId());
        // getTitleResId must name a string resource, since it is resolved to text here.
        holder.mShareDesc.setText(ResourceHelper.getString(item.getTitleResId()));
        // The listener is rebuilt on each bind with the position current at that time.
        holder.itemView.setOnClickListener(ShareClickListener.create(this, position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_share, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textShare) public TextView mShareDesc;
        @BindView(R.id.imgIconShare) public ImageView mShareImg;

        @BindView(R.id.layout_share_root) public ViewGroup mLayoutRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
