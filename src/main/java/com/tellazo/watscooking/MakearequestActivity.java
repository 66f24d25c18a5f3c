/*
 * Collects a name, email, phone number, description, address, country and city, and checks them in
 * a fixed order. When all pass, it posts them as a URL-encoded form to the
 * tell-us-requirement-json service through a background task. attemptLogin runs the checks and
 * builds the request body. The task's background step stores the reply's message in a shared
 * field. Its UI-thread step reads that field to pick the toast text and to decide whether to clear
 * the form and open CategoryActivity. The view fields can only be used after initz has run in
 * onCreate.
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
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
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

/**
 * Form screen that checks the request fields, sends them as a form in a POST body to the request web
 * service, and returns to CategoryActivity once a non-empty reply message arrives.
 */
public class MakearequestActivity extends Activity {

	private String key;
	EditText et_address_editText6, et_city_editText5, et_country_editText4,
			et_description_editText7, et_email_editText2,
			et_phone_number_editText3, lc_name_username;
	Button btn_cancel;
	Button btn_submit;
	RelativeLayout back;
	Spinner spnr;
	/**
	 * Sent as the natureofenquiry value. The spinner listener below leaves it unchanged, so every
	 * request sends 5.
	 */
	int position3 = 5;
	AllWebServiceReader aws;
	/**
	 * The spinner's only entry, so the user has just one choice.
	 */
	String[] tellus = { "Tiffin Services",};
	/**
	 * Created in onPreExecute and dismissed in onPostExecute. It cannot be cancelled, so the form
	 * is blocked while a request runs.
	 */
	private ProgressDialog progress;
	/**
	 * Written on the background thread by doInBackground and read on the UI thread by
	 * onPostExecute. It is reset to null at the start of each request so an earlier reply is never
	 * reused.
	 */
	private String responce_message;
	/**
	 * Holds the submit task most recently started by attemptLogin.
	 */
	AsyncTask<String, String, String> task;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.regular_mealservices);
		// Must run before the listeners below, because the view fields stay null until initz looks
		// them up.
		initz();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens CategoryActivity without finishing this screen, so the form stays on the
				// back stack; the cancel button below does the same.
				Intent intent = new Intent(MakearequestActivity.this,
						CategoryActivity.class);
				startActivity(intent);
			}
		});
		btn_submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				attemptLogin();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MakearequestActivity.this,
						CategoryActivity.class);
				startActivity(intent);
			}
		});
		
		// Fills the spinner from tellus. Both listener methods below are empty, so a selection
		// never reaches the request.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, tellus);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr.setAdapter(adapter);
		spnr.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}
		});
	}
	private void initz() {
		back = (RelativeLayout) findViewById(R.id.btn_back);
		spnr = (Spinner) findViewById(R.id.spin_nature);
		btn_submit = (Button) findViewById(R.id.t_submit);
		btn_cancel = (Button) findViewById(R.id.tur_cancel);
		lc_name_username = (EditText) findViewById(R.id.lc_namee);
		et_email_editText2 = (EditText) findViewById(R.id.lc_mail);
		et_phone_number_editText3 = (EditText) findViewById(R.id.lc_phno);
		et_description_editText7 = (EditText) findViewById(R.id.rms_description);
		et_country_editText4 = (EditText) findViewById(R.id.edt_msg);
		et_city_editText5 = (EditText) findViewById(R.id.rms_city);
		et_address_editText6 = (EditText) findViewById(R.id.rms_address);
	}
	/**
	 * Validates the fields, then either marks the first invalid one or starts the upload. The
	 * checks form one else-if chain in the order name, phone, email, description, address,
	 * country, city, so each tap shows at most one error.
	 */
	public void attemptLogin() {
		
		String username = lc_name_username.getText().toString().trim();
		String email = et_email_editText2.getText().toString().trim();
		String phone_number = et_phone_number_editText3.getText().toString()
				.trim();
		String description = et_description_editText7.getText().toString()
				.trim();
		String address = et_address_editText6.getText().toString().trim();
		String country = et_country_editText4.getText().toString().trim();
		String city = et_city_editText5.getText().toString().trim();
		// The name must be one or more letters or spaces. "Ann Lee" passes, while "Ann2" fails,
		// and so does an empty name, because + needs at least one character.
		Pattern ps = Pattern.compile("^[a-zA-Z ]+$");
		Matcher ms = ps.matcher(username);
		boolean bs = ms.matches();

		// Reset errors.
		resetErrors();

		TextView focusView = null;
		// -1 means no field failed. Only the validation branches change it, so the upload path and
		// the offline toast both leave it at -1.
		int errorMessageId = -1;

		// Check for a valid name of the user.
		if(!bs){
			errorMessageId = R.string.error_field_required_name;
			focusView = lc_name_username;
		}else if (TextUtils.isEmpty(phone_number)) {
			errorMessageId = R.string.error_field_required;
			focusView = et_phone_number_editText3;
		} else if (!isEmailValid(email)) {
			errorMessageId = R.string.activity_login_error_invalid_email;
			focusView = et_email_editText2;
		} else if (TextUtils.isEmpty(description)) {
			errorMessageId = R.string.error_field_required;
			focusView = et_description_editText7;
		} else if (TextUtils.isEmpty(address)) {
			errorMessageId = R.string.error_field_required;
			focusView = et_address_editText6;
		} else if (TextUtils.isEmpty(country)) {
			errorMessageId = R.string.error_field_required;
			focusView = et_country_editText4;
		} else if (TextUtils.isEmpty(city)) {
			errorMessageId = R.string.error_field_required;
			focusView = et_city_editText5;
		} else if (AppController.isNetworkConnected(this)) {

			// Reached only when every field has passed. The network check comes last, so an
			// offline user still sees field errors first.
			try {

				// The stored user key goes into the body as userid.
				key = Constants.getIdUserKey(this);

				// Each text value is percent-encoded as UTF-8, so an & or = typed into a field
				// cannot split the form. position3 is a plain int and needs no encoding. For
				// example, the name "Ann Lee" is sent as yourname=Ann+Lee.
				String params = "userid="
						+ URLEncoder.encode(key, "UTF-8") + "&yourname="
						+ URLEncoder.encode(username, "UTF-8")
						+ "&email=" + URLEncoder.encode(email, "UTF-8")
						+ "&phone=" + URLEncoder.encode(phone_number, "UTF-8")
						+ "&message="+ URLEncoder.encode(description, "UTF-8")
						+ "&country=" + URLEncoder.encode(country, "UTF-8")
						+ "&city=" + URLEncoder.encode(city, "UTF-8")
						+ "&natureofenquiry=" + position3
						+ "&address=" + URLEncoder.encode(address, "UTF-8");

				// Runs submit_responce with the endpoint URL as params[0] and the form body as
				// params[1]. execute returns at once, and the reply is handled later in
				// onPostExecute.
				task = new submit_responce()
						.execute(Constants.HOST + "/tell-us-requirement-json", params);

			} catch (UnsupportedEncodingException e) {
				// If encoding fails, no request is sent and, with errorMessageId still -1, no
				// message appears.
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();
		}
		// Applied after the chain so that exactly one field gets both the error and the focus.
		if (errorMessageId != -1) {
			setErrorMessage(focusView, errorMessageId);
		}
	}
	/**
	 * Returns true when an active network exists and is connected or connecting.
	 * getActiveNetworkInfo returns null when there is no network, which gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

	}
	
	private boolean isEmailValid(String emailAddress) {
		return EmailValidator.isValidEmail(emailAddress);
	}
	/**
	 * Shows the text as the field's error popup and moves focus there, so the user lands on the
	 * field to correct.
	 */
	private void setErrorMessage(TextView textView, int error) {
		textView.setError(getString(error));
		textView.requestFocus();
	}
	/**
	 * Clears the error marks on all seven fields, so a mark from an earlier tap does not stay
	 * after the field is corrected.
	 */
	private void resetErrors() {

		lc_name_username.setError(null);
		et_email_editText2.setError(null);
		et_phone_number_editText3.setError(null);
		et_description_editText7.setError(null);
		et_address_editText6.setError(null);
		et_country_editText4.setError(null);
		et_city_editText5.setError(null);
	}
	/**
	 * Empties all seven fields; onPostExecute calls this only once a reply message came back, so a
	 * failed request keeps what the user typed.
	 */
	private void getclear_editText() {
		lc_name_username.setText("");
		et_email_editText2.setText("");
		et_phone_number_editText3.setText("");
		et_description_editText7.setText("");
		et_address_editText6.setText("");
		et_country_editText4.setText("");
		et_city_editText5.setText("");
	}
	
	private class submit_responce extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Built on the UI thread before doInBackground starts.
			progress = new ProgressDialog(MakearequestActivity.this);
			progress.setTitle("Regular Meal Tiffin Services..");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Tell us requirments.." + params[0]);
			// Cleared first, so a missing or unparsable reply leaves it null and onPostExecute
			// shows the server-problem text.
			responce_message = null;
			aws = new AllWebServiceReader();
			// Posts the form body in params[1] to the URL in params[0]. A null result is treated
			// as no reply.
			String jsonStr = aws.ReadService(params[0], params[1]);
			System.out.println("Tell us requirments.." + jsonStr);

			if (jsonStr != null) {
				try {
					// The reply is a JSON array of objects with a "Message" key; when there are
					// several, the last one wins, e.g. [{"Message":"a"},{"Message":"b"}] gives
					// "b". A null reply or a parse failure leaves the field null.
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject stickyjoson = jsonArray.getJSONObject(i);
						responce_message = stickyjoson.getString("Message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The return value is not used; the result reaches onPostExecute through
			// responce_message instead.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the toast, so the message shows once loading has ended.
			if (progress.isShowing()) {
				progress.dismiss();
			}
			// Shows the server's own message when there is one, otherwise the generic
			// server-problem text.
			Toast.makeText(getApplicationContext(), TextUtils.isEmpty(responce_message)
					? getString(R.string.error_server_problem) : responce_message,
					Toast.LENGTH_LONG).show();
			// Only a non-empty message counts as success: CategoryActivity opens and the form is
			// cleared. Otherwise the typed values stay so the user can retry.
			if (responce_message != null && !responce_message.isEmpty()) {
				Intent intent = new Intent(MakearequestActivity.this,
						CategoryActivity.class);
				startActivity(intent);
				getclear_editText();
			}
		}
	}
}
