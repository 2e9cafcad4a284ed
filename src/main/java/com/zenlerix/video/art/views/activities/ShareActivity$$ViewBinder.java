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

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new ShareActivityBinding<>(target, finder, source);
  }

  protected static class ShareActivityBinding<T extends ShareActivity> implements Unbinder {
    private View exportToGalleryView;
    private View previewButtonView;
    private View infoButtonView;
    protected T target;

    protected ShareActivityBinding(final T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.previewLayout = finder.a(source, R.id.result_layout, "field 'previewLayout'", LinearLayout.class);
      target.exportLayout = finder.a(source, R.id.export_layout, "field 'exportLayout'", LinearLayout.class);
      target.resultTv = finder.a(source, R.id.result_path, "field 'resultTv'", AppCompatTextView.class);
      target.previewImage = finder.a(source, R.id.result_preview, "field 'previewImage'", AppCompatImageView.class);
      target.mShareRecycleView = finder.a(source, R.id.card_recycler_view, "field 'mShareRecycleView'", RecyclerView.class);
      target.mToolbar = finder.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mShareTo = finder.a(source, R.id.share_shareto, "field 'mShareTo'", TextView.class);
      // Clicks on export_to_gallery, previewBtn and infoBtn go to onExportClicked, previewClick
      // and showVideoInfo, matching the @OnClick ids.
      exportToGalleryView = finder.a(source, R.id.export_to_gallery, "method 'onExportClicked'");
      exportToGalleryView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View p0) {
          target.onExportClicked();
        }
      });
      previewButtonView = finder.a(source, R.id.previewBtn, "method 'previewClick'");
      previewButtonView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View p0) {
          target.previewClick();
        }
      });
      infoButtonView = finder.a(source, R.id.infoBtn, "method 'showVideoInfo'");
      infoButtonView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View p0) {
          target.showVideoInfo();
        }
      });
    }
  }
}
