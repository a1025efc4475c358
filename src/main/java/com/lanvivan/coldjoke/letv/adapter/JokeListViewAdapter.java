/*
 * Shows jokes as list rows with an avatar, name, time, reply count, text, an optional picture and
 * up/down vote counts. Each bind takes the vote icons, colours and clickability from the joke's up
 * and down flags. The click listeners change those flags and the counts directly on the list's
 * JokeModel, then update the row's views themselves, so a row bound again shows the same vote.
 * Tapping the title area opens JokeDetaiActivity with the joke attached. The listeners capture the
 * row's position and holder, so they are attached again on every bind.
 */
package com.lanvivan.coldjoke.letv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.activity.JokeDetaiActivity;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;

public class JokeListViewAdapter extends BaseAdapter{

	/**
	 * Shared with the caller: the vote listeners write counts and flags into these elements.
	 */
	private ArrayList<JokeModel> arraylist;
	private Context mcontext;
	private int itemPosition = 0;
	
	/**
	 * resetViewBeforeLoading(false) leaves a recycled row's previous avatar visible until the new
	 * one loads. No bitmap config is set, so the loader's default applies.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_user_icon)
			.showImageOnFail(R.drawable.default_user_icon)
			.showImageForEmptyUri(R.drawable.default_user_icon)
			.resetViewBeforeLoading(false)
			.cacheOnDisc(true)
			.displayer(new CircleBitmapDisplayer())
			.build();
	
	public JokeListViewAdapter(Context context,ArrayList<JokeModel> arraylist) {
		this.mcontext = context;
		this.arraylist = arraylist;
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder;
		if(convertView == null){
			// A null parent means the row root's layout_ attributes are ignored.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.listview_item, null);
			viewholder = new ViewHolder();
			viewholder.username = (TextView) convertView.findViewById(R.id.username);
			viewholder.time = (TextView) convertView.findViewById(R.id.time);
			viewholder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
			viewholder.content = (TextView) convertView.findViewById(R.id.content);
			viewholder.tv_up = (TextView) convertView.findViewById(R.id.text_up);
			viewholder.tv_down = (TextView) convertView.findViewById(R.id.text_down);
			viewholder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewholder.img_up = (ImageView) convertView.findViewById(R.id.img_up);
			viewholder.img_down = (ImageView) convertView.findViewById(R.id.img_down);
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			viewholder.up = (LinearLayout) convertView.findViewById(R.id.up);
			viewholder.down = (LinearLayout) convertView.findViewById(R.id.down);
			viewholder.imageload_bg = (LinearLayout) convertView.findViewById(R.id.imageload_bg);
			viewholder.title = (RelativeLayout) convertView.findViewById(R.id.title);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		// Copied into a final local so the anonymous listeners below can capture the position.
		final JokeModel jokemodel = arraylist.get(position);
		final int po = position;
		// 下载网络图片
		ImageLoader.getInstance().displayImage(jokemodel.userIcon, viewholder.avatar, imageOptions);
		// type must be non-null here. Image jokes show the picture and its loading background;
		// other jokes hide both, so a recycled image row drops its old picture.
		if (jokemodel.type.equals("image")) {
			viewholder.img.setVisibility(View.VISIBLE);
			viewholder.imageload_bg.setVisibility(View.VISIBLE);
			// 下载网络图片
			ImageLoader.getInstance().displayImage(jokemodel.imgUrl, viewholder.img);
		} else {
			viewholder.img.setVisibility(View.GONE);
			viewholder.imageload_bg.setVisibility(View.GONE);
		}

		viewholder.username.setText(jokemodel.userName);
		viewholder.time.setText(jokemodel.time);
		// For example, replyNum 4 shows "4条评论".
		viewholder.comment_count.setText(jokemodel.replyNum+"条评论");
		viewholder.content.setText(jokemodel.jokeText);
		// Counts are concatenated with "" because setText with a bare int would be read as a
		// string resource id.
		viewholder.tv_up.setText(jokemodel.goodNum+"");
		viewholder.tv_down.setText(jokemodel.badNum+"");
		
		/**
		 * 判断顶和踩本地以及服务器返回
		 */
		if (!jokemodel.up && !jokemodel.down) {
			// Neither flag set: both icons and both counts are drawn in the normal state.
			viewholder.img_up.setBackgroundResource(R.drawable.up);
			viewholder.img_down.setBackgroundResource(R.drawable.down);
			viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
			viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
		} else if (jokemodel.up && !jokemodel.down) {
			// Up only: the up icon and up count are highlighted.
			viewholder.img_up.setBackgroundResource(R.drawable.up_selected);
			viewholder.img_down.setBackgroundResource(R.drawable.down);
			viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_selected_color));
			viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
		} else if (!jokemodel.up && jokemodel.down) {
			// Down only: the down icon and down count are highlighted.
			viewholder.img_up.setBackgroundResource(R.drawable.up);
			viewholder.img_down.setBackgroundResource(R.drawable.down_selected);
			viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
			viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_selected_color));

		} else {
			// Both flags set also falls here and is drawn like no vote.
			viewholder.img_up.setBackgroundResource(R.drawable.up);
			viewholder.img_down.setBackgroundResource(R.drawable.down);
			viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
			viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
					R.color.item_praise_text_normal_color));
		}
		
		/**
		 * 顶，经过多重判断
		 */
		// Voting up when down was chosen moves one vote across, e.g. 5 up / 3 down becomes 6 / 2;
		// otherwise only the up count grows. Up then becomes unclickable so the same vote cannot
		// be counted twice.
		viewholder.up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当点过踩的点顶
				if (arraylist.get(po).down) {
					// The previous vote is read before the flags are overwritten further down,
					// which is what tells a switch apart from a first vote.
					arraylist.get(po).goodNum = arraylist.get(po).goodNum + 1;
					arraylist.get(po).badNum = arraylist.get(po).badNum - 1;
					viewholder.tv_up.setText(arraylist.get(po).goodNum + "");
					viewholder.tv_down.setText(arraylist.get(po).badNum + "");
				} else {// 直接点顶
					arraylist.get(po).goodNum = arraylist.get(po).goodNum + 1;
					viewholder.tv_up.setText(arraylist.get(po).goodNum + "");
				}
				viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
						R.color.item_praise_text_selected_color));
				viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
						R.color.item_praise_text_normal_color));
				// The flags are written to the list element, not only the view, so a later bind
				// restores the highlight.
				arraylist.get(po).down = false;
				arraylist.get(po).up = true;
				viewholder.img_up.setBackgroundResource(R.drawable.up_selected);
				viewholder.img_down.setBackgroundResource(R.drawable.down);
				// Binding sets the clickable state again from the joke's vote, below.
				viewholder.up.setClickable(false);
				// Down stays clickable so the user can switch the vote back.
				viewholder.down.setClickable(true);

			}
		});
		
		/**
		 * 踩的点击事件
		 */
		viewholder.down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点过顶点的踩
				if (arraylist.get(po).up) {
					// Mirrors the up listener: switching from up moves one vote, e.g. 5 up / 3
					// down becomes 4 / 4.
					arraylist.get(po).goodNum = arraylist.get(po).goodNum - 1;
					arraylist.get(po).badNum = arraylist.get(po).badNum + 1;
					viewholder.tv_up.setText(arraylist.get(po).goodNum + "");
					viewholder.tv_down.setText(arraylist.get(po).badNum + "");
				} else {// 直接点踩
					// A first vote only raises the down count, e.g. 3 becomes 4.
					arraylist.get(po).badNum = arraylist.get(po).badNum + 1;
					viewholder.tv_down.setText(arraylist.get(po).badNum + "");
				}
				viewholder.tv_up.setTextColor(mcontext.getResources().getColor(
						R.color.item_praise_text_normal_color));
				viewholder.tv_down.setTextColor(mcontext.getResources().getColor(
						R.color.item_praise_text_selected_color));
				arraylist.get(po).down = true;
				arraylist.get(po).up = false;
				viewholder.img_up.setBackgroundResource(R.drawable.up);
				viewholder.img_down.setBackgroundResource(R.drawable.down_selected);
				viewholder.up.setClickable(true);
				// Down is disabled after a down vote so it is not counted twice; up is enabled so
				// the vote can be switched.
				viewholder.down.setClickable(false);

			}
		});
		// Setting a listener makes a view clickable, so a row bound again takes the joke's vote.
		viewholder.up.setClickable(!jokemodel.up);
		viewholder.down.setClickable(!jokemodel.down);
		// Opens the detail screen with the joke passed as a Serializable extra, so JokeModel must
		// implement Serializable.
		viewholder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The current list element is sent, so the detail screen sees any local vote
				// changes.
				bundle.putSerializable("joke_detail", arraylist.get(po));
				Intent intent = new Intent();
				intent.setClass(mcontext, JokeDetaiActivity.class);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Returns itemPosition, which this class only sets through its 0 initializer.
	 */
	public int getPosition(){
		return itemPosition;
	}

	class ViewHolder {
		TextView username, time, comment_count, content, tv_up, tv_down;
		ImageView avatar, img_up, img_down,img;
		LinearLayout up, down,imageload_bg;
		RelativeLayout title;
	}
}
