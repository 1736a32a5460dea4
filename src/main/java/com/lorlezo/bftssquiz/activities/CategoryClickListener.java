/*
 * Opens NumberActivity for the tapped category, passing the category's id as the "category" extra,
 * starting it for a result and turning off the transition animation.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorlezo.bftssquiz.model.Category;

class CategoryClickListener implements AdapterView.OnItemClickListener
{
    final CategoriesActivity activity;

    CategoryClickListener(CategoriesActivity categoriesActivity)
    {
        activity = categoriesActivity;
    }

    /* Handles shifting the user to the next activity */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
    {
        int categoryId = ((Category) activity.adapter.getItem(index)).getId();
        Intent numberIntent = new Intent(activity, NumberActivity.class);
        numberIntent.putExtra("category", categoryId);
        activity.startActivityForResult(numberIntent, 0);
        activity.overridePendingTransition(0, 0);
        // Clearing the choice leaves no row checked when the user comes back to this list.
        activity.categoryList.clearChoices();
    }
}
