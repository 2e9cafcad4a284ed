/*
 * Shows a list of MediaSection colors as circles and keeps one row marked as selected. Binding
 * paints each circle from the section's color, marks the row whose index equals selectedPosition
 * and attaches a ColorClickListener. A tap calls selectColor, which notifies the select listener,
 * moves the mark to the tapped holder and stores the new position. selectedPosition and
 * selectedHolder are shared by binding and clicks, so the mark follows the latest choice.
 */
package com.zenlerix.video.art.views.adapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaSection;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class ColorAdapter extends SelectableAdapter {

  public ArrayList<MediaSection> colors;

  /**
   * Index of the marked row; a value outside 0..size-1, such as -1, leaves every row unmarked.
   */
  private int selectedPosition;
  /**
   * Holder that currently shows the mark, kept so the next selection can hide it without a rebind.
   */
  private ColorViewHolder selectedHolder;

  public ColorAdapter(ArrayList<MediaSection> colors, int selectedPosition){
    this.colors = colors;
    this.selectedPosition = selectedPosition;
  }

  void selectColor(int position, ColorViewHolder holder, View view) {
    if (selectListener != null) {
      selectListener.onItemSelect(self, colors.get(position), position);
    }

    // Tapping the already marked holder skips this block, but the listener above has still been
    // notified.
    if(selectedHolder != holder){
      if(selectedHolder != null) {
        selectedHolder.selectMark.setVisibility(View.GONE);
      }

      selectedHolder = holder;
      holder.selectMark.setVisibility(View.VISIBLE);
      holder.selectMark.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_selected), PorterDuff.Mode.MULTIPLY);
    }

    selectedPosition = position;
  }

  @Override
  public int getItemCount() {
    return colors.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindColor((ColorViewHolder) holder, position);
  }

  public void bindColor(ColorViewHolder holder, int position) {

    // The section's count is passed to getColor, the same call used with R.color ids elsewhere.
    final ShapeDrawable shape = ResourceHelper.createCircleDrawable(ResourceHelper.getColor(colors.get(position).getColorRes()));
    holder.colorView.setBackground(shape);

    // position is always valid while binding, so the range test only matters through
    // selectedPosition; with selectedPosition 2, only row 2 gets the mark.
    if(selectedPosition == position && (selectedPosition >= 0 && selectedPosition < colors.size())){
      holder.selectMark.setVisibility(View.VISIBLE);
      holder.selectMark.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_selected), PorterDuff.Mode.MULTIPLY);

      // Binding the marked row also reports it to the select listener, so the listener hears of
      // the initial selection; a listener must be set before this row is bound.
      selectListener.onItemSelect(self, colors.get(selectedPosition), selectedPosition);
      selectedHolder = holder;
    } else {
      holder.selectMark.setVisibility(View.INVISIBLE);
    }
    holder.itemView.setOnClickListener(ColorClickListener.create(this, position, holder));
  }

  public ColorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_color, parent, false);
    return new ColorViewHolder(v);
  }

  public static class ColorViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout colorView;
    public ImageView selectMark;

    public ColorViewHolder(View itemView) {
      super(itemView);
      colorView = (FrameLayout) itemView.findViewById(R.id.colorPicker);
      selectMark = (ImageView) itemView.findViewById(R.id.colorSelectMark);
    }

  }

}
