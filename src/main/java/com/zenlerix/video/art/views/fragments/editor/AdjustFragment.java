/*
 * Presents six image adjustments as a horizontal tool list and drives the shared adjust shader
 * that FilterManager returns from getPrelude. Picking a tool points the shader at one parameter,
 * loads that parameter's percent into the seek bar and animates the edit frame in. Dragging writes
 * the percent back to the shader and posts playback events that carry a readable value. Save hides
 * the frame and keeps the change, while cancel first restores the current parameter. onAttach must
 * run before any selection or seek callback, since they all use the shader it fetches.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.media.model.PlaybackEvent;
import com.zenlerix.video.art.shader.adjust.AdjustShaderSource;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.ToolAdapter;

import java.util.ArrayList;

public class AdjustFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener, SelectableAdapter.OnItemSelectListener{

    @BindView(R.id.adjustseekbar)
    SeekBar mAdjustSeekbar;
    @BindView(R.id.edit_stub)
    ViewStub mEditStub;
    @BindView(R.id.edit_frame)
    LinearLayout mEditFrame;
    private Context context = MainApplication.getInstance();
    private Animation hideAnimation;
    private Animation showAnimation;
    private ArrayList<ToolItem> tools = new ArrayList<>();
    private AdjustShaderSource adjuster;
    /**
     * String resource id of the chosen tool's title, used to label the value while dragging; it
     * stays 0 until a tool is selected.
     */
    private int selectedTool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_adjust, container, false);
            ButterKnife.bind(this, rootView);
            initAnimations();
            setupToolList();
        }
        return rootView;
    }

    @Override
    public void applyEdit() {
        // Values are already written to the shader while dragging, so applying only asks
        // FilterManager to refresh the active filter.
        FilterManager.getInstance().refreshActive();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adjuster = FilterManager.getInstance().getPrelude();
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int position) {
        ToolItem item = (ToolItem) data;
        // Each tool icon selects the matching parameter of the adjust shader
        switch (item.getIconRes()){
            case R.drawable.ic_brightness:
                adjuster.setParamIndex(0);
                break;
            case R.drawable.ic_contrast:
                adjuster.setParamIndex(1);
                break;
            case R.drawable.ic_saturation:
                adjuster.setParamIndex(2);
                break;
            case R.drawable.ic_vibrance:
                adjuster.setParamIndex(3);
                break;
            case R.drawable.ic_shadow:
                adjuster.setParamIndex(4);
                break;
            case R.drawable.ic_hue:
                adjuster.setParamIndex(5);
                break;
        }
        // The switch matches icons rather than list positions, so the list order can differ from
        // the parameter numbering: hue is fourth in the list but is parameter 5.
        selectedTool = item.getTitleRes();
        // This runs after setParamIndex, so the seek bar shows the newly selected parameter's
        // percent rather than the previous one.
        refreshProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       // Progress runs from 0 to 100 because initAnimations sets that maximum; this also fires
       // when refreshProgress sets the bar, not only on user drags.
       adjuster.setPercent(progress);
       // The label joins the tool title with the shader's resulting value at two decimals, so a
       // value of 0.5 becomes "<title>: 0.50".
       BusUtils.postEvent(new PlaybackEvent(PlaybackEvent.PlaybackState.TRACKING, String.format("%s: %s", getString(selectedTool),
               String.format("%.2f", adjuster.getCurrentValue()))));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // START and STOP bracket the TRACKING events of one drag.
        BusUtils.postEvent(new PlaybackEvent(PlaybackEvent.PlaybackState.START, null));

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BusUtils.postEvent(new PlaybackEvent(PlaybackEvent.PlaybackState.STOP, null));

    }

    @OnClick(R.id.adjust_save)
    public void saveClick() {
        mEditFrame.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.adjust_cancel)
    public void cancelClick() {
        // Restores only the currently selected parameter before hiding the frame; the other
        // parameters keep their edits.
        adjuster.resetCurrent();
        mEditFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public void resetEdit() {
        // Unlike cancelClick, this resets every parameter and then refreshes the active filter so
        // the cleared values show.
        adjuster.reset();
        FilterManager.getInstance().refreshActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupToolList() {
        tools.add(new ToolItem(R.drawable.ic_brightness, R.string.str_brightness, null));
        tools.add(new ToolItem(R.drawable.ic_contrast, R.string.str_contrast, null));
        tools.add(new ToolItem(R.drawable.ic_saturation, R.string.str_saturation, null));
        tools.add(new ToolItem(R.drawable.ic_hue, R.string.str_hue, null));
        tools.add(new ToolItem(R.drawable.ic_vibrance, R.string.str_vibrance, null));
        tools.add(new ToolItem(R.drawable.ic_shadow, R.string.str_shadow, null));
        mEditStub.setLayoutResource(R.layout.stub_tools);
        // inflate replaces the stub with the stub_tools layout and returns that view, which holds
        // the tool list.
        View mSubView = mEditStub.inflate();
        RecyclerView mRecyclerView = (RecyclerView)  mSubView.findViewById(R.id.toolRecycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each item selection calls back onItemSelect on this fragment.
        SelectableAdapter<ToolAdapter.ToolViewHolder> adapter = new ToolAdapter(tools, 0);
        adapter.setOnItemSelectListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void refreshProgress() {
        mAdjustSeekbar.setProgress(adjuster.getPercent());
        playFrameAnimation();
    }

    private void playFrameAnimation() {
        // Dropping to GONE before VISIBLE and then starting showAnimation replays the entrance
        // each time a tool is picked, even when the frame is already showing.
        mEditFrame.setVisibility(View.GONE);
        mEditFrame.setVisibility(View.VISIBLE);
        mEditFrame.startAnimation(showAnimation);
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_hide);
        mAdjustSeekbar.setOnSeekBarChangeListener(this);
        // A maximum of 100 matches the percent scale passed to setPercent and read from
        // getPercent.
        mAdjustSeekbar.setMax(100);
    }
}
