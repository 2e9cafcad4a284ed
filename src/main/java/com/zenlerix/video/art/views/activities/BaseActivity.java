/*
 * Base for the app's full-screen activities. onCreate requests content transitions, hides the
 * status bar and creates a map from request code to message, and attachBaseContext wraps the
 * context with Calligraphy. checkPermissions stores a message for a request code, then either
 * grants at once, explains with a Snackbar first, or asks the system directly.
 * onRequestPermissionsResult then calls the subclass's onPermissionGranted, or shows that same
 * message with a link to the app's settings page. selectedVideos is static, so every subclass
 * instance shares one list.
 */
package com.zenlerix.video.art.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import com.zenlerix.video.art.media.MediaProbe;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

  /**
   * Static, so the list outlives any one activity and is shared by all of them for the life of the
   * process.
   */
  protected static ArrayList<MediaProbe> selectedVideos = new ArrayList<>();

  protected boolean finishRequested;
  protected abstract void startIntroAnimation();
  public abstract void onPermissionGranted(int requestCode);
  private SparseIntArray messageByRequestCode;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A window feature must be requested before any content view is set, so this runs here, ahead
    // of the setContentView that subclasses call after super.onCreate.
    getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

    hideSystemUi();
    setupWindow();

    // Created only here, so checkPermissions must not be called before onCreate.
    messageByRequestCode = new SparseIntArray();
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  private void hideSystemUi() {
    // Below API 16 the window fullscreen flag is used; from 16 on, the system UI visibility flag
    // is used.
    if (Build.VERSION.SDK_INT < 16) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
  }

  private void setupWindow() {

  }

  public void closeActivity() {
    finishRequested = true;
    finish();
  }

  public void checkPermissions(final String[] permissions, int messageId, final int requestCode) {
    messageByRequestCode.put(requestCode, messageId);

    // checkSelfPermission returns 0 when granted and -1 when denied, so the sum stays 0 only if
    // all are granted. For example, with two permissions and one denied, the sum is -1.
    int denied = 0;
    boolean needExplain = false;

    for (String permission : permissions) {
      denied += android.support.v4.content.ContextCompat.checkSelfPermission(this, permission);
      // Becomes true once any permission asks for a rationale, and stays true.
      needExplain = needExplain || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    if (denied != PackageManager.PERMISSION_GRANTED) {
      // explain first when any permission asks for a rationale
      if (needExplain) {
        Snackbar.make(findViewById(android.R.id.content), messageId, Snackbar.LENGTH_INDEFINITE)
            .setAction("GRANT", new View.OnClickListener() {
              @Override public void onClick(View v) {
                // permissions and requestCode are captured, so pressing GRANT repeats the same
                // request.
                android.support.v4.app.ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
              }
            })
            .show();
      } else {
        android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
      }
    } else {
      // Everything is already granted, so no system dialog is shown and the callback runs straight
      // away.
      onPermissionGranted(requestCode);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // The same 0/-1 sum. An empty result array, which the system returns for an interrupted
    // request, sums to 0, so the length check sends that case to the failure branch.
    int grantResult = 0;
    for (int result : grantResults) {
      grantResult += result;
    }

    if (grantResults.length > 0 && grantResult == PackageManager.PERMISSION_GRANTED) {
      onPermissionGranted(requestCode);
    } else {
      // Shows the message that checkPermissions stored for this request code.
      Snackbar.make(findViewById(android.R.id.content), messageByRequestCode.get(requestCode), Snackbar.LENGTH_INDEFINITE)
          .setAction("ENABLE", new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Opens the system details page for this package, where the user can turn
              // permissions on. The page starts in a new task, keeps no history and is left out of
              // recents.
              Intent intent = new Intent();
              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.addCategory(Intent.CATEGORY_DEFAULT);
              intent.setData(Uri.parse("package:" + getPackageName()));
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
              intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
              startActivity(intent);
            }
          })
          .show();
    }

  }
}
