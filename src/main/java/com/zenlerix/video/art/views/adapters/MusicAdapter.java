/*
 * Shows MusicTrack rows in a RecyclerView and keeps at most one row highlighted as selected.
 * bindItem fills the name and duration, restores the highlight on the row whose position matches
 * selectedPosition, and attaches fresh listeners. onItemClick reports a row choice to the
 * inherited selectListener and moves the highlight. notifyMusicSelected passes a single track to a
 * separate OnMusicSelectedListener. selectedPosition and selectedHolder together track the
 * highlight; selectedPosition changes only in onItemClick, and selectedHolder only in onItemClick
 * and bindItem.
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
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;

public class MusicAdapter extends SelectableAdapter {

    /**
     * The list is held by reference and positions index straight into it, so it must not change
     * without the adapter being notified.
     */
    public ArrayList<MusicTrack> items;
    /**
     * Holds the holder now showing the highlight, so the next selection change can switch it off
     * without a rebind.
     */
    private ViewHolder selectedHolder;
    /**
     * -1 means no row is selected, because it never equals a valid adapter position.
     */
    private int selectedPosition = -1;

    /**
     * This is separate from the inherited selectListener. It receives only a MusicTrack, through
     * notifyMusicSelected.
     */
    private OnMusicSelectedListener musicSelectListener;
    public interface OnMusicSelectedListener {
        void onMusicSelected(MusicTrack track);
    }

    public void setOnMusicSelectedListener(OnMusicSelectedListener listener) {
        this.musicSelectListener = listener;
    }

    public MusicAdapter(ArrayList<MusicTrack> items) {
        this.items = items;
    }

    /**
     * Reports the tap to the inherited listener first, then moves the highlight. Tapping the
     * row that is already highlighted leaves the selection state unchanged.
     */
    void onItemClick(int position, ViewHolder viewHolder, View view) {
        // The null check lets the adapter work without a listener. The item is looked up by the
        // clicked position before the highlight moves.
        if (selectListener != null) {
            this.selectListener.onItemSelect(self, items.get(position), position);
        }

        // Move the selection highlight to the clicked holder
        if (selectedPosition != position) {
            // selectedHolder stays null until the first selection, or until the selected row is
            // bound, so there may be nothing to switch off.
            if (selectedHolder != null) {
                updateSelectionState(selectedHolder, false);
            }
            selectedHolder = viewHolder;
            selectedPosition = position;
            updateSelectionState(selectedHolder, true);
        }
    }

    void notifyMusicSelected(MusicTrack track, View view) {
        // With no listener set, the track is dropped without error.
        if (musicSelectListener != null) {
            this.musicSelectListener.onMusicSelected(track);
        }
    }

    /**
     * Toggles three views together, so a row shows either the equalizer and select button or the
     * duration. INVISIBLE keeps the button's layout space when unselected, while the equalizer and
     * duration swap with GONE.
     */
    void updateSelectionState(ViewHolder viewHolder, boolean selected) {
        viewHolder.mEqualizer.setVisibility(selected ? View.VISIBLE : View.GONE);
        viewHolder.mMusicDuration.setVisibility(selected ? View.GONE : View.VISIBLE);
        viewHolder.mBtnSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // The title color follows the same flag, using the two color resources looked up through
        // ResourceHelper.
        if (selected) {
            viewHolder.mMusicName.setTextColor(ResourceHelper.getColor(R.color.ve_music_item_title_selected));
        } else {
            viewHolder.mMusicName.setTextColor(ResourceHelper.getColor(R.color.ve_music_item_title_unselected));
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
        MusicTrack track = items.get(position);

        holder.mMusicName.setText(track.getName());
        holder.mMusicDuration.setText(track.getFormattedDuration());

        // A recycled holder may still show another row's state, so both branches set it
        // explicitly. The selected row's holder is also recorded, so a later onItemClick can
        // switch it off.
        if (position == selectedPosition) {
            updateSelectionState(holder, true);
            selectedHolder = holder;
        } else {
            updateSelectionState(holder, false);
        }
        // Listeners are replaced on every bind so they carry this bind's position, holder and
        // track. The position is fixed at bind time, so inserts or removals need a rebind for
        // clicks to stay correct.
        holder.itemView.setOnClickListener(MusicItemClickListener.create(this, position, holder));
        holder.mBtnSelect.setOnClickListener(MusicSelectClickListener.create(this, track));
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself, while parent still supplies
     * the layout params.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_music, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The ids and field types must match the item_music layout, because ButterKnife.bind fails on
     * a required view it cannot find.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicDuration)
        TextView mMusicDuration;
        @BindView(R.id.musicName)
        TextView mMusicName;
        @BindView(R.id.musicAdd)
        TextView mBtnSelect;
        @BindView(R.id.equalizer)
        View mEqualizer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
