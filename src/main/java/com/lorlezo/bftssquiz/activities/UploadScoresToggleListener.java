package com.lorlezo.bftssquiz.activities;

import android.widget.CompoundButton;

/**
 * Saves the upload scores switch state to the settings as soon as it changes.
 */
class UploadScoresToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;

    UploadScoresToggleListener(SettingsActivity settingsActivity)
    {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean toggled)
    {
        activity.prefs.getSettings().setUploadScores(toggled);
    }
}
