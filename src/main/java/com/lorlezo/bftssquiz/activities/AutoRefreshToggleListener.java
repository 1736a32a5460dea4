package com.lorlezo.bftssquiz.activities;

import android.widget.CompoundButton;

/**
 * Saves the auto refresh switch state to the settings as soon as it changes.
 */
class AutoRefreshToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;

    AutoRefreshToggleListener(SettingsActivity settingsActivity)
    {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.prefs.getSettings().setAutoRefresh(isChecked);
    }
}
