/*
 * Binds the filter list view of a FilterFragment and later clears it. bind builds an unbinder
 * whose constructor looks up filterRecycleView in the source and stores it on the fragment. unbind
 * drops that reference again.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class FilterFragment$$ViewBinder<T extends FilterFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FilterFragmentUnbinder<>(target, finder, source);
    }

    protected static class FilterFragmentUnbinder<T extends FilterFragment> implements Unbinder {
        protected T target;

        protected FilterFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Fails with an error naming mFilterRecycleView if the layout lacks this id or holds a
            // view of another type there.
            target.mFilterRecycleView = finder.findRequiredViewAsType(source, R.id.filterRecycleView, "field 'mFilterRecycleView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // After the first unbind, target is null, so any later call returns at once.
            if (target == null) {
                return;
            }
            target.mFilterRecycleView = null;
            target = null;
        }
    }
}
