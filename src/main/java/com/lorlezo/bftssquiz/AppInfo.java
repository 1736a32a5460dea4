/*
 * Holds app-wide facts. The version name and code are read from the package manager by
 * loadVersionInfo, and the emulator flag is fixed when the class loads.
 */
package com.lorlezo.bftssquiz;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorlezo.bftssquiz.activities.AboutActivity;
import com.lorlezo.bftssquiz.logging.ExceptionHelper;

public class AppInfo {
  /**
   * These keep "UNKNOWN" and 0 until loadVersionInfo has run.
   */
  public static String versionName = "UNKNOWN";
  public static int versionCode = 0;
  
  public static void loadVersionInfo(Context context) {
    try {
      ComponentName component = new ComponentName(context, AboutActivity.class);
      PackageInfo info;
      
      // The package name comes from a component built around AboutActivity. Flags 0 asks for no
      // extra package details.
      info = context.getPackageManager().getPackageInfo(component.getPackageName(), 0);
      versionName = info.versionName;
      versionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      ExceptionHelper.rethrow(e);
    }
  }
  
  public final static boolean isEmulator = (Build.PRODUCT == null) || Build.PRODUCT.contains("sdk");
}
