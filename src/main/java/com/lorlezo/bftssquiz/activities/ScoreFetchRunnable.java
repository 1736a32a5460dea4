/*
 * Asks the fetcher for the player's position, then posts RankDisplayRunnable to the UI thread,
 * which reads the result field.
 */
package com.lorlezo.bftssquiz.activities;

import com.lorlezo.bftssquiz.model.Highscore;
import com.lorlezo.bftssquiz.network.HighscoreFetcher;

class ScoreFetchRunnable implements Runnable
{
    final EnduranceActivity activity;
    final HighscoreFetcher client;
    /**
     * Stays null when the fetch throws, which the display step shows as unranked.
     */
    Highscore result;

    ScoreFetchRunnable(EnduranceActivity enduranceActivity, HighscoreFetcher highscoreFetcher)
    {
        activity = enduranceActivity;
        client = highscoreFetcher;
        result = null;
    }

    @Override
    public void run()
    {
        try {
            result = client.getPlayerPosition();
        }
        catch(Exception e)
        {
        }
        activity.runOnUiThread(new RankDisplayRunnable(this));
    }
}
