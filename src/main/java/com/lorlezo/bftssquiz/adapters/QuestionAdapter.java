package com.lorlezo.bftssquiz.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.Question;

/**
 * The current question's answers, one row each; the items are the answer strings.
 */
public class QuestionAdapter extends ArrayAdapter<String> {
  public QuestionAdapter(Context context) {
    super(context, R.layout.questions_list);
  }

  public void setQuestions(Question question) {
    clear();
    addAll(question.getAnswers());
  }
}
