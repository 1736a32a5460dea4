/*
 * Robolectric tests of endurance mode against the stub server. They cover the ranking, warning and
 * best score on the endurance screen in each upload and network state, a full run counting points,
 * lives and score through to the results screen and its upload, the Top 100 list with the player's
 * own row marked, and rank text as ordinals. Other players' scores reach the server through
 * AppDriver.submitAs, and screens are opened by a click followed by next.
 */
package com.lorlezo.bftssquiz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlezo.bftssquiz.AppDriver;
import com.lorlezo.bftssquiz.MainActivity;
import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.Highscore;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnduranceTest extends AppDriver {
  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /**
   * The main screen must already have loaded its questions, because the endurance button is
   * asserted enabled before the click.
   */
  static EnduranceActivity toEndurance(MainActivity main) {
    click(main, R.id.btn_main_endurance);
    return next(main);
  }

  @Test
  public void enduranceScreenShowsNoteRankingAndBestScore() {
    final MainActivity main = launch();
    final EnduranceActivity endurance = toEndurance(main);
    // Waits until the ranking leaves its placeholder dash, which it shows until the position
    // lookup ends.
    settle(() -> !text(endurance, R.id.ranking_position).equals("-"));
    assertEquals("Unranked", text(endurance, R.id.ranking_position));
    assertTrue(text(endurance, R.id.ranking_warning).contains("opted-out"));
    assertEquals("Best score: 0", text(endurance, R.id.bestScore));

    // two players ahead, then uploads turned on in the settings with no username
    submitAs("ann", "Ann", 50);
    submitAs("bob", "Bob", 40);
    // The player's own uuid with an empty name scores 10, behind 50 and 40, which makes third of
    // three.
    submitAs(main.prefs.getSettings().getUuid(), "", 10);
    shadowOf(endurance).clickMenuItem(R.id.settings);
    final SettingsActivity settings = next(endurance);
    ((Switch) settings.findViewById(R.id.upload_scores)).setChecked(true);
    settings.onBackPressed();
    back(settings, endurance);
    // 3rd is the ordinal text for server position 3.
    settle(() -> text(endurance, R.id.ranking_position).equals("3rd"));
    assertEquals("out of 3 registered players", text(endurance, R.id.ranking_total));
    assertEquals(View.VISIBLE, endurance.totalView.getVisibility());
    assertTrue(text(endurance, R.id.ranking_warning).contains("'Anonymous'"));

    setOnline(false);
    // A screen opened offline shows Unknown with no settle needed, together with a not-online
    // note.
    final EnduranceActivity offline = toEndurance(main);
    assertEquals("Unknown", text(offline, R.id.ranking_position));
    assertTrue(text(offline, R.id.ranking_warning).contains("not online"));
  }

  @Test
  public void enduranceRunCountsPointsAndLivesAndUploadsTheScore() throws Exception {
    // A best of 5 with uploads on under uuid tess, so this run's 18 is a new best that can be
    // posted.
    writeFile("config.json", "{\"autoRefresh\":false,\"bestEnduranceScore\":5,\"nextUpdateTime\":0,"
                             + "\"uploadScores\":true,\"username\":\"Tess\",\"uuid\":\"tess\"}");
    final EnduranceActivity endurance = toEndurance(launch());
    click(endurance, R.id.btn_endurance_start);
    final EnduranceQuestionsActivity questions = next(endurance);
    assertEquals("Question 1 of 12", questions.getTitle().toString());
    assertEquals("Lives : 3", questions.livesView.getText().toString());

    // After six seconds of main-looper time the available points read 8, and the answer that
    // follows earns those 8.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    assertEquals("Available Points : 8", questions.pointsView.getText().toString());
    QuizTest.answer(questions, true);
    assertEquals("Score : 8", questions.scoreView.getText().toString());
    QuizTest.answer(questions, true);
    // A wrong answer costs one life, so 3 becomes 2.
    QuizTest.answer(questions, false);
    assertEquals("Lives : 2", questions.livesView.getText().toString());
    QuizTest.answer(questions, false);
    // The third wrong answer uses the last life and ends the run after five questions, which opens
    // the results screen.
    QuizTest.answer(questions, false);

    final ResultsActivity results = next(questions);
    // 18 is the first answer's 8 plus 10 from the second correct answer; wrong answers add
    // nothing.
    assertEquals("Your score: 18", text(results, R.id.score));
    settle(() -> text(results, R.id.bestScore).equals("New Highscore!"));
    // The new best is saved to config.json as well as shown on screen.
    assertEquals(18, new JSONObject(readFile("config.json")).getInt("bestEnduranceScore"));

    click(results, R.id.btn_results_post);
    // Once the upload succeeds, the label changes to show 18 as the best.
    settle(() -> text(results, R.id.bestScore).equals("Best: 18"));
    stopServer();
    // A second post with the server stopped fails and shows a toast instead.
    click(results, R.id.btn_results_post);
    settle(() -> "Score upload failed".equals(toast()));
  }

  @Test
  public void top100ListsTheServersScores() {
    final MainActivity main = launch();
    final EnduranceActivity endurance = toEndurance(main);
    setOnline(false);
    click(endurance, R.id.btn_endurance_top100);
    assertEquals(main.getString(R.string.notOnline), toast());
    // Offline, the Top 100 button only shows a toast and starts no screen.
    assertNull(shadowOf(endurance).getNextStartedActivity());

    setOnline(true);
    click(endurance, R.id.btn_endurance_top100);
    final Top100Activity top = next(endurance);
    // With no scores on the server yet, the screen shows the failure toast and closes its progress
    // dialog.
    settle(() -> "Unable to retreive highscores".equals(toast()));
    assertFalse(top.progressDialog.isShowing());

    submitAs("ann", "Ann", 50);
    submitAs(main.prefs.getSettings().getUuid(), "Me", 30);
    shadowOf(top).clickMenuItem(R.id.refresh);
    // The refresh menu item loads the list again, and two entries mean both uploads arrived.
    settle(() -> top.scoreAdapter.getCount() == 2);
    final Highscore first = top.scoreAdapter.getItem(0);
    assertEquals("Ann", first.getPlayerName());
    assertFalse(first.isLocal());
    // The second entry is the player's own, marked as local through the server's self field.
    assertTrue(top.scoreAdapter.getItem(1).isLocal());
    // getView called with no parent returns the row as HighscoresAdapter formats it.
    assertEquals("2.  Me  30", ((TextView) top.scoreAdapter.getView(1, null, null)).getText().toString());
  }

  @Test
  public void ranksAreWrittenAsOrdinals() {
    final EnduranceActivity screen = new EnduranceActivity();
    // Covers 11 to 13 taking th, 21 taking st again, 112 taking th, and the thousands separator in
    // 1,001st.
    final String[] expected = { "1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "112th", "1,001st" };
    final int[] ranks = { 1, 2, 3, 4, 11, 12, 13, 21, 112, 1001 };
    for (int i = 0; i < ranks.length; i++) {
      assertEquals(expected[i], screen.ordinal(ranks[i]));
    }
  }
}
