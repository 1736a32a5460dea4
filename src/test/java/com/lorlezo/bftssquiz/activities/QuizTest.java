package com.lorlezo.bftssquiz.activities;

import static com.lorlezo.bftssquiz.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.bftssquiz.MainActivity;
import com.lorlezo.bftssquiz.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
  @Before
  public void setUp() throws Exception {
    begin();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    stopServer();
  }

  /** Taps the right or a wrong answer, as shown on the screen, and waits out the pause. */
  static void answer(AbstractQuestionActivity screen, boolean right) {
    shadowOf(Looper.getMainLooper()).idle();
    final ListView answers = screen.answerList;
    final String correct = screen.session.getCurrentQuestion().getCorrectAnswer();
    for (int i = 0; i < answers.getCount(); i++) {
      if (correct.equals(answers.getItemAtPosition(i)) == right) {
        answers.performItemClick(answers.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return;
      }
    }
    fail("no such answer");
  }

  @Test
  public void standardQuizRunsFromCategoryToResults() {
    final MainActivity main = launch();
    click(main, R.id.btn_main_start);
    final CategoriesActivity categories = next(main);
    final ListView list = categories.findViewById(R.id.categories);
    assertEquals(4, list.getCount());
    assertEquals("Mixed", list.getItemAtPosition(3).toString());
    shadowOf(list).performItemClick(1);
    final NumberActivity numbers = next(categories);
    final ListView counts = numbers.findViewById(R.id.numberList);
    assertEquals(5, counts.getCount());
    shadowOf(counts).performItemClick(0);
    final QuestionsActivity questions = next(numbers);
    assertEquals("Question 1 of 5", questions.getTitle().toString());
    answer(questions, true);
    assertEquals("Question 2 of 5", questions.getTitle().toString());
    for (int i = 0; i < 4; i++) {
      answer(questions, i % 2 == 0);
    }
    final ResultsActivity results = next(questions);
    assertEquals("You got 3 of 5 correct", ((TextView) results.findViewById(R.id.score)).getText().toString());
    assertEquals(5, ((ListView) results.findViewById(R.id.results)).getCount());
  }
}
