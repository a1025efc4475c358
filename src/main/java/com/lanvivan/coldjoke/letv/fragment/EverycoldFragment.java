/*
 * Shows a paged list of topics, with a loading animation covering it until the first response
 * arrives. onCreateView inflates the layout, wires the list and its click handler, then asks
 * Jokemanager for topics from offset 0. Each callback replaces the list when the offset is 0 and
 * appends otherwise, and the adapter reads the same topicList instance. Tapping the row just past
 * the last topic loads the next page, using the current size as the offset. Tapping a topic opens
 * the detail screen with the TopicModel in its extras.
 */
package com.lanvivan.coldjoke.letv.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvivan.coldjoke.letv.activity.EverycoldJokeDetaiActivity;
import com.lanvivan.coldjoke.letv.adapter.EveryColdListViewAdapter;
import com.lanvivan.coldjoke.letv.bean.TopicModel;
import com.lanvivan.coldjoke.letv.manager.BaseManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke.letv.ui.XlistView;
import com.lanvivan.coldjoke_letv.R;

import java.util.ArrayList;
import java.util.List;

public class EverycoldFragment extends Fragment {
	private RelativeLayout view;
	private XlistView everycold_lv;
	/**
	 * Shared with the adapter by reference, so it is changed in place and never reassigned.
	 */
	private List<TopicModel> topicList = new ArrayList<TopicModel>();
	private EveryColdListViewAdapter coldListViewAdapter;
	private ImageView Loading_joke_iv;
	private AnimationDrawable animationDrawable;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = (RelativeLayout) inflater.inflate(
				R.layout.everycold_fragment_layout, null);
		initView();
		initData();
		return view;
	}

	
	public void initView() {
		everycold_lv = (XlistView) view.findViewById(R.id.everycold_lv);
		Loading_joke_iv = (ImageView)view.findViewById(R.id.Loading_joke_iv);
		animationDrawable = (AnimationDrawable)Loading_joke_iv.getDrawable();
		showLoadingAnim();
		everycold_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				// the row after the last topic is the "load more" footer
				if (position == topicList.size()) {
					// The current size becomes the next offset: with 20 topics loaded, the request
					// starts at 20.
					getEveryColdData(topicList.size());
				} else {
					TopicModel topicModel = topicList.get(position);
					if (topicModel != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("topicmodel", topicModel);
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								EverycoldJokeDetaiActivity.class);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				}
			}
		});
	}
	
	public void showLoadingAnim(){
		Loading_joke_iv.setVisibility(View.VISIBLE);
		everycold_lv.setVisibility(View.GONE);
		animationDrawable.start();
	}
	
	public void hideLoadingAnim(){
		// Posting queues the view swap on the list's UI thread instead of running it inside the
		// callback.
		everycold_lv.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Loading_joke_iv.setVisibility(View.GONE);
				everycold_lv.setVisibility(View.VISIBLE);
				animationDrawable.stop();
			}
		}, 0);
		
	}

	public void initData() {
		coldListViewAdapter = new EveryColdListViewAdapter(getActivity(),
				topicList);
		everycold_lv.setAdapter(coldListViewAdapter);
		getEveryColdData(0);
	}

	
	public void getEveryColdData(final int currentPosition) {
		// The list is put into its loading state here, and showLoadMore in the callback undoes it
		// on both success and failure.
		everycold_lv.startLoad();
		Jokemanager.getInstance().getTopicJokes(getActivity(), currentPosition,
				new BaseManager.DataCallback<List<TopicModel>>() {

					@Override
					public void processData(List<TopicModel> data,
							boolean success) {	
						hideLoadingAnim();		
						everycold_lv.showLoadMore();
						if (success) {
							// Offset 0 is a refresh that replaces the rows and scrolls to the top.
							// Otherwise the new topics are appended and the first new row is
							// selected, so offset 20 selects row 20.
							if (currentPosition == 0) {
								topicList.clear();
								topicList.addAll(data);
								coldListViewAdapter.notifyDataSetChanged();
								everycold_lv.setSelection(0);
							} else {
								topicList.addAll(data);
								coldListViewAdapter.notifyDataSetChanged();
								everycold_lv.setSelection(currentPosition);
							}
						} else {
							// The fragment may be detached by the time the response arrives, and
							// then the toast is skipped.
							if(getActivity()!=null)
								Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT)
								.show();
						}
					}
				});
	}

		@Override
	public void onPause() {
			super.onPause();
			// Stops the animation when the fragment pauses; only showLoadingAnim starts it again.
			animationDrawable.stop();
	}
}
