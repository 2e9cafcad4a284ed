/*
 * Shows one image whose drawable resource id comes from the "IMG_BACKGROUND_RES_KEY" argument.
 * onCreateView inflates the layout and binds mImageView before calling loadBackground, which needs
 * the bound view.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;

public class ImageFragment extends Fragment {
    @BindView(R.id.img_main_bg)
    ImageView mImageView;

    /**
     * getInt yields 0 when the key is absent, and an ImageView given resource 0 shows no drawable.
     */
    private void loadBackground() {
        // getArguments() is read without a null check, so the argument must be present before onCreateView.
        this.mImageView.setImageResource(getArguments().getInt("IMG_BACKGROUND_RES_KEY"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(this, root);
        loadBackground();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
