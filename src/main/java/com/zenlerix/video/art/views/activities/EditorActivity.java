package com.zenlerix.video.art.views.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.presenter.ConfigPresenter;
import com.zenlerix.video.art.views.EditorView;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;
import com.zenlerix.video.art.views.fragments.editor.BaseEditFragment;

import wid.pub.Val;

/**
 * Video editor screen. Tool 1000 is the main tool; any other tool shows its own fragment, and Back
 * and OK act on that fragment.
 */
public class EditorActivity extends BaseActivity implements EditorView {

    @BindView(R.id.tool_title)
    TextView mToolTitle;
    @BindView(R.id.tool_back)
    ImageView mToolBack;
    @BindView(R.id.tool_ok)
    ImageView mToolOk;

    EditorToolManager toolManager;
    private VideoViewFragment videoFragment;

    boolean saveRequested;
    private ConfigPresenter presenter;
    private ToolItem currentEditor;

    private void onAnimationsDone() {
    }

    private void initPresenter() {
        presenter = new ConfigPresenter();
        presenter.attachView(this);
        presenter.subscribe();
    }

    @Override
    protected void startIntroAnimation() {
        // The toolbar items start at zero scale and grow to full size over 300 ms, after a 300 ms
        // delay.
        mToolBack.setScaleX(0);
        mToolBack.setScaleY(0);
        mToolTitle.setScaleX(0);
        mToolTitle.setScaleY(0);
        mToolOk.setScaleX(0);
        mToolOk.setScaleY(0);

        mToolBack.animate().scaleX(1).scaleY(1).setDuration(300).setStartDelay(300);
        mToolTitle.animate().scaleX(1).scaleY(1).setDuration(300).setStartDelay(300);
        // Only the OK animation carries a listener, so onAnimationsDone runs once, when that
        // animation ends.
        mToolOk.animate().scaleX(1).scaleY(1).setDuration(300).setStartDelay(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onAnimationsDone();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();

    }

    private void setupEditor() {
        loadVideo();
    }


    private void loadVideo() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Intent intent = getIntent();
        // The video_path extra wins, and the intent's data URI is read only when that extra is
        // absent.
        String path = getIntent().getStringExtra("video_path");

        if (path == null && intent.getData() != null) {
            path = getPathFromUri(this, intent.getData());
        }


        if (path == null) {
            finish();
        }

        toolManager = EditorToolManager.getInstance();
        toolManager.reset();
        videoFragment = toolManager.getVideoFragment();
        videoFragment.setVideoPath(path);
        videoFragment.setAudioPath(path);
        transaction.replace(R.id.video_container, videoFragment);
        transaction.commit();


        // Cleared so that onStop and onResume leave playback alone until a save starts.
        saveRequested = false;
        // Tool 1000 is selected 200 ms later, and only if finishing was not requested in the
        // meantime.
        new Handler().postDelayed(this::startEditing, 200);
    }

    final void startEditing() {
        if (!finishRequested) {
            toolManager.selectTool(1000);
        }
    }

    /**
     * Turns a content URI into a file path from the DATA column of the first row, or null when the
     * provider gives no row.
     */
    public String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onPermissionGranted(int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before setup so that the delayed startEditing can run.
        super.finishRequested = false;
        setContentView(R.layout.activity_editor);
        Val.loadAndShow("load_and_show_editor_activity", this);
        ButterKnife.bind(this);

        // The animation uses the bound views, so it must come after the ButterKnife call.
        startIntroAnimation();
        initPresenter();
        setupEditor();

        // Filter and sticker state are reset after setupEditor, before the delayed tool selection
        // fires.
        FilterManager.getInstance().reset();
        StickerManager.getInstance().clearStickers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) EditorToolManager.getInstance().findToolById(10).getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tool_back)
    public void onBack() {
        // Back inside any tool other than 1000 asks that tool's fragment to confirm leaving;
        // otherwise the activity closes.
        if (currentEditor != null && currentEditor.getId() != 1000) {
            BaseEditFragment child = (BaseEditFragment) currentEditor.getFragment();
            child.confirmExit();
        } else {
            finish();
        }
    }

    public void showCancelIcon() {
        // Back shows a cancel icon while a tool other than 1000 is open.
        mToolBack.setImageResource(R.drawable.ic_canceledit);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the toolbar back button.
        onBack();
    }

    public void showBackspaceIcon() {
        // Back shows the backspace arrow while tool 1000 is open.
        mToolBack.setImageResource(R.drawable.ic_keyboard_backspace_white_24dp);
    }

    @OnClick(R.id.tool_ok)
    public void onConfirm() {
        if (currentEditor.getId() == 1000) {
            VideoPlayerManager manager = VideoPlayerManager.getInstance();
            // Saving needs at least one of these: content, a prepared player, a speed other than
            // 1, or a paused state. Otherwise a no-change toast is shown.
            if (manager.hasContent() || manager.isTrimmed()
                    || manager.getSpeed() != 1f || manager.hasExternalAudio()) {
                // Set so that onStop pauses playback and onResume resumes it around the share
                // screen.
                saveRequested = true;
                StickerManager.getInstance().refreshVideoFragment();
                VideoPlayerManager.getInstance().getMediaInfo();
                startActivity(new Intent(this, ShareActivity.class));
            } else {
                Toast.makeText(this, R.string.no_change, Toast.LENGTH_LONG).show();
            }
        } else {
            // Inside a tool, OK applies that tool's edit and then commits it, in that order.
            BaseEditFragment fragment = (BaseEditFragment) currentEditor.getFragment();
            fragment.applyEdit();
            fragment.commitPrimary();
        }
    }

    @Override
    public void showEditorItem(ToolItem editor) {
        // A null editor is ignored, and the current panel stays in place.
        if (editor != null) {
            currentEditor = editor;
            if (editor.getId() == 1000) {
                showBackspaceIcon();
            } else {
                showCancelIcon();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.editor_container, editor.getFragment());
            transaction.commit();
            mToolTitle.setText(editor.getTitle());
            // Each tool decides whether the video controller is shown.
            videoFragment.setControllerVisibility(editor.getVisibility());
        }
    }

    @Override
    public void setOkVisible(boolean visible) {
        mToolOk.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        videoFragment.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Presenter registration is paired: on in onStart, off in onStop.
        presenter.unregister();
        if (saveRequested) {
            videoFragment.pausePlayback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (saveRequested) {
            // Cleared first so that a later resume does not restart playback again.
            saveRequested = false;
            videoFragment.resumePlayback();
        }
    }


}
