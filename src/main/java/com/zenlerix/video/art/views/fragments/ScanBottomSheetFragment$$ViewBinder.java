/*
 * Attaches ScanBottomSheetFragment's two click handlers to its buttons through ButterKnife. It
 * stores no views in the fragment; instead it keeps both buttons itself so unbind can remove their
 * listeners. unbind then drops the buttons and the fragment reference.
 */
package com.zenlerix.video.art.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class ScanBottomSheetFragment$$ViewBinder<T extends ScanBottomSheetFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ScanBottomSheetBinding<>(target, finder, source);
  }

  protected static class ScanBottomSheetBinding<T extends ScanBottomSheetFragment> implements Unbinder {
    protected T target;

    private View quickScanView;

    private View scanFolderView;

    protected ScanBottomSheetBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Both ids are required, and a missing button fails here with the handler's method name in
      // the message.
      view = finder.findRequiredView(source, R.id.btnQuickScan, "method 'quickScan'");
      quickScanView = view;
      quickScanView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.quickScan();
        }
      });
      view = finder.findRequiredView(source, R.id.btnScanFolder, "method 'scanFolder'");
      scanFolderView = view;
      scanFolderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.scanFolder();
        }
      });
    }

    @Override public void unbind() {
      if (target == null) {
        return;
      }
      // Listeners are cleared before the references are dropped, so neither button keeps calling
      // back into the fragment.
      quickScanView.setOnClickListener(null);
      quickScanView = null;
      scanFolderView.setOnClickListener(null);
      scanFolderView = null;
      target = null;
    }
  }
}
