/*
 * Fetches the top highscores and hands the list to HighscoreDisplayRunnable on the UI thread.
 */
package com.lorlezo.bftssquiz.activities;

import com.lorlezo.bftssquiz.model.Highscore;
import com.lorlezo.bftssquiz.network.HighscoreFetcher;

import java.util.ArrayList;
import java.util.List;

class HighscoreLoadRunnable implements Runnable
{
    final Top100Activity activity;
    final HighscoreFetcher client;

    HighscoreLoadRunnable(Top100Activity activity, HighscoreFetcher highscoreFetcher)
    {
        this.activity = activity;
        client = highscoreFetcher;
    }

    @Override
    public void run()
    {
        List<Highscore> highscores = new ArrayList<Highscore>();
        // Any exception leaves the list empty, which the display step reports as a failure, and
        // the display step still runs, so the progress dialog is hidden either way.
        try
        {
            highscores.addAll(client.getTopHighscores());
        }
        catch(Exception e)
        {
        }
        activity.runOnUiThread(new HighscoreDisplayRunnable(this, highscores));
    }

}
