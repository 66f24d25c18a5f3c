/*
 * Tests the signed-in user's order screens against TestServer's Store, seeding favourites and
 * orders straight into its lists. The screens driven are Favourite, OrderPlaced and OrderReceived,
 * then the order details, message and cancel screens, the three checkout screens and the location
 * history. signIn creates a fresh user with a random email and stores its id under
 * Constants.MyPREFERENCES idUSER, so each test sees only the rows it seeds. Screens load their
 * lists by request, so tests wait with TestServer.until for an adapter before using row, which
 * lays the list out so its rows exist.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tellazo.watscooking.DB.DBQueryHelper;
import com.tellazo.watscooking.server.Store;
import com.tellazo.watscooking.webservice.Constants;

/** Favourites, orders placed and received, order details/message/cancel, checkout screens, location history. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	Store store;
	Context app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		store = TestServer.server.store();
		app = RuntimeEnvironment.getApplication();
	}

	/** A fresh user, signed in as LoginPage does (prefs WHAT_COOKING idUSER). */
	String signIn() throws Exception {
		// The random email keeps users apart across tests. The address, pincode and phone are what
		// the checkout summary later shows.
		JSONObject u = store.addUser("Test Eater", "eater-" + UUID.randomUUID() + "@example.com", "pw", "India", "Bengaluru")
				.put("address", "7 Lake View").put("pincode", "560034").put("phoneno", "9000000001");
		// The id the store assigned becomes the signed-in user, as it would after a real sign-in.
		app.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("idUSER", u.getString("id")).commit();
		return u.getString("id");
	}

	/** Stores an order with items given as name, price, portions triples, and returns its id. */
	String order(String user, String cafe, String status, String delivery, int donation, String... items) throws Exception {
		// Keeps the first 8 characters of a random UUID, so ids from different tests do not
		// collide.
		String id = "OR-T-" + UUID.randomUUID().toString().substring(0, 8);
		JSONArray a = new JSONArray();
		// items is read three at a time as name, price and portions. A count that is not a
		// multiple of three indexes past the end.
		for (int i = 0; i < items.length; i += 3)
			a.put(new JSONObject().put("dish_id", "1").put("item", items[i]).put("price", items[i + 1]).put("portions", items[i + 2]));
		// Every order gets the same dates, address and phone. Its status, active or past, decides
		// which list shows it.
		store.list("orders").put(new JSONObject().put("orderid", id).put("user_id", user).put("cafe_id", cafe)
				.put("orderdate", "2015-10-01").put("deliverydate", "2015-10-02").put("status", status)
				.put("delivery", delivery).put("donation", String.valueOf(donation)).put("deliveryaddress", "7 Lake View")
				.put("city", "Bengaluru").put("pincode", "560034").put("phone", "9000000001").put("message", "").put("items", a));
		return id;
	}

	void favourite(String user, String cafe, String dish) throws Exception {
		store.list("favourites").put(new JSONObject().put("user_id", user).put("cafe_id", cafe).put("dish_id", dish));
	}

	/** Lays the list out so that its rows exist, and returns row i. */
	static View row(ListView list, int i) {
		// Exact 480 by 1600 specs give the rows a definite size. getChildAt counts only views on
		// screen, so i is a visible position, and an expanded group's child is the next index.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list.getChildAt(i);
	}

	@Test
	public void favouritesListContactAndDelete() throws Exception {
		String user = signIn();
		String other = "u-" + UUID.randomUUID();
		// Another user's favourite for the same cafe and dish must not show, so the list holds
		// only the signed-in user's two.
		favourite(user, "3", "4");
		favourite(user, "4", "7");
		favourite(other, "4", "7");
		Favourite screen = open(Favourite.class, new Intent());
		ListView list = screen.getListView();
		TestServer.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Chicken Biryani", text(first, R.id.txtname));
		assertEquals("Meena's Biryani House", text(first, R.id.txtcafename));

		// The add-to-cart button opens a popup whose continue button starts the contact form for
		// that row's cafe, 3.
		first.findViewById(R.id.fav_addtocart).performClick();
		popup().findViewById(R.id.gps_conti).performClick();
		Intent contact = started(Contact_form_Activity.class);
		assertEquals("3", contact.getStringExtra("cafe_id"));
		assertEquals("Meena's Biryani House", contact.getStringExtra("cafe_name"));

		// Deleting row 1 finishes the screen. Only that favourite is removed, so the server then
		// lists just row 0's dish.
		row(list, 1).findViewById(R.id.fav_delete).performClick();
		TestServer.until(screen::isFinishing);
		assertEquals("Removed from your favourites", toast());
		JSONArray left = get("/my-page-favorites-json.html?userid=" + user);
		assertEquals(1, left.length());
		assertEquals("Chicken Biryani", left.getJSONObject(0).getString("dish_name")); // the tapped row only
	}

	@Test
	public void favouritesNeedASignedInUser() throws Exception {
		// With no idUSER the screen shows a toast and sets no adapter.
		app.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().remove("idUSER").commit();
		Favourite screen = open(Favourite.class, new Intent());
		assertEquals("User id is missing please signin", toast());
		assertEquals(null, screen.getListView().getAdapter());
	}

	@Test
	public void ordersPlacedListsTheSignedInUsersActiveOrders() throws Exception {
		String user = signIn();
		// Only the active order is listed. The row joins its item names with ", " and shows
		// portions summed: 2 + 1 = 3.
		String active = order(user, "2", "active", "Take Away", 0, "Veg Thali", "120", "2", "Curd Rice", "70", "1");
		order(user, "3", "past", "Take Away", 0, "Veg Biryani", "150", "1");
		OrderPlaced screen = open(OrderPlaced.class, new Intent());
		ListView list = screen.getListView();
		TestServer.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals(active, text(first, R.id.ordernoplaced));
		assertEquals("Veg Thali, Curd Rice", text(first, R.id.homemade));
		assertEquals("3", text(first, R.id.noof));
	}

	@Test
	public void orderMenuOpensDetailsMessageAndCancelOfThatOrder() throws Exception {
		String user = signIn();
		// Home delivery with one donated meal, so the details screen has charges to add.
		String id = order(user, "2", "active", "Home Delivery", 1, "Veg Thali", "120", "2", "Masala Dosa", "60", "1");
		OrderPlaced orders = open(OrderPlaced.class, new Intent());
		ListView list = orders.getListView();
		TestServer.until(() -> list.getAdapter() != null);
		View menu = row(list, 0).findViewById(R.id.popupbtn);
		List<Intent> started = new ArrayList<>();
		for (int entry : new int[] {R.id.view, R.id.mail, R.id.ordel}) {
			menu.performClick(); // reopening the menu after an entry was used must work
			popup().findViewById(entry).performClick();
			started.add(started());
		}
		// The three menu entries open details, message and cancel in that order, and each carries
		// the order id as orderno.
		assertEquals(Arrays.asList(OrderDetails.class.getName(), OrderPlacedMessage.class.getName(), OrderPlacedCancel.class.getName()),
				started.stream().map(i -> i.getComponent().getClassName()).toList());
		for (Intent i : started)
			assertEquals(id, i.getStringExtra("orderno"));

		// Details is opened with the intent the menu built, and its views are read through the
		// decor view.
		View details = open(OrderDetails.class, started.get(0)).getWindow().getDecorView();
		ListView dishes = details.findViewById(R.id.orderdishes);
		TestServer.until(() -> dishes.getAdapter() != null);
		assertEquals(id, text(details, R.id.orderidplaced));
		// Home delivery costs 100 and each donated meal 50.
		assertEquals("100", text(details, R.id.takeawayrupee));
		assertEquals("50", text(details, R.id.donateameal));
		assertEquals("450", text(details, R.id.amount)); // 240 + 60 + 100 + 50
		assertEquals(2, dishes.getAdapter().getCount());
		assertEquals("Veg Thali", text(row(dishes, 0), R.id.hybiryani));
		// A dish row's total is price times portions: 120 × 2 = 240.
		assertEquals("240", text(row(dishes, 0), R.id.totalorderconfirm));
		assertEquals("Masala Dosa", text(row(dishes, 1), R.id.hybiryani));

		OrderPlacedMessage message = open(OrderPlacedMessage.class, started.get(1));
		// An empty message is refused with a toast.
		message.findViewById(R.id.submit_message_orderplaced).performClick();
		untilToast("Please write a message");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // a failed send stays on its screen
		((TextView) message.findViewById(R.id.txtmessage)).setText("Ring twice & wait");
		message.findViewById(R.id.submit_message_orderplaced).performClick();
		// The sent text is stored on the order, and the screen returns to OrderPlaced.
		untilToast("Your message on order " + id + " has been sent");
		started(OrderPlaced.class);
		assertEquals("Ring twice & wait", store.find("orders", "orderid", id).getString("message"));

		OrderPlacedCancel cancel = open(OrderPlacedCancel.class, started.get(2));
		((TextView) cancel.findViewById(R.id.txtmessage)).setText("Plans changed");
		cancel.findViewById(R.id.submit_message_orderplaced).performClick();
		// Cancel starts OrderPlaced, and then its toast is awaited.
		started(OrderPlaced.class);
		untilToast("Order " + id + " has been cancelled");
		// Cancelling moves the order to past.
		assertEquals("past", store.find("orders", "orderid", id).getString("status"));
		// A second cancel from the same screen is refused because the order is no longer active,
		// and nothing starts.
		cancel.findViewById(R.id.submit_message_orderplaced).performClick();
		untilToast("Order " + id + " is no longer active");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void orderMenuOpenedBeforeScrollingClosesWhenAnotherOpens() throws Exception {
		String user = signIn();
		// Four orders make the list longer than the short layout used below, so it must scroll.
		for (int i = 0; i < 4; i++)
			order(user, "2", "active", "Take Away", 0, "Veg Thali", "120", "1");
		ListView list = open(OrderPlaced.class, new Intent()).getListView();
		TestServer.until(() -> list.getAdapter() != null);
		// The first row's menu is left open while the list scrolls to row 3 and is laid out 100
		// high. Child 0 is then a newly built row, and opening its menu must close the first
		// popup.
		row(list, 0).findViewById(R.id.popupbtn).performClick();
		PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		list.setSelection(3); // scrolling builds the rows coming into view
		list.layout(0, 0, 480, 100);
		list.getChildAt(0).findViewById(R.id.popupbtn).performClick();
		assertFalse(first.isShowing());
	}

	@Test
	public void ordersReceivedListsTheOwnersCafeOrdersByTab() throws Exception {
		String owner = signIn(); // an owner's cafe id is the owner's user id
		// Two orders from user 1 go to the owner's cafe, one active and one past, plus an order to
		// cafe 2 that must not show.
		String active = order("1", owner, "active", "Take Away", 0, "Curd Rice", "70", "2");
		String past = order("1", owner, "past", "Take Away", 0, "Veg Thali", "120", "1");
		order("1", "2", "active", "Take Away", 0, "Masala Dosa", "60", "1");
		OrderReceived screen = open(OrderReceived.class, new Intent());
		ExpandableListView list = screen.findViewById(R.id.lvExp);
		TestServer.until(() -> list.getExpandableListAdapter() != null);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		View group = row(list, 0);
		assertEquals(active, text(group, R.id.orderno));
		assertEquals("Curd Rice", text(group, R.id.dishname));
		// Tapping the group expands it, and its child, at row index 1, shows the delivery details.
		list.performItemClick(group, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		View child = row(list, 1);
		assertEquals("Delivery Address Asha Rao 7 Lake View 560034 Ph no : 9000000001", text(child, R.id.deliverylabel) + " "
				+ text(child, R.id.nameofperson) + " " + text(child, R.id.deliveryaddress) + " " + text(child, R.id.deliverypin) + " " + text(child, R.id.deliveryphone));

		// The past tab sets a new adapter. Waiting for a different adapter object avoids reading
		// the old active list.
		Object activeAdapter = list.getExpandableListAdapter();
		screen.findViewById(R.id.past).performClick();
		TestServer.until(() -> list.getExpandableListAdapter() != activeAdapter);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(past, text(row(list, 0), R.id.orderno));
	}

	@Test
	public void checkoutTotalsThenLoadsDetailsThenShowsSummary() throws Exception {
		signIn();
		// catValues holds the line totals passed from screen to screen, and 240 + 60 gives the
		// starting total of 300.
		Intent start = new Intent(app, ConfirmOrder.class)
				.putIntegerArrayListExtra("catValues", new ArrayList<>(Arrays.asList(240, 60)))
				.putStringArrayListExtra("dishes", new ArrayList<>(Arrays.asList("Veg Thali x2", "Masala Dosa")))
				.putStringArrayListExtra("prices", new ArrayList<>(Arrays.asList("240", "60")))
				.putExtra("date", "2015-10-02").putExtra("time", "12:30 PM");
		ConfirmOrder options = open(ConfirmOrder.class, start);
		TextView total = options.findViewById(R.id.txt_total);
		assertEquals("300", total.getText().toString());
		// Home delivery adds 100.
		options.findViewById(R.id.radio_home_del).performClick();
		assertEquals("400", total.getText().toString());
		// These clicks leave the total 50 above the delivery total, that is one donated meal: 400
		// + 50 = 450.
		options.findViewById(R.id.checkBox_donate).performClick();
		options.findViewById(R.id.donate_plus).performClick();
		options.findViewById(R.id.donate_plus).performClick();
		options.findViewById(R.id.donate_minus).performClick();
		assertEquals("450", total.getText().toString());
		options.findViewById(R.id.tur_submit).performClick();
		Intent next = started();
		// catValues is passed on unchanged.
		assertEquals(Arrays.asList(240, 60), next.getIntegerArrayListExtra("catValues"));

		PersonalDetails details = open(PersonalDetails.class, next);
		TextView name = details.findViewById(R.id.edu_fname1);
		// PersonalDetails fills the name from the server for the signed-in user.
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("Test Eater", name.getText().toString());
		details.findViewById(R.id.btn_proceed).performClick();
		next = started();
		assertEquals(Arrays.asList(240, 60), next.getIntegerArrayListExtra("catValues"));

		PlaceConfirmOrder summary = open(PlaceConfirmOrder.class, next);
		assertEquals("Test Eater", text(summary, R.id.textView4));
		// Address, city and pincode are joined with no separator.
		assertEquals("7 Lake ViewBengaluru560034", text(summary, R.id.textView5));
		assertEquals("2015-10-02 12:30 PM", text(summary, R.id.textView11));
		assertEquals("Home delivery", text(summary, R.id.takeaway));
		assertEquals("450", text(summary, R.id.amount));
		assertEquals(2, summary.getListView().getAdapter().getCount());
	}

	@Test
	public void historyListsThePlacesNearByStored() throws Exception {
		for (String place : new String[] {"Koramangala, Bengaluru", "Adyar, Chennai"}) {
			// Each helper opens for writing, inserts a place and is closed, as NearBy stores a
			// searched place.
			DBQueryHelper db = new DBQueryHelper(app); // as NearBy.saveToDB stores a searched place
			db.opnToWrite();
			db.insert_LOGIN_Details(place);
			db.Close();
		}
		History_Activity screen = open(History_Activity.class, new Intent());
		ListView list = screen.findViewById(R.id.list);
		// Places are listed in the order they were inserted.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Koramangala, Bengaluru", ((TextView) row(list, 0)).getText().toString());
		assertEquals("Adyar, Chennai", ((TextView) row(list, 1)).getText().toString());
	}
}
