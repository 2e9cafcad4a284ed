/*
 * Lets the user reorder and trim the videos picked for merging, preview them, and build the merge
 * arguments before opening the share screen. onCreate binds the views and calls initMergeFragment,
 * which closes the screen when fewer than two videos are selected. Otherwise it takes the video
 * fragment from the EditorToolManager singleton and builds the horizontal clip strip. Drag moves
 * and removals change selectedVideos in place, then refresh both the adapter and the fragment's
 * path and list, so the strip and the preview keep the same order.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.views.adapters.DragSortHelper;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.VideoSelectedAdapter;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;

import java.util.ArrayList;
import java.util.Locale;

public class MergeActivity extends BaseActivity
        implements SelectableAdapter.OnItemLongClickListener,
        SelectableAdapter.OnItemClickListener {

    @BindView(R.id.selected_items)
    RecyclerView selectedRecyclerView;
    @BindView(R.id.tool_title)
    TextView mtvToolTitle;



    /**
     * Runs after the dialog is confirmed while exactly two videos are selected; one would be left,
     * so the screen finishes instead of refreshing the preview.
     */
    void onRemoveConfirmed(Object item, DialogInterface dialog, int which) {
        selectedVideos.remove(item);
        selectedAdapter.notifyDataSetChanged();
        finish();
    }

    
    /**
     * Must run after videoFragment is set, because the move callback below calls into it.
     */
    private void setupClipStrip() {
        selectedRecyclerView.setVisibility(View.VISIBLE);
        dragHelper = new DragSortHelper(selectedRecyclerView);
        // The thumbnail id is given to the helper as the item's handle view.
        dragHelper.setViewHandleId(R.id.video_thumb);
        dragHelper.setFloatingAlpha(0.4f);
        dragHelper.setFloatingBgColor(getResources().getColor(R.color.viva_orange));
        dragHelper.setAutoScrollSpeed(0.3f);
        dragHelper.setAutoScrollWindow(0.1f);

        selectedAdapter = new VideoSelectedAdapter(this, selectedVideos);
        selectedAdapter.setOnItemClickListener(this);
        // The listener is set on the class itself, and onDestroy sets it back to null.
        MediaProbe.setListener(selectedAdapter);
        selectedAdapter.enableEditMode(true);
        selectedAdapter.setOnItemLongClickListener(this);
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        dragHelper.setOnItemMovedListener(new DragSortHelper.ItemMoveListener() {
            @Override
            public void onItemMoved(int fromPos, int toPos) {
                Logger.debug("onItemMoved " + fromPos + " to " + toPos);
                MediaProbe probe = selectedVideos.remove(fromPos);
                selectedVideos.add(toPos, probe);
                selectedAdapter.notifyDataSetChanged();
                // The first clip may have changed, so the preview restarts from index 0 with the
                // reordered list.
                videoFragment.setVideoPath(selectedVideos.get(0).getPath());
                videoFragment.setVideoList(selectedVideos);
            }
        });

        dragHelper.setOnDragStateChangedListener(new DragSortHelper.DragStateListener() {
            @Override
            public void onDragStart() {
                Logger.debug("Drag Start");
            }

            @Override
            public void onDragStop() {
                Logger.debug("Drag Stop");
            }
        });

        // The helper is attached as decoration, touch listener and scroll listener, so it can draw
        // the dragged item, take the touches and follow scrolling.
        selectedRecyclerView.addItemDecoration(dragHelper);
        selectedRecyclerView.addOnItemTouchListener(dragHelper);
        selectedRecyclerView.setOnScrollListener(dragHelper.getScrollListener());
    }

    private void initMergeFragment() {
        // A null list or one with fewer than two videos cannot be merged, so the screen closes
        // before any view or fragment is set up.
        if (selectedVideos == null || selectedVideos.size() < 2) {
            finish();
        } else {
            mtvToolTitle.setText(R.string.main_title_merge);

            // The singleton is reset before its video fragment is taken, so this screen starts
            // from the manager's reset state.
            toolManager = EditorToolManager.getInstance();
            toolManager.reset();
            videoFragment = toolManager.getVideoFragment();
            videoFragment.enableController();
            videoFragment.setVideoPath(selectedVideos.get(0).getPath());
            videoFragment.setVideoList(selectedVideos);

            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, videoFragment).commit();
            // Runs after the fragment has its path and list.
            setupClipStrip();
        }
    }
	
    private EditorToolManager toolManager;
    
    private VideoViewFragment videoFragment;
    DragSortHelper dragHelper;
    
    @OnClick (R.id.tool_ok)
    public void onConfirm() {
        // The merge arguments are built before the share screen is opened.
        buildMergeConfig();
		Intent mergeIntent = new Intent(MergeActivity.this, ShareActivity.class);
		startActivity(mergeIntent);
    }
	
    @OnClick (R.id.tool_back)
    public void onBack() {
        finish();
    }
	

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
        // A tap starts dragging that clip instead of opening it.
        dragHelper.startDrag(position);
    }
	
    VideoSelectedAdapter selectedAdapter;
	@Override
    public void onItemLongClick(final RecyclerView.Adapter adapter, final Object item, final int position) {
        if (selectedVideos.size() == 2) {
            // Merging needs at least two videos, so removing one more closes the screen after confirmation
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("").setMessage(R.string.merge_remove_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onRemoveConfirmed(item, dialog, which)).create().show();
        } else {
            // Removal goes by object. At least three videos were selected to reach here, so two or
            // more remain and get(0) exists.
            selectedVideos.remove(item);
            selectedAdapter.notifyDataSetChanged();
            videoFragment.setVideoPath(selectedVideos.get(0).getPath());
            videoFragment.setVideoList(selectedVideos);

        }
    }
	
	//region OVERRIDE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FilterManager is reset before the layout is set and bound.
        FilterManager.getInstance().reset();
        setContentView(R.layout.activity_merge);

        // Binding must come before initMergeFragment, which uses mtvToolTitle and
        // selectedRecyclerView.
        ButterKnife.bind(this);
        initMergeFragment();
	}
    
    @Override
    public void onPermissionGranted(int requestCode) {
    }
    
    @Override
    protected void startIntroAnimation() {
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {
        // videoFragment stays null when the screen finished early because too few videos were
        // selected.
        if(videoFragment != null) {
            videoFragment.stopPlayback();
        }
        // This undoes the listener set in setupClipStrip, so MediaProbe stops calling this screen's
        // adapter.
        MediaProbe.setListener(null);
        super.onDestroy();
    }
	
    //endregion
	
    
    public void buildMergeConfig() {
        // For inputs a and b, params become -y -i a -i b -filter_complex
        // "[0:v]scale…[v0];[1:v]scale…[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a]" -map [v]
        // -map [a] -movflags +faststart.
        StringBuilder mapInfo = new StringBuilder();
        StringBuilder concatInfo = new StringBuilder();
        ArrayList<String> params = new ArrayList<>();
        int index = 0;
        params.add("-y");
        for (MediaProbe probe : selectedVideos) {
            params.add("-i");
            params.add(probe.getPath());
            // Scale and pad every input to 480x640 before concatenating video and audio streams
            mapInfo.append(String.format(Locale.US, "[%d:v]scale=480:640:force_original_aspect_ratio=decrease,pad=480:640:(ow-iw)/2:(oh-ih)/2[v%d];", index, index));
            // Each input's scaled video label is paired with that same input's audio, in list
            // order.
            concatInfo.append(String.format(Locale.US, "[v%d][%d:a]", index, index));
            ++index;

        }
        // n is the list size, which matches the number of label pairs appended in the loop.
        concatInfo.append(String.format(Locale.US, "concat=n=%d:v=1:a=1[v][a]", selectedVideos.size()));
        // The concat part goes after all per-input chains, so the graph defines every label before
        // it is used.
        mapInfo.append(concatInfo.toString());
        params.add("-filter_complex");
        params.add(mapInfo.toString());
        // Only the concat outputs are mapped into the result.
        params.add("-map");
        params.add("[v]");
        params.add("-map");
        params.add("[a]");
        params.add("-movflags");
        params.add("+faststart");

        StringBuilder builder = new StringBuilder();
        for (String str : params) {
            builder.append(str + " ");
        }

        ExportConfig config = new ExportConfig(2);
        config.setExtraArgs(params);
        // The duration comes from the shared player manager, not from summing the clips.
        config.setDuration(VideoPlayerManager.getInstance().getDuration());
    }
}
