package com.zenlerix.video.art.views.fragments;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Passes MaterialSpinner selections to ConvertSettingFragment.onFormatSelected, with all arguments
 * unchanged.
 */
final class ConvertSettingClickListener implements MaterialSpinner.a_2 {
  private final ConvertSettingFragment fragment;

  private ConvertSettingClickListener(ConvertSettingFragment fragment) {
    this.fragment = fragment;
  }

  public static MaterialSpinner.a_2 create(ConvertSettingFragment fragment) {
    return new ConvertSettingClickListener(fragment);
  }

  @Override
  public void a(MaterialSpinner view, int position, long id, Object item) {
    fragment.onFormatSelected(view, position, id, item);
  }
}
