/*
 * Binds a timeline view, an add button and a timeline container into a sticker timeline fragment,
 * and sends clicks on the button to the fragment's addClick through a debouncing listener. The
 * holder keeps both the fragment and the button view, so unbind can null the fields and detach the
 * click listener.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.custom.VideoTimeline;

public class TextStickerFragment$$ViewBinder<T extends TextStickerFragment> implements butterknife.internal.ViewBinder<T> {

	@Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		return new TextStickerBinderHolder<>(target, finder, source);
	}

  protected static class TextStickerBinderHolder<T extends TextStickerFragment> implements Unbinder {
		protected T target;

    /**
     * Held separately so that unbind can still remove the click listener after the fragment's
     * addButton field has been cleared.
     */
    private View addButtonView;

		protected TextStickerBinderHolder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

			target.mVideoTimeline = finder.findRequiredViewAsType(source, R.id.timeline_view, "field 'mVideoTimeline'", VideoTimeline.class);
      View view;
			// The button is looked up once and used for both the typed field and the click
			// listener; the description names both uses, so a missing id reports each.
			view = finder.findRequiredView(source, R.id.add_btn, "field 'addButton' and method 'addClick'");
			target.addButton = (ImageView) finder.castView(view, R.id.add_btn, "field 'addButton'");
      addButtonView = view;
      // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid taps
      // do not run addClick twice.
      addButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.addClick();
        }
      });
			target.mTimelineLayout = finder.findRequiredViewAsType(source, R.id.timeline_layout, "field 'mTimelineLayout'", ViewGroup.class);
		}

		@Override
		public void unbind() {
			// A repeated unbind returns early because target is already null.
			if (target == null) {
				return;
			}
			target.mVideoTimeline = null;
			target.addButton = null;
			target.mTimelineLayout = null;
			// Detaching the listener drops its captured reference to the fragment.
			addButtonView.setOnClickListener(null);
			addButtonView = null;
			target = null;
		}
	}
}
