/*
 * Stand-in for the joke web API that Jokemanager calls, which can't be reached here. It serves
 * jokes, topics and comments computed from stubs/data/jokeapi.json, and stubs/data/picture.png for
 * any picture path. The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 */
package com.lanvivan.coldjoke.letv.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokeApiServer {
	private final JSONObject data;
	private final byte[] picture;
	private final HttpServer server;

	/** Starts the server on a free port of this machine. */
	public JokeApiServer() throws IOException, JSONException {
		data = new JSONObject(new String(read("/jokeapi.json"), StandardCharsets.UTF_8));
		picture = read("/picture.png");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private static byte[] read(String name) throws IOException {
		try (InputStream in = JokeApiServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				body = picture;
				type = "image/png";
			} else {
				JSONObject answer = answer(path, query);
				if (answer == null) {
					status = 404;
					answer = new JSONObject().put("response", "error");
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException | JSONException e) {
			status = 400;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String path, Map<String, String> q) throws JSONException {
		String action = String.valueOf(q.get("action"));
		if (path.endsWith("/joke") && action.equals("getJokes")) {
			List<JSONObject> jokes = withCommentCounts("jokes", "Jokeid", "joke_comments");
			String sort = String.valueOf(q.get("sort"));
			if (sort.equals("popular")) {
				jokes.sort(Comparator.comparingInt((JSONObject j) -> j.optInt("like_count")).reversed());
			} else if (sort.equals("new")) {
				jokes.sort(Comparator.comparing((JSONObject j) -> j.optString("created")).reversed());
			} else if (sort.equals("rand")) {
				Collections.shuffle(jokes);
			} else {
				return null;
			}
			return new JSONObject().put("jokes", page(jokes, q));
		}
		if (path.endsWith("/gather") && action.equals("getGathers")) {
			return new JSONObject().put("gathers", page(withCommentCounts("gathers", "Gatherid", "gather_comments"), q));
		}
		if (path.endsWith("/gather") && action.equals("getOneGather")) {
			for (JSONObject gather : withCommentCounts("gathers", "Gatherid", "gather_comments")) {
				if (gather.getString("Gatherid").equals(q.get("Gatherid"))) {
					return gather;
				}
			}
		}
		if (path.endsWith("/comment") && action.equals("getOneJokeComments")) {
			return comments("joke_comments", q.get("joke_id"));
		}
		if (path.endsWith("/gather-comment") && action.equals("getOneGatherComments")) {
			return comments("gather_comments", q.get("gather_id"));
		}
		return null;
	}

	/** The items of a list, each with its comment_count taken from the comments it has. */
	private List<JSONObject> withCommentCounts(String list, String idKey, String commentsKey) throws JSONException {
		JSONArray items = data.getJSONArray(list);
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = new JSONObject(items.getJSONObject(i).toString());
			JSONArray comments = data.getJSONObject(commentsKey).optJSONArray(item.getString(idKey));
			result.add(item.put("comment_count", comments == null ? 0 : comments.length()));
		}
		return result;
	}

	/** Items start .. start+limit-1 of the order; an empty page past the end. */
	private static JSONArray page(List<JSONObject> items, Map<String, String> q) {
		int start = Integer.parseInt(q.get("start"));
		int end = Math.min(items.size(), start + Integer.parseInt(q.get("limit")));
		return new JSONArray(start < end ? items.subList(start, end) : Collections.emptyList());
	}

	private JSONObject comments(String key, String id) throws JSONException {
		JSONArray comments = data.getJSONObject(key).optJSONArray(String.valueOf(id));
		return new JSONObject().put("comments", comments == null ? new JSONArray() : comments);
	}
}
