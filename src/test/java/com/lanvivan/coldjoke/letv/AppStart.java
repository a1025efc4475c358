package com.lanvivan.coldjoke.letv;

import static com.lanvivan.coldjoke.letv.util.TestBaseApplication.idleUntil;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.activity.MainActivity;
import com.lanvivan.coldjoke.letv.util.TestBaseApplication;
import com.lanvivan.coldjoke_letv.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a phone would start it: the launcher intent opens MainActivity, the home
 * page loads its jokes from the stub API, the screen's words are printed and a screenshot is
 * written to target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h800dp")
public class AppStart {

  @Test
  public void start() throws Exception {
    MainActivity activity = TestBaseApplication.launch();
    View menu = activity.findViewById(R.id.menu_frame);
    View content = activity.findViewById(R.id.content_frame);
    ViewGroup pager = (ViewGroup) content.findViewById(R.id.home_vp);
    // The pager keeps pages beside the shown one, so only a shown page holding more than one child
    // counts as loaded.
    assertTrue("jokes shown", idleUntil(() -> {
      for (int i = 0; i < pager.getChildCount(); i++) {
        if (pager.getChildAt(i).isShown() && ((ViewGroup) pager.getChildAt(i)).getChildCount() > 1) {
          return true;
        }
      }
      return false;
    }));
    // the avatars and pictures arrive after the rows
    idleUntil(() -> false);
    print("menu", menu);
    print("home", content);
    // The whole decor view is drawn, so the screenshot holds both frames at the w640dp-h800dp size
    // set by @Config.
    Bitmap shot = Bitmap.createBitmap(activity.getWindow().getDecorView().getWidth(),
        activity.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
    activity.getWindow().getDecorView().draw(new Canvas(shot));
    File file = new File("target/screenshot.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file.getAbsolutePath());
  }

  private static void print(String where, View view) {
    // A view that is not VISIBLE is skipped together with all its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Empty text views print nothing, so the output holds only words on screen.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(where + ": " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(where, ((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
