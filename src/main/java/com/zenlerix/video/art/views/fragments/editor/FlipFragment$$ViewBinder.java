/*
 * Looks up the two flip buttons of a FlipFragment and stores them in its fields. unbind clears
 * both fields again.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class FlipFragment$$ViewBinder<T extends FlipFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FlipFragmentUnbinder<>(target, finder, source);
    }

    protected static class FlipFragmentUnbinder<T extends FlipFragment> implements Unbinder {
        protected T target;

        protected FlipFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails with an error naming the field if the id is missing from the
            // layout or is not an ImageButton.
            target.mBtnFlipX = finder.findRequiredViewAsType(source, R.id.btnFlipX, "field 'mBtnFlipX'", ImageButton.class);
            target.mBtnFlipY = finder.findRequiredViewAsType(source, R.id.btnFlipY, "field 'mBtnFlipY'", ImageButton.class);
        }

        @Override
        public void unbind() {
            // After the first unbind, target is null, so further calls return at once.
            if (target == null) {
                return;
            }
            target.mBtnFlipX = null;
            target.mBtnFlipY = null;
            target = null;
        }
    }
}
