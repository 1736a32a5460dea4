package com.lorlezo.bftssquiz.model;

import java.util.UUID;

/* The settings class retains the user's configuration information.
 */

public class Settings
{
    private boolean soundEnabled, vibrationEnabled;
    private int bestScore;
    /**
     * The value is in milliseconds, compared against System.currentTimeMillis().
     */
    private long timeoutAt;
    private String name;
    // The ID defaults to a randomly generated UUID
    private String id = UUID.randomUUID().toString();

    public Settings()
    {
        // The name starts as an empty string, not null.
        name = "";
    }

    public String getName()
    {
        return name;
    }

    public void setBestScore(int bestScore)
    {
        this.bestScore = bestScore;
    }

    public void setTimeoutAt(long timeoutAt)
    {
        this.timeoutAt = timeoutAt;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setSoundEnabled(boolean soundEnabled)
    {
        this.soundEnabled = soundEnabled;
    }

    public int getBestScore()
    {
        return bestScore;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setVibrationEnabled(boolean vibrationEnabled)
    {
        this.vibrationEnabled = vibrationEnabled;
    }

    public boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    public long getTimeoutAt()
    {
        return timeoutAt;
    }

    public String getId()
    {
        return id;
    }

    public boolean isVibrationEnabled()
    {
        return vibrationEnabled;
    }

    public boolean isTimeoutReached()
    {
        // This returns false whenever vibrationEnabled is false, whatever timeoutAt is.
        return vibrationEnabled && System.currentTimeMillis() >= timeoutAt;
    }
}
