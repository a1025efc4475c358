/*
 * Lazily created singleton that reports the screen's width and height in pixels. Both are read
 * from the given context's resources on every call, so they follow that context's current display
 * metrics and nothing is cached.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;

/**
 * Screen size in pixels, from the display metrics.
 */
public class BaseDisplayManager {
	private static BaseDisplayManager instance = null;

	public static BaseDisplayManager getInstance() {
		if (instance == null) {
			synchronized (BaseDisplayManager.class) {
				if (instance == null) {
					instance = new BaseDisplayManager();
				}
			}
		}
		return instance;
	}

	private BaseDisplayManager() {
	}

	public int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
