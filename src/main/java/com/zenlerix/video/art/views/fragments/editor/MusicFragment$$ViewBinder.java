/*
 * Connects a MusicFragment to its layout. The unbinder's constructor finds five views and stores
 * them in the fragment's fields. It wires three of them to fragment methods: two through click
 * listeners, and the sound switch through a checked-change listener. unbind reverses this, nulling
 * the fragment fields and removing the listeners from the three views it kept for that purpose.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MusicFragment$$ViewBinder<T extends MusicFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MusicFragmentUnbinder<>(target, finder, source);
    }

    protected static class MusicFragmentUnbinder<T extends MusicFragment> implements Unbinder {
        protected T target;

        /**
         * The three views that carry listeners are kept here, not read back from the fragment, so
         * unbind can still reach them after it has nulled the fragment's fields.
         */
        private View addMusicView;

        private View musicActionView;

        private View soundSwitchView;

        /**
         * target is final because the anonymous listeners below capture this parameter, not the
         * field. They would keep reaching the fragment even after unbind nulls the field, which is
         * why unbind must also remove them.
         */
        protected MusicFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The description names the field and the method, and appears in the error raised when
            // the id is absent from the layout.
            View addMusicView = finder.findRequiredView(source, R.id.btnAddMusic, "field 'mBtnAddMusic' and method 'addMusic'");
            target.mBtnAddMusic = addMusicView;
            this.addMusicView = addMusicView;
            // The debouncing listener drops a click that arrives while a previous one is still
            // being handled, so a quick double tap calls addMusic once.
            addMusicView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.addMusic();
                }
            });
            target.mMusicTitle = finder.findRequiredViewAsType(source, R.id.musicTitle, "field 'mMusicTitle'", TextView.class);

            View musicActionView = finder.findRequiredView(source, R.id.musicAction, "field 'mMusicAction' and method 'onMusicActionClick'");
            // castView fails with an error naming mMusicAction if the view found is not an
            // ImageView.
            target.mMusicAction = (ImageView) finder.castView(musicActionView, R.id.musicAction, "field 'mMusicAction'");
            this.musicActionView = musicActionView;
            musicActionView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onMusicActionClick();
                }
            });

            View soundSwitchView = finder.findRequiredView(source, R.id.musicSoundSwitch, "field 'mMusicSwitch' and method 'onSoundChange'");
            // castView checks the type first, so the CompoundButton cast just below can rely on
            // it.
            target.mMusicSwitch = (SwitchCompat) finder.castView(soundSwitchView, R.id.musicSoundSwitch, "field 'mMusicSwitch'");
            this.soundSwitchView = soundSwitchView;
            ((CompoundButton) soundSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Fires on every change of checked state, including changes made in code
                    // through setChecked, not only on taps.
                    target.onSoundChange(button, checked);
                }
            });

            target.mMusicVolumeIcon = finder.findRequiredViewAsType(source, R.id.musicVolumeIcon, "field 'mMusicVolumeIcon'", ImageView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            // The fragment fields are cleared first. The views kept in this unbinder still hold
            // the listeners that are removed below.
            target.mBtnAddMusic = null;
            target.mMusicTitle = null;
            target.mMusicAction = null;
            target.mMusicSwitch = null;
            target.mMusicVolumeIcon = null;
            // Removing the listeners stops taps on a view that outlives this binding from calling
            // into the fragment.
            addMusicView.setOnClickListener(null);
            addMusicView = null;
            musicActionView.setOnClickListener(null);
            musicActionView = null;
            ((CompoundButton) soundSwitchView).setOnCheckedChangeListener(null);
            soundSwitchView = null;
            target = null;
        }
    }
}
