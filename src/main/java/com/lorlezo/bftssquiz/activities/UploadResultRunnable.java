/*
 * Reacts on the UI thread to the upload's response code by updating the best-score label and, on
 * success, the stored best score.
 */
package com.lorlezo.bftssquiz.activities;

import android.graphics.Color;
import android.widget.Toast;

class UploadResultRunnable implements Runnable
{
    final ScoreUploadRunnable task;

    UploadResultRunnable(ScoreUploadRunnable scoreUploadRunnable)
    {
        task = scoreUploadRunnable;
    }

    @Override
    public void run()
    {
        switch(task.responseCode)
        {
            // A 200 saves the session's score as the best score before the label announces a new
            // highscore.
            case 200:
                task.activity.prefs.getSettings().setBestScore(task.activity.session.getScore());
                task.activity.bestScoreView.setText("New Highscore!");
                task.activity.bestScoreView.setTextColor(Color.WHITE);
                break;
            // A 304 shows the stored best unchanged; any other code also shows it and adds a
            // failure toast.
            case 304:
                task.activity.bestScoreView.setText("Best: " + task.activity.prefs.getSettings().getBestScore());
                break;
            default:
                task.activity.bestScoreView.setText("Best: " + task.activity.prefs.getSettings().getBestScore());
                Toast.makeText(task.activity.getApplicationContext(), "Score upload failed", Toast.LENGTH_LONG).show();
        }
    }
}
