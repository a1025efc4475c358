package com.lanvivan.coldjoke.letv.util;

/**
 * Text clean-up for comments shown in plain text views.
 */
public class JokeTextUtil {

  /**
   * Removes the emoticon image tags (CONST.IMG_PATTERN, such as "[image_12]"), which a text view
   * cannot show.
   */
  public static String stringFilter(String str) {
    // Every match goes, not just the first; "[image x]" is left as it is.
    return CONST.IMG_PATTERN.matcher(str).replaceAll("");
  }
}
