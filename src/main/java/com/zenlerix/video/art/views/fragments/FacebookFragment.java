/*
 * Shows media loaded through a DirectoryPresenter over a FacebookDataSource and turns a tapped
 * video into a local file that is passed to onMediaSelected. onCreateView binds the views, builds
 * the presenter and then sets up the adapters; a ready presenter triggers loadMedia straight away,
 * and results reach showMedia, which refills mediaList and switches to the video grid through
 * setMode. showOnlyView keeps the loading, empty, no-network and list views exclusive. The
 * downloading flag, shared with the download callbacks, allows one video download at a time.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.presenter.DirectoryPresenter;
import com.zenlerix.video.art.source.FacebookDataSource;
import com.zenlerix.video.art.util.AppUtils;
import com.zenlerix.video.art.views.MediaListView;
import com.zenlerix.video.art.views.adapters.AlbumAdapter;
import com.zenlerix.video.art.views.adapters.PhotoAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.VideoAdapter;

import rx.Subscriber;

import java.util.ArrayList;

/**
 * viewMode, mediaList, selectedItems, fileList, hostContext and the three adapters are inherited
 * from VideoActionFragment. This fragment listens to item taps from all three adapters through
 * onItemSelect.
 */
public class FacebookFragment extends VideoActionFragment implements SelectableAdapter.OnItemSelectListener, MediaListView {
    private DirectoryPresenter presenter;

    /**
     * Set when a video download starts and cleared by both the success and the error callback.
     * While it is true, further video taps return early.
     */
    private boolean downloading = false;

    /**
     * Must run before setupAdapters, which calls presenter.isReady. attachView registers this
     * fragment as the presenter's MediaListView.
     */
    private void initPresenter() {
        this.presenter = new DirectoryPresenter(new VideoLoader(new FacebookDataSource()));
        this.presenter.attachView(this);
    }

    @BindView(R.id.fabBack)
    FloatingActionButton mBackBtn;
    @BindView(R.id.button_login_fb)
    Button mBtnLogin;
    @BindView(R.id.facebook_rootview)
    View mFacebookRootView;
    @BindView(R.id.recycler_media)
    RecyclerView mRecyclerView;
    @BindView(R.id.rootview)
    View mRootView;
    @BindView(R.id.textview_empty_entry)
    TextView mTextViewEmptyEntry;
    @BindView(R.id.textview_no_network)
    TextView mTextViewNoNetwork;
    @BindView(R.id.view_empty_media)
    View mViewEmpty;
    @BindView(R.id.view_loading)
    View mViewLoading;
    @BindView(R.id.view_no_network)
    View mViewNoNetwork;

    /**
     * Only mode 3 (photos) has a place to go back to, so only that mode shows the floating back
     * button; every other mode hides it.
     */
    private void updateBackButton() {
        switch (this.viewMode) {
            case 3:
                this.mBackBtn.show();
                return;
            default:
                this.mBackBtn.hide();
                return;
        }
    }

    /**
     * Mode 3 returns to mode 2, the album grid, and every other mode ignores the request. For
     * example, viewMode 4 (videos) stays 4.
     */
    private void backToAlbums() {
        switch (this.viewMode) {
            case 3:
                setMode(2);
                return;
            default:
                return;
        }
    }

    private void showNoNetworkSnackbar() {
        // The bar stays until its retry action reruns loadMedia.
        Snackbar.make(this.mRootView, getString(R.string.all_network_unavailable), Snackbar.LENGTH_INDEFINITE).setAction("GO ONLINE", view -> retryLoad(view)).show();
    }

    /**
     * Called by the debounced listener that the view binder installs on fabBack.
     */
    @OnClick(R.id.fabBack)
    public void back() {
        backToAlbums();
    }

    /**
     * The view mode is not a column count. Mode 4 shows videos in 3
     * columns, mode 2 albums in 2, and mode 3 photos in 3. Any other value still shows the list
     * but keeps the old layout and adapter. updateBackButton runs last because it reads the new
     * mode.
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
            case 2:
                this.mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 2));
                this.mRecyclerView.setAdapter(this.albumAdapter);
                this.albumAdapter.notifyDataSetChanged();
                break;
            case 3:
                this.mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 3));
                this.mRecyclerView.setAdapter(this.photoAdapter);
                this.photoAdapter.notifyDataSetChanged();
                break;
        }
        updateBackButton();
    }

    /**
     * Hides the four state views, then shows the one given, so only one of them is ever visible.
     * mFacebookRootView is not touched here.
     */
    private void showOnlyView(View view) {
        this.mViewNoNetwork.setVisibility(View.GONE);
        this.mViewLoading.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.GONE);
        this.mViewEmpty.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * With a connection, the loading view is made visible on top of whatever is showing, without
     * hiding the others. Without one, the no-network view replaces them and the retry bar appears.
     */
    private void onAlbumClicked(Object item) {
        MediaEntry mediaEntry = (MediaEntry) item;
        if (AppUtils.isNetworkAvailable()) {
            this.mViewLoading.setVisibility(View.VISIBLE);
        } else {
            showOnlyView(this.mViewNoNetwork);
            showNoNetworkSnackbar();
        }
    }

    private void onPhotoClicked(Object item) {
    }

    /**
     * Downloads the tapped video to "fb.mp4", then hands the local copy to onMediaSelected. A tap
     * while another download is running is dropped.
     */
    private void onVideoClicked(Object item) {
        if (downloading) {
            Logger.debug("Downloading.. cant click");
            return;
        }

        // The path read here is the remote one. After the download, setPath replaces it on this
        // same MediaProbe object that the adapter passed in.
        MediaProbe video = (MediaProbe) item;
        String videoPath = video.getPath();
        Logger.debug("Facebook video click: " + video.getPath());

        this.mViewLoading.setVisibility(View.VISIBLE);

        // The flag is set before the request starts, so a tap that arrives while it is running
        // hits the early return above.
        downloading = true;
        final com.b.a.a_2 provider = com.b.a.a_2.a(getActivity());
        // onNext delivers the downloaded path and onError reports failure. Both paths hide the
        // loading view and clear downloading, so the user can tap again.
        provider.a(videoPath, "fb.mp4").subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(Object item) {
                // The emitted value is cast to String, so the stream must deliver a path string.
                onDownloaded((String) item);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.debug("Download failed");
                mViewLoading.setVisibility(View.GONE);
                downloading = false;
            }

            public void onDownloaded(String path) {
                // The flag and loading view are reset before the video is handed on, so a new tap
                // is accepted once this returns.
                downloading = false;
                mViewLoading.setVisibility(View.GONE);
                Logger.debug("Download completed in " + path);
                String localPath = path.substring("file://".length());
                video.setPath(localPath);
                onMediaSelected(video);
            }
        });
    }

    /**
     * Creates the three adapters, which must exist before loadMedia, because showMedia and setMode
     * attach them.
     */
    private void setupAdapters() {
        // Every state view and the back button start hidden. The branch below then decides whether
        // the list or mFacebookRootView becomes visible.
        this.mFacebookRootView.setVisibility(View.GONE);
        this.mViewLoading.setVisibility(View.GONE);
        this.mViewEmpty.setVisibility(View.GONE);
        this.mViewNoNetwork.setVisibility(View.GONE);
        this.mBackBtn.setVisibility(View.GONE);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each adapter wraps one of the inherited lists. This fragment is the select listener of
        // all three, and onItemSelect tells them apart by identity.
        this.albumAdapter = new AlbumAdapter(this.hostContext, this.selectedItems, 1);
        this.albumAdapter.setOnItemSelectListener(this);
        this.photoAdapter = new PhotoAdapter(this.hostContext, this.fileList);
        this.photoAdapter.setOnItemSelectListener(this);
        this.videoAdapter = new VideoAdapter(this.hostContext, this.mediaList);
        this.videoAdapter.setOnItemSelectListener(this);

        if (this.presenter.isReady()) {
            this.mFacebookRootView.setVisibility(View.GONE);
            this.mRecyclerView.setVisibility(View.VISIBLE);
            loadMedia();
        } else {
            this.mFacebookRootView.setVisibility(View.VISIBLE);
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Its signature matches the Snackbar action. The View argument is ignored and loading simply
     * starts again.
     */
    void retryLoad(View view) {
        loadMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_facebook, container, false);
        // hostContext is set to the application instance before setupAdapters, because all three
        // adapters are constructed with it.
        this.hostContext = MainApplication.getInstance();
        // The fields must be bound before initPresenter and setupAdapters, since setupAdapters
        // immediately changes their visibility.
        ButterKnife.bind(this, root);
        initPresenter();
        setupAdapters();
        return root;
    }

    /**
     * Reveals the list and hides mFacebookRootView, but leaves the loading, empty and no-network
     * views as they are.
     */
    @Override
    public void showContent() {
        mFacebookRootView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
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
        // Adapters are compared by reference, so an item from any other adapter is ignored.
        if (adapter == this.albumAdapter) {
            onAlbumClicked(item);
        } else if (adapter == this.photoAdapter) {
            onPhotoClicked(item);
        } else if (adapter == this.videoAdapter) {
            onVideoClicked(item);
        }
    }

    /**
     * An empty result shows the empty view and leaves the previous mediaList untouched. Otherwise
     * the list is refilled in place, because videoAdapter holds this same instance.
     */
    @Override
    public void showMedia(ArrayList<MediaProbe> mediaProbes) {
        if (mediaProbes.size() == 0) {
            showOnlyView(this.mViewEmpty);
            return;
        }
        this.mediaList.clear();
        this.mediaList.addAll(mediaProbes);
        setMode(4);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads MEDIA_KEY and ACTION_TYPE only when getArguments() is non-null. Otherwise the fields keep
        // their earlier values.
        if (getArguments() != null) {
            mediaKey = getArguments().getInt("MEDIA_KEY");
            mode = getArguments().getInt("ACTION_TYPE");
        }
    }

    /**
     * Requires the presenter and views from onCreateView. With a connection, the loading view
     * appears and, unless mediaKey equals 100, loadDirectories(null) is requested. Without a
     * connection, the no-network view and the retry Snackbar appear.
     */
    public void loadMedia() {
        if (AppUtils.isNetworkAvailable()) {
            this.mViewLoading.setVisibility(View.VISIBLE);
            if (this.mediaKey != 100) {
                this.presenter.loadDirectories(null);
            }
        } else {
            showOnlyView(this.mViewNoNetwork);
            showNoNetworkSnackbar();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Target of the login button's debounced click listener, installed by the view binder.
     */
    public void onFacebookLoginClick() {
    }
}
