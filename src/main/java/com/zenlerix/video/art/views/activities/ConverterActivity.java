package com.zenlerix.video.art.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.FileManager;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.views.fragments.ConvertSettingFragment;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;

/**
 * Shows the chosen video with conversion settings. OK applies them and opens ShareActivity.
 */
public class ConverterActivity extends BaseActivity {

    @BindView(R.id.tool_title)
    TextView mtvToolTitle;

    EditorToolManager toolManager;
    private VideoViewFragment videoFragment;
    private ConvertSettingFragment settingFragment;

    @Override
    public void onPermissionGranted(int id) {

    }

    @Override
    protected void startIntroAnimation() {

    }

    @OnClick(R.id.tool_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tool_ok)
    public void onConfirm() {
        settingFragment.applyEdit();
        startActivity(new Intent(this, ShareActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FilterManager is a shared instance, so it is reset before this screen builds on it.
        FilterManager.getInstance().reset();
        setContentView(R.layout.activity_converter);
        ButterKnife.bind(this);
        FileManager.getInstance().createDirectories();
        hideSystemUi();
        // Runs after binding, because it writes into mtvToolTitle.
        loadVideo();

    }

    private void loadVideo() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("video_path");
        mtvToolTitle.setText(R.string.main_title_converter);
        toolManager = EditorToolManager.getInstance();
        // The shared tool manager is reset before its video fragment is taken and given a new
        // path.
        toolManager.reset();
        videoFragment = toolManager.getVideoFragment();
        // The same path feeds both the video and the audio.
        videoFragment.setVideoPath(path);
        videoFragment.setAudioPath(path);

        getSupportFragmentManager().beginTransaction().replace(R.id.video_container, videoFragment).commit();
        settingFragment = new ConvertSettingFragment();
        // The settings panel is added 300 ms later. showSettings skips it if finishing was
        // requested in the meantime.
        new Handler().postDelayed(this::showSettings, 300);
    }

    private void hideSystemUi() {
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base teardown runs.
        videoFragment.stopPlayback();
        super.onDestroy();
    }

    final void showSettings() {
        if (!finishRequested) {
            getSupportFragmentManager().beginTransaction().replace(R.id.convert_container, settingFragment).commit();
        }
    }
}
