/*
 * Maps server JSON into the app's model beans. The list methods walk an array ("jokes", "gathers"
 * or a given comments array) and call the matching single-item method for each element. A missing
 * array, or an element that is not an object, makes a list method return null. Each single-item
 * method catches every exception and returns null, so a malformed element becomes a null entry and
 * the rest of the list is kept. Image fields pass through check_img_url, which gives relative
 * paths the host prefix.
 */
package com.lanvivan.coldjoke.letv.util;

import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.bean.TopicModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private  static String TAG = JsonUtil.class.getSimpleName();
	/*
	 * 根据Json数据获笑话信息取
	 */
	public static JokeModel getJokeInfo(JSONObject jsonObject){
		JokeModel joke_info = new JokeModel();
		try {			
			joke_info.jokeId = jsonObject.getString("Jokeid");
			
			String time_cn = jsonObject.getString("created_cn");
			String time = jsonObject.getString("created");
			 // Each branch stores created_cn unchanged. In the last branch, a "created" value with
			 // no ':' makes substring throw, so the item returns null.
			 if(time_cn.contains("分钟")){
				 joke_info.time = time_cn;
	         }else if(time_cn.equals("1小时前") || time_cn.equals("2小时前")){
	        	joke_info.time = time_cn;
	         } else{
	        	 time.substring(0, time.lastIndexOf(":"));
	        	 joke_info.time = time_cn;
	         }
			//笑话内容
			String content = jsonObject.getString("content");
			joke_info.jokeText = content;
			//文件类型
			String type =  jsonObject.getString("type");
			joke_info.type = type;
			//笑话 图片URL
			String img_url = jsonObject.getString("uri");
			joke_info.imgUrl = check_img_url(img_url);
			//笑话点赞次数
			joke_info.goodNum = jsonObject.getInt("like_count");
			//笑话反对次数
			joke_info.badNum = jsonObject.getInt("unlike_count");
			//笑话评论数
			joke_info.replyNum = jsonObject.getInt("comment_count");
			//笑话发布者姓名
			String reply_user_name = jsonObject.getString("user_name");
			joke_info.userName = reply_user_name;
			//笑话用户头像
			String reply_user_icon =  jsonObject.getString("user_cover_url_100x100");
			joke_info.userIcon =  check_img_url(reply_user_icon);
		} catch (Exception e) {
			return null;
		} 
		return joke_info;
		
	}
	/**
	 * 出现相对路径时，加上主机前缀
	 * @param img_url
	 * @return
	 */
	public static String check_img_url(String img_url){
		String url = img_url;
		// Empty strings are kept, and anything starting with "http" (including "https") is kept
		// as-is. Otherwise the host is prepended, so "/pic/a.jpg" becomes CONST.URL.HOST +
		// "/pic/a.jpg".
		if (!"".equals(img_url) && !img_url.startsWith("http")) {
			url = CONST.URL.HOST + img_url;
		}
		return url;
	}
	
	/*根据Json数据获取笑话信息列表
	 * */
	public static ArrayList<JokeModel> getJokeInfoList(JSONObject jsonResult){
		ArrayList<JokeModel> list = null;
		JSONArray jsonArray;
		try {
			// A missing "jokes" key returns null rather than an empty list.
			jsonArray = jsonResult.getJSONArray("jokes");
			 list = new ArrayList<JokeModel>();
			 for (int i = 0; i < jsonArray.length(); i++) {
			        JSONObject jsonObject = jsonArray.getJSONObject(i);
			        JokeModel joke_info = JsonUtil.getJokeInfo(jsonObject); 
			        // getJokeInfo may return null, so the list can hold null entries at those
			        // positions, and callers must skip them.
			        list.add(joke_info);
			      }
		} catch (JSONException e) {
			return null;
		}
      
		return list;
	}
	
	/* 根据Json数据获回复信息取
	 * */
	public static ReplyModel getReplyInfo(JSONObject jsonObject){
		ReplyModel joke_reply = null;
		try {
			 joke_reply = new ReplyModel();
			//用户名
			JSONObject joke_reply_user = new JSONObject(jsonObject.getString("author"));
			String reply_user_name = joke_reply_user.getString("username");
			joke_reply.userName = reply_user_name;
			//用户Id
			String reply_user_id = jsonObject.getString("Userid");
			joke_reply.userId =  reply_user_id;
			//回复内容
			String reply_content = jsonObject.getString("content");
			joke_reply.replyContent =reply_content;
			//回复时间
			String time_cn = jsonObject.getString("created_cn");
			String time = jsonObject.getString("created");
			 // Same time rule as getJokeInfo: created_cn is stored, and a "created" with no ':'
			 // nulls the reply.
			 if(time_cn.contains("分钟")){
				 joke_reply.reply_time = time_cn;
	         }else if(time_cn.equals("1小时前") || time_cn.equals("2小时前")){
	        	 joke_reply.reply_time = time_cn;
	         } else{
	        	 time.substring(0, time.lastIndexOf(":"));
	        	 joke_reply.reply_time = time_cn;
	         }
			//用户头像
			String reply_user_icon = joke_reply_user.getString("cover_url_100x100");
			joke_reply.userIcon = check_img_url(reply_user_icon);
			
		} catch (Exception e) {
			return null;
		}
		return joke_reply;
	}
	
	public static List<ReplyModel> getReplyInfoList(JSONArray jsonArray){
		List<ReplyModel> joke_reply_list = null;
		try {
			joke_reply_list = new ArrayList<ReplyModel>();
	        // An element that is not an object returns null for the whole list. A reply that fails
	        // to map becomes a null entry.
	        for (int i = 0; i < jsonArray.length(); i++) {
	          ReplyModel reply = getReplyInfo(jsonArray.getJSONObject(i));
	          joke_reply_list.add(reply);
	        }
		} catch (JSONException e) {
			return null;
		}
        return joke_reply_list;
	}
	
	public static ArrayList<TopicModel> getTopicInfoList(JSONObject jsonResult){
		ArrayList<TopicModel> list = null;
		JSONArray jsonArray;
		try {
			// A missing "gathers" key returns null rather than an empty list.
			jsonArray = jsonResult.getJSONArray("gathers");
			 list = new ArrayList<TopicModel>();
			 for (int i = 0; i < jsonArray.length(); i++) {
			        JSONObject jsonObject = jsonArray.getJSONObject(i);
			        TopicModel topic_info = JsonUtil.getTopicInfo(jsonObject); 
			        list.add(topic_info);
			      }
		} catch (JSONException e) {
			return null;
		}
     
		return list;
  }
	
	/**
	 * Any missing or mistyped key returns null for the topic. The integer comment count is stored
	 * as text, so 5 becomes "5".
	 */
	public static TopicModel getTopicInfo(JSONObject jsonObject){
		TopicModel topic_info = null;
		try {			
			 topic_info = new TopicModel();
			 
			 topic_info.gatherId = jsonObject.getString("Gatherid");
			 //段子主体内容
			 String content = jsonObject.getString("summary");
			 topic_info.summary = content;
			 //段子图片url
			 String img_url = jsonObject.getString("uri");
			 topic_info.imgUrl = check_img_url(img_url);
			 //段子评论数
			 topic_info.replyNum = jsonObject.getInt("comment_count")+"";
			 //段子类型
			 topic_info.type = jsonObject.getString("type");
			 //段子标题
			 topic_info.title = jsonObject.getString("title");
			 //段子时间创建时间
			 String time_cn = jsonObject.getString("created_cn");
			 String time = jsonObject.getString("created");
			 if(time_cn.contains("分钟")){
				 topic_info.timeCreated = time_cn;
	         }else if(time_cn.equals("1小时前") || time_cn.equals("2小时前")){
        	 topic_info.timeCreated = time_cn;
	         } else{
	        	 time.substring(0, time.lastIndexOf(":"));
	        	 topic_info.timeCreated = time_cn;
	         }
		} catch (Exception e) {
			return null;
		} 
		return topic_info;
		
	}
}
