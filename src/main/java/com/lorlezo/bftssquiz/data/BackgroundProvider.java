/*
 * Singleton that picks one background image from the gfx/background assets on first request and
 * keeps it for the rest of the process. initialize must supply resources and assets before
 * getBackground is first called.
 */
package com.lorlezo.bftssquiz.data;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorlezo.bftssquiz.logging.ExceptionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class BackgroundProvider {
  private Resources resources;
  private Drawable background;
  private AssetManager assets;
  
  private BackgroundProvider() {
  }

  private Drawable pickRandomBackground() {
    try {
      Calendar cal = Calendar.getInstance();
      String[] files = assets.list("gfx/background");
      // the current second serves as a cheap random index
      int file = cal.get(Calendar.SECOND) % files.length;
      String fileName = files[file];    
      
      InputStream in = assets.open("gfx/background/" + fileName);
      Drawable drawable = new BitmapDrawable(resources, in);
      in.close();
      return drawable;
    } catch (IOException e) {
      ExceptionHelper.rethrow(e);
    }
    return null;
  }
  
  public Drawable getBackground() {
    // Later calls return the cached drawable without opening the assets again.
    if (background == null) {
      background = pickRandomBackground();
    }
    return background;
  }
  
  public void initialize(Resources res, AssetManager mgr) {
    resources = res;
    assets = mgr;
  }
  
  public final static BackgroundProvider INSTANCE = new BackgroundProvider();
}
