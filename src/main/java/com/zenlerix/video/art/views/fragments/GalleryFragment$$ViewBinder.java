/*
 * Fills a GalleryFragment's empty view, list, loading view, back button and empty-entry text from
 * the layout by id, with no click handling. GalleryBinder keeps only the target, and unbind clears
 * the five fields once, then returns immediately on later calls.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ViewBinder<T> {

    protected static class GalleryBinder<T extends GalleryFragment> implements Unbinder {
        protected T target;

        protected GalleryBinder(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is required, so the gallery layout must contain all five ids.
            target.mEmptyView = finder.findRequiredView(source, R.id.view_empty_media, "field 'mEmptyView'");
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
            target.mViewLoading = finder.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
            target.mBackBtn = finder.findRequiredViewAsType(source, R.id.fabBack, "field 'mBackBtn'", FloatingActionButton.class);
            target.mTextViewEmptyEntry = finder.findRequiredViewAsType(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            target.mEmptyView = null;
            target.mRecyclerView = null;
            target.mViewLoading = null;
            target.mBackBtn = null;
            target.mTextViewEmptyEntry = null;
            target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new GalleryBinder<>(target, finder, source);
    }
}
