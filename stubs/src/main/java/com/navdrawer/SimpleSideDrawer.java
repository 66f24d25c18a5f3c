// Stand-in for the SimpleSideDrawer side-drawer library, which can't be had here.
package com.navdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Left drawer laid over the activity's content in the window's decor view, so its views are
 * found by Activity.findViewById. It starts hidden (GONE); toggleLeftDrawer shows or hides it.
 */
public class SimpleSideDrawer {

	private final Activity activity;
	private View leftBehindView;

	public SimpleSideDrawer(Activity activity) {
		this.activity = activity;
	}

	public View setLeftBehindContentView(int layoutId) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		leftBehindView = LayoutInflater.from(activity).inflate(layoutId, decor, false);
		leftBehindView.setVisibility(View.GONE);
		decor.addView(leftBehindView);
		return leftBehindView;
	}

	public void toggleLeftDrawer() {
		leftBehindView.setVisibility(leftBehindView.getVisibility() == View.VISIBLE
				? View.GONE : View.VISIBLE);
	}
}
