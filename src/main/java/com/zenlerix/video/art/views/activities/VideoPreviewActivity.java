/*
 * Full-screen preview of one video, named by the video_path extra. onCreate locks the shared
 * VideoPlayerManager, binds the toolbar and runs setupWindow. setupWindow hides the OK button,
 * sets the preview title and places a VideoViewFragment for that path in video_container.
 * onDestroy releases the lock, and the back button finishes the activity.
 */
package com.zenlerix.video.art.views.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;

public class VideoPreviewActivity extends BaseActivity {

  @BindView(R.id.tool_title) TextView toolTitle;
  @BindView(R.id.tool_ok) ImageView okButton;

  private VideoViewFragment previewFragment;

  @SuppressWarnings("unused") @OnClick(R.id.tool_back) void onBackClick() {
    finish();
  }

  /**
   * Private, so it is not BaseActivity's setupWindow. It runs after bind because it uses okButton
   * and toolTitle.
   */
  private void setupWindow() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    okButton.setVisibility(View.INVISIBLE);
    toolTitle.setText(R.string.main_title_preview);

    String videoPath = getIntent().getStringExtra("video_path");
    if (videoPath == null) {
      finish();
    }

    previewFragment = new VideoViewFragment();
    // The same file supplies both the picture and the sound of the preview.
    previewFragment.setVideoPath(videoPath);
    previewFragment.setAudioPath(videoPath);

    transaction.replace(R.id.video_container, previewFragment);
    transaction.commit();
  }

  @Override public void onPermissionGranted(int requestCode) {

  }

  @Override protected void startIntroAnimation() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first and cleared in onDestroy, so the lock spans the whole life of the activity.
    VideoPlayerManager.getInstance().setLocked(true);

    setContentView(R.layout.activity_preview);
    ButterKnife.bind(this);
    setupWindow();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    VideoPlayerManager.getInstance().setLocked(false);
  }
}
