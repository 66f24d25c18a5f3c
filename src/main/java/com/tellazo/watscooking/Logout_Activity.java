/*
 * Logs the current user out on the server, then clears local session data. onCreate shows the
 * login layout and, if a network is available, starts GET_LOGOUT with the stored user id in the
 * URL. On a SUCCESS status the task empties the WHAT_COOKING preferences and opens LoginPage.
 * Whatever the result, the dialog is dismissed and the server message, if any, is shown as a
 * toast.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout_Activity extends Activity
{
	AllWebServiceReader aws;
	private ProgressDialog progress;
	SharedPreferences sharedPref;
	AsyncTask<String, String, String> task;
	/**
	 * Stays null unless the response reports SUCCESS, because only that branch reads the message.
	 */
	String responce_message=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// This is the same preferences file that LoginPage fills at sign-in.
		sharedPref =getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);
		
		if (AppController.isNetworkConnected(Logout_Activity.this)) 
		{
			// Example: with stored id 42 the request is HOST + /logout-json?user_id=42.
			task=new GET_LOGOUT().execute(Constants.HOST + "/logout-json?user_id=" + Constants.getIdUserKey(this));
			
		}else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}
	
	private class GET_LOGOUT extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progress = new ProgressDialog(Logout_Activity.this);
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

					JSONObject jsonobject = new JSONObject(responseStr);

					String status = jsonobject.getString("status");

					// On any other status nothing is cleared locally and no screen is opened.
					if (status.equalsIgnoreCase("SUCCESS")) {

						responce_message = jsonobject.getString("message");

						SharedPreferences.Editor editor = sharedPref.edit();
						// clear removes every key in the file, not just the user id, and commit
						// writes the change before LoginPage opens.
						editor.clear();
						editor.commit();

						 Intent intent=new Intent(Logout_Activity.this,LoginPage.class);
						 startActivity(intent);
						

					} 
					
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			return "";
		}
		

		@Override
		protected void onPostExecute(String result) {

			// The dialog is dismissed whether or not logout succeeded, and the toast may carry a
			// null message.
			if (progress.isShowing()) {
				progress.dismiss();
			}

			Toast.makeText(getApplicationContext(), responce_message, Toast.LENGTH_LONG).show();
		}

	}

}
