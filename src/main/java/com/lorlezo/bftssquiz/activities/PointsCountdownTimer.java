/*
 * Counts down the points a question is worth. Each tick lowers the activity's secondsLeft by one,
 * never below 1, recolours the points label and shows the value capped at 10.
 */
package com.lorlezo.bftssquiz.activities;

import android.graphics.Color;
import android.os.CountDownTimer;

class PointsCountdownTimer extends CountDownTimer
{
    final AbstractQuestionActivity activity;

    PointsCountdownTimer(AbstractQuestionActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if(activity.secondsLeft > 1)
        {
            activity.secondsLeft--;

            // secondsLeft holds whole numbers, so > 7.5 means 8 or more: 8 and up is green, 4 to 7
            // yellow, and 1 to 3 red.
            if(activity.secondsLeft > 7.5)
            {
                activity.pointsView.setTextColor(Color.GREEN);
            }
            else if(activity.secondsLeft > 3)
            {
                activity.pointsView.setTextColor(Color.YELLOW);
            }
            else
            {
                activity.pointsView.setTextColor(Color.RED);
            }
        }
        activity.pointsView.setText("Available Points : " + (activity.secondsLeft < 10 ? activity.secondsLeft : 10));

    }

    @Override
    public void onFinish()
    {
    }
}
