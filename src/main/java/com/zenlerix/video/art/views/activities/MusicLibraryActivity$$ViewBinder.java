/*
 * Binds MusicLibraryActivity's toolbar, pager, mini-player views and two segmented radio buttons.
 * It sends the play button to onPlayClick and both radio buttons' checked changes to
 * onSegmentedChecked. All lookups run in the unbinder's constructor when bind is called. unbind
 * nulls every bound field and removes each listener this class set.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MusicLibraryActivity$$ViewBinder<T extends MusicLibraryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MusicLibraryUnbinder(target, finder, source);
  }

  protected static class MusicLibraryUnbinder<T extends MusicLibraryActivity> implements Unbinder {
    protected T target;

    /**
     * Views that received listeners are kept so unbind can remove those listeners.
     */
    private View viewMusicPlay;

    private View viewRadioLibrary;

    private View viewRadioAssets;

    protected MusicLibraryUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.musicViewPager, "field 'mViewPager'", ViewPager.class);
      // One lookup serves both the mBtnPlay field and the click listener, so the description names
      // both uses for the missing-view error.
      view = finder.findRequiredView(source, R.id.musicPlay, "field 'mBtnPlay' and method 'onPlayClick'");
      // castView checks that the found view is an ImageView and reports the field name if it is
      // not.
      target.mBtnPlay = (ImageView) finder.castView(view, R.id.musicPlay, "field 'mBtnPlay'");
      viewMusicPlay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPlayClick();
        }
      });
      target.mMusicTime = finder.findRequiredViewAsType(source, R.id.musicTime, "field 'mMusicTime'", TextView.class);
      // The player container is kept as a plain View with no cast.
      target.mMusicPlayer = finder.findRequiredView(source, R.id.musicPlayer, "field 'mMusicPlayer'");
      target.mMusicProgressBar = finder.findRequiredViewAsType(source, R.id.musicProgressBar, "field 'mMusicProgressBar'", SeekBar.class);
      view = finder.findRequiredView(source, R.id.radio_button_assets, "method 'onSegmentedChecked'");
      viewRadioAssets = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          // castParam turns the CompoundButton argument into the RadioButton the handler expects;
          // both buttons forward the same way, so one handler serves both segments.
          target.onSegmentedChecked((RadioButton) finder.castParam(button, "onCheckedChanged", 0, "onSegmentedChecked", 0), checked);
        }
      });
      view = finder.findRequiredView(source, R.id.radio_button_library, "method 'onSegmentedChecked'");
      viewRadioLibrary = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onSegmentedChecked((RadioButton) finder.castParam(button, "onCheckedChanged", 0, "onSegmentedChecked", 0), checked);
        }
      });
      // The list order, library then assets, is the index that onSegmentedChecked passes to the
      // pager. It must match the order in which pages are added.
      target.segmentedControls = Utils.listOf((RadioButton) finder.findRequiredView(source, R.id.radio_button_library, "field 'segmentedControls'"), (RadioButton) finder.findRequiredView(source, R.id.radio_button_assets, "field 'segmentedControls'"));
    }

    @Override
    public void unbind() {
      // A repeated unbind is a no-op because target is nulled at the end.
      if (target == null) {
        return;
      }
      target.mToolbar = null;
      target.mViewPager = null;
      target.mBtnPlay = null;
      target.mMusicTime = null;
      target.mMusicPlayer = null;
      target.mMusicProgressBar = null;
      target.segmentedControls = null;
      viewMusicPlay.setOnClickListener(null);
      viewMusicPlay = null;
      ((CompoundButton) viewRadioAssets).setOnCheckedChangeListener(null);
      viewRadioAssets = null;
      ((CompoundButton) viewRadioLibrary).setOnCheckedChangeListener(null);
      viewRadioLibrary = null;
      target = null;
    }
  }
}
