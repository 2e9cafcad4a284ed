/*
 * Binds the value text view of a conversion setting row to ConvertAdapter.ViewHolder.mTxtValue
 * when ButterKnife calls bind, and the returned binding keeps the target holder. The lookup throws
 * if the row lacks that view or if the view is not a TextView.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class ConvertAdapter$ViewHolder$$ViewBinder<T extends ConvertAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ConvertViewHolderBinding<>(target, finder, source);
  }

  protected static class ConvertViewHolderBinding<T extends ConvertAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ConvertViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mTxtValue = finder.findRequiredViewAsType(source, R.id.convertSettingValue, "field 'mTxtValue'", TextView.class);
    }

    @Override
    public void unbind() {
    }
  }
}
