/*
 * Applies a chosen answer to the session with the seconds left, then resets the answer list's
 * selection and row backgrounds before the activity finishes or shows results.
 */
package com.lorlezo.bftssquiz.activities;

class AnswerApplyRunnable implements Runnable
{
    final AbstractQuestionActivity activity;
    final String answer;

    AnswerApplyRunnable(AbstractQuestionActivity abstractQuestionActivity, String chosenAnswer)
    {
        activity = abstractQuestionActivity;
        answer = chosenAnswer;
    }

    @Override
    public void run()
    {
        activity.session.answer(answer, activity.secondsLeft);
        activity.answerList.clearChoices();
        for(int i = 0; i < activity.answerList.getChildCount(); i++)
        {
            activity.answerList.getChildAt(i).setBackgroundDrawable(null);
        }
        // Turns taps back on after AnswerClickListener disabled the list.
        activity.answerList.setEnabled(true);
        activity.finishOrShowResults();
    }
}
