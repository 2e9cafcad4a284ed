package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;

/**
 * About screen showing the app name with its version, and a button that opens this app's store
 * listing.
 */
public class AboutAppFragment extends p
{
    @BindView
    TextView mAppName;

    @BindView
    TextView mCheckUpdate;

    /**
     * Looks up this app's own package. Flag 0 asks for no extra package details, since only the
     * version name is read.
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
        // The name and version are joined by one space, e.g. name "X" and version "2.0" show "X
        // 2.0".
        mAppName.setText(c(R.string.app_name) + " " + verName);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);
        // Binding must come before showAppVersion, which writes into mAppName.
        ButterKnife.a(this, rootView);
        showAppVersion();
        return rootView;
    }

    @Override
    public void a(final Context context)
    {
        super.a(context);
    }

    @Override
    public void b(final Bundle savedInstanceState)
    {
        super.b(savedInstanceState);
    }

    @OnClick
    public void checkUpdate()
    {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the store activity start in its own task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        marketIntent.setData(Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName()));
        a(marketIntent);
    }

    @Override
    public void d()
    {
        super.d();
    }
}
