/*
 * Turns a joke-list response into JokeModel objects: it parses the text as a JSON object and hands
 * it to JsonUtil, which reads the "jokes" array.
 */
package com.lanvivan.coldjoke.letv.parser;

import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 笑话搞笑数据解析
 */
public class JokeParser extends BaseParser<List<JokeModel>> {

  @Override
  public List<JokeModel> parseJSON(String jsonStr) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonStr);
    // Null when "jokes" is missing; an element that fails to map becomes a null entry.
    List<JokeModel> list = JsonUtil.getJokeInfoList(jsonObject);
    return list;
  }
}
