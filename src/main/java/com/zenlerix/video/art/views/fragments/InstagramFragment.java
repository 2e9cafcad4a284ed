package com.zenlerix.video.art.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.TitleHolder;
import com.zenlerix.video.art.presenter.GalleryPresenter;
import com.zenlerix.video.art.repository.MediaRepository;
import com.zenlerix.video.art.util.AppUtils;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.instagram.InstagramLoginActivity;
import com.zenlerix.video.art.instagram.MediaFeedManager;
import com.zenlerix.video.art.views.FeedView;
import com.zenlerix.video.art.views.adapters.PhotoAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.VideoAdapter;

import rx.Subscriber;

import java.util.ArrayList;

/**
 * Shows media in a grid. Which adapter is displayed follows the last non-empty result: showItems
 * uses photoAdapter and showPhotos uses videoAdapter.
 */
public class InstagramFragment extends VideoActionFragment
    implements SelectableAdapter.OnItemSelectListener, FeedView {
  @BindView(R.id.button_login_instagram) Button btnLoginInstagram;
  @BindView(R.id.rootview) View mRootView;

  @BindView(R.id.recycler_media) RecyclerView mRecyclerView;
  @BindView(R.id.view_loading) View mViewLoading;
  @BindView(R.id.view_empty_media) View mViewEmpty;
  @BindView(R.id.view_no_network) View mViewNoNetwork;
  @BindView(R.id.textview_no_network) TextView mTextViewNoNetwork;
  @BindView(R.id.textview_empty_entry) TextView mTextViewEmptyEntry;
  @BindView(R.id.instagram_rootview) View mInstagramRootView;
  /**
   * Read from the MEDIA_KEY argument in onCreate. When it equals 100, loadMedia shows the loading
   * view but never calls startCapture.
   */
  private int mediaKey;

  /**
   * Created in initPresenter from onCreateView, which runs before onStart and onStop use it.
   */
  private GalleryPresenter presenter;

  /**
   * True while a video item's request is in flight. onVideoClicked ignores taps until onSuccess or
   * onError resets it.
   */
  private boolean downloading = false;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_instagram, container, false);
    // Views must be bound before setupViews, which touches every one of them and may start loading
    // immediately.
    ButterKnife.bind(this, view);
    initPresenter();

    setupViews();

    return view;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 100 is shared with the pre-process export; only a sign-in result carries a token.
    final boolean signIn = data != null && data.hasExtra("INSTAGRAM_EXTRA_ACCESS_TOKEN");
    // Results without a token go to the superclass; a sign-in result is consumed here and never
    // reaches it.
    if (!signIn) {
      super.onActivityResult(requestCode, resultCode, data);
    }
    // Only request code 100 with RESULT_OK and a token is handled. The token is saved to
    // preferences and handed to the feed manager before loadMedia runs.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK
        && signIn) {
      final String instagramToken = data.getStringExtra("INSTAGRAM_EXTRA_ACCESS_TOKEN");
      Logger.debug("Got instagram token");
      final String key = "INSTAGRAM_ACCESS_TOKEN_KEY";
      PrefsHelper.putString(key, instagramToken);
      MediaFeedManager.getInstance().setAccessToken(instagramToken);

      // Same panel swap as the enabled branch of setupViews: hide the sign-in panel, show the
      // grid, then load with the new token.
      mInstagramRootView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      loadMedia();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
    // Adapters are compared by identity, so only the two instances built in setupViews are routed;
    // any other adapter is ignored.
    if (adapter == photoAdapter) {
      onPhotoClicked(item);
    } else if (adapter == videoAdapter) {
      onVideoClicked(item);
    }

  }

  @Override
  public void showItems(ArrayList<TitleHolder> files) {
    // An empty result leaves fileList untouched and only shows the empty view, so the previous
    // items remain in the list.
    if (files.size() == 0) {
      showOnly(mViewEmpty);
    } else {
      // fileList was handed to photoAdapter in setupViews and is refilled in place;
      // showMediaType(3) then sets that adapter and notifies it.
      fileList.clear();
      fileList.addAll(files);
      showMediaType(3);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle arguments = getArguments();
    if (arguments != null) {
      // getInt returns 0 for an absent key; with no arguments, mediaKey stays 0 and mode keeps its
      // inherited value.
      mediaKey = arguments.getInt("MEDIA_KEY");
      mode = arguments.getInt("ACTION_TYPE");
    }
  }


  @Override
  public void showPhotos(ArrayList<MediaProbe> mediaList) {
    if (mediaList.size() == 0) {
      showOnly(mViewEmpty);
    } else {
      // The parameter shadows the inherited mediaList that videoAdapter was built on, so the this
      // qualifier is required here.
      this.mediaList.clear();
      this.mediaList.addAll(mediaList);
      showMediaType(4);
    }
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onStart() {
    super.onStart();
    // Registration here is undone by the unregister call in onStop().
    presenter.register();
  }

  @Override public void onStop() {
    super.onStop();
    presenter.unregister();
  }

  /**
   * LENGTH_INDEFINITE keeps the snackbar until it is dismissed. Its action reruns loadMedia
   * through onRetryClicked, which shows the snackbar again if the network is still down.
   */
  private void showNoNetworkSnackbar() {
    Snackbar.make(mRootView, getString(R.string.all_network_unavailable),
        Snackbar.LENGTH_INDEFINITE)
        .setAction("GO ONLINE", this::onRetryClicked)
        .show();
  }

  private void setupViews() {
    // Every status view starts hidden; the feature check below then decides between the grid and
    // the sign-in panel.
    mInstagramRootView.setVisibility(View.GONE);
    mViewLoading.setVisibility(View.GONE);
    mViewEmpty.setVisibility(View.GONE);
    mViewNoNetwork.setVisibility(View.GONE);

    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The grid gets a layout manager here but no adapter; an adapter is set only when a non-empty
    // result reaches showMediaType.
    mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(),
        3));
    // Both adapters are created up front on the inherited lists, so showMediaType only has to
    // switch between them.
    photoAdapter = new PhotoAdapter(MainApplication.getInstance(), fileList);
    photoAdapter.setOnItemSelectListener(this);

    videoAdapter = new VideoAdapter(MainApplication.getInstance(),  mediaList);
    videoAdapter.setOnItemSelectListener(this);


    // When the presenter reports the feature enabled, loading starts at once. Otherwise the
    // sign-in panel stays up and loading waits for onActivityResult.
    if (presenter.isFeatureEnabled()) {
      mInstagramRootView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      loadMedia();
    } else {
      mInstagramRootView.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
    }
  }




  /**
   * Type 3 shows photoAdapter and type 4 shows videoAdapter. Any other value only resets
   * visibility. The type is stored in viewMode, but both cases still use three columns.
   */
  private void showMediaType(int type){
    viewMode = type;
    mViewNoNetwork.setVisibility(View.GONE);
    mViewLoading.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    mViewEmpty.setVisibility(View.GONE);
    animateList(mRecyclerView);

    switch (viewMode) {
      case 3:
        mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(),
            3));
        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        break;

      case 4:
        mRecyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(),
            3));
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * Only the grid and the three status views are reset; mInstagramRootView keeps whatever
   * visibility it had.
   */
  private void showOnly(View view) {
    mViewNoNetwork.setVisibility(View.GONE);
    mViewLoading.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
    mViewEmpty.setVisibility(View.GONE);

    view.setVisibility(View.VISIBLE);
  }

  private void onVideoClicked(Object item) {
    // A tap while downloading is true is dropped, not queued.
    if(!downloading) {
      final MediaProbe mediaProbe = (MediaProbe) item;
      final String path = mediaProbe.getPath();
      Logger.debug("Instagram video click: " + mediaProbe.getPath());
      mViewLoading.setVisibility(View.VISIBLE);
      downloading = true;
      final Context context = getActivity();

      // The item path and a file name are passed on. Each value the returned observable emits
      // reaches onNext, which casts it to String and forwards it to onSuccess.
      com.b.a.a_2.a(context).a(path, "instagram.mp4")
          .subscribe(new Subscriber<Object>() {
            // Not an rx callback; onNext is the only caller.
            public void onSuccess(String localPath) {
              mViewLoading.setVisibility(View.GONE);
              downloading = false;
              Logger.debug("Download completed in " + localPath);
              // strip the "file://" scheme to get a plain file path
              final String videoPath = localPath.substring("file://".length());
              mediaProbe.setPath(videoPath);
              // The local copy is handed on as a local pick.
              onMediaSelected(mediaProbe);
            }

            // On failure only the loading view and the flag are cleared, so the same item can be
            // tapped again.
            @Override public void onError(Throwable throwable) {
              Logger.debug("Download failed");
              mViewLoading.setVisibility(View.GONE);
              downloading = false;
            }

            @Override public void onNext(Object result) {
              onSuccess((String) result);
            }

            @Override public void onCompleted() {
            }
          });
    }
  }

  private void onPhotoClicked(Object model) {
  }



  @OnClick(R.id.button_login_instagram) public void onInstagramLogin() {
    // Request code 100 is the value onActivityResult checks to recognise the sign-in result.
    startActivityForResult(new Intent(getActivity(), InstagramLoginActivity.class), 100);
  }

  private void initPresenter() {
    // A new presenter is built for each view creation and attached with this fragment as the
    // FeedView whose callbacks receive its results.
    presenter = new GalleryPresenter(new VideoLoader(new MediaRepository()));
    presenter.attachView(this);
  }

  /**
   * The signature matches View.OnClickListener, so it can serve as the snackbar action through a
   * method reference.
   */
  void onRetryClicked(View view) {
    loadMedia();
  }

  private void loadMedia() {
    // With a network, the loading view stays visible until showMediaType hides it, or showOnly
    // does so for an empty result.
    if (AppUtils.isNetworkAvailable()){
      mViewLoading.setVisibility(View.VISIBLE);
      if (this.mediaKey != 100) {
        presenter.startCapture();
      }
    }else{
      showOnly(mViewNoNetwork);
      showNoNetworkSnackbar();
    }
  }
}
