/*
 * Writes the username into the shared settings on every edit, reaching them through the settings
 * screen's prefs; only the after-change callback does anything, and the other two are empty.
 */
package com.lorlezo.bftssquiz.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the username to the settings as soon as it is edited.
 */
class UsernameWatcher implements TextWatcher
{
    final SettingsActivity activity;

    UsernameWatcher(SettingsActivity settingsActivity)
    {
        activity = settingsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable text)
    {
        // Saves the whole current text on each change, so clearing the field stores an empty name.
        activity.prefs.getSettings().setUsername(text.toString());
    }
}
