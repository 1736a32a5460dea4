package com.lorlezo.bftssquiz.activities;

import android.widget.CompoundButton;

/**
 * Saves the sound switch state to the settings as soon as it changes.
 */
class SoundToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;

    SoundToggleListener(SettingsActivity settingsActivity)
    {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean toggled)
    {
        activity.prefs.getSettings().setSoundEnabled(toggled);
    }
}
