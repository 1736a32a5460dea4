/*
 * Shared HTTP helpers for the network classes. open makes a connection to server_url plus a path,
 * with fixed timeouts. The two read methods turn that connection, or any stream, into a UTF-8
 * string. Callers pass a Handler only when they want progress messages.
 */
package com.lorlezo.bftssquiz.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorlezo.bftssquiz.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The quiz server, whose address is the server_url string resource.
 */
class Server {
  /**
   * Never instantiated; only the static helpers are used.
   */
  private Server() {
  }

  /**
   * The path is appended unchanged, so any query must already be encoded, as HighscoreFetcher does
   * with Uri.encode.
   */
  static HttpURLConnection open(Context context, String path) throws IOException {
    final URL url = new URL(context.getString(R.string.server_url) + path);
    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    // Ten seconds to connect and thirty seconds per read; a timeout reaches the caller as an
    // IOException.
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(30000);
    return connection;
  }

  /**
   * Reads the whole answer as UTF-8. A handler, when given, gets what 0 with the total size,
   * then what 1 with the bytes read so far.
   */
  static String read(HttpURLConnection connection, Handler handler) throws IOException {
    try {
      final int status = connection.getResponseCode();
      // Every status other than 200, 304 included, becomes an IOException, so callers handle it
      // like an unreachable server.
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + status);
      }
      if (handler != null) {
        // getContentLength is -1 when the server sends no length, and the handler then receives
        // that -1.
        handler.sendMessage(Message.obtain(handler, 0, Integer.valueOf(connection.getContentLength())));
      }
      return read(connection.getInputStream(), handler);
    } finally {
      // Runs even when the status check throws, so the connection is released either way.
      connection.disconnect();
    }
  }

  static String read(InputStream in, Handler handler) throws IOException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] buf = new byte[8192];
    int n;

    // Each read returns at most 8192 bytes. The handler gets the running total, so reads of 8192
    // and then 1808 bytes send 8192 and then 10000.
    while ((n = in.read(buf)) != -1) {
      out.write(buf, 0, n);
      if (handler != null) {
        handler.sendMessage(Message.obtain(handler, 1, Integer.valueOf(out.size())));
      }
    }
    in.close();
    // The bytes are decoded in one step at the end, so a multi-byte character split across two
    // reads still decodes whole.
    return out.toString("UTF-8");
  }
}
