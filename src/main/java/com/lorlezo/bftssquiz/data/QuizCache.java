/*
 * Singleton store for the quiz. It saves the fetched feed to questions.json, parses that file into
 * category, chapter and question lists, and hands out random picks. initialize must supply the
 * context and progress handler before any other call, and loadQuestions reports parse progress
 * through that handler. Each parse refills the lists in place, and getCategories returns the live
 * list.
 */
package com.lorlezo.bftssquiz.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.lorlezo.bftssquiz.model.Category;
import com.lorlezo.bftssquiz.model.Chapter;
import com.lorlezo.bftssquiz.model.Question;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizCache {
  private final List categories = new ArrayList();
  private final List chapters = new ArrayList();
  private final List questions = new ArrayList();
  private Handler handler;
  private Context context;
  private JSONObject meta;
  
  private QuizCache() {
  }
  
  private String getChapterName(Integer id) {
    // The list index equals the chapter id only while parseChapters' null padding is still there.
    // An unknown id throws, and an id that falls in a gap yields null, so getName throws.
    return ((Chapter)chapters.get(id)).getName();
  }
  
  // moves the last answer starting with "(" to the end of the list
  private void moveParenthesizedToEnd(List list) {
    String str = null;
    
    // The whole list is scanned, so the last match wins. [(a), b, (c)] stays unchanged, while
    // [(a), b] becomes [b, (a)].
    for (int i = 0 ; i < list.size() ; i++) {
      if (((String)list.get(i)).startsWith("(")) {
        str = (String)list.get(i);
      }
    }
    if (str != null) {
      list.remove(str);
      list.add(str);
    }
  }

  private void parseCategories(JSONArray array) throws JSONException {
    categories.clear();
    for (int i = 0 ; i < array.length() ; i++) {
      JSONObject category = array.getJSONObject(i);
      Category cat = new Category();
      cat.setId(Integer.valueOf(category.getInt("id")));
      cat.setName(Html.fromHtml(category.getString("name")).toString());
      // categories are indexed by id; gaps are padded with null
      while (categories.size() < cat.getId() + 1) {
        categories.add(null);
      }
      categories.set(cat.getId(), cat);
    }
  }

  private String getCategoryName(Integer id) {
    return ((Category)categories.get(id)).getName();
  }
  
  private void parseQuiz(String data) throws JSONException {
    JSONObject root = new JSONObject(data).getJSONObject("quiz");

    parseCategories(root.getJSONArray("categories"));
    parseChapters(root.getJSONArray("chapters"));
    parseQuestions(root.getJSONArray("questions"));
    // meta is replaced only after all three arrays parse. An exception above keeps the previous
    // meta.
    meta = root.getJSONObject("meta");
    // The null padding is removed only after the questions are parsed, because their name lookups
    // index by id. After this, list positions no longer match ids.
    categories.removeAll(Collections.singleton(null));
    chapters.removeAll(Collections.singleton(null));
  }

  private void parseChapters(JSONArray array) throws JSONException {
    chapters.clear();
    for (int i = 0 ; i < array.length() ; i++) {
      JSONObject chapter = array.getJSONObject(i);
      Chapter chap = new Chapter();
      chap.setId(Integer.valueOf(chapter.getInt("id")));
      chap.setName(Html.fromHtml(chapter.getString("name")).toString());
      chap.setCategoryId(Integer.valueOf(chapter.getInt("categoryId")));
      while (chapters.size() < chap.getId() + 1) {
        chapters.add(null);
      }
      chapters.set(chap.getId(), chap);
    }
  }
  
  private void parseQuestions(JSONArray array) throws JSONException {
    long nextUpdate;
    
    questions.clear();
    // dispatchMessage runs the handler on the calling thread. Message 0 carries the total count,
    // so the dialog can set its maximum.
    handler.dispatchMessage(Message.obtain(handler, 0, Integer.valueOf(array.length())));
    // report progress at most once per second
    nextUpdate = System.currentTimeMillis() + 1000L;
    for (int i = 0 ; i < array.length() ; i++) {
      if (System.currentTimeMillis() >= nextUpdate) {
        handler.dispatchMessage(Message.obtain(handler, 1, Integer.valueOf(i)));
        nextUpdate = System.currentTimeMillis() + 1000L;
      }
      JSONObject question = array.getJSONObject(i);
      
      Question quest = new Question();
      quest.setCategoryId(Integer.valueOf(question.getInt("categoryId")));
      quest.setCategoryName(getCategoryName(quest.getCategoryId()));
      quest.setChapterId(Integer.valueOf(question.getInt("chapterId")));
      quest.setChapterName(getChapterName(quest.getChapterId()));
      quest.setText(Html.fromHtml(question.getString("question")).toString());
      quest.setCorrectAnswer(Html.fromHtml(question.getString("correctAnswer")).toString());
      // The correct answer always goes in first. answer1 to answer3 are added only when present
      // and non-empty, so a question has one to four answers.
      quest.getAnswers().add(Html.fromHtml(question.getString("correctAnswer")).toString());
      for (int j = 1 ; j <= 3 ; j++) {
        if (question.has("answer" + j)) {
          String str;
          
          str = question.getString("answer" + j);
          if (str != null && str.length() > 0) {
            quest.getAnswers().add(Html.fromHtml(str).toString());
          }
        }
      }
      // Exactly two answers are sorted in reverse string order without shuffling, so True/False
      // shows True first. Other counts are shuffled.
      if (quest.getAnswers().size() == 2) {
        Collections.sort(quest.getAnswers(), Collections.reverseOrder());
      } else {
        Collections.shuffle(quest.getAnswers());
        moveParenthesizedToEnd(quest.getAnswers());
      }
      moveParenthesizedToEnd(quest.getAnswers());
      questions.add(quest);
    }
  }

  public int getQuestionCount() {
    return questions.size();
  }
  
  // a category of -1 accepts questions from every category
  public Stack pickQuestions(int category, int count) {
    // The shared list itself is shuffled, so its order changes for every caller.
    Collections.shuffle(questions);
    
    Iterator i = questions.iterator();
    Stack pick = new Stack();
    
    // The loop stops at count picks or when the list runs out. Asking for 10 in a category with 4
    // questions returns 4, and a category with none returns an empty stack.
    while (pick.size() < count && i.hasNext()) {
      Question q = (Question)i.next();
      if (q.getCategoryId() == category || category == -1) {
        pick.add(q);
      }
    }
    
    return pick;
  }

  public void initialize(Context ctxt, Handler hand) {
	context = ctxt;
	handler = hand;
  }
  
  public void saveQuestions(String data) {
    try {
      FileOutputStream out = context.openFileOutput("questions.json", Context.MODE_PRIVATE);
      
      // Any failure here is swallowed. The caller then parses whatever questions.json holds.
      out.write(data.getBytes());
      out.close();
    } catch (Exception e) {
    }
  }
  
  public void loadQuestions() {
    try {
      FileInputStream in = context.openFileInput("questions.json");
      InputStreamReader reader = new InputStreamReader(in);
      BufferedReader buf = new BufferedReader(reader);
      StringBuilder build = new StringBuilder();
      String line;
      
      while ((line = buf.readLine()) != null) {
        build.append(line);
      }
      reader.close();
      parseQuiz(build.toString());
    } catch (Exception e) {
      // Any read or parse failure empties the questions, so getQuestionCount returns 0 and
      // MainActivity keeps the quiz buttons disabled.
      questions.clear();
    }
  }

  public List getCategories() {
    return categories;
  }
  
  public boolean hasSavedQuestions() {
    // This checks only that the file exists, not that it parses.
    return context.getFileStreamPath("questions.json").exists();
  }
  
  public JSONObject getMeta() {
    return meta;
  }
  
  public final static QuizCache INSTANCE = new QuizCache();
}
