/*
 * Shows two flip buttons and routes both of their clicks to the fragment's own onClick. onClick
 * tells them apart by comparing the clicked view with each bound button.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;

public class FlipFragment extends BaseEditFragment implements View.OnClickListener {
    @BindView(R.id.btnFlipX)
    ImageButton mBtnFlipX;
    @BindView(R.id.btnFlipY)
    ImageButton mBtnFlipY;

    /**
     * Must run after ButterKnife.bind, since both button fields are null until then.
     */
    private void initButtons(View root) {
        mBtnFlipY.setOnClickListener(this);
        mBtnFlipX.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated and bound on every call, so the button fields always point at the
        // buttons of the current view.
        View rootView = inflater.inflate(R.layout.fragment_flip, container, false);
        ButterKnife.bind(this, rootView);
        initButtons(rootView);
        return rootView;
    }

    @Override
    public void applyEdit() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    @Override
    public void onClick(View view) {
        // Comparing references works here because this listener is set only on these two bound
        // buttons.
        if (view == mBtnFlipX) {

        } else if (view == mBtnFlipY) {

        }
    }
}
