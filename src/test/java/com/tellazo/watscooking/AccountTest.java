/*
 * Robolectric tests that drive the account screens by clicking their views, much as a user would,
 * and then check three things: the toasts, the activity started next, and what ended up in the
 * WHAT_COOKING preferences or the server's store. The sign-up and sign-in helpers start from the
 * launcher activity, so each flow begins where the app itself begins.
 */
package com.tellazo.watscooking;

import static com.tellazo.watscooking.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.tellazo.watscooking.getcurrentlocation.LocationActivity;

/** Sign up, sign in, forgot password, log out, confirm location, categories and personal details. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The preferences file where the screens keep the signed-in user id, the location, the area
	 * and the coordinates; tests seed it and read it back.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
	}

	/**
	 * Fills all six sign-up fields, with a fixed country and city, and submits. It returns the
	 * SignUp screen so callers can read the errors set on its fields.
	 */
	private Activity signUp(String name, String email, String password, String confirm) throws Exception {
		Activity login = AppStartTest.launch();
		login.findViewById(R.id.button_Sing_UP).performClick();
		Activity signUp = next(SignUp.class);
		type(signUp, R.id.fullname, name);
		type(signUp, R.id.sign_email, email);
		type(signUp, R.id.sign_password, password);
		type(signUp, R.id.sign_confipass, confirm);
		type(signUp, R.id.sign_country, "India");
		type(signUp, R.id.sign_city, "Bengaluru");
		signUp.findViewById(R.id.signupbutton).performClick();
		return signUp;
	}

	/**
	 * Returns the login screen rather than whatever comes next, so callers can check its toast,
	 * its field errors or the activity it started.
	 */
	private Activity signIn(String email, String password) throws Exception {
		Activity login = AppStartTest.launch();
		type(login, R.id.edtxtUserName_01, email);
		type(login, R.id.edtxtPassword_01, password);
		login.findViewById(R.id.buttonLogin_01).performClick();
		return login;
	}

	@Test
	public void signUpStoresTheUserWhoCanThenSignIn() throws Exception {
		// Passes the same email in a different case on the second attempt; its refusal shows that
		// the duplicate check ignores case.
		signUp("Kiran Das", "kiran@example.com", "kiran123", "kiran123");
		started(LoginPage.class);
		assertTrue(toast().contains("kiran@example.com"));
		assertNotNull(TestServer.server.store().userByEmail("kiran@example.com"));

		// Cleared so that toast() reports the second attempt's message rather than the first one.
		ShadowToast.reset();
		signUp("Kiran D", "KIRAN@example.com", "other12", "other12");
		assertTrue(toast().contains("already registered"));

		signIn("kiran@example.com", "kiran123");
		started(LocationActivity.class);
		// The stored idUSER must equal the id the server gave this user, and the password is never
		// kept.
		assertEquals(TestServer.server.store().userByEmail("kiran@example.com").getString("id"), prefs.getString("idUSER", ""));
		assertFalse(prefs.contains("idPassword"));
	}

	@Test
	public void signUpChecksItsForm() throws Exception {
		Activity signUp = signUp("", "x@example.com", "abcdef", "abcdef");
		assertEquals(signUp.getString(R.string.error_field_required_name), ((TextView) signUp.findViewById(R.id.fullname)).getError());
		type(signUp, R.id.fullname, "Kiran");
		type(signUp, R.id.sign_email, "not-an-email");
		signUp.findViewById(R.id.signupbutton).performClick();
		assertEquals(signUp.getString(R.string.activity_login_error_invalid_email), ((TextView) signUp.findViewById(R.id.sign_email)).getError());
		type(signUp, R.id.sign_email, "x@example.com");
		// "abcdeg" differs from "abcdef" only in its last letter, and this mismatch is reported by
		// a toast, not by a field error.
		type(signUp, R.id.sign_confipass, "abcdeg");
		signUp.findViewById(R.id.signupbutton).performClick();
		assertEquals("password does not match", ShadowToast.getTextOfLatestToast());
		assertEquals(null, TestServer.server.store().userByEmail("x@example.com"));
	}

	@Test
	public void signInRefusesAWrongPasswordAndAnEmptyEmail() throws Exception {
		Activity login = signIn("asha@example.com", "wrong-password");
		assertEquals("Wrong email or password", toast());
		assertFalse(prefs.contains("idUSER"));
		// A refused sign-in stores no user and opens no next screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		type(login, R.id.edtxtUserName_01, "");
		login.findViewById(R.id.buttonLogin_01).performClick();
		assertEquals(login.getString(R.string.error_field_required), ((TextView) login.findViewById(R.id.edtxtUserName_01)).getError());
	}

	@Test
	public void forgotPasswordAnswersAKnownEmailAndRefusesAnUnknownOne() throws Exception {
		Activity login = AppStartTest.launch();
		login.findViewById(R.id.txt_forgot_password).performClick();
		assertEquals(View.GONE, login.findViewById(R.id.buttonLogin_01).getVisibility());
		type(login, R.id.edtxtUserName_01, "nobody@example.com");
		login.findViewById(R.id.btn_submit).performClick();
		assertEquals("No account found for nobody@example.com", toast());
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_forgotpassword).getVisibility());

		ShadowToast.reset();
		type(login, R.id.edtxtUserName_01, "asha@example.com");
		login.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast().contains("asha@example.com"));
		assertEquals(View.GONE, login.findViewById(R.id.ll_forgotpassword).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.buttonLogin_01).getVisibility());
	}

	@Test
	public void logoutSendsTheSignedInUserAndClearsThePreferences() throws Exception {
		// User 3 is seeded as signed in, and the goodbye toast uses that user's name as the server
		// holds it.
		prefs.edit().putString("idUSER", "3").putString("idLOCATION", "Adyar,Chennai").commit();
		Robolectric.buildActivity(Logout_Activity.class).setup();
		assertEquals("Goodbye Meena Iyer", toast());
		started(LoginPage.class);
		// Every preference is cleared, not just idUSER.
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void confirmLocationFillsTheFieldAndGoesOnToTheCategories() throws Exception {
		device(12.9350, 77.6240, true);
		Activity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
		// The field and idLOCATION read "area,city", while idAREA keeps the area alone.
		assertEquals("Koramangala,Bengaluru", text(location, R.id.currentlocation));
		assertEquals("Koramangala,Bengaluru", prefs.getString("idLOCATION", ""));
		assertEquals("Koramangala", prefs.getString("idAREA", ""));
		location.findViewById(R.id.locationgo).performClick();
		started(CategoryActivity.class);
		device(12.2958, 76.6394, true); // Mysuru, an address without a sub-locality
		location = Robolectric.buildActivity(LocationActivity.class).setup().get();
		// When there is no sub-locality, both the field and idAREA fall back to the city; joining
		// them with "|" checks both values in one assertion.
		assertEquals("Mysuru|Mysuru", text(location, R.id.currentlocation) + "|" + prefs.getString("idAREA", ""));
	}

	@Test
	public void confirmLocationAsksToEnableGpsWhenItIsOff() throws Exception {
		device(12.9350, 77.6240, false);
		Robolectric.buildActivity(LocationActivity.class).setup();
		// With GPS off the screen shows a dialog and stores no location.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(prefs.contains("idLOCATION"));
	}

	@Test
	public void categoriesStoreTheirCodeAndOpenTheirScreens() throws Exception {
		device(12.9350, 77.6240, true);
		Activity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		// The test waits for idLAT instead of reading it at once, and the stored coordinates
		// differ slightly from the device's 12.9350/77.6240.
		TestServer.until(() -> prefs.contains("idLAT"));
		assertEquals("Koramangala,Bengaluru", prefs.getString("idLOCATION", ""));
		assertEquals("12.9352", prefs.getString("idLAT", ""));
		assertEquals("77.6245", prefs.getString("idLONG", ""));

		ListView list = categories.findViewById(android.R.id.list);
		SharedPreferences codes = categories.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE);
		// Gives the int each of rows 0 to 7 saves under "one" in MY_PREFERENCES; for example, row
		// 4 saves 6. Rows 8 and 9 open BecomeaSeller and TellUsRequirements and save no code.
		int[] code = {1, 1, 1, 3, 6, 2, 4, 7};
		for (int row = 0; row < 10; row++) {
			shadowOf(list).performItemClick(row);
			Class<?> next = row < 8 ? HomeActivity.class : row == 8 ? BecomeaSeller.class : TellUsRequirements.class;
			// getNextStartedActivity removes the intent it returns, so each row is checked against
			// the screen its own click started.
			assertEquals("row " + row, next.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
			if (row < 8)
				assertEquals("row " + row, code[row], codes.getInt("one", 0));
		}
		categories.findViewById(R.id.skip).performClick();
		started(HomeActivity.class);
		device(12.2958, 76.6394, true); // Mysuru, an address without a sub-locality
		// Clearing first means the wait below can only end when the new screen writes Mysuru's
		// latitude.
		prefs.edit().clear().commit();
		Robolectric.buildActivity(CategoryActivity.class).setup();
		TestServer.until(() -> prefs.getString("idLAT", "").equals("12.2958"));
		assertEquals("Mysuru", prefs.getString("idLOCATION", ""));
	}

	@Test
	public void personalDetailsComeBackFromTheServer() throws Exception {
		prefs.edit().putString("idUSER", "1").commit();
		Activity contact = open(Contact_form_Activity.class, new Intent().putExtra("cafe_id", "2").putExtra("cafe_name", "Ravi's Home Kitchen"));
		TextView name = contact.findViewById(R.id.name_edittext);
		// The name field is filled later from the server's record for user 1, so the test waits
		// until it has text.
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("Asha Rao", name.getText().toString());
		assertEquals("asha@example.com", text(contact, R.id.mail_edittext));
		assertEquals("Bengaluru", text(contact, R.id.city_edittext));
	}
}
