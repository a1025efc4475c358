package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;

import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * HTTP GET for the API requests and picture downloads.
 */
public class BaseNetworkManager {
	private static BaseNetworkManager instance = null;

	public static BaseNetworkManager getInstance() {
		if (instance == null) {
			synchronized (BaseNetworkManager.class) {
				if (instance == null) {
					instance = new BaseNetworkManager();
				}
			}
		}
		return instance;
	}

	private BaseNetworkManager() {
	}

	/**
	 * Returns the response, or null when the request fails or answers with a status other than 200,
	 * such as an error page. Each call has its own client, so calls from several threads do not
	 * share a connection; the system proxy settings are honoured.
	 */
	public HttpResponse httpGETResponse(Context context, String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// Without this planner DefaultHttpClient connects directly and ignores the default
			// ProxySelector.
			client.setRoutePlanner(new ProxySelectorRoutePlanner(
					client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpResponse response = client.execute(new HttpGet(url));
			// An error status is dropped here unread, so callers cannot tell it apart from no
			// answer at all.
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? response : null;
		} catch (Exception e) {
			// Any failure, from a bad URL to a refused connection, gives null rather than an
			// exception.
			return null;
		}
	}
}
