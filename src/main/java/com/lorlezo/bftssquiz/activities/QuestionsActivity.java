/*
 * Runs a normal quiz for one category, or for the mixed pool when the category is -1, with the
 * question count from the launching intent. Points, lives and score are hidden. Answers go through
 * the base flow until the results screen, which can restart the session here.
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

public class QuestionsActivity extends AbstractQuestionActivity {
  private int  category;

  private int  questionCount;

  private void startSession() {
    session = new QuizSession(category, quizBank.pickQuestions(category,
                                                               questionCount));

    // Only the mixed pool shows each question's category. In a single category every question
    // would show the same one.
    categoryView.setVisibility(category == -1 ? View.VISIBLE : View.GONE);
    pointsView.setVisibility(View.INVISIBLE);
    livesView.setVisibility(View.INVISIBLE);
    scoreView.setVisibility(View.INVISIBLE);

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

    Bundle extras = getIntent().getExtras();

    // Missing keys fall back to category 0 and 10 questions.
    category = extras.getInt("category", 0);

    questionCount = extras.getInt("numberOfQuestions", 10);

    // -1 means a random count from 10 to 100
    if (questionCount == -1) {
      // Math.random() returns a value in [0, 1), so the product truncates to 0..90. For example, a
      // draw of 0.5 gives 45, and the count becomes 55.
      questionCount = 10 + (int) (Math.random() * 91);
    }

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
      // A normal session is rebuilt in place. An endurance session instead finishes this screen
      // without setting a result code.
      if (session.isEndurance() == false) {
        startSession();
      }
      else {
        finish();
      }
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
