package com.lorlezo.bftssquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: the manifest's launcher entry, run until the main menu has
 * loaded, then prints what the screen shows. The stub server must be running (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  static void print(View view, String indent) {
    String line = indent + view.getClass().getSimpleName();
    if (view instanceof TextView) {
      line += " \"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)");
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }

  @Test
  public void launch() {
    final MainActivity main = AppDriver.launch();
    System.out.println("Screen: " + main.getTitle() + ", " + main.quizBank.getQuestionCount() + " questions");
    print(main.findViewById(R.id.layout_main), "  ");
    if (AppDriver.toast() != null) {
      System.out.println("Toast: " + AppDriver.toast());
    }
  }
}
