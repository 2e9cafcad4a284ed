/*
 * Edits the font and color of a text sticker. Two tabs switch one grid list between a font
 * adapter, built from the fonts asset folder, and a color adapter over a fixed palette; picking an
 * item applies it to the current sticker. On view creation the lists and adapters are built first,
 * then the tabs are added and the remembered tab is selected, and only then is the sticker chosen,
 * because a new sticker takes the first font and the first color. The current sticker is the
 * selected one while its controls are visible, otherwise a newly added one; applyEdit hides its
 * controls and resetEdit removes it.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.media.LabeledValue;
import com.zenlerix.video.art.media.MediaSection;
import com.zenlerix.video.art.util.AssetUtils;
import com.zenlerix.video.art.views.adapters.ColorAdapter;
import com.zenlerix.video.art.views.adapters.FontAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.widget.sticker.ShapeSticker;

import java.util.ArrayList;

public class TextFormatFragment extends BaseEditFragment implements TabLayout.OnTabSelectedListener,
        SelectableAdapter.OnItemSelectListener {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.text_recycleview)
    RecyclerView mTextRecyclerView;

    int[] tabTitles = {R.string.font, R.string.color};

    private Context context;
    private int selectedTab;

    private ArrayList<LabeledValue> fontList;
    private ArrayList<MediaSection> colorList;

    private SelectableAdapter fontAdapter;
    private SelectableAdapter colorAdapter;
    private StickerManager stickerManager;

    /**
     * Each asset name becomes a path under fonts/ plus a label cut at the first dot, so
     * "Sample.ttf" is labeled "Sample". Every name needs a dot, or substring throws on index -1.
     * When the listing is null, the list stays empty and no font adapter is created.
     */
    private void loadFonts() {
        String[] fontArray = AssetUtils.listAssets("fonts");
        // Clearing first stops a second view creation from duplicating entries, because the list
        // lives as long as the fragment.
        fontList.clear();
        if (fontArray != null) {
            for (String font : fontArray) {
                fontList.add(new LabeledValue("fonts/" + font, font.substring(0, font.indexOf("."))));
            }
            fontAdapter = new FontAdapter(fontList, 0);
            fontAdapter.setOnItemSelectListener(this);
            mTextRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * Builds a fixed palette of 16 colors; white, at index 0, is the color ensureSticker gives a
     * new sticker.
     */
    private void loadColors() {
        colorList.clear();
        colorList.add(new MediaSection(R.color.white, "white"));
        colorList.add(new MediaSection(R.color.yellow, "yellow"));
        colorList.add(new MediaSection(R.color.fuchsia, "fuchsia"));
        colorList.add(new MediaSection(R.color.red, "red"));
        colorList.add(new MediaSection(R.color.silver, "silver"));
        colorList.add(new MediaSection(R.color.gray, "gray"));
        colorList.add(new MediaSection(R.color.olive, "olive"));
        colorList.add(new MediaSection(R.color.purple, "purple"));
        colorList.add(new MediaSection(R.color.maroon, "maroon"));
        colorList.add(new MediaSection(R.color.aqua, "aqua"));
        colorList.add(new MediaSection(R.color.lime, "lime"));
        colorList.add(new MediaSection(R.color.teal, "teal"));
        colorList.add(new MediaSection(R.color.green, "green"));
        colorList.add(new MediaSection(R.color.blue, "blue"));
        colorList.add(new MediaSection(R.color.navy, "navy"));
        colorList.add(new MediaSection(R.color.black, "black"));
        colorAdapter = new ColorAdapter(colorList, 0);
        colorAdapter.setOnItemSelectListener(this);
        mTextRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupTabs() {
        // Icon order must match selectTab: tab 0 shows fonts and tab 1 shows colors.
        int[] tabIcons = {R.drawable.ic_tab_font, R.drawable.ic_font_tab};
        for (int i = 0; i < tabIcons.length; i++) {
            // The tab view is inflated with a null parent, so it takes no layout params from a
            // container.
            View tabCustomView = getActivity().getLayoutInflater().inflate(R.layout.view_custom_tab, null);
            ((ImageView) tabCustomView.findViewById(R.id.tabIcon)).setImageResource(tabIcons[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabCustomView));
        }
    }

    /**
     * Both tabs use a new 4-column grid. An index other than 0 or 1 changes no adapter, but it is
     * still stored in selectedTab.
     */
    private void selectTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                mTextRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                mTextRecyclerView.setAdapter(fontAdapter);
                break;
            case 1:
                mTextRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                mTextRecyclerView.setAdapter(colorAdapter);
                break;
        }
        selectedTab = tabIndex;
    }

    /**
     * Order matters: the listener is attached before the tabs are added, and both loads run before
     * selectTab so the adapter it attaches has already been created.
     */
    private void setupViews(View rootView) {
        mTabLayout.setOnTabSelectedListener(this);
        loadFonts();
        loadColors();
        setupTabs();
        selectTab(selectedTab);
    }

    private ShapeSticker currentSticker;

    /**
     * A selected sticker with hidden controls counts as finished, so a fresh sticker is created
     * instead of editing it; a selected sticker is otherwise cast to ShapeSticker.
     */
    private void ensureSticker(){
        if (stickerManager.getSelectedSticker() == null
                || stickerManager.getSelectedSticker().isControlsHidden()) {
            currentSticker = new ShapeSticker(getActivity());
            // A new sticker starts with placeholder text and the first color and font, so both
            // lists must already be filled when this runs.
            currentSticker.setText("Input text!!!");
            currentSticker.setColor(colorList.get(0));
            currentSticker.setFont(fontList.get(0));
            stickerManager.addSticker(currentSticker);
        } else {
            currentSticker = (ShapeSticker) stickerManager.getSelectedSticker();
        }
    }

    /**
     * The lists are created here, not in onCreateView, so loadFonts and loadColors clear and
     * refill the same instances each time.
     */
    public TextFormatFragment() {
        confirmOnExit = false;
        primaryCode = 4;
        secondaryCode = 4;
        selectedTab = 0;

        fontList = new ArrayList<>();
        colorList = new ArrayList<>();

        stickerManager = StickerManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run before ensureSticker, which reads the first entries of both lists.
        rootView = inflater.inflate(R.layout.fragment_text_format, container, false);
        ButterKnife.bind(this, rootView);
        setupViews(rootView);
        ensureSticker();
        return rootView;
    }

    @Override
    public void applyEdit() {
        // currentSticker is null only before the view is created or after resetEdit.
        if (currentSticker != null) {
            currentSticker.hideControls();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hides the video player's controller as soon as the fragment attaches, before its view
        // exists.
        EditorToolManager.getInstance().getVideoFragment().hideController();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only positions 0 and 1 react; they match the two tabs added in setupTabs.
        switch (tab.getPosition()) {
            case 0:
                selectTab(0);
                break;
            case 1:
                selectTab(1);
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
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int position) {
        // The type of data decides the property: a LabeledValue from the font list sets the font,
        // and anything else is cast to MediaSection and used as a color. currentSticker is set in
        // onCreateView, so selections rely on that having run.
        if (data instanceof LabeledValue) {
            currentSticker.setFont((LabeledValue) data);
        } else {
            currentSticker.setColor((MediaSection) data);
        }
    }

    @Override
    public void resetEdit() {
        // Clearing the reference makes a later applyEdit do nothing.
        stickerManager.removeSticker(currentSticker);
        currentSticker = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
