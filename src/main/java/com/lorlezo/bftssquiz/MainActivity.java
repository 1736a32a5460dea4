/*
 * Main menu screen that keeps its buttons locked until quiz data is ready. onCreate either starts
 * a QuizDownloadTask thread or goes straight to prepareQuestions, and a finished download posts
 * prepareQuestions to the UI thread. prepareQuestions parses the saved file on another thread.
 * updateButtons then runs on the UI thread and unlocks the menu. The helper classes share
 * progressDialog and handler, which onCreate sets up before any loading starts.
 */
package com.lorlezo.bftssquiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorlezo.bftssquiz.activities.AbstractCommonActivity;
import com.lorlezo.bftssquiz.activities.CategoriesActivity;
import com.lorlezo.bftssquiz.activities.EnduranceActivity;
import com.lorlezo.bftssquiz.crash.CrashReporter;

public class MainActivity extends AbstractCommonActivity {
  ProgressDialog progressDialog;
  Handler handler;

  public MainActivity() {
	// On real devices this installs the crash reporter as the default handler. It does so only
	// once, because a recreated activity runs this constructor again.
	if (!AppInfo.isEmulator) {
	  if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
	    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
	  }
	}
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any started activity that returns RC_QUIT closes this screen as well.
    if (resultCode == RC_QUIT) {
      finish();
    }
  }
  
  /**
   * With compareMeta true, the task first compares the server meta with the loaded meta and skips
   * the feed if they match. With false it always downloads.
   */
  void downloadQuiz(boolean compareMeta) {
    // The dialog is only hidden and relabelled here. ProgressHandler shows it again when progress
    // messages arrive.
    progressDialog.hide();
    progressDialog.setMessage("Downloading quiz data ...");
    
    new Thread(new QuizDownloadTask(this, compareMeta)).start();
  }
  
  final void updateButtons() {
	final int count;
	
	count = quizBank.getQuestionCount();
    // Start and endurance need at least one parsed question. The other three buttons only need
    // loading to have ended.
    findViewById(R.id.btn_main_start).setEnabled(count != 0);
    findViewById(R.id.btn_main_endurance).setEnabled(count != 0);
    findViewById(R.id.btn_main_refresh).setEnabled(true);
    findViewById(R.id.btn_main_settings).setEnabled(true);
    findViewById(R.id.btn_main_quit).setEnabled(true);
    if (count == 0) {
      Toast.makeText(this, R.string.questions_missing, Toast.LENGTH_LONG).show();
    }
    // The dialog is hidden, not dismissed, so a later refresh can reuse it. onDestroy dismisses it
    // for good.
    progressDialog.hide();
  }

  final void prepareQuestions() {
    progressDialog.hide();
    progressDialog.setMessage("Preparing questions ...");
	new Thread(new LoadQuestionsRunnable(this)).start();
  }
  
  public void doSettings(View view) {
    doSettings();
  }
  
  @Override
  public void onBackPressed() {
	finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Settings must be loaded before isRefreshDue is checked below.
	prefs.loadSettings(getApplicationContext());
	progressDialog = new ProgressDialog(this);
	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	progressDialog.setCancelable(false);
	progressDialog.setIndeterminate(false);
	// The handler runs on the main looper. It is given to quizBank before any load starts, because
	// parsing reports progress through it.
	handler = new ProgressHandler(this, Looper.getMainLooper());
	quizBank.initialize(getApplicationContext(), handler);
	backgrounds.initialize(getResources(), getAssets());
	setContentView(R.layout.main);
	applyBackground(R.id.layout_main);
	findViewById(R.id.btn_main_start).setEnabled(false);
    findViewById(R.id.btn_main_endurance).setEnabled(false);
    findViewById(R.id.btn_main_refresh).setEnabled(false);
    findViewById(R.id.btn_main_settings).setEnabled(false);
    findViewById(R.id.btn_main_quit).setEnabled(false);
    // Online with no saved file, the app fetches with meta comparison; if nothing has been parsed
    // in this process, getMeta is null and the full feed is fetched. With a saved file and no
    // refresh due, it parses the file. With a refresh due, it fetches without comparing. Offline,
    // it parses whatever file exists; with none, the count is 0 and a toast reports missing
    // questions.
    if (isOnline()) {
      if (!quizBank.hasSavedQuestions()) {
        downloadQuiz(true);
      } else if (!prefs.getSettings().isRefreshDue()) {
        prepareQuestions();
      } else {
        downloadQuiz(false);
      }
    } else {
      prepareQuestions();
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }
  
  @Override
  public void onDestroy() {
    // The dialog is dismissed here rather than hidden, so its window goes away with the activity.
    progressDialog.dismiss();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.quit:
      // The result is set before finish so that a caller waiting on this screen receives RC_QUIT.
      setResult(RC_QUIT);
      finish();
      return true;
    case R.id.about:
      openAbout();
      return true;
    case R.id.help:
      openHelp();
      return true;
    case R.id.settings:
      doSettings();
      return true;
    default:
      return false;
    }
  }
  
  public void quit(View view) {
	finish();
  }
  
  public void refreshQuestions(View view) {
    if (!isOnline()) {
      Toast.makeText(this, R.string.notOnline, Toast.LENGTH_LONG).show();
      return;
    }
    
    // One listener serves both dialog buttons and switches on which one was pressed.
    RefreshConfirmListener listener = new RefreshConfirmListener(this);
    new AlertDialog.Builder(this)
                   .setMessage(R.string.main_deleteAll)
                   .setCancelable(true)
                   .setPositiveButton(R.string.ok, listener)
                   .setNegativeButton(R.string.cancel, listener)
                   .show();
  }
  
  public void startEnduranceQuiz(View view) {
    // Request code 0; RC_QUIT from this activity also finishes the menu. Passing 0, 0
    // suppresses the transition animation.
    startActivityForResult(new Intent(this, EnduranceActivity.class), 0);
    overridePendingTransition(0, 0);
  }
  
  public void startQuiz(View view) {
    // This uses the same request code 0 and no transition as the endurance quiz.
    startActivityForResult(new Intent(this, CategoriesActivity.class), 0);
    overridePendingTransition(0, 0);
  }
}
