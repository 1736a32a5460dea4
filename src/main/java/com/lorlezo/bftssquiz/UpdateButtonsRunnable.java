/*
 * Posted to the UI thread after parsing, so the menu buttons are updated from there.
 */
package com.lorlezo.bftssquiz;

class UpdateButtonsRunnable implements Runnable {
  final LoadQuestionsRunnable loader;
  
  UpdateButtonsRunnable(LoadQuestionsRunnable loader) {
	this.loader = loader;
  }
  
  @Override
  public void run() {
    loader.activity.updateButtons();
  }
}
