/*
 * Shows every reply to a joke as one row of a list, each row built from the everycoldcomment_item
 * layout and recycled through a holder kept in the row's tag. The first row also shows a header
 * with the total reply count. The last row gets the bottom background and bottom view, and every
 * other row gets the middle background and a divider line. Avatars load through the shared
 * ImageLoader and are drawn as circles, with the default user icon used until they load.
 */
package com.lanvivan.coldjoke.letv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivan.coldjoke.letv.bean.ReplyModel;
import com.lanvivan.coldjoke.letv.util.JokeTextUtil;
import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

/**
 * 查看全部评论
 *
 */
public class CommentsAdapter extends BaseAdapter {

	private Context context;
	private List<ReplyModel> replyModels;
	/**
	 * Shared by every row: the default user icon is shown while loading, on failure and for an
	 * empty URL. RGB_565 uses 2 bytes per pixel instead of 4. resetViewBeforeLoading clears a
	 * recycled row's old avatar before the new one arrives.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.resetViewBeforeLoading(true)
			.cacheOnDisc(true)
			.showStubImage(R.drawable.default_user_icon)
			.showImageOnFail(R.drawable.default_user_icon)
			.showImageForEmptyUri(R.drawable.default_user_icon)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new CircleBitmapDisplayer())
			.build();

	public CommentsAdapter(Context context, List<ReplyModel> replyModels) {
		this.context = context;
		// The list is kept as passed, not copied, so row count and content always follow the
		// caller's list.
		this.replyModels = replyModels;
	}

	@Override
	public int getCount() {
		return replyModels.size();
	}

	@Override
	public Object getItem(int position) {
		return replyModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when replies are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.everycoldcomment_item, null);
			holder = new ReplyViewHolder();
			holder.userNameText = (TextView) convertView.findViewById(R.id.reply_user_name);
			holder.joke_reply_num_tv = (TextView) convertView.findViewById(R.id.joke_reply_num_tv);
			holder.reply_time = (TextView) convertView.findViewById(R.id.reply_time);
			holder.replyContentText = (TextView) convertView.findViewById(R.id.reply_content);
			holder.listitem = (RelativeLayout) convertView.findViewById(R.id.listitem);
			holder.line = (LinearLayout) convertView.findViewById(R.id.line);
			holder.bottom = (LinearLayout)convertView.findViewById(R.id.bottom);
			holder.reply_user_icon = (ImageView) convertView.findViewById(R.id.reply_user_icon);
			// Caching the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		final ReplyModel replyModel = replyModels.get(position);

		// Only position 0 shows the header, e.g. 12 replies give "12条精彩评论". Other rows hide it,
		// because a recycled first row would still have it visible.
		if(position == 0){
			holder.joke_reply_num_tv.setVisibility(View.VISIBLE);
			holder.joke_reply_num_tv.setText(replyModels.size() + "条精彩评论");
		}else{
			holder.joke_reply_num_tv.setVisibility(View.GONE);
		}
		/**
		 * 设置纯列表的中间itemitem的背景
		 */
		if(replyModels.size() == 1){
			// A single reply is also the last row, so it gets the same bottom styling: bottom
			// selector, no divider, bottom view shown.
			holder.listitem.setBackgroundResource(R.drawable.comment_bottom_item_selector);
			holder.line.setVisibility(View.GONE);
			holder.bottom.setVisibility(View.VISIBLE);
		}else if (position == replyModels.size() - 1) {
			holder.listitem.setBackgroundResource(R.drawable.comment_bottom_item_selector);
			holder.line.setVisibility(View.GONE);
			holder.bottom.setVisibility(View.VISIBLE);
		} else {
			// Middle rows show the divider and hide the bottom view, undoing what a recycled last
			// row may have set.
			holder.listitem.setBackgroundResource(R.drawable.comment_item_selector);
			holder.line.setVisibility(View.VISIBLE);
			holder.bottom.setVisibility(View.GONE);
		}
		
		
		// Points down-focus at the last row itself so key navigation stops at the end of the list;
		// other rows clear it, because a recycled last row would keep this setting.
		if(position == replyModels.size()-1){
			holder.listitem.setNextFocusDownId(holder.listitem.getId());
		}else{
			holder.listitem.setNextFocusDownId(View.NO_ID);
		}

		
		// Text and avatar are bound only for a non-null entry.
		if (replyModel != null) {
			holder.userNameText.setText(replyModel.userName);
			holder.reply_time.setText(replyModel.reply_time);
			String replyContent = replyModel.replyContent;
			// The reply text is passed through JokeTextUtil.stringFilter before it is shown.
			holder.replyContentText.setText(JokeTextUtil.stringFilter(replyContent));
			ImageLoader.getInstance().displayImage(replyModel.userIcon, holder.reply_user_icon, imageOptions);

		}
		return convertView;
	}

	static class ReplyViewHolder {
		TextView userNameText, joke_reply_num_tv, reply_time, replyContentText;
		RelativeLayout listitem;
		LinearLayout line,bottom;
		ImageView reply_user_icon;
	}

}
