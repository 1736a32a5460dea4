/*
 * Tests that the settings screen writes its fields to config.json when Back is pressed and shows
 * them again after the next launch, and that the About screen shows the question count and version
 * and closes through its Main and Quit menu items. Both tests use the shared launch, click, next
 * and back helpers.
 */
package com.lorlezo.bftssquiz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Switch;

import com.lorlezo.bftssquiz.AppDriver;
import com.lorlezo.bftssquiz.MainActivity;
import com.lorlezo.bftssquiz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest extends AppDriver {
  @Test
  public void settingsAreSavedOnBackAndReadAtTheNextLaunch() throws Exception {
    MainActivity main = launch();
    click(main, R.id.btn_main_settings);
    SettingsActivity settings = next(main);
    ((EditText) settings.findViewById(R.id.username)).setText("Tess");
    ((Switch) settings.findViewById(R.id.upload_scores)).setChecked(true);
    ((Switch) settings.findViewById(R.id.auto_refresh)).setChecked(true);
    // Pressing Back is what writes the file and finishes the screen; the file is read only after
    // it.
    settings.onBackPressed();
    assertTrue(settings.isFinishing());
    final JSONObject saved = new JSONObject(readFile("config.json"));
    assertEquals("Tess", saved.getString("username"));
    // The file keys are username, uploadScores and autoRefresh.
    assertTrue(saved.getBoolean("uploadScores") && saved.getBoolean("autoRefresh"));

    main = launch();
    click(main, R.id.btn_main_settings);
    settings = next(main);
    assertEquals("Tess", ((EditText) settings.findViewById(R.id.username)).getText().toString());
    assertTrue(((Switch) settings.findViewById(R.id.upload_scores)).isChecked());
    assertTrue(((Switch) settings.findViewById(R.id.auto_refresh)).isChecked());
    ((Switch) settings.findViewById(R.id.auto_refresh)).setChecked(false);
    settings.onBackPressed();
    // A second Back overwrites the file, so the switch turned off reads as false.
    assertFalse(new JSONObject(readFile("config.json")).getBoolean("autoRefresh"));
  }

  @Test
  public void aboutShowsCountAndVersionAndItsMenuCloses() {
    final MainActivity main = launch();
    shadowOf(main).clickMenuItem(R.id.about);
    AboutActivity about = next(main);
    // 12 is the size of the bundled question bank that QuizTest also counts.
    assertEquals("Questions: 12", EnduranceTest.text(about, R.id.aboutQuestions));
    assertEquals("Version 1.0 (1)", EnduranceTest.text(about, R.id.aboutVersion));

    shadowOf(about).clickMenuItem(R.id.main);
    back(about, main);
    assertFalse(main.isFinishing());
    shadowOf(main).clickMenuItem(R.id.about);
    about = next(main);
    shadowOf(about).clickMenuItem(R.id.quit);
    back(about, main);
    // Main leaves the main screen open, while Quit leaves it finishing.
    assertTrue(main.isFinishing());
  }
}
