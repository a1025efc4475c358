/*
 * Mutable bundle of a request URL, its string parameters, the parser for the response and an
 * Android context.
 */
package com.lanvivan.coldjoke.letv.bean;

import android.content.Context;

import com.lanvivan.coldjoke.letv.parser.BaseParser;

import java.util.HashMap;

public class RequestVo {
	public String requestUrl;

	public HashMap<String, String> requestDataMap = null;

	public BaseParser<?> jsonParser = null;

	public Context context = null;
}
