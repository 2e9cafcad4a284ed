/*
 * Lists folder paths as rows that show the last path segment and a radio button, which is checked
 * for the folder stored in preferences as the save path. A row tap goes to the select listener. A
 * radio tap goes to the folder listener and moves the single checked state by unchecking the
 * previously remembered button. selectedCheck is the state that binding and clicks share, and each
 * bind refreshes its row's check from preferences.
 */
package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends SelectableAdapter {

    private OnFolderSelectedListener listener;

    ArrayList<String> paths;
    /**
     * The radio button taken to be checked. It is set by the first bind that matches the saved
     * path or by a radio click, and stays null until then.
     */
    RadioButton selectedCheck;

    public FolderAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    private void onItemClick(int itemPosition, View v) {

        if (selectListener != null) {
            selectListener.onItemSelect(self, paths.get(itemPosition), itemPosition);
        }
    }

    private void updateCheckState(int position, RadioButton checkBox) {
        String path = paths.get(position);
        // Falls back to Constants.MOVIES_DIRECTORY when no preference is stored. Only an exact
        // string match checks the row, so a trailing separator in one value and not the other
        // means no match.
        String savedPath = PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY);
        if (savedPath.equals(path)) {
            checkBox.setChecked(true);
            // Only the first matching button is remembered; later binds of the same path leave it
            // in place.
            if (selectedCheck == null)
                selectedCheck = checkBox;
        } else
            checkBox.setChecked(false);
    }

    private void onCheckClick(int itemPosition, ViewHolder viewHolder, View v) {
        if (listener != null)
            listener.onFolderSelected(paths.get(itemPosition));

        // Tapping the button already remembered changes nothing. Otherwise the old button is
        // unchecked, so only one radio shows as checked.
        if (selectedCheck != viewHolder.mFolderCheck) {
            if (selectedCheck != null)
                selectedCheck.setChecked(false);
            selectedCheck = viewHolder.mFolderCheck;
        }
    }

    // Let the click listeners reach the private handlers
    static void performItemClick(FolderAdapter adapter, int itemPosition, View v) {
        adapter.onItemClick(itemPosition, v);
    }

    static void performCheckClick(FolderAdapter adapter, int itemPosition, ViewHolder viewHolder, View v) {
        adapter.onCheckClick(itemPosition, viewHolder, v);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFolder((ViewHolder) viewHolder, position);
    }

    public void bindFolder(ViewHolder holder, int position) {
        String path = paths.get(position);
        // Keeps the text after the last separator, e.g. /storage/Movies/Clips gives Clips. A path
        // with no separator shows whole, because lastIndexOf returns -1 and the substring then
        // starts at 0.
        String folder = path.substring(path.lastIndexOf(File.separator) + 1, path.length());

        updateCheckState(position, holder.mFolderCheck);
        holder.mFolderName.setText(folder);

        holder.itemView.setOnClickListener(FolderItemClickListener.create(this, position));
        holder.mFolderCheck.setOnClickListener(FolderCheckClickListener.create(this, position, holder));
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new ViewHolder(v);
    }

    public interface OnFolderSelectedListener {

        public void onFolderSelected(String path);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.folder_name)
        TextView mFolderName;
        @BindView(R.id.folder_checked)
         RadioButton mFolderCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces the layout's radio button visible on every folder row.
            mFolderCheck.setVisibility(View.VISIBLE);
        }
    }
}
