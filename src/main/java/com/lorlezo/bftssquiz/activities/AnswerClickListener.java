/*
 * Handles a tap on an answer row: it stops the question timer, colours the tapped row as correct
 * or wrong, and disables the list. It then posts the activity's click runnable after a pause,
 * which holds the colours on screen until the answer is applied.
 */
package com.lorlezo.bftssquiz.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorlezo.bftssquiz.R;

class AnswerClickListener implements AdapterView.OnItemClickListener
{
    final AbstractQuestionActivity activity;

    AnswerClickListener(AbstractQuestionActivity abstractQuestionActivity)
    {
        activity = abstractQuestionActivity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int index, long id)
    {
        activity.questionTimer.cancel();

        String answer = (String) adapter.getItemAtPosition(index);
        int correctIndex = activity.indexOfCorrectAnswer();
        // The pause is in milliseconds before the answer is applied: 500 normally, raised to 1000
        // on a wrong answer in timed mode, when the correct row is also coloured.
        int delay = 500;
        if(activity.session.getCurrentQuestion().getCorrectAnswer().equals(answer))
        {
            view.setBackgroundResource(R.drawable.correct);
        }
        else
        {
            view.setBackgroundResource(R.drawable.wrong);

            if(activity.isTimed())
            {
                // The correct row is marked only when it is on screen.
                if(correctIndex >= 0)
                {
                    activity.answerList.getChildAt(correctIndex).setBackgroundResource(R.drawable.correct);
                }
                delay = 1000;
            }
        }
        activity.answerList.setEnabled(false);
        view.postDelayed(activity.createClickRunnable(answer), delay);
    }

}
