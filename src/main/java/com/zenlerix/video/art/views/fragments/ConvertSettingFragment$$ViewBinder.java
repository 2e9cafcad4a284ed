/*
 * Binds the format and resolution spinners and their two title text views into a
 * ConvertSettingFragment. No click handlers are wired, so the unbinder keeps no views of its own,
 * and unbind only nulls the four fields and the target.
 */
package com.zenlerix.video.art.views.fragments;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenlerix.video.art.R;

public class ConvertSettingFragment$$ViewBinder<T extends ConvertSettingFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new ConvertSettingUnbinder<>(target, finder, source);
    }

    protected static class ConvertSettingUnbinder<T extends ConvertSettingFragment> implements Unbinder {
        protected T target;

        protected ConvertSettingUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws if the id is missing or the view is not the field's type, and the
            // message names the field.
            target.mFormatSpinner = finder.findRequiredViewAsType(source, R.id.formatSpinner, "field 'mFormatSpinner'", MaterialSpinner.class);
            target.mResolutionSpinner = finder.findRequiredViewAsType(source, R.id.resolutionSpinner, "field 'mResolutionSpinner'", MaterialSpinner.class);
            target.mFormatTitle = finder.findRequiredViewAsType(source, R.id.formatTitle, "field 'mFormatTitle'", TextView.class);
            target.mResolutionTitle = finder.findRequiredViewAsType(source, R.id.resolutionTitle, "field 'mResolutionTitle'", TextView.class);
        }

        @Override public void unbind() {
            // A null target means unbind already ran, so a repeat call returns.
            if (target == null) {
                return;
            }
            target.mFormatSpinner = null;
            target.mResolutionSpinner = null;
            target.mFormatTitle = null;
            target.mResolutionTitle = null;
            target = null;
        }
    }
}
