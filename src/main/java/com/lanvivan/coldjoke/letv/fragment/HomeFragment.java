/*
 * Shows two joke lists, popular and new, as pages of a ViewPager, with tab labels that follow the
 * selected page. onCreateView first builds the shared loading animation and the two load-more
 * footers. It then creates the two ListViews, whose adapters hold popularlist and newlist, and
 * loads popular jokes from offset 0. A page fetches its first batch of 15 only when it is selected
 * and its list is empty. A footer click fetches the next 15, starting at the current list size.
 * The callbacks replace or append rows, hide the loading animation after a first batch and reset
 * the footer.
 */
package com.lanvivan.coldjoke.letv.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivan.coldjoke.letv.adapter.JokeListViewAdapter;
import com.lanvivan.coldjoke.letv.adapter.ViewPagerAdapter;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.manager.BaseManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke_letv.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
	private View view;
	private ViewPager home_vp;
	private TextView tab_popular, tab_new;
	private View Pfooter, Nfooter;
	private ListView Plistview, Nlistview;
	private ProgressBar Npb, Ppb;
	private JokeListViewAdapter Padapter, Nadapter;
	private TextView n_tv_loadmore, p_tv_loadmore;
	private List<ListView> listviews;
	/**
	 * Created in initdata and shared by reference with the adapters, so every later load changes
	 * these lists in place.
	 */
	private ArrayList<JokeModel> popularlist = null;
	private ArrayList<JokeModel> newlist = null;
	private ImageView Loading_joke_iv;
	private AnimationDrawable animationDrawable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_fragment_layout, null);
		// initview must run first, because initdata attaches the footers and uses the ViewPager
		// and tab views that initview finds.
		initview();
		initdata();
		return view;
	}

	private void initdata() {
		popularlist = new ArrayList<JokeModel>();
		newlist = new ArrayList<JokeModel>();
		Padapter = new JokeListViewAdapter(getActivity(), popularlist);
		Nadapter = new JokeListViewAdapter(getActivity(), newlist);

		Plistview = new ListView(getActivity());
		Plistview.setSelector(android.R.color.transparent);
		// A zero cache color hint turns off the solid background drawn while scrolling, so the
		// layout behind stays visible.
		Plistview.setCacheColorHint(0);
		Plistview.setDivider(null);
		Plistview.addFooterView(Pfooter);
		Plistview.setItemsCanFocus(true);
		// Hidden until the first non-empty batch arrives; the loading image shows in its place.
		Plistview.setVisibility(View.GONE);

		Nlistview = new ListView(getActivity());
		Nlistview.setSelector(android.R.color.transparent);
		Nlistview.setCacheColorHint(0);
		Nlistview.setDivider(null);
		Nlistview.addFooterView(Nfooter);
		Nlistview.setItemsCanFocus(true);
		Nlistview.setVisibility(View.GONE);

		Plistview.setAdapter(Padapter);
		Nlistview.setAdapter(Nadapter);
		listviews = new ArrayList<ListView>();
		listviews.add(Plistview);
		listviews.add(Nlistview);
		// Page order follows listviews: index 0 is popular and 1 is new, matching the switch in
		// onPageSelected and the tab click handlers.
		ViewPagerAdapter mvpa = new ViewPagerAdapter(listviews);
		home_vp.setAdapter(mvpa);

		home_vp.setCurrentItem(0);
		tab_popular.setSelected(true);
		tab_new.setSelected(false);
		GetPopularData(0);
		home_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tab_popular.setSelected(true);
					tab_new.setSelected(false);
					// Only an empty list triggers a fetch, so switching back to a loaded tab keeps
					// its rows. Both pages share the one loading image and animation.
					if (popularlist.size() == 0) {
						Plistview.setVisibility(View.GONE);
						Loading_joke_iv.setVisibility(View.VISIBLE);
						animationDrawable.start();
						GetPopularData(0);
					}
					break;
				case 1:
					tab_popular.setSelected(false);
					tab_new.setSelected(true);
					if (newlist.size() == 0) {
						Nlistview.setVisibility(View.GONE);
						Loading_joke_iv.setVisibility(View.VISIBLE);
						animationDrawable.start();
						GetNewData(0);
					}
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		tab_popular.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				home_vp.setCurrentItem(0);
			}
		});
		tab_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				home_vp.setCurrentItem(1);
			}
		});

	}

	private void initview() {
		Loading_joke_iv = (ImageView) view.findViewById(R.id.Loading_joke_iv);
		animationDrawable = (AnimationDrawable)Loading_joke_iv.getDrawable();
		animationDrawable.start();
		home_vp = (ViewPager) view.findViewById(R.id.home_vp);
		tab_popular = (TextView) view.findViewById(R.id.tab_popular);
		tab_new = (TextView) view.findViewById(R.id.tab_new);

		Pfooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer, null);
		Ppb = (ProgressBar) Pfooter.findViewById(R.id.pb);
		Ppb.setVisibility(View.GONE);
		p_tv_loadmore = (TextView) Pfooter.findViewById(R.id.tv_loadmore);
		RelativeLayout p_footer = (RelativeLayout) Pfooter
				.findViewById(R.id.footer);
		// Setting next focus down to the footer itself means a down key press on it does not move
		// focus on to another view.
		Pfooter.setNextFocusDownId(Pfooter.getId());
		p_footer.setNextFocusDownId(p_footer.getId());

		Nfooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer, null);
		Npb = (ProgressBar) Nfooter.findViewById(R.id.pb);
		Npb.setVisibility(View.GONE);
		n_tv_loadmore = (TextView) Nfooter.findViewById(R.id.tv_loadmore);
		RelativeLayout n_footer = (RelativeLayout) Nfooter
				.findViewById(R.id.footer);
		Nfooter.setNextFocusDownId(Nfooter.getId());
		n_footer.setNextFocusDownId(n_footer.getId());

		p_footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ppb.setVisibility(View.VISIBLE);
				p_tv_loadmore.setText("正在加载");
				// The current size is the next offset: with 15 popular jokes loaded, the request
				// starts at 15.
				GetPopularData(popularlist.size());
			}
		});

		n_footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Npb.setVisibility(View.VISIBLE);
				n_tv_loadmore.setText("正在加载");
				GetNewData(newlist.size());
			}
		});
	}

	public void GetPopularData(final int start) {

		// Requests batches of 15 from the "popular" category; a start of 0 means a fresh load.
		Jokemanager.getInstance().getHomeJokes(getActivity(), "popular", start,
				15, new BaseManager.DataCallback<List<JokeModel>>() {

					@Override
					public void processData(List<JokeModel> data,
							boolean success) {
						if (success) {
							if (data.size() > 0) {
								// The first batch reveals the list and stops the shared loading
								// animation. Later batches append and select the first new row, so
								// start 15 selects row 15.
								if (start == 0) {
									Plistview.setVisibility(View.VISIBLE);
									animationDrawable.stop();
									Loading_joke_iv.setVisibility(View.GONE);
									popularlist.clear();
									popularlist.addAll(data);
									Padapter.notifyDataSetChanged();
									Plistview.setSelection(0);
								} else {
									popularlist.addAll(data);
									Padapter.notifyDataSetChanged();
									Plistview.setSelection(start);
								}
								Ppb.setVisibility(View.GONE);
								p_tv_loadmore.setText("加载更多");
							} else {
								if(getActivity()!=null)
								Toast.makeText(getActivity(), "所有数据都加载完啦!",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if(getActivity()!=null)
							Toast.makeText(getActivity(), "网络异常,请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	public void GetNewData(final int start) {
		// Mirrors GetPopularData for the "new" category, updating newlist, Nlistview and its
		// footer instead.
		Jokemanager.getInstance().getHomeJokes(getActivity(), "new", start, 15,
				new BaseManager.DataCallback<List<JokeModel>>() {

					@Override
					public void processData(List<JokeModel> data,
							boolean success) {
						if (success) {
							if (data.size() > 0) {
								if (start == 0) {
									Nlistview.setVisibility(View.VISIBLE);
									animationDrawable.stop();
									Loading_joke_iv.setVisibility(View.GONE);
									newlist.clear();
									newlist.addAll(data);
									Nadapter.notifyDataSetChanged();
									Nlistview.setSelection(0);
								} else {
									newlist.addAll(data);
									Nadapter.notifyDataSetChanged();
									Nlistview.setSelection(start);
								}
								Npb.setVisibility(View.GONE);
								n_tv_loadmore.setText("加载更多");
							} else {
								if(getActivity()!=null)
								Toast.makeText(getActivity(), "所有数据都加载完啦!",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if(getActivity()!=null)
							Toast.makeText(getActivity(), "网络异常,请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the shared loading animation on pause; initview or selecting a page with an empty
		// list starts it again.
		animationDrawable.stop();
	}
}
