/*
 * Runs on the UI thread with the list that HighscoreLoadRunnable built: it shows the scores in the
 * activity's adapter, or a toast when the list is empty, then hides the progress dialog in both
 * cases.
 */
package com.lorlezo.bftssquiz.activities;

import android.widget.Toast;

import java.util.List;

class HighscoreDisplayRunnable implements Runnable
{
    final HighscoreLoadRunnable task;
    final List highscores;

    HighscoreDisplayRunnable(HighscoreLoadRunnable highscoreLoadRunnable, List result)
    {
        task= highscoreLoadRunnable;
        highscores = result;
    }

    @Override
    public void run()
    {
        if(highscores.size() > 0)
        {
            task.activity.scoreAdapter.addAll(highscores);
        }
        else
        {
            Toast.makeText(task.activity, "Unable to retreive highscores", Toast.LENGTH_LONG).show();
        }
        task.activity.progressDialog.hide();
    }
}
