package com.lorlezo.bftssquiz;

import static com.lorlezo.bftssquiz.AppDriver.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
  @Before
  public void setUp() throws Exception {
    startServer();
    setOnline(true);
  }

  @AfterClass
  public static void tearDown() throws Exception {
    stopServer();
  }

  @Test
  public void firstLaunchDownloadsTheFeedAndEnablesStart() {
    final MainActivity main = launch();

    assertTrue(main.findViewById(R.id.btn_main_start).isEnabled());
    assertTrue(main.findViewById(R.id.btn_main_endurance).isEnabled());
    assertTrue(new File(main.getFilesDir(), "questions.json").exists());
    assertEquals(12, main.quizBank.getQuestionCount());
  }
}
