/*
 * Signs a user in, or requests a password reset, from one screen. attemptLogin validates the email
 * and password, then GET_LOGIN posts them with a fixed device id. On a SUCCESS status it saves the
 * returned user id in the WHAT_COOKING preferences and opens LocationActivity. The forgot-password
 * link swaps the login controls for ll_forgotpassword, where attempforgotpassword validates the
 * email and GET_FORGOT_PASSWORD calls the forgot-password endpoint, restoring the login controls
 * on success. Both tasks share progress, aws and responce_message, and each shows the server
 * message as a toast when it ends.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.getcurrentlocation.LocationActivity;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.EmailValidator;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends Activity {

	private String TAG = LoginPage.class.getName();
	private EditText mUserNameEt, mPasswordEt;
	private Button mSubmitBtn,mbtn_submit_forgot_password,mbtn_cancel_forgot_password,button_Sing_UP;
	private TextView txt_forgot_password;
	private LinearLayout ll_forgotpassword;
	private TableRow tr1;
	private RelativeLayout passwordRow;
	String button_values;
	private ProgressDialog progress;
	SharedPreferences sharedPref;
	private String idUSER,responce_message;
	AsyncTask<String, String, String> task;
	AllWebServiceReader aws;

	private Map<String, String> params = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Logout_Activity clears this same preferences file.
		sharedPref = getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);

		// findViews must run before onclick_btn, which attaches listeners to the views it looks
		// up.
		findViews();
		onclick_btn();

	}

	private void onclick_btn() {

		mSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptLogin();

			}
		});

		txt_forgot_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Enters forgot-password mode. The username field stays visible and serves as the
				// email input, while the password row, login, sign-up and tr1 are hidden.
				txt_forgot_password.setVisibility(View.GONE);
				passwordRow.setVisibility(View.GONE);
				mSubmitBtn.setVisibility(View.GONE);
				tr1.setVisibility(View.GONE);
				button_Sing_UP.setVisibility(View.GONE);
				ll_forgotpassword.setVisibility(View.VISIBLE);

			}
		});
		mbtn_submit_forgot_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attempforgotpassword();
			}
		});
		mbtn_cancel_forgot_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel clears any error on the email field and restores every view hidden for
				// forgot-password mode.
				mUserNameEt.setError(null);
				ll_forgotpassword.setVisibility(View.GONE);
				mUserNameEt.setVisibility(View.VISIBLE);
				passwordRow.setVisibility(View.VISIBLE);
				mSubmitBtn.setVisibility(View.VISIBLE);
				txt_forgot_password.setVisibility(View.VISIBLE);
				tr1.setVisibility(View.VISIBLE);
				button_Sing_UP.setVisibility(View.VISIBLE);

			}
		});

		button_Sing_UP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginPage.this,SignUp.class);
				startActivity(intent);
			}
		});


	}







	private void findViews() {

		mUserNameEt = (EditText) findViewById(R.id.edtxtUserName_01);
		mPasswordEt = (EditText) findViewById(R.id.edtxtPassword_01);
		mSubmitBtn = (Button) findViewById(R.id.buttonLogin_01);
		txt_forgot_password=(TextView) findViewById(R.id.txt_forgot_password);
		mbtn_submit_forgot_password=(Button) findViewById(R.id.btn_submit);
		mbtn_cancel_forgot_password=(Button) findViewById(R.id.btn_cancel);
		ll_forgotpassword=(LinearLayout) findViewById(R.id.ll_forgotpassword);
		tr1=(TableRow)findViewById(R.id.tr1);
		button_Sing_UP=(Button) findViewById(R.id.button_Sing_UP);
		passwordRow=(RelativeLayout) findViewById(R.id.relative_password);

	}


	public String getUserName() {
		return mUserNameEt.getText().toString().trim();
	}

	public String getPassword() {
		return mPasswordEt.getText().toString().trim();
	}

	/**
	 * The checks run in order and stop at the first failure: empty email, invalid email, empty
	 * password, then a password under six characters. For example, a valid address with password
	 * abc fails the length check and sets register_error_simple_password on the password field. A
	 * request starts only when every check passes.
	 */
	public void attemptLogin() {
		resetErrors();
		String email = mUserNameEt.getText().toString();
		String password = mPasswordEt.getText().toString();

		TextView focusView = null;
		int errorMessageId = -1;

		if (email.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = mUserNameEt;
		} else if (!isEmailValid(email)) {
			errorMessageId = R.string.activity_login_error_invalid_email;
			focusView = mUserNameEt;
		} else if (password.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = mPasswordEt;
		} else if (password.length() < 6) {
			errorMessageId = R.string.register_error_simple_password;
			focusView = mPasswordEt;
		} else {

			if (AppController.isNetworkConnected(LoginPage.this)) 
			{
				try {
					String email_UTF=URLEncoder.encode(email, "UTF-8");
					String password_UTF=URLEncoder.encode(password, "UTF-8");
					// deviceid is always the same constant string, encoded the same way as the
					// user's input.
					String deviceid=URLEncoder.encode("111123456", "UTF-8");
					String url=Constants.HOST + "/sign-in-json.html";
					// The body is URL-encoded key=value pairs. GET_LOGIN receives the URL and this
					// body as its two parameters.
					String form="email=" + email_UTF+"&password="+password_UTF+"&deviceid="+deviceid;

					task = new GET_LOGIN().execute(url, form);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				

			} else {
				Toast.makeText(LoginPage.this,
						getString(R.string.no_internet), Toast.LENGTH_LONG)
						.show();
			}
			
		}

		// errorMessageId stays -1 once validation passes, so network or encoding outcomes never
		// set a field error here.
		if (errorMessageId != -1) {
			setErrorMessage(focusView, errorMessageId);
		}
	}


	/**
	 * Applies the same email checks as attemptLogin but no password rules, and sends the encoded
	 * email as a query parameter.
	 */
	public void attempforgotpassword() {
		resetErrors();
		String email = mUserNameEt.getText().toString();

		TextView focusView = null;
		int errorMessageId = -1;

		if (email.isEmpty()) {
			errorMessageId = R.string.error_field_required;
			focusView = mUserNameEt;
		} else if (!isEmailValid(email)) {
			errorMessageId = R.string.activity_login_error_invalid_email;
			focusView = mUserNameEt;
		} else {

			if (BecomeaSeller.isNetworkConnected(LoginPage.this)) {

				try {
					task = new GET_FORGOT_PASSWORD()
					.execute(Constants.HOST + "/forgot-password-json?email="+URLEncoder.encode(email, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(LoginPage.this,
						getString(R.string.no_internet), Toast.LENGTH_LONG)
						.show();
			}
			
		}

		if (errorMessageId != -1) {
			setErrorMessage(focusView, errorMessageId);
		}
	}

	/**
	 * Only the email field's error is cleared here; an error on the password field is not.
	 */
	private void resetErrors() {
		mUserNameEt.setError(null);
	}

	private boolean isEmailValid(String emailAddress) {
		return EmailValidator.isValidEmail(emailAddress);
	}

	private void setErrorMessage(TextView textView, int error) {
		textView.setError(getString(error));
		textView.requestFocus();
	}

	
	
	/**
	 * Returns true only when an active network exists and is connected or connecting.
	 * getActiveNetworkInfo yields null when there is none.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * urls[0] is the sign-in endpoint and urls[1] the encoded form body.
	 */
	private class GET_LOGIN extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A new non-cancelable dialog replaces progress on each run, so onPostExecute
			// dismisses the one from the latest task.
			progress = new ProgressDialog(LoginPage.this);
			progress.setTitle("Please wait!");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			aws = new AllWebServiceReader();

			// A null response skips parsing and leaves responce_message as it was from any earlier
			// attempt.
			String responseStr = aws.ReadService(urls[0], urls[1]);

			if (responseStr != null) {
				try {

					JSONObject jsonobject = new JSONObject(responseStr);

					String status = jsonobject.getString("status");

					// Status is compared ignoring case, and any other value only records the
					// server message.
					if (status.equalsIgnoreCase("SUCCESS")) {

						idUSER = jsonobject.getString("userid");
						responce_message = jsonobject.getString("message");

						SharedPreferences.Editor editor = sharedPref.edit();

						// The user id is stored under idUSER, any stored idPassword is removed,
						// and AUTHORISATION_KEY is set to DISHES. commit writes these
						// synchronously before the next screen starts.
						editor.putString("idUSER", idUSER);
						editor.remove("idPassword");
						editor.putString("AUTHORISATION_KEY", "DISHES");

						editor.commit();

						
						 // This screen is not finished, so back from LocationActivity returns
						 // here.
						 Intent intent=new Intent(LoginPage.this,LocationActivity.class);
						 startActivity(intent);
						 overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right); 
						

					} else {
						responce_message = jsonobject.getString("message");
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) 
		{

			if (progress.isShowing()) {
				progress.dismiss();
			}

			
			
			// If no response arrived or parsing failed, this shows whatever responce_message
			// already held, possibly null.
			Toast.makeText(getApplicationContext(), responce_message, Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * The response is a JSON array whose first object holds status and message.
	 */
	private class GET_FORGOT_PASSWORD extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(LoginPage.this);
			progress.setTitle("Please wait!");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			aws = new AllWebServiceReader();

			String responseStr = aws.ReadService(urls[0]);

			if (responseStr != null) {
				try {

					JSONArray jArray = new JSONArray(responseStr);

					// Only element 0 is read; an empty array throws JSONException and leaves the
					// message unchanged.
					JSONObject stickyjoson = jArray.getJSONObject(0);
					String status = stickyjoson.getString("status");

					if (status.equalsIgnoreCase("SUCCESS")) 
					{

						responce_message = stickyjoson.getString("message");
						
						// views may only be changed on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ll_forgotpassword.setVisibility(View.GONE);
								mUserNameEt.setVisibility(View.VISIBLE);
								passwordRow.setVisibility(View.VISIBLE);
								mSubmitBtn.setVisibility(View.VISIBLE);
								txt_forgot_password.setVisibility(View.VISIBLE);
								tr1.setVisibility(View.VISIBLE);
								button_Sing_UP.setVisibility(View.VISIBLE);
							}
						});

					} else 
					{
						responce_message = stickyjoson.getString("message");
					}

				} catch (JSONException e) 
				{

					e.printStackTrace();
				}

			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) 
		{

			if (progress.isShowing()) 
			{
				progress.dismiss();
			}
			Toast.makeText(getApplicationContext(), responce_message, Toast.LENGTH_LONG).show();
		}

	}
	@Override
	public void onBackPressed() {
		// Sends the user to the home screen and finishes this activity. System.exit(0) then ends
		// the process, so the call after it is never reached.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		System.exit(0);
		super.onBackPressed();
	}
}
