package com.zenlerix.video.art.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements e<T> {
    @Override public Unbinder a(b_2 finder, final T target, Object source) {
        return new AlbumFragmentUnbinder<>(target, finder, source);
    }

    /**
     * Binds AlbumFragment. mEmptyView and mViewLoading are looked up with no type, as plain Views.
     */
    protected static class AlbumFragmentUnbinder<T extends AlbumFragment> implements Unbinder {
        protected T target;

        private View scanButton;

        protected AlbumFragmentUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            target.mEmptyView = finder.a(source, R.id.view_empty_media, "field 'mEmptyView'");
            target.mRecyclerView = finder.a(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
            target.mViewLoading = finder.a(source, R.id.view_loading, "field 'mViewLoading'");
            target.mTextViewEmptyEntry = finder.a(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
            // btnScan is both the mScanLayout field and the startScan click target. The one view
            // is cast to RelativeLayout, so the layout element must be one.
            view = finder.a(source, R.id.btnScan, "field 'mScanLayout' and method 'startScan'");
            target.mScanLayout = (RelativeLayout) finder.a(view, R.id.btnScan, "field 'mScanLayout'");
            scanButton = view;
            scanButton.setOnClickListener(new a_2() {
                @Override public void a(View view) {
                    target.startScan();
                }
            });
        }

    }
}
