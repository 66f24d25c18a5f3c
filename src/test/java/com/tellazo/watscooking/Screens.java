/*
 * Shared helpers for the app's screen tests, used through a static import. One group seeds and
 * reads the server: seedKitchen adds a fixed cafe once, and get fetches reply rows. Another sets
 * the device position and drives screens: it opens activities, picks up started intents, types,
 * reads text and selects spinner items. Helpers that depend on the app's asynchronous loading
 * first wait on TestServer.until for the expected state and only then read it, so results come
 * from a finished load.
 */
package com.tellazo.watscooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.tellazo.watscooking.server.Store;
import com.tellazo.watscooking.webservice.AllWebServiceReader;

/** What the test classes do on the app's screens, on the device and with the stand-in server. */
final class Screens {
	/** The test cafe, far from the seeded ones (category 3): 8 lunch dishes (the last in category 4), a breakfast, a dinner, an "others". */
	static final String LAT = "23.0225", LONG = "72.5714", KITCHEN = "Browse Test Kitchen";

	/** Stores the test cafe, its owner and its dishes in the server, unless it is there. */
	static void seedKitchen() throws Exception {
		// The check and the inserts share one lock on the store, so two callers cannot both find
		// the cafe missing and seed it twice.
		Store store = TestServer.server.store();
		synchronized (store) {
			if (store.find("cafes", "cafe_name", KITCHEN) == null) {
				// The new user's id serves as both cafe_id and user_id, tying the cafe to its
				// owner.
				String cafe = store.addUser("Tester", "tester@example.com", "tester1", "India", "Ahmedabad").getString("id");
				store.list("cafes").put(new JSONObject().put("cafe_id", cafe).put("user_id", cafe).put("cafe_name", KITCHEN)
						.put("user_name", "Tester").put("lat", LAT).put("long", LONG).put("area", "Navrangpura").put("city", "Ahmedabad")
						.put("expert", "Gujarati").put("veg_nonveg", "veg,nonveg").put("Delivery", "Take Away,Dine In")
						.put("cafe_rating", "3.0").put("category_id", "3").put("logo", "cafe1.png"));
				// Indexes 0 to 7 are lunch, 8 breakfast, 9 dinner and 10 others. Price is 100 plus
				// the index, even indexes are veg, and only index 7 is in category 4.
				String[] meals = {"lunch", "lunch", "lunch", "lunch", "lunch", "lunch", "lunch", "lunch", "breakfast", "dinner", "others"};
				for (int i = 0; i < meals.length; i++)
					store.list("dishes").put(new JSONObject().put("dish_id", store.nextId("dishes", "dish_id")).put("cafe_id", cafe)
							.put("dish_name", "Test " + meals[i] + " " + i).put("meal", meals[i]).put("price", String.valueOf(100 + i))
							.put("veg_nonveg", i % 2 == 0 ? "veg" : "nonveg").put("Delivery", "Take Away").put("category_id", i == 7 ? "4" : "3")
							.put("currency_symbol", "Rs.").put("tags", "").put("offer", "").put("hotdeal", "").put("image", "dish1.png"));
			}
		}
	}

	/** The server's reply rows to that GET (a single object as one row). */
	static JSONArray get(String pathAndQuery) throws Exception {
		String reply = new AllWebServiceReader().ReadService(TestServer.server.url() + pathAndQuery);
		// A reply that starts with "[" is parsed as an array. Any other reply is parsed as one
		// object and wrapped, so callers always get rows.
		return reply.startsWith("[") ? new JSONArray(reply) : new JSONArray().put(new JSONObject(reply));
	}

	static List<String> names(JSONArray a, String key) throws Exception {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			names.add(a.getJSONObject(i).optString(key));
		return names;
	}

	/** The device's network position, with the network provider on and GPS as given. */
	static void device(double lat, double lng, boolean gps) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass overrides any component the intent already names, and setup takes the activity
		// through its whole start-up before it is returned.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The next intent the app started, once it has started one. */
	static Intent started() throws InterruptedException {
		// Peeking leaves the intent queued while waiting, and the next line then removes it, so
		// each started intent is returned once.
		TestServer.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next intent the app started, checked to start that screen. */
	static Intent started(Class<? extends Activity> screen) throws InterruptedException {
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen that the app's next started intent names (the intent the app itself built). */
	static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
		return open(screen, started(screen));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The latest toast, once there is one. */
	static String toast() throws InterruptedException {
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the latest toast shows that text. */
	static void untilToast(String text) throws InterruptedException {
		TestServer.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The content of the latest popup window. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Selects the spinner's item that shows that text, once its list holds it. */
	static void select(Spinner spinner, String item) throws InterruptedException {
		// The spinner's items may arrive from the server after the screen opens. The wait lasts
		// until the text is present, and the main looper is then run so the selection listener
		// takes effect.
		TestServer.until(() -> index(spinner, item) >= 0);
		spinner.setSelection(index(spinner, item));
		ShadowLooper.idleMainLooper();
	}

	private static int index(Spinner spinner, String item) {
		// A spinner with no adapter yet counts as not holding the item and gives -1.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
			if (String.valueOf(spinner.getAdapter().getItem(i)).equals(item))
				return i;
		return -1;
	}

	/** The list of the home's current tab, once it holds at least n rows. */
	static ListView list(HomeActivity home, int n) throws Exception {
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		// A cafe tab keeps its rows in the standard list id; every other tab uses the dish list.
		ListView list = tab.findViewById(tab instanceof Cafe ? android.R.id.list : R.id.dishlist);
		TestServer.until(() -> list.getAdapter() != null && rows(list) >= n);
		return list;
	}

	static int rows(ListView list) {
		// Footer views are counted by the adapter but are not data rows, so they are subtracted.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String row(ListView list, int i, int id) {
		// A fresh row view is built for position i each time, so the text read belongs to that row
		// alone.
		return text(list.getAdapter().getView(i, null, list), id);
	}
}
