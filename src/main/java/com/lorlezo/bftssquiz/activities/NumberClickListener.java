/*
 * Starts QuestionsActivity for the tapped question count, passing that count together with
 * NumberActivity's category.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class NumberClickListener implements AdapterView.OnItemClickListener
{
    final NumberActivity activity;
    final List numbers;

    NumberClickListener(NumberActivity numberActivity, List questionNumbers)
    {
        activity = numberActivity;
        numbers = questionNumbers;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int index, long id)
    {
        Intent questionsIntent = new Intent(activity, QuestionsActivity.class);
        // The last row sends -1 instead of a parsed number. Every earlier row's string is parsed
        // as the count, so "10" sends 10, and a non-numeric string throws NumberFormatException.
        if(index < numbers.size() - 1)
        {
            questionsIntent.putExtra("numberOfQuestions", Integer.parseInt(
                    (String) numbers.get(index)));
        }
        else
        {
            questionsIntent.putExtra("numberOfQuestions", -1);
        }
        questionsIntent.putExtra("category", activity.category);
        activity.startActivityForResult(questionsIntent, 0);
        activity.overridePendingTransition(0, 0);
        activity.numberList.clearChoices();
    }
}
