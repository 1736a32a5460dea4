/*
 * Shows the top 100 highscores. Each fetch shows a cancelable progress dialog, empties the
 * adapter, and starts a HighscoreLoadRunnable on a new thread with this activity and a
 * HighscoreFetcher. The refresh menu item repeats the fetch.
 */
package com.lorlezo.bftssquiz.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.adapters.HighscoresAdapter;
import com.lorlezo.bftssquiz.network.HighscoreFetcher;

public class Top100Activity extends AbstractCommonActivity {
  ProgressDialog  progressDialog;

  HighscoresAdapter scoreAdapter;

  private ListView scoreList;

  private void fetchScores() {
    progressDialog.show();

    final HighscoreFetcher fetcher = new HighscoreFetcher(this);
    scoreAdapter.clear();

    new Thread(new HighscoreLoadRunnable(this, fetcher)).start();
  }

  private void setupList() {
    scoreAdapter = new HighscoresAdapter(this);

    scoreList = (ListView) findViewById(R.id.scoreList);
    scoreList.setAdapter(scoreAdapter);
    scoreList.setClickable(false);
    scoreList.setSelector(R.drawable.select);
  }

  @Override
  public void finish() {
    // The dialog is dismissed before the window goes away, so it does not outlive the screen.
    // progressDialog is created in onCreate, so this finish depends on onCreate having run.
    progressDialog.dismiss();

    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The dialog is created before fetchScores, which shows it.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Fetching highscores ...");
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(true);

    setContentView(R.layout.highscores);
    applyBackground(R.id.layout_highscores);

    setupList();

    fetchScores();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.top100, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.refresh) {
      fetchScores();
      return true;
    }
    // Other ids, including the base menu's, are not handled because this override does not call
    // super.
    return false;
  }
}
