/*
 * Returns the response text unchanged and leaves any interpretation to the caller.
 */
package com.lanvivan.coldjoke.letv.parser;

import org.json.JSONException;

/**
 * @description 笑话搞笑数据解析
 */
public class OneTopicParser extends BaseParser<String> {

  @Override
  public String parseJSON(String jsonStr) throws JSONException {
    return jsonStr;
  }
}
