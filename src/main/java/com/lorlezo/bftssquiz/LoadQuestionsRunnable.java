/*
 * Background job that parses the saved quiz file and then posts the button update back to the UI
 * thread.
 */
package com.lorlezo.bftssquiz;

class LoadQuestionsRunnable implements Runnable {
  final MainActivity activity;
  
  LoadQuestionsRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.quizBank.loadQuestions();
    activity.runOnUiThread(new UpdateButtonsRunnable(this));
  }

}
