package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;

/**
 * Shows one drawable, whose resource id comes from the "IMG_BACKGROUND_RES_KEY" argument.
 */
public class ImageFragment extends p {
    @BindView
    ImageView mImageView;

    private void loadBackground() {
        // i() is read without a null check, so the argument must be present before onCreateView.
        this.mImageView.setImageResource(i().getInt("IMG_BACKGROUND_RES_KEY"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_image, viewGroup, false);
        ButterKnife.bind(this, inflate);
        loadBackground();
        return inflate;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
    }

    @Override
    public void d() {
        super.d();
    }
}
