/*
 * Passes each MaterialSpinner selection on to ConvertSettingFragment.onFormatSelected, with the
 * view, position, id and item unchanged. The fragment handles the selection itself.
 */
package com.zenlerix.video.art.views.fragments;

import com.jaredrummler.materialspinner.MaterialSpinner;

final class ConvertSettingClickListener implements MaterialSpinner.OnItemSelectedListener {
  private final ConvertSettingFragment fragment;

  private ConvertSettingClickListener(ConvertSettingFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A static factory keeps the constructor private, so the only way to get this listener is
   * through create.
   */
  public static MaterialSpinner.OnItemSelectedListener create(ConvertSettingFragment fragment) {
    return new ConvertSettingClickListener(fragment);
  }

  @Override
  public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
    fragment.onFormatSelected(view, position, id, item);
  }
}
