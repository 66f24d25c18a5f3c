/*
 * Starts the app the way Android does, by building the activity that the manifest names for the
 * launcher intent, and checks that this is the sign-in form. AccountTest reuses launch as its
 * entry point.
 */
package com.tellazo.watscooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the manifest's launcher activity. README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Builds and shows the activity that the manifest's launcher intent names. */
	static Activity launch() throws Exception {
		// There is no @Before here, so launch starts the server itself when called from this class
		// or from any test that has not started it.
		if (TestServer.server == null)
			TestServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tellazo.watscooking");
		// The class comes from the package manager, not from a hard-coded name, so the test
		// follows the manifest; asSubclass throws if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * Walks the views depth first, skipping any view that is not VISIBLE along with everything
	 * under it. Each TextView, subclasses included, prints its class name and its text, or its
	 * hint in brackets when the text is empty.
	 */
	static void printTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append(text.getClass().getSimpleName()).append(": ")
					.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i), out);
	}

	@Test
	public void launcherShowsSignInForm() throws Exception {
		Activity activity = launch();
		assertEquals(LoginPage.class, activity.getClass());
		assertTrue(activity.findViewById(R.id.buttonLogin_01).isShown());
		assertTrue(activity.findViewById(R.id.edtxtUserName_01).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_forgotpassword).getVisibility());
		StringBuilder texts = new StringBuilder();
		printTexts(activity.getWindow().getDecorView(), texts);
		// The printed text is only for reading in the test output and is never asserted.
		System.out.println(activity.getClass().getSimpleName() + " shows:\n" + texts);
	}
}
