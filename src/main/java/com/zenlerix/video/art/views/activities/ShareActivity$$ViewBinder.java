/*
 * Connects a ShareActivity to its layout. bind builds a ShareActivityBinding, whose constructor
 * looks up eight views into the activity's fields and wires three buttons to its export, preview
 * and info methods. The binding keeps the activity and the three clicked views so that unbind can
 * later detach the listeners and null every field it set. The lookups run inside the constructor,
 * so bind must come after the activity's content view is set.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new ShareActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views only from construction until unbind; after unbind
   * all these references are null.
   */
  protected static class ShareActivityBinding<T extends ShareActivity> implements Unbinder {
    private View exportToGalleryView;
    private View previewButtonView;
    private View infoButtonView;
    protected T target;

    protected ShareActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails when the id is missing from source or the view is not of the
      // given class, and the quoted text names the field in that failure.
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.previewLayout = finder.findRequiredViewAsType(source, R.id.result_layout, "field 'previewLayout'", LinearLayout.class);
      target.exportLayout = finder.findRequiredViewAsType(source, R.id.export_layout, "field 'exportLayout'", LinearLayout.class);
      target.resultTv = finder.findRequiredViewAsType(source, R.id.result_path, "field 'resultTv'", AppCompatTextView.class);
      target.previewImage = finder.findRequiredViewAsType(source, R.id.result_preview, "field 'previewImage'", AppCompatImageView.class);
      target.mShareRecycleView = finder.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'mShareRecycleView'", RecyclerView.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mShareTo = finder.findRequiredViewAsType(source, R.id.share_shareto, "field 'mShareTo'", TextView.class);
      // The clicked views are kept in fields of the binding, not on the target, because unbind
      // must clear their listeners.
      exportToGalleryView = finder.findRequiredView(source, R.id.export_to_gallery, "method 'onExportClicked'");
      // The debouncing listener drops a click that arrives right after another one, so a double
      // tap starts the export only once.
      exportToGalleryView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExportClicked();
        }
      });
      previewButtonView = finder.findRequiredView(source, R.id.previewBtn, "method 'previewClick'");
      previewButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.previewClick();
        }
      });
      infoButtonView = finder.findRequiredView(source, R.id.infoBtn, "method 'showVideoInfo'");
      infoButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showVideoInfo();
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and returns, so calling unbind twice does
      // nothing more.
      if (target == null) {
        return;
      }
      target.mAdView = null;
      target.previewLayout = null;
      target.exportLayout = null;
      target.resultTv = null;
      target.previewImage = null;
      target.mShareRecycleView = null;
      target.mToolbar = null;
      target.mShareTo = null;
      // Clearing each listener also drops the anonymous listener's reference to the target
      // activity.
      exportToGalleryView.setOnClickListener(null);
      exportToGalleryView = null;
      previewButtonView.setOnClickListener(null);
      previewButtonView = null;
      infoButtonView.setOnClickListener(null);
      infoButtonView = null;
      target = null;
    }
  }
}
