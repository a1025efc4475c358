package com.lanvivan.coldjoke.letv.util;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.lanvivan.coldjoke.letv.activity.MainActivity;
import com.lanvivan.coldjoke.letv.manager.BaseStorageManager;
import com.lanvivan.coldjoke.letv.stub.JokeApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric uses this in place of the manifest's BaseApplication: it does the device's part
 * (external storage mounted with free space, storage permission granted) and points the JVM's
 * HTTP proxy at the stub joke API before the app starts.
 */
public class TestBaseApplication extends BaseApplication {
  /**
   * Static, so one server and its port outlive each test's new application and are reused.
   */
  private static JokeApiServer server;

  @Override
  public void onCreate() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // StatFs on external storage then reports 100000 blocks, all free and available.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    shadowOf(this).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    try {
      if (server == null) {
        server = new JokeApiServer();
      }
      // a new process: the storage singleton is made anew over this test's external storage
      Field instance = BaseStorageManager.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
      // Robolectric's native graphics must decode a file on the main thread first, else the
      // first decodes on the app's threads can abort or hang the JVM
      BitmapFactory.decodeFile(File.createTempFile("empty", ".png", getCacheDir()).getPath());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Set before super.onCreate, so requests the app makes while starting already go to the stub.
    proxyTo(server.getPort());
    super.onCreate();
  }

  /** Opens MainActivity from the manifest's launcher intent, as a phone's launcher would. */
  public static MainActivity launch() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // setup() takes the activity through create, start and resume until visible.
    return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
  }

  public static void proxyTo(int port) {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port));
  }

  /** Runs the main looper, with short real pauses for the app's threads, until done or 10 s. */
  public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        // A timeout returns false rather than throwing, so callers must check the result.
        return false;
      }
      // Advances the main looper's clock 20 ms and runs what falls due; the sleep gives other
      // threads real time to post work.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    return true;
  }
}
