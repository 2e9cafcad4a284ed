/*
 * Lets the user add, remove or mute music for the video held by the shared VideoPlayerManager.
 * addMusic pauses playback and opens MusicLibraryActivity with request code 1. onActivityResult
 * takes the returned track, shows its name, switches the action icon to the trash icon and
 * restarts playback from the beginning with that music. selectedMusic decides whether the action
 * button adds or removes music, and resetMusic clears it. The sound switch turns the video's sound
 * on or off, and refuses to turn on when the manager reports no audio.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.views.activities.MusicLibraryActivity;

public class MusicFragment extends BaseEditFragment {
    @BindView(R.id.btnAddMusic)
    View mBtnAddMusic;
    @BindView(R.id.musicTitle)
    TextView mMusicTitle;
    @BindView(R.id.musicVolumeIcon)
    ImageView mMusicVolumeIcon;
    @BindView(R.id.musicAction)
    ImageView mMusicAction;
    /**
     * Set in onAttach, so it is present before onCreateView runs and before any bound listener
     * uses it.
     */
    VideoPlayerManager videoManager;
    @BindView(R.id.musicSoundSwitch)
    SwitchCompat mMusicSwitch;
    /**
     * Null means no music is chosen. onMusicActionClick branches on this.
     */
    MusicTrack selectedMusic;

    /**
     * Runs after ButterKnife.bind, so if setChecked changes the switch state, the bound listener
     * calls onSoundChange, which updates the volume icon and the manager's sound flag.
     */
    private void updateSoundSwitch(View rootView) {
        if (videoManager.hasAudio()) {
            mMusicSwitch.setChecked(true);
        } else {
            mMusicSwitch.setChecked(false);
        }
    }

    private void resetMusic() {
        selectedMusic = null;
        mMusicTitle.setText(getString(R.string.music_add_music_title));
        mMusicAction.setImageResource(R.drawable.ic_navigate_next_white_24dp);
        // selectedMusic was just set to null, so the manager is handed null here to drop the
        // music.
        videoManager.setMusic(selectedMusic);
        videoManager.seekTo(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_music, container, false);
            ButterKnife.bind(this, rootView);
            updateSoundSwitch(rootView);
        }
        return rootView;
    }

    @Override
    public void applyEdit() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is the request code addMusic passes when it opens the library screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    Logger.debug("No music selected");
                } else {
                    // The track is read under the same string key that
                    // MusicLibraryFragment.onMusicSelected writes it with.
                    selectedMusic = data.getParcelableExtra(getString(R.string.music_select_key));
                    mMusicTitle.setText(selectedMusic.getName());
                    mMusicAction.setImageResource(R.drawable.ic_trash_24dp);
                    videoManager.setMusic(selectedMusic);
                    videoManager.seekTo(0);
                    videoManager.play();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoManager = VideoPlayerManager.getInstance();
    }

    @OnClick(R.id.btnAddMusic)
    public void addMusic() {
        videoManager.pause();
        Intent intent = new Intent(getActivity(), MusicLibraryActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void resetEdit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.musicAction)
    public void onMusicActionClick() {
        if (selectedMusic == null) {
            // Add music
            addMusic();
        } else {
            // Remove music
            resetMusic();
        }

    }

    @OnCheckedChanged(R.id.musicSoundSwitch)
    public void onSoundChange(CompoundButton view, boolean isChecked) {
        Logger.info("appdev - soundenable: " + isChecked);
        // With no audio, a switch turned on is set back off. That setChecked(false) calls this
        // method again with false, which takes the else branch, shows the muted icon and disables
        // sound. The toast is shown after that nested call returns.
        if (!videoManager.hasAudio() && isChecked == true) {
            // Turn off switch
            mMusicSwitch.setChecked(false);
            Toast.makeText(getActivity(), R.string.no_audio, Toast.LENGTH_SHORT).show();
        } else {
            mMusicVolumeIcon.setImageResource(
                    isChecked ? R.drawable.ic_volume_up_white_24dp : R.drawable.ic_volume_off_white_24dp);
            videoManager.setSoundEnabled(isChecked);
        }
    }
}
