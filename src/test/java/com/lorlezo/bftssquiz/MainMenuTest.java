/*
 * Robolectric tests of the main screen against the stub server, each one prepared by
 * AppDriver.begin. They cover the first download, start buttons staying disabled when no questions
 * can be loaded, loading the saved questions.json offline or when no refresh is due, the scheduled
 * auto refresh, a confirmed manual refresh that downloads only a changed quiz, navigation from the
 * menu and buttons, and the crash reporter being installed once. Many tests launch MainActivity
 * several times, rewriting questions.json or config.json between launches to set up the state the
 * next launch finds.
 */
package com.lorlezo.bftssquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorlezo.bftssquiz.activities.AboutActivity;
import com.lorlezo.bftssquiz.activities.HelpActivity;
import com.lorlezo.bftssquiz.activities.SettingsActivity;
import com.lorlezo.bftssquiz.crash.CrashReporter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppDriver {
  /**
   * The %b fills autoRefresh and the %d fills nextUpdateTime in milliseconds, compared with
   * System.currentTimeMillis below; 0 makes a refresh due straight away.
   */
  static final String CONFIG = "{\"autoRefresh\":%b,\"bestEnduranceScore\":0,\"nextUpdateTime\":%d,"
                               + "\"uploadScores\":false,\"username\":\"\",\"uuid\":\"me\"}";

  /** The downloaded feed cut down to its first question, its meta kept. */
  static void keepOneQuestion() throws Exception {
    final JSONObject feed = new JSONObject(readFile("questions.json"));
    final JSONObject quiz = feed.getJSONObject("quiz");
    // Keeps only element 0 of the questions array, so a count of 1 after a launch shows that the
    // saved file was loaded rather than a fresh download.
    quiz.put("questions", new org.json.JSONArray().put(quiz.getJSONArray("questions").get(0)));
    writeFile("questions.json", feed.toString());
  }

  static boolean enabled(MainActivity main, int id) {
    return main.findViewById(id).isEnabled();
  }

  @Test
  public void firstLaunchDownloadsTheFeedAndEnablesStart() {
    final MainActivity main = launch();

    assertTrue(enabled(main, R.id.btn_main_start));
    assertTrue(enabled(main, R.id.btn_main_endurance));
    assertTrue(new File(main.getFilesDir(), "questions.json").exists());
    // 12 is the number of questions in the stub's quiz, so this shows the downloaded feed was
    // loaded.
    assertEquals(12, main.quizBank.getQuestionCount());
  }

  @Test
  public void withoutUsableQuestionsStartStaysDisabled() throws Exception {
    // Offline before any launch, so the app has no feed to load.
    setOnline(false);
    MainActivity main = launch();
    assertEquals(main.getString(R.string.questions_missing), toast());
    assertFalse(enabled(main, R.id.btn_main_start));
    assertFalse(enabled(main, R.id.btn_main_endurance));

    // online, but the server can't be reached
    setOnline(true);
    // Stopping the server while still online covers a failed download rather than the offline
    // check.
    stopServer();
    main = launch();
    assertFalse(enabled(main, R.id.btn_main_start));
    assertEquals(0, main.quizBank.getQuestionCount());
  }

  @Test
  public void savedQuizIsLoadedOfflineAndWhenNoRefreshIsDue() throws Exception {
    launch();
    keepOneQuestion();
    setOnline(false);
    // Offline, the one-question file is loaded instead of a download.
    assertEquals(1, launch().quizBank.getQuestionCount());
    setOnline(true);
    // Back online but with no refresh due, the saved single question is still used.
    final MainActivity main = launch();
    assertEquals(1, main.quizBank.getQuestionCount());
    assertTrue(enabled(main, R.id.btn_main_start));
  }

  @Test
  public void dueAutoRefreshDownloadsAndSchedulesTheNextOne() throws Exception {
    launch();
    keepOneQuestion();
    // autoRefresh true with nextUpdateTime 0 makes this launch download the feed.
    writeFile("config.json", String.format(CONFIG, true, 0L));
    final long before = System.currentTimeMillis();
    final MainActivity main = launch();

    assertEquals(12, main.quizBank.getQuestionCount());
    final long next = new JSONObject(readFile("config.json")).getLong("nextUpdateTime");
    // The download schedules the next refresh at least seven days after the launch began.
    assertTrue(next >= before + TimeUnit.DAYS.toMillis(7));

    // not due yet: the saved quiz is kept
    keepOneQuestion();
    // config.json now holds a time in the future, so this launch keeps the single question.
    assertEquals(1, launch().quizBank.getQuestionCount());
  }

  /** OK on the refresh dialog, then waits for the task's end (it saves config.json) and the load. */
  static void confirmRefresh(MainActivity main) {
    // config.json is deleted first so the wait below can tell when the refresh task has finished,
    // because the task writes the file again.
    main.getFileStreamPath("config.json").delete();
    click(main, R.id.btn_main_refresh);
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(() -> main.getFileStreamPath("config.json").exists() && enabled(main, R.id.btn_main_start));
  }

  @Test
  public void refreshAsksFirstAndDownloadsOnlyAChangedQuiz() throws Exception {
    launch();
    keepOneQuestion();
    final MainActivity main = launch();

    setOnline(false);
    // Offline, refresh only shows a toast; the latest dialog is still the progress dialog, which
    // proves no confirmation dialog was opened.
    click(main, R.id.btn_main_refresh);
    assertEquals(main.getString(R.string.notOnline), toast());
    assertSame(main.progressDialog, ShadowAlertDialog.getLatestAlertDialog());

    setOnline(true);
    click(main, R.id.btn_main_refresh);
    final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // Cancelling the confirmation dialog leaves the quiz loaded and the start button enabled.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    settle(() -> !dialog.isShowing());
    assertTrue(enabled(main, R.id.btn_main_start));

    // the same meta: nothing is downloaded
    confirmRefresh(main);
    // One question remaining shows nothing was downloaded, because a new download would bring back
    // all 12.
    assertEquals(1, main.quizBank.getQuestionCount());

    // a changed quiz on the server is downloaded
    editServerQuiz("\"Yes\"", "\"Yes indeed\"");
    confirmRefresh(main);
    assertEquals(12, main.quizBank.getQuestionCount());
    assertTrue(readFile("questions.json").contains("Yes indeed"));

    // the server gone: the saved quiz is kept
    stopServer();
    // With the server gone, the refresh must keep the 12 questions saved by the previous download.
    confirmRefresh(main);
    assertEquals(12, main.quizBank.getQuestionCount());
  }

  @Test
  public void menuItemsAndButtonsOpenTheirScreens() {
    final MainActivity main = launch();

    // Each menu item and button is checked by the screen it started last.
    shadowOf(main).clickMenuItem(R.id.settings);
    assertTrue(next(main) instanceof SettingsActivity);
    click(main, R.id.btn_main_settings);
    assertTrue(next(main) instanceof SettingsActivity);
    shadowOf(main).clickMenuItem(R.id.about);
    assertTrue(next(main) instanceof AboutActivity);
    shadowOf(main).clickMenuItem(R.id.help);
    assertTrue(next(main) instanceof HelpActivity);

    // Quit from the menu, the quit button and back each finish the screen, and each needs a fresh
    // launch because the previous screen is finishing.
    shadowOf(main).clickMenuItem(R.id.quit);
    assertTrue(main.isFinishing());
    final MainActivity second = launch();
    click(second, R.id.btn_main_quit);
    assertTrue(second.isFinishing());
    final MainActivity third = launch();
    third.onBackPressed();
    assertTrue(third.isFinishing());
  }

  @Test
  public void backingOutWhileTheQuizLoadsShowsNoDialogAgain() {
    // Built directly instead of through launch, so the quiz is still loading when back is pressed
    // and the screen is destroyed.
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity main = controller.get();
    main.onBackPressed();
    controller.pause().stop().destroy();
    // Counts the dialogs shown so far; the load finishing after the screen is destroyed must not
    // add one.
    final int shown = ShadowDialog.getShownDialogs().size();
    settle(() -> enabled(main, R.id.btn_main_start));
    assertEquals(shown, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void crashReporterIsInstalledOnceAndHandsCrashesOn() {
    final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    final Throwable[] seen = new Throwable[1];
    // A recording handler set before the launch is the one CrashReporter captures and passes
    // crashes on to.
    Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> seen[0] = ex);
    try {
      launch();
      final Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
      assertTrue(installed instanceof CrashReporter);
      launch();
      // A second launch must keep the same reporter in place instead of wrapping it again.
      assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

      final RuntimeException crash = new RuntimeException("boom");
      // Calling the reporter directly checks that it passes on the very same throwable.
      installed.uncaughtException(Thread.currentThread(), crash);
      assertSame(crash, seen[0]);
    } finally {
      // Puts back the default handler for the whole JVM so that other tests are unaffected.
      Thread.setDefaultUncaughtExceptionHandler(original);
    }
  }
}
