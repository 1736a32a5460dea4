/*
 * Runs an endurance quiz. The session draws from the mixed pool (category -1), asks for as many
 * questions as the cache holds, and has three lives and the endurance flag set. The base flow ends
 * the run when the lives or the questions run out. From the results screen the player can restart.
 * Any other return finishes back to the hub with main-menu.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.QuizSession;

public class EnduranceQuestionsActivity extends AbstractQuestionActivity {
  private void startSession() {
    // Requesting the full question count means the run normally ends when the lives run out.
    session = new QuizSession(-1, quizBank.pickQuestions(-1,
                                                         quizBank.getQuestionCount()));
    session.setLives(3);
    session.setEndurance(true);

    categoryView.setVisibility(View.VISIBLE);

    showQuestion();
  }

  @Override
  protected boolean isTimed() {
    return false;
  }

  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent data) {
    switch (resultCode) {
    case AbstractCommonActivity.RC_QUIT:
      setResult(AbstractCommonActivity.RC_QUIT);
      finish();
      break;

    case AbstractCommonActivity.RC_MAINMENU:
      setResult(AbstractCommonActivity.RC_MAINMENU);
      finish();
      break;

    case ResultsActivity.RC_RESTART:
      startSession();
      break;

    // This branch also covers a back press from the results screen, which returns RESULT_CANCELED
    // (0).
    default:
      setResult(AbstractCommonActivity.RC_MAINMENU);
      finish();
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.questions);
    bindViews();
    applyBackground(R.id.layout_questions);

    startSession();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.questions, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.main) {
      setResult(RC_MAINMENU);
      finish();
    }
    else if (item.getItemId() == R.id.help) {
      openHelp();
    }
    else if (item.getItemId() == R.id.restart) {
      // Restart builds a fresh session with three lives again, without leaving the screen.
      startSession();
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
