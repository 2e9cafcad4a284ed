/*
 * Butter Knife binder for VideoTimeline. bind creates an unbinder whose constructor looks up three
 * required child views by id and writes them into the timeline's package-private fields. unbind
 * later clears those fields and its own reference so the views can be released.
 */
package com.zenlerix.video.art.widget.custom;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class VideoTimeline$$ViewBinder<T extends VideoTimeline> implements ViewBinder<T> {
    /**
     * The returned Unbinder holds the target until unbind is called.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends VideoTimeline> implements Unbinder {
        protected T target;

        /**
         * findRequiredViewAsType throws if a view with the id is missing or has another type. The
         * quoted field name is used only in that error message.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mDurationText = finder.findRequiredViewAsType(source, R.id.video_duration, "field 'mDurationText'", TextView.class);
            target.mTimelineSeekbar = finder.findRequiredViewAsType(source, R.id.video_timeline_view, "field 'mTimelineSeekbar'", VideoTimelineSeekbar.class);
            target.mPlayBtn = finder.findRequiredViewAsType(source, R.id.video_playbtn, "field 'mPlayBtn'", ImageView.class);
        }

        @Override
        public void unbind() {
            // A second unbind call finds target already null and does nothing.
            if (target == null) {
                return;
            }
            target.mDurationText = null;
            target.mTimelineSeekbar = null;
            target.mPlayBtn = null;
            target = null;
        }
    }
}
