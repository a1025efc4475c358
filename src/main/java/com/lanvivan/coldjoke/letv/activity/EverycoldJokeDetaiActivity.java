/*
 * Shows a topic's detail screen: a list header holding the title, time and body text interleaved
 * with images, and the topic's replies as the list rows. initView reads the TopicModel from the
 * launching intent and fills the header with it, then initData starts two independent requests
 * through Jokemanager, one appending replies to the adapter's list and one returning the topic as
 * JSON. From that JSON, doTopicCotent splits the content at image tags into paragraphs and image
 * keys and sets image_condition. showTopicView then reads image_condition to decide whether each
 * key is looked up in the images JSON or used directly as an address.
 */
package com.lanvivan.coldjoke.letv.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivan.coldjoke.letv.adapter.CommentsAdapter;
import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke.letv.manager.BaseManager;
import com.lanvivan.coldjoke.letv.manager.BaseStorageManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke.letv.util.AsyncImgLoader;
import com.lanvivan.coldjoke.letv.util.CONST;
import com.lanvivan.coldjoke_letv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EverycoldJokeDetaiActivity extends Activity{
	private RelativeLayout joke_detail_rl;
	private ListView everycold_detail_lv;
	private TextView everycold_title;
	private TextView everycold_time;
	private TopicModel topicModel;
	/**
	 * The same list instance is handed to CommentsAdapter, so replies appended here appear once
	 * notifyDataSetChanged is called.
	 */
	private List<ReplyModel> replyModels=new ArrayList<ReplyModel>(); 
	private List<String> paragraphList;
	private List<String> imgsList;
	private CommentsAdapter commentsAdapter;
	private LinearLayout everycold_content_ll;
	/**
	 * Index in the content where the next paragraph starts; reset to 0 at the start of every
	 * parse.
	 */
	private int paragraphStart;
	
	private final int IMAGE_BY_ID = 0;
	private final int IMAGE_BY_ADDRESS = 1;
	/**
	 * Written by doTopicCotent and read by showTopicView, so the content must be parsed before its
	 * views are built.
	 */
	private int image_condition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detail_main);
		initView();
		initData();
	}

	public void initView(){
		// Expects the launching intent to carry the topic under the "topicmodel" extra.
		topicModel=(TopicModel)getIntent().getExtras().get("topicmodel");
		everycold_detail_lv=(ListView) findViewById(R.id.listview);
		everycold_detail_lv.setItemsCanFocus(true);
		View view=LayoutInflater.from(this).inflate(R.layout.everycold_detail_header_layout, null);
		joke_detail_rl=(RelativeLayout) view.findViewById(R.id.joke_detail_rl);
		everycold_title=(TextView) view.findViewById(R.id.everycold_title);
		joke_detail_rl.setFocusable(true);
		everycold_time=(TextView) view.findViewById(R.id.everycold_time);
		everycold_content_ll=(LinearLayout) view.findViewById(R.id.everycold_content_ll);
		// The header is added here, before initData sets the adapter, which older ListView
		// versions require.
		everycold_detail_lv.addHeaderView(view);
		
		// Shows the passed-in values at once; the topic callback overwrites them with the fetched
		// copy.
		everycold_title.setText(topicModel.title);
		everycold_time.setText(topicModel.timeCreated);
	}
	
	public void initData(){
		paragraphList=new ArrayList<String>();
		imgsList=new ArrayList<String>();
		commentsAdapter=new CommentsAdapter(EverycoldJokeDetaiActivity.this, replyModels);
		everycold_detail_lv.setAdapter(commentsAdapter);
		
		Jokemanager.getInstance().getTopicJoke_comments_byId(this, topicModel.gatherId, new BaseManager.DataCallback<List<ReplyModel>>() {
			
			@Override
			public void processData(List<ReplyModel> data, boolean success) {
				if(success){
					replyModels.addAll(data);
					commentsAdapter.notifyDataSetChanged();
				}else{
					// On failure only a short error toast is shown and the reply list stays empty.
					Toast.makeText(EverycoldJokeDetaiActivity.this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		Jokemanager.getInstance().getTopicJokeById(this, topicModel.gatherId, new BaseManager.DataCallback<String>() {
			
			@Override
			public void processData(String data, boolean success) {
				// Any of the four keys missing throws JSONException, which is caught below; fields
				// read before the missing key keep their new values.
				if(success && data != null){
					try {
						JSONObject jsonobject =new JSONObject(data);
						 topicModel.title=jsonobject.getString("title");
						 topicModel.content=jsonobject.getString("content");
						 topicModel.images=jsonobject.getString("images");
						 topicModel.timeCreated=jsonobject.getString("created_cn");
						 everycold_title.setText(topicModel.title);
						 everycold_time.setText(topicModel.timeCreated);
						 doTopicCotent(paragraphList, imgsList, topicModel.content);
						 showTopicView(paragraphList, everycold_content_ll, imgsList, image_condition,topicModel.images);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(EverycoldJokeDetaiActivity.this, "\u670d\u52a1\u5668\u5f02\u5e38", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(EverycoldJokeDetaiActivity.this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * Each pattern match cuts the content: the text before it becomes a paragraph and the tag's
	 * inner text becomes an image key, so n tags give n+1 paragraphs, with image i following
	 * paragraph i. For example, "A<tag>B" gives paragraphs "A" and "B" and one key. The key runs
	 * from tag index 7 up to, but not including, the last character, so a 12-character tag yields
	 * characters 7 to 10.
	 */
	public void doTopicCotent(List<String> paragraphList,List<String> imgsList,String content){
		Matcher matcher=CONST.PRE_IMG_PATTERN.matcher(content);
		paragraphStart=0;
		image_condition = IMAGE_BY_ID;
		while(matcher.find()){
			String tag;
			paragraphList.add(content.substring(paragraphStart,matcher.start()));
			paragraphStart=matcher.end();
			tag=matcher.group();
			// anything but '_' at this position means the tag holds a direct image address instead of an id
			if('_' != tag.charAt(6)){
				// The flag is never set back inside the loop, so a single such tag switches every
				// image in the topic to address mode.
				image_condition = IMAGE_BY_ADDRESS;
			}
			imgsList.add(tag.substring(7,tag.length()-1));
		}
		// Adds the text after the last tag, which is an empty string when the content ends with a
		// tag.
		paragraphList.add(content.substring(paragraphStart));
		if(paragraphList.size()==0){
			paragraphList.add(content);
		}
	}
	
	private void showTopicView(List<String> paragraphList,LinearLayout headerContent,List<String> imgsList,int image_condition,String images){
		for(int i =0 ; i<paragraphList.size();i++){
			TextView upLableText=new TextView(this);
			upLableText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			upLableText.setTextColor(getResources().getColor(R.color.every_cold_detail_content_textcolor));
			upLableText.setText(paragraphList.get(i));
			upLableText.setLineSpacing(1.0f,1.3f);
		    upLableText.setTextSize(30.0f); 
		     
			headerContent.addView(upLableText);
			// With n tags there are n+1 paragraphs, so every paragraph except the last is followed
			// by its image.
			if(i < imgsList.size()){
				final ImageView contentImageView=new ImageView(this);
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height=LinearLayout.LayoutParams.WRAP_CONTENT;
				lp.width=LinearLayout.LayoutParams.MATCH_PARENT;
				contentImageView.setLayoutParams(lp);	
				// placeholder until the real image has loaded
				contentImageView.setImageResource(R.drawable.default_joke_image);
				
				String urlString;
				if(image_condition == IMAGE_BY_ID){
					urlString = getImgUrl(imgsList.get(i),images);
				}else{
					urlString = imgsList.get(i).trim();
				}
				// The loader may return a cached bitmap straight away; otherwise the callback sets
				// the image later, with files kept in the topic directory.
				Bitmap bmp=AsyncImgLoader.getInstance().loadDrawableByUrl(this, urlString, contentImageView, new AsyncImgLoader.UrlImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap,
							ImageView imageView, String imageUrl) {
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						imageView.setLayoutParams(lp);
						imageView.setImageBitmap(imageBitmap);
						
					}
				},BaseStorageManager.getInstance().getTopicDir(),false);
				
				// An immediate bitmap replaces the placeholder, and null keeps the default image.
				if(bmp!=null){
					contentImageView.setImageBitmap(bmp);
				}else{
					contentImageView.setImageResource(R.drawable.default_joke_image);
				}
				
				
				headerContent.addView(contentImageView);
			}
			
		}
	}
	
	/**
	 * Scans the images array for the entry whose "UserImageid" equals id and returns its "uri",
	 * prefixing a fixed host when the uri is non-empty and does not start with "http", so "/a.jpg"
	 * becomes host plus "/a.jpg". If nothing matches or the JSON is malformed, the id itself is
	 * returned.
	 */
	private String getImgUrl(String id,String images){
		try{
			JSONArray jsonArray = new JSONArray(images);
			for(int i = 0; i < jsonArray.length(); i ++){
				if(id.equals(jsonArray.getJSONObject(i).getString("UserImageid"))){
					String url = jsonArray.getJSONObject(i).getString("uri");
					if(!url.equals("") && !url.startsWith("http")){
						url = "http://jokesite.example" + url;
					}
					return url;
				}
			}
		}catch (JSONException e) {
		}
		return id;
	}
}
