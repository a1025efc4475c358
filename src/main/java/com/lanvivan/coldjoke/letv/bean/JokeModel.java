/*
 * Serializable record of one joke with its text, image, author, vote and reply counts, per-item
 * flags, and a list of replies.
 */
package com.lanvivan.coldjoke.letv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JokeModel implements Serializable {
	public static final long serialVersionUID = -3874997541392852833L;
	public String imgUrl, jokeId, type, userId, userName, userIcon, jokeText,
			time;

	public int goodNum, badNum, replyNum;

	public boolean down = false, up = false, read = false;

	/**
	 * Starts empty and is only ever appended to, so the getter never returns null; passing null to
	 * the setter throws from addAll.
	 */
	private List<ReplyModel> replyInfoList = new ArrayList<ReplyModel>();

	/**
	 * @return the replyInfoList
	 */
	public List<ReplyModel> getReplyInfoList() {
		return replyInfoList;
	}

	/**
	 * @param replyInfoList
	 *            the replies to append to the existing list
	 */
	public void setReplyInfoList(List<ReplyModel> replyInfoList) {
		this.replyInfoList.addAll(replyInfoList);
	}
}
