/*
 * Robolectric shadows that hand TabHost, TabSpec and TabActivity back to their real platform code,
 * with a tab-activity manager that builds each tab's activity through Robolectric's activity
 * lifecycle. The real TabHost asks the manager to start a tab and is given the new activity's
 * window, and getCurrentActivity then returns that activity.
 */
package com.tellazo.watscooking;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost, its TabSpecs and TabActivity run their real code: Robolectric's default shadows of
 * them build no tab views and start no tab activities. A tab's activity is built as Robolectric builds
 * any activity. robolectric.properties installs these.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implementation
	protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// The real TabHost constructor runs on the view being built, so its real fields are set up
		// before any tab is added.
		Shadow.invokeConstructor(TabHost.class, realView, from(Context.class, context),
				from(AttributeSet.class, attrs), from(int.class, defStyleAttr), from(int.class, defStyleRes));
	}

	/**
	 * As a shadow with no methods of its own, this takes the place of Robolectric's default
	 * TabSpec shadow, so the real methods run.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		/**
		 * Each tab's activity is built once and kept under its tab id, so switching back to a tab
		 * reuses its existing activity and state.
		 */
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				// The class is taken from the intent's component, so the intent must name an
				// explicit Activity class. It is taken through create, start, postCreate and
				// resume in that order, as the platform would.
				current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
