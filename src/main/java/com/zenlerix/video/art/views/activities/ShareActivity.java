/*
 * Lets the user export the current video and share it to an app picked from a three-column grid.
 * Picking a target checks that its app is installed. It then shares at once when outputPath is
 * set, or stores the target in pendingTarget and starts ExportActivity for a result. When that
 * result comes back OK, handleExportOutput records the path and swaps the export layout for the
 * preview layout. It also registers the file with the media scanner and VideoStore, loads a
 * thumbnail and finally shares to any pending target. outputPath and pendingTarget are the state
 * these steps share, and onCreate resets both.
 */
package com.zenlerix.video.art.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.data.VideoStore;
import com.zenlerix.video.art.media.ShareItem;
import com.zenlerix.video.art.media.VideoInfo;
import com.zenlerix.video.art.util.ActivityHelper;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.util.ResourceHelper;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.ShareAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import wid.pub.Val;

public class ShareActivity extends BaseActivity implements SelectableAdapter.OnItemSelectListener {

    @BindView(R.id.adView)
    LinearLayout mAdView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.card_recycler_view)
    RecyclerView mShareRecycleView;
    @BindView(R.id.result_preview)
    AppCompatImageView previewImage;
    @BindView(R.id.share_shareto)
    TextView mShareTo;
    @BindView(R.id.result_layout)
    LinearLayout previewLayout;
    @BindView(R.id.export_layout)
    LinearLayout exportLayout;
    @BindView(R.id.result_path)
    AppCompatTextView resultTv;
    /**
     * Path of the exported video, null until an export succeeds; shareTo, previewClick and
     * showVideoInfo all read it.
     */
    String outputPath;

    private boolean adShareEnabled = PrefsHelper.getBoolean("ad_share", true);
    private ArrayList<ShareItem> shareTargets = new ArrayList<>();
    private SelectableAdapter adapter;
    /**
     * Target picked before any export existed; handleExportOutput shares to it once the export's
     * path arrives.
     */
    private ShareItem pendingTarget;

    @OnClick(R.id.export_to_gallery)
    public void onExportClicked() {
        startExport();
    }

    void closeOnClick(View unused) {
        finish();
    }

    /**
     * For example, picking the Gmail item without Gmail installed shows a toast and stops; picking
     * the last item skips the check because its package is null.
     */
    private void onTargetSelected(Object item) {
        final ShareItem shareItem = (ShareItem) item;

        if (shareItem.getPackageName() != null) {
            if (!isPackageInstalled(ShareActivity.this, shareItem.getPackageName())) {
                Toast.makeText(ShareActivity.this, ResourceHelper.getString(R.string.no_app_warning), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // With no export yet, the choice is remembered and the export runs first, so the actual
        // share happens later from handleExportOutput.
        if (outputPath != null) {
            shareTo(shareItem);
        } else {
            pendingTarget = shareItem;
            startExport();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void onMediaScanned(String path, Uri uri) {
        Logger.debug("ShareActivity  Scan completed: " + path + ", uri: " + uri);
    }

    private void hideSystemUi() {

    }

    private void setupShareList() {
        // Each item pairs an icon, a label and the package the share is sent to; the last item has
        // no package, so shareTo leaves the chooser open to every app.
        ShareItem[] shareArray = new ShareItem[]{
                new ShareItem(R.drawable.facebook_share, R.string.share_facebook, "com.facebook.katana"),
                new ShareItem(R.drawable.messenger_share, R.string.share_messenger, "com.facebook.orca"),
                new ShareItem(R.drawable.instagram_share, R.string.share_Instagram, "com.instagram.android"),
                new ShareItem(R.drawable.gmail_share, R.string.share_email, "com.google.android.gm"),
                new ShareItem(R.drawable.youtube_share, R.string.share_youtube, "com.google.android.youtube"),
                new ShareItem(R.drawable.more_share, R.string.share_more, null)
        };

        shareTargets = new ArrayList<>(Arrays.asList(shareArray));
        // toolbar
        setSupportActionBar(mToolbar);
        ActivityHelper.setupBackButton(this, this::closeOnClick);

        mShareRecycleView.setHasFixedSize(true);
        // Three columns, so the six share targets fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        mShareRecycleView.setLayoutManager(manager);
        adapter = new ShareAdapter(shareTargets);
        adapter.setOnItemSelectListener(this);
        mShareRecycleView.setAdapter(adapter);
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
        onTargetSelected(item);
    }

    public void shareTo(ShareItem shareItem) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_TITLE, "");

        // The shared stream is a file Uri built from outputPath, so this must only run after an
        // export has set it; new File throws on a null path.
        Uri uri = Uri.fromFile(new File(outputPath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // setPackage limits the chooser to the chosen app; a null package leaves every app that
        // accepts video.
        if (shareItem.getPackageName() != null) intent.setPackage(shareItem.getPackageName());
        startActivity(Intent.createChooser(intent, ""));
    }

    public void handleExportOutput(final String outputPath) {
        Logger.debug("ShareActivity handleOutput");
        // A null path means the export returned no file; only a toast is shown and the screen
        // stays on the export layout.
        if (outputPath == null) {
            Toast.makeText(this, R.string.export_error, Toast.LENGTH_SHORT).show();
        } else {
            this.outputPath = outputPath;
            exportLayout.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);

            // update media store
            Logger.debug("ShareActivity  Scan file " + outputPath);
            // Registering the file lets the media store pick up the new video; the callback only
            // logs the result.
            MediaScannerConnection.scanFile(MainApplication.getInstance(),
                    new String[]{outputPath}, null,
                    ShareActivity::onMediaScanned);

            // add video
            long time = System.currentTimeMillis();
            VideoInfo video = null;
            try {
                // The current time in milliseconds is passed with the path to build the store
                // entry.
                video = new VideoInfo(time, outputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VideoStore.getInstance(this).add(video);

            // show preview
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool = Glide.get(this).getBitmapPool();
            // Asks for the frame at 1000 * 1000, which the platform frame retriever reads as
            // microseconds, so one second in; it is decoded as ARGB_8888 and reuses Glide's shared
            // bitmap pool.
            com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder videoDecoder = new com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder(new com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder(1000 * 1000), pool,
                    com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
            Uri uri = Uri.fromFile(new File(outputPath));
            Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .videoDecoder(videoDecoder)
                    .into(previewImage);

            // init data
            resultTv.setText(this.outputPath);

            // show share dialog
            if (pendingTarget != null) {
                // Shares only when a target was picked before the export; an export started with
                // no earlier pick leaves pendingTarget null and stops at the preview.
                shareTo(pendingTarget);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    protected void startIntroAnimation() {

    }

    public void startExport() {
        Intent intent = new Intent(this, ExportActivity.class);
        // Request code 100 is the one onActivityResult checks to route the export result back
        // here.
        intent.putExtra("EXPORT_TYPE", 3);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled exports and other request codes are ignored, and only RESULT_OK reads the
        // output path from the EXPORT_OUTPUT_KEY extra.
        if (requestCode == 100 && resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                handleExportOutput(data.getStringExtra("EXPORT_OUTPUT_KEY"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Val.loadAndShow("load_and_show_share_activity", this);
        // Binding must come before setupShareList, which uses mToolbar and mShareRecycleView.
        ButterKnife.bind(this);
        setupShareList();

        // Starting with no output and no pending target makes the first share pick run an export.
        outputPath = null;
        pendingTarget = null;

        hideSystemUi();
    }

    @OnClick(R.id.previewBtn)
    void previewClick() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        // outputPath is null here until an export has finished.
        intent.putExtra("video_path", outputPath);
        startActivity(intent);
    }

    @OnClick(R.id.infoBtn)
    public void showVideoInfo() {
        Toast.makeText(this, outputPath, Toast.LENGTH_LONG).show();
    }
}
