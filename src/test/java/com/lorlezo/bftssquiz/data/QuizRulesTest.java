/*
 * Tests the data and model rules: QuizCache parsing a JSON feed and picking questions, QuizSession
 * scoring and lives, and when Settings says a refresh is due. load saves a feed into the shared
 * QuizCache singleton, reloads it and finds one question by its text; the feed and pick tests go
 * through it. The session and settings tests build their objects directly.
 */
package com.lorlezo.bftssquiz.data;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.lorlezo.bftssquiz.model.Question;
import com.lorlezo.bftssquiz.model.QuizSession;
import com.lorlezo.bftssquiz.model.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {
  /**
   * Single quotes keep the feed readable and are turned into double quotes by load. Categories 1
   * and 3 own chapters 2 and 4, giving two questions in category 1 and one in category 3. The
   * first category name holds an HTML entity, and Q2 has an empty third answer.
   */
  static final String FEED = "{'quiz':{'meta':{'v':1},"
      + "'categories':[{'id':1,'name':'Arts &amp; Crafts'},{'id':3,'name':'Sport'}],"
      + "'chapters':[{'id':2,'name':'Paint','categoryId':1},{'id':4,'name':'Ball','categoryId':3}],"
      + "'questions':["
      + "{'categoryId':1,'chapterId':2,'question':'Q1','correctAnswer':'False','answer1':'True'},"
      + "{'categoryId':1,'chapterId':2,'question':'Q2','correctAnswer':'(all)','answer1':'A','answer2':'B','answer3':''},"
      + "{'categoryId':3,'chapterId':4,'question':'Q3','correctAnswer':'No','answer1':'Yes'}]}}";

  /**
   * The same singleton serves every test, so setUp initializes it again before each one.
   */
  final QuizCache cache = QuizCache.INSTANCE;

  @Before
  public void setUp() {
    cache.initialize(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
  }

  Question load(String feed, String text) {
    cache.saveQuestions(feed.replace('\'', '"'));
    cache.loadQuestions();
    // -1 with the full count asks for every question in every category.
    for (Object q : cache.pickQuestions(-1, cache.getQuestionCount())) {
      if (((Question) q).getText().equals(text)) {
        return (Question) q;
      }
    }
    return null;
  }

  @Test
  public void feedIsParsedWithAnswersInTheirOrder() {
    final Question q1 = load(FEED, "Q1");
    // The other answers come first and the correct answer last, so True precedes False.
    assertEquals(Arrays.asList("True", "False"), q1.getAnswers());
    assertEquals("Arts & Crafts", q1.getCategoryName());
    assertEquals("Paint", q1.getChapterName());
    assertEquals(Arrays.asList("Yes", "No"), load(FEED, "Q3").getAnswers());
    final List answers = load(FEED, "Q2").getAnswers();
    // The empty answer3 is not kept, which leaves A, B and then the correct (all).
    assertEquals(3, answers.size());
    assertEquals("(all)", answers.get(2));
    assertEquals(2, cache.getCategories().size());

    // a question naming an unknown category leaves no questions at all
    assertNull(load(FEED.replace("'categoryId':3,'chapterId'", "'categoryId':9,'chapterId'"), "Q1"));
    assertEquals(0, cache.getQuestionCount());
  }

  @Test
  public void pickingStopsAtTheEndOfTheCategory() {
    load(FEED, "Q1");
    // Asking for 10 in category 1 gives its 2 questions, and category 3 gives 1.
    assertEquals(2, cache.pickQuestions(1, 10).size());
    assertEquals(1, cache.pickQuestions(3, 10).size());
    // -1 spans all 3 questions; the count of 2 caps the pick below that.
    assertEquals(3, cache.pickQuestions(-1, 50).size());
    assertEquals(2, cache.pickQuestions(-1, 2).size());
  }

  @Test
  public void sessionScoresAtMostTenAndEnduranceCostsLives() {
    final Stack questions = new Stack();
    for (int i = 0; i < 3; i++) {
      final Question q = new Question();
      q.setCorrectAnswer("right");
      questions.push(q);
    }
    // The session is built over three questions whose correct answer is "right".
    final QuizSession session = new QuizSession(-1, questions);
    session.setLives(3);
    assertEquals(1, session.getQuestionNumber());
    session.answer("right", 14);
    session.answer("wrong", 10);
    // The score is 10: the 14 offered with the right answer is held to 10, and the wrong answer
    // adds nothing.
    assertEquals(10, session.getScore());
    // Outside endurance mode a wrong answer costs no life.
    assertEquals(3, session.getLives());
    session.setEndurance(true);
    session.answer("wrong", 4);
    assertEquals(2, session.getLives());
    // The third answer used the last question, so none is current.
    assertNull(session.getCurrentQuestion());
  }

  @Test
  public void refreshIsDueOnlyWithAutoRefreshOn() {
    final Settings settings = new Settings();
    settings.setNextUpdateTime(0);
    // A next update time of 0 has passed, but no refresh is due while auto refresh is off.
    assertFalse(settings.isRefreshDue());
    settings.setAutoRefresh(true);
    assertTrue(settings.isRefreshDue());
    settings.setNextUpdateTime(System.currentTimeMillis() + 60000);
    // With the next update a minute ahead, nothing is due even with auto refresh on.
    assertFalse(settings.isRefreshDue());
  }
}
