/*
 * Shows the app settings screen from R.xml.settings and handles clicks on the invite, rate-us and
 * save-folder entries. It also handles changes to the filename-format list. Format changes are
 * written through PrefsHelper and shown as the summary. The save-folder entry opens
 * FolderListActivity, and its summary is read again from preferences when that activity returns
 * with request code 100. When invite or rate-us finds no network, an indefinite Snackbar offers a
 * retry that runs the same click handling again.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.util.ResourceHelper;
import com.zenlerix.video.art.views.activities.FolderListActivity;
import com.zenlerix.video.art.views.activities.NetworkChecker;
import com.zenlerix.video.art.views.customize.AListPreferences;
import com.zenlerix.video.art.views.customize.APreferenceCategory;
import com.zenlerix.video.art.views.customize.APreferences;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public SettingsFragment() {
        // intentionally left blank
    }

    private void setupPreferences() {
        APreferenceCategory generalCategory = (APreferenceCategory) findPreference(getString(R.string.setting_pref_category_general));
        generalCategory.setStyle(10);

        APreferenceCategory otherCategory = (APreferenceCategory) findPreference(getString(R.string.setting_pref_category_others));
        otherCategory.setStyle(10);

        APreferences invitePref = (APreferences) findPreference(getString(R.string.setting_pref_invite_friend));
        invitePref.setOnPreferenceClickListener(this);

        APreferences rateUsPref = (APreferences) findPreference(getString(R.string.setting_pref_rate_us));
        rateUsPref.setOnPreferenceClickListener(this);

        AListPreferences formatNamePref = (AListPreferences) findPreference(getString(R.string.setting_pref_format_filename));
        formatNamePref.setStyle(10);
        // The summary shows the stored format, or the pattern "yyMMdd_HHmmss" when no format has
        // been saved yet.
        formatNamePref.setSummary(PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_format_filename), "yyMMdd_HHmmss"));
        formatNamePref.setOnPreferenceChangeListener(this);

        APreferences selectFolderPref = (APreferences) findPreference(getString(R.string.setting_pref_save_path));
        // With no saved folder, the summary falls back to Constants.MOVIES_DIRECTORY.
        selectFolderPref.setSummary(PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY));
        selectFolderPref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML has to be loaded before setupPreferences runs. Otherwise findPreference returns
        // null and the casts followed by method calls throw.
        addPreferencesFromResource(R.xml.settings);

        setupPreferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Only the filename-format list is handled here. Changes to any other preference are
        // refused without any side effect.
        if (key.equals(getString(R.string.setting_pref_format_filename))) {
            AListPreferences formatNamePref = (AListPreferences) findPreference(getString(R.string.setting_pref_format_filename));
            formatNamePref.setSummary(String.valueOf(newValue));
            formatNamePref.setValue(String.valueOf(newValue));
            PrefsHelper.putString(getString(R.string.setting_pref_format_filename), String.valueOf(newValue));
        }
        // Returning false tells the framework not to apply the change itself. This is why the
        // branch above sets the value, summary and stored string by hand.
        return false;
    }

    /**
     * This is the retry path from the Snackbar, and it repeats the full click handling for the
     * same preference.
     */
    final void onPreferenceButtonClick(Preference preference, View view) {
        onPreferenceClick(preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The flag starts as true, so the save-path entry and any unmatched key never show the
        // network Snackbar. Only a false result from NetworkChecker does.
        boolean available = true;
        String key = preference.getKey();
        if (key.equals(getString(R.string.setting_pref_invite_friend))) {
            available = NetworkChecker.isInviteAvailable(getActivity());
        } else if (key.equals(getString(R.string.setting_pref_save_path))) {
            openFolderPicker();
        } else if (key.equals(getString(R.string.setting_pref_rate_us))) {
            available = NetworkChecker.isRateAvailable(getActivity());
        }

        if (!available) {
            // LENGTH_INDEFINITE keeps the Snackbar on screen until the user acts. If retry fails
            // the check again, a new Snackbar is shown.
            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.all_network_unavailable), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.retry, PreferenceSnackbarListener.create(this, preference));
            snackbar.show();
        }
        return false;
    }

    private void openFolderPicker() {
        Intent intent = new Intent(getActivity(), FolderListActivity.class);
        intent.putExtra("action_type", 2);
        // Request code 100 is the one onActivityResult matches to refresh the save-path summary.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The summary is re-read whatever the result code is. So it shows whatever path is now
        // saved, or MOVIES_DIRECTORY if none is.
        if (requestCode == 100) {
            APreferences selectFolderPreferences = (APreferences) findPreference(getString(R.string.setting_pref_save_path));
            selectFolderPreferences.setSummary(PrefsHelper.getString(getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
