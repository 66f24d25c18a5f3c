/*
 * Lists dishes from the location schedule service, five at a time, and asks for more pages as the
 * user scrolls. onCreate reads the stored tag, category channel and location. For "NearBy" it uses
 * the current location, the first part of the area and location.getKm(); for other tags it uses
 * the home location and 3 km. It then requests the first page with fromlimit 0.
 * LoadWebServiceForPackage performs each request, and parseJsonResponse appends parsed dishes to
 * pckList, which the adapter displays. The scroll listener raises fromlimit by 5 for each further
 * page until pageCount reaches 20.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import com.tellazo.watscooking.webservice.LoadWebServiceForPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PackTabActivity extends Activity {
	
	View footer;
	ImageView img;
	String response_message;
	String lat_id,log,area,area_split;
	String json;
	String tag;
	/**
	 * Counts calls to parseJsonResponse. The scroll listener loads more only while it is below 20.
	 */
	private int pageCount = 0;
	SharedPreferences sharedPref;
	private ListView listView;
	private ListCommonAdapter adapter;
	AllWebServiceReader servicecall = new AllWebServiceReader();
	
	private ProgressDialog pDialog;
	String params,params_scrolview;
	private String params1;
	CafeDishValues location = new CafeDishValues();
	/**
	 * The one list behind the adapter, only ever appended to, so every page accumulates in the
	 * view.
	 */
	private List<DishValues> pckList = new ArrayList<DishValues>();
	String TAG = location.getTAG();
	/**
	 * Offset of the next page sent as fromlimit, for example 10 for the third page of five.
	 */
	int fromlimit = 0;
	int currentFirstVisibleItem;
	/**
	 * Sent as category_id. It comes from the "one" key of MY_PREFERENCES and defaults to 0.
	 */
	int channel=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_listview);
        
		initz();
		// A stored filter response, parsed by parseJsonResponse's second branch instead of a
		// server result.
		json=Constants.getFilterResponce(PackTabActivity.this);
		channel=getSharedPreferences(
				"MY_PREFERENCES", MODE_PRIVATE).getInt("one", 0);
		tag=Constants.gettag(PackTabActivity.this);
		if (AppController.isNetworkConnected(PackTabActivity.this)) { 
			if(tag.equalsIgnoreCase("NearBy")){
				log=Constants.getlogtitude(PackTabActivity.this);
				lat_id=Constants.getlatitude(PackTabActivity.this);
				area=Constants.getarea(PackTabActivity.this);
				try {
					
					
					// area_split keeps the text before the first comma, for example "A" from "A,
					// B". Both branches assign the same element.
					List<String> items = Arrays.asList(area.split(","));
					if(items.size()==0){
						area_split=items.get(0);
						
					}else{
						area_split=items.get(0);
	                
					}
				
					
					// First page: fromlimit is 0 and countlimit is 5, so the server is asked for
					// items 0 to 4. Text values are URL-encoded as UTF-8.
					params1 = "area=" +URLEncoder.encode(area_split, "UTF-8")
					+ "&lat=" +URLEncoder.encode(lat_id, "UTF-8")
					+ "&long=" +URLEncoder.encode(log, "UTF-8")
					+ "&kms=" + location.getKm()
					+ "&fromlimit="+ fromlimit
					+ "&countlimit=5"
					+ "&category_id="+channel;
					
					// The request starts first, then the adapter is attached to pckList and the
					// scroll listener added. Results arrive later through parseJsonResponse.
					getDataFromUrl(Constants.HOST + "/others-schedule-location-json?" + params1);
					setListViewAdapter();
		        	listView.setOnScrollListener(onScrollListener());
					
				}catch(UnsupportedEncodingException e) {
					e.printStackTrace();
		     }
				
			}else{
				// Tags other than "NearBy" use the stored home location and the full area string.
				area=Constants.getlocation(PackTabActivity.this);
				log =Constants.getlogtitude_home(PackTabActivity.this);
				lat_id =Constants.getlatitude_home(PackTabActivity.this);
				
					try {
							
						    // The radius here is fixed at 3, where the NearBy branch uses
						    // location.getKm(). The scroll listener repeats this same choice.
						    params = "area=" + URLEncoder.encode(area, "UTF-8")
						    + "&lat=" + URLEncoder.encode(lat_id, "UTF-8")
						    + "&long=" +URLEncoder.encode(log, "UTF-8")
							+ "&kms=" + "3"
							+ "&fromlimit="+ fromlimit 
							+ "&countlimit=5"
							+ "&category_id="+channel;
						    getDataFromUrl(Constants.HOST + "/others-schedule-location-json?" + params);
						    setListViewAdapter();
				        	listView.setOnScrollListener(onScrollListener());
						
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					System.out.println("paramsssssssss" + params);
			}
			
			
		
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_LONG).show();
		}
			    	
		    

	}

	private void initz() {
		img = (ImageView) findViewById(R.id.cart);
		listView = (ListView) findViewById(R.id.dishlist);
		}

	private void setListViewAdapter() {
		System.out.println("Dinner_RESULT_ADAPTER" + pckList.size());
		// The adapter wraps pckList itself, so items appended later appear after
		// notifyDataSetChanged.
		adapter = new ListCommonAdapter(PackTabActivity.this, pckList);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * Logs the URL and starts an asynchronous request. With no network it undoes the last
	 * fromlimit step.
	 */
	private void getDataFromUrl(String url) {
		System.out.println("package_url" + url.toString());
		// Offline no request is made, and fromlimit steps back so that the next scroll asks for
		// the page not loaded.
		if (AppController.isNetworkConnected(PackTabActivity.this)) {
			new LoadWebServiceForPackage(PackTabActivity.this, url).execute();
		} else {
			fromlimit = fromlimit - 5;
		}
	}
	
	private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = listView.getCount();

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // With threshold 1 and 10 rows, loading triggers once row 9, the last one, is
                    // visible and scrolling has stopped.
                    boolean loadMore = listView.getLastVisiblePosition() >= count- threshold ;
                    // Load the next page once the end of the list is reached
                    if (pageCount < 20 & loadMore) {
                        // Offline, getDataFromUrl subtracts the 5 again, so the next scroll
                        // retries the same offset.
                        fromlimit = fromlimit+5;
            			try {
							
            			   int km=0;
							// The first page's kms: location.getKm() for "NearBy", else 3.
							if(!tag.equalsIgnoreCase("NearBy")) {
								km=3;
																
							}else{
								km=location.getKm();																
							}
            				
            				// Rebuilds the first page's query with the new fromlimit. NearBy uses
            				// area_split, other tags the full area.
            				params_scrolview =     "area=" + URLEncoder.encode(tag.equalsIgnoreCase("NearBy") ? area_split : area, "UTF-8")
            		        					   + "&lat=" + URLEncoder.encode(lat_id, "UTF-8") 
            		        					   + "&long=" +URLEncoder.encode(log, "UTF-8")
            		        					   + "&kms=" + km 
            		        					   + "&fromlimit="+ fromlimit 
            		        					   + "&countlimit=5"
            		        					   + "&category_id="+channel;
							String url_page2 = Constants.HOST + "/others-schedule-location-json?" + params_scrolview;
							System.out.println("params_scrolview.."+fromlimit+ url_page2.toString());
							getDataFromUrl(url_page2);
							}catch(UnsupportedEncodingException e) {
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
	 * Appends one page of dishes to pckList. Each element with Status "SUCCESS" becomes a
	 * DishValues row; any other element shows "No More Dishes Found".
	 */
	public  void parseJsonResponse(String result) {
		// Counted before parsing, so null or malformed responses also move pageCount toward the
		// limit of 20.
		pageCount++;
		DishValues dishitems1 = new DishValues();
		if (dishitems1.getTAG() != "OTHERS") {
			if (result != null) {
			            try {
			            	JSONArray jsonArray1 = new JSONArray(result);
				            if (jsonArray1 != null) {
								for (int i = 0; i < jsonArray1.length(); i++) {
									JSONObject elem = jsonArray1.getJSONObject(i);
										if (elem != null
												&& elem.getString("Status").equals("SUCCESS")) {
												DishValues dishitems = new DishValues();
												dishitems.setDish_name(elem.getString("dish_name"));
												// The 1080x640 image value is stored through the
												// 735x460 setter.
												dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
												dishitems.setAvailability(elem.getString("available_for"));
												dishitems.setAvailability_Days(elem.getString("available_days"));
										        dishitems.setPrice(elem.getString("price"));
										        dishitems.setCafe_logo(elem.getString("cafe_logo"));
										        dishitems.setCafe_name(elem.getString("cafe_name"));
										        dishitems.setArea(elem.getString("area"));
										        dishitems.setCity(elem.getString("city"));
										        dishitems.setOwner(elem.getString("owner_name"));
										        dishitems.setCafe_id(elem.getString("cafe_id"));
										        pckList.add(dishitems);
										        // The adapter is notified after every added dish,
										        // not once per page.
										        adapter.notifyDataSetChanged();
												
											} else {
												
													// The server message is kept in response_message,
													// while the toast shows fixed text.
													response_message = elem.getString("Message");
													Toast.makeText(PackTabActivity.this,"No More Dishes Found",Toast.LENGTH_SHORT).show();
						
											}
													
							}
			            }
						} catch (JSONException e3) {
							e3.printStackTrace();
						}
			}
		} else if (json!=null && !json.isEmpty()) {
			    	                
			         try {
						// This branch parses the stored filter response, not result, and appends
						// to the same list; the mark is cleared.
						dishitems1.setTAG(null);
						// Setting pageCount to 20 blocks all further scroll loads, since they
						// require pageCount below 20.
						pageCount = 20;
						JSONArray Jarray = new JSONArray(json);
						
						for (int i = 0; i < Jarray.length(); i++) {
							
							JSONObject elem = Jarray.getJSONObject(i);
							if (elem != null
									&& elem.getString("Status").equals("SUCCESS")) {
									DishValues dishitems = new DishValues();
									dishitems.setDish_name(elem.getString("dish_name"));
									dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
									dishitems.setAvailability(elem.getString("available_for"));
									dishitems.setAvailability_Days(elem.getString("available_days"));
							        dishitems.setPrice(elem.getString("price"));
							        dishitems.setCafe_name(elem.getString("cafe_name"));
							        dishitems.setCafe_logo(elem.getString("cafe_logo"));
							        dishitems.setArea(elem.getString("area"));
							        dishitems.setCity(elem.getString("city"));
							        dishitems.setOwner(elem.getString("owner_name"));
							        dishitems.setCafe_id(elem.getString("cafe_id"));
							        pckList.add(dishitems);
							        adapter.notifyDataSetChanged();
								
							
							} else {
								
									response_message = elem.getString("Message");
									Toast.makeText(PackTabActivity.this,"No More Dishes Found",Toast.LENGTH_SHORT).show();
		
							}

						}
						
					
					} catch (JSONException e) {
						e.printStackTrace();
			
		}
	}

		}
	@Override
		public void onBackPressed() {
			// The slide animation set right after finish applies to this activity's exit.
			finish();
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			super.onBackPressed();
		}
}
