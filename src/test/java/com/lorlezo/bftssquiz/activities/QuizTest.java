/*
 * Robolectric tests that drive the quiz screens from the main menu through category, count and
 * question screens to the results. toQuestions taps Start, a category row and a count row, and
 * returns the four screens it opened in that order; the tests index into that array. answer finds
 * a right or wrong row by checking each list item against the session's current correct answer,
 * taps it, then moves the main looper clock on. finish keeps answering right until the session has
 * no current question, then takes the results screen. The tests then check titles, scores, row
 * highlighting, menu items and which screens are left finishing.
 */
package com.lorlezo.bftssquiz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.bftssquiz.AppDriver;
import com.lorlezo.bftssquiz.MainActivity;
import com.lorlezo.bftssquiz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppDriver {
  /** Taps the right or a wrong answer, as shown on the screen, and waits out the pause. */
  static void answer(AbstractQuestionActivity screen, boolean right) {
    // Runs pending main-looper tasks first, so the list and the session match the question now on
    // screen.
    shadowOf(Looper.getMainLooper()).idle();
    final ListView answers = screen.answerList;
    final String correct = screen.session.getCurrentQuestion().getCorrectAnswer();
    for (int i = 0; i < answers.getCount(); i++) {
      // With right true this picks the first row equal to the correct answer; with right false,
      // the first row that differs. For rows [A, B, C] with B correct, false taps row 0.
      if (correct.equals(answers.getItemAtPosition(i)) == right) {
        // getChildAt takes a child index, so it returns the row for position i only while the list
        // is scrolled to its top.
        answers.performItemClick(answers.getChildAt(i), i, i);
        // Moving the paused clock on one second runs the delayed work queued by the tap, so the
        // next question is showing when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return;
      }
    }
    // Reached when no row qualifies, for example on an empty list.
    fail("no such answer");
  }

  @Test
  public void standardQuizRunsFromCategoryToResults() {
    // Geography, 10 questions: it holds 5
    final Activity[] screens = toQuestions(launch(), 1, 0);
    // screens[1] is the categories screen, as toQuestions returns them; Mixed is the fourth and
    // last row.
    final ListView list = ((CategoriesActivity) screens[1]).categoryList;
    assertEquals(4, list.getCount());
    assertEquals("Mixed", list.getItemAtPosition(3).toString());
    assertEquals(5, ((NumberActivity) screens[2]).numberList.getCount());
    final QuestionsActivity questions = (QuestionsActivity) screens[3];
    assertEquals("Question 1 of 5", questions.getTitle().toString());
    // A single category hides the category label; with Mixed it is shown.
    assertEquals(View.GONE, questions.categoryView.getVisibility());
    assertTrue(questions.chapterView.getText().toString().matches("From: (Capitals|Rivers and Mountains)"));
    answer(questions, true);
    assertEquals("Question 2 of 5", questions.getTitle().toString());
    // Answers questions 2 to 5 as right, wrong, right, wrong; with the first right answer this
    // gives 3 of 5.
    for (int i = 0; i < 4; i++) {
      answer(questions, i % 2 == 0);
    }
    final ResultsActivity results = next(questions);
    assertEquals("You got 3 of 5 correct", ((TextView) results.findViewById(R.id.score)).getText().toString());
    // The results list has one row per question asked.
    assertEquals(5, ((ListView) results.findViewById(R.id.results)).getCount());
  }

  @Test
  @Config(qualifiers = "h300dp")
  public void aScrolledAnswerListMarksTheTappedRow() {
    final QuestionsActivity questions = (QuestionsActivity) toQuestions(launch(), 3, 3)[3];
    final ListView answers = questions.answerList;
    shadowOf(Looper.getMainLooper()).idle();
    // Answers, right, each question whose rows all fit, until one needs scrolling.
    while (answers.getLastVisiblePosition() == answers.getCount() - 1) {
      answer(questions, true);
    }
    final int last = answers.getCount() - 1;
    answers.setSelection(last);
    shadowOf(Looper.getMainLooper()).idle();
    // The child index is the position minus the first visible position, so this is the last row as
    // laid out after scrolling.
    final View row = answers.getChildAt(last - answers.getFirstVisiblePosition());
    answers.performItemClick(row, last, last);
    for (int i = 0; i < answers.getChildCount(); i++) {
      // Only the tapped row may carry a background; every other visible row must have none.
      assertEquals(answers.getChildAt(i) == row, answers.getChildAt(i).getBackground() != null);
    }
  }

  /** Start, the category at the given row, then the count at the given row: the screens opened. */
  static Activity[] toQuestions(MainActivity main, int category, int count) {
    click(main, R.id.btn_main_start);
    final CategoriesActivity categories = next(main);
    shadowOf(categories.categoryList).performItemClick(category);
    final NumberActivity numbers = next(categories);
    shadowOf(numbers.numberList).performItemClick(count);
    return new Activity[] { main, categories, numbers, next(numbers) };
  }

  /**
   * A null current question marks the end of the session; every remaining question is answered
   * right.
   */
  static ResultsActivity finish(Activity[] screens) {
    final QuestionsActivity questions = (QuestionsActivity) screens[3];
    while (questions.session.getCurrentQuestion() != null) {
      answer(questions, true);
    }
    return next(questions);
  }

  @Test
  public void resultCodesTravelUpTheChain() {
    final MainActivity main = launch();
    // Mixed, 50 questions: every question, as the bank holds 12
    Activity[] screens = toQuestions(main, 3, 3);
    final QuestionsActivity questions = (QuestionsActivity) screens[3];
    assertEquals("Question 1 of 12", questions.getTitle().toString());
    assertEquals(View.VISIBLE, questions.categoryView.getVisibility());
    answer(questions, true);
    // The Restart menu item takes the session back to question 1 on the same screen.
    shadowOf(questions).clickMenuItem(R.id.restart);
    assertEquals("Question 1 of 12", questions.getTitle().toString());

    ResultsActivity results = finish(screens);
    assertEquals("You got 12 of 12 correct", ((TextView) results.findViewById(R.id.score)).getText().toString());
    click(results, R.id.btn_results_restart);
    // The question screen must still be open after the results restart, showing question 1 again.
    back(results, questions);
    assertFalse(questions.isFinishing());
    assertEquals("Question 1 of 12", questions.getTitle().toString());

    // Main menu closes every screen down to the main menu
    results = finish(screens);
    click(results, R.id.btn_results_main);
    // Afterwards the categories screen must be finishing while the main screen stays open.
    passUp(screens, results);
    assertTrue(screens[1].isFinishing());
    assertFalse(main.isFinishing());

    // the question screen's Main menu item does the same
    screens = toQuestions(main, 0, 1);
    shadowOf(screens[3]).clickMenuItem(R.id.main);
    passUp(screens, null);
    assertTrue(screens[1].isFinishing());
    assertFalse(main.isFinishing());

    // Quit from the results, or from the question screen's menu, closes every screen
    screens = toQuestions(main, 2, 1);
    results = finish(screens);
    click(results, R.id.btn_results_quit);
    passUp(screens, results);
    assertTrue(main.isFinishing());

    // A fresh launch is needed because Quit left the previous main screen finishing.
    screens = toQuestions(launch(), 0, 0);
    shadowOf(screens[3]).clickMenuItem(R.id.quit);
    passUp(screens, null);
    assertTrue(screens[0].isFinishing());
  }

  @Test
  public void helpOpensFromEveryMenuThatOffersIt() {
    final MainActivity main = launch();
    shadowOf(main).clickMenuItem(R.id.help);
    final HelpActivity help = next(main);
    assertTrue(((TextView) ((ViewGroup) help.findViewById(R.id.layout_help)).getChildAt(0)).getText().toString().contains("Endurance"));

    click(main, R.id.btn_main_endurance);
    final EnduranceActivity endurance = next(main);
    shadowOf(endurance).clickMenuItem(R.id.help);
    assertTrue(next(endurance) instanceof HelpActivity);

    // a random count of 10 to 100 takes all of Geography's 5
    final Activity questions = toQuestions(main, 1, 4)[3];
    assertEquals("Question 1 of 5", questions.getTitle().toString());
    shadowOf(questions).clickMenuItem(R.id.help);
    assertTrue(next(questions) instanceof HelpActivity);
  }
}
