/*
 * Lists answered questions taken from a QuizSession as text rows: the question, then the chosen
 * answer, then the correct answer as a third line only when the choice was wrong.
 */
package com.lorlezo.bftssquiz.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.Question;
import com.lorlezo.bftssquiz.model.QuizSession;

/**
 * Each answered question with the player's choice, on the correct or wrong background.
 */
public class ResultsAdapter extends ArrayAdapter<Question> {
  public ResultsAdapter(Context context) {
    super(context, R.layout.questions_list);
  }

  /**
   * Appends the session's answers after any rows the adapter already holds.
   */
  public void addResults(QuizSession session) {
    addAll(session.getAnswers());
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The base adapter supplies the row view, and its default text is replaced below.
    final TextView row = (TextView) super.getView(position, convertView, parent);
    final Question question = getItem(position);
    String text = question.getText() + "\n" + question.getChosenAnswer();

    // Only wrong answers get the extra line, so a correct row has two lines and a wrong row has
    // three.
    if (!question.isCorrect()) {
      text += "\n" + question.getCorrectAnswer();
    }
    row.setText(text);
    // Both branches set a background because a reused row may have shown the other kind.
    row.setBackgroundResource(question.isCorrect() ? R.drawable.correct : R.drawable.wrong);
    return row;
  }
}
