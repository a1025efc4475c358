/*
 * Pages a ViewPager through prebuilt ListViews, one page per list entry. instantiateItem adds a
 * page's ListView to the pager and returns that same view as the page key. isViewFromObject
 * matches keys by identity, and destroyItem removes the view again. Pager state is neither saved
 * nor restored.
 */
package com.lanvivan.coldjoke.letv.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{
	/**
	 * Public and held by reference; the page count and page views come straight from it.
	 */
	public List<ListView> mXListViews;
	
	public ViewPagerAdapter(List<ListView> listViews){
		this.mXListViews = listViews;
	}

	@Override
	public int getCount() {
		return mXListViews.size();
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mXListViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mXListViews.get(position), 0);
		// The view itself is the page key, which is why isViewFromObject can compare by identity.
		return mXListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager has no adapter state to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
	
}
