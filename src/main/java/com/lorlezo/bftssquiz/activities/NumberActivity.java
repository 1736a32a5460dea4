/*
 * Lets the player choose how many questions to ask for the category passed in the launching
 * intent. The choices are four fixed counts and a random entry. The option list goes to
 * NumberClickListener together with this activity. When a child returns, quit and main-menu are
 * passed up and the highlighted row is cleared.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlezo.bftssquiz.R;

import java.util.Arrays;
import java.util.List;

public class NumberActivity extends AbstractCommonActivity {
  /**
   * The entries are strings. The last one is a localized label, not a number.
   */
  private List numberOptions() {
    return Arrays.asList(new String[] { "10", "20", "35", "50",
                                        getString(R.string.numbers_rand) });
  }

  private void setupList() {
    final List options = numberOptions();

    adapter = new ArrayAdapter(this, R.layout.questions_list, options);

    numberList = (ListView) findViewById(R.id.numberList);
    numberList.setAdapter(adapter);
    numberList.setOnItemClickListener(new NumberClickListener(this, options));
    numberList.setSelector(R.drawable.select);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
    if (resultCode == RC_QUIT) {
      setResult(RC_QUIT);
      finish();
    }
    else if (resultCode == RC_MAINMENU) {
      setResult(RC_MAINMENU);
      finish();
    }

    numberList.clearChoices();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getExtras returns null when the intent has no extras, so this screen has to be started with
    // a "category" int.
    category = getIntent().getExtras().getInt("category");

    setContentView(R.layout.numbers);
    applyBackground(R.id.layout_numbers);

    setupList();
  }

  int category;

  private ArrayAdapter adapter;

  ListView             numberList;
}
