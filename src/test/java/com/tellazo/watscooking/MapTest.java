/*
 * Exercises the cafe map, the lunch, dinner and breakfast dish maps and the NearBy change-location
 * screen against TestServer. The GoogleMap these tests read exposes the markers it holds, its last
 * camera update, and marker and info-window clicks. setUp starts the server and signs in user 1 at
 * a stored Indiranagar place, and places the device at the same point with GPS on. Each test opens
 * a screen, waits with TestServer.until for markers or text, then checks info windows, started
 * intents and stored preferences. tearDown resets the static radius and the Play services flag,
 * since both outlive a test.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tellazo.watscooking.DB.DBQueryHelper;
import com.tellazo.watscooking.gettersetter.CafeDishValues;

/** The cafe map, the lunch, dinner and breakfast maps with their info windows, and change location (NearBy). */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * Cafe names as the server's data holds them. Markers and list rows are found by these titles.
	 */
	static final String RAVI = "Ravi's Home Kitchen", MEENA = "Meena's Biryani House", ADYAR = "Adyar Amma Mess";
	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
		// idLAT and idLONG are the point the cafe map is expected to centre on, 12.9719, and the
		// device is put at that same point.
		prefs.edit().putString("idUSER", "1").putString("idLOCATION", "Indiranagar, Bengaluru").putString("idLAT", "12.9719")
				.putString("idLONG", "77.6412").putString("AUTHORISATION_KEY", "DISCOVER").commit();
		app.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("one", 0).commit();
		device(12.9719, 77.6412, true);
	}

	@After
	public void tearDown() {
		new CafeDishValues().setKm(0); // NearBy's kms is static
		// A test that turns services off would leave the static flag off for the next test, so it
		// is restored here.
		SupportMapFragment.servicesAvailable = true;
	}

	MapviewCafeActivity cafeMap() {
		// Opens the cafe map directly with a maploc extra, for tests that need a map to start
		// from.
		return open(MapviewCafeActivity.class, new Intent().putExtra("maploc", "here"));
	}

	static GoogleMap map(FragmentActivity activity) {
		// The map is taken from the fragment with id map. getMap() returns null when services are
		// off, and mapScreensOpenOnADeviceWithoutPlayServices relies on that.
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<>();
		for (Marker m : map.getMarkers())
			titles.add(m.getTitle());
		return titles;
	}

	static Marker marker(GoogleMap map, String title) throws Exception {
		// Waits until a marker with that title exists. It then takes the marker at the title's
		// index, since titles builds its list in getMarkers order.
		TestServer.until(() -> titles(map).contains(title));
		return map.getMarkers().get(titles(map).indexOf(title));
	}

	/** Whether the image loader keeps that image in memory, that is, it has loaded it. */
	static boolean cached(String image) {
		// Matches by substring because a cache key holds more than the file name.
		return ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(key -> key.contains("/images/" + image));
	}

	/** Runs the main looper until the AsyncTasks started so far (they run one after another) have delivered their replies. */
	static void tasksDone() throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		// The serial executor runs this after every task queued before it, so once done is set all
		// earlier AsyncTasks have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		TestServer.until(done::get);
	}

	@Test
	public void cafeMapMarksTheCafesNearTheStoredPlaceAndItsWindowOpensTheContactForm() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The map button on Home opens the cafe map around the stored place.
		home.findViewById(R.id.btn_map).performClick();
		MapviewCafeActivity cafes = next(MapviewCafeActivity.class);
		assertEquals("Indiranagar, Bengaluru", text(cafes, R.id.et_location));
		GoogleMap map = map(cafes);
		tasksDone(); // the replies to onCreate's and onResume's requests
		Marker ravi = marker(map, RAVI);
		assertEquals(12.9719, map.getCameraUpdate().getLatLng().latitude, 1e-6);
		List<String> titles = titles(map);
		assertFalse(titles.contains(MEENA)); // 4.5 km away
		// The cafe shows once, even though both requests returned it.
		assertEquals(1, titles.stream().filter(RAVI::equals).count());
		// Clicking a marker returns the info window view, whose fields show the cafe name, area,
		// owner and cuisine.
		View window = map.clickMarker(ravi);
		assertEquals(RAVI + "|Indiranagar|Ravi Kumar|South Indian",
				text(window, R.id.hom) + "|" + text(window, R.id.ddv_name) + "|" + text(window, R.id.noof) + "|" + text(window, R.id.txtname));
		// The expected rating comes from the server's cafe list for the stored point within 0.1
		// km. The bar shows half stars, so no value is off by more than 0.25.
		String rating = get("/cafeview-json.htm?lat=12.9719&long=77.6412&kms=0.1").getJSONObject(0).getString("cafe_rating");
		assertEquals(Float.parseFloat(rating), ((RatingBar) window.findViewById(R.id.rating)).getRating(), 0.25); // in half stars
		TestServer.until(() -> cached("cafe1.png")); // the logo has loaded
		assertEquals(RAVI, text(map.clickMarker(ravi), R.id.hom)); // and the window is drawn again with it
		shadowOf(app).clearNextStartedActivities();
		// Tapping the info window opens the contact form with that cafe's id, 2, and its name.
		map.clickInfoWindow(ravi);
		Intent contact = started(Contact_form_Activity.class);
		assertEquals("2|" + RAVI, contact.getStringExtra("cafe_id") + "|" + contact.getStringExtra("cafe_name"));
		// Even with the key switched to LUNCH, the list button opens Home on the DISCOVER tab.
		prefs.edit().putString("AUTHORISATION_KEY", "LUNCH").commit();
		cafes.findViewById(R.id.btn_list).performClick();
		assertEquals("DISCOVER", next(HomeActivity.class).getTabHost().getCurrentTabTag());
		// Find opens NearBy with the fromMap extra, which makes NearBy return to the cafe map.
		cafes.findViewById(R.id.btn_find).performClick();
		assertEquals("fromMap", next(NearBy.class).getIntent().getStringExtra("fromMap"));
	}

	@Test
	public void dishMapsMarkTheMealsNearTheDeviceAndTheirWindowsOpenHomeOnThatTab() throws Exception {
		// The first pass starts from the cafe map. Each later pass clicks the next button on the
		// dish map reached last, so the buttons are checked from each dish map too.
		FragmentActivity from = cafeMap();
		// button, map, a marker within 20 km of the device (Indiranagar) with its price, Home's tab, a marker it lacks, its image
		Object[][] maps = {{R.id.btn2, MapViewLunchActivity.class, "Chicken Biryani", "180", "LUNCH", "Fish Curry Meals", "dish4.png"},
				{R.id.btn3, MapViewDinnerActivity.class, "Veg Biryani", "150", "DINNER", "Chicken Biryani", "dish5.png"},
				{R.id.btn4, MapViewDailyFrashActiviy.class, "Sweet Tooth Bakes", null, "BREAKFAST", ADYAR, "dish8.png"}};
		for (Object[] m : maps) {
			from.findViewById((Integer) m[0]).performClick();
			FragmentActivity dishes = next(((Class<?>) m[1]).asSubclass(FragmentActivity.class));
			GoogleMap map = map(dishes);
			Marker marker = marker(map, (String) m[2]);
			// m[5] names a marker this map must not show.
			assertFalse(titles(map).contains(m[5]));
			// Dish maps centre on the device, which setUp put at the same point as the stored
			// place.
			assertEquals(12.9719, map.getCameraUpdate().getLatLng().latitude, 1e-6);
			View window = map.clickMarker(marker);
			assertEquals(m[2], text(window, R.id.dishname_text));
			// Breakfast has no price to check, so its row holds null and the check is skipped.
			if (m[3] != null)
				assertEquals(m[3] + " Koramangala'Bengaluru,India", text(window, R.id.price_text) + " " + text(window, R.id.dishcfename));
			TestServer.until(() -> cached((String) m[6])); // the dish image has loaded
			assertEquals(m[2], text(map.clickMarker(marker), R.id.dishname_text)); // and the window is drawn again with it
			// The window opens Home on the tab for that meal: LUNCH, DINNER or BREAKFAST.
			map.clickInfoWindow(marker);
			assertEquals(m[4], next(HomeActivity.class).getTabHost().getCurrentTabTag());
			// btn1 goes back to the cafe map, whose location field then shows only the city.
			dishes.findViewById(R.id.btn1).performClick();
			assertEquals("Bengaluru", text(next(MapviewCafeActivity.class), R.id.et_location));
			from = dishes;
		}
	}

	@Test
	public void cafeMapShowsACafeNotRatedYetWithNoStars() throws Exception {
		prefs.edit().putString("idLAT", "12.9352").putString("idLONG", "77.6245").commit(); // Koramangala, 4.5 km from Ravi's
		// An empty rating string in the store must give a bar at zero stars.
		TestServer.server.store().find("cafes", "cafe_name", MEENA).put("cafe_rating", "");
		GoogleMap map = map(cafeMap());
		View window = map.clickMarker(marker(map, MEENA));
		assertEquals(0, ((RatingBar) window.findViewById(R.id.rating)).getRating(), 0);
	}

	@Test
	public void mapScreensOpenOnADeviceWithoutPlayServices() throws Exception {
		SupportMapFragment.servicesAvailable = false; // getMap() gives null there
		for (Class<? extends FragmentActivity> screen : List.of(MapviewCafeActivity.class, MapViewLunchActivity.class,
				MapViewDinnerActivity.class, MapViewDailyFrashActiviy.class))
			assertEquals(screen, open(screen, new Intent().putExtra("maploc", "here")).getClass());
		tasksDone(); // their replies, with no map to mark
	}

	@Test
	public void changeLocationSuggestsPlacesAndGoStoresThePlaceThatHomeListsAround() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_address).performClick();
		NearBy near = next(NearBy.class);
		AutoCompleteTextView field = near.findViewById(R.id.autoCompleteTextView);
		// Typing Kor asks for suggestions, and the adapter fills once the reply arrives.
		field.setText("Kor");
		TestServer.until(() -> field.getAdapter().getCount() > 0);
		// The popup list is reached through the private mPopup field, so its first row can be
		// clicked as a user would.
		field.showDropDown(); // as it shows in a focused window
		ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		assertEquals("Koramangala, Bengaluru", field.getText().toString());
		((Spinner) near.findViewById(R.id.spin_location)).setSelection(1); // 5 kms
		near.findViewById(R.id.go).performClick();
		HomeActivity moved = next(HomeActivity.class);
		// Go stores the chosen place's name, its coordinates 12.9352 and 77.6245, and the tag
		// NearBy under these keys.
		assertEquals("Koramangala, Bengaluru|12.9352|77.6245|NearBy", prefs.getString("idAREA", "") + "|" + prefs.getString("idLATITUDE", "")
				+ "|" + prefs.getString("idLOGTITUDE", "") + "|" + prefs.getString("idTAG", ""));
		// The place is also appended to the local history table, so it is read back as the last
		// row.
		Cursor history = new DBQueryHelper(app).opnToRead().select_LOGIN_Details();
		assertTrue(history.moveToLast());
		assertEquals("Koramangala, Bengaluru", history.getString(0));
		assertEquals("Koramangala, Bengaluru", text(moved, R.id.home_address));
		// Home lists around the new point with the 5 km radius chosen. The three cafes within
		// range appear and ADYAR does not.
		ListView list = list(moved, 3);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows(list); i++)
			names.add(row(list, i, R.id.hom));
		assertTrue(names.containsAll(List.of(RAVI, MEENA, "Sweet Tooth Bakes"))); // within 5 km of Koramangala
		assertFalse(names.contains(ADYAR));
	}

	@Test
	public void changeLocationFromTheCafeMapTakesTheCurrentPlaceAndReturnsToTheMap() throws Exception {
		device(12.9610, 77.6387, true); // Domlur, 1.2 km from Ravi's
		cafeMap().findViewById(R.id.btn_find).performClick();
		NearBy near = next(NearBy.class);
		AutoCompleteTextView field = near.findViewById(R.id.autoCompleteTextView);
		// Use current place fills the field from a lookup that runs off the main thread, so the
		// field is still empty right after the click.
		near.findViewById(R.id.relativeusecurent).performClick();
		assertEquals("", field.getText().toString()); // the place is looked up off the main thread
		TestServer.until(() -> field.length() > 0);
		// The text joins sub-locality, city and country with commas and no spaces.
		assertEquals("Domlur,Bengaluru,India", field.getText().toString());
		// After clearing, Go with an empty field only shows a toast and leaves the field empty.
		near.findViewById(R.id.clearthelocation).performClick();
		near.findViewById(R.id.go).performClick();
		assertEquals("", field.getText().toString());
		assertEquals("Please enter the location to search", ShadowToast.getTextOfLatestToast());
		near.findViewById(R.id.relativeusecurent).performClick();
		TestServer.until(() -> field.length() > 0);
		// Because NearBy came from the map, Go returns to the cafe map showing the looked-up text.
		near.findViewById(R.id.go).performClick();
		MapviewCafeActivity cafes = next(MapviewCafeActivity.class);
		assertEquals("Domlur,Bengaluru,India", text(cafes, R.id.et_location));
		GoogleMap map = map(cafes);
		marker(map, RAVI);
		// The map centres on the device's point, 12.9610, not on the stored place.
		assertEquals(12.9610, map.getCameraUpdate().getLatLng().latitude, 1e-6);
	}

	@Test
	public void changeLocationTakesACurrentPlaceWithoutASubLocalityAndGoesNowhereForAPlaceNotFound() throws Exception {
		device(12.2958, 76.6394, true); // Mysuru
		NearBy near = open(NearBy.class, new Intent().putExtra("fromMap", "home"));
		AutoCompleteTextView field = near.findViewById(R.id.autoCompleteTextView);
		near.findViewById(R.id.relativeusecurent).performClick();
		TestServer.until(() -> field.length() > 0);
		// With no sub-locality the text is just city and country.
		assertEquals("Mysuru,India", field.getText().toString());
		// A name the lookup cannot resolve shows a toast, starts nothing and leaves idAREA unset.
		field.setText("Atlantis");
		near.findViewById(R.id.go).performClick();
		untilToast("Location not found");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(prefs.getString("idAREA", null));
	}

	@Test
	public void cafeMapAsksToEnableGpsWhenItIsOff() throws Exception {
		// With GPS off the cafe map shows a dialog asking to turn it on. Even after the looper
		// idles, no camera update is made.
		device(12.9719, 77.6412, false);
		GoogleMap map = map(cafeMap());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowLooper.idleMainLooper();
		assertNull(map.getCameraUpdate());
	}
}
