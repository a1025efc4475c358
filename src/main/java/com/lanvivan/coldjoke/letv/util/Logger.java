/*
 * Wraps android.util.Log with a level gate. Each method logs only when DEBUG_LEVEL exceeds its
 * constant, and returns 0 when suppressed.
 */
package com.lanvivan.coldjoke.letv.util;

import android.util.Log;

/**
 * 
 * @Description 自定义日志系统
 */
public class Logger {
  /**
   * The default 6 passes all five levels. A value of 3 keeps only w and e, and 1 or less silences
   * all of them.
   */
  static public int DEBUG_LEVEL = 6;
  
  private static final int ERROR = 1;
  private static final int WARN = 2;
  private static final int INFO = 3;
  private static final int DEBUG = 4;
  private static final int VERBOSE = 5;
  
  public static int v(String tag, String msg) {
    return DEBUG_LEVEL > VERBOSE ? Log.v(tag, msg) : 0; 
  }

  public static int d(String tag, String msg) {
    return DEBUG_LEVEL > DEBUG ? Log.d(tag, msg) : 0; 
  }

  public static int i(String tag, String msg) {
    return DEBUG_LEVEL > INFO ? Log.i(tag, msg) : 0;
  }
  
  public static int w(String tag, String msg) {
    return DEBUG_LEVEL > WARN ? Log.w(tag, msg) : 0;
  }
  
  public static int e(String tag, String msg, Exception e) {
    return DEBUG_LEVEL > ERROR ? Log.e(tag, msg, e) : 0;
  }
}
