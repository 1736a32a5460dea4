package com.lorlezo.bftssquiz;

/**
 * Shows the progress dialog; ProgressHandler posts it to the UI thread.
 */
class ShowDialogRunnable implements Runnable {
  final ProgressHandler handler;
  ShowDialogRunnable(ProgressHandler hand) {
    handler = hand;
  }
  
  @Override
  public void run() {
    handler.activity.progressDialog.show();
  }
}
