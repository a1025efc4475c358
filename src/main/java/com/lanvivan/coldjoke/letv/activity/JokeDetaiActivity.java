/*
 * Shows one joke with its replies. initview reads the JokeModel from the "joke_detail" intent
 * extra and fills a list header with the author's round avatar, name, time, text and an optional
 * picture. initData then attaches CommentsAdapter and requests the replies by jokeId, appending
 * them when any arrive.
 */
package com.lanvivan.coldjoke.letv.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.adapter.CommentsAdapter;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.manager.BaseManager;
import com.lanvivan.coldjoke.letv.manager.BaseStorageManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke.letv.util.AsyncImgLoader;
import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class JokeDetaiActivity extends Activity{
	private View header;
	private JokeModel joke_detail;
	private ListView listview;
	private CommentsAdapter commentadapter;
	/**
	 * Options for the avatar: the default user icon is shown while loading, on failure and for an
	 * empty URI, images are cached on disk and drawn as circles.
	 */
	private DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.default_user_icon)
	.showImageOnFail(R.drawable.default_user_icon)
	.showImageForEmptyUri(R.drawable.default_user_icon).resetViewBeforeLoading(false)
	.cacheOnDisc(true)
	.displayer(new CircleBitmapDisplayer())
	.build();
	/**
	 * Shared with the adapter, so the rows appear after notifyDataSetChanged.
	 */
	private ArrayList<ReplyModel> replieslist=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detail_main);
		initview();
		initData();
	}
	private void initData(){
		replieslist= new ArrayList<ReplyModel>();
		commentadapter = new CommentsAdapter(this, replieslist);
		listview.setAdapter(commentadapter);
		
		Jokemanager.getInstance().getJokeReplies(this, joke_detail.jokeId, new BaseManager.DataCallback<List<ReplyModel>>() {
			
			@Override
			public void processData(List<ReplyModel> data, boolean success) {
				// A failed request or an empty result is ignored silently, leaving only the
				// header.
				if(success && data.size() > 0){
					replieslist.addAll(data);
					commentadapter.notifyDataSetChanged();
				}
			}
		});
	}
	private void initview() {
		joke_detail = (JokeModel)getIntent().getExtras().get("joke_detail");
		listview=(ListView) findViewById(R.id.listview);
		listview.setItemsCanFocus(true);
		header = LayoutInflater.from(this).inflate(R.layout.jokedetail_listview_header, null);
		TextView username = (TextView)header.findViewById(R.id.username);
		TextView time = (TextView)header.findViewById(R.id.time);
		TextView content = (TextView)header.findViewById(R.id.content);
		ImageView avatar = (ImageView)header.findViewById(R.id.avatar);
		ImageView img = (ImageView)header.findViewById(R.id.img);
		
		ImageLoader.getInstance().displayImage(joke_detail.userIcon, avatar, imageOptions);
		
		// With no picture URL the image view is removed from the layout entirely.
		if(TextUtils.isEmpty(joke_detail.imgUrl)){
			img.setVisibility(View.GONE);
		}else{
			img.setVisibility(View.VISIBLE);
			// Uses a bitmap returned immediately, otherwise the callback sets it later; files are
			// kept in the cache directory.
			Bitmap bmp=AsyncImgLoader.getInstance().loadDrawableByUrl(this, joke_detail.imgUrl, img, 
					new AsyncImgLoader.UrlImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap imageBitmap,
								ImageView imageView, String imageUrl) {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							imageView.setLayoutParams(lp);
							imageView.setImageBitmap(imageBitmap);
						}
					}, BaseStorageManager.getInstance().getCacheDir(), false);
			if(bmp!=null){
				img.setImageBitmap(bmp);
			}else{
				img.setImageResource(R.drawable.default_joke_image);
			}
		}
		username.setText(joke_detail.userName);
		time.setText(joke_detail.time);
		content.setText(joke_detail.jokeText);
		
		// Added before initData sets the adapter and marked selectable so the header can take
		// focus.
		listview.addHeaderView(header,null,true);
		
	}
}
