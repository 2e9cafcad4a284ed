/*
 * Binds the album screen's empty view, list, loading view, empty-entry text and scan button into
 * an AlbumFragment, and makes a tap on the scan button call startScan. unbind nulls all five
 * fields, removes the scan button's listener and drops the target, so the fragment holds no views
 * afterwards.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new AlbumFragmentUnbinder<>(target, finder, source);
    }

    protected static class AlbumFragmentUnbinder<T extends AlbumFragment> implements Unbinder {
        protected T target;

        private View scanButton;

        protected AlbumFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The empty and loading views are bound as plain View, so any view type with these ids
            // fits; the other fields must match their declared types.
            target.mEmptyView = finder.findRequiredView(source, R.id.view_empty_media, "field 'mEmptyView'");
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
            target.mViewLoading = finder.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
            target.mTextViewEmptyEntry = finder.findRequiredViewAsType(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
            // The scan button is looked up once for both its field and its click, and castView
            // throws unless it is a RelativeLayout.
            view = finder.findRequiredView(source, R.id.btnScan, "field 'mScanLayout' and method 'startScan'");
            target.mScanLayout = (RelativeLayout) finder.castView(view, R.id.btnScan, "field 'mScanLayout'");
            scanButton = view;
            scanButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.startScan();
                }
            });
        }

        @Override public void unbind() {
            // Second and later calls find target null and do nothing.
            if (target == null) {
                return;
            }
            target.mEmptyView = null;
            target.mRecyclerView = null;
            target.mViewLoading = null;
            target.mTextViewEmptyEntry = null;
            target.mScanLayout = null;
            scanButton.setOnClickListener(null);
            scanButton = null;
            target = null;
        }
    }
}
