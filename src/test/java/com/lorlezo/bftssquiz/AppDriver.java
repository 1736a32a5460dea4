package com.lorlezo.bftssquiz;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.lorlezo.bftssquiz.data.ConfigFile;
import com.lorlezo.bftssquiz.data.QuizCache;
import com.lorlezo.bftssquiz.model.Settings;
import com.lorlezo.bftssquiz.network.ScoreSubmitter;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as its host does: the stub server, the launcher entry, screens started for
 * result and their results handed back up. Test classes extending it start each test afresh.
 */
public abstract class AppDriver {
  static Process server;
  static Path data;

  @Before
  public void beginTest() throws Exception {
    begin();
  }

  @AfterClass
  public static void endTests() throws Exception {
    stopServer();
  }

  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Each test starts as a new process would: the quiz singleton forgets the last meta, a fresh
   * stub server runs and the device is online.
   */
  public static void begin() throws Exception {
    final Field meta = QuizCache.class.getDeclaredField("meta");
    meta.setAccessible(true);
    meta.set(QuizCache.INSTANCE, null);
    stopServer();
    startServer();
    setOnline(true);
  }

  /** Starts stubs/quiz_server.py on the app's server_url, serving a copy of stubs/quiz.json. */
  public static void startServer() throws Exception {
    final File stubs = new File(System.getProperty("stubs.dir", "stubs"));
    final int port = URI.create(app().getString(R.string.server_url)).getPort();
    data = Files.createTempFile("quiz", ".json");
    Files.copy(new File(stubs, "quiz.json").toPath(), data, StandardCopyOption.REPLACE_EXISTING);
    server = new ProcessBuilder("python3", new File(stubs, "quiz_server.py").getPath(),
                                "--port", String.valueOf(port), "--data", data.toString())
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    final long end = System.currentTimeMillis() + 15000;
    while (true) {
      try (Socket socket = new Socket("localhost", port)) {
        return;
      } catch (Exception e) {
        if (!server.isAlive() || System.currentTimeMillis() > end) {
          throw new IllegalStateException("stub server did not start", e);
        }
        Thread.sleep(50);
      }
    }
  }

  public static void stopServer() throws Exception {
    if (server != null) {
      server.destroy();
      server.waitFor();
      server = null;
      Files.deleteIfExists(data);
    }
  }

  public static void setOnline(boolean online) {
    final ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(online
        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        : null);
  }

  /** Runs the main looper until the condition holds, while background threads work. */
  public static void settle(BooleanSupplier condition) {
    final long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    fail("timed out waiting for the app");
  }

  @SuppressWarnings("unchecked")
  static <T extends Activity> T start(Intent intent) {
    try {
      final Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The launcher entry of the manifest, started and run until the main menu has loaded. */
  public static MainActivity launch() {
    final Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    final MainActivity main = start(intent);
    settle(() -> main.findViewById(R.id.btn_main_refresh).isEnabled());
    return main;
  }

  /** The screen that the given one started last. */
  public static <T extends Activity> T next(Activity from) {
    final Intent intent = shadowOf(from).getNextStartedActivity();
    assertTrue("no screen was started", intent != null);
    return start(intent);
  }

  /** Hands a finished screen's result back to the one that started it. */
  public static void back(Activity child, Activity parent) {
    assertTrue(child.isFinishing());
    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
  }

  /** Hands the results of the finished screens down the chain, from the given top screen. */
  public static void passUp(Activity[] screens, Activity top) {
    for (int i = screens.length - 1; i >= 0; i--) {
      if (top != null && top.isFinishing()) {
        back(top, screens[i]);
      }
      top = screens[i];
    }
  }

  public static void click(Activity activity, int id) {
    final View view = activity.findViewById(id);
    assertTrue(view.isEnabled());
    view.performClick();
  }

  public static String toast() {
    final CharSequence text = ShadowToast.getTextOfLatestToast();
    return text == null ? null : text.toString();
  }

  public static void writeFile(String name, String text) throws Exception {
    Files.write(app().getFileStreamPath(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  public static String readFile(String name) throws Exception {
    return new String(Files.readAllBytes(app().getFileStreamPath(name).toPath()), StandardCharsets.UTF_8);
  }

  /** Changes the quiz data that the stub server serves. */
  public static void editServerQuiz(String from, String to) throws Exception {
    Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
  }

  /** Another player's score, uploaded through the app's own client under that player's uuid. */
  public static int submitAs(String uuid, String name, int score) {
    final Settings settings = ConfigFile.INSTANCE.getSettings();
    final String ownUuid = settings.getUuid();
    final String ownName = settings.getUsername();
    settings.setUuid(uuid);
    settings.setUsername(name);
    try {
      return new ScoreSubmitter(app()).submitScore(score);
    } finally {
      settings.setUuid(ownUuid);
      settings.setUsername(ownName);
    }
  }
}
