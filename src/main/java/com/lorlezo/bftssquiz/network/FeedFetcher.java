package com.lorlezo.bftssquiz.network;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

/**
 * Downloads the quiz feed and its meta from the quiz server.
 */
public class FeedFetcher {
  private final Context context;

  private Handler handler;

  public FeedFetcher(Context context) {
    this.context = context;
  }

  /**
   * Receives the download progress of fetchFeed.
   */
  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  /**
   * The feed's meta alone, as {"quiz":{"meta":{...}}}.
   */
  public String fetchMeta() throws IOException {
    return Server.read(Server.open(context, "meta"), null);
  }

  /**
   * The whole feed. When the server can't be reached, it is the feed saved by the last download
   * (null when there is none), so that saving it again loses nothing.
   */
  public String fetchFeed() {
    try {
      return Server.read(Server.open(context, "feed"), handler);
    } catch (IOException e) {
      try {
        return Server.read(context.openFileInput("questions.json"), null);
      } catch (IOException noSavedFeed) {
        return null;
      }
    }
  }
}
