/*
 * Removes one dish from the user's favourites and never calls setContentView. onCreate reads
 * cafeid and dishid from the launching intent, URL-encodes them and, if a network is available,
 * starts CallFavouriteservice_delete with a delete URL. The task reads the server's message on a
 * worker thread. On the UI thread it shows that message as a toast, opens a fresh Favourite screen
 * so the list is fetched again, and finishes this one.
 */
package com.tellazo.watscooking;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Favourite_Delete_Activiy extends ListActivity {

	private ProgressDialog pDialog;
	AllWebServiceReader servicecall = new AllWebServiceReader();
	String user_id, responce_message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		user_id = Constants.getIdUserKey(this);

		Intent intent = getIntent();
		// Both extras must be present, since URLEncoder.encode throws on a null string.
		String cafeid = intent.getStringExtra("cafeid");
		String dishid = intent.getStringExtra("dishid");
		
		try 
		{
			String cafeid_URL = URLEncoder.encode(cafeid, "UTF-8");
			String dishid_URL = URLEncoder.encode(dishid, "UTF-8");
			// Example: cafeid 7 and dishid 12 give &cafeid=7&dishid=12, which is appended after
			// the userid parameter below.
			String favourite_url="&cafeid="+cafeid_URL+"&dishid="+dishid_URL;
			
			if (AppController.isNetworkConnected(Favourite_Delete_Activiy.this)) {
				
				String Final_Url=Constants.HOST + "/my-page-favorites-delete-json?userid=" + user_id +favourite_url ;
				
				new CallFavouriteservice_delete().execute(Final_Url);

			} else {
				// Without a network no request is sent, and this activity stays open until back is
				// pressed.
				Toast.makeText(getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_LONG).show();
			}
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}

	}

	public class CallFavouriteservice_delete extends AsyncTask<String, String, String> {

		// Before starting background thread show Progress Dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Favourite_Delete_Activiy.this, "",
					"Please Wait.. ", true);
		}

		@Override
		protected String doInBackground(String... param) {

			String Delete_url = param[0];
			System.out.println("favourite_url" + Delete_url);

			String Delete_result = servicecall.ReadService(Delete_url);
			System.out.println("favourite_url_responce" + Delete_result);
			try {

				// The response must be one JSON object with a message key. Any parse failure or
				// missing key replaces the message with the server-problem string.
				JSONObject obj = new JSONObject(Delete_result);

				if (obj != null) {
					responce_message=obj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				responce_message = getString(R.string.error_server_problem);
			}
			return "";
		}
		

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			
			// responce_message comes either from the server or from the error string set in
			// doInBackground.
			Toast.makeText(Favourite_Delete_Activiy.this, responce_message, Toast.LENGTH_LONG).show();
			
			// Starting Favourite anew makes it reload from the server, so the removed dish no
			// longer appears.
			Intent in=new Intent(Favourite_Delete_Activiy.this,Favourite.class);
			startActivity(in);
			
			finish();
		}

	}

	/**
	 * Back also goes to a fresh Favourite screen rather than to whatever launched this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent in=new Intent(Favourite_Delete_Activiy.this,Favourite.class);
		startActivity(in);
		finish();
		super.onBackPressed();
	}
}
