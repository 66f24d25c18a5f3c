/*
 * Builds the home screen: a TabActivity that hosts six list activities as tabs, plus a location
 * header, a side drawer of filter checkboxes and spinners, and a drop-down account menu. onCreate
 * calls init to bind the views, starts CafeOwnerOrNot to record the user's cafe-owner status,
 * wires every listener in button_onclick, then builds the tabs and selects one from a stored key.
 * When Go is tapped, tag, delivery, offers and category turn the checkboxes into comma-joined
 * strings, and one of three query strings is chosen by the current tab tag and sent through
 * CallFilterService. That task stores the raw response in the WHAT_COOKING preferences, records
 * the tab under "AUTHORISATION_KEY" and starts HomeActivity again. The AsyncTask inner classes all
 * share the aws, task, progress and responce_message fields of the activity.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.navdrawer.SimpleSideDrawer;
import com.tellazo.watscooking.adapter.ListCommonAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *   Main (home) page.
 *   It holds the tabs Discover, Dishes, Breakfast, Lunch, Dinner and Others.
 * 
 *   Holds a slide menu layout and a popup menu opened by the menu button.
 * 
 *   categ =  Value "one" read from the MY_PREFERENCES sharedpreference
 *   offer =  Offers chosen in the filter menu (Ex: SPECIAL OR HOTDEAL)
 *   result =  Tags chosen in the filter menu
 *   delivery_option = Delivery options chosen in the filter menu Ex: (Dine-In,Take-Away,Home Delivery)
 *   cate = Veg or Non-Veg chosen in the filter menu
 */
@SuppressLint("NewApi")
public class HomeActivity extends TabActivity {


	/**
	 * Side drawer created in init from R.layout.menuslide; the filter/sort button toggles it open
	 * and closed.
	 */
	SimpleSideDrawer slide_me;

	SimpleSideDrawer swipe_me;

	TabHost tabHost;
	TabHost.TabSpec firstTabSpec;
	TabHost.TabSpec secondTabSpec;
	TabHost.TabSpec thirdTapSpec;
	TabHost.TabSpec fourthTabSpec;
	TabHost.TabSpec fifthTabSpec;
	TabHost.TabSpec sixthTabSpec;

	ImageView btn_map;
	RelativeLayout filtersort;
	RelativeLayout home;
	ImageView edit;
	Button filter_go;

	Button menubutton;
	RelativeLayout settings;

	TextView changelocation_txt;

	Spinner spn_sort;
	Spinner spn_category;
	Spinner spnr;
	private String[] arraySpinner;
	private ProgressDialog progress;
	private ProgressDialog pDialog;
	/**
	 * Cuisine sent as "cuis"; it starts empty and is only set when the user picks an item in the
	 * category spinner that getCategory fills.
	 */
	String category_name = "";
	Spinner spn_city;
	AllWebServiceReader aws;
	Spinner spn_country;
	/**
	 * Hashmap values
	 */
	private Map<String, String> params = new HashMap<String, String>();
	String cat;
	/**
	 * Holds the int stored under "one" in MY_PREFERENCES, converted to text, for example "0" when
	 * nothing is stored; every filter query sends it as "cat".
	 */
	String categ;
	String key;
	/**
	 * Last AsyncTask started from a click (category load, logout or city load); it is only
	 * assigned, never cancelled or read.
	 */
	AsyncTask<String, String, String> task;
	protected static String TAG;

	RelativeLayout content1;
	RelativeLayout content2;
	RelativeLayout content3;
	RelativeLayout content4;
	RelativeLayout content5;
	RelativeLayout content6;
	LinearLayout lr;
	String spin_country_value;
	/**
	 * Index of the chosen country, used to look up the country name for the city request.
	 */
	int position1;
	double lat;
	double lng;

	private ListView listView;
	private ListCommonAdapter adapter;

	/**
	 * Filled by CallFilterService, which sets its TAG to "FilterPassed" once for each element of
	 * the response array.
	 */
	CafeDishValues filterone = new CafeDishValues();
	ArrayList<DishValues> dishList = new ArrayList<DishValues>();
	AllWebServiceReader servicecall = new AllWebServiceReader();
	List<String> paramList = new ArrayList<String>();
	List<String> deliveryList = new ArrayList<String>();
	List<String> categoryList = new ArrayList<String>();
	List<String> offersList = new ArrayList<String>();
	/**
	 * Comma-joined tag labels rebuilt by tag() on every Go click, sent as "tags".
	 */
	StringBuilder result = new StringBuilder();
	/**
	 * Comma-joined delivery codes ("1", "2", "3") rebuilt by delivery(), sent as "deliv".
	 */
	StringBuilder delivery_option = new StringBuilder();
	/**
	 * Comma-joined diet choices rebuilt by category(), sent as "veg".
	 */
	StringBuilder cate = new StringBuilder();
	/**
	 * Comma-joined offer keys rebuilt by offers(), sent as "offers".
	 */
	StringBuilder offer = new StringBuilder();
	String[] city = new String[0];
	String[] category = new String[0];

	/**
	 * Meal code sent as "lds": "1" for LUNCH, "2" for DINNER, "3" for BREAKFAST, empty for any
	 * other tab.
	 */
	String ids;
	/**
	 * Tag of the selected tab, read again just before each use so it matches what is on screen at
	 * that moment.
	 */
	String currentTab;
	View viewline;
	int minHeight;
	String area_from_nearby;
	String tag_from_nearby;
	/**
	 * Raw filter response. It is kept as a field so that doInBackground can store it in
	 * preferences.
	 */
	String responce_from_server_forresult;
	/**
	 * Message of the last element in the filter response; it is toasted in onPostExecute and is
	 * not cleared between runs.
	 */
	String responce_message_from_server;
	/**
	 * Tab key returned by Constants.getAuthorizationKey and matched in onCreate to choose the
	 * starting tab.
	 */
	String preference_values;
	/**
	 * Shared Prefferces
	 */
	SharedPreferences sharedPref;
	/**
	 * One editor for the WHAT_COOKING file, shared by CafeOwnerOrNot and CallFilterService; each
	 * write is followed by commit.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Set by CafeOwnerOrNot to "1" or "0", and by GET_LOGOUT to the server's logout message, so
	 * the value depends on which task wrote last.
	 */
	public String responce_message;
	String location_user;
	String userid;

	/**
	 * oncreate method to perform action on create of app
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request is made before setContentView, because the window feature must be
		// set before content is added.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		// Private preferences file that this class writes the cafe-owner flag, the filter response
		// and the tab key into.
		sharedPref = getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);
		editor = sharedPref.edit();
		userid = Constants.getIdUserKey(getApplicationContext());
		preference_values = Constants.getAuthorizationKey(HomeActivity.this);
		SharedPreferences shared = getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE);

		/**
		 * Execute and get values what whether any cafe owner available for the user
		 */
		init();
		// Owner check for the current user; init has already run, so every view reference is bound
		// before any callback can fire.
		String url = Constants.HOST + "/cafe-availability-check-json?userid="+userid;
		System.out.println("cafeownerrrrrrrrrrr"+url);
		// Runs in the background; its result reaches preferences later and does not hold up
		// building the tabs below.
		new CafeOwnerOrNot().execute(url);

		// These values come from Constants and decide which text the location header shows.
		tag_from_nearby = Constants
				.gettag(getApplicationContext());
		area_from_nearby = Constants
				.getarea(getApplicationContext());
		location_user = Constants
				.getlocation(getApplicationContext());

		/**if location is present check for its nearby.If nearby write nearby location to texview
		 * if not nearby write current location
		 */
		if(!(location_user == null || location_user.isEmpty())){
			// A non-empty location with tag "NearBy" shows the nearby area name; any other tag
			// shows the stored location itself.
			if (tag_from_nearby
					.equalsIgnoreCase("NearBy")) {

				changelocation_txt.setText(area_from_nearby);

			} else {

				changelocation_txt.setText(location_user);

			}
		}else{
			// No stored location (null or empty) gives a prompt, and the header click leads on to
			// the NearBy page.
			changelocation_txt.setText("Choose your location!");
		}
		/**
		 * Set the click listeners of the page
		 */
		button_onclick();

		/**
		 * Default spinner values for sort
		 */
		default_spiner_values();

		// Defaults to 0 when "one" was never stored, so categ becomes "0".
		int channel = shared.getInt("one", 0);

		// Converting into string

		categ = Integer.toString(channel);

		/**
		 * Call TAB_Activity
		 */

		tabHost = getTabHost();
		// Spec variable names do not follow the display order; the addTab calls below decide each
		// tab's index.
		secondTabSpec = tabHost.newTabSpec("DISCOVER");
		firstTabSpec = tabHost.newTabSpec("DISHES");
		thirdTapSpec = tabHost.newTabSpec("LUNCH");
		fourthTabSpec = tabHost.newTabSpec("DINNER");
		fifthTabSpec = tabHost.newTabSpec("BREAKFAST");
		sixthTabSpec = tabHost.newTabSpec("OTHERS");

		// for first tab
		firstTabSpec.setIndicator("DISHES");
		// Every tab's content is a separate activity launched by the TabHost, not a view inside
		// this layout.
		Intent DISHESIntent = new Intent(this, Dish.class);
		firstTabSpec.setContent(DISHESIntent);
		// for second tab
		secondTabSpec.setIndicator("DISCOVER");
		Intent CAFEIntent = new Intent(this, Cafe.class);
		secondTabSpec.setContent(CAFEIntent);
		// for third tab
		thirdTapSpec.setIndicator("LUNCH");
		Intent LUNCHIntent = new Intent(this, Lunch.class);
		thirdTapSpec.setContent(LUNCHIntent);

		fourthTabSpec.setIndicator("DINNER");
		Intent DINNERIntent = new Intent(this, Dinner.class);
		fourthTabSpec.setContent(DINNERIntent);

		fifthTabSpec.setIndicator("BREAKFAST");
		Intent DAILYFRESHIntent = new Intent(this, DailyFreshActivity.class);
		fifthTabSpec.setContent(DAILYFRESHIntent);

		sixthTabSpec.setIndicator("OTHERS");
		Intent PACKAGEIntent = new Intent(this, PackTabActivity.class);
		sixthTabSpec.setContent(PACKAGEIntent);

		// adding all TabSpec to TabHost
		tabHost.addTab(secondTabSpec); // second spec as first tab
		// With this order the indexes are DISCOVER 0, DISHES 1, BREAKFAST 2, LUNCH 3, DINNER 4,
		// OTHERS 5.
		tabHost.addTab(firstTabSpec); // first spec as second tab
		tabHost.addTab(fifthTabSpec);
		tabHost.addTab(thirdTapSpec);
		tabHost.addTab(fourthTabSpec);
		tabHost.addTab(sixthTabSpec);

		/**
		 * Select the tab stored in the sharedpreference; otherwise the first tab (Discover) stays selected
		 */
		if (preference_values.equals("DISCOVER")) {
			// Each key maps to its index from the addTab order above; for example "LUNCH" gives 3,
			// not the 2 its spec name would suggest.
			tabHost.setCurrentTab(0);
		} else if (preference_values.equals("DISHES")) {
			tabHost.setCurrentTab(1);
		} else if (preference_values.equals("LUNCH")) {
			tabHost.setCurrentTab(3);
		} else if (preference_values.equals("DINNER")) {
			tabHost.setCurrentTab(4);
		} else if (preference_values.equals("BREAKFAST")) {
			tabHost.setCurrentTab(2);
		} else if (preference_values.equals("OTHERS")) {
			tabHost.setCurrentTab(5);
		}

	}

	/**
	 * Initializing all XML views
	 */
	private void init() {

		// This tabHost is replaced by getTabHost() in onCreate once init returns.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		listView = (ListView) findViewById(R.id.dishlist);
		changelocation_txt = (TextView) findViewById(R.id.home_address);
		/**
		 * Slide menu layout
		 */

		slide_me = new SimpleSideDrawer(this);
		// The drawer layout is attached here, before the filter and spinner views are looked up,
		// because those views live in that drawer.
		slide_me.setLeftBehindContentView(R.layout.menuslide);
		menubutton = (Button) findViewById(R.id.button1);
		filter_go = (Button) findViewById(R.id.go);
		home = (RelativeLayout) findViewById(R.id.btnhome);
		edit = (ImageView) findViewById(R.id.dine);
		filtersort = (RelativeLayout) findViewById(R.id.filtersort_layout);
		// Same view id as changelocation_txt, so both fields refer to one TextView: one carries
		// the text, the other the click listener.
		home_address = (TextView) findViewById(R.id.home_address);
		btn_map = (ImageView) findViewById(R.id.btn_map);
		/**
		 * Spinners for Sort and Category
		 */
		spn_sort = (Spinner) findViewById(R.id.spin_sort);
		spn_category = (Spinner) findViewById(R.id.spin_category);

	}

	/**
	 * Default values for sort drop down
	 */

	private void default_spiner_values() {
		// Labels for display only; the Go handler sends fixed sort values ("desc" or "recent") and
		// never reads this spinner.
		arraySpinner = new String[] { "High to Low", "Recently Added",
				"Top Rated", "Premium", "Wc Verified", "Most Popular", };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
		// This must run after init, because spn_sort is bound there.
		spn_sort.setAdapter(adapter);

	}

	/**
	 * Bound in init to R.id.home_address; clicking it opens the NearBy page.
	 */
	TextView home_address;

	/**
	 * function for the onclick event of each button in the page
	 */

	@SuppressWarnings("deprecation")
	private void button_onclick() {
		/**
		 * onclick of button map the page will be navigated to MapviewCafeActivity
		 */
		btn_map.setOnClickListener(new OnClickListener() {

			// Opens the map with the header text as "maploc", which may be the "Choose your
			// location!" prompt if no location is stored.
			@Override
			public void onClick(View v) {

				if (AppController
						.isNetworkConnected(HomeActivity.this)) {
					Intent intent = new Intent(HomeActivity.this,
							MapviewCafeActivity.class);
					// Passes the text currently shown in the location header as the map's location
					// extra.
					intent.putExtra("maploc", changelocation_txt.getText().toString());
					startActivity(intent);

				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_internet), Toast.LENGTH_LONG)
							.show();
				}

			} // onClick
		});
		/**
		 * onClick of address the page will be navigated to NearBy (change location) page
		 */
		home_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header and the edit icon both open NearBy the same way.
				Intent intent = new Intent(HomeActivity.this,
						NearBy.class);
				// "fromMap" set to "home" marks HomeActivity as the caller for NearBy.
				intent.putExtra("fromMap", "home");
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
				// Finishes this screen, so the home page is only seen again if it is started
				// again.
				finish();

			}
		});
		/**
		 * onclick of edit the page will be navigated to NearBy (change location
		 * page)
		 */
		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivity.this,
						NearBy.class);
				intent.putExtra("fromMap", "home");
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
				finish();

			}
		});
		/**
		 * onclick of home icon the page will be navigated to CategoryActivity
		 */
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens CategoryActivity without finishing, so this screen stays on the back
				// stack.
				Intent intent = new Intent(HomeActivity.this,
						CategoryActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);

			}
		});

		/**
		 * onclick of filter sort button to get all category and populate to the category spinner
		 */

		filtersort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The current tab picks the category endpoint: cafe categories for DISCOVER, dish
				// categories for every other tab.
				currentTab = tabHost.getCurrentTabTag();
				/**
				 * checks whether the internet present on phone or not if present
				 * checks the url of selected tab url
				 */
				if (AppController
						.isNetworkConnected(HomeActivity.this)) {
					if (currentTab == "DISCOVER") {

						// getCategory fills spn_category; later choices update category_name,
						// which the Go handler sends as "cuis".
						task = new getCategory()
								.execute(Constants.HOST + "/cafe-category-json");
					} else {

						task = new getCategory()
								.execute(Constants.HOST + "/dish-category-json");
					}

				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_internet), Toast.LENGTH_LONG)
							.show();
				}
				// Toggles the drawer whether or not the network check passed, so the drawer opens
				// even without a category reload.
				slide_me.toggleLeftDrawer();
			}
		});

		/*********************Slide Menu Popup******************************/

		/**
		 *onclick of menubutton the popup menu window will be displayed with all options
		 */
		menubutton.setOnClickListener(new OnClickListener() {
			// Belongs to this listener instance, so it survives between clicks and lets the same
			// button open and close the popup.
			PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				// A second tap while the popup shows closes it and drops the reference, and the
				// next tap builds a fresh popup with new listeners.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				} else {

					// Inflate the custom layout/view

					LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
					// Inflated with a null parent, so the popup layout gets no layout parameters
					// from any container.
					View popupView = inflater.inflate(R.layout.menu_popup, null);

					// initialize a pop up window type
					popupWindow = new PopupWindow(popupView,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Lets touches outside the popup reach the popup window.
					popupWindow.setOutsideTouchable(true);

					// initialize the all UI elemet
					final Button cafeOwner = (Button) popupView
							.findViewById(R.id.cafeOwner);
					final Button btn_user = (Button) popupView
							.findViewById(R.id.btn_user);
					Button createowncafe = (Button) popupView
							.findViewById(R.id.createowncafe);

					LinearLayout menu_setting = (LinearLayout) popupView
							.findViewById(R.id.menu_setting);
					LinearLayout menu_favorite = (LinearLayout) popupView
							.findViewById(R.id.menu_favorite);
					LinearLayout manu_order_placed = (LinearLayout) popupView
							.findViewById(R.id.manu_order_placed);
					LinearLayout menu_logout = (LinearLayout) popupView
							.findViewById(R.id.menu_logout);
					LinearLayout menu_recieved = (LinearLayout) popupView
							.findViewById(R.id.menu_recieved);
					LinearLayout menu_new_dish = (LinearLayout) popupView
							.findViewById(R.id.menu_new_dish);
					LinearLayout menu_createcafe = (LinearLayout) popupView
							.findViewById(R.id.layouttocreatecafe);

					// The popup opens in user mode: owner-only rows (received orders, new dish,
					// settings) start hidden.
					menu_recieved.setVisibility(View.GONE);
					menu_new_dish.setVisibility(View.GONE);
					menu_setting.setVisibility(View.GONE);

					btn_user.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The background color passed here marks the mode button that is not
							// selected; the selected one turns white.
							cafeOwner.setBackgroundColor(0xE5E5E5E5);
							btn_user.setBackgroundColor(Color.WHITE);

							// New dish is made visible here and hidden again a few lines below, so
							// in user mode it ends up hidden.
							menu_favorite.setVisibility(View.VISIBLE);
							manu_order_placed.setVisibility(View.VISIBLE);
							menu_logout.setVisibility(View.VISIBLE);
							menu_new_dish.setVisibility(View.VISIBLE);
							menu_recieved.setVisibility(View.GONE);
							menu_new_dish.setVisibility(View.GONE);
							menu_setting.setVisibility(View.GONE);

							menu_createcafe.setVisibility(View.GONE);
						}
					});

					cafeOwner.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							cafeOwner.setBackgroundColor(Color.WHITE);
							btn_user.setBackgroundColor(0xE5E5E5E5);
							
								// The owner flag from Constants picks the owner view: "0" shows
								// only the create-cafe row, any other value shows received, new
								// dish and settings.
								if (Constants.getCafeOwnerTag(getApplicationContext()).equalsIgnoreCase("0")){
									
									menu_favorite.setVisibility(View.GONE);
									manu_order_placed.setVisibility(View.GONE);
									menu_logout.setVisibility(View.GONE);
									menu_new_dish.setVisibility(View.GONE);
									menu_recieved.setVisibility(View.GONE);
									menu_new_dish.setVisibility(View.GONE);
									menu_setting.setVisibility(View.GONE);
									// The create-cafe listener is attached only on this branch,
									// and again on every owner tap with flag "0".
									menu_createcafe.setVisibility(View.VISIBLE);
									
									/** Instructions to create a cafe */
									createowncafe.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
										
											/** Redirect to create cafe page */
											Intent intent = new Intent(HomeActivity.this, CreateMyCafe.class);
											startActivity(intent);
										
										}
									});
									
								} else{
									
									// For a user with a cafe, every user row is hidden and the
									// three owner rows are shown.
									menu_favorite.setVisibility(View.GONE);
									manu_order_placed.setVisibility(View.GONE);
									menu_logout.setVisibility(View.GONE);
									menu_new_dish.setVisibility(View.GONE);
									menu_recieved.setVisibility(View.VISIBLE);
									menu_new_dish.setVisibility(View.VISIBLE);
									menu_setting.setVisibility(View.VISIBLE);
									menu_createcafe.setVisibility(View.GONE);
								}

						}
					});

					// The settings row opens CreateMyCafe, the same screen the create-cafe button
					// opens.
					menu_setting.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									CreateMyCafe.class);
							startActivity(intent);
							overridePendingTransition(R.anim.pull_in_left,
									R.anim.push_out_right);

						}
					});
					manu_order_placed.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									OrderPlaced.class);
							startActivity(intent);
							overridePendingTransition(R.anim.pull_in_left,
									R.anim.push_out_right);

						}
					});
					menu_favorite.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									Favourite.class);
							startActivity(intent);
							overridePendingTransition(R.anim.pull_in_left,
									R.anim.push_out_right);

						}
					});
					/** Move to add more dishes page */
					menu_new_dish.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									AddmoredishesActivity.class);
							// AddmoredishesActivity receives the fixed value "Dummy" under
							// "schedule".
							intent.putExtra("schedule", "Dummy");
							startActivity(intent);
							overridePendingTransition(R.anim.pull_in_left,
									R.anim.push_out_right);

						}
					});
					menu_recieved.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									OrderReceived.class);
							startActivity(intent);
							overridePendingTransition(R.anim.pull_in_left,
									R.anim.push_out_right);

						}
					});
					menu_logout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							/**
							 * Logout webservice
							 */
							if (AppController
									.isNetworkConnected(HomeActivity.this)) {
								// The logout call sends only the user id; clearing preferences and
								// moving to the login page happen inside GET_LOGOUT.
								task = new GET_LOGOUT()
										.execute(Constants.HOST + "/logout-json?user_id="
												+ userid);
							} else {
								Toast.makeText(getApplicationContext(),
										getString(R.string.no_internet),
										Toast.LENGTH_LONG).show();
							}

						}
					});

					// Anchors the popup under the menu button, moved 200 pixels to the right.
					popupWindow.showAsDropDown(menubutton, 200, 0);
				}
			}
		});

		/*****************************Slide menu end***********************************/

		/*********************** Filter Method ( Authorization Key ) ********************/

		filter_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These four calls must come before the query strings are built, since each
				// refreshes a StringBuilder that the strings read.
				tag();
				delivery();
				offers();
				category();
				// Read here to pick "lds", and read again below to pick the endpoint.
				currentTab = tabHost.getCurrentTabTag();

				/********************** checking for tabname ***************************/

				if (currentTab == "LUNCH") {
					// Only the three meal tabs send a meal code; DISCOVER, DISHES and OTHERS send
					// an empty "lds".
					ids = "1";
				} else if (currentTab == "DINNER") {
					ids = "2";
				} else if (currentTab == "BREAKFAST") {
					ids = "3";
				} else {
					ids = "";
				}

				try {

					// Query for dish tabs. Each value is URL-encoded, so the commas become %2C;
					// with Veg and Non-Veg both checked, "veg" becomes Vegetarian%2CNonVegetarian.
					String lunch_and_other = "filter="
							+ URLEncoder.encode("on", "UTF-8") 
							+ "&offers="
							+ URLEncoder.encode(offer.toString(), "UTF-8") 
							+ "&veg="
							+ URLEncoder.encode(cate.toString(), "UTF-8") 
							+ "&cat="
							+ URLEncoder.encode(categ, "UTF-8") 
							+ "&deliv="
							+ URLEncoder.encode(delivery_option.toString(), "UTF-8") 
							+ "&sort="
							+ URLEncoder.encode("desc", "UTF-8") 
							+ "&country="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&city="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&lds="
							+ URLEncoder.encode(ids, "UTF-8") 
							+ "&cuis="
							+ URLEncoder.encode(category_name, "UTF-8") 
							+ "&tags="
							+ URLEncoder.encode(result.toString(), "UTF-8")
							+ "&area="
							+ URLEncoder.encode("", "UTF-8");

					// Query for cafes (DISCOVER). It has no offers, tags or meal code, uses sort
					// "recent" and sends area as the literal text "null".
					String cafe = "fliter="
							+ URLEncoder.encode("on", "UTF-8") 
							+ "&veg="
							+ URLEncoder.encode(cate.toString(), "UTF-8") 
							+ "&cat="
							+ URLEncoder.encode(categ, "UTF-8") 
							+ "&deliv="
							+ URLEncoder.encode(delivery_option.toString(), "UTF-8") 
							+ "&sort="
							+ URLEncoder.encode("recent", "UTF-8") 
							+ "&country="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&city="
							+ URLEncoder.encode("", "UTF-8")
							+ "&cuis="
							+ URLEncoder.encode(category_name, "UTF-8") 
							+ "&area="
							+ URLEncoder.encode("null", "UTF-8");

					// Query for the OTHERS tab. Offers, diet, category and delivery come from the
					// drawer; cuisine and tags are always empty.
					String package_params = "fliter="
							+ URLEncoder.encode("on", "UTF-8") 
							+ "&offers="
							+ URLEncoder.encode(offer.toString(), "UTF-8") 
							+ "&hotdeal="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&veg="
							+ URLEncoder.encode(cate.toString(), "UTF-8") 
							+ "&cat="
							+ URLEncoder.encode(categ, "UTF-8") 
							+ "&deliv="
							+ URLEncoder.encode(delivery_option.toString(), "UTF-8") 
							+ "&sort="
							+ URLEncoder.encode("recent", "UTF-8") 
							+ "&country="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&city="
							+ URLEncoder.encode("", "UTF-8") 
							+ "&cuis="
							+ URLEncoder.encode("", "UTF-8")
							+ "&tags="
							+ URLEncoder.encode("", "UTF-8")
							+ "&area="
							+ URLEncoder.encode("", "UTF-8");

					// Endpoint choice: DISCOVER uses the cafe filter, OTHERS the package filter,
					// every other tab (DISHES and the meal tabs) the dish filter.
					currentTab = tabHost.getCurrentTabTag();
					if (AppController
							.isNetworkConnected(HomeActivity.this)) {
						if (currentTab == "DISCOVER") {
							new CallFilterService()
									.execute(Constants.HOST + "/cafe-filter-view-json?"
											+ cafe);
						} else if (currentTab == "OTHERS") {
							new CallFilterService()
									.execute(Constants.HOST + "/dish-filter-package-view-json?"
											+ package_params);
						} else {
							new CallFilterService()
									.execute(Constants.HOST + "/dish-filter-view-json?"
											+ lunch_and_other);

						}
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported, so this catch only exists because the checked
					// exception must be handled.
					e.printStackTrace();
				}

			}
		});

		/**
		 * Highlight the title of the selected tab on tab change
		 */

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String arg0) {

				// Resets every tab to the unselected style: transparent background, 10-pixel
				// padding and white 14 sp title.
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

					tabHost.getTabWidget().getChildAt(i)
							.setBackgroundColor(Color.TRANSPARENT);
					tabHost.getTabWidget().getChildAt(i)
							.setPadding(10, 10, 10, 10);

					TextView tv = (TextView) tabHost.getTabWidget()
							.getChildAt(i).findViewById(android.R.id.title);

					tv.setTextSize(14);
					tv.setTextColor(Color.parseColor("#FFFFFF"));
				}

				// Restyles the selected tab after the reset; only its title color differs from the
				// others.
				tabHost.getTabWidget()
						.getChildAt(tabHost.getCurrentTab())
						.setBackgroundColor(Color.TRANSPARENT); // selected
				// tab
				tabHost.getTabWidget()
						.getChildAt(tabHost.getCurrentTab())
						.setPadding(10, 10, 10, 10);

				// Reads the title from getCurrentTabView(), the same view as
				// getChildAt(getCurrentTab()) above.
				TextView tv = (TextView) tabHost.getCurrentTabView()
						.findViewById(android.R.id.title); // for Selected Tab
				tv.setTextSize(14);
				tv.setTextColor(Color.parseColor("#C06A45")); // change title
				// text
				// color

			}
		});

	}

	/**
	 * Method which contains the category in the listArray and check whether it
	 * was selected or not
	 */	
	public void category() {
		// Builds cate from the two diet checkboxes; checking both gives "Vegetarian,NonVegetarian"
		// and checking neither gives an empty string.
		final CheckBox filterveg = (CheckBox) findViewById(R.id.fil_veg);
		final CheckBox filternonveg = (CheckBox) findViewById(R.id.fil_nonveg);

		// List and builder are cleared first so a choice removed since the last Go click is not
		// sent again.
		categoryList.clear();
		cate.delete(0, cate.length());
		if (filterveg.isChecked()) {
			categoryList.add("Vegetarian");

		}

		if (filternonveg.isChecked()) {
			categoryList.add("NonVegetarian");

		}
		// Adds a comma only once the builder has content, so the result has no leading or trailing
		// commas.
		for (String p : categoryList) {
			if (cate.length() > 0)
				cate.append(",");
			cate.append(p);

		}

	}

	/**
	 * Method which contains the offers in the offersArray and check whether it
	 * was selected or not
	 */	
	public void offers() {

		final CheckBox special = (CheckBox) findViewById(R.id.special);
		final CheckBox hotdeal = (CheckBox) findViewById(R.id.hotdeal);

		// Clears the previous values; "special" adds the key "offers" and hotdeal adds "hotdeal",
		// so both together give "offers,hotdeal".
		offersList.clear();
		offer.delete(0, offer.length());
		if (special.isChecked()) {
			// The value sent is the fixed key "offers", not the checkbox label.
			offersList.add("offers");

		}
		if (hotdeal.isChecked()) {
			offersList.add("hotdeal");

		}
		for (String p : offersList) {
			if (offer.length() > 0)
				offer.append(",");
			offer.append(p);

		}

	}

	/**
	 * Method which contains the delivery and dine-in option in a listArray and check whether it was selected or not
	 */	

	public void delivery() {
		final CheckBox filter_tkeaway = (CheckBox) findViewById(R.id.fil_tkeaway);
		final CheckBox filter_hmedelivery = (CheckBox) findViewById(R.id.fil_hmedelivery);
		final CheckBox filter_dinein = (CheckBox) findViewById(R.id.fil_dinein);

		// Each checkbox maps to a code: take-away "1", home delivery "2", dine-in "3"; take-away
		// plus dine-in gives "1,3".
		deliveryList.clear();
		delivery_option.delete(0, delivery_option.length());

		if (filter_tkeaway.isChecked()) {
			deliveryList.add("1");

		}

		if (filter_hmedelivery.isChecked()) {
			deliveryList.add("2");

		}

		if (filter_dinein.isChecked()) {
			deliveryList.add("3");

		}
		for (String p : deliveryList) {
			if (delivery_option.length() > 0)
				delivery_option.append(",");
			delivery_option.append(p);

		}

	}

	/**
	 * Method which contains the tags value in a listArray and check whether it
	 * was selected or not
	 */
	public void tag() {


		// Sixteen tag checkboxes, looked up again on every call, so the current checked state is
		// read at click time.
		final CheckBox chicken = (CheckBox) findViewById(R.id.chicken);
		final CheckBox desserts = (CheckBox) findViewById(R.id.dessert);
		final CheckBox gluten = (CheckBox) findViewById(R.id.gluten);
		final CheckBox grilled = (CheckBox) findViewById(R.id.grilled);
		final CheckBox health = (CheckBox) findViewById(R.id.health);
		final CheckBox jain = (CheckBox) findViewById(R.id.jain);
		final CheckBox mutton = (CheckBox) findViewById(R.id.mutton);
		final CheckBox tag_nonveg = (CheckBox) findViewById(R.id.tag_nonveg);
		final CheckBox oilfree = (CheckBox) findViewById(R.id.oilfree);
		final CheckBox organic = (CheckBox) findViewById(R.id.organic);
		final CheckBox pickles = (CheckBox) findViewById(R.id.pickles);
		final CheckBox powder = (CheckBox) findViewById(R.id.powder);
		final CheckBox sea = (CheckBox) findViewById(R.id.seafood);
		final CheckBox sugar = (CheckBox) findViewById(R.id.sugarfree);
		final CheckBox vegan = (CheckBox) findViewById(R.id.vegan);
		final CheckBox tag_veg = (CheckBox) findViewById(R.id.tag_veg);

		// Rebuilds result from scratch on each Go click, keeping it in step with the checkboxes.
		paramList.clear();
		result.delete(0, result.length());

		// A tag's value is its checkbox's visible label, so changing a label in the layout changes
		// what the server receives.
		if (chicken.isChecked()) {
			paramList.add(chicken.getText().toString());

		}
		if (desserts.isChecked()) {
			paramList.add(desserts.getText().toString());
		}
		if (gluten.isChecked()) {
			paramList.add(gluten.getText().toString());
		}
		if (grilled.isChecked()) {
			paramList.add(grilled.getText().toString());

		}
		if (health.isChecked()) {
			paramList.add(health.getText().toString());

		}

		if (jain.isChecked()) {
			paramList.add(jain.getText().toString());

		}
		if (mutton.isChecked()) {
			paramList.add(mutton.getText().toString());

		}
		// The join order is the order of these checks (tag_veg after mutton, tag_nonveg last), not
		// the order in the layout.
		if (tag_veg.isChecked()) {

			paramList.add(tag_veg.getText().toString());
		}
		if (oilfree.isChecked()) {
			paramList.add(oilfree.getText().toString());

		}
		if (organic.isChecked()) {
			paramList.add(organic.getText().toString());

		}
		if (pickles.isChecked()) {

			paramList.add(pickles.getText().toString());
		}

		if (powder.isChecked()) {
			paramList.add(powder.getText().toString());

		}
		if (sea.isChecked()) {

			paramList.add(sea.getText().toString());

		}
		if (sugar.isChecked()) {

			paramList.add(sugar.getText().toString());
		}
		if (vegan.isChecked()) {
			paramList.add(vegan.getText().toString());

		}
		if (tag_nonveg.isChecked()) {

			paramList.add(tag_nonveg.getText().toString());
		}

		// Joins the labels with commas; for example Chicken and Vegan checked gives
		// "Chicken,Vegan", with the text taken from the labels.
		for (String p : paramList) {
			if (result.length() > 0)
				result.append(",");
			result.append(p);

		}

	}

	/**
	 * Applies the same tab styling as onTabChanged, because that listener only fires on a change
	 * and the tab picked in onCreate would stay unstyled.
	 */
	@Override
	protected void onResume() {

		// Same object as the tabHost field; fetched again here because this method runs outside
		// the listener.
		TabHost tabhost = getTabHost();
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {

			tabhost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.TRANSPARENT);
			tabhost.getTabWidget().getChildAt(i)
					.setPadding(10, 10, 10, 10);

			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);

			tv.setTextSize(14);
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}

		tabhost
				.getTabWidget()
				.getChildAt(tabhost.getCurrentTab())
				.setBackgroundColor(Color.TRANSPARENT); // selected //
		// tab
		tabhost
				.getTabWidget()
				.getChildAt(tabhost.getCurrentTab())
				.setPadding(10, 10, 10, 10);

		TextView tv = (TextView) tabhost.getCurrentTabView().findViewById(
				android.R.id.title); // for Selected Tab
		tv.setTextColor(Color.parseColor("#C06A45")); // change title
		// text color
		tv.setTextSize(14);
		// The styling runs before super.onResume, so the tabs are already styled when the activity
		// comes back to the front.
		super.onResume();
	}

	/**
	 * Shows a "create a cafe" prompt at three quarters of the screen width; both of its buttons
	 * only dismiss it.
	 */
	@SuppressWarnings("unused")
	private void showpopup(View v) {
		View popupView = getLayoutInflater().inflate(R.layout.popup_createcafe,
				null);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int heightPixels = metrics.heightPixels;
		int width = metrics.widthPixels;
		// Width is the screen width minus a quarter of it: 1080 pixels gives 1080 - 270 = 810.
		int wwidth = (width / 4);
		int w = (width - wwidth);

		// The popup is shown centered on v first, then again centered at offset 20, 20 once the
		// background is set.
		final PopupWindow popupWindow = new PopupWindow(popupView, w,
				LayoutParams.WRAP_CONTENT);

		Button submit_button = (Button) popupView.findViewById(R.id.gps_conti);
		Button textview = (Button) popupView
				.findViewById(R.id.gps_cancel_Textview);
		TextView logout_text = (TextView) popupView
				.findViewById(R.id.logout_text);
		logout_text.setText("Do you want to create a cafe?");
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);

		int[] location = new int[2];

		// Get the View's location
		v.getLocationOnScreen(location);

		// The dimming below needs the popup to be showing, because its container view and window
		// parameters exist only while it is shown.
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 20, 20);
		View container = (View) popupWindow.getContentView().getParent();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
				.getLayoutParams();
		// Replaces all window flags with FLAG_DIM_BEHIND, and the 0.8 amount darkens the activity
		// behind the prompt.
		p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		p.dimAmount = 0.8f;
		wm.updateViewLayout(container, p);

		submit_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * When user click back button it navigates to CategoryActivity
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(HomeActivity.this, CategoryActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		super.onBackPressed();
	}

	/**
	 * Loads country names into spn_country, and a country choice starts getCity for that country.
	 */
	private class getCountry extends AsyncTask<String, String, String> {

		String jsonStr;
		ArrayList<String> country;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The modal progress dialog cannot be cancelled and stays until onPostExecute
			// dismisses it.
			progress = new ProgressDialog(HomeActivity.this);
			progress.setTitle("Please wait!");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			aws = new AllWebServiceReader();
			country = new ArrayList<String>();
			// A null response leaves the list empty; a JSON error keeps the names parsed up to
			// that point.
			jsonStr = aws.ReadService(params[0]);

			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						String countryName = jsonArray.getJSONObject(i)
								.getString("country");
						country.add(countryName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The return value is unused; the parsed names reach onPostExecute through the country
			// field.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before building the adapter, so it also closes if the
			// adapter setup throws.
			if (progress.isShowing()) {
				progress.dismiss();
			}

			try {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						HomeActivity.this,
						android.R.layout.simple_spinner_item, country);
				spn_country.setBackgroundColor(Color.WHITE);
				spn_country.setAdapter(adapter);
				spn_country
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {

								// Position and name come from the spinner, and the city request
								// uses the name at that position in country.
								position1 = spn_country
										.getSelectedItemPosition();

								spin_country_value = spn_country.getSelectedItem()
										.toString();
								send_country = spin_country_value;
								// The country name is added to the URL without URL-encoding.
								task = new getCity()
										.execute(Constants.HOST + "/country-city-json?country="
												+ country.get(position1));
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set by the country and city spinners; send_sort is never set.
	 */
	String spin_city_value;
	int position2;
	String send_city;
	String send_country;
	String send_sort;

	/**
	 * Loads city names for one country into spn_city and records the chosen city in send_city.
	 */
	private class getCity extends AsyncTask<String, String, String> {

		String jsonStr;
		ArrayList<String> city;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			aws = new AllWebServiceReader();
			city = new ArrayList<String>();
			// A null response adds nothing, and the adapter below then gets an empty list.
			jsonStr = aws.ReadService(params[0]);
			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						String cityName = jsonArray.getJSONObject(i)
								.getString("city");
						city.add(cityName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						HomeActivity.this,
						android.R.layout.simple_spinner_item, city);
				spn_city.setAdapter(adapter);

				// Records the chosen city in spin_city_value and send_city.
				spn_city.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						position2 = spn_city.getSelectedItemPosition();
						spin_city_value = spn_city.getSelectedItem().toString();

						send_city = spin_city_value;

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server whether the user owns a cafe and saves "1" or "0" under idCafeOwnerTag in
	 * WHAT_COOKING.
	 */
	private class CafeOwnerOrNot extends AsyncTask<String, String, String>{
		String jsonStr;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();									
		}

		@Override
		protected String doInBackground(String... params) {
		
			aws = new AllWebServiceReader();
			jsonStr = aws.ReadService(params[0]);
			if (jsonStr != null) {
				try{

					JSONArray jsonarray = new JSONArray(jsonStr);

						// Only the first array element is read; its "status" must be an int, and 1
						// means owner while any other value means not.
						JSONObject jsonobject = jsonarray.getJSONObject(0);
						int status = jsonobject.getInt("status");
						
						if(status == 1){
							
							responce_message  = "1";
							
						} else{
							
							responce_message  = "0";
							
						}
						
					} catch(JSONException e){
						e.printStackTrace();
					}
			}
			
			
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// If the request or parsing failed, responce_message keeps its old value, which may be
			// null; anything but "1" then writes "0".
			if("1".equalsIgnoreCase(responce_message)){
				
				editor.putString("idCafeOwnerTag", "1");
				editor.commit();
				
				
			} else{
				
				editor.putString("idCafeOwnerTag", "0");
				editor.commit();
				
			}
			
				
		}
		
		
	}
	/**
	 * Loads category names (cafe or dish, picked by the caller's URL) into spn_category and tracks
	 * the selection in category_name.
	 */
	private class getCategory extends AsyncTask<String, String, String> {
		String jsonStr;
		ArrayList<String> category;

		@Override
		protected void onPreExecute() {			
		}

		@Override
		protected String doInBackground(String... params) {

			aws = new AllWebServiceReader();
			category = new ArrayList<String>();
			jsonStr = aws.ReadService(params[0]);
			if (jsonStr != null) {
				try {

					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element must carry "category_name"; an element without it ends the
						// loop and keeps only the names read before it.
						String categoryName = jsonArray.getJSONObject(i)
								.getString("category_name");
						category.add(categoryName);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Populating the arraylist items to Spinner
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_spinner_item, category);
				spn_category.setAdapter(adapter);

				// A new listener is set each time the categories load, replacing the previous one
				// on the same spinner.
				spn_category.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {


						category_name = spn_category.getSelectedItem()
								.toString();


					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

	}

	// LOG OUT
	private class GET_LOGOUT extends AsyncTask<String, String, String> {
		/**
		 * The logout reply is a JSON object; only status "SUCCESS" (any case) clears the
		 * preferences and opens LoginPage.
		 */
		String jsonStr;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(HomeActivity.this);
			progress.setTitle("Please wait!");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {

			aws = new AllWebServiceReader();
			// A null reply skips the parsing, and the toast then shows whatever responce_message
			// holds.
			jsonStr = aws.ReadService(params[0]);
			if (jsonStr != null) {

				try {

					JSONObject jsonobject = new JSONObject(jsonStr);
					String status = jsonobject.getString("status");

					if (status.equalsIgnoreCase("SUCCESS")) {

						responce_message = jsonobject.getString("message");
						SharedPreferences.Editor editor = sharedPref.edit();
						// Clears everything in WHAT_COOKING, including the owner flag, the stored
						// filter response and the tab key.
						editor.clear();
						editor.commit();

						Intent intent = new Intent(HomeActivity.this,
								LoginPage.class);
						startActivity(intent);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (progress.isShowing()) {
				progress.dismiss();
			}

			// Shows the server's logout message, or the earlier "1"/"0" owner value if logout did
			// not succeed.
			Toast.makeText(getApplicationContext(), responce_message,
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Asynctask to call the FilterService in it
	 */
	public class CallFilterService extends AsyncTask<String, String, String> {

		/**
		 * Sends one filter URL, stores a successful raw response and restarts the home screen on
		 * the tab that was filtered.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Uses pDialog rather than progress, so it does not replace a dialog opened by the
			// logout or country tasks.
			pDialog = new ProgressDialog(HomeActivity.this);
			pDialog.setMessage("Please waiting");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params1) {
			System.out.println("filter url.." + params1[0]);
			// Uses the shared servicecall reader instead of making a new one like the other tasks.
			responce_from_server_forresult = servicecall.ReadService(params1[0]);
			System.out.println("response filter url.." + responce_from_server_forresult);

			try {

				// The reply must be a JSON array; every element is read, and the last element's
				// "Message" becomes the one shown.
				JSONArray Jarray = new JSONArray(responce_from_server_forresult);
				for (int i = 0; i < Jarray.length(); i++) {
					// Set once for each element, so an empty array leaves filterone's TAG as it
					// was.
					filterone.setTAG("FilterPassed");
					JSONObject obj = Jarray.getJSONObject(i);
					DishValues dishitems = new DishValues();
					// Elements whose status is not "FAILURE" (any case) count as results; "Status"
					// and "Message" are capitalized in the reply.
					dishitems.setStatus(obj.getString("Status"));
					if (dishitems.getStatus().equalsIgnoreCase("FAILURE")) {

						responce_message_from_server = obj.getString("Message");

					} else {

						responce_message_from_server = obj.getString("Message");
						// DishValues' TAG is shared: it marks the filtered tab, which lists "FILTER" once
						dishitems.setTAG(currentTab);
						// Stores the whole raw reply, not only the current element, under
						// "FILTER"; the write repeats for each successful element.
						editor.putString("FILTER", responce_from_server_forresult);
						editor.commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed whether or not the request succeeded.
			if (pDialog != null) {
				pDialog.dismiss();
			}

			// Nothing is toasted while no message has been set yet, for example when no reply has
			// parsed so far.
			if (responce_message_from_server != null) {
				Toast.makeText(HomeActivity.this,
						responce_message_from_server, Toast.LENGTH_LONG)
						.show();
			}
			// Read again so the saved key names the tab shown when the request ends.
			currentTab = tabHost.getCurrentTabTag();
			if (currentTab == "DISCOVER") {

				// Each branch stores the tab tag under "AUTHORISATION_KEY" and then starts a new
				// HomeActivity with the same transition.
				editor.putString("AUTHORISATION_KEY", "DISCOVER");
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);

			} else if (currentTab == "LUNCH") {
				editor.putString("AUTHORISATION_KEY", "LUNCH");
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			} else if (currentTab == "DINNER") {
				editor.putString("AUTHORISATION_KEY", "DINNER");
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			} else if (currentTab == "BREAKFAST") {
				editor.putString("AUTHORISATION_KEY", "BREAKFAST");
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			} else if (currentTab == "OTHERS" || currentTab == "DISHES") {
				editor.putString("AUTHORISATION_KEY", currentTab);
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			}

		}
	}

}
