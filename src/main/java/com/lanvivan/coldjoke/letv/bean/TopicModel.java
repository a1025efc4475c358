/*
 * Serializable topic record passed whole to the detail screen in a Bundle; counts and times stay
 * strings, and paragraphList may be null.
 */
package com.lanvivan.coldjoke.letv.bean;

import java.io.Serializable;
import java.util.List;

public class TopicModel implements Serializable {
	private static final long serialVersionUID = 4181184806935590422L;
	public String gatherId, title, summary, images, replyNum, imgUrl, imgPath,
			timeCreated, type, content;

	public List<String> paragraphList;
}
