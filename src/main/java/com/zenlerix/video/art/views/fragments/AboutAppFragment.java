/*
 * Shows the installed app's name with its version and offers a link to the app's store page.
 * onCreateView inflates the layout, binds the views and fills in the version text. The binding
 * routes clicks on the check-update view to checkUpdate.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;

public class AboutAppFragment extends Fragment
{
    @BindView(R.id.about_app_name)
    TextView mAppName;

    @BindView(R.id.about_check_update)
    TextView mCheckUpdate;

    /**
     * Reads versionName from the package manager for this app's own package and shows it after the
     * app name, so an app named Foo at version 2.1 shows "Foo 2.1".
     */
    private void showAppVersion()
    {
        PackageInfo pInfo = null;
        try
        {
            pInfo = MainApplication.getInstance().getPackageManager().getPackageInfo
                    (MainApplication.getInstance().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String verName = pInfo.versionName;
        mAppName.setText(getString(R.string.app_name) + " " + verName);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);
        // Binding must come before showAppVersion, which writes into mAppName.
        ButterKnife.bind(this, rootView);
        showAppVersion();
        return rootView;
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.about_check_update)
    public void checkUpdate()
    {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        marketIntent.setData(Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName()));
        startActivity(marketIntent);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
