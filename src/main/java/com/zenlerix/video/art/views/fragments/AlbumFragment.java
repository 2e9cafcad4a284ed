/*
 * Lists scanned media albums and lets the user pick one or start a scan. onCreateView binds the
 * views, creates a ScanPresenter over an AlbumLoader and starts loading. Results arrive in
 * onItemsLoaded, which fills the list, and in onItemLoaded, which reacts to a finished scan.
 * Picking an entry, or scanning a folder, passes a MediaEntry to the presenter while the loading
 * view is shown.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.data.AlbumLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.model.ScanRequest;
import com.zenlerix.video.art.presenter.ScanPresenter;
import com.zenlerix.video.art.source.LocalDataSource;
import com.zenlerix.video.art.views.ItemListener;
import com.zenlerix.video.art.views.adapters.AlbumAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;

import java.io.File;
import java.util.ArrayList;

public class AlbumFragment extends VideoActionFragment
        implements ItemListener, SelectableAdapter.OnItemSelectListener
{
    @BindView(R.id.view_loading)
    View mViewLoading;

    @BindView(R.id.view_empty_media)
    View mEmptyView;

    @BindView(R.id.recycler_media)
    RecyclerView mRecyclerView;

    @BindView(R.id.textview_empty_entry)
    TextView mTextViewEmptyEntry;

    @BindView(R.id.btnScan)
    RelativeLayout mScanLayout;

    private Context context;

    /**
     * Holds the most recently shown scan sheet, which onItemLoaded dismisses after a full scan.
     */
    private ScanBottomSheetFragment scanSheet;

    private ScanPresenter mediaPresenter;



    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    )
    {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter must exist before setupAdapter, because setupAdapter ends by calling
        // startLoading, which uses it; onStart, which registers the presenter, runs after
        // onCreateView.
        initPresenter();
        setupAdapter();
        return rootView;
    }


    @Override
    public void onActivityResult(
            final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Only selections from albumAdapter are handled; selections from any other adapter are
     * ignored.
     */
    @Override
    public void onItemSelect(final RecyclerView.Adapter adapter, final Object item,
                             final int position)
    {
        if(adapter == albumAdapter) {
            onMediaSelected(item);
        }

    }

    @Override
    public void onItemLoaded(final ScanRequest scanRequest)
    {
        // SCAN_ALL reloads the album list and closes the sheet, SCAN_FOLDER opens the chosen
        // folder as a single entry, and other modes do nothing.
        ScanRequest.ScanMode mode = scanRequest.getMode();

        if (mode == ScanRequest.ScanMode.SCAN_ALL)
        {
            startLoading();
            scanSheet.dismiss();
        }
        else if (mode == ScanRequest.ScanMode.SCAN_FOLDER)
        {
            openVideoScreen(scanRequest.getFolder());
        }
    }

    @Override
    public void onItemsLoaded(final ArrayList<MediaEntry> mediaItems)
    {
        // The list is rebuilt each time: two fixed entries titled from the facebook and instagram
        // strings, each with -1 and a null path, come first, then the loaded items, so 5 results
        // give 7 rows.
        videoItems.clear();
        videoItems.add(new MediaEntry(getString(R.string.facebook_title), -1, null));
        videoItems.add(new MediaEntry(getString(R.string.instagram_title), -1, null));
        videoItems.addAll(mediaItems);

        // Mode 1 attaches the adapter and refreshes it, which shows the new rows.
        setViewMode(1);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, mediaKey keeps whatever value it already has.
        if (getArguments() != null)
        {
            mediaKey = getArguments().getInt("MEDIA_KEY");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    private void setupAdapter()
    {
        // Starts with the scan button shown and both status views hidden, and startLoading then
        // shows the loading view.
        mEmptyView.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        mScanLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        albumAdapter = new AlbumAdapter(
                MainApplication.getInstance(), videoItems, 2);
        albumAdapter.setOnItemSelectListener(this);

        // Clears before loading so nothing stale shows until onItemsLoaded refills the list.
        videoItems.clear();
        startLoading();
    }

    /**
     * Only view mode 1 sets a layout manager and adapter. Any other value changes only visibility
     * and the stored view mode.
     */
    private void setViewMode(int type)
    {
        viewMode = type;
        showOnly(mRecyclerView);
        animateList(mRecyclerView);
        switch (viewMode)
        {
            case 1:
                mRecyclerView.setLayoutManager(
                        new LinearLayoutManager(
                                MainApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
                break;
        }
    }



    /**
     * Hides the loading, list and empty views, then shows the one passed; mScanLayout is left as
     * it is.
     */
    private void showOnly(View view)
    {
        mViewLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void onMediaSelected(Object item)
    {
        MediaEntry entry = (MediaEntry) item;
        // The loading view stays visible until a later result changes it, for example showOnly in
        // setViewMode.
        mViewLoading.setVisibility(View.VISIBLE);
        mediaPresenter.postEntry(entry);
    }

    private void initPresenter()
    {
        mediaPresenter = new ScanPresenter(new AlbumLoader(new LocalDataSource()));
        mediaPresenter.attachView(this);
    }

    private void startLoading()
    {
        mViewLoading.setVisibility(View.VISIBLE);
        mediaPresenter.loadScanResults();
    }

    private void openVideoScreen(String path)
    {
        // Names the entry after the last path segment, so "/storage/Movies/Trip" becomes "Trip",
        // with 0 as its number and the full path kept. A path without a separator keeps its whole
        // text as the name.
        onMediaSelected(new MediaEntry(path.substring(path.lastIndexOf(File.separator) + 1), 0, path));
    }

    /**
     * Registration here is paired with unregister in onStop(), so the presenter is attached only
     * between these two calls.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        mediaPresenter.register();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mediaPresenter.unregister();
    }



    @OnClick(R.id.btnScan)
    public void startScan()
    {
        // A new sheet is created on every tap and replaces the stored reference.
        scanSheet = new ScanBottomSheetFragment();
        scanSheet.show(getFragmentManager(), "scan");
    }

}
