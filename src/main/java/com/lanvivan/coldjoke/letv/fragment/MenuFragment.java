/*
 * Menu that switches the main content among three fragments. setView creates one instance of each
 * fragment up front and marks the home entry as selected. onClick updates which entry is selected,
 * stores the chosen fragment in newContent and passes it to MainActivity.switchContent. It returns
 * early when that fragment type is already the current content.
 */
package com.lanvivan.coldjoke.letv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvivan.coldjoke.letv.activity.MainActivity;
import com.lanvivan.coldjoke.letv.util.Logger;
import com.lanvivan.coldjoke_letv.R;

public class MenuFragment extends Fragment implements View.OnClickListener {

	private String TAG = "MenuFragment";

	private View view;
	private RelativeLayout rl_menu_everycold, rl_menu_home,rl_menu_random;

	private Fragment homeFragment, everycoldFragment,randomFragment;

	/**
	 * Holds the fragment last chosen; it starts as homeFragment, matching the home entry that
	 * setView marks selected.
	 */
	Fragment newContent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.menu_fragment_layout, null);
		setView();
		return view;
	}

	public void setView() {
		rl_menu_home = (RelativeLayout) view.findViewById(R.id.rl_menu_home);
		rl_menu_home.setSelected(true);
		rl_menu_everycold = (RelativeLayout) view
				.findViewById(R.id.rl_menu_everycold);
		rl_menu_random = (RelativeLayout) view.findViewById(R.id.rl_menu_random);

		
		rl_menu_home.setOnClickListener(this);
		rl_menu_everycold.setOnClickListener(this);
		rl_menu_random.setOnClickListener(this);
		
		// Created once here and reused on every switch, instead of making a new instance for each
		// click.
		homeFragment = new HomeFragment();
		everycoldFragment = new EverycoldFragment();
		randomFragment = new RandomFragment();
		
		newContent = homeFragment;
		
		// wrap focus navigation between the first and last menu entries
		rl_menu_home.setNextFocusUpId(R.id.rl_menu_random);
		rl_menu_random.setNextFocusDownId(R.id.rl_menu_home);
		

	}

	private void switchFragment(Fragment fragment) {
		// Hands the fragment over only when the host is a MainActivity; otherwise the selection
		// highlight changes but the content does not.
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity mainactivity = (MainActivity) getActivity();
			mainactivity.switchContent(fragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_menu_home:
			// Clicking the entry that is already current returns before switchFragment, so the
			// same fragment is not switched in again.
			if (newContent instanceof HomeFragment)
				return;
			rl_menu_home.setSelected(true);
			rl_menu_everycold.setSelected(false);
			rl_menu_random.setSelected(false);
			newContent = homeFragment;
			Logger.i(TAG, "home_tv");
			break;
		case R.id.rl_menu_everycold:
			if (newContent instanceof EverycoldFragment)
				return;
			rl_menu_home.setSelected(false);
			rl_menu_everycold.setSelected(true);
			rl_menu_random.setSelected(false);
			Logger.i(TAG, "everycold_tv");
			newContent = everycoldFragment;
			break;
		case R.id.rl_menu_random:
			if (newContent instanceof RandomFragment)
				return;
			rl_menu_home.setSelected(false);
			rl_menu_everycold.setSelected(false);
			rl_menu_random.setSelected(true);
			Logger.i(TAG, "random_tv");
			newContent = randomFragment;
			break;
		}
		switchFragment(newContent);
	}
}
