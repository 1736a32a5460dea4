/*
 * Lists the quiz categories from the cache and, when there are two or more, appends a mixed entry
 * with id -1. Row clicks go to CategoryClickListener. When a child returns, this screen finishes
 * on main-menu, passes quit upward, and clears the highlighted row.
 */
package com.lorlezo.bftssquiz.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlezo.bftssquiz.R;
import com.lorlezo.bftssquiz.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends AbstractCommonActivity {
  ArrayAdapter adapter;

  ListView     categoryList;

  private void setupList() {
    adapter = new ArrayAdapter<Category>(this, R.layout.questions_list,
                                         new ArrayList<Category>());

    categoryList = (ListView) findViewById(R.id.categories);
    categoryList.setAdapter(adapter);
    categoryList.setOnItemClickListener(new CategoryClickListener(this));
    categoryList.setSelector(R.drawable.select);

    loadCategories();
  }

  private void loadCategories() {
    adapter.clear();

    final List<Category> categories = quizBank.getCategories();

    for (Category category : categories) {
      adapter.add(category);
    }

    // With a single category, a mixed entry would just repeat it. The id -1 is the value
    // QuestionsActivity tests to show each question's category.
    if (categories.size() > 1) {
      Category mixed = new Category();
      mixed.setName(getString(R.string.main_mixed));
      mixed.setId(-1);
      adapter.add(mixed);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent data) {
    // On main-menu this screen finishes without calling setResult. The chain stops here, and its
    // parent receives the platform default result.
    if (resultCode == RC_MAINMENU) {
      finish();
    }
    else if (resultCode == RC_QUIT) {
      setResult(RC_QUIT);
      finish();
    }

    categoryList.clearChoices();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.categories);
    applyBackground(R.id.layout_categories);

    setupList();
  }
}
