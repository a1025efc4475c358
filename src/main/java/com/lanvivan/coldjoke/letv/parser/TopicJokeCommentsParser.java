/*
 * Pulls the "comments" array out of a response and maps each element to a ReplyModel through
 * JsonUtil.
 */
package com.lanvivan.coldjoke.letv.parser;

import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 笑话段子评论数据解析
 */
public class TopicJokeCommentsParser extends BaseParser<List<ReplyModel>> {

  @Override
  public List<ReplyModel> parseJSON(String jsonStr) throws JSONException {
      JSONObject jsonObject = new JSONObject(jsonStr);
      // A missing "comments" key throws JSONException out of parseJSON. The "jokes" and "gathers"
      // lookups inside JsonUtil yield null instead.
      JSONArray commentJson = jsonObject.getJSONArray("comments");
      List<ReplyModel> list = JsonUtil.getReplyInfoList(commentJson);
    return list;
  }

}
