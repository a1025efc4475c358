/*
 * Runs the app's user jobs end to end under Robolectric, each test on a fresh MainActivity from
 * TestBaseApplication.launch. A test clicks or taps views, lets the main looper run with idleUntil
 * until the API's answers are drawn, and checks the rows against jokeapi.json or the model objects
 * behind them. The helpers share the activity field: homeList picks a tab's list out of the home
 * pager's adapter, loaded waits for a row count, tap sends real touch events and content returns
 * the fragment in the content frame. Detail screens are built by hand from the intent MainActivity
 * asked to start, because Robolectric only records that intent.
 */
package com.lanvivan.coldjoke.letv;

import static com.lanvivan.coldjoke.letv.util.TestBaseApplication.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.activity.EverycoldJokeDetaiActivity;
import com.lanvivan.coldjoke.letv.activity.JokeDetaiActivity;
import com.lanvivan.coldjoke.letv.activity.MainActivity;
import com.lanvivan.coldjoke.letv.adapter.ViewPagerAdapter;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke.letv.fragment.EverycoldFragment;
import com.lanvivan.coldjoke.letv.fragment.HomeFragment;
import com.lanvivan.coldjoke.letv.fragment.RandomFragment;
import com.lanvivan.coldjoke.letv.manager.BaseStorageManager;
import com.lanvivan.coldjoke.letv.util.TestBaseApplication;
import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/JOBS.md, through MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
  private MainActivity activity;

  @Before
  public void start() {
    activity = TestBaseApplication.launch();
  }

  /** The stub API's jokes, read from its data file, in the given order. */
  private static List<JSONObject> jokesBy(Comparator<JSONObject> order) throws Exception {
    List<JSONObject> jokes = new ArrayList<JSONObject>();
    try (InputStream in = JobsTest.class.getResourceAsStream("/jokeapi.json")) {
      JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("jokes");
      for (int i = 0; i < all.length(); i++) {
        jokes.add(all.getJSONObject(i));
      }
    }
    // List.sort is stable, so jokes that compare equal keep their file order.
    jokes.sort(order);
    return jokes;
  }

  private ListView homeList(int page) {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.home_vp);
    // The adapter keeps one ListView per tab in mXListViews: page 0 is the popular tab and page 1
    // the newest, as the tests below use them.
    return ((ViewPagerAdapter) pager.getAdapter()).mXListViews.get(page);
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static void loaded(ListView list, int rows) throws Exception {
    // getCount includes the footer row, so rows is jokes plus one (16 means a full page of 15).
    // getChildCount() > 1 also waits until more than the footer has been laid out.
    assertTrue("rows shown", idleUntil(() -> list.getCount() >= rows && list.getChildCount() > 1));
  }

  /** A finger's tap, which a view that isn't clickable ignores. */
  private static void tap(View view) {
    // Down and up at (1,1) go through the view's own touch handling, so a view made unclickable
    // ignores them, unlike performClick, which calls the listener anyway. The up event posts the
    // click, and idling the looper then runs it.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Fragment content() {
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
  }

  @Test
  public void startShowsMenuBesideHome() {
    assertTrue(ImageLoader.getInstance().isInited());
    View menu = activity.findViewById(R.id.menu_frame);
    // The home entry's first child is its label, and the entry starts selected because the content
    // starts on HomeFragment.
    assertEquals("首页", ((TextView) ((ViewGroup) menu.findViewById(R.id.rl_menu_home)).getChildAt(0)).getText());
    assertTrue(menu.findViewById(R.id.rl_menu_everycold).isShown());
    assertTrue(menu.findViewById(R.id.rl_menu_random).isShown());
    assertTrue(menu.findViewById(R.id.rl_menu_home).isSelected());
    assertTrue(content() instanceof HomeFragment);
  }

  @Test
  public void popularJokesFirstPage() throws Exception {
    // Taken before the page loads so that afterwards it can be checked as hidden, with its frame
    // animation stopped.
    ImageView loading = (ImageView) activity.findViewById(R.id.Loading_joke_iv);
    ListView list = homeList(0);
    loaded(list, 16);
    assertEquals(15 + 1, list.getCount());
    // Most likes first: negating like_count sorts a joke with 90 likes as -90, ahead of one with
    // 10 at -10.
    List<JSONObject> popular = jokesBy(Comparator.comparingInt((JSONObject j) -> -j.optInt("like_count")));
    for (int i = 0; i < 15; i++) {
      assertEquals(popular.get(i).getString("Jokeid"), ((JokeModel) list.getItemAtPosition(i)).jokeId);
    }
    JSONObject first = popular.get(0);
    // Child 0 is item 0 because the list has not scrolled yet.
    View row = list.getChildAt(0);
    assertEquals(first.getString("user_name"), text(row, R.id.username));
    assertEquals(first.getString("created_cn"), text(row, R.id.time));
    assertEquals(first.getString("content"), text(row, R.id.content));
    assertEquals(first.getInt("like_count") + "", text(row, R.id.text_up));
    assertEquals(first.getInt("unlike_count") + "", text(row, R.id.text_down));
    // Only the shape of the comment label is checked: digits followed by the fixed suffix.
    assertTrue(text(row, R.id.comment_count).matches("\\d+条评论"));
    assertEquals(View.GONE, loading.getVisibility());
    assertFalse(((AnimationDrawable) loading.getDrawable()).isRunning());
    // The last child is the footer, so it is skipped. The picture view is shown exactly on rows of
    // type "image".
    for (int i = 0; i < list.getChildCount() - 1; i++) {
      JokeModel joke = (JokeModel) list.getItemAtPosition(i);
      assertEquals(joke.type.equals("image"), list.getChildAt(i).findViewById(R.id.img).isShown());
    }
  }

  @Test
  public void newJokesTab() throws Exception {
    activity.findViewById(R.id.tab_new).performClick();
    ListView list = homeList(1);
    loaded(list, 16);
    assertTrue(activity.findViewById(R.id.tab_new).isSelected());
    // Newest first, comparing created as text in reverse.
    List<JSONObject> newest = jokesBy(Comparator.comparing((JSONObject j) -> j.optString("created")).reversed());
    assertEquals(15 + 1, list.getCount());
    for (int i = 0; i < 15; i++) {
      assertEquals(newest.get(i).getString("Jokeid"), ((JokeModel) list.getItemAtPosition(i)).jokeId);
    }
  }

  @Test
  public void loadMoreAppendsUntilTheEnd() throws Exception {
    ListView list = homeList(0);
    loaded(list, 16);
    List<JSONObject> popular = jokesBy(Comparator.comparingInt((JSONObject j) -> -j.optInt("like_count")));
    // Each footer click asks for the next 15. After one click the list holds 30 jokes plus the
    // footer, 31 rows.
    list.findViewById(R.id.footer).performClick();
    loaded(list, 31);
    // Item 15 is the 16th most-liked joke, so the second page continues the first with no gap or
    // repeat at the seam.
    assertEquals(popular.get(15).getString("Jokeid"), ((JokeModel) list.getItemAtPosition(15)).jokeId);
    // After appending, the list is positioned so that the first new row is at the top.
    assertEquals(15, list.getFirstVisiblePosition());
    list.findViewById(R.id.footer).performClick();
    // The second click brings the remaining jokes, however few, so the count reaches every joke
    // plus the footer.
    loaded(list, popular.size() + 1);
    list.findViewById(R.id.footer).performClick();
    // With nothing left, another click only shows the end-of-data toast and adds no row.
    assertTrue(idleUntil(() -> "所有数据都加载完啦!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(popular.size() + 1, list.getCount());
  }

  @Test
  public void voteUpThenDownMovesOneVote() throws Exception {
    ListView list = homeList(0);
    loaded(list, 16);
    View row = list.getChildAt(0);
    JokeModel joke = (JokeModel) list.getItemAtPosition(0);
    int up = joke.goodNum;
    int down = joke.badNum;
    // tap is used rather than performClick, so a button the adapter has made unclickable really
    // ignores the press. With 5 up, the first tap shows 6.
    tap(row.findViewById(R.id.up));
    assertEquals(up + 1 + "", text(row, R.id.text_up));
    // a row bound again, as when it scrolls back, counts no second tap on the same vote
    list.getAdapter().getView(0, row, list);
    tap(row.findViewById(R.id.up));
    assertEquals(up + 1 + "", text(row, R.id.text_up));
    // Down then moves the vote: 6 up and 2 down become 5 and 3, with up back at its start and down
    // one higher.
    tap(row.findViewById(R.id.down));
    assertEquals(up + "", text(row, R.id.text_up));
    assertEquals(down + 1 + "", text(row, R.id.text_down));
    // The same rebinding after a down vote must keep down inert too.
    list.getAdapter().getView(0, row, list);
    tap(row.findViewById(R.id.down));
    assertEquals(down + 1 + "", text(row, R.id.text_down));
  }

  @Test
  public void jokeDetailShowsJokeAndComments() throws Exception {
    ListView list = homeList(0);
    loaded(list, 16);
    int image = 0;
    // The first page must hold an image joke for this loop to stop.
    while (!((JokeModel) list.getItemAtPosition(image)).type.equals("image")) {
      image++;
    }
    // Scrolls that joke to the first visible row, so child 0 becomes its view. The index is copied
    // into an effectively final local for the lambda.
    list.setSelection(image);
    int position = image;
    idleUntil(() -> list.getFirstVisiblePosition() == position && list.getChildCount() > 0);
    // Clicking the title starts JokeDetaiActivity with the JokeModel serialised under
    // "joke_detail".
    list.getChildAt(0).findViewById(R.id.title).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    JokeModel joke = (JokeModel) intent.getSerializableExtra("joke_detail");
    assertEquals(((JokeModel) list.getItemAtPosition(image)).jokeId, joke.jokeId);
    JokeDetaiActivity detail = Robolectric.buildActivity(JokeDetaiActivity.class, intent).setup().get();
    ListView comments = (ListView) detail.findViewById(R.id.listview);
    // The header row repeats the joke, including its picture, because the chosen joke is an image
    // one.
    View header = comments.getChildAt(0);
    assertEquals(joke.userName, text(header, R.id.username));
    assertEquals(joke.time, text(header, R.id.time));
    assertEquals(joke.jokeText, text(header, R.id.content));
    assertTrue(header.findViewById(R.id.img).isShown());
    assertTrue(idleUntil(() -> comments.getCount() > 1 && comments.getChildCount() > 1));
    // The count is replyNum plus one, e.g. 4 replies give 5 rows, and row 1 carries the reply
    // total label.
    assertEquals(joke.replyNum + 1, comments.getCount());
    assertEquals(joke.replyNum + "条精彩评论", text(comments.getChildAt(1), R.id.joke_reply_num_tv));
    // only the last row keeps down-focus on itself, also when its view is reused higher up
    ListAdapter rows = comments.getAdapter();
    View last = rows.getView(rows.getCount() - 1, null, comments);
    assertEquals(R.id.listitem, last.findViewById(R.id.listitem).getNextFocusDownId());
    // Binding the same view at position 1 shows that every bind resets the focus id, not only the
    // bind of the last row.
    rows.getView(1, last, comments);
    assertEquals(View.NO_ID, last.findViewById(R.id.listitem).getNextFocusDownId());
  }

  @Test
  public void menuSwitchesContentOnce() throws Exception {
    View everycold = activity.findViewById(R.id.rl_menu_everycold);
    everycold.performClick();
    idleUntil(() -> content() instanceof EverycoldFragment);
    Fragment shown = content();
    assertTrue(shown instanceof EverycoldFragment);
    assertTrue(everycold.isSelected());
    // Clicking the entry that is already selected keeps the same fragment instance.
    everycold.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(shown, content());
    activity.findViewById(R.id.rl_menu_random).performClick();
    idleUntil(() -> content() instanceof RandomFragment);
    // A different entry replaces it with a new fragment.
    assertNotSame(shown, content());
  }

  private ListView topics() throws Exception {
    // Opens the daily topics page, then waits for its list to exist and for its first page, 15
    // topics plus the footer, to be drawn.
    activity.findViewById(R.id.rl_menu_everycold).performClick();
    idleUntil(() -> activity.findViewById(R.id.everycold_lv) != null);
    ListView list = (ListView) activity.findViewById(R.id.everycold_lv);
    loaded(list, 16);
    return list;
  }

  @Test
  public void dailyTopicsPageAndLoadMore() throws Exception {
    ListView list = topics();
    assertEquals(15 + 1, list.getCount());
    View row = list.getChildAt(0);
    TopicModel topic = (TopicModel) list.getItemAtPosition(0);
    assertEquals(topic.title, text(row, R.id.everycold_title));
    assertEquals(topic.summary, text(row, R.id.everycold_summly));
    assertEquals(topic.timeCreated, text(row, R.id.everycold_time));
    assertEquals(topic.replyNum + "条评论", text(row, R.id.comment_count));
    assertEquals("点击加载更多", text(list, R.id.tv_loadmore));
    // Position 15 is the footer after topics 0 to 14, and clicking it as an item loads more.
    list.performItemClick(null, 15, 0);
    // The count becomes 21, that is 20 topics plus the footer, and row 0 keeps its title, so the
    // new topics are appended rather than replacing the list.
    assertTrue(idleUntil(() -> list.getCount() == 20 + 1));
    assertEquals(topic.title, ((TopicModel) list.getItemAtPosition(0)).title);
  }

  /** Opens topic number position of the list and returns the detail's header content. */
  private LinearLayout topicDetail(int position) throws Exception {
    ListView list = topics();
    // Clicking a topic starts EverycoldJokeDetaiActivity with the TopicModel under "topicmodel".
    list.performItemClick(null, position, 0);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertNotNull(intent.getSerializableExtra("topicmodel"));
    EverycoldJokeDetaiActivity detail = Robolectric.buildActivity(EverycoldJokeDetaiActivity.class, intent).setup().get();
    LinearLayout body = (LinearLayout) detail.findViewById(R.id.everycold_content_ll);
    ListView comments = (ListView) detail.findViewById(R.id.listview);
    // Waits until the body has views and the comment list has more than one row.
    assertTrue(idleUntil(() -> body.getChildCount() > 0 && comments.getCount() > 1));
    return body;
  }

  @Test
  public void topicDetailParagraphsImagesAndComments() throws Exception {
    LinearLayout body = topicDetail(1);
    // The second topic's body alternates text, image, text, image, text: even children are
    // TextViews and odd children ImageViews.
    assertEquals(5, body.getChildCount());
    for (int i = 0; i < body.getChildCount(); i++) {
      assertEquals(i % 2 == 0 ? TextView.class : ImageView.class, body.getChildAt(i).getClass());
    }
    assertTrue(((TextView) body.getChildAt(0)).getText().toString().contains("第1段"));
    assertTrue(((TextView) body.getChildAt(4)).getText().toString().contains("第3段"));
    // [image_ID] tags resolve through the topic's images to their pictures
    File topicDir = BaseStorageManager.getInstance().getTopicDir();
    // The picture is also written to the topic folder, and the file appears once its download
    // finishes.
    assertTrue(idleUntil(() -> new File(topicDir, "202_1.png").exists()));
  }

  @Test
  public void imagesAreDownloadedDecodedAndCached() throws Exception {
    // topic 3 gives its pictures as [image URL] tags
    LinearLayout body = topicDetail(2);
    assertEquals(7, body.getChildCount());
    ImageView picture = (ImageView) body.getChildAt(1);
    // Child 1, the first picture after the opening paragraph, ends up decoded 160 pixels wide once
    // its download completes.
    assertTrue(idleUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160));
    File topicDir = BaseStorageManager.getInstance().getTopicDir();
    assertTrue(new File(topicDir, "203_0.png").length() > 0);
    // the home rows' avatars come through the image loader, cropped to a circle
    activity.findViewById(R.id.rl_menu_home).performClick();
    idleUntil(() -> content() instanceof HomeFragment);
    ListView list = homeList(0);
    loaded(list, 16);
    ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.avatar);
    // The corner pixel lies outside the circle and must be fully transparent; the centre pixel
    // must equal the exact expected colour.
    assertTrue(idleUntil(() -> {
      Bitmap circle = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
      return circle.getPixel(0, 0) == 0 && circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2) == 0xff26a69a;
    }));
  }

  @Test
  public void randomBatchReplacesTheList() throws Exception {
    activity.findViewById(R.id.rl_menu_random).performClick();
    idleUntil(() -> activity.findViewById(R.id.listview) != null);
    ListView list = (ListView) activity.findViewById(R.id.listview);
    loaded(list, 16);
    // Excluding the footer, a batch holds between 15 and 34 jokes.
    int first = list.getCount() - 1;
    assertTrue(first >= 15 && first <= 34);
    assertEquals("随机一批笑话", text(activity.findViewById(R.id.footer), R.id.tv_loadmore));
    JokeModel before = (JokeModel) list.getItemAtPosition(0);
    list.findViewById(R.id.footer).performClick();
    // A new batch replaces the list: row 0 becomes a different object, compared by reference, and
    // the list is shown again after loading.
    assertTrue(idleUntil(() -> list.getItemAtPosition(0) != before && list.isShown()));
    assertTrue(list.getCount() - 1 >= 15 && list.getCount() - 1 <= 34);
  }

  @Test
  public void serverDownShowsToastsAndKeepsLists() throws Exception {
    ListView list = homeList(0);
    loaded(list, 16);
    // Binding port 0 yields a free port. The socket is closed before any request, so connections
    // to that port are refused and every later request fails.
    try (ServerSocket closed = new ServerSocket(0)) {
      TestBaseApplication.proxyTo(closed.getLocalPort());
    }
    // A failed load-more shows the network error toast and keeps the 15 loaded jokes plus the
    // footer.
    list.findViewById(R.id.footer).performClick();
    assertTrue(idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(15 + 1, list.getCount());
    // Opening another page while the server is down shows the server error toast instead.
    activity.findViewById(R.id.rl_menu_everycold).performClick();
    assertTrue(idleUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
  }
}
