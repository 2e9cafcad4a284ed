/*
 * Connects the icon and title views of a main button row to MainButtonAdapter.ViewHolder for
 * ButterKnife. bind returns a binding that holds the target holder once its constructor has set
 * both fields. Either lookup throws if its id is absent from the row or its view has another type.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MainButtonAdapter$ViewHolder$$ViewBinder<T extends MainButtonAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainButtonViewHolderBinding<>(target, finder, source);
  }

  protected static class MainButtonViewHolderBinding<T extends MainButtonAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected MainButtonViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFeatureIcon = finder.findRequiredViewAsType(source, R.id.feature_icon, "field 'mFeatureIcon'", ImageView.class);
      target.mFeatureTitle = finder.findRequiredViewAsType(source, R.id.feature_title, "field 'mFeatureTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
  }
}
