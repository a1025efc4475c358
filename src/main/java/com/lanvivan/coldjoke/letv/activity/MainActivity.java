package com.lanvivan.coldjoke.letv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanvivan.coldjoke.letv.fragment.HomeFragment;
import com.lanvivan.coldjoke.letv.fragment.MenuFragment;
import com.lanvivan.coldjoke_letv.R;

/**
 * Start screen: the side menu beside the content, which starts on the home page.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both frames are filled in one transaction, so the menu and the home page appear
		// together; replace keeps one fragment per frame.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MenuFragment())
				.replace(R.id.content_frame, new HomeFragment())
				.commit();
	}

	/**
	 * Called by MenuFragment: shows the chosen fragment in the content area.
	 */
	public void switchContent(Fragment fragment) {
		// Only the content frame changes; the menu frame keeps its fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
}
