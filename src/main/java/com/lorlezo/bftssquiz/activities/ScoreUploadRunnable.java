/*
 * Submits the session's score, then posts UploadResultRunnable to the UI thread, which reads
 * responseCode.
 */
package com.lorlezo.bftssquiz.activities;

import com.lorlezo.bftssquiz.network.ScoreSubmitter;

class ScoreUploadRunnable implements Runnable
{
    /**
     * Holds the submitter's returned code, or 500 after an exception. UploadResultRunnable handles
     * 200 and 304 on their own and treats any other value as a failure.
     */
    int responseCode;
    final ResultsActivity activity;
    final ScoreSubmitter client;

    ScoreUploadRunnable(ResultsActivity resultsActivity, ScoreSubmitter scoreSubmitter)
    {
        activity = resultsActivity;
        client = scoreSubmitter;
    }

    @Override
    public void run()
    {
        try
        {
            responseCode = client.submitScore(activity.session.getScore());
        }
        catch(Exception e)
        {
            // The failure is shown as a failed upload.
            responseCode = 500;
        }
        activity.runOnUiThread(new UploadResultRunnable(this));
    }
}
