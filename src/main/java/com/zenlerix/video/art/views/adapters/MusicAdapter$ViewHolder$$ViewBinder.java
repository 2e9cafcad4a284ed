/*
 * Fills the four view fields of a MusicAdapter.ViewHolder from a row layout. bind hands the holder
 * and the source to ViewHolderUnbinder, whose constructor looks up each id in source through the
 * finder and assigns the view it finds. The quoted field name only labels the lookup, so a missing
 * view can be reported under that field.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class MusicAdapter$ViewHolder$$ViewBinder<T extends MusicAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends MusicAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mMusicDuration = finder.findRequiredViewAsType(source, R.id.musicDuration, "field 'mMusicDuration'", TextView.class);
            target.mMusicName = finder.findRequiredViewAsType(source, R.id.musicName, "field 'mMusicName'", TextView.class);
            target.mBtnSelect = finder.findRequiredViewAsType(source, R.id.musicAdd, "field 'mBtnSelect'", TextView.class);
            // The three TextView lookups are cast-checked against TextView. The equalizer is taken
            // as a plain View, so a view of any type with that id is accepted.
            target.mEqualizer = finder.findRequiredView(source, R.id.equalizer, "field 'mEqualizer'");
        }

        @Override
        public void unbind() {
        }
    }
}
