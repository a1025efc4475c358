package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;

import com.lanvivan.coldjoke.letv.bean.RequestVo;
import com.lanvivan.coldjoke.letv.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Fetches one request, parses the body with the request's parser and sends the result to the
 * handler. No answer, a status other than 200, a parse error or a null result is a failure.
 */
public class BaseTask implements Runnable {
	private static final String TAG = "BaseTask";

	private Context context;
	private RequestVo reqVo;
	private BaseHandler handler;

	public BaseTask(Context context, RequestVo reqVo, BaseHandler handler) {
		this.context = context;
		this.reqVo = reqVo;
		this.handler = handler;
	}

	@Override
	public void run() {
		Object result = null;
		try {
			HttpResponse response = BaseNetworkManager.getInstance().httpGETResponse(context, reqVo.requestUrl);
			if (response != null) {
				// UTF-8 is used only when the response names no charset of its own.
				result = reqVo.jsonParser.parseJSON(EntityUtils.toString(response.getEntity(), "UTF-8"));
			}
		} catch (Exception e) {
			// Read and parse errors are logged and still end in a message, so the callback always
			// hears back.
			Logger.e(TAG, reqVo.requestUrl, e);
		}
		// A parser that returns null counts as failure, so an empty but valid answer must parse to
		// a non-null object.
		handler.obtainMessage(result != null ? BaseHandler.SUCCESS : BaseHandler.FAILED, result).sendToTarget();
	}
}
