/*
 * Trim panel: a RangeSlider loaded with the current video reports a start and an end to
 * onRangeChanged, which stores them, shows start, end and length, and forwards them to an optional
 * TrimCallback. applyEdit hands the stored range to VideoPlayerManager and seeks to 0. resetEdit
 * clears the player's trim and moves the slider back to 0..100. The player is fetched in onAttach,
 * so both edit methods depend on the fragment being attached first.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.util.TimeFormatter;
import com.zenlerix.video.art.widget.videorangeslider.RangeSlider;

public class TrimFragment extends BaseEditFragment implements RangeSlider.OnRangeChangeListener {
    VideoPlayerManager player;
    /**
     * Both start at 0 and change only in onRangeChanged; applyEdit sends whatever values were
     * stored last.
     */
    private int startMs;
    private int endMs;
    private TrimCallback trimListener;
    @BindView(R.id.range_slider)
    RangeSlider mRangeSlider;
    @BindView(R.id.trimFrom)
    TextView tvTrimFrom;
    @BindView(R.id.trimTo)
    TextView tvTrimTo;
    @BindView(R.id.trimLen)
    TextView tvTrimLen;

    private void setupSlider(View view) {
        mRangeSlider.setVideoPath(
                EditorToolManager.getInstance().getVideoFragment().getVideoPath());
        mRangeSlider.setRangeChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflating and binding happen once. Later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trim, container, false);
            ButterKnife.bind(this, rootView);
        }
        // Runs on every call, including when the cached view is reused: the video playing may
        // have changed (e.g. a sped-up copy).
        setupSlider(rootView);
        mRangeSlider.refresh();
        return rootView;
    }

    @Override
    public void applyEdit() {
        player.setTrimRange(startMs, endMs);
        player.seekTo(0);
    }

    @Override
    public void onAttach(Context context) {
        // applyEdit and resetEdit use this reference, so neither may run before attach.
        player = VideoPlayerManager.getInstance();
        super.onAttach(context);
    }

    public void setTrimListener(TrimCallback listener) {
        this.trimListener = listener;
    }

    @Override
    public void onRangeChanged(RangeSlider slider, long left, long right) {
        // The long values are cast to int; for example, left 1500 and right 4000 store 1500 and
        // 4000 and show a length of 2500.
        startMs = (int) left;
        endMs = (int) right;
        tvTrimFrom.setText(TimeFormatter.formatDuration((int) left));
        tvTrimTo.setText(TimeFormatter.formatDuration((int) right));
        tvTrimLen.setText(TimeFormatter.formatDuration((int) (right - left)));
        if (trimListener != null) {
            trimListener.onTrimChanged(startMs, endMs);
        }
    }

    @Override
    public void resetEdit() {
        // The player's trim is cleared before the slider range is reset.
        player.resetTrim();
        mRangeSlider.setRange(0, 100);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the same start and end values that onRangeChanged stores for applyEdit.
     */
    public interface TrimCallback {
        void onTrimChanged(int startMs, int endMs);
    }
}
