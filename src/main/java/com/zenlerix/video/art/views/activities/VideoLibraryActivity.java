/*
 * Lets the user browse video sources and pick clips: an album list, a gallery filtered by the
 * chosen album, and Facebook and Instagram fragments, one shown at a time in contentContainer.
 * setupFragments reads MEDIA_KEY and ACTION_TYPE from the intent and passes both to every
 * fragment. setSource swaps the visible fragment, and onCaptionLoaded chooses the next source from
 * an album entry. With ACTION_TYPE 104, a horizontal, drag-sortable strip is built over the shared
 * selectedVideos list, and the done button shows once two or more clips are picked. Outside that
 * mode, the camera button can record a clip whose path goes to the editor or the converter.
 */
package com.zenlerix.video.art.views.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.presenter.ItemPresenter;
import com.zenlerix.video.art.util.DimensionUtils;
import com.zenlerix.video.art.util.FileUtils;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.views.CaptionCallback;
import com.zenlerix.video.art.views.adapters.DragSortHelper;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.VideoSelectedAdapter;
import com.zenlerix.video.art.views.fragments.AlbumFragment;
import com.zenlerix.video.art.views.fragments.FacebookFragment;
import com.zenlerix.video.art.views.fragments.GalleryFragment;
import com.zenlerix.video.art.views.fragments.InstagramFragment;
import com.zenlerix.video.art.views.fragments.VideoActionFragment;

public class VideoLibraryActivity extends BaseActivity
    implements SelectableAdapter.OnItemLongClickListener,
    SelectableAdapter.OnItemClickListener, VideoActionFragment.VideoPickListener,
    CaptionCallback {

  /**
   * Which source is showing; setSource updates currentSource and currentFragment together.
   */
  private enum SourceType { GALLERY, FACEBOOK, ALBUM, INSTAGRAM }

  @BindView(R.id.adView) LinearLayout mAdView;
  @BindView(R.id.albumName) TextView mTvSourceTitle;
  @BindView(R.id.ic_done) ImageView mDoneBtn;
  @BindView(R.id.ic_back) ImageView mBtnBack;
  @BindView(R.id.fab) FloatingActionButton mCameraBtn;
  @BindView(R.id.selected_items) RecyclerView selectedRecyclerView;
  /**
   * This field and selectedAdapter are built only in setupMergeMode, so both stay null otherwise;
   * onResume checks for that.
   */
  DragSortHelper selectedTouchHelper;
  VideoSelectedAdapter selectedAdapter;

  SourceType currentSource;
  android.support.v4.app.Fragment currentFragment;
  AlbumFragment albumFragment;
  InstagramFragment instagramFragment;
  GalleryFragment galleryFragment;
  FacebookFragment facebookFragment;

  /**
   * Both are copied from the intent in setupFragments, defaulting to 200 and 100 when the extra is
   * missing.
   */
  private int mediaKey;
  private int actionType;
  /**
   * Read from preferences once, when the activity object is created, defaulting to true.
   */
  private boolean showAds = PrefsHelper.getBoolean("ad_library_video", true);
  private ItemPresenter presenter;

  @SuppressWarnings("unused")
  @OnClick(R.id.ic_back) public void onBack() {
    // Tests the fragment, not currentSource as onBackPressed does. The result is the same, because
    // setSource sets both.
    if (currentFragment == albumFragment) {
      finish();
    } else {
      setSource(SourceType.ALBUM);
    }
  }

  @SuppressWarnings("unused") @OnClick(R.id.fab) public void onFabClick() {
    // Recording starts only when mediaKey is 200, which is also the default when the intent has no
    // MEDIA_KEY.
    if (mediaKey == 200) {
      startVideoCapture();
    }
  }

  @SuppressWarnings("unused") @OnClick(R.id.ic_done) public void onDoneClick() {
    // The picked clips are not put in the intent; they stay in the static selectedVideos list.
    Intent intent = new Intent(this, MergeActivity.class);
    intent.putExtra("video_path", "ahihi");
    startActivity(intent);
  }

  private void setSource(SourceType source) {
    currentSource = source;

    // Each value maps to a fragment built in setupFragments, so this must not run before those
    // exist.
    switch (currentSource) {
      case ALBUM:
        currentFragment = albumFragment;
        break;
      case GALLERY:
        currentFragment = galleryFragment;
        break;
      case FACEBOOK:
        currentFragment = facebookFragment;
        break;
      case INSTAGRAM:
        currentFragment = instagramFragment;
        break;
    }

    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace removes whatever fragment is in contentContainer and adds the new one. commit only
    // schedules the change.
    transaction.replace(R.id.contentContainer, currentFragment);
    transaction.commit();

    // Resets the title. onCaptionLoaded overwrites it right after with the entry's own title.
    mTvSourceTitle.setText(R.string.album_title);
  }

  @Override public void onCaptionLoaded(MediaEntry entry) {
    String title = entry.getTitle();

    // entries without a duration stand for the social sources
    if (entry.getDuration() < 0) {
      // Compares against the localized titles without case, so "FACEBOOK" matches "Facebook". A
      // negative-duration entry that matches neither leaves the source unchanged, but its title is
      // still shown.
      if (title.toLowerCase().equals(getString(R.string.facebook_title).toLowerCase())) {
        setSource(SourceType.FACEBOOK);
      } else if (title.toLowerCase().equals(getString(R.string.instagram_title).toLowerCase())) {
        setSource(SourceType.INSTAGRAM);
      }
    } else {
      // The filter is set before the fragment is shown, so the gallery opens already limited to
      // this album.
      galleryFragment.setFilter(entry);
      setSource(SourceType.GALLERY);
    }

    mTvSourceTitle.setText(title);
  }

  @Override public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
    // A plain click starts dragging that row. The move itself is applied by the moved listener in
    // setupMergeMode.
    selectedTouchHelper.startDrag(position);
  }

  @Override public void onItemLongClick(RecyclerView.Adapter adapter, Object item, int position) {
    // A long click removes the clip from the shared list.
    selectedVideos.remove(item);

    // Two picks show done. Long-clicking one leaves a size of 1, so the button is hidden again.
    if (mDoneBtn.getVisibility() == View.VISIBLE && selectedVideos.size() < 2) {
      mDoneBtn.setVisibility(View.INVISIBLE);
    }

    selectedAdapter.notifyDataSetChanged();
  }

  @Override public void onVideoPicked(MediaProbe video) {
    Logger.debug("VideoSelectedAdapter - addItem");
    selectedVideos.add(video);

    // The second pick brings the size to 2, which makes a hidden done button visible.
    if (mDoneBtn.getVisibility() == View.INVISIBLE && selectedVideos.size() >= 2) {
      mDoneBtn.setVisibility(View.VISIBLE);
    }

    selectedAdapter.notifyDataSetChanged();
  }

  /**
   * Private, so it does not override BaseActivity's private hideSystemUi. onAnimationEnd calls
   * this method.
   */
  private void hideSystemUi() {

  }

  /**
   * Also private and separate from BaseActivity's version. onCreate calls this one outside merge
   * mode.
   */
  private void setupWindow() {

  }

  private void initPresenter() {
    // Made in onCreate so that onStart and onStop can register and unregister it.
    presenter = new ItemPresenter();
    presenter.attachView(this);
  }

  private void setupMergeMode() {
    Logger.debug("jdoe - setupMerge");
    // The selected strip appears only in merge mode.
    selectedRecyclerView.setVisibility(View.VISIBLE);

    // The album fragment gets no pick listener; picks come only from the gallery, Facebook and
    // Instagram fragments.
    galleryFragment.setVideoPickListener(this);
    facebookFragment.setVideoPickListener(this);
    instagramFragment.setVideoPickListener(this);

    selectedTouchHelper = new DragSortHelper(selectedRecyclerView);
    // A drag can start only from a row's video_thumb. The floating copy is drawn at 40% alpha on
    // the orange color.
    selectedTouchHelper.setViewHandleId(R.id.video_thumb);
    selectedTouchHelper.setFloatingAlpha(0.4f);
    selectedTouchHelper.setFloatingBgColor(getResources().getColor(R.color.viva_orange));
    selectedTouchHelper.setAutoScrollSpeed(0.3f);
    selectedTouchHelper.setAutoScrollWindow(0.1f);

    // The adapter is given the shared list itself, so changes to selectedVideos show after
    // notifyDataSetChanged.
    selectedAdapter = new VideoSelectedAdapter(this, selectedVideos);
    selectedRecyclerView.setAdapter(selectedAdapter);
    selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    selectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
    selectedAdapter.setOnItemLongClickListener(this);
    selectedAdapter.setOnItemClickListener(this);

    selectedTouchHelper.setOnItemMovedListener(new DragSortHelper.ItemMoveListener() {
      @Override public void onItemMoved(int fromPosition, int toPosition) {
        Logger.debug("onItemMoved " + fromPosition + " to " + toPosition);
        // Mirrors the drag in the list. Moving 0 to 2 in [A,B,C] removes A to give [B,C], then
        // inserts it at 2 to give [B,C,A].
        MediaProbe media = selectedVideos.remove(fromPosition);
        selectedVideos.add(toPosition, media);
        selectedAdapter.notifyDataSetChanged();
      }
    });

    selectedTouchHelper.setOnDragStateChangedListener(new DragSortHelper.DragStateListener() {
      @Override public void onDragStart() {
        Logger.debug("Drag Start");
      }

      @Override public void onDragStop() {
        Logger.debug("Drag Stop");
      }
    });

    // One helper instance is attached under both types and also supplies the scroll listener, so
    // all drag state lives in one object.
    selectedRecyclerView.addItemDecoration(selectedTouchHelper);
    selectedRecyclerView.addOnItemTouchListener(selectedTouchHelper);
    selectedRecyclerView.setOnScrollListener(selectedTouchHelper.getScrollListener());
  }

  private void setupFragments() {
    // Stored before the fragments are built, because every fragment's Bundle and the 104 check
    // below read them.
    mediaKey = getIntent().getIntExtra("MEDIA_KEY", 200);
    actionType = getIntent().getIntExtra("ACTION_TYPE", 100);

    // Each fragment gets its own Bundle holding the same two values.
    albumFragment = new AlbumFragment();
    Bundle albumBundle = new Bundle();
    albumBundle.putInt("MEDIA_KEY", mediaKey);
    albumBundle.putInt("ACTION_TYPE", actionType);
    albumFragment.setArguments(albumBundle);

    galleryFragment = new GalleryFragment();
    Bundle galleryBundle = new Bundle();
    galleryBundle.putInt("MEDIA_KEY", mediaKey);
    galleryBundle.putInt("ACTION_TYPE", actionType);
    galleryFragment.setArguments(galleryBundle);

    facebookFragment = new FacebookFragment();
    Bundle facebookBundle = new Bundle();
    facebookBundle.putInt("MEDIA_KEY", mediaKey);
    facebookBundle.putInt("ACTION_TYPE", actionType);
    facebookFragment.setArguments(facebookBundle);

    instagramFragment = new InstagramFragment();
    Bundle instagramBundle = new Bundle();
    instagramBundle.putInt("MEDIA_KEY", mediaKey);
    instagramBundle.putInt("ACTION_TYPE", actionType);
    instagramFragment.setArguments(instagramBundle);

    // The album list shows first. This uses mTvSourceTitle, so it needs ButterKnife.bind to have
    // run.
    setSource(SourceType.ALBUM);

    // In merge mode the camera button is removed from the layout.
    if (actionType == 104) {
      mCameraBtn.setVisibility(View.GONE);
    }
  }

  @Override public void onPermissionGranted(int requestCode) {

  }

  @Override protected void startIntroAnimation() {
    Logger.debug("Start intro animation");
    // 56dp is converted to pixels. The three views start that far above their place and slide back
    // to 0.
    int actionbarSize = DimensionUtils.dpToPx(56);

    mBtnBack.setTranslationY(-actionbarSize);
    mTvSourceTitle.setTranslationY(-actionbarSize);
    mDoneBtn.setTranslationY(-actionbarSize);

    // The delays are 300, 400 and 500 ms, each with a 300 ms slide, so back, title and done finish
    // at 600, 700 and 800 ms.
    mBtnBack.animate().translationY(0).setDuration(300).setStartDelay(300);
    mTvSourceTitle.animate().translationY(0).setDuration(300).setStartDelay(400);
    mDoneBtn.animate()
        .translationY(0)
        .setDuration(300)
        .setStartDelay(500)
        .setListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {

          }

          // Runs once the last slide, the done button's, has finished.
          @Override public void onAnimationEnd(Animator animation) {
            hideSystemUi();
          }

          @Override public void onAnimationCancel(Animator animation) {

          }

          @Override public void onAnimationRepeat(Animator animation) {

          }
        })
        .start();
  }

  private void startVideoCapture() {
    try {
      Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      // Request code 100 is the one onActivityResult checks for.
      startActivityForResult(intent, 100);
    } catch (ActivityNotFoundException anf) {
      Toast.makeText(this, R.string.no_recorder, Toast.LENGTH_SHORT).show();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the capture request with RESULT_OK is handled. A cancelled capture or a null Uri opens
    // nothing.
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK) {
        Uri contentUrl = data.getData();
        if (contentUrl != null) {
          // Converts the returned content Uri to a file path for the next activity.
          String path = FileUtils.getPathFromUri(this, contentUrl);
          Logger.debug("Video Path: " + path);
          openVideoEditor(path);
        }
      }
    }
  }

  private void openVideoEditor(String videoPath) {
    // ACTION_TYPE 103 goes to the converter, and 100 or any other type to the editor.
    Intent intent = null;
    switch(actionType) {
      case 100:
      default:
        intent = new Intent(this, EditorActivity.class);
        break;

      case 103:
        intent = new Intent(this, ConverterActivity.class);
        break;
    }

    // intent is never null here, because default covers every type other than 103.
    intent.putExtra("video_path", videoPath);
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    // Same rule as onBack: from the album the activity closes, and from any other source it
    // returns to the album.
    if (currentSource == SourceType.ALBUM)
      finish();
    else
      setSource(SourceType.ALBUM);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_library);
    // Empties the shared list so picks from an earlier visit do not carry over, before
    // setupMergeMode hands the list to the adapter.
    selectedVideos.clear();
    // Binding follows setContentView, and it must come before startIntroAnimation and
    // setupFragments, which both use the bound views.
    ButterKnife.bind(this);

    startIntroAnimation();
    initPresenter();
    // Sets actionType, so the 104 check must come after this call.
    setupFragments();

    if (actionType == 104) {
      setupMergeMode();
    } else {
      setupWindow();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Paired with unregister in onStop, so the presenter is registered only while the activity is
    // started.
    presenter.register();
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshes the strip on return; the adapter is null outside merge mode.
    if (selectedAdapter != null)
      selectedAdapter.notifyDataSetChanged();
  }

  @Override protected void onStop() {
    super.onStop();
    presenter.unregister();
  }
}
