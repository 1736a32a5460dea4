package com.lorlezo.bftssquiz.activities;

import android.os.Bundle;

import com.lorlezo.bftssquiz.R;

/**
 * How to play. Its menu is the common one, so main, about, settings and quit work here too.
 */
public class HelpActivity extends AbstractCommonActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.help);
    applyBackground(R.id.layout_help);
  }
}
