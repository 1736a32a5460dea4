package com.lorlezo.bftssquiz.crash;

import android.util.Log;

/**
 * Default uncaught-exception handler. It logs the crash, then hands it on to the handler it
 * replaced, so the process still ends as before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
  private final Thread.UncaughtExceptionHandler previous;

  public CrashReporter() {
    previous = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    Log.e("bftssquiz", "Uncaught exception in thread " + thread.getName(), ex);
    if (previous != null) {
      previous.uncaughtException(thread, ex);
    }
  }
}
