/*
 * Serializable holder of one reply's author details, time and text, kept in JokeModel's reply
 * list.
 */
package com.lanvivan.coldjoke.letv.bean;

import java.io.Serializable;

public class ReplyModel implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 2435251870621990916L;
	public String userId, userName, userIcon, reply_time, replyContent;
}
