/*
 * Shows a paged list of dishes near a location, fetched five at a time from the
 * snacks-location-json endpoint. onCreate picks the location from the stored tag ("NearBy" or
 * home), builds the first query with fromlimit 0, starts the request and installs an empty adapter
 * and a scroll listener. Each later idle scroll at the list's end raises fromlimit by 5 and asks
 * for the next page until pageCount reaches 20. parseJsonResponse turns a JSON reply into
 * DishValues rows in snackList and refreshes the adapter, so it relies on setListViewAdapter
 * having run. Back writes a key to preferences and opens CategoryActivity.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.ListCommonAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.webservice.LoadWebServiceForDailyFresh;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyFreshActivity extends Activity{

AllWebServiceReader servicecall = new AllWebServiceReader();
/**
 * Supplies the km radius and the TAG read at field initialisation.
 */
CafeDishValues location = new CafeDishValues();
private ProgressDialog pDialog;
private ListView listView;
private List<DishValues> snackList = new ArrayList<DishValues>();
private ListCommonAdapter adapter;
ImageView img;
String params,params1,params_scrolview;
String log,lat_id,area,response_message,tag,area_split;
String TAG=location.getTAG();
/**
 * Row offset sent as fromlimit; it moves in steps of 5 to match countlimit=5.
 */
int fromlimit = 0;
/**
 * Counts parsed replies; the scroll listener stops requesting once it reaches 20.
 */
private int pageCount = 0;
/**
 * Category id sent as category_id, read from preferences in onCreate with 0 when absent.
 */
int channel = 0;
/**
 * Stored filter reply, read only by the else branch of parseJsonResponse.
 */
String json;
SharedPreferences sharedPref;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dish_listview);
	initz();
	SharedPreferences sharedPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
	// A missing "one" entry yields 0, which is still sent as category_id=0.
	channel = sharedPref.getInt("one", 0);
	json=Constants.getFilterResponce(this);
	tag=Constants.gettag(this);
	if(tag.equalsIgnoreCase("NearBy")){
		log=Constants.getlogtitude(this);
		lat_id=Constants.getlatitude(this);
		area=Constants.getarea(this);
try {
	
	
		// A km of 0 falls back to a 3 km radius, the same radius the home branch uses.
		int km = location.getKm();
		
		if(km==0){
	    	km=3;
	    }
		// Only the text before the first comma is sent as the area, so "A, B" becomes "A".
		List<String> items = Arrays.asList(area.split(","));
		
		if (items.size() == 0) {
			area_split = items.get(0);
		} else {
			area_split = items.get(0);
		}
		
		params1 = "area=" + URLEncoder.encode(area_split, "UTF-8") + "&lat="
				+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
				+ URLEncoder.encode(log, "UTF-8") + "&kms=" + km
				+ "&fromlimit=" + fromlimit + "&countlimit=5"
				+ "&category_id=" +channel ;
		
		
		getDataFromUrl(Constants.HOST + "/snacks-location-json?" + params1);
		// The request is started before the adapter exists, so the adapter must be in place before
		// any reply reaches parseJsonResponse.
		setListViewAdapter();
		listView.setOnScrollListener(onScrollListener());
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	System.out.println("paramsssssssss"+params1);
	}else{
	// Home branch sends the full area string and a fixed radius of 3.
	area=Constants.getlocation(this);
	log=Constants.getlogtitude_home(this);
	lat_id=Constants.getlatitude_home(this);
try {
	
		params = "area=" + URLEncoder.encode(area, "UTF-8") + "&lat="
				+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
				+ URLEncoder.encode(log, "UTF-8") + "&kms=3"
				+ "&fromlimit=" + fromlimit + "&countlimit=5"+ "&category_id=" +channel;
		getDataFromUrl(Constants.HOST + "/snacks-location-json?" + params);
		setListViewAdapter();	
		listView.setOnScrollListener(onScrollListener());

	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	System.out.println("paramsssssssss"+params);
	}
	
}
private void initz() {
	img=(ImageView) findViewById(R.id.cart);
	listView=(ListView)findViewById(R.id.dishlist);
}

/**
 * snackList is replaced by a new empty list and handed to a new adapter, so rows added to
 * snackList afterwards appear in this adapter; the printed size is that of the previous list.
 */
private void setListViewAdapter() {
	System.out.println("Dinner_RESULT_ADAPTER"+snackList.size());
	snackList = new ArrayList<DishValues>();
	adapter = new ListCommonAdapter(DailyFreshActivity.this,snackList);
	listView.setAdapter(adapter);
}

private void getDataFromUrl(final String url) {
	System.out.println("dailyfresh_url" + url.toString());
	// Without a network only a toast is shown; no request is made, pageCount does not change and
	// fromlimit steps back so that the next scroll asks for the page not loaded.
	if (AppController.isNetworkConnected(this)) {
		new LoadWebServiceForDailyFresh(DailyFreshActivity.this, url).execute();
	} else {
		fromlimit = fromlimit - 5;
		Toast.makeText(getApplicationContext(),
				getString(R.string.no_internet), Toast.LENGTH_LONG).show();
	}
}

// Loads the next five dishes once the list is scrolled to its end, for at most 20 pages.
private OnScrollListener onScrollListener() {

	return new OnScrollListener() {
		

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {

			int threshold = 1;
			int count = listView.getCount();
			
			if (scrollState == SCROLL_STATE_IDLE) {
				
				// With threshold 1 the last row must be visible: with 5 rows shown, last position
				// 4 is at least 5 - 1, so fromlimit goes from 0 to 5 and the rows from offset 5
				// are requested.
				if (listView.getLastVisiblePosition() >= count
						- threshold && pageCount < 20) {

					fromlimit = fromlimit + 5;

					try {

	int km = location.getKm();
		
		if(km==0 || !tag.equalsIgnoreCase("NearBy")){
	    	km=3;
	    }

							// Scroll requests send the area and kms of the first page.
							params_scrolview = "area="
									+ URLEncoder.encode(tag.equalsIgnoreCase("NearBy") ? area_split : area, "UTF-8")
									+ "&lat="
									+ URLEncoder.encode(lat_id, "UTF-8")
									+ "&long="
									+ URLEncoder.encode(log, "UTF-8")
									+ "&kms=" + km
									+ "&fromlimit=" + fromlimit
									+ "&countlimit=5"+ "&category_id=" +channel;

							String url_page2 = Constants.HOST + "/snacks-location-json?"
									+ params_scrolview;

							System.out.println("params_scrolview.."
									+ fromlimit + url_page2.toString());
							getDataFromUrl(url_page2);
						

					} catch (final UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

		}
	};

}
		

public void parseJsonResponse(String result) {
	
	// Incremented once per call, whether or not the reply holds any dishes.
	pageCount = pageCount + 1;
	
		DishValues dishitems1 = new DishValues();
		
		// The branch is chosen from the TAG a new DishValues shares, not from result. The else
		// branch ignores result and reads the filter reply stored under "FILTER" instead.
		if(dishitems1.getTAG()!="BREAKFAST"){
	
	try {

		JSONArray jsonArray1 = null;
       	// A null reply adds nothing but still counts as a page.
       	if (result != null) {
       		jsonArray1 = new JSONArray(result);
       

		if (jsonArray1 != null) {
			
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject elem = jsonArray1.getJSONObject(i);
				// A row without "Status" or any of the read keys throws JSONException; rows added
				// before it stay in the list.
				if (elem != null && elem.getString("Status").equals("SUCCESS")) {
					DishValues dishitems = new DishValues();
					dishitems.setDish_name(elem.getString("dish_name"));
					// The 1080x640 image URL is stored through the 735x460 setter; owner_name is
					// read only in this branch.
					dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
					dishitems.setAvailability(elem.getString("available_for"));
					dishitems.setAvailability_Days(elem.getString("available_days"));
					dishitems.setPrice(elem.getString("price"));
					dishitems.setCafe_name(elem.getString("cafe_name"));
					dishitems.setOwner(elem.getString("owner_name"));
					dishitems.setArea(elem.getString("area"));
					dishitems.setCafe_logo(elem.getString("cafe_logo"));
					dishitems.setCity(elem.getString("city"));
					dishitems.setCafe_id(elem.getString("cafe_id"));
	

					snackList.add(dishitems);
					adapter.notifyDataSetChanged();
              } else {
            	// Each non-SUCCESS row shows its own toast, so several such rows show several
            	// toasts.
            	response_message = elem.getString("Message");
				Toast.makeText(DailyFreshActivity.this,"No More Dishes Found",
						Toast.LENGTH_SHORT).show();
              }
	
			}

		}
    }  
	} catch (JSONException e) {
		e.printStackTrace();

	}
	
	}else{
		// Parses the whole stored reply and clears the mark. Rows whose Status is neither "SUCCESS"
		// nor "FAILURE" are skipped without a toast.
		dishitems1.setTAG(null);
		// Setting pageCount to 20 stops the scroll listener from requesting further pages.
		pageCount = 20;
	if(null != json && !json.isEmpty()){
	 try {
     	JSONArray Jarray = new JSONArray(json);
     	 for (int i = 0; i < Jarray.length(); i++) {
  			JSONObject elem = Jarray.getJSONObject(i);
  			if (elem != null && elem.getString("Status").equals("SUCCESS")) {
				DishValues dishitems = new DishValues();
				dishitems.setDish_name(elem.getString("dish_name"));
				dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
				dishitems.setCity(elem.getString("city"));
				dishitems.setAvailability(elem.getString("available_for"));
				dishitems.setAvailability_Days(elem.getString("available_days"));
				dishitems.setPrice(elem.getString("price"));
				dishitems.setArea(elem.getString("area"));
				dishitems.setCafe_logo(elem.getString("cafe_logo"));
				dishitems.setCafe_name(elem.getString("cafe_name"));
				dishitems.setCafe_id(elem.getString("cafe_id"));
			
				snackList.add(dishitems);
				adapter.notifyDataSetChanged();
				
	          
			} else if (elem.getString("Status").equals("FAILURE")) {
				response_message = elem.getString("Message");
				Toast.makeText(DailyFreshActivity.this,"No More Dishes Found",
						Toast.LENGTH_SHORT).show();
	 			
			}
         }
	}catch(JSONException e){
				e.printStackTrace();
	}
	}
	}
}
@Override
public void onBackPressed() {
	
    // commit writes the key synchronously before CategoryActivity starts, so that screen can read
    // "DISCOVER".
    SharedPreferences sharedPref = getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);
	SharedPreferences.Editor editor = sharedPref.edit();
	editor.putString("AUTHORISATION_KEY","DISCOVER");
	editor.commit();
	
	Intent i = new Intent(DailyFreshActivity.this,CategoryActivity.class);
	startActivity(i);
	DailyFreshActivity.this.overridePendingTransition(R.anim.pull_in_right,
			R.anim.push_out_left);
    // super.onBackPressed finishes this activity after the new one has been started.
    super.onBackPressed();
   
}


}
