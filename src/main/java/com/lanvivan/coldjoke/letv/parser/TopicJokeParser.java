/*
 * Maps a topic-list response to TopicModel objects. JsonUtil reads its "gathers" array and returns
 * null when that array is missing.
 */
package com.lanvivan.coldjoke.letv.parser;

import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke.letv.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获取笑话段子列表数据解析
 */
public class TopicJokeParser extends BaseParser<List<TopicModel>> {

  @Override
  public List<TopicModel> parseJSON(String jsonStr) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonStr);
    List<TopicModel> list = JsonUtil.getTopicInfoList(jsonObject);
    return list;
  }

}
