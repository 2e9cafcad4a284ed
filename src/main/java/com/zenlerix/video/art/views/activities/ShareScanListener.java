/*
 * Relays media scanner completion callbacks to the static ShareActivity.onMediaScanned, passing
 * the scanned path and its content Uri. The listener holds no state, so one shared instance serves
 * every scan.
 */
package com.zenlerix.video.art.views.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private static final ShareScanListener INSTANCE = new ShareScanListener();

    private ShareScanListener() {
    }

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        com.zenlerix.video.art.views.activities.ShareActivity.onMediaScanned(path, uri);
    }
}
