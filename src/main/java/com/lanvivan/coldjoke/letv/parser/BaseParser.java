/*
 * Base for the JSON parsers: each subclass maps a raw response string to its own result type in
 * parseJSON.
 */
package com.lanvivan.coldjoke.letv.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description JSON解析基类
 */
public abstract class BaseParser<T> {

  protected String TAG = getClass().getSimpleName();

  public abstract T parseJSON(String jsonStr) throws JSONException;
  
  /**
   * Returns null for null or blank input or when "response" is "error", and otherwise that field's
   * text. Input that is not a JSON object throws.
   */
  public String checkResponse(String jsonStr) throws JSONException {
	  String result = null;
	  if (jsonStr == null || "".equals(jsonStr.trim())) {
		  return null;
	  } else {
		  JSONObject jobj = new JSONObject(jsonStr);
		  result = jobj.getString("response");
		  if (result == null || result.equals("error")) {
			  result = null;
		  }
		  return result;
	  }
	  
  }
}
