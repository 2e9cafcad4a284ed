/*
 * Abstract editing panel for picking a sticker image from asset folders. initTabs turns each
 * subfolder of folderPath into a tab; folderPath is read there but never assigned in this class,
 * so it must be set before the view is first created. Each tab's files are listed into tabItems on
 * first use, and the grid adapter is refilled when a tab is chosen. setupStickerView either reuses
 * the sticker manager's selected sticker or creates one through createStickerView. Item taps swap
 * that sticker's image, and applyEdit or resetEdit then finish or discard it.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.media.PathHolder;
import com.zenlerix.video.art.util.AssetUtils;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.StickerAdapter;
import com.zenlerix.video.art.views.fragments.editor.BaseEditFragment;
import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ItemSelectFragment extends BaseEditFragment
        implements TabLayout.OnTabSelectedListener, SelectableAdapter.OnItemSelectListener {

    /**
     * Cache of asset paths per tab title. initTabs fills the first tab's entry; loadTabItems fills
     * each other tab on its first selection.
     */
    private HashMap<String, ArrayList<PathHolder>> tabItems = new HashMap<>();

    /**
     * Stays null until initTabs runs, and also if listing folderPath returns null; in that case
     * the tabTitles[0] lookup in initContent throws NullPointerException.
     */
    String[] tabTitles = null;

    @BindView(R.id.sticker_item_recycleview)
    RecyclerView mStickerRecyclerView;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    StickerAdapter adapter;
    Context context;

    protected String folderPath;

    private StickerManager stickerManager;
    private Sticker stickerView;

    /**
     * Runs at construction, so context is the application instance rather than a host activity,
     * and the sticker manager is the shared singleton.
     */
    public ItemSelectFragment() {
        super();
        confirmOnExit = false;
        context = MainApplication.getInstance();
        stickerManager = StickerManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // rootView is inherited and survives view recreation, so inflation, binding and tab
        // building happen only once; setupStickerView still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sticker_select, container,
                    false);
            ButterKnife.bind(this, rootView);

            initContent();
        }

        setupStickerView();
        return rootView;
    }

    private void initContent() {
        // The adapter != null check in onTabSelected covers any tab callback that arrives before
        // the adapter below exists.
        mTabLayout.setOnTabSelectedListener(this);
        initTabs();

        // A five-column grid that starts on the first tab's list, which initTabs loaded.
        mStickerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                5));
        adapter = new StickerAdapter(getActivity(), tabItems.get(tabTitles[0]));
        adapter.setOnItemSelectListener(this);
        mStickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mStickerRecyclerView.setAdapter(adapter);
    }

    private void setupStickerView() {
        // Selecting tab 0 refills the adapter through onTabSelected when another tab was active.
        mTabLayout.getTabAt(0).select();

        final ArrayList<PathHolder> list = tabItems.get(tabTitles[0]);
        // A selected sticker whose controls are still visible is taken over for editing. Otherwise
        // a new sticker is created, shown with the first tab's first file, and registered with the
        // manager.
        if(stickerManager.getSelectedSticker() != null && !stickerManager.getSelectedSticker().isControlsHidden()){
            stickerView = stickerManager.getSelectedSticker();
        }else{
            stickerView = createStickerView();
            // list.get(0) needs the first tab's folder to hold at least one file.
            stickerView.setAssetImage(list.get(0).getPath());
            stickerManager.addSticker(stickerView);
        }
    }



    private void initTabs() {
        // Asset subfolder names become the tab titles, in the order listAssets returns them.
        tabTitles = AssetUtils.listAssets(folderPath);
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                // Each tab uses a custom view that shows the title and hides the icon.
                View customTabView = getActivity().getLayoutInflater()
                        .inflate(R.layout.view_custom_tab, null);
                TextView tabTitle = (TextView) customTabView
                        .findViewById(R.id.tabTitle);
                tabTitle.setText(tabTitles[i]);
                tabTitle.setVisibility(View.VISIBLE);

                customTabView.findViewById(R.id.tabIcon).setVisibility(View.GONE);

                TabLayout.Tab tab = mTabLayout.newTab().setCustomView(customTabView);
                mTabLayout.addTab(tab);
            }
            // Only the first tab is preloaded, because initContent builds the adapter from it.
            final ArrayList<PathHolder> list = loadTabItems(tabTitles[0]);
            tabItems.put(tabTitles[0], list);
        }
    }

    private ArrayList<PathHolder> loadTabItems(String title) {
        ArrayList<PathHolder> list;
        list = tabItems.get(title);
        if (list == null) {
            // Example: folderPath "stickers" and title "emoji" give the folder "stickers/emoji"
            // and entries such as "stickers/emoji/a.png".
            final String folderName = folderPath +  "/" + title;
            String[] fileNames = AssetUtils.listAssets(folderName);

            // A null listing is not cached, so the next call lists the folder again and the caller
            // receives null.
            if (fileNames == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                int count = fileNames.length;

                for (int i = 0; i < count; i++) {
                    String filePath = folderName + "/" + fileNames[i];
                    list.add(new PathHolder(filePath));
                }
                tabItems.put(title, list);
            }
        }
        return list;
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Hides the video fragment's controller as soon as this panel attaches, before any view is
        // created.
        EditorToolManager.getInstance().getVideoFragment().hideController();
    }

    /**
     * Supplies the concrete sticker type. It is called only when no selected sticker with visible
     * controls can be reused.
     */
    public abstract Sticker createStickerView();

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        if (adapter != null) {
            // Items for the chosen tab come from the cache or are loaded now.
            adapter.setItems(loadTabItems(tabTitles[position]));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
        // Items are PathHolder entries from the adapter; the cast fails for anything else.
        final PathHolder pathHolder = (PathHolder) item;
        stickerView.setAssetImage(pathHolder.getPath());
    }

    @Override public void applyEdit() {
        // hideControls runs before updateDuration for duration stickers.
        stickerView.hideControls();

        if(stickerView instanceof DurationSticker){
            ((DurationSticker)stickerView).updateDuration();
        }
    }

    @Override public void resetEdit() {
        // stickerView is null after this, so applyEdit or onItemSelect would throw
        // NullPointerException until setupStickerView runs again.
        stickerManager.removeSticker(stickerView);
        stickerView = null;
    }
}
