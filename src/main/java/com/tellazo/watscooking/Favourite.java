/*
 * Shows the signed-in user's favourite dishes as a list. onCreate looks up the views and reads the
 * stored user id. When that id is present and a network is available, it starts
 * CallFavouriteservice with a favourites URL built from the id. The task fetches a JSON array on a
 * worker thread and rebuilds the shared dishList from it. Back on the UI thread, it either shows
 * the empty view or hands the list to a FavouriteAdapter, with a progress dialog covering the
 * whole request.
 */
package com.tellazo.watscooking;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.FavouriteAdapter;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favourite extends ListActivity {

	private  FavouriteAdapter adapter;
	private ProgressDialog pDialog;
	/**
	 * Filled only by the background task and read afterwards by onPostExecute.
	 */
	private List<DishValues> dishList = new ArrayList<DishValues>();
	AllWebServiceReader servicecall = new AllWebServiceReader();
	DishValues dish = new DishValues();
	ListView list;
	String user_id;
	RelativeLayout home, settings;
	String favourite_delete_key,responce_message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favourite);
		
		// init must run before button_onclick, because the click listener is attached to the home
		// view that init looks up.
		init();
		button_onclick();
		
		user_id = Constants.getIdUserKey(this);

		// The fetch needs both a non-empty user id and a connection. If either is missing, the
		// same sign-in toast is shown and no adapter is ever set.
		if (user_id != null && !user_id.isEmpty() && AppController.isNetworkConnected(Favourite.this)) {
			// Example: for user id 42 the request is HOST +
			// /my-page-favorites-json.html?userid=42, with the id appended as stored.
			String favourite_url = Constants.HOST + "/my-page-favorites-json.html?"+ "userid=" + user_id;
			new CallFavouriteservice().execute(favourite_url);
		} else {
			Toast.makeText(getApplicationContext(),
					"User id is missing please signin", Toast.LENGTH_LONG)
					.show();
		}


	}

	private void init() 
	{
		list=(ListView) findViewById(android.R.id.list);
		home = (RelativeLayout) findViewById(R.id.btnhome);
		settings = (RelativeLayout) findViewById(R.id.btnsetting);
	}

	/**
	 * Only the home button gets a listener, and tapping it opens CategoryActivity on top of this
	 * screen without finishing it.
	 */
	private void button_onclick()
	{
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Favourite.this, CategoryActivity.class);
				startActivity(intent);
			}
		});
	}

	public class CallFavouriteservice extends AsyncTask<String, String, String> {

		// Before starting background thread show Progress Dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Favourite.this, "",
					"Please Wait.. ", true);
		}

		@Override
		protected String doInBackground(String... param) {

			String favourite_url = param[0];
			System.out.println("favourite_url" + favourite_url);

			String favourite_result = servicecall.ReadService(favourite_url);
			System.out.println("favourite_url_responce" + favourite_result);
			try {

				// Cleared before parsing so a repeated load never duplicates entries.
				dishList.clear();
				// A body of "null" (any case) or an empty body means no favourites, which leaves
				// dishList empty so onPostExecute shows the empty view.
				if (!favourite_result.equalsIgnoreCase("null") && !favourite_result.isEmpty())
				{
					JSONArray Jarray = new JSONArray(favourite_result);
					
					for (int i = 0; i < Jarray.length(); i++) 
					{
						// Each object must carry all seven keys read below. getString throws
						// JSONException on a missing key, which ends the loop and keeps only the
						// dishes parsed before it.
						JSONObject obj = Jarray.getJSONObject(i);
						
						DishValues dishitems = new DishValues();
						dishitems.setDish_name(obj.getString("dish_name"));
						dishitems.setAvailability(obj.getString("available_for"));
						dishitems.setCafe_name(obj.getString("cafe_name"));
						dishitems.setVeg_nonveg(obj.getString("veg_nonveg"));
						dishitems.setDish_id(obj.getString("dish_id"));
						dishitems.setPrice(obj.getString("dish_price"));
						dishitems.setCafe_id(obj.getString("cafe_id"));

						dishList.add(dishitems);

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value is unused; results travel through dishList instead.
			return "";
		}
		

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}

			// An empty list shows android.R.id.empty. Otherwise a new adapter is built over the
			// same dishList instance.
			if (dishList == null || dishList.size() == 0) {
				list.setEmptyView(findViewById(android.R.id.empty));

			} else {

				adapter = new FavouriteAdapter(Favourite.this,dishList);
				list.setAdapter(adapter);

			}

		}

	}

	/**
	 * finish runs before the default handling, so this screen is removed from the back stack.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
