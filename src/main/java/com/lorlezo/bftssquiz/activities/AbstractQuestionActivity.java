/*
 * Shared engine for the quiz screens. bindViews looks up the question widgets, attaches the answer
 * adapter and click listener, and builds a 15-second countdown. showQuestion fills the widgets
 * from the current QuizSession and starts the timer. A subclass must set its layout, call
 * bindViews and create the session before its first showQuestion. After each answer,
 * finishOrShowResults either shows the next question or hands the session to ResultsActivity
 * through the static QuizSession.current.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.bftssquiz.AppInfo;
import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.adapters.QuestionAdapter;
import com.lorlezo.bftssquiz.model.QuizSession;

public abstract class AbstractQuestionActivity extends AbstractCommonActivity {
  protected ListView           answerList;

  protected QuestionAdapter    answerAdapter;

  protected TextView           questionView;

  protected TextView           categoryView;

  protected TextView           chapterView;

  protected TextView           creatorView;

  protected TextView           livesView;

  protected TextView           scoreView;

  protected TextView           pointsView;

  protected QuizSession        session;

  protected CountDownTimer     questionTimer;

  int                          secondsLeft;

  private final ForegroundColorSpan dimSpan = new ForegroundColorSpan(Color.rgb(
                                                 175, 175, 175));

  Runnable createClickRunnable(final String text) {
    return new AnswerApplyRunnable(this, text);
  }

  /**
   * Returns the index among the visible rows of the row whose item equals the current question's
   * correct answer, or -1 if no visible row matches.
   */
  int indexOfCorrectAnswer() {
    for (int n = 0; n < answerList.getChildCount(); n++) {
      // Child views cover only the visible rows, so child n maps to adapter position firstVisible
      // + n. For example, when the list is scrolled with item 2 at the top, child 0 is item 2.
      final Object value = answerList.getItemAtPosition(answerList.getFirstVisiblePosition() + n);

      if (session.getCurrentQuestion().getCorrectAnswer().equals(value))
        return n;
    }

    return -1;
  }

  abstract protected boolean isTimed();

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.questions, menu);
    return true;
  }

  protected void bindViews() {
    categoryView = (TextView) findViewById(R.id.category);
    chapterView = (TextView) findViewById(R.id.chapter);
    questionView = (TextView) findViewById(R.id.question);
    creatorView = (TextView) findViewById(R.id.creator);
    pointsView = (TextView) findViewById(R.id.points);
    livesView = (TextView) findViewById(R.id.lives);
    scoreView = (TextView) findViewById(R.id.score);

    answerAdapter = new QuestionAdapter(this);
    answerList = (ListView) findViewById(R.id.answers);
    answerList.setAdapter(answerAdapter);
    answerList.setOnItemClickListener(new AnswerClickListener(this));

    answerList.setSelector(R.drawable.select);

    // The timer runs 15000 ms in total with 1000 ms ticks, which matches secondsLeft being reset
    // to 15 in showQuestion.
    questionTimer = new PointsCountdownTimer(this, 15 * 1000, 1000);
  }

  protected void finishOrShowResults() {
    // The quiz continues only with both a next question and at least one life. Running out of
    // either ends the run.
    if (session.getCurrentQuestion() != null && session.getLives() > 0) {
      showQuestion();
    }
    else {
      // ResultsActivity reads this static in its onCreate, so it has to be set before the activity
      // is started.
      QuizSession.current = session;

      startActivityForResult(new Intent(this, ResultsActivity.class), 0);
      overridePendingTransition(0, 0);
    }
  }

  protected void showQuestion() {
    setTitle(String.format(getString(R.string.quest_question),
                           session.getQuestionNumber(), session.getTotalQuestions()));

    if (AppInfo.isEmulator) {
      setTitle(getTitle().toString() + " - DEV MODE");
    }

    // Detaching the adapter, loading the new question and reattaching it makes the list rebuild
    // every row from the new answers.
    answerList.setAdapter(null);
    answerAdapter.setQuestions(session.getCurrentQuestion());
    answerList.setAdapter(answerAdapter);

    {
      final SpannableStringBuilder sb = new SpannableStringBuilder(
      String.format(getString(R.string.quest_cat),
                    session.getCurrentQuestion().getCategoryName()));
      // This dims the first 4 characters of the formatted category line, and the chapter line
      // below dims 5. SpannableStringBuilder throws when a span runs past the text, so these
      // strings must format to at least those lengths.
      sb.setSpan(dimSpan, 0, 4, 0);
      categoryView.setText(sb);
    }

    {
      final SpannableStringBuilder sb = new SpannableStringBuilder(
      String.format(getString(R.string.quest_from),
                    session.getCurrentQuestion().getChapterName()));
      sb.setSpan(dimSpan, 0, 5, 0);
      chapterView.setText(sb);
    }

    {
      questionView.setText(session.getCurrentQuestion().getText());
    }

    // secondsLeft is reset for each question together with the points label, in step with the
    // timer's fifteen one-second ticks.
    secondsLeft = 15;
    {
      pointsView.setText("Available Points : 10");
      pointsView.setTextColor(Color.GREEN);
    }

    livesView.setText("Lives : " + session.getLives());
    // The lives count turns red once at most one life is left.
    livesView.setTextColor(session.getLives() > 1 ? Color.WHITE : Color.RED);

    scoreView.setText("Score : " + session.getScore());

    answerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    questionTimer.start();
  }
}
