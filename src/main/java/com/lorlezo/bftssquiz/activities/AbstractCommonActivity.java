/*
 * Base for the app's screens. onCreate copies the shared config, quiz cache and background
 * singletons into fields. The helpers open about, help and settings for a result, with no
 * transition animation. RC_QUIT and RC_MAINMENU are the result protocol between screens: a child
 * finishes with one of them, and the parent's onActivityResult decides whether to finish too and
 * pass it on. That is how a quit can unwind the whole stack.
 */
package com.lorlezo.bftssquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorlezo.bftssquiz.AppInfo;
import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.data.BackgroundProvider;
import com.lorlezo.bftssquiz.data.ConfigFile;
import com.lorlezo.bftssquiz.data.QuizCache;

public abstract class AbstractCommonActivity extends Activity {
  /**
   * The values 1 and 2 stay apart from the platform's RESULT_OK (-1) and RESULT_CANCELED (0). A
   * plain back press therefore never reads as quit or main-menu.
   */
  protected static final int RC_QUIT     = 1;

  protected static final int RC_MAINMENU = 2;

  public QuizCache           quizBank;

  protected BackgroundProvider backgrounds;

  public ConfigFile          prefs;

  protected void openAbout() {
    startActivityForResult(new Intent(this, AboutActivity.class), 0);
    // Passing 0 for both animations makes the switch instant. The call has to follow the start or
    // finish it applies to.
    overridePendingTransition(0, 0);
  }

  protected void applyBackground(int layoutId) {
    final View layout = findViewById(layoutId);

    layout.setBackgroundDrawable(backgrounds.getBackground());
  }

  protected void openHelp() {
    startActivityForResult(new Intent(this, HelpActivity.class), 0);
    overridePendingTransition(0, 0);
  }

  protected boolean isOnline() {
    ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    // The null test comes first because getActiveNetworkInfo returns null when no network is
    // active. Online means the active network is both available and connected.
    return (mgr.getActiveNetworkInfo() != null
            && mgr.getActiveNetworkInfo().isAvailable() && mgr
            .getActiveNetworkInfo().isConnected());
  }

  protected void doSettings() {
    startActivityForResult(new Intent(this, SettingsActivity.class), 0);
    overridePendingTransition(0, 0);

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(0, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppInfo.loadVersionInfo(this);

    // Subclasses read prefs, quizBank and backgrounds right after super.onCreate, so all three
    // must be set here before any subclass code runs.
    prefs = ConfigFile.INSTANCE;
    quizBank = QuizCache.INSTANCE;
    backgrounds = BackgroundProvider.INSTANCE;

    if (AppInfo.isEmulator) {
      setTitle(getTitle().toString() + " - DEV MODE");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.settings) {
      doSettings();
    }
    else if (item.getItemId() == R.id.about) {
      openAbout();
    }
    else if (item.getItemId() == R.id.help) {
      openHelp();
    }
    else if (item.getItemId() == R.id.main) {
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
