/*
 * Shows the about screen, which has the number of questions in the shared quiz cache and the app's
 * version name and code, each formatted into a string resource. Its menu offers only main-menu and
 * quit. Both finish the screen with a result code, so the caller's onActivityResult decides how
 * far the request travels back up.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.lorlezo.bftssquiz.AppInfo;
import com.lorlezo.bftssquiz.R;

public class AboutActivity extends AbstractCommonActivity {

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // quizBank is assigned in the base onCreate, so this read must come after the super call
    // above.
    final Integer totalQuestions = quizBank.getQuestionCount();

    setContentView(R.layout.about);
    applyBackground(R.id.layout_about);

    {
      TextView totalView = (TextView) findViewById(R.id.aboutQuestions);
      totalView.setText(String.format(getString(R.string.about_total),
                                      totalQuestions.toString()));
    }

    {
      TextView versionView = (TextView) findViewById(R.id.aboutVersion);
      versionView.setText(String.format(getString(R.string.about_version),
                                      AppInfo.versionName,
                                      AppInfo.versionCode));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.about, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // This replaces the base handler, so the settings, about and help ids are not handled here.
    // Any id other than main or quit returns false.
    if (item.getItemId() == R.id.main) {
      setResult(RC_MAINMENU);
      finish();
    }
    else if (item.getItemId() == R.id.quit) {
      setResult(RC_QUIT);
      finish();
    }
    else {
      return false;
    }

    return true;
  }
}
