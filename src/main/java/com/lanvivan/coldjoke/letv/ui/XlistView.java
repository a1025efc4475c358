/*
 * A ListView that inflates and attaches one footer row when it is built, and offers two footer
 * states. showLoadMore shows the tap-to-load prompt and hides the spinner. startLoad shows the
 * loading text and the spinner. Both also make the footer visible.
 */
package com.lanvivan.coldjoke.letv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvivan.coldjoke_letv.R;

public class XlistView extends ListView{
	private Context context;
	private View view;
	private TextView loadmore_tv;
	private ProgressBar pb;
	
	public XlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public XlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XlistView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Every constructor calls this, so the footer is in place before any adapter can be set. Older
	 * platform versions require that order for addFooterView.
	 */
	public void initView(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.everycold_listview_footer, null);
		loadmore_tv = (TextView) view.findViewById(R.id.tv_loadmore);
		pb = (ProgressBar) view.findViewById(R.id.pb);
		addFooterView(view);
	}
	
	public void showLoadMore(){
		view.setVisibility(View.VISIBLE);
		loadmore_tv.setText("点击加载更多");
		pb.setVisibility(View.GONE);
	}
	
	public void startLoad(){
		view.setVisibility(View.VISIBLE);
		loadmore_tv.setText("加载中...");
		pb.setVisibility(View.VISIBLE);
	}

}
