/*
 * Robolectric tests of browsing: the six home tabs and their paging lists, the filter drawer, the
 * popup menu for users and for cafe owners, cafe and dish detail, and the contact form. Before
 * each test the preferences are seeded the way the sign-in, location and category screens would
 * leave them. The screens are then driven by clicks and scroll callbacks, and the results are
 * compared with the server's store, which the tests read directly.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.server.Store;

/** Home, the tab lists, the filter drawer, the menu, cafe and dish detail and the contact form, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Name of cafe 2, which appears in toasts, headers, by-lines and shared text.
	 */
	static final String RAVI = "Ravi's Home Kitchen";
	/**
	 * Tab tags in the same order as the screen classes in the first test; home() stores one of
	 * them under AUTHORISATION_KEY.
	 */
	static final String[] TABS = {"DISCOVER", "DISHES", "BREAKFAST", "LUNCH", "DINNER", "OTHERS"};
	Application app;
	SharedPreferences prefs;
	Store store;

	@Before
	public void setUp() throws Exception {
		// Keeps the server's store so the tests can look up rows the screens wrote or counted.
		store = TestServer.start().store();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
		at("12.9719", "77.6412", "1"); // Indiranagar: only Ravi's cafe (2) within 3 km
		new CafeDishValues().setKm(0);
		seedKitchen(); // the test cafe, far from the seeded ones
	}

	/** Stores the home position and the user as the sign-in, location and category screens do (category 3 at the test cafe). */
	void at(String lat, String lng, String user) {
		prefs.edit().putString("idUSER", user).putString("idLOCATION", "Somewhere, Bengaluru").putString("idLAT", lat)
				.putString("idLONG", lng).commit();
		// Category 3 is stored only for the test cafe's latitude LAT; any other position stores 0.
		app.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("one", lat.equals(LAT) ? 3 : 0).commit();
	}

	String newUser() throws Exception {
		// nanoTime makes each email unique, so repeated calls never hit the duplicate-email
		// refusal; the method returns the new server id.
		return store.addUser("Tester", "browse." + System.nanoTime() + "@example.com", "pw", "India", "Bengaluru").getString("id");
	}

	HomeActivity home(String tab) {
		// HomeActivity opens the tab whose tag is stored here, so the tag must be written before
		// the activity is built.
		prefs.edit().putString("AUTHORISATION_KEY", tab).commit();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Scrolls to the last row and stops there. */
	static void scrollToEnd(ListView list) {
		// Idling the main looper after the selection lets the list lay out at the end before its
		// own scroll listener is told that scrolling has stopped.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void homeOpensTheStoredTabOfSixWithTheLocation() throws Exception {
		Class<?>[] screens = {Cafe.class, Dish.class, DailyFreshActivity.class, Lunch.class, Dinner.class, PackTabActivity.class};
		for (int i = 0; i < TABS.length; i++) {
			HomeActivity home = home(TABS[i]);
			assertEquals(TABS[i], home.getTabHost().getCurrentTabTag());
			// Each tag shows its own screen class as the current activity of the tab host.
			assertEquals(screens[i], home.getLocalActivityManager().getCurrentActivity().getClass());
			assertEquals("Somewhere, Bengaluru", text(home, R.id.home_address));
		}
	}

	@Test
	public void tabsListFiveNearItemsOfTheCategoryAndScrollingLoadsTheNext() throws Exception {
		at(LAT, LONG, "1");
		// At the test cafe's position DISHES and LUNCH fill a page of 5 rows, and the other tabs
		// show 1.
		int[] counts = {1, 5, 1, 5, 1, 1};
		for (int i = 0; i < TABS.length; i++)
			assertEquals(TABS[i], counts[i], rows(list(home(TABS[i]), counts[i])));
		ListView cafes = list(home("DISCOVER"), 1);
		// Each check idles the main looper for a second and passes only when the first row's image
		// holds a real bitmap after layout.
		TestServer.until(() -> { // the row on screen shows its cafe's logo and keeps it through layout
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Drawable logo = cafes.getChildCount() == 0 ? null : ((ImageView) cafes.getChildAt(0).findViewById(R.id.thumbdish)).getDrawable();
			return logo instanceof BitmapDrawable && ((BitmapDrawable) logo).getBitmap() != null;
		});
		View cafe = cafes.getAdapter().getView(0, null, null);
		assertEquals(KITCHEN, text(cafe, R.id.hom));
		// The expected rating is taken from the server's JSON for the same position, and the 0.01
		// delta allows for float rounding.
		float rating = Float.parseFloat(get("/cafeview-json.htm?lat=" + LAT + "&long=" + LONG).getJSONObject(0).getString("cafe_rating"));
		assertEquals(rating, ((RatingBar) cafe.findViewById(R.id.rating)).getRating(), 0.01);
		assertEquals(View.GONE, cafe.findViewById(R.id.homedelivery).getVisibility()); // takes away only
		ListView lunch = list(home("LUNCH"), 5);
		View dish = lunch.getAdapter().getView(0, null, lunch);
		assertEquals("Test lunch 0 By " + KITCHEN + " 100", text(dish, R.id.txtname) + " " + text(dish, R.id.by) + " " + text(dish, R.id.txt));
		// The image view's private mUrl field is read by reflection to check which image was
		// requested.
		assertTrue(ReflectionHelpers.<String>getField(dish.findViewById(R.id.thumbdish), "mUrl").endsWith("/images/dish1.png"));
		scrollToEnd(lunch);
		// The first scroll loads page two, taking the list from 5 to 7 rows, so "Test lunch 6"
		// sits at index 6.
		TestServer.until(() -> rows(lunch) == 7);
		assertEquals("Test lunch 6", row(lunch, 6, R.id.txtname));
		scrollToEnd(lunch);
		// The next scroll finds no more dishes and leaves the count at 7.
		untilToast("No More Dishes Found");
		assertEquals(7, rows(lunch));
		ListView dishes = list(home("DISHES"), 5); // a scroll while offline loads nothing, and the next one loads that page
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network makes AppController.isNetworkConnected return false, so the scroll
		// only shows no_internet; once the network is restored, the next scroll brings the list to
		// 10.
		shadowOf(network).setActiveNetworkInfo(null);
		scrollToEnd(dishes);
		assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(online);
		scrollToEnd(dishes);
		TestServer.until(() -> rows(dishes) == 10);
	}

	@Test
	public void filterDrawerReopensTheTabWithTheFilteredDishes() throws Exception {
		at(LAT, LONG, "1");
		HomeActivity home = home("LUNCH");
		list(home, 1);
		home.findViewById(R.id.filtersort_layout).performClick();
		select(home.findViewById(R.id.spin_category), "Tiffin");
		assertTrue(home.findViewById(R.id.go).isShown());
		((CheckBox) home.findViewById(R.id.fil_veg)).setChecked(true);
		// Cleared so that started() below returns the intent that Go produces.
		shadowOf(app).clearNextStartedActivities();
		home.findViewById(R.id.go).performClick();
		Intent filtered = started(HomeActivity.class);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("dishes found"));
		HomeActivity again = open(HomeActivity.class, filtered);
		assertEquals("LUNCH", again.getTabHost().getCurrentTabTag());
		ListView list = list(again, 1);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows(list); i++)
			shown.add(row(list, i, R.id.txtname));
		// Every row shown must be a lunch dish that is veg and in category 3 according to the
		// store.
		assertTrue(shown.containsAll(List.of("Veg Thali", "Test lunch 6")));
		for (String name : shown) {
			JSONObject dish = store.find("dishes", "dish_name", name);
			assertEquals("lunch veg 3", dish.get("meal") + " " + dish.get("veg_nonveg") + " " + dish.get("category_id"));
		}
		JSONObject first = store.find("dishes", "dish_name", shown.get(0));
		// The by-line names the cafe that owns the first dish, as recorded in the store.
		assertEquals("By " + store.find("cafes", "cafe_id", first.getString("cafe_id")).get("cafe_name"), row(list, 0, R.id.by));
		list.getAdapter().getView(0, null, list).findViewById(R.id.contactcafe).performClick();
		assertEquals(first.get("cafe_id"), started(Contact_form_Activity.class).getStringExtra("cafe_id"));
		scrollToEnd(list); // the filtered list stays as it is
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		// After a scroll, a 500 ms wait and an idle, the filtered list still has the same rows, so
		// it does not page.
		assertEquals(shown.size(), rows(list));
		again.getTabHost().setCurrentTabByTag("DISCOVER"); // the other tabs list as before
		// The other tabs list as before, with the test cafe first.
		assertEquals(KITCHEN, row(list(again, 1), 0, R.id.hom));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home("LUNCH").findViewById(R.id.go).performClick();
		assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	/** Opens the menu, clicks those entries and closes it; gives the screen started, if any. */
	String menu(HomeActivity home, int... ids) {
		// Opens the popup, clicks the given entries in order (a group, then its entry), takes the
		// started intent, and clicks again to close; it returns a short class name such as
		// ".Favourite", or null.
		home.findViewById(R.id.button1).performClick();
		for (int id : ids)
			popup().findViewById(id).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		home.findViewById(R.id.button1).performClick();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	int visibility(int id) {
		return popup().findViewById(id).getVisibility();
	}

	@Test
	public void menuShowsUserOrOwnerEntriesAndOpensTheirScreens() throws Exception {
		at("12.9719", "77.6412", newUser());
		HomeActivity home = home("DISCOVER");
		// The menu depends on idCafeOwnerTag, which is fetched for the user; a new user gets "0",
		// meaning a non-owner.
		TestServer.until(() -> "0".equals(prefs.getString("idCafeOwnerTag", "")));
		assertEquals(".Favourite", menu(home, R.id.btn_user, R.id.menu_favorite));
		assertEquals(".OrderPlaced", menu(home, R.id.manu_order_placed));
		assertEquals(".CreateMyCafe", menu(home, R.id.cafeOwner, R.id.createowncafe));
		assertEquals(View.GONE, visibility(R.id.menu_setting));
		at("12.9719", "77.6412", "2"); // owns cafe 2
		HomeActivity owner = home("DISCOVER");
		// User 2 owns cafe 2, so the tag becomes "1" and the owner entries appear, while
		// create-cafe and favourites are hidden.
		TestServer.until(() -> "1".equals(prefs.getString("idCafeOwnerTag", "")));
		assertEquals(".OrderReceived", menu(owner, R.id.cafeOwner, R.id.menu_recieved));
		assertEquals(".AddmoredishesActivity", menu(owner, R.id.cafeOwner, R.id.menu_new_dish));
		assertEquals(".CreateMyCafe", menu(owner, R.id.cafeOwner, R.id.menu_setting));
		assertEquals(View.GONE, visibility(R.id.layouttocreatecafe));
		assertEquals(View.GONE, visibility(R.id.menu_favorite));
		owner.findViewById(R.id.button1).performClick();
		popup().findViewById(R.id.menu_logout).performClick();
		started(LoginPage.class);
		// Logout opens LoginPage and leaves no user id behind.
		assertEquals("", prefs.getString("idUSER", ""));
	}

	boolean follows() throws Exception {
		// True when the follows table has a row for user 1 and cafe 2.
		return store.rows("follows").stream().anyMatch(f -> f.optString("user_id").equals("1") && f.optString("cafe_id").equals("2"));
	}

	@Test
	public void cafeDetailListsDishesFollowsReviewsSharesAndContacts() throws Exception {
		prefs.edit().putString("idLike", "2").commit(); // user 1 follows cafe 2 (seeded)
		ListView cafes = list(home("DISCOVER"), 1);
		shadowOf(app).clearNextStartedActivities();
		shadowOf(cafes).performItemClick(0);
		CafeDetailView detail = next(CafeDetailView.class);
		assertEquals(RAVI, text(detail, R.id.ccdv_name));
		ListView dishes = detail.findViewById(android.R.id.list);
		TestServer.until(() -> dishes.getAdapter() != null && dishes.getAdapter().getCount() >= 3);
		// The expected count is taken from the store, so messages sent by other tests are counted
		// too.
		long messages = store.rows("messages").stream().filter(m -> m.optString("cafe_id").equals("2")).count();
		assertEquals(String.valueOf(messages), text(detail, R.id.contactcafecount));
		// The first click hides textView2 and the second shows it again.
		for (int shown : new int[] {View.GONE, View.VISIBLE}) { // expand and collapse
			detail.findViewById(R.id.imageView19).performClick();
			assertEquals(shown, detail.findViewById(R.id.textView2).getVisibility());
		}

		// User 1 already follows cafe 2, so the first click unfollows and the second follows
		// again.
		detail.findViewById(R.id.like).performClick();
		untilToast("You no longer follow " + RAVI);
		assertFalse(follows());
		detail.findViewById(R.id.like).performClick();
		untilToast("You follow " + RAVI);
		assertTrue(follows());

		detail.findViewById(R.id.revi).performClick();
		View review = popup();
		review.findViewById(R.id.submit_button).performClick();
		// An empty review is refused by a toast on the spot.
		assertEquals("Please Enter Your Review", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.rate_and_review_ratingbar1)).setRating(4);
		((EditText) review.findViewById(R.id.review_edittext)).setText("Crisp dosa, kind service");
		// The thread holds the store's monitor, which keeps the server from answering, until
		// tapped is released or 3 s pass; held makes sure the lock is taken before the tap. If the
		// submit waited on the server, the click would only return after the thread had ended, and
		// isAlive would be false.
		CountDownLatch held = new CountDownLatch(1), tapped = new CountDownLatch(1);
		Thread busy = new Thread(() -> { // the server answers nothing until the tap returns (3 s at most)
			synchronized (store) {
				held.countDown();
				try { tapped.await(3, TimeUnit.SECONDS); } catch (InterruptedException e) { }
			}
		});
		busy.start();
		held.await();
		review.findViewById(R.id.submit_button).performClick();
		assertTrue("the tap waited for the server", busy.isAlive());
		tapped.countDown();
		untilToast("Thank you for reviewing " + RAVI);
		JSONObject stored = store.find("reviews", "description", "Crisp dosa, kind service");
		// The review is stored for user 1 and cafe 2, with the rating as a float, 4.0.
		assertEquals("1 2 4.0", stored.get("user_id") + " " + stored.get("cafe_id") + " " + stored.get("rate"));

		shadowOf(app).clearNextStartedActivities();
		detail.findViewById(R.id.sharecafefromheader).performClick();
		// The click starts a chooser whose EXTRA_INTENT carries the share intent holding the cafe
		// link.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(TestServer.server.url() + "/cafe-detail-view-json?cafeid=2", share.getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.imageView13).performClick();
		assertEquals("2", next(Contact_form_Activity.class).getIntent().getStringExtra("cafe_id"));
	}

	@Test
	public void dishDetailShowsAddOnsAddsFavouriteViewsMoreAndContinuesToContact() throws Exception {
		// A new user means the favourites lookup by user_id can only find the row this test adds.
		String user = newUser();
		at("12.9719", "77.6412", user);
		ListView dishes = list(home("DISHES"), 3);
		shadowOf(app).clearNextStartedActivities();
		shadowOf(dishes).performItemClick(shadowOf(dishes).findIndexOfItemContainingText("Veg Thali"));
		DishDetailView detail = next(DishDetailView.class);
		assertEquals(RAVI + " 120 4.0/5", text(detail, R.id.dishcfename) + " " + text(detail, R.id.ruppee_dishdetail) + " " + text(detail, R.id.exp_tag));
		// The add-on list is taken before another dish's detail opens, so the check below reads
		// this screen's list.
		ListView addons = detail.findViewById(android.R.id.list);
		shadowOf(dishes).performItemClick(shadowOf(dishes).findIndexOfItemContainingText("Masala Dosa"));
		next(DishDetailView.class); // another dish's detail opens over this one, which keeps its own dish
		assertEquals("Extra Rice 20 100 g", row(addons, 0, R.id.addon_itm1) + " " + row(addons, 0, R.id.addon_price1) + " " + row(addons, 0, R.id.addon_qty1));

		detail.findViewById(R.id.fav).performClick();
		started(Favourite.class);
		untilToast("Veg Thali is now in your favourites");
		JSONObject fav = store.find("favourites", "user_id", user);
		// The favourite is stored for cafe 2 and dish 2.
		assertEquals("2 2", fav.get("cafe_id") + " " + fav.get("dish_id"));

		detail.findViewById(R.id.viewmore).performClick();
		ListView more = next(MyCart_AddMoreDishes.class).findViewById(R.id.dishlist);
		TestServer.until(() -> more.getAdapter() != null && more.getAdapter().getCount() >= 3);
		assertEquals("Veg Thali Bengaluru,Indiranagar Rs.", row(more, 0, R.id.txtname) + " " + row(more, 0, R.id.dishcfename) + " " + row(more, 0, R.id.r));

		detail.findViewById(R.id.imageview12).performClick();
		// The popup's continue button leads to the contact form for cafe 2.
		popup().findViewById(R.id.gps_conti).performClick();
		assertEquals("2", next(Contact_form_Activity.class).getIntent().getStringExtra("cafe_id"));
	}

	@Test
	public void contactFormFromARowIsPrefilledChecksAndSendsTheMessage() throws Exception {
		ListView cafes = list(home("DISCOVER"), 1);
		shadowOf(app).clearNextStartedActivities();
		cafes.getAdapter().getView(0, null, cafes).findViewById(R.id.callo).performClick();
		Contact_form_Activity form = next(Contact_form_Activity.class);
		EditText name = form.findViewById(R.id.name_edittext), message = form.findViewById(R.id.message_edittext);
		JSONObject asha = store.user("1");
		// The name and phone fields are filled from user 1's record, and the test waits for the
		// name to arrive.
		TestServer.until(() -> name.getText().toString().equals(asha.optString("fullname")));
		assertEquals(asha.optString("phoneno"), text(form, R.id.phone_number_edittext));
		assertEquals("To : " + RAVI, text(form, R.id.cafename));
		form.findViewById(R.id.bas_submit).performClick();
		assertEquals("This field is required", String.valueOf(message.getError()));
		name.setText("Asha 1");
		form.findViewById(R.id.bas_submit).performClick();
		// A name with a digit is refused even though the message field is now filled.
		assertEquals("Please enter a valid name (letters only)", String.valueOf(name.getError()));
		name.setText("Asha Rao");
		// nanoTime makes the text unique, so the lookup below matches only this message.
		String text = "Lunch for six on Friday? " + System.nanoTime();
		message.setText(text);
		TestServer.down(() -> { // a message that gets no reply stays in the open form
			form.findViewById(R.id.bas_submit).performClick();
			untilToast(form.getString(R.string.error_server_problem));
			assertFalse(form.isFinishing());
			assertEquals(text, message.getText().toString());
		});
		// The store is read again from the running server before the lookup of the resent message.
		store = TestServer.server.store();
		form.findViewById(R.id.bas_submit).performClick();
		// Only a successful send closes the form.
		TestServer.until(form::isFinishing);
		assertEquals("Your message has been sent to " + RAVI, ShadowToast.getTextOfLatestToast());
		JSONObject sent = store.find("messages", "message", text);
		assertEquals("1 2", sent.get("user_id") + " " + sent.get("cafe_id"));
	}
}
