/*
 * Lets the user draw over the video: onAttach adds a drawing overlay to the player, and three tabs
 * switch between colour choice, brush and eraser. The seek bar sets the stroke size for the active
 * mode and mirrors it in a circular preview whose width and height equal that size. applyEdit
 * copies the overlay's bitmap and layout into a DrawSticker, removes the overlay and hands the
 * sticker to StickerManager. resetEdit only removes the overlay, which drops the drawing. In the
 * fragment lifecycle onAttach runs before onCreateView, so the overlay exists by the time any view
 * callback uses it.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.media.MediaSection;
import com.zenlerix.video.art.util.ResourceHelper;
import com.zenlerix.video.art.views.adapters.ColorAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.widget.overlay.DrawOverlay;
import com.zenlerix.video.art.widget.sticker.DrawSticker;

import java.util.ArrayList;

public class DrawFormatFragment extends BaseEditFragment implements TabLayout.OnTabSelectedListener,
        SeekBar.OnSeekBarChangeListener, SelectableAdapter.OnItemSelectListener {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.color_recycleview)
    RecyclerView mColorRecyclerView;
    @BindView(R.id.edit_frame)
    LinearLayout editFrame;
    @BindView(R.id.adjustseekbar)
    SeekBar editSeekbar;
    @BindView(R.id.drawMaxView)
    View maxDrawView;

    private ArrayList<MediaSection> colors = new ArrayList<>();
    /**
     * Within this class only the length is read, and it sets how many tabs setupTabs creates.
     */
    int[] tabTitles = new int[]{R.string.color, R.string.str_draw, R.string.erase};
    DrawOverlay overlay;
    private SelectableAdapter colorAdapter;
    /**
     * Brush and eraser sizes are kept separately, so switching tabs restores each mode's last
     * size.
     */
    private int brushSize;
    private int eraseSize;

    public DrawFormatFragment(){
        confirmOnExit = false;
        primaryCode = 13;
        secondaryCode = 13;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_draw, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    private void setupTabs() {
        // Each tab's custom view holds only an icon; tabIcons[i] must exist for every index of
        // tabTitles.
        int[] tabIcons = new int[]{R.drawable.ic_font_tab, R.drawable.ic_brush_tab, R.drawable.ic_erase_tab};
        for (int i = 0; i < tabTitles.length; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_custom_tab, null);
            ((ImageView) view.findViewById(R.id.tabIcon)).setImageResource(tabIcons[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
        }
    }

    private void setupColors() {
        colors.add(new MediaSection(R.color.white, "white"));
        colors.add(new MediaSection(R.color.yellow, "yellow"));
        colors.add(new MediaSection(R.color.fuchsia, "fuchsia"));
        colors.add(new MediaSection(R.color.red, "red"));
        colors.add(new MediaSection(R.color.silver, "silver"));
        colors.add(new MediaSection(R.color.gray, "gray"));
        colors.add(new MediaSection(R.color.olive, "olive"));
        colors.add(new MediaSection(R.color.purple, "purple"));
        colors.add(new MediaSection(R.color.maroon, "maroon"));
        colors.add(new MediaSection(R.color.aqua, "aqua"));
        colors.add(new MediaSection(R.color.lime, "lime"));
        colors.add(new MediaSection(R.color.teal, "teal"));
        colors.add(new MediaSection(R.color.green, "green"));
        colors.add(new MediaSection(R.color.blue, "blue"));
        colors.add(new MediaSection(R.color.navy, "navy"));
        colors.add(new MediaSection(R.color.black, "black"));
        colorAdapter = new ColorAdapter(colors, 0);
        colorAdapter.setOnItemSelectListener(this);
        // Sixteen colours in four columns form a four by four grid.
        mColorRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 4));
        mColorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mColorRecyclerView.setAdapter(colorAdapter);
    }

    private void initViews(){
        // The listener is registered before setupTabs because the first tab added to a TabLayout
        // becomes selected and reports onTabSelected, which here shows the colour list for tab 0.
        mTabLayout.setOnTabSelectedListener(this);
        editSeekbar.setOnSeekBarChangeListener(this);
        setupColors();
        setupTabs();
        // The preview starts as a white circle, and only its size changes later.
        maxDrawView.setBackground(ResourceHelper.createCircleDrawable(ResourceHelper.getColor(R.color.white)));
        editSeekbar.setMax(100);
        // A size of 10 is the smallest value onProgressChanged produces, matching a seek bar
        // position of 0.
        brushSize = 10;
        eraseSize = 10;

    }

    @Override
    public void applyEdit() {
        // The bitmap and layout params are read from the overlay before removePlayerOverlay runs,
        // so the sticker gets the drawing and its placement on the video.
        Bitmap content = overlay.getBitmap();
        ViewGroup.LayoutParams params = overlay.getLayoutParams();
        DrawSticker ds = new DrawSticker(MainApplication.getInstance());
        ds.setBitmap(content);
        ds.setImageParams(params);
        ds.prepare();
        EditorToolManager.getInstance().getVideoFragment().getVideoView().removePlayerOverlay();
        StickerManager.getInstance().addSticker(ds);
        ds.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        overlay = EditorToolManager.getInstance().getVideoFragment().getVideoView().addPlayerOverlay();
    }

    @Override
    public void resetEdit() {
        // Removing the overlay discards anything drawn since onAttach, and no sticker is created.
        EditorToolManager.getInstance().getVideoFragment().getVideoView().removePlayerOverlay();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The seek bar shows the size minus the minimum size of 10
        switch (tab.getPosition()) {
            case 0:
                overlay.setDrawMode();
                mColorRecyclerView.setVisibility(View.VISIBLE);
                editFrame.setVisibility(View.GONE);
                break;
            case 1:
                // The mode is set before setProgress because setProgress calls onProgressChanged,
                // which stores the size into brushSize or eraseSize according to isEraseMode.
                overlay.setDrawMode();
                // For example, a brushSize of 35 puts the bar at 25.
                editSeekbar.setProgress(brushSize - 10);
                overlay.setSize(brushSize);
                mColorRecyclerView.setVisibility(View.GONE);
                editFrame.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Erase mode comes first, as on tab 1, so that the setProgress callback updates
                // eraseSize.
                overlay.setEraseMode();
                editSeekbar.setProgress(eraseSize-10);
                overlay.setSize(eraseSize);
                editFrame.setVisibility(View.VISIBLE);
                mColorRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With the bar's maximum of 100, size ranges from 10 to 110; a progress of 25 gives 35.
        int size = 10+progress;
        // The overlay's current mode decides which remembered size this change updates.
        if(overlay.isEraseMode()){
            eraseSize = size;
        } else {
            brushSize = size;
        }
        // Layout width and height are in pixels, so the preview circle grows to the stroke size,
        // and requestLayout applies the new size.
        maxDrawView.getLayoutParams().width = size;
        maxDrawView.getLayoutParams().height = size;
        maxDrawView.requestLayout();
        overlay.setSize(size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int position) {
        MediaSection color = (MediaSection) data;
        // The value passed is the colour resource id from the selected MediaSection, not a
        // resolved colour.
        overlay.setColor(color.getColorRes());
    }
}
