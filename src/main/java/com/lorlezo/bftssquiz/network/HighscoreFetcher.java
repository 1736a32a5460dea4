package com.lorlezo.bftssquiz.network;

import android.content.Context;
import android.net.Uri;

import com.lorlezo.bftssquiz.data.ConfigFile;
import com.lorlezo.bftssquiz.model.Highscore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the online rankings. The player is known to the server by the uuid in the settings.
 */
public class HighscoreFetcher {
  private final Context context;

  public HighscoreFetcher(Context context) {
    this.context = context;
  }

  private String playerQuery() {
    return "?player=" + Uri.encode(ConfigFile.INSTANCE.getSettings().getUuid());
  }

  private static Highscore toHighscore(JSONObject entry) throws JSONException {
    final Highscore score = new Highscore();

    score.setPosition(entry.getInt("position"));
    score.setPlayerName(entry.getString("name"));
    score.setScore(entry.getInt("score"));
    score.setLocal(entry.optBoolean("self"));
    return score;
  }

  /**
   * The top 100 by score, or an empty list when the server can't be reached.
   */
  public List<Highscore> getTopHighscores() {
    final List<Highscore> scores = new ArrayList<Highscore>();

    try {
      final JSONObject root = new JSONObject(Server.read(Server.open(context, "highscores" + playerQuery()), null));
      final JSONArray entries = root.getJSONArray("scores");

      Highscore.totalPlayers = root.getInt("totalPlayers");
      for (int i = 0; i < entries.length(); i++) {
        scores.add(toHighscore(entries.getJSONObject(i)));
      }
    } catch (IOException | JSONException e) {
      scores.clear();
    }
    return scores;
  }

  /**
   * The player's own entry, or null when unranked or when the server can't be reached.
   */
  public Highscore getPlayerPosition() {
    try {
      final JSONObject root = new JSONObject(Server.read(Server.open(context, "position" + playerQuery()), null));

      if (root.isNull("position")) {
        return null;
      }
      Highscore.totalPlayers = root.getInt("totalPlayers");
      return toHighscore(root);
    } catch (IOException | JSONException e) {
      return null;
    }
  }
}
