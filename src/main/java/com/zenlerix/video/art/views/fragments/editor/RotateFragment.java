/*
 * Maps a five-step slider to the rotation of the shared VideoPlayerManager. initSlider places the
 * slider at the step for the manager's current rotation, and each slide writes the matching angle
 * back, so the slider and the player agree. resetEdit sets the manager's rotation back to 0.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.widget.custom.RangeSliderView;

public class RotateFragment extends BaseEditFragment implements RangeSliderView.OnSlideListener {
    @BindView(R.id.rotateSlider)
    RangeSliderView mRotateSeekbar;
    private int rotation = 0;

    /**
     * The slider index is derived from the player's rotation: with rotation 0 it is
     * (0 + 180) / 90 = 2, the middle of the five steps.
     */
    private void initSlider(View root) {
        mRotateSeekbar = (RangeSliderView) root.findViewById(R.id.rotateSlider);
        // This formula undoes the mapping in onSlide: rotation 90 gives (90 + 180) / 90 = 3, and
        // onSlide maps index 3 back to 90.
        mRotateSeekbar.setInitialIndex((VideoPlayerManager.getInstance().getRotation() + 180) / 90);
        mRotateSeekbar.setOnSlideListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rotate, container, false);
        ButterKnife.bind(this, rootView);
        initSlider(rootView);
        return rootView;
    }

    @Override
    public void applyEdit() {

    }

    // Slider index 0..4 maps to -180..180 degrees in 90 degree steps
    @Override
    public void onSlide(int index) {
        // An index outside 0..4 matches no case and leaves rotation at 0.
        int rotation = 0;
        switch (index) {
            case 0:
                rotation = -180;
                break;
            case 1:
                rotation = -90;
                break;
            case 2:
                rotation = 0;
                break;
            case 3:
                rotation = 90;
                break;
            case 4:
                rotation = 180;
                break;
        }
        // Each slide takes effect on the player at once.
        VideoPlayerManager.getInstance().setRotation(rotation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void resetEdit() {
        // The slider is not moved here. A view built later by onCreateView reads this 0 and starts
        // at index 2.
        VideoPlayerManager.getInstance().setRotation(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
