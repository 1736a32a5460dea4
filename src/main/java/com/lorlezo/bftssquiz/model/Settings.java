package com.lorlezo.bftssquiz.model;

import java.util.UUID;

/* The settings class retains the user's configuration information.
 */

public class Settings
{
    private boolean uploadScores, autoRefresh;
    private int bestScore;
    /**
     * The value is in milliseconds, compared against System.currentTimeMillis().
     */
    private long nextUpdateTime;
    private String username;
    // The ID defaults to a randomly generated UUID
    private String uuid = UUID.randomUUID().toString();

    public Settings()
    {
        // The username starts as an empty string, not null.
        username = "";
    }

    public String getUsername()
    {
        return username;
    }

    public void setBestScore(int bestScore)
    {
        this.bestScore = bestScore;
    }

    public void setNextUpdateTime(long nextUpdateTime)
    {
        this.nextUpdateTime = nextUpdateTime;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setUploadScores(boolean uploadScores)
    {
        this.uploadScores = uploadScores;
    }

    public int getBestScore()
    {
        return bestScore;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setAutoRefresh(boolean autoRefresh)
    {
        this.autoRefresh = autoRefresh;
    }

    public boolean isUploadScores()
    {
        return uploadScores;
    }

    public long getNextUpdateTime()
    {
        return nextUpdateTime;
    }

    public String getUuid()
    {
        return uuid;
    }

    public boolean isAutoRefresh()
    {
        return autoRefresh;
    }

    public boolean isRefreshDue()
    {
        // This returns false whenever autoRefresh is false, whatever nextUpdateTime is.
        return autoRefresh && System.currentTimeMillis() >= nextUpdateTime;
    }
}
