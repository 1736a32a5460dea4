/*
 * Posts one score as a JSON body with uuid, name and score to the server's scores path and returns
 * the HTTP status. Network failures and JSON failures both become -1.
 */
package com.lorlezo.bftssquiz.network;

import android.content.Context;

import com.lorlezo.bftssquiz.data.ConfigFile;
import com.lorlezo.bftssquiz.model.Settings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an endurance score under the player's uuid and username, 'Anonymous' when blank.
 */
public class ScoreSubmitter {
  private final Context context;

  public ScoreSubmitter(Context context) {
    this.context = context;
  }

  /**
   * The server's status: 200 for a new best, 304 when not higher; -1 when it can't be reached.
   */
  public int submitScore(int score) {
    final Settings settings = ConfigFile.INSTANCE.getSettings();
    // Trimmed so that a name made only of spaces counts as blank and is sent as Anonymous.
    final String name = settings.getUsername().trim();

    try {
      final JSONObject body = new JSONObject();
      body.put("uuid", settings.getUuid());
      body.put("name", name.length() > 0 ? name : "Anonymous");
      body.put("score", score);

      // Server.open only sets the timeouts, so the method, output flag and content type are set
      // here before anything is sent.
      final HttpURLConnection connection = Server.open(context, "scores");
      try {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The body has to be written before getResponseCode, which sends the request and waits for
        // the reply.
        final OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return connection.getResponseCode();
      } finally {
        // Runs on every path, including a failed write; on the normal path the status has already
        // been read.
        connection.disconnect();
      }
    } catch (IOException | JSONException e) {
      // Any IOException, including a refused connection, gives -1, which can't be confused with an
      // HTTP status.
      return -1;
    }
  }
}
