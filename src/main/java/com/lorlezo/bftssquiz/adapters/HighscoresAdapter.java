/*
 * Shows Highscore entries as single text rows, building each row's text and style from the entry's
 * own fields.
 */
package com.lorlezo.bftssquiz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.Highscore;

/**
 * Position, name and score of each entry; the player's own entry is bold and yellow.
 */
public class HighscoresAdapter extends ArrayAdapter<Highscore> {
  public HighscoresAdapter(Context context) {
    super(context, R.layout.questions_list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The base adapter inflates or reuses the row and fills in its default text, which is
    // overwritten below; the cast needs the questions_list layout to be a TextView.
    final TextView row = (TextView) super.getView(position, convertView, parent);
    final Highscore score = getItem(position);

    // For example, position 2, name Me and score 30 give "2.  Me  30", with two spaces after the
    // dot and between the fields.
    row.setText(score.getPosition() + ".  " + score.getPlayerName() + "  " + score.getScore());
    // Typeface and colour are set on both branches because a reused row keeps the style of the
    // entry it showed before.
    row.setTypeface(null, score.isLocal() ? Typeface.BOLD : Typeface.NORMAL);
    row.setTextColor(score.isLocal() ? Color.YELLOW : Color.WHITE);
    return row;
  }
}
