/*
 * Singleton that holds the user's Settings and stores them as JSON in the app-private file
 * config.json. loadSettings must run before getSettings or saveSettings is used, because settings
 * is null until then. saveSettings writes every field back under the keys loadSettings reads.
 */
package com.lorlezo.bftssquiz.data;

import android.content.Context;

import com.lorlezo.bftssquiz.logging.ExceptionHelper;
import com.lorlezo.bftssquiz.model.Settings;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class ConfigFile {
  private Settings settings;
  
  private ConfigFile() {
  }

  public Settings getSettings() {
    return settings;
  }
  
  public void loadSettings(Context context) {
    // A fresh Settings is created first, so a missing file leaves the defaults in place. A file
    // that is not valid JSON or lacks any of the six keys is rethrown instead.
    settings = new Settings();
    try {
      InputStream in = context.openFileInput("config.json");
      byte[] buf = new byte[8192];
      in.read(buf);
      in.close();
      
      String s = new String(buf);
      JSONObject obj = new JSONObject(s);
      
      settings.setAutoRefresh(obj.getBoolean("autoRefresh"));
      settings.setBestScore(obj.getInt("bestEnduranceScore"));
      settings.setNextUpdateTime(obj.getLong("nextUpdateTime"));
      settings.setUploadScores(obj.getBoolean("uploadScores"));
      settings.setUsername(obj.getString("username"));
      settings.setUuid(obj.getString("uuid"));
    } catch (FileNotFoundException e) {
    } catch (Exception e) {
      ExceptionHelper.rethrow(e);
    }
  }
  
  public void saveSettings(Context context) {
    try {
      JSONObject obj = new JSONObject();
      
      // The in-memory bestScore is stored under bestEnduranceScore, the key loadSettings reads it
      // from.
      obj.put("bestEnduranceScore", settings.getBestScore());
      obj.put("nextUpdateTime", settings.getNextUpdateTime());
      obj.put("username", settings.getUsername());
      obj.put("uuid", settings.getUuid());
      obj.put("autoRefresh", settings.isAutoRefresh());
      obj.put("uploadScores", settings.isUploadScores());
      
      // MODE_PRIVATE replaces any earlier file instead of appending to it.
      OutputStream out = context.openFileOutput("config.json", Context.MODE_PRIVATE);
      
      out.write(obj.toString().getBytes());
      out.close();
    } catch (Exception e) {
      ExceptionHelper.rethrow(e);
    }
  }
  
  public final static ConfigFile INSTANCE = new ConfigFile();
}
