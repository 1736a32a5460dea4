/*
 * Hub for endurance mode. It shows the stored best score, a note when scores will not count
 * online, and the player's online rank, and it starts endurance runs or the top 100 list. The rank
 * is fetched by a ScoreFetchRunnable, given this activity and a HighscoreFetcher, on its own
 * thread. Returning from a child with any code other than quit or main-menu redraws the note and
 * fetches the rank again.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.network.HighscoreFetcher;

import java.text.NumberFormat;

public class EnduranceActivity extends AbstractCommonActivity {
  /**
   * The number is formatted with the default locale's NumberFormat, then an English suffix is
   * added. For example, 1 gives "1st", 22 gives "22nd" and 113 gives "113th" because 13 is in the
   * 10 to 20 range. In a locale that groups with commas, 1234 gives "1,234th".
   */
  final String ordinal(final int i) {
    final NumberFormat format = NumberFormat.getInstance();
    final String num = format.format(i);

    // 10 to 20 always take "th"
    final int lastTwo = i % 100;
    if (lastTwo >= 10 && lastTwo <= 20) {
      return num + "th";
    }

    switch (i % 10) {
    case 1:
      return num + "st";
    case 2:
      return num + "nd";
    case 3:
      return num + "rd";
    default:
      return num + "th";
    }
  }

  private void showBestScore() {
    final int bestScore = prefs.getSettings().getBestScore();
    final TextView bestScoreTV = (TextView) findViewById(R.id.bestScore);

    bestScoreTV.setText(getResources().getString(R.string.bestScore) + " "
                        + bestScore);
  }

  private void bindViews() {
    positionView = (TextView) findViewById(R.id.ranking_position);
    totalView = (TextView) findViewById(R.id.ranking_total);
    warningView = (TextView) findViewById(R.id.ranking_warning);
  }

  private void showWarning() {
    // The view is hidden and emptied first, so a note from an earlier call does not linger when
    // none of the cases below apply.
    warningView.setVisibility(View.GONE);
    warningView.setText("");

    final String username = prefs.getSettings().getUsername();
    final boolean uploadScores = prefs.getSettings().isUploadScores();

    // Being offline outranks the other notes. When online, opting out is reported before a missing
    // username, and a username of only spaces counts as missing.
    if (isOnline()) {
      if (!uploadScores) {
        warningView
            .setText("Note: You are currently opted-out of online rankings.");
        warningView.setVisibility(View.VISIBLE);
      }
      else if (username == null || username.trim().equals("")) {
        warningView
            .setText("Note: You have not entered a username. You will be known online as 'Anonymous'.");
        warningView.setVisibility(View.VISIBLE);
      }
    }
    else {
      warningView
          .setText("Note: You are not online. Your scores will not be uploaded.");
      warningView.setVisibility(View.VISIBLE);
    }
  }

  private void fetchRanking() {
    final HighscoreFetcher fetcher = new HighscoreFetcher(this);
    // The placeholder and the hidden total are what shows while the fetch thread runs. The network
    // work stays off the UI thread.
    positionView.setText("-");
    totalView.setVisibility(View.INVISIBLE);

    new Thread(new ScoreFetchRunnable(this, fetcher)).start();
  }

  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent data) {
    switch (resultCode) {
    case AbstractCommonActivity.RC_QUIT:
      setResult(AbstractCommonActivity.RC_QUIT);
      finish();
      break;

    case AbstractCommonActivity.RC_MAINMENU:
      setResult(AbstractCommonActivity.RC_MAINMENU);
      finish();
      break;

    // This branch also covers a back press from a child, which returns RESULT_CANCELED (0).
    default:
      showWarning();
      fetchRanking();
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must come before setContentView, or the platform throws. It lets the title bar show an
    // indeterminate progress indicator.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    setContentView(R.layout.endurance);
    setProgressBarIndeterminate(true);
    applyBackground(R.id.layout_endurance);

    bindViews();

    showWarning();

    if (isOnline()) {
      fetchRanking();
    }
    else {
      positionView.setText("Unknown");
    }

    showBestScore();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.about) {
      openAbout();
    }
    else if (item.getItemId() == R.id.help) {
      openHelp();
    }
    else if (item.getItemId() == R.id.settings) {
      doSettings();
    }
    else if (item.getItemId() == R.id.quit) {
      setResult(RC_QUIT);
      finish();
    }
    else {
      return false;
    }

    return true;
  }

  public void startEndurance(final View view) {
    startActivityForResult(new Intent(this, EnduranceQuestionsActivity.class),
                           0);
    overridePendingTransition(0, 0);
  }

  public void viewTop100(final View view) {
    if (!isOnline()) {
      Toast.makeText(this, R.string.notOnline, Toast.LENGTH_LONG).show();
      return;
    }

    startActivityForResult(new Intent(this, Top100Activity.class), 0);
    overridePendingTransition(0, 0);
  }

  TextView positionView;

  TextView totalView;

  private TextView warningView;
}
