/*
 * Builds request URLs for the remote joke API and hands each request to the base manager's
 * thread-pool pipeline. Each public method fills a fresh RequestVo with the caller's context, a
 * URL built from its arguments and a parser that turns the response into the callback's result
 * type. It then calls getDataFromServer, and results arrive later through the DataCallback. One
 * lazily created instance is shared by all callers.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;

import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.bean.RequestVo;
import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke.letv.parser.JokeParser;
import com.lanvivan.coldjoke.letv.parser.OneTopicParser;
import com.lanvivan.coldjoke.letv.parser.TopicJokeCommentsParser;
import com.lanvivan.coldjoke.letv.parser.TopicJokeParser;

import java.util.List;

public class Jokemanager extends BaseManager {
  private static Jokemanager instance = null;

  /**
   * Double-checked lock so concurrent first calls still produce a single instance.
   */
  public static Jokemanager getInstance() {
    if (instance == null) {
      synchronized (Jokemanager.class) {
        if (instance == null)
          instance = new Jokemanager();
      }
    }
    return instance;
  }

  private Jokemanager() {
    super();
  }

  public void getHomeJokes(Context context, final String sort, final int start, final int limit, DataCallback<List<JokeModel>> dataCallback) {
    RequestVo getHomeJokesVO = new RequestVo();
    JokeParser jokeParser = new JokeParser();
    getHomeJokesVO.context = context;
    getHomeJokesVO.jsonParser = jokeParser;
    // Arguments are concatenated without URL encoding, so sort must already be URL-safe; %7C is
    // the percent-encoded vertical bar, giving type=text|image. RandomFragment passes sort "rand",
    // start 0 and a limit from 15 to 34.
    getHomeJokesVO.requestUrl = "http://lengxiaohua.com/lengxiaohuaapi/joke?action=getJokes&interval=weekly&sort=" + sort + "&type=text%7Cimage&start=" + start + "&limit=" + limit;
    super.getDataFromServer(context, getHomeJokesVO, dataCallback);
  }
  
  public void getJokeReplies(Context context, final String jokeId, DataCallback<List<ReplyModel>> dataCallback) {
    RequestVo getJokeRepliesVO = new RequestVo();
    TopicJokeCommentsParser topicjokeComments = new TopicJokeCommentsParser();
    getJokeRepliesVO.context = context;
    getJokeRepliesVO.jsonParser = topicjokeComments;
    // jokeId goes into the query as is, so it must contain no characters that need encoding.
    getJokeRepliesVO.requestUrl = "http://lengxiaohua.com/lengxiaohuaapi/comment?action=getOneJokeComments&joke_id=" + jokeId + "&data_type=json";
    super.getDataFromServer(context, getJokeRepliesVO, dataCallback);
  }


  public void getTopicJokes(Context context, final int start, DataCallback<List<TopicModel>> dataCallback) {
    RequestVo getTopicJokesVO = new RequestVo();
    TopicJokeParser topicJokeParser = new TopicJokeParser();
    getTopicJokesVO.context = context;
    getTopicJokesVO.jsonParser = topicJokeParser;
    // Page size is fixed at 15 here, unlike getHomeJokes where the caller chooses the limit.
    getTopicJokesVO.requestUrl = "http://lengxiaohua.com/lengxiaohuaapi/gather?type=text%7Cimage&action=getGathers&start=" + start + "&limit=" + 15;
    super.getDataFromServer(context, getTopicJokesVO, dataCallback);
  }
  
  
  public void getTopicJokeById(Context context, final String topicId, DataCallback<String> dataCallback) {
    RequestVo getTopicJokeVO = new RequestVo();
    OneTopicParser oneTopicParser = new OneTopicParser();
    getTopicJokeVO.context = context;
    getTopicJokeVO.jsonParser = oneTopicParser;
    getTopicJokeVO.requestUrl = "http://lengxiaohua.com/lengxiaohuaapi/gather?action=getOneGather&Gatherid=" + topicId;
    // The callback here receives a String produced by OneTopicParser rather than a list.
    super.getDataFromServer(context, getTopicJokeVO, dataCallback);
  }
  
  public void getTopicJoke_comments_byId(Context context, final String topicId, DataCallback<List<ReplyModel>> dataCallback) {
    RequestVo getTopicJokeCommentsVO = new RequestVo();
    // Topic comments reuse the parser used for joke comments, so both endpoints deliver
    // List<ReplyModel>.
    TopicJokeCommentsParser topicjokeComments = new TopicJokeCommentsParser();
    getTopicJokeCommentsVO.context = context;
    getTopicJokeCommentsVO.jsonParser = topicjokeComments;
    getTopicJokeCommentsVO.requestUrl = "http://lengxiaohua.com/lengxiaohuaapi/gather-comment?action=getOneGatherComments&data_type=json&gather_id=" + topicId;
    super.getDataFromServer(context, getTopicJokeCommentsVO, dataCallback);
  }

}
