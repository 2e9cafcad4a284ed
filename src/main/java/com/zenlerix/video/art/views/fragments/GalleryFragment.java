/*
 * Shows the videos of one album in a three-column grid and passes a tapped video to
 * onMediaSelected. setFilter supplies the album; onCreateView binds the views, builds an
 * AlbumPresenter over a LocalDataSource and calls resetViews, which requests that album when a
 * filter is set. Results arrive in onMediaLoaded, which either shows the empty view or refills
 * mediaList and switches to the video grid.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.presenter.AlbumPresenter;
import com.zenlerix.video.art.source.LocalDataSource;
import com.zenlerix.video.art.views.MediaListCallback;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.VideoAdapter;

import java.util.ArrayList;

public class GalleryFragment extends VideoActionFragment implements SelectableAdapter.OnItemSelectListener, MediaListCallback {
    @BindView(R.id.fabBack)
    FloatingActionButton mBackBtn;

    /**
     * The album to load. It is read only in resetViews, so it must be set through setFilter before
     * onCreateView; otherwise no load is requested.
     */
    private MediaEntry filter;
    @BindView(R.id.view_empty_media)
    View mEmptyView;
    @BindView(R.id.recycler_media)
    RecyclerView mRecyclerView;
    @BindView(R.id.textview_empty_entry)
    TextView mTextViewEmptyEntry;
    @BindView(R.id.view_loading)
    View mViewLoading;
    private AlbumPresenter presenter;

    private void initPresenter() {
        this.presenter = new AlbumPresenter(new VideoLoader(new LocalDataSource()));
        this.presenter.attachView(this);
    }

    private void resetViews() {
        this.mEmptyView.setVisibility(View.GONE);
        this.mViewLoading.setVisibility(View.GONE);
        this.mBackBtn.setVisibility(View.GONE);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the inherited mediaList, which is cleared here and later refilled in
        // place, so the adapter needs no rebuild when results arrive.
        this.videoAdapter = new VideoAdapter(MainApplication.getInstance(), this.mediaList);
        this.videoAdapter.setOnItemSelectListener(this);
        this.mediaList.clear();
        // loadAlbum runs last, after the adapter and its listener exist, because onMediaLoaded
        // attaches videoAdapter through setMode.
        if (this.filter != null) {
            this.presenter.loadAlbum(this.filter);
        }
    }

    /**
     * Only mode 4 configures the three-column grid; any other value shows the recycler but leaves
     * its layout manager and adapter unchanged. The adapter is attached here, so the list has none
     * until the first non-empty result.
     */
    private void setMode(int viewMode) {
        this.viewMode = viewMode;
        showOnlyView(this.mRecyclerView);
        animateList(this.mRecyclerView);
        switch (this.viewMode) {
            case 4:
                this.mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 3));
                this.mRecyclerView.setAdapter(this.videoAdapter);
                this.videoAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Exactly one of the three state views ends up visible.
     */
    private void showOnlyView(View view) {
        this.mViewLoading.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.GONE);
        this.mEmptyView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, root);
        initPresenter();
        resetViews();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
        // Only taps from videoAdapter are handled, and the item is cast to MediaProbe.
        if (adapter == this.videoAdapter) {
            onMediaSelected((MediaProbe) item);
        }
    }

    public void setFilter(MediaEntry mediaEntry) {
        this.filter = mediaEntry;
    }

    @Override
    public void onMediaLoaded(ArrayList<MediaProbe> mediaProbes) {
        // An empty result leaves mediaList as it was and shows only the empty view.
        if (mediaProbes.size() == 0) {
            showOnlyView(this.mEmptyView);
            return;
        }
        this.mediaList.clear();
        this.mediaList.addAll(mediaProbes);
        setMode(4);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads MEDIA_KEY and ACTION_TYPE only when getArguments() is non-null.
        if (getArguments() != null) {
            this.mediaKey = getArguments().getInt("MEDIA_KEY");
            this.mode = getArguments().getInt("ACTION_TYPE");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
