package com.lorlezo.bftssquiz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives MainActivity's progress dialog. what 0 resets the dialog with the total count in obj, and
 * what 1 sets the position from obj.
 */
class ProgressHandler extends Handler {
  final MainActivity activity;
  
  ProgressHandler(MainActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
    case 0:
      // start of a new load: obj carries the total count
      activity.progressDialog.setProgress(0);
      activity.progressDialog.setMax((Integer)message.obj);
      break;
    case 1:
      // progress update: obj carries the current position
      activity.progressDialog.setProgress((Integer)message.obj);
      break;
    }
    // Every message, even one with an unknown what, ends by showing the dialog on the UI thread,
    // unless the screen is closing.
    activity.runOnUiThread(new ShowDialogRunnable(this));
  }
}
