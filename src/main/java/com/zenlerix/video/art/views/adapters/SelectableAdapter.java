/*
 * Base adapter holding three optional row listeners, for select, click and long click, which
 * subclasses call with the adapter, the row's item and its position. Each setter replaces the
 * previous listener, and passing null clears it.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;

public abstract class SelectableAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  protected OnItemSelectListener selectListener;
  protected OnItemClickListener clickListener;
  protected OnItemLongClickListener longClickListener;

  protected SelectableAdapter self = this;

  public void setOnItemSelectListener(OnItemSelectListener listener){
    this.selectListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener){
    this.longClickListener = listener;
  }

  public void setOnItemClickListener(OnItemClickListener listener){
    this.clickListener = listener;
  }

  /**
   * item arrives as Object, so a listener casts it to the element type of the adapter that called
   * it, such as MediaSection or MediaProbe.
   */
  public interface OnItemSelectListener {
    void onItemSelect(RecyclerView.Adapter adapter, Object item, int pos);
  }

  public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.Adapter adapter, Object item, int pos);
  }

  public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, Object item, int pos);
  }
}
