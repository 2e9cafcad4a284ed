/*
 * Sets the icon and title fields of MainFeatureAdapter.ViewHolder from a feature row when
 * ButterKnife binds it, and keeps the holder as the binding's target. Each lookup fails with an
 * exception naming the field if the id is missing or the view has the wrong type.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MainFeatureAdapter$ViewHolder$$ViewBinder<T extends MainFeatureAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainFeatureViewHolderBinding<>(target, finder, source);
  }

  protected static class MainFeatureViewHolderBinding<T extends MainFeatureAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected MainFeatureViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFeatureIcon = finder.findRequiredViewAsType(source, R.id.feature_icon, "field 'mFeatureIcon'", ImageView.class);
      target.mFeatureTitle = finder.findRequiredViewAsType(source, R.id.feature_title, "field 'mFeatureTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
  }
}
