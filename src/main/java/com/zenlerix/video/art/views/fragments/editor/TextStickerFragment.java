/*
 * Base for timeline-driven sticker editing. A timeline follows the video, and one button changes
 * role through three modes: it adds a sticker in ADD, deletes the selected one in EDIT and closes
 * a timed range in APPLY. onAttach captures the video fragment and registers for sticker selection
 * before onCreateView sets up the timeline and picks the starting mode from the selected sticker
 * and the previous tool. The APPLY round trip marks a range start, plays the video and turns
 * editor visibility off; the next tap marks the range end and turns visibility back on.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;
import com.zenlerix.video.art.widget.custom.VideoTimeline;
import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;

public abstract class TextStickerFragment extends BaseEditFragment
        implements StickerManager.StickerListener {

    @BindView(R.id.timeline_view)
    VideoTimeline mVideoTimeline;

    @BindView(R.id.add_btn)
    ImageView addButton;

    @BindView(R.id.timeline_layout)
    ViewGroup mTimelineLayout;

    VideoViewFragment videoFragment;

    /**
     * The tool opened from ADD mode; it is never assigned in this class, so it stays 0 unless a
     * subclass sets it.
     */
    protected int pendingIndex;

    private enum Mode {
        ADD, EDIT, APPLY
    }

    private Mode mode;
    protected StickerManager stickerManager;

    private void setupTimeline(View view) {
        mVideoTimeline.setVideoPath(videoFragment.getVideoPath());
        mVideoTimeline.setPlayerControl(videoFragment.getVideoView().getMediaController());
    }

    /**
     * Stores the mode and swaps the button icon: add for ADD, trash for EDIT and done for APPLY.
     */
    private void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.ADD) {
            addButton.setImageResource(R.drawable.ic_add_white_24dp);
        } else if (mode == Mode.EDIT) {
            addButton.setImageResource(R.drawable.ic_trash_24dp);
        } else {
            addButton.setImageResource(R.drawable.ic_done_white_24dp);
        }
    }

    private void refreshState() {
        EditorToolManager toolManager = EditorToolManager.getInstance();
        // Arriving from tool 1000 ignores any selected sticker, resets to ADD and seeks to the
        // start of the video.
        if (toolManager.getPreviousId() != 1000) {
            if (stickerManager.getSelectedSticker() != null) {
                // A DurationSticker without a valid time has its range start marked and is passed
                // its duration through commitSeek; the mode is left unchanged.
                if ((stickerManager.getSelectedSticker() instanceof DurationSticker)
                        && !stickerManager.getSelectedSticker().isTimeValid()) {
                    mVideoTimeline.markRangeStart();
                    mVideoTimeline.commitSeek(
                            ((DurationSticker) stickerManager.getSelectedSticker()).getDuration());
                } else {
                    // Any other sticker without a valid time needs its range picked during
                    // playback, so the start is marked, APPLY is entered and visibility stays off
                    // until addClick closes the range.
                    if (!stickerManager.getSelectedSticker().isTimeValid()) {
                        mVideoTimeline.markRangeStart();
                        setMode(Mode.APPLY);
                        toolManager.notifyVisibilityChanged(false);
                    } else {
                        setMode(Mode.ADD);
                    }
                }
                // Playback starts in every branch that has a selected sticker.
                mVideoTimeline.play();
            } else {
                setMode(Mode.ADD);
            }
        } else {
            setMode(Mode.ADD);
            mVideoTimeline.seekTo(0);
        }
    }

    /**
     * The mode starts as ADD, so addClick works even before refreshState runs.
     */
    public TextStickerFragment() {
        mode = Mode.ADD;
        stickerManager = StickerManager.getInstance();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_sticker, container, false);
        ButterKnife.bind(this, rootView);

        // setupTimeline uses the videoFragment captured in onAttach, which runs before
        // onCreateView.
        setupTimeline(rootView);
        refreshState();
        return rootView;
    }

    @Override
    public void applyEdit() {
        if (stickerManager.getSelectedSticker() != null) {
            stickerManager.getSelectedSticker().hideControls();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoFragment = EditorToolManager.getInstance().getVideoFragment();
        // Registers through the singleton; onStickerSelected then moves this fragment into EDIT.
        StickerManager.getInstance().setListener(this);
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // The timeline shows the selected sticker's range and pauses, so that range can be
        // inspected or deleted.
        mVideoTimeline.setSticker(sticker);
        mVideoTimeline.pause();
        setMode(Mode.EDIT);
    }

    @OnClick(R.id.add_btn)
    public void addClick() {
        // ADD pauses the timeline and switches to the pendingIndex tool.
        if (mode == Mode.ADD) {
            mVideoTimeline.pause();
            EditorToolManager.getInstance().selectTool(pendingIndex);
        } else if (mode == Mode.EDIT) {
            // EDIT deletes the selected sticker, hides its range and returns to ADD.
            StickerManager stickerManager = StickerManager.getInstance();
            if (stickerManager.getSelectedSticker() != null) {
                stickerManager.removeSticker(stickerManager.getSelectedSticker());
            }
            mVideoTimeline.hideRange();
            setMode(Mode.ADD);
        } else {
            // APPLY closes the range opened in refreshState: visibility comes back on, playback
            // pauses, and the end is marked only if the sticker still has no valid time.
            setMode(Mode.ADD);
            EditorToolManager.getInstance().notifyVisibilityChanged(true);
            mVideoTimeline.pause();
            if (stickerManager.getSelectedSticker() != null
                    && !stickerManager.getSelectedSticker().isTimeValid()) {
                mVideoTimeline.markRangeEnd();
            }
        }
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
        // Leaves the sticker manager in MODE_NONE when the fragment is destroyed.
        stickerManager.setMode(StickerManager.MODE_NONE);
        // Leaving in APPLY (e.g. by Back) must not keep the toolbar OK hidden.
        EditorToolManager.getInstance().notifyVisibilityChanged(true);
    }

}
