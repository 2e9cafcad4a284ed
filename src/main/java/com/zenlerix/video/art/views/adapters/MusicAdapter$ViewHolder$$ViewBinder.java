package com.zenlerix.video.art.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Assigns each ViewHolder field from its view id in the inflated item. The field types must match
 * the views in the layout.
 */
public class MusicAdapter$ViewHolder$$ViewBinder<T extends MusicAdapter.ViewHolder> implements butterknife.a.e<T> {

    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends MusicAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mMusicDuration = finder.a(source, R.id.musicDuration, "field 'mMusicDuration'", TextView.class);
            target.mMusicName = finder.a(source, R.id.musicName, "field 'mMusicName'", TextView.class);
            // mBtnSelect is bound from the musicAdd id, and that view must be a TextView.
            target.mBtnSelect = finder.a(source, R.id.musicAdd, "field 'mBtnSelect'", TextView.class);
            target.mEqualizer = finder.a(source, R.id.equalizer, "field 'mEqualizer'");
        }
    }
}
