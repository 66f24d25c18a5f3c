/*
 * Shows a contact form for messaging a cafe whose id and name arrive in the launching Intent. On
 * start, a background task fetches the current user's personal details and prefills name, email,
 * city, address and phone from them. Submitting checks the fields in a fixed order and marks the
 * first invalid one. Only when all pass and a network is available is a form-encoded message
 * posted to the cafe-message endpoint in a second background task. That task shows the server's
 * message in a Toast and, on SUCCESS, clears the form and closes the screen.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.utility.EmailValidator;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact_form_Activity extends Activity {
	ImageView back;
	Button btn_submit;
	AllWebServiceReader aws;
	TextView cafename_edittext, name_edittext, mail_edittext;
	EditText phone_number_edittext, address_edittext,city_edittext;
	EditText message_edittexts;
	Spinner nature_of_enquiry;
	/**
	 * url holds the details request address, which is built from idUser, the stored user key.
	 */
	String url, idUser;
	String cafe_id;
	private String cafe_name;
	String[] enquiry_natures = { "General Enquiry", "Looking for Daily Food",
			"Looking for Party Order" };
	/**
	 * Read again from the stored user key at submit time and sent as the userid parameter.
	 */
	String key;
	private ProgressDialog progress;
	/**
	 * Filled by GetUserDetails from the SUCCESS object of the details response. responce_message
	 * is shared by both tasks, and submit_responce resets it before each submit.
	 */
	String fullname, email, country1, city1, pincode, phoneno, address1,
			responce_message;
	AsyncTask<String, String, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.contect_form);
		Intent intent = getIntent();
		cafe_id = intent.getStringExtra("cafe_id");
		cafe_name = intent.getStringExtra("cafe_name");

		// initz must run first because set_Text and onclick_button use the views it looks up.
		initz();
		set_Text();
		onclick_button();

	}

	private void set_Text() {
		nature_of_enquiry();
		idUser = Constants.getIdUserKey(getApplicationContext());
		url = Constants.HOST + "/personal-detail-json?userid=" + idUser;
		// The request runs asynchronously, so the prefilled values appear only after
		// GetUserDetails finishes. Anything typed before then is overwritten by its onPostExecute.
		new GetUserDetails().execute(url);
		cafename_edittext.setText("To : " + cafe_name);
	}

	/**
	 * Fills the nature of enquiry spinner.
	 */
	private void nature_of_enquiry() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Contact_form_Activity.this,
				android.R.layout.simple_spinner_item, enquiry_natures);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nature_of_enquiry.setAdapter(adapter);
		nature_of_enquiry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, so only one field is
	 * marked per press. For example, a valid name with an empty phone number marks the phone field
	 * even if the address is also empty.
	 */
	public void attemptLogin() {

		String username = name_edittext.getText().toString().trim();
		String email = mail_edittext.getText().toString().trim();
		String phone_number = phone_number_edittext.getText().toString().trim();
		String address = address_edittext.getText().toString().trim();
		String message = message_edittexts.getText().toString().trim();
		String city = city_edittext.getText().toString().trim();

		// The name must be one or more ASCII letters or spaces. "Ann Lee" passes, while an empty
		// name or "Ann2" fails and marks the name field.
		Pattern ps = Pattern.compile("^[a-zA-Z ]+$");
		Matcher ms = ps.matcher(username);
		boolean bs = ms.matches();

		// Reset errors.
		resetErrors();

		TextView focusView = null;
		// -1 means no error. The submit branch and the offline Toast leave it at -1, so no field
		// is marked in those cases.
		int errorMessageId = -1;

		if (!bs) {
			errorMessageId = R.string.error_field_required_name;
			focusView = name_edittext;
		} else if (!isEmailValid(email)) {
			errorMessageId = R.string.activity_login_error_invalid_email;
			focusView = mail_edittext;
		} else if (phone_number.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = phone_number_edittext;
		} else if (address.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = address_edittext;
		} else if (city.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = city_edittext;
		} else if (message.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = message_edittexts;
		} else if (isNetworkConnected(Contact_form_Activity.this)) {
			message_edittexts.setError(null);
			try {
				key = Constants.getIdUserKey(Contact_form_Activity.this);
				// Each user-entered value is URL-encoded as UTF-8, so characters such as & or = in
				// a message stay inside their parameter instead of splitting the body.
				String params = ("userid=" + URLEncoder.encode(key, "UTF-8"))
						+ "&cafeuserid="
						+ URLEncoder.encode(cafe_id, "UTF-8") + "&phone="
						+ URLEncoder.encode(phone_number, "UTF-8") + "&message="
						+ URLEncoder.encode(message, "UTF-8") + "&subject="
						+ URLEncoder.encode("", "UTF-8")
						+ "&natureofenquiry=7" + "&address="
						+ URLEncoder.encode(address, "UTF-8") + "&city="
						+ URLEncoder.encode(city, "UTF-8");
				// The URL and the encoded body arrive in submit_responce as params[0] and
				// params[1].
				task = new submit_responce().execute(Constants.HOST + "/cafe-message-json",
						params);
			} catch (UnsupportedEncodingException e1) {
				// UTF-8 is always supported on the Java platform, so this catch is not expected to
				// run.
				e1.printStackTrace();
			}
		} else {
			Toast.makeText(Contact_form_Activity.this,
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();

		}

		// If there is an error set message and focus on error view.
		if (errorMessageId != -1) {
			setErrorMessage(focusView, errorMessageId);
		}

	}

	/**
	 * Checks whether a network connection is available or being established.
	 * 
	 * @param context
	 */

	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Returns false when there is no active network at all. A network that is still connecting
		// counts as connected.
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * isEmailValid: Email validation method.
	 * 
	 * @param email
	 * @return true if the address is valid
	 */
	private boolean isEmailValid(String email) {
		return EmailValidator.isValidEmail(email);

	}

	/**
	 * setErrorMessage: set custom error message and cursor focus
	 * 
	 * @param textViews
	 *            view
	 * @param errorMessageId
	 *            string resource id
	 */
	private void setErrorMessage(TextView textViews, int errorMessageId) {
		// Focus moves to the marked field so the user lands where the correction is needed.
		textViews.setError(getString(errorMessageId));
		textViews.requestFocus();

	}

	/**
	 * resetErrors: reset edittext error messages.
	 */
	private void resetErrors() {
		// Clears every field's error before checking, so a mark from an earlier press doesn't stay
		// on a field that is now valid.
		name_edittext.setError(null);
		mail_edittext.setError(null);
		phone_number_edittext.setError(null);
		address_edittext.setError(null);
		message_edittexts.setError(null);
		city_edittext.setError(null);

	}

	private void initz() {
		back = (ImageView) findViewById(R.id.back_become);
		btn_submit = (Button) findViewById(R.id.bas_submit);

		cafename_edittext = (TextView) findViewById(R.id.cafename);
		name_edittext = (TextView) findViewById(R.id.name_edittext);
		mail_edittext = (TextView) findViewById(R.id.mail_edittext);

		phone_number_edittext = (EditText) findViewById(R.id.phone_number_edittext);
		nature_of_enquiry = (Spinner) findViewById(R.id.nature_of_enquiry);
		address_edittext = (EditText) findViewById(R.id.address_edittext);

		message_edittexts = (EditText) findViewById(R.id.message_edittext);
		city_edittext = (EditText) findViewById(R.id.city_edittext);
	}

	private void onclick_button() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});

	}

	private void getclear_editText() {
		// Called only after a successful submit, just before the Activity finishes.
		name_edittext.setText("");
		mail_edittext.setText("");
		phone_number_edittext.setText("");
		address_edittext.setText("");
		message_edittexts.setText("");
		city_edittext.setText("");
	}

	public class GetUserDetails extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Both tasks assign this shared field, each replacing the reader set before.
			aws = new AllWebServiceReader();
			System.out.println("favourite_url" + params[0]);
			String responce = aws.ReadService(params[0]);
			System.out.println("favourite_url_responce" + responce);
			try {
				// Parsing is skipped when the body is empty or the literal text null. For each
				// object in the array, a SUCCESS status copies the profile fields, so with several
				// SUCCESS objects the last one wins. Any other status stores its message instead.
				if (!responce.equalsIgnoreCase("null")
						&& !responce.isEmpty()) {
					JSONArray Jarray = new JSONArray(responce);
					for (int z = 0; z < Jarray.length(); z++) {
						JSONObject jsononject = Jarray.getJSONObject(z);
						String status = jsononject.getString("status");
						if (status.equals("SUCCESS")) {
							fullname = jsononject.getString("fullname");
							email = jsononject.getString("email");
							country1 = jsononject.getString("country");
							city1 = jsononject.getString("city");
							phoneno = jsononject.getString("phoneno");
							pincode = jsononject.getString("pincode");
							address1 = jsononject.getString("address");

						} else {
							responce_message = jsononject.getString("message");
						}
					}

				}

			} catch (JSONException e) {
				// A malformed response only logs the stack trace. The fields keep their earlier
				// values, and the form is still filled from them.
				e.printStackTrace();
			}

			// The result carries no data; onPostExecute reads the fields set above instead.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, which is why the fetched values are written to the views here
			// rather than in doInBackground.
			name_edittext.setText(fullname);
			mail_edittext.setText(email);
			city_edittext.setText(city1);
			address_edittext.setText(address1);
			phone_number_edittext.setText(phoneno);
		}

	}

	private class submit_responce extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Cleared first, so a message left by an earlier request, including GetUserDetails, is
			// not shown for this one.
			responce_message = null;
			String status = "";
			aws = new AllWebServiceReader();
			System.out.println("contact from url.." + params[0]);
			String jsonStr = aws.ReadService(params[0], params[1]);

			// A null reply skips parsing and leaves status empty, which onPostExecute treats as
			// failure.
			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);

					// If the array holds several objects, only the message and status of the last
					// one are kept.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject stickyjoson = jsonArray.getJSONObject(i);
						responce_message = stickyjoson.getString("message");
						status = stickyjoson.getString("status");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			return status;

		}

		@Override
		protected void onPostExecute(String result) {
			// Shows the server's message when one was parsed; otherwise shows the generic server
			// problem text.
			Toast.makeText(getApplicationContext(), responce_message != null
					? responce_message : getString(R.string.error_server_problem),
					Toast.LENGTH_LONG).show();
			// Only a status equal to SUCCESS, ignoring case, clears the fields and closes the
			// form. Any other result, including the empty default, keeps what the user typed so
			// they can retry.
			if (result.equalsIgnoreCase("SUCCESS")) {
				getclear_editText();
				finish();
			}
		}

	}
}
