/*
 * Binds the tab strip and the list view of a text formatting fragment from a view source, clears
 * both on unbind, and keeps the fragment reference in the returned holder until then.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class TextFormatFragment$$ViewBinder<T extends TextFormatFragment> implements butterknife.internal.ViewBinder<T> {

	@Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		return new TextFormatBinderHolder<>(target, finder, source);
	}

  protected static class TextFormatBinderHolder<T extends TextFormatFragment> implements Unbinder {
		protected T target;

		protected TextFormatBinderHolder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

			// Both lookups are required, so a layout missing either id fails during binding
			// instead of leaving a field null.
			target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
			target.mTextRecyclerView = finder.findRequiredViewAsType(source, R.id.text_recycleview, "field 'mTextRecyclerView'", RecyclerView.class);
		}

		@Override
		public void unbind() {
			// A repeated unbind sees target null and returns without touching the fragment.
			if (target == null) {
				return;
			}
			target.mTabLayout = null;
			target.mTextRecyclerView = null;
			target = null;
		}
	}
}
