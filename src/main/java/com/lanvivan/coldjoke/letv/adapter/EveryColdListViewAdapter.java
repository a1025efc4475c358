/*
 * Shows each topic as one list row, inflated from everycold_list_item_layout and reused through a
 * holder kept in the row's tag. Each row shows the topic's picture, title, summary, creation time
 * and reply count. The picture is loaded asynchronously by the shared ImageLoader.
 */
package com.lanvivan.coldjoke.letv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EveryColdListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private List<TopicModel> topiclists;
	private Context context;

	public EveryColdListViewAdapter(Context context, List<TopicModel> topiclists) {
		this.topiclists = topiclists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return topiclists.size();
	}

	@Override
	public Object getItem(int position) {
		return topiclists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if(convertView == null){
			viewholder = new ViewHolder();
			// A null parent means the row root's layout_ attributes are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.everycold_list_item_layout, null);
			viewholder.everycold_img_iv = (ImageView) convertView.findViewById(R.id.everycold_pic);
			viewholder.everycold_title_tv = (TextView) convertView.findViewById(R.id.everycold_title);
			viewholder.everycold_summary_tv = (TextView) convertView.findViewById(R.id.everycold_summly);
			viewholder.everycold_pubnlishtime_tv = (TextView) convertView.findViewById(R.id.everycold_time);
			viewholder.everycold_commentnum_tv = (TextView) convertView.findViewById(R.id.comment_count);
			
			
			// The holder is stored so a recycled row reuses its looked-up views.
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on every bind, so no value from a recycled row is left behind.
		TopicModel topicInfo = topiclists.get(position);
		viewholder.everycold_title_tv.setText(topicInfo.title);
		viewholder.everycold_summary_tv.setText(topicInfo.summary);
		viewholder.everycold_pubnlishtime_tv.setText(topicInfo.timeCreated);
		// The count gets a suffix, e.g. replyNum 7 shows "7条评论".
		viewholder.everycold_commentnum_tv.setText(topicInfo.replyNum+"条评论");
		// No options are passed, so the loader's globally configured defaults apply to topic
		// pictures.
		ImageLoader.getInstance().displayImage(topicInfo.imgUrl, viewholder.everycold_img_iv);
		
		
		
		return convertView;
	}

	static class ViewHolder {
		ImageView everycold_img_iv;
		TextView everycold_title_tv;
		TextView everycold_summary_tv;
		TextView everycold_pubnlishtime_tv;
		TextView everycold_commentnum_tv;
	}

}
