/*
 * Delivers a worker thread's result to a DataCallback on the main looper. The sender posts a
 * message whose what is SUCCESS or FAILED and whose obj is the data; handleMessage passes obj on,
 * with what == SUCCESS as the success flag.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvivan.coldjoke.letv.bean.RequestVo;

/**
 * Hands a BaseTask's result to its callback on the main thread.
 */
public class BaseHandler extends Handler {
	public static final int SUCCESS = 1;
	public static final int FAILED = 0;

	private BaseManager.DataCallback<Object> callBack;

	@SuppressWarnings("unchecked")
	public BaseHandler(Context context, BaseManager.DataCallback<?> callBack, RequestVo reqVo) {
		super(Looper.getMainLooper());
		this.callBack = (BaseManager.DataCallback<Object>) callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		callBack.processData(msg.obj, msg.what == SUCCESS);
	}
}
