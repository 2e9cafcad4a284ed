/*
 * Makes the toolbar the action bar, wires its back arrow to the listener from
 * FolderListClickListener.create, then places a new FolderListFragment that carries the requested
 * action type into folder_container.
 */
package com.zenlerix.video.art.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.ActivityHelper;
import com.zenlerix.video.art.views.fragments.FolderListFragment;

/**
 * Folder picker hosting FolderListFragment. The "action_type" extra (1 scan folder, 2 save folder)
 * is handed to the fragment under the same key. The toolbar's back returns RESULT_OK.
 */
public class FolderListActivity extends BaseActivity {

    Toolbar mToolbar;

    /**
     * Ends the screen with RESULT_OK and no data; the view argument fits the click-listener
     * signature and is never read.
     */
    void finishWithResult(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // This must come before setupBackButton, which reads the support action bar that this call
        // installs.
        setSupportActionBar(mToolbar);
        ActivityHelper.setupBackButton(this, FolderListClickListener.create(this));

        FolderListFragment fragment = new FolderListFragment();
        Bundle arguments = new Bundle();
        // Defaults to 1 (scan folder) when the launching intent has no action_type.
        arguments.putInt("action_type", getIntent().getIntExtra("action_type", 1));
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.folder_container, fragment).commit();
    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }
}
