/*
 * Serves as the Snackbar retry action in SettingsFragment. It remembers which Preference failed
 * its availability check and sends the click back through onPreferenceButtonClick, so that check
 * runs again.
 */
package com.zenlerix.video.art.views.fragments;

import android.preference.Preference;
import android.view.View;

final class PreferenceSnackbarListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  /**
   * This is the preference whose click handling is repeated when retry is pressed.
   */
  private final Preference preference;

  private PreferenceSnackbarListener(SettingsFragment fragment, Preference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  public static View.OnClickListener create(SettingsFragment fragment, Preference preference) {
    return new PreferenceSnackbarListener(fragment, preference);
  }

  @Override
  public void onClick(View view) {
    fragment.onPreferenceButtonClick(preference, view);
  }
}
