/*
 * Fetches quiz data off the UI thread, saves it, and sets the next refresh a week ahead. It then
 * posts prepareQuestions to the UI thread, so parsing always follows, even when nothing new was
 * fetched.
 */
package com.lorlezo.bftssquiz;

import com.lorlezo.bftssquiz.network.FeedFetcher;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Runs on its own thread. When compareMeta is true, a matching server meta skips the full feed
 * download.
 */
class QuizDownloadTask implements Runnable {
  final MainActivity activity;
  final boolean compareMeta;
  final FeedFetcher downloader;
  
  QuizDownloadTask(MainActivity act, boolean compare) {
    activity = act;
    compareMeta = compare;
    downloader = new FeedFetcher(activity);
  }

  @Override
  public void run() {
	boolean needDownload = true;

	downloader.setHandler(activity.handler);
	
	if (compareMeta) {
	  try {
		JSONObject serverMeta = new JSONObject(downloader.fetchMeta()).getJSONObject("quiz")
																	  .getJSONObject("meta");
		JSONObject loadedMeta = activity.quizBank.getMeta();
		// The two metas are compared by their JSON text. If either is missing, or any step above
		// throws, needDownload stays true and the full feed is fetched.
		if (serverMeta != null && loadedMeta != null) {
		  needDownload = !serverMeta.toString().equals(loadedMeta.toString());
		}
	  } catch (Exception e) {
	  }
	}
    
	if (needDownload) {
      activity.quizBank.saveQuestions(downloader.fetchFeed());
	}
    // This is set even when the feed was skipped. The next refresh time becomes 604,800,000 ms (7
    // days) after this run.
    activity.prefs.getSettings().setNextUpdateTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
    activity.prefs.saveSettings(activity.getApplicationContext());
    activity.runOnUiThread(new PrepareQuestionsRunnable(this));
  }
}
