package com.lorlezo.bftssquiz.activities;

import android.widget.CompoundButton;

/**
 * Saves the vibration switch state to the settings as soon as it changes.
 */
class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;

    VibrationToggleListener(SettingsActivity settingsActivity)
    {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.prefs.getSettings().setVibrationEnabled(isChecked);
    }
}
