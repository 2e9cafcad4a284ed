/*
 * Lists the videos recorded in VideoStore and lets the user preview, share or delete each one.
 * onCreate binds views, then setupViews wires the toolbar and adapter and loads every stored video
 * into videos. Adapter callbacks arrive as positions into videos. A delete goes through a
 * confirmation dialog, then updates VideoStore, the list and the media scanner together.
 * updateEmptyView swaps the list for the empty view whenever videos becomes empty.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.data.VideoStore;
import com.zenlerix.video.art.media.VideoInfo;
import com.zenlerix.video.art.util.ActivityHelper;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.views.adapters.StudioAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudioActivity extends BaseActivity implements StudioAdapter.OnItemActionListener {

    @BindView(R.id.adView)
    LinearLayout mAdView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.emptyView)
    ViewGroup mEmptyView;
    @BindView(R.id.emptyText)
    TextView mEmptyText;
    @BindView(R.id.studio_recycleview)
    ListView mListView;

    ImageView toolbarOption;
    StudioAdapter adapter;
    private boolean adEnabled = PrefsHelper.getBoolean("ad_studio", true);
    boolean gridMode = false;
    /**
     * The list shown by the adapter; positions from adapter callbacks index into it.
     */
    List<VideoInfo> videos = new ArrayList<>();

    /**
     * Reads the path before removing the entry, because afterwards the position points at a
     * different video or past the end.
     */
    void deleteVideo(int position, DialogInterface dialog, int which) {
        String path = videos.get(position).getPath();
        VideoStore.getInstance(this).remove(videos.get(position));
        videos.remove(position);
        adapter.notifyDataSetChanged();
        // Rescanning the removed path lets the media store refresh its record of that file; the
        // callback only logs.
        MediaScannerConnection.scanFile(MainApplication.getInstance(),
                new String[]{path}, null,
                StudioActivity::onMediaScanned);
        // Deleting the last video switches the screen to the empty view.
        updateEmptyView();
    }

    void closeOnClick(View unused) {
        finish();
    }

    static void onMediaScanned(String path, Uri uri) {
        Logger.debug("Scan completed: " + path + ", uri: " + uri);
    }

    private void setupWindow() {

    }

    private void setupViews() {
        setSupportActionBar(mToolbar);
        ActivityHelper.setupBackButton(this, this::closeOnClick);

        // The option icon is hidden; with gridMode false it gets the reorder icon.
        toolbarOption = (ImageView) mToolbar.findViewById(R.id.toolbarOption);
        toolbarOption.setVisibility(View.GONE);
        if (gridMode) toolbarOption.setImageResource(R.drawable.ic_view_module_white_24dp);
        else toolbarOption.setImageResource(R.drawable.ic_reorder_white_24dp);

        adapter = new StudioAdapter(this, videos);
        adapter.setOnItemActionListener(this);
        mListView.setAdapter(adapter);
        // Videos load only after the adapter is attached, so its change notification reaches the
        // list.
        loadVideos();
    }

    private void loadVideos() {
        // Appends to videos, so it relies on the list being empty; it runs once, from setupViews.
        videos.addAll(VideoStore.getInstance(this).getAll());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (videos.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio);
        ButterKnife.bind(this);

        setupViews();

        setupWindow();
    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onItemDeleteClick(int position) {
        // A position at or past the end of videos is logged and ignored, and no dialog opens.
        if (position >= videos.size()) {
            Logger.debug("Can't delete photo at " + position);
            return;
        }

        // Cancel closes the dialog with no change; only OK calls deleteVideo with the same
        // position.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> deleteVideo(position, dialog, which))
                .create().show();
    }

    @Override
    public void onItemShareClick(int position) {
        // Sends the file as video/mp4 through a file Uri, and the chooser lists every app that
        // accepts it.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("video/mp4");

        Uri uri = Uri.fromFile(new File(videos.get(position).getPath()));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.ve_studio_share_title)));
    }

    @Override
    public void onItemImageClick(int position) {
        String path = videos.get(position).getPath();
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("video_path", path);
        startActivity(intent);
    }

}
