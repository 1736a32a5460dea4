/*
 * Shows the player's rank on the UI thread from ScoreFetchRunnable's result: the ordinal position,
 * the total player count, and the stored best score set to the fetched score. When no result came
 * back it shows "Unranked".
 */
package com.lorlezo.bftssquiz.activities;

import android.view.View;

import com.lorlezo.bftssquiz.model.Highscore;

class RankDisplayRunnable implements Runnable
{
    final ScoreFetchRunnable task;

    RankDisplayRunnable(ScoreFetchRunnable scoreFetchRunnable)
    {
        task = scoreFetchRunnable;
    }

    @Override
    public void run()
    {
        if(task.result != null)
        {
            task.activity.positionView.setText(task.activity.ordinal(task.result.getPosition()));
            task.activity.totalView.setText(String.format("out of %d registered players", Highscore.totalPlayers));
            task.activity.totalView.setVisibility(View.VISIBLE);
            task.activity.prefs.getSettings().setBestScore(task.result.getScore());
        }
        else
        {
            task.activity.positionView.setText("Unranked");
        }
    }
}
