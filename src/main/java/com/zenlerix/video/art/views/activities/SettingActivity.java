/*
 * Hosts the settings screen: a toolbar whose back button finishes the activity, and a container
 * holding a SettingsFragment. onCreate sets the layout, binds the views, then sets up the toolbar
 * and fragment. startIntroAnimation slides the toolbar down into place from one bar height above
 * the screen.
 */
package com.zenlerix.video.art.views.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.ActivityHelper;
import com.zenlerix.video.art.util.DimensionUtils;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.views.fragments.SettingsFragment;

public class SettingActivity extends BaseActivity {
    //region PRIVATE FIELD
    private boolean adEnabled = PrefsHelper.getBoolean("ad_setting", true);
	//endregion
	
	//region VIEWS
    @BindView(R.id.setting_root)
    LinearLayout mRootLayout;
    @BindView(R.id.adView)
    LinearLayout mAdView;
    @BindView(R.id.setting_container)
    FrameLayout mSettingContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
	//endregion
	
	//region METHOD	
	
    void onBackClick(View v) {
        finish();
    }

    private void setupWindow() {

    }
    
    private void setupViews() {
        setSupportActionBar(mToolbar);
        // The back button only finishes this activity.
        ActivityHelper.setupBackButton(this, view -> onBackClick(view));

        setTitle(getString(R.string.settings_label));

        // This is the framework fragment manager, not the support one, so SettingsFragment has to
        // be a framework fragment for replace to accept it.
        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.setting_container, new SettingsFragment());
        fragmentTransaction.commit();


    }


    //endregion

    //region OVERRIDE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setupViews();
        setupWindow();
    }
    
    @Override
    public void onPermissionGranted(int requestCode) {
        // no-op
    }
	
    
    @Override
    protected void startIntroAnimation() {

        // 56 dp in pixels; the toolbar starts that far above its place and returns to 0 over 300
        // ms after a 300 ms delay.
        int actionBarSize = DimensionUtils.dpToPx(56);
        mToolbar.setTranslationY(-actionBarSize);
        mToolbar.animate()
                .translationY(0)
                .setDuration(300L)
                .setStartDelay(300L);

        mSettingContainer.animate().translationY(0)
                .setDuration(300L)
                .setStartDelay(300L).start();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //endregion
}
