/*
 * Drives the three enquiry screens under Robolectric against TestServer. Each test reaches a
 * screen the way a user does, through a category row or a Discover footer button, then fills the
 * form and submits. It then checks the toast, the enquiry the server stored and the screen started
 * next. The helpers lay lists out before tapping and clear the queue of started intents, so the
 * next started screen is the one the tap opened. Tests wrapped in TestServer.down check that a
 * failed submit keeps the typed text and opens nothing.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The enquiry forms: become a seller, regular tiffin service, tell us your requirements. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

	/**
	 * Runs before every test. The "1" stored as idUSER is what the seller test later reads back as
	 * the enquiry's userid.
	 */
	@Before
	public void signedIn() throws Exception {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE).edit()
				.putString("idUSER", "1").commit();
	}

	/**
	 * The application's shadow, whose queue of started intents the helpers clear and read.
	 */
	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/** Opens the categories, taps the given row and starts the screen it opens. */
	private static <T extends Activity> T categoryRow(int position, Class<T> screen) throws Exception {
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ListView list = categories.getListView();
		// A ListView makes no row views until it is measured and laid out. The tall 4000-pixel
		// layout gives low rows such as 8 and 9 a view for performItemClick to tap.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		// Drops the intents started while CategoryActivity was built, so only the one the tap
		// starts is left to check.
		app().clearNextStartedActivities();
		shadowOf(list).performItemClick(position);
		return next(screen);
	}

	/** Opens the Discover tab (the categories' row 0 starts the tabs, Discover first), taps a footer button and starts the screen it opens. */
	private static <T extends Activity> T discoverFooter(int id, Class<T> screen) throws Exception {
		// Row 0 opens HomeActivity, whose tab host runs the Discover screen as a local activity.
		// The class check fails early if another tab came up first.
		HomeActivity home = categoryRow(0, HomeActivity.class);
		Activity cafe = home.getLocalActivityManager().getCurrentActivity();
		assertEquals(Cafe.class, cafe.getClass());
		ListView list = ((Cafe) cafe).getListView();
		// The Cafe list is laid out the same way before its footer button is found through the
		// activity and clicked.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		app().clearNextStartedActivities();
		cafe.findViewById(id).performClick();
		return next(screen);
	}

	/** The stored enquiry with that email, or null. */
	private static JSONObject enquiry(String email) throws Exception {
		// Each test types its own email, so this lookup in TestServer's store finds only that
		// test's enquiry, or null when none was stored.
		return TestServer.server.store().find("enquiries", "email", email);
	}

	/**
	 * Shared by the seller tests, so the same message text can be checked to survive a failed
	 * submit.
	 */
	private static void fillSellerForm(Activity seller) {
		type(seller, R.id.lc_name, "Ravi Kumar");
		type(seller, R.id.editText2, "ravi.seller@example.com");
		type(seller, R.id.editText3, "9876501234");
		type(seller, R.id.editText_address, "4 High Street");
		type(seller, R.id.editText5, "I bake cakes");
	}

	@Test
	public void becomeASellerFromCategoryRow8() throws Exception {
		// Adds a country whose name holds an ampersand, with a single city, to the server's
		// country list. This makes the spinners carry such a name through.
		TestServer.server.store().list("countries").put(new JSONObject().put("country", "Trinidad & Tobago")
				.put("cities", new JSONArray().put("Port of Spain")));
		Activity seller = categoryRow(8, BecomeaSeller.class);
		// Picks that country and city first, then switches to United Kingdom. The stored enquiry
		// must carry the later choice, which means the city list must reload.
		select(seller.findViewById(R.id.spin_country), "Trinidad & Tobago");
		select(seller.findViewById(R.id.spin_city), "Port of Spain");
		select(seller.findViewById(R.id.spin_country), "United Kingdom");
		Spinner city = (Spinner) seller.findViewById(R.id.spin_city);
		// Waits until the city spinner holds the new country's cities, whose first entry is
		// London. Selecting any earlier would pick from the previous country's list.
		TestServer.until(() -> city.getAdapter() != null && city.getAdapter().getItem(0).equals("London"));
		select(city, "Leicester");
		fillSellerForm(seller);
		app().clearNextStartedActivities();
		seller.findViewById(R.id.bas_submit).performClick();
		// The stored enquiry is read only after the thank-you toast shows, since the toast marks
		// the server's reply.
		untilToast("Thank you Ravi Kumar, your seller enquiry has been received");
		JSONObject e = enquiry("ravi.seller@example.com");
		// natureofenquiry 2 marks a seller enquiry. The tiffin request sends 5 and the
		// requirements form sends 1.
		assertEquals("2", e.getString("natureofenquiry"));
		assertEquals("United Kingdom", e.getString("country"));
		assertEquals("Leicester", e.getString("city"));
		assertEquals("1", e.getString("userid"));
		assertEquals("I bake cakes", e.getString("message"));
		// After a successful submit the form opens the category list.
		started(CategoryActivity.class);
	}

	private static void fillTiffinRequest(Activity request) {
		// The tiffin form has its own field ids. The field with id edt_msg takes the country text.
		type(request, R.id.lc_namee, "Meera Iyer");
		type(request, R.id.lc_mail, "meera.tiffin@example.com");
		type(request, R.id.lc_phno, "9123456780");
		type(request, R.id.rms_description, "Lunch box on weekdays");
		type(request, R.id.rms_address, "7 Lake View Road");
		type(request, R.id.edt_msg, "India");
		type(request, R.id.rms_city, "Chennai");
	}

	@Test
	public void tiffinRequestFromDiscoverFooter() throws Exception {
		// The tiffin request is reached through the makearequest button in the Discover footer.
		Activity request = discoverFooter(R.id.makearequest, MakearequestActivity.class);
		fillTiffinRequest(request);
		app().clearNextStartedActivities();
		request.findViewById(R.id.t_submit).performClick();
		untilToast("Thank you Meera Iyer, your tiffin service request has been received");
		JSONObject e = enquiry("meera.tiffin@example.com");
		assertEquals("5", e.getString("natureofenquiry"));
		assertEquals("Chennai", e.getString("city"));
		assertEquals("Lunch box on weekdays", e.getString("message"));
		started(CategoryActivity.class);

		TestServer.down(() -> { // a second request that gets no reply keeps its input and stays
			fillTiffinRequest(request);
			request.findViewById(R.id.t_submit).performClick();
			// The expected toast is read from the error_server_problem resource, so the check
			// follows that resource's text.
			untilToast(request.getString(R.string.error_server_problem));
			assertEquals("Lunch box on weekdays", text(request, R.id.rms_description));
			// Nothing was started, so the user stays on the form.
			assertNull(app().getNextStartedActivity());
		});
	}

	@Test
	public void tellUsRequirementsFromCategoryRow9() throws Exception {
		// Row 9 opens the requirements form, which uses the same field ids as the seller form.
		Activity tellUs = categoryRow(9, TellUsRequirements.class);
		select(tellUs.findViewById(R.id.spin_country), "Singapore");
		Spinner city = (Spinner) tellUs.findViewById(R.id.spin_city);
		// Waits for the city list of the picked country before choosing from it, as in the seller
		// test.
		TestServer.until(() -> city.getAdapter() != null && city.getAdapter().getItem(0).equals("Singapore"));
		select(city, "Singapore");
		type(tellUs, R.id.lc_name, "Lim Wei");
		type(tellUs, R.id.editText2, "lim.tellus@example.com");
		type(tellUs, R.id.editText3, "6591234567");
		type(tellUs, R.id.editText_address, "1 Orchard Road");
		type(tellUs, R.id.editText5, "Vegan dinners");
		app().clearNextStartedActivities();
		tellUs.findViewById(R.id.bas_submit).performClick();
		untilToast("Thank you Lim Wei, your requirement has been received");
		JSONObject e = enquiry("lim.tellus@example.com");
		// 1 marks a requirement enquiry.
		assertEquals("1", e.getString("natureofenquiry"));
		assertEquals("Singapore", e.getString("country"));
		assertEquals("Vegan dinners", e.getString("message"));
		started(CategoryActivity.class);
	}

	@Test
	public void sellerFormKeepsItsInputWhenTheServerIsDown() throws Exception {
		TestServer.down(() -> {
			// With the server down the form is opened directly. The wait only needs the country
			// spinner to get an adapter, which it gets even with no reply.
			Activity seller = open(BecomeaSeller.class, new Intent());
			TestServer.until(() -> ((Spinner) seller.findViewById(R.id.spin_country)).getAdapter() != null);
			fillSellerForm(seller);
			seller.findViewById(R.id.bas_submit).performClick();
			untilToast(seller.getString(R.string.error_server_problem));
			// The message field still holds its text after the error toast.
			assertEquals("I bake cakes", text(seller, R.id.editText5));
		});
	}

	@Test
	public void sellerScreenFromDiscoverFooterMailsCallsAndCreatesCafe() throws Exception {
		Activity seller = discoverFooter(R.id.btnbecome, BecomeaSeller.class);
		// Mailing starts a chooser, and the ACTION_SEND intent it wraps carries the support
		// address in EXTRA_EMAIL.
		seller.findViewById(R.id.mailusfree).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@food-service.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		seller.findViewById(R.id.callusfree).performClick();
		// Calling starts ACTION_CALL straight away with a tel: URI, not a dialer screen.
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:05550100200", call.getDataString());
		// On this screen tur_submit opens CreateMyCafe instead of sending an enquiry.
		seller.findViewById(R.id.tur_submit).performClick();
		started(CreateMyCafe.class);
	}

	@Test
	public void sellerChecksRefuseBadInputInOrder() throws Exception {
		Activity seller = categoryRow(8, BecomeaSeller.class);
		select(seller.findViewById(R.id.spin_city), "Bengaluru"); // the lists have loaded
		Object[][] steps = { // the field typed and its text, then the field and error shown next
				{R.id.lc_name, "R2 D2", R.id.lc_name, R.string.error_field_required_name},
				{R.id.lc_name, "Ravi", R.id.editText2, R.string.activity_login_error_invalid_email},
				{R.id.editText2, "bad.check@example.com", R.id.editText3, R.string.error_field_required},
				{R.id.editText3, "987654321", R.id.editText3, R.string.mobile_field_required},
				{R.id.editText3, "9876543210", R.id.editText_address, R.string.error_field_required},
				{R.id.editText_address, "2 MG Road", R.id.editText5, R.string.error_field_required}};
		// Each step fixes one field and submits again, so the error must move to the next field
		// checked. Row one shows that a name containing digits is refused even though it is not
		// empty. Rows four and five show that a nine-digit mobile number is refused and a
		// ten-digit one passes.
		for (Object[] step : steps) {
			type(seller, (Integer) step[0], (String) step[1]);
			seller.findViewById(R.id.bas_submit).performClick();
			EditText field = seller.findViewById((Integer) step[2]);
			// The typed text is the assertion message, naming the failing step. getError goes
			// through String.valueOf, so a missing error compares as "null".
			assertEquals((String) step[1], seller.getString((Integer) step[3]), String.valueOf(field.getError()));
		}
		// The message field is never filled, so the last submit still fails. Idling the looper
		// lets any request already made finish before checking that nothing was stored under that
		// email.
		ShadowLooper.idleMainLooper();
		assertNull(enquiry("bad.check@example.com"));
	}
}
