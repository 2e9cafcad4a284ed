/*
 * Binds the track list view of a MusicLibraryFragment and clears that field again on unbind.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MusicLibraryFragment$$ViewBinder<T extends MusicLibraryFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MusicLibraryFragmentUnbinder<>(target, finder, source);
    }

    protected static class MusicLibraryFragmentUnbinder<T extends MusicLibraryFragment> implements Unbinder {
        protected T target;

        protected MusicLibraryFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Fails with an error naming mRecyclerView if musicRecyclerView is missing from the
            // layout or is not a RecyclerView.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.musicRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // Any call after the first finds target already null and returns at once.
            if (target == null) {
                return;
            }
            target.mRecyclerView = null;
            target = null;
        }
    }
}
