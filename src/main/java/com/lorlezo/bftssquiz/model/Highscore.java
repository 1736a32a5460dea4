/*
 * Data holder for one highscore entry: player name, date, score, rank position and a local flag.
 */
package com.lorlezo.bftssquiz.model;

import java.util.Date;

public class Highscore
{
    private String playerName;
    private Date date;
    private int score, position;
    private boolean local;
    /**
     * This is static, so one count is shared by every entry. RankDisplayRunnable prints it as the
     * registered-player total, and it reads 0 until something assigns it.
     */
    public static int totalPlayers;

    public Highscore()
    {
        super();
    }

    public String getPlayerName()
    {
        return playerName;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setPlayerName(String playerName)
    {
        this.playerName = playerName;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setLocal(boolean isLocal)
    {
        this.local = isLocal;
    }

    public int getScore()
    {
        return score;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }

    public Date getDate()
    {
        return date;
    }

    public boolean isLocal()
    {
        return local;
    }
}
