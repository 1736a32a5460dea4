/*
 * Shows the outcome of the session handed over in QuizSession.current: a per-question list and a
 * summary line. For endurance runs it also saves a new best score and may upload the score. Its
 * buttons finish with main-menu, quit or RC_RESTART, and the question screen reads these to return
 * to the main menu, quit or restart.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.adapters.ResultsAdapter;
import com.lorlezo.bftssquiz.model.QuizSession;
import com.lorlezo.bftssquiz.network.ScoreSubmitter;

public class ResultsActivity extends AbstractCommonActivity {
  /**
   * The value 3 stays clear of the base codes 1 and 2 and of the platform's 0 and -1.
   */
  public static final int RC_RESTART = 3;

  TextView                bestScoreView;

  private ResultsAdapter  resultAdapter;

  private ListView        resultList;

  QuizSession             session;

  private void setupViews() {
    resultAdapter = new ResultsAdapter(this);
    resultAdapter.addResults(session);

    resultList = (ListView) findViewById(R.id.results);
    resultList.setAdapter(resultAdapter);
    resultList.setClickable(false);
    resultList.setSelector(R.drawable.select);
    resultList.setScrollbarFadingEnabled(false);

    final TextView score = (TextView) findViewById(R.id.score);
    if (session.isEndurance() == false) {
      score.setText(String.format(getString(R.string.quest_final),
                                  session.getCorrectCount(),
                                  session.getTotalQuestions()));
    }
    else {
      score.setText(String.format(getString(R.string.quest_final_endurance),
                                  session.getScore()));
    }

    bestScoreView = (TextView) findViewById(R.id.bestScore);
    // The upload status line is shown only for endurance runs while online.
    bestScoreView
        .setVisibility(isOnline() && session.isEndurance() ? View.VISIBLE
                                                          : View.GONE);
    bestScoreView.setTextColor(Color.BLACK);
  }

  private void saveBestScore() {
    if (session.isEndurance()) {
      final int bestScore = prefs.getSettings().getBestScore();

      // The best score is saved only when strictly higher. With a best of 40, a score of 55 stores
      // 55, while a score of 40 leaves the settings file untouched.
      if (session.getScore() > bestScore) {
        prefs.getSettings().setBestScore(session.getScore());
        prefs.saveSettings(getApplicationContext());
      }

      // The upload does not depend on beating the best. Any endurance score is sent while online
      // with uploads enabled.
      if (isOnline() && prefs.getSettings().isUploadScores()) {
        uploadScore();
      }
    }
  }

  private void uploadScore() {
    final ScoreSubmitter upload = new ScoreSubmitter(this);

    // This writes to bestScoreView, so setupViews must already have run. onCreate calls setupViews
    // before saveBestScore for that reason.
    bestScoreView.setText("Uploading score ...");
    new Thread(new ScoreUploadRunnable(this, upload)).start();
  }

  public void mainMenu(View view) {
    setResult(RC_MAINMENU);
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must come before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    setContentView(R.layout.results);
    applyBackground(R.id.layout_results);

    session = QuizSession.current;

    setupViews();

    saveBestScore();
  }

  public void postHighscore(View view) {
    uploadScore();
  }

  public void quit(View view) {
    setResult(RC_QUIT);
    finish();
  }

  public void restart(View view) {
    setResult(RC_RESTART);
    finish();
  }
}
