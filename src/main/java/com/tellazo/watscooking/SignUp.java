/*
 * Registration screen. init binds the form views and onclick_button sends the sign-up button to
 * attemptLogin. attemptLogin stores the name, email and city in "WHAT_COOKING" preferences, checks
 * the fields, then posts them form-encoded to the register-start-json endpoint through
 * submit_responce. That task parses the JSON array reply, opens LoginPage for a SUCCESS entry and
 * shows the server's message in a toast.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.EmailValidator;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends Activity {

	EditText fullname,email,password,confirmpass,country,city;
	Button signup;
	String responce_message;
	SharedPreferences sharedPref;
	AllWebServiceReader aws;
	/**
	 * Holds the most recently started registration task.
	 */
	AsyncTask<String, String, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		init();
		// Assigned after init and before the button is wired, because attemptLogin writes to it on
		// every click.
		sharedPref = getSharedPreferences("WHAT_COOKING",MODE_PRIVATE);
		onclick_button();
	}

	private void onclick_button() {
		signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				attemptLogin();

			}
		});
	}

	private void init() {
		fullname=(EditText)findViewById(R.id.fullname);
		email=(EditText)findViewById(R.id.sign_email);
		password=(EditText)findViewById(R.id.sign_password);
		confirmpass=(EditText)findViewById(R.id.sign_confipass);
		country=(EditText)findViewById(R.id.sign_country);
		city=(EditText)findViewById(R.id.sign_city);
		signup=(Button)findViewById(R.id.signupbutton);
	}

	/**
	 * Validation runs in this order: name, email, password, confirmation, country, city, then
	 * password match and network. Only the first failure applies, and only when every check passes
	 * is the request sent.
	 */
	public void attemptLogin()

	{
		String username = fullname.getText().toString().trim();
		String email1=email.getText().toString().trim();
		String password1 = password.getText().toString().trim();
		String confirmpass1 = confirmpass.getText().toString().trim();
		String country1=country.getText().toString().trim();
		String city1=city.getText().toString().trim();

		TextView focusView = null;
		int errorMessageId = -1;

		List<String> paramList = new ArrayList<String>();
		StringBuilder result = new StringBuilder();
		paramList.add(username);
		paramList.add(email1);
		paramList.add(city1);
		for(String p : paramList) {
		    if(result.length() > 0) result.append(",");
		    result.append(p);
		}
		String signupvalues =result.toString().trim();
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("idSIGNUP", signupvalues);
		// commit writes synchronously, so the value is saved before validation continues.
		editor.commit();

		resetErrors();

		if ( TextUtils.isEmpty(username) ) {
			errorMessageId = R.string.error_field_required_name;
			focusView = fullname;
		} else
			if ( !isEmailValid(email1)) {
				errorMessageId = R.string.activity_login_error_invalid_email;
				focusView = email;
			}else if (TextUtils.isEmpty(password1))
			{
				errorMessageId = R.string.error_field_required;
				focusView = password;
			}else if (TextUtils.isEmpty(confirmpass1))
			{
				errorMessageId = R.string.error_field_required;
				focusView = confirmpass;
			}else if (TextUtils.isEmpty(country1))
			{
				errorMessageId = R.string.error_field_required;
				focusView = country;
			}else if (TextUtils.isEmpty(city1))
			{
				errorMessageId = R.string.error_field_required;
				focusView = city;
			}
			else if(!confirmpass.getText().toString().equals(password.getText().toString()))
			{
				// A mismatch or missing network only shows a toast, leaving errorMessageId at -1,
				// so no field is marked.
				Toast.makeText(SignUp.this, "password does not match", Toast.LENGTH_LONG).show();
			}else if (!AppController.isNetworkConnected(SignUp.this)) {
				Toast.makeText(SignUp.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
			}
			else {
				try {
					// Each value is URL-encoded as UTF-8, e.g. a space becomes "+". The deviceid
					// parameter always sends the same fixed value.
					String param = "fullname=" + URLEncoder.encode(username, "UTF-8") +
							"&email=" + URLEncoder.encode(email1, "UTF-8") +
							"&password=" + URLEncoder.encode(password1, "UTF-8") +
							"&country=" + URLEncoder.encode(country1, "UTF-8") +
							"&city=" + URLEncoder.encode(city1, "UTF-8") +
							"&deviceid=" + URLEncoder.encode("111123456","UTF-8");
					// The endpoint URL arrives as params[0] and the encoded body as params[1] in
					// doInBackground.
					task = new submit_responce().execute(Constants.HOST + "/register-start-json", param);
				} catch (UnsupportedEncodingException e) {
					// Java guarantees UTF-8 support, so this branch does not run in practice.
					e.printStackTrace();
				}
			}

		if ( errorMessageId != -1 )
			setErrorMessage(focusView,errorMessageId);
	}

	/**
	 * Returns false when no network is active, and otherwise true while it is connected or
	 * connecting.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	private boolean isEmailValid(String emailAddress)
	{
		return EmailValidator.isValidEmail(emailAddress);
	}

	/**
	 * Shows the message on the field and focuses it.
	 */
	private void setErrorMessage(TextView textView, int textId) {
		textView.setError(getString(textId));
		textView.requestFocus();
	}

	private void resetErrors() {
		fullname.setError(null);
		email.setError(null);
		password.setError(null);
		confirmpass.setError(null);
		country.setError(null);
		city.setError(null);
	}

	/**
	 * Sends the registration request off the main thread and reports the outcome through
	 * responce_message, which onPostExecute displays.
	 */
	private class submit_responce extends AsyncTask<String,String,String>
	{
		protected String doInBackground(String... params) {

			String jsonStr = null;

			aws = new AllWebServiceReader();
			// The two-argument ReadService receives both the URL and the parameter string.
			jsonStr = aws.ReadService(params[0], params[1]);

			// A null reply skips parsing, so responce_message keeps its earlier value, or null on
			// the first attempt.
			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject stickyjoson = jsonArray.getJSONObject(i);
					 /*
					  * The server sends whether the web service call succeeded or failed;
					  * on success the status is "SUCCESS"
					  */
						if(stickyjoson.getString("status").equalsIgnoreCase("SUCCESS"))
						{
							responce_message = stickyjoson.getString("message");
							// Opens LoginPage for every SUCCESS entry in the array.
							Intent intent=new Intent(SignUp.this,LoginPage.class);
							startActivity(intent);
						}
						else
						{
				
							// Stores the server's failure message for the toast.
							responce_message = stickyjoson.getString("message");
						}
					 
					 	
					} 
				}
				catch (JSONException e)
				{
					// On a parse error the message stays as it was before the error.
					e.printStackTrace();
				}
			}
			return "";

		}
		@Override
		protected void onPostExecute(String result) {

           // Runs on the UI thread and shows whatever message the task last stored.
           Toast.makeText(getApplicationContext(),responce_message,Toast.LENGTH_LONG).show();
					  
		}
	}
}
