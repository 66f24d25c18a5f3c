/*
 * Shows a paged list of dinner dishes near either the current or the home location. onCreate reads
 * the category from preferences, builds the query for the first page of 5 dishes, sends it,
 * attaches an empty adapter and installs a scroll listener. Each time the list rests with its last
 * row visible, the offset grows by 5 and the next page is requested with the same area,
 * coordinates and category. parseJsonResponse turns each reply into rows in the shared dinnerList
 * and refreshes the adapter, counting replies so paging stops after 20. Pressing back records a
 * key in preferences and opens CategoryActivity.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.ListCommonAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.webservice.LoadWebServiceForDinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dinner extends Activity {

	private ListView listView;
	private ListCommonAdapter adapter;
	private ProgressDialog pDialog;
	/**
	 * Rows behind the adapter; setListViewAdapter replaces it with a new empty list, and
	 * parseJsonResponse appends to it.
	 */
	private List<DishValues> dinnerList;
	private String response_message;
	ImageView img;

	AllWebServiceReader servicecall = new AllWebServiceReader();

	SharedPreferences sharedPref;
	CafeDishValues location = new CafeDishValues();
	String TAG = location.getTAG();
	String area, log, lat_id;
	String params, params1;
	String json, tag;
	/**
	 * Offset of the page to request, moved in steps of 5 to match countlimit=5: 0 for the first
	 * page, then 5, 10 and so on.
	 */
	int fromlimit = 0;
	/**
	 * Number of parsed replies; scrolling fetches more only while this is below 20, and the filter
	 * path sets it to 20 to stop paging.
	 */
	private int pageCount = 0;
	/**
	 * Category id sent as category_id in every request.
	 */
	int channel = 0;
	/**
	 * In NearBy mode, the part of the area before its first comma; it is used both for the first
	 * page and for later pages.
	 */
	String params_scrolview,area_split;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dish_listview);
		initz();
		SharedPreferences prefs = getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE);
		// A missing "one" entry gives category 0.
		channel = prefs.getInt("one", 0); // 0 is the default value

		tag = Constants.gettag(Dinner.this);
		// The case-insensitive tag "NearBy" selects the current-location values; any other tag
		// selects the home-location values.
		if (tag.equalsIgnoreCase("NearBy")) {
			log = Constants.getlogtitude(Dinner.this);
			lat_id = Constants.getlatitude(Dinner.this);

			area = Constants.getarea(Dinner.this);
			try {
				// String.split always returns at least one element, so get(0) exists. For example,
				// "Area One, City" gives "Area One", and an area with no comma is used whole.
				List<String> items = Arrays.asList(area.split(","));
				if(items.size()==0){

					area_split=items.get(0);

				}
				else{
					area_split=items.get(0);
				}



				// Every text value is URL-encoded. In this branch kms is sent as getKm() returns
				// it, even when that is 0.
				params1 = "area=" + URLEncoder.encode(area_split, "UTF-8") + "&lat="
						+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
						+ URLEncoder.encode(log, "UTF-8") + "&kms="
						+ location.getKm()
						+ "&fromlimit="+ fromlimit + "&countlimit=5&category_id="+ channel;

				getDataFromUrl(Constants.HOST + "/dinner-location-json?" + params1);

				// The list and adapter are created here, so they must exist before any reply
				// reaches parseJsonResponse.
				setListViewAdapter();

				listView.setOnScrollListener(onScrollListener());

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			area = Constants.getlocation(Dinner.this);
			log = Constants.getlogtitude_home(Dinner.this);
			lat_id = Constants.getlatitude_home(Dinner.this);

			try
			{
				int km;
				// In the home branch, a distance of 0 is replaced by 3 km. The scroll listener
				// applies the same rule, so later pages match the first.
				if (location.getKm() == 0)
				{
					km = 3;
				}
				else
				{
					km = location.getKm();
				} 
				params1 = "area=" + URLEncoder.encode(area, "UTF-8") + "&lat="
						+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
						+ URLEncoder.encode(log, "UTF-8") + "&kms="
						+ km
						+ "&fromlimit="+ fromlimit + "&countlimit=5&category_id="+ channel;

				getDataFromUrl(Constants.HOST + "/dinner-location-json?" + params1);
				setListViewAdapter();

				listView.setOnScrollListener(onScrollListener());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}System.out.println("paramsssssssss" + params1);

		} 
		
	}

	/**
	 * Starts with an empty list; rows arrive only through parseJsonResponse.
	 */
	private void setListViewAdapter() {
		this.dinnerList = new ArrayList<DishValues>();
		System.out.println("Dinner_RESULT_ADAPTER" + dinnerList.size());
		adapter = new ListCommonAdapter(this, dinnerList);
		listView.setAdapter(adapter);
	}

	private void getDataFromUrl(String url) {
		System.out.println("dinner_url" + url.toString());

		// When offline, no request is made and only a toast is shown, and fromlimit steps back so
		// that the next scroll asks for the page not loaded.
		if (AppController.isNetworkConnected(Dinner.this)) {
			new LoadWebServiceForDinner(this, url).execute();
		} else {
			fromlimit = fromlimit - 5;
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	private AbsListView.OnScrollListener onScrollListener() {
		return new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// With threshold 1 the condition is met once the last row is visible. For example,
				// with 5 rows, a last visible position of 4 is at least 5 - 1, so the next page
				// loads.
				int threshold = 1;
				int count = listView.getCount();

				if (scrollState == SCROLL_STATE_IDLE) {
					if (listView.getLastVisiblePosition() >= count - threshold
							& pageCount < 20) {

						// For example, 0 becomes 5 for the second page. If getDataFromUrl finds no
						// network, it takes this back to 0.
						fromlimit = fromlimit + 5;
						try {
							// Load the next page of dishes, with the area and kms of the first page
							params_scrolview = "area=" + URLEncoder.encode(tag.equalsIgnoreCase("NearBy") ? area_split : area, "UTF-8") + "&lat="
									+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
									+ URLEncoder.encode(log, "UTF-8") + "&kms="
									+ (location.getKm() == 0 && !tag.equalsIgnoreCase("NearBy") ? 3 : location.getKm()) + "&fromlimit=" + fromlimit
									+ "&countlimit=5&category_id=" + channel;

							String url_page2 = Constants.HOST + "/dinner-location-json?"
									+ params_scrolview;
							System.out.println("params_scrolview.."
									+ fromlimit + url_page2.toString());
							getDataFromUrl(url_page2);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
	}

	/**
	 * Handles one reply: every array element whose Status is SUCCESS becomes a DishValues row, and
	 * any other element stores its Message and shows a toast. A JSONException, such as a missing
	 * key, stops the parse, but rows already added stay in the list.
	 */
	public void parseJsonResponse(final String result) {
		pageCount++;
		DishValues dishitems1 = new DishValues();

		// Chooses between parsing the given reply and parsing the stored filter reply, depending
		// on the TAG of a new DishValues.
		if (dishitems1.getTAG() != "DINNER") {

			if (result != null) {

				try {
					JSONArray jsonArray1 = new JSONArray(result);
					if (jsonArray1 != null) {

						{
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject obj = jsonArray1.getJSONObject(i);
								if (obj != null) {
									if (obj.getString("Status").equals("SUCCESS")) {

										DishValues dishitems = new DishValues();

										dishitems.setDish_name(obj
												.getString("dish_name"));
										// The image URL under the 1080x640 key is stored through
										// the 735x460 setter, which is the field the row uses.
										dishitems.setDish_image_size_735x460(obj
												.getString("dish_image_size_1080x640"));
										dishitems.setAvailability(obj
												.getString("available_for"));
										dishitems.setAvailability_Days(obj.getString("available_days"));
										dishitems.setPrice(obj
												.getString("price"));
										dishitems.setOwner(obj
												.getString("owner_name"));
										dishitems.setArea(obj
												.getString("area"));
										dishitems.setCafe_logo(obj
												.getString("cafe_logo"));
										dishitems.setCafe_name(obj.getString("cafe_name"));
										dishitems.setCity(obj.getString("city"));
										dishitems.setCafe_id(obj.getString("cafe_id"));

										dinnerList.add(dishitems);
										// The adapter is notified after each row, so rows appear
										// as they are added.
										adapter.notifyDataSetChanged();

									} else {
										response_message = obj
												.getString("Message");
										Toast.makeText(Dinner.this,
												"No More Dishes Found",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {

			// The dishes come from the filter reply stored under "FILTER", not from the web
			// response, and the mark is cleared. A missing or empty reply adds nothing.
			dishitems1.setTAG(null);
			// Setting the count to the paging cap stops the scroll listener from requesting more
			// pages over filtered results.
			pageCount = 20;
			json = Constants.getFilterResponce(this);

			if (json != null && !json.isEmpty()) {
				try {
					JSONArray Jarray = new JSONArray(json);
					for (int i = 0; i < Jarray.length(); i++) {

						JSONObject obj = Jarray.getJSONObject(i);
						if (obj != null) {

							if (obj.getString("Status").equals("SUCCESS")) {

								DishValues dishitems = new DishValues();
								dishitems.setDish_name(obj
										.getString("dish_name"));
								dishitems.setDish_image_size_735x460(obj
										.getString("dish_image_size_1080x640"));
								dishitems.setCity(obj.getString("city"));
								dishitems.setCafe_name(obj
										.getString("cafe_name"));
								dishitems.setAvailability(obj
										.getString("available_for"));
								dishitems.setCafe_logo(obj
										.getString("cafe_logo"));
								dishitems.setAvailability_Days(obj
										.getString("available_days"));
								dishitems.setPrice(obj.getString("price"));
								dishitems.setArea(obj.getString("area"));
								dishitems.setCafe_id(obj.getString("cafe_id"));

								dinnerList.add(dishitems);
								adapter.notifyDataSetChanged();

							} else {
								response_message = obj.getString("Message");
								Toast.makeText(Dinner.this,
										"No More Dishes Found",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Looks up the views from dish_listview, so it must run after setContentView.
	 */
	private void initz() {
		 img=(ImageView)findViewById(R.id.cart);
		 listView = (ListView) findViewById(R.id.dishlist);

	}
      
	/**
	 * Stores "DISHES" under AUTHORISATION_KEY in "WHAT_COOKING" with a synchronous commit before
	 * opening CategoryActivity, so the stored value is in place when that activity starts. The
	 * call to super then closes this screen.
	 */
	public void onBackPressed(){
		
		SharedPreferences sharedPref = getSharedPreferences("WHAT_COOKING",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPref.edit();
		
		edit.putString("AUTHORISATION_KEY", "DISHES");
		
		edit.commit();
		Intent intent=new Intent(this,CategoryActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
		super.onBackPressed();
		
		
	}

}
