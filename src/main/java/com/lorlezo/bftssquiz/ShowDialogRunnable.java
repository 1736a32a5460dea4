package com.lorlezo.bftssquiz;

/**
 * Shows the progress dialog; ProgressHandler posts it to the UI thread.
 */
class ShowDialogRunnable implements Runnable {
  final ProgressHandler handler;
  ShowDialogRunnable(ProgressHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public void run() {
    // A screen that is closing or gone keeps its dialog dismissed.
    if (!handler.activity.isFinishing() && !handler.activity.isDestroyed()) {
      handler.activity.progressDialog.show();
    }
  }
}
