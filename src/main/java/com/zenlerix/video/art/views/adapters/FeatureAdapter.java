/*
 * Lists plain text lines, one per row: getItemCount follows the size of the features list,
 * onCreateViewHolder inflates item_update_feature into a FeatureViewHolder, and onBindViewHolder
 * puts the string at that index into its text view. No row listeners are attached here, although
 * the SelectableAdapter base offers them.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlerix.video.art.R;

import java.util.List;

public class FeatureAdapter extends SelectableAdapter  {

  /**
   * Read on every count and bind, so changes to this list only show after the RecyclerView is told
   * to refresh.
   */
  public List<String> features;

  public FeatureAdapter(List<String> features){
    this.features = features;
  }

  @Override
  public int getItemCount() {
    return features.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindFeature((FeatureViewHolder) holder, position);
  }

  public void bindFeature(FeatureViewHolder holder, int position) {
    holder.descView.setText(features.get(position));
  }

  public FeatureViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_update_feature, parent, false);
    return new FeatureViewHolder(v);
  }

  public static class FeatureViewHolder extends RecyclerView.ViewHolder {

    public TextView descView;

    public FeatureViewHolder(View itemView) {
      super(itemView);
      descView = (TextView) itemView.findViewById(R.id.feature_desc);
    }

  }

}
