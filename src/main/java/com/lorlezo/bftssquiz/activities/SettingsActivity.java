/*
 * Edits the username, score-upload and auto-refresh settings held in the shared ConfigFile. The
 * field and the switches start from the stored values and report changes through listeners that
 * are given this activity. The settings are written to storage when back is pressed.
 */
package com.lorlezo.bftssquiz.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import com.lorlezo.bftssquiz.R;

public class SettingsActivity extends AbstractCommonActivity {
  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // This runs after super, which has already requested finish and dropped the transition. The
    // save still completes because finish only schedules the close.
    prefs.saveSettings(getApplicationContext());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.settings);
    applyBackground(R.id.layout_settings);

    {
      EditText username = (EditText) findViewById(R.id.username);
      username.setText(prefs.getSettings().getUsername());

      username.addTextChangedListener(new UsernameWatcher(this));
    }

    {
      Switch uploadScores = (Switch) findViewById(R.id.upload_scores);
      uploadScores.setChecked(prefs.getSettings().isUploadScores());

      uploadScores.setOnCheckedChangeListener(new UploadScoresToggleListener(this));
    }

    {
      Switch autoRefresh = (Switch) findViewById(R.id.auto_refresh);
      autoRefresh.setChecked(prefs.getSettings().isAutoRefresh());

      autoRefresh
          .setOnCheckedChangeListener(new AutoRefreshToggleListener(this));
    }
  }
}
