/*
 * Drives the owner's screens under Robolectric against the test server and checks both what the
 * screens show and what the server's store holds afterward. Each test signs a new user in through
 * shared preferences. It may first set up a cafe and dishes by posting straight to the server, as
 * the app would, and then opens screens and works them by clicking, typing and picking spinner
 * items. A camera request is answered by writing the PNG bytes to the file the app names in
 * EXTRA_OUTPUT, which needs the MediaScan provider that setUp registers. Most tests end by
 * repeating a step inside TestServer.down to check the error path.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.tellazo.watscooking.server.Store;

/** The cafe owner: set up a cafe, add dishes, list and schedule them. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {
	/** A 1x1 PNG: what the test's camera writes. */
	private static final byte[] PHOTO = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
	/**
	 * The server's data store, fetched again in setUp before every test and read by the helpers
	 * and assertions to check what the app saved.
	 */
	private Store store;

	/**
	 * The media provider's file scan, which Android runs on a camera intent's file Uri for apps targeting
	 * SDK < 30; Robolectric has none. It answers with the file's own Uri, which the camera then writes to.
	 */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Only call is answered; every other provider method returns null or 0, so a query or
			// insert through this provider finds and changes nothing.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		// Registered before each test so the app's camera request can resolve a file Uri through
		// the media authority.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		store = TestServer.start().store();
	}

	/** A new user, signed in; with a cafe of that name, set up through the server far from the seed places, if given. */
	private String signedIn(String name, String cafe) throws Exception {
		// The nanoTime suffix gives every call its own email, so signing in several users, in one
		// test or across tests, never repeats one.
		String id = store.addUser(name, "owner" + System.nanoTime() + "@example.com", "pw1234", "India", "Bengaluru").getString("id");
		// The far-off position keeps this cafe away from the places other tests search near, and
		// the posted photo becomes the cafe's logo.
		if (cafe != null)
			post("/mycafe-setup-json?cafeid=" + id + "&cafename=" + Uri.encode(cafe) + "&area=Far&lat=-45.0&long=170.0", PHOTO);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
		// Clearing first drops any user or location a previous test stored. The location set here
		// is what the cafe form shows in its address field and later geocodes.
		prefs.edit().clear().putString("idUSER", id).putString("idLOCATION", "Koramangala,Bengaluru").commit();
		return id;
	}

	/** A dish added to the owner's cafe through the server; returns its id. */
	private String dish(String owner, String name) throws Exception {
		post("/add-dish-json?userid=" + owner + "&dishname=" + Uri.encode(name) + "&price=80&currency=INR", PHOTO);
		// The dish is looked up by its name, so each test gives its dishes names no other dish
		// uses.
		return store.find("dishes", "dish_name", name).getString("dish_id");
	}

	/** The first reply row of a POST with the photo (if any) as the multipart part "image", as the app sends it. */
	private static JSONObject post(String pathAndQuery, byte[] photo) throws Exception {
		HttpPost post = new HttpPost(TestServer.server.url() + pathAndQuery);
		MultipartEntity body = new MultipartEntity();
		if (photo != null)
			body.addPart("image", new ByteArrayBody(photo, "photo.png"));
		post.setEntity(body);
		// The reply must be a JSON array; org.json throws JSONException on anything else, and only
		// its first object is returned.
		return new JSONArray(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity())).getJSONObject(0);
	}

	/** Empties the server's lists of those names. */
	private void empty(String... lists) throws Exception {
		// This loop ends only because removing from the array that store.list returns empties the
		// server's own list.
		for (String list : lists)
			while (store.list(list).length() > 0)
				store.list(list).remove(0);
	}

	private static void click(Activity activity, int... ids) {
		for (int id : ids)
			activity.findViewById(id).performClick();
	}

	/** Taps the photo view and answers the camera intent as a camera would: the picture in EXTRA_OUTPUT. */
	private static void takePhoto(Activity activity, int view) throws Exception {
		click(activity, view);
		// This takes the started camera intent off the queue, so a later wait for a started
		// activity does not see it again.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera given EXTRA_OUTPUT writes the picture to that file and returns no data, so the
		// result below carries a null intent.
		Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PHOTO);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The latest dialog once it is not a progress dialog. */
	private static AlertDialog alert() throws InterruptedException {
		// ProgressDialog is itself an AlertDialog, so while a request is running the latest dialog
		// can be the spinner. The wait lasts until a real alert replaces it.
		TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void setUpMyCafeWithPhotoThenMoveItOnTheMap() throws Exception {
		String id = signedIn("Nila Menon", null);
		CreateMyCafe form = open(CreateMyCafe.class, new Intent());
		assertEquals("Koramangala,Bengaluru", text(form, R.id.addresscfe));
		type(form, R.id.catchycafe, "Nila's Kitchen");
		type(form, R.id.cfewebaddr, "7 Double Road, Indiranagar");
		type(form, R.id.phone, "9845099999");
		type(form, R.id.countrycfe, "India");
		type(form, R.id.citycfe, "Bengaluru");
		type(form, R.id.pincfe, "560038");
		type(form, R.id.abtcfe, "Kerala meals");
		click(form, R.id.vegcfe, R.id.homemadecfe, R.id.tkeawaycfe, R.id.hmedelcfe);
		select(form.findViewById(R.id.cusinecfe), "North Indian");
		// Saving with no photo taken is refused with a toast before anything is sent.
		click(form, R.id.savecfesett);
		assertEquals("please choose photo", toast());

		takePhoto(form, R.id.imagepicker);
		click(form, R.id.savecfesett);
		AlertDialog saved = alert();
		assertEquals("Data Updated Successfully", shadowOf(saved).getMessage());
		JSONObject cafe = store.find("cafes", "user_id", id);
		assertEquals("Nila's Kitchen", cafe.getString("cafe_name"));
		// The address field held "Koramangala,Bengaluru", which the test geocoder matches to
		// Koramangala at 12.9352, so that becomes the saved latitude.
		assertEquals("12.9352", cafe.getString("lat"));
		assertEquals("North Indian", cafe.getString("expert"));
		// Of the four options clicked, only the take-away and home-delivery choices are stored, in
		// that order and joined by a comma.
		assertEquals("Take Away,Home Delivery", cafe.getString("Delivery"));
		assertArrayEquals(PHOTO, store.image(cafe.getString("logo")));
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("createmycafe", started(AddmoredishesActivity.class).getStringExtra("schedule"));

		// With the cuisine list emptied, the settings form has no cuisine to pick, so the next
		// save stores an empty speciality, as checked at the end.
		empty("cuisines");
		CreateMyCafe settings = open(CreateMyCafe.class, new Intent());
		// The settings form fills in from the server after it opens, so the test waits for the
		// cafe name before typing over the address.
		TestServer.until(() -> text(settings, R.id.catchycafe).length() > 0);
		type(settings, R.id.addresscfe, "Indiranagar");
		click(settings, R.id.findinmap_button);
		MyActivity place = next(MyActivity.class);
		assertFalse(place.findViewById(R.id.btn_list).isShown());
		// Geocoding "Indiranagar" matches only that place, whose address line "Indiranagar,
		// Bengaluru" fills the location field.
		TestServer.until(() -> text(place, R.id.et_location).equals("Indiranagar, Bengaluru"));
		click(place, R.id.btn_find);
		CreateMyCafe moved = next(CreateMyCafe.class);
		TestServer.until(() -> text(moved, R.id.catchycafe).length() > 0);
		assertEquals("Nila's Kitchen", text(moved, R.id.catchycafe));
		assertEquals("Indiranagar, Bengaluru", text(moved, R.id.addresscfe));
		click(moved, R.id.vegcfe, R.id.homemadecfe, R.id.tkeawaycfe);
		takePhoto(moved, R.id.imagepicker);
		click(moved, R.id.savecfesett);
		assertEquals("Data Updated Successfully", shadowOf(alert()).getMessage());
		assertEquals("", store.find("cafes", "user_id", id).getString("expert"));
		// The same save is repeated with the server unreachable and must end in an error dialog,
		// not a success.
		TestServer.down(() -> {
			click(moved, R.id.savecfesett);
			assertTrue(String.valueOf(shadowOf(alert()).getMessage()).startsWith("Error occurred!"));
		});
	}

	/** Adds an add-on through the add-on panel: name, price and quantity. */
	private static void addOn(Activity screen, String name, String price, String quantity) throws InterruptedException {
		click(screen, R.id.addon_button_parant);
		type(screen, R.id.addon_edittext, name);
		type(screen, R.id.addon_price_edittext, price);
		select(screen.findViewById(R.id.spinner_addon), quantity);
		click(screen, R.id.btn_addon);
	}

	@Test
	public void addADishWithPhotoAddOnsAndTags() throws Exception {
		String id = signedIn("Kavya Pillai", "Kavya's Kitchen");
		// The cuisine, festival-offer and currency lists are emptied before the screen opens and
		// loads them.
		empty("cuisines", "festival_offers", "currencies");
		AddmoredishesActivity screen = open(AddmoredishesActivity.class, new Intent().putExtra("schedule", "Dummy"));
		assertTrue(toast().startsWith("No dishes in Kavya's Kitchen yet"));
		click(screen, R.id.addmore);
		type(screen, R.id.dshnmemycafe, "Appam Stew");
		type(screen, R.id.pricemycfe, "90");
		type(screen, R.id.servecafe, "2");
		type(screen, R.id.quancfe, "3 appams");
		type(screen, R.id.descripcfe, "Lace appams with vegetable stew");
		select(screen.findViewById(R.id.spinner_dish_category), "Tiffin");
		addOn(screen, "Extra Stew", "30", "100 g");
		addOn(screen, "Banana Chips", "15", "1 piece");
		addOn(screen, "Payasam", "25", "50 g");
		ListView addons = screen.findViewById(R.id.list_view_addmore_dishes);
		// This deletes row 1, "Banana Chips", leaving "Extra Stew" and "Payasam". That is why the
		// second saved add-on below has price 25.
		addons.getAdapter().getView(1, null, addons).findViewById(R.id.deleteimg_addon).performClick();
		assertEquals(2, addons.getAdapter().getCount());

		click(screen, R.id.addon_tag_edittext);
		AlertDialog tags = alert();
		// Tag items 0 and 3 are picked, and the field shows them as "Spicy,Jain".
		shadowOf(tags.getListView()).performItemClick(0);
		shadowOf(tags.getListView()).performItemClick(3);
		tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> text(screen, R.id.addon_tag_edittext).equals("Spicy,Jain"));

		// The first submit has no veg or non-veg choice and is refused with a toast. The photo is
		// taken only after that, for the second submit.
		click(screen, R.id.sbtcafe);
		assertEquals("Please select veg or non veg", toast());
		click(screen, R.id.vegmycafe);
		takePhoto(screen, R.id.uploadcfe);
		click(screen, R.id.sbtcafe);
		AlertDialog done = alert();
		assertEquals("Data Updated Successfully", shadowOf(done).getMessage());
		JSONObject dish = store.find("dishes", "dish_name", "Appam Stew");
		assertEquals(id, dish.getString("cafe_id"));
		// The "Tiffin" category picked earlier is saved as category id "3".
		assertEquals("3", dish.getString("category_id"));
		assertEquals("Spicy,Jain", dish.getString("tags"));
		JSONArray extras = dish.getJSONArray("extra_addon");
		assertEquals(2, extras.length());
		assertEquals("Extra Stew", extras.getJSONObject(0).getString("extra_addon_items"));
		assertEquals("100 g", extras.getJSONObject(0).getString("extra_addon_qty"));
		assertEquals("25", extras.getJSONObject(1).getString("extra_addon_price"));
		assertArrayEquals(PHOTO, store.image(dish.getString("image")));
		assertEquals("Appam Stew", get("/my-cafe-manage-json?userid=" + id).getJSONObject(0).getString("dishname"));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(OrderReceived.class);
		TestServer.down(() -> {
			click(screen, R.id.sbtcafe);
			AlertDialog failed = alert();
			assertEquals("Error!!", String.valueOf(shadowOf(failed).getTitle()));
			assertTrue(String.valueOf(shadowOf(failed).getMessage()).startsWith("Error occurred!"));
			// The toast is cleared so that toast() waits for the one the reopened screen shows
			// when its load fails.
			ShadowToast.reset();
			open(AddmoredishesActivity.class, new Intent().putExtra("schedule", "Dummy"));
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_server_problem), toast());
		});
	}

	/** The signed-in owner's dish list once its rows are in. */
	private static ListView myDishes() throws InterruptedException {
		AddmoredishesActivity screen = open(AddmoredishesActivity.class, new Intent().putExtra("schedule", "Dummy"));
		ListView list = screen.findViewById(R.id.create_My_cafe_list_all_listview);
		// The adapter is set only after the dish rows arrive from the server, so a non-null
		// adapter means the list is loaded.
		TestServer.until(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void myDishesListsTheOwnersDishes() throws Exception {
		String id = signedIn("Ramesh Nair", "Ramesh's Mess");
		String dishId = dish(id, "Puttu Kadala");
		// One favourite row naming this cafe and dish is what makes the row's favourite count read
		// "1".
		store.list("favourites").put(new JSONObject().put("user_id", "1").put("cafe_id", id).put("dish_id", dishId));
		ListView list = myDishes();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Puttu Kadala", text(row, R.id.addmre_dishname));
		// Dishes posted by dish() cost 80 in INR, which the row shows as "Rs. 80".
		assertEquals("Rs. 80", text(row, R.id.addmr_price));
		assertEquals("On Request", text(row, R.id.addmre_avail));
		assertEquals("1", text(row, R.id.favnos));

		// Ten more dishes make eleven rows, enough that row 10 sits far below row 0 and exercises
		// view reuse.
		for (int i = 1; i <= 10; i++)
			store.list("dishes").put(new JSONObject().put("dish_id", store.nextId("dishes", "dish_id")).put("cafe_id", id)
					.put("dish_name", "Dish " + i).put("image", "dish" + i + ".png"));
		ListView more = myDishes();
		// Row 0 is built fresh and kept, so it can be passed back as the recycled view for row 10.
		View recycled = more.getAdapter().getView(0, null, more);
		ImageView image = recycled.findViewById(R.id.addmoredish_getlist_images);
		Supplier<Bitmap> shown = () -> image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
		BooleanSupplier loaded = () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley hands an image over 100 ms after it is read
			return shown.get() != null;
		};
		TestServer.until(loaded);
		// Reusing row 0's view for row 10 must clear the old picture at once, not show row 0's
		// image until the new one arrives.
		more.getAdapter().getView(10, recycled, more); // a row off screen: its image is not loaded yet
		assertNull(shown.get());
		TestServer.until(loaded);
	}

	@Test
	public void scheduleADishForTodaysMenu() throws Exception {
		String dishId = dish(signedIn("Fathima Beevi", "Fathima's Kitchen"), "Malabar Biryani");
		ListView list = myDishes();
		list.getAdapter().getView(0, null, list).findViewById(R.id.changesch).performClick();
		Intent change = started(AddmoredishesActivity.class);
		assertEquals(dishId, change.getStringExtra("dishid"));
		AddmoredishesActivity plan = open(AddmoredishesActivity.class, change);
		// This picks today's menu, lunch, and Monday and Friday; the toast below lists them as
		// "Lunch (Mon,Fri)".
		click(plan, R.id.radiotodays_menu, R.id.lunchtime, R.id.monday, R.id.friday);
		select(plan.findViewById(R.id.spin_hours1), "4");
		select(plan.findViewById(R.id.spin_hotdeals), "10% Off");
		type(plan, R.id.minnumbers, "2");
		type(plan, R.id.maxnumbers, "10");
		click(plan, R.id.schedule_submit);
		assertEquals("Malabar Biryani is now available for Lunch (Mon,Fri)", toast());
		// After a successful schedule, the app reopens the dish screen with an empty "schedule"
		// extra.
		assertEquals("", started(AddmoredishesActivity.class).getStringExtra("schedule"));
		JSONObject dish = store.find("dishes", "dish_id", dishId);
		assertEquals("lunch", dish.getString("meal"));
		assertEquals("4 hours ahead", dish.getString("order_until"));
		// The "10% Off" hot deal is stored as "1".
		assertEquals("1", dish.getString("hotdeal"));
		JSONObject cafe = store.find("cafes", "cafe_id", dish.getString("cafe_id"));
		// Searching for lunch within 3 km of the cafe's own position must now find the dish.
		assertTrue(names(get("/lunch-location-json?lat=" + cafe.getString("lat") + "&long=" + cafe.getString("long")
				+ "&kms=3&fromlimit=0&countlimit=50&category_id=0"), "dish_name").contains("Malabar Biryani"));
		ShadowToast.reset();
		TestServer.down(() -> {
			click(plan, R.id.schedule_submit);
			assertEquals("Error in changing the schedule..Please Try Again", toast());
		});
	}

	@Test
	public void aDishIsScheduledForTodaysMenuOnlyWithAMealTime() throws Exception {
		String mine = dish(signedIn("Joseph Kurian", "Joseph's Bakes"), "Plum Cake");
		AddmoredishesActivity plan = open(AddmoredishesActivity.class, new Intent().putExtra("schedule", "schedule").putExtra("dishid", mine));
		// Today's menu and a day are chosen but no meal time, so submitting must fail.
		click(plan, R.id.radiotodays_menu, R.id.monday);
		// The clicks' queued main-thread work is run before submitting.
		ShadowLooper.idleMainLooper();
		click(plan, R.id.schedule_submit);
		// The first toast names the missing time. After clearing it, a second toast reports the
		// failed schedule change.
		assertEquals("Select Available Time", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertEquals("Error in changing the schedule..Please Try Again", toast());
		// The refused schedule leaves the dish's availability at its default, "On Request".
		assertEquals("On Request", store.find("dishes", "dish_id", mine).getString("available_for"));
	}
}
