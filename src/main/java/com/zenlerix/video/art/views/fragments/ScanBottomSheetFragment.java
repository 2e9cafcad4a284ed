/*
 * Bottom sheet with two scan choices: one posts a scan-everything request on the event bus, the
 * other opens a folder list. setupDialog inflates the content and hooks a callback into the
 * sheet's BottomSheetBehavior, so that hiding the sheet dismisses the dialog. The button clicks
 * are bound last.
 */
package com.zenlerix.video.art.views.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.model.ScanRequest;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.activities.FolderListActivity;

public class ScanBottomSheetFragment extends BottomSheetDialogFragment {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    View contentView = View.inflate(getContext(), R.layout.fragment_scan, null);
    dialog.setContentView(contentView);
    // The content's parent is the sheet container whose CoordinatorLayout params carry the
    // behavior; the casts assume that parent layout.
    CoordinatorLayout.Behavior behavior =
        ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
    // Without a BottomSheetBehavior no callback is set, and hiding the sheet does not dismiss the
    // dialog through this path.
    if (behavior != null && behavior instanceof BottomSheetBehavior) {
      ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
    }

    ButterKnife.bind(this, contentView);
  }

@OnClick(R.id.btnQuickScan)
  public void quickScan() {
    BusUtils.postEvent(new ScanRequest(ScanRequest.ScanMode.SCAN_ALL));
  }

  @OnClick(R.id.btnScanFolder)
  public void scanFolder(){
    Intent intent = new Intent(getActivity(), FolderListActivity.class);
    intent.putExtra("action_type", 1);
    startActivity(intent);
  }

  /**
   * Declared after the methods but initialised during construction, so it exists before
   * setupDialog uses it.
   */
  private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
      new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
          // Only the hidden state matters here; the dialog is dismissed once the sheet is swiped
          // fully away.
          if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            ScanBottomSheetFragment.this.dismiss();
          }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
      };
}
