/*
 * Posted to the UI thread once a download run ends, so question parsing is started from there.
 */
package com.lorlezo.bftssquiz;

class PrepareQuestionsRunnable implements Runnable {
  final QuizDownloadTask task;
  
  PrepareQuestionsRunnable(QuizDownloadTask task) {
    this.task = task;
  }
  
  @Override
  public void run() {
    task.activity.prepareQuestions();
  }
}
