/*
 * Checks under Robolectric the rules the user jobs rest on: JSON items to models, topic text split
 * around image tags, vote moves in the joke adapter, how a request's callback reports each kind of
 * failure, the bitmap helpers and downloads, and emoticon stripping. Network cases point the app
 * at a local HttpServer through TestBaseApplication.proxyTo. serve answers every path with one
 * fixed status and body, and request lets the main looper run until the callback has fired.
 */
package com.lanvivan.coldjoke.letv;

import static com.lanvivan.coldjoke.letv.util.TestBaseApplication.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.activity.EverycoldJokeDetaiActivity;
import com.lanvivan.coldjoke.letv.adapter.JokeListViewAdapter;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.manager.BaseBitmapManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke.letv.util.CONST;
import com.lanvivan.coldjoke.letv.util.JokeTextUtil;
import com.lanvivan.coldjoke.letv.util.JsonUtil;
import com.lanvivan.coldjoke.letv.util.TestBaseApplication;
import com.lanvivan.coldjoke_letv.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  /**
   * A short body that the signature check accepts, as asserted below, and that downloads must
   * store byte for byte.
   */
  private static final byte[] PICTURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3};

  /** Serves every request with status and body; length 0 sends the body chunked, with no length. */
  private static int serve(int status, byte[] body, long length) throws IOException {
    // Port 0 lets the system pick a free loopback port, which is returned for proxyTo.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(status, length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server.getAddress().getPort();
  }

  private static JSONObject joke() throws Exception {
    // Holds every field the joke parser reads: a relative picture uri, an absolute avatar URL and
    // the relative time text.
    return new JSONObject("{Jokeid:'7', content:'c', type:'image', uri:'/p/7.png', like_count:5, unlike_count:2,"
        + " comment_count:1, user_name:'u', user_cover_url_100x100:'http://h/u.png',"
        + " created_cn:'5分钟前', created:'2026-12-12 11:55:00'}");
  }

  @Test
  public void jsonUtilReadsItemsAndGivesNullForBadOnes() throws Exception {
    JSONObject joke = joke();
    JokeModel model = JsonUtil.getJokeInfo(joke);
    // A relative uri gets CONST.URL.HOST in front, while an absolute avatar URL is kept as given.
    assertEquals(CONST.URL.HOST + "/p/7.png", model.imgUrl);
    assertEquals("http://h/u.png", model.userIcon);
    assertEquals("5分钟前", model.time);
    assertEquals(5, model.goodNum);
    // The relative time text is shown as served, whether it counts minutes, hours or days.
    assertEquals("2小时前", JsonUtil.getJokeInfo(joke.put("created_cn", "2小时前")).time);
    assertEquals("3天前", JsonUtil.getJokeInfo(joke.put("created_cn", "3天前")).time);
    // older items cut their date at the last ':', so a date without one gives no item
    assertNull(JsonUtil.getJokeInfo(joke.put("created", "2026-12-09")));
    // An empty uri stays empty rather than becoming the bare host.
    assertEquals("", JsonUtil.getJokeInfo(joke().put("uri", "")).imgUrl);
    JSONObject missing = joke();
    missing.remove("user_name");
    // An item missing user_name becomes a null entry rather than being dropped, so the list still
    // has one element.
    assertEquals(Arrays.asList((JokeModel) null), JsonUtil.getJokeInfoList(new JSONObject().put("jokes", new org.json.JSONArray().put(missing))));
    // Without the array key the whole list is null, not empty.
    assertNull(JsonUtil.getJokeInfoList(new JSONObject()));
    assertNull(JsonUtil.getTopicInfoList(new JSONObject()));
    // A reply's author fields are nested under author, and a relative cover path gets the host
    // prefix too.
    ReplyModel reply = JsonUtil.getReplyInfo(new JSONObject("{author:{username:'a', cover_url_100x100:'/c.png'},"
        + " Userid:'9', content:'hi', created_cn:'1小时前', created:'2026-12-12 11:00:00'}"));
    assertEquals("a", reply.userName);
    assertEquals(CONST.URL.HOST + "/c.png", reply.userIcon);
  }

  @Test
  public void topicContentSplitsAroundImageTags() {
    EverycoldJokeDetaiActivity activity = Robolectric.buildActivity(EverycoldJokeDetaiActivity.class).get();
    List<String> paragraphs = new ArrayList<String>();
    List<String> images = new ArrayList<String>();
    // Tags are cut out and the text between them is kept with its newlines. That gives three
    // paragraphs and two images: the id 11 from the underscore form and the URL from the spaced
    // form, with its trailing space.
    activity.doTopicCotent(paragraphs, images, "a\n[image_11]\nb\n[image http://h/p.png ]\nc");
    assertEquals(Arrays.asList("a\n", "\nb\n", "\nc"), paragraphs);
    assertEquals(Arrays.asList("11", "http://h/p.png "), images);
    paragraphs.clear();
    images.clear();
    // Text without tags is one paragraph with no image.
    activity.doTopicCotent(paragraphs, images, "no tags");
    assertEquals(Arrays.asList("no tags"), paragraphs);
    assertTrue(images.isEmpty());
  }

  @Test
  public void votesMoveBetweenUpAndDown() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    JokeModel joke = new JokeModel();
    joke.type = "text";
    joke.goodNum = 5;
    joke.badNum = 3;
    ArrayList<JokeModel> list = new ArrayList<JokeModel>(Arrays.asList(joke));
    View row = new JokeListViewAdapter(activity, list).getView(0, null, new FrameLayout(activity));
    // performClick calls the listener even on an unclickable view, so clickability is asserted
    // directly. Down takes 5/3 to 5/4 and disables itself.
    row.findViewById(R.id.down).performClick();
    assertEquals(5 + "/" + 4, joke.goodNum + "/" + joke.badNum);
    assertFalse(row.findViewById(R.id.down).isClickable());
    // Up then moves the vote instead of adding one: 5/4 becomes 6/3, both labels follow, up is
    // disabled and down is enabled again.
    row.findViewById(R.id.up).performClick();
    assertEquals(6 + "/" + 3, joke.goodNum + "/" + joke.badNum);
    assertEquals("6", ((TextView) row.findViewById(R.id.text_up)).getText());
    assertEquals("3", ((TextView) row.findViewById(R.id.text_down)).getText());
    assertFalse(row.findViewById(R.id.up).isClickable());
    assertTrue(row.findViewById(R.id.down).isClickable());
  }

  /** What the callback of one popular-jokes request gets: [data, success]. */
  private static Object[] request(int port) throws Exception {
    TestBaseApplication.proxyTo(port);
    // got[1] stays null until the callback fires, which is the condition the wait checks.
    Object[] got = new Object[2];
    Jokemanager.getInstance().getHomeJokes(RuntimeEnvironment.getApplication(), "popular", 0, 15,
        (data, success) -> {
          got[0] = data;
          got[1] = success;
        });
    assertTrue(idleUntil(() -> got[1] != null));
    return got;
  }

  @Test
  public void requestsFailWithoutAGoodAnswer() throws Exception {
    int closed;
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    // Each failure gives null data and success false. The cases are: no connection; status 500,
    // even with a valid body; HTML, which fails to parse; and "{}", whose missing jokes array
    // parses to null.
    assertArrayEquals(new Object[] {null, false}, request(closed));
    byte[] empty = "{\"jokes\":[]}".getBytes(StandardCharsets.UTF_8);
    assertArrayEquals(new Object[] {null, false}, request(serve(500, empty, empty.length)));
    assertArrayEquals(new Object[] {null, false}, request(serve(200, "<html>".getBytes(), 6)));
    assertArrayEquals(new Object[] {null, false}, request(serve(200, "{}".getBytes(), 2)));
    // Only a 200 with a jokes array succeeds, and an empty array gives an empty list, not null.
    assertArrayEquals(new Object[] {new ArrayList<JokeModel>(), true}, request(serve(200, empty, empty.length)));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bitmapManagerRules() throws Exception {
    BaseBitmapManager bitmaps = BaseBitmapManager.getInstance();
    // Expected pairs: 0 and 1 give 1, 3 gives 4, 5 and 8 give 8, 9 gives 16, 17 gives 24.
    int[] sizes = {0, 1, 3, 5, 8, 9, 17};
    int[] samples = {1, 1, 4, 8, 8, 16, 24};
    for (int i = 0; i < sizes.length; i++) {
      assertEquals(samples[i], bitmaps.computeSampleSize(sizes[i]));
    }
    // A URL yields its file name, b.png, while a bare name with no path gives null.
    assertEquals("b.png", bitmaps.getFileNameByUrl("http://h/a/b.png"));
    assertNull(bitmaps.getFileNameByUrl("b.png"));
    File dir = RuntimeEnvironment.getApplication().getCacheDir();
    File png = new File(dir, "p.png");
    Files.write(png.toPath(), PICTURE);
    File text = new File(dir, "t.png");
    Files.write(text.toPath(), "text".getBytes());
    File none = new File(dir, "e.png");
    Files.write(none.toPath(), new byte[0]);
    // The check reads the file's bytes rather than its extension: all three files end in .png, yet
    // the text file and the empty file are rejected.
    assertTrue(bitmaps.fileIsImageBySignature(png));
    assertFalse(bitmaps.fileIsImageBySignature(text));
    assertFalse(bitmaps.fileIsImageBySignature(none));
    // a 160x120 picture cut to a square for 160x120 keeps its size
    File picture = new File(dir, "picture.png");
    try (InputStream in = RulesTest.class.getResourceAsStream("/picture.png")) {
      Files.write(picture.toPath(), in.readAllBytes());
    }
    // Asking for 160x120 from a 160x120 picture still gives a result 120 wide, the shorter side.
    assertEquals(120, bitmaps.getBitmapByFile(RuntimeEnvironment.getApplication(), picture, 160, 120).getWidth());
  }

  @Test
  public void downloadsKeepOnlyWholePictures() throws Exception {
    BaseBitmapManager bitmaps = BaseBitmapManager.getInstance();
    // Each download in this test overwrites this one cache file.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.png");
    TestBaseApplication.proxyTo(serve(200, PICTURE, PICTURE.length));
    // With a 200 answer and a declared length, the file holds exactly the served bytes.
    assertTrue(bitmaps.downBitmapByUrl(RuntimeEnvironment.getApplication(), "http://h/d.png", file));
    assertArrayEquals(PICTURE, Files.readAllBytes(file.toPath()));
    // a body of unknown length is kept whole
    TestBaseApplication.proxyTo(serve(200, PICTURE, 0));
    assertTrue(bitmaps.downBitmapByUrl(RuntimeEnvironment.getApplication(), "http://h/d.png", file));
    assertArrayEquals(PICTURE, Files.readAllBytes(file.toPath()));
    // an error page is not kept as the picture
    TestBaseApplication.proxyTo(serve(404, PICTURE, PICTURE.length));
    assertFalse(bitmaps.downBitmapByUrl(RuntimeEnvironment.getApplication(), "http://h/d.png", file));
    // A 404 returns false and leaves no file, even though its body is the same bytes that were
    // kept before.
    assertFalse(file.exists());
    // no room on the card
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
    TestBaseApplication.proxyTo(serve(200, PICTURE, PICTURE.length));
    assertFalse(bitmaps.downBitmapByUrl(RuntimeEnvironment.getApplication(), "http://h/d.png", file));
  }

  @Test
  public void commentTextLosesEmoticonTags() {
    // Each [image_N] tag is removed, wherever it sits in the text.
    assertEquals("好笑!", JokeTextUtil.stringFilter("好[image_12]笑[image_3]!"));
    // The spaced [image x] form does not match the pattern and stays.
    assertEquals("[image x]", JokeTextUtil.stringFilter("[image x]"));
  }
}
