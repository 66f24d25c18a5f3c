/*
 * Shows the starting list of ten food categories and records location data that other screens read
 * from shared preferences. When created with a connection, and on each resume, it turns the
 * device's network location into "subLocality,locality" text stored as idLOCATION. It then passes
 * the text from Constants.getlocation to GeocodingLocation, whose reply to GeocoderHandler is
 * stored as idLAT and idLONG; all of these go into the WHAT_COOKING store. Tapping a row writes a
 * category code under "one" in the MY_PREFERENCES store and opens HomeActivity, or opens the
 * seller or requirements screen. Each action first checks for a network connection and shows a
 * toast when there is none.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.GeocodingLocation;
import com.tellazo.watscooking.webservice.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CategoryActivity extends ListActivity {

	ListView list;
	int content1, content2, content3, content4, content5, content6;
	ArrayList<HashMap<String, String>> categorylist;
	ImageView skip;

	public String cat1;
	/**
	 * Set by the GPS dialog's buttons: true after Yes, false after No.
	 */
	boolean gps;
	/**
	 * Value from Constants.gettag, read only when a connection exists at creation.
	 */
	private String tag;
	/**
	 * Location text from Constants.getlocation that is handed to the geocoder; null means there is
	 * nothing to search and only a toast is shown.
	 */
	private String location_user;
	private AppLocationService appLocationService;
	private Location location;
	/**
	 * Coordinates from the last message GeocoderHandler took with code 1; both start at 0.0.
	 */
	double lat;
	double lng;
	String key;
	/**
	 * Handle to the WHAT_COOKING store, set at the start of onCreate before any GeocoderHandler
	 * exists, so the handler can always write through it.
	 */
	SharedPreferences sharedPref;
	/**
	 * Separate store in which the row taps record the category code under "one".
	 */
	protected static final String PREF_NAME = "MY_PREFERENCES";
	SharedPreferences sharedpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category);

		sharedPref = getSharedPreferences("WHAT_COOKING",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Each launch resets these two values, so any earlier SELECTPREF value is cleared to an
		// empty string.
		editor.putString("AUTHORISATION_KEY", "DISCOVER");
		editor.putString("SELECTPREF", "");
		editor.commit();

		// Titles and icons are matched by index, so both arrays must keep the same length and
		// order; the click switch below also depends on this order.
		String[] txtrow1 = { "Home Kitchens NearBy",
				"Exclusive Home Dishes", "Packed Homemade Food Products",
				"Regular Tiffin Services", "Sweets & Cakes",
				"Party Marriage Orders", "Biryanis", "What's New?",
				"Become a Seller", "Tell us your Requirements" };
		int iname[] = { R.drawable.homecafesnearby, R.drawable.icon2,
				R.drawable.homefoods, R.drawable.regularmeal, R.drawable.icon3,
				R.drawable.icon1, R.drawable.biryani, R.drawable.whatsnew,
				R.drawable.becomeaseller, R.drawable.tellusreq };

		categorylist = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < txtrow1.length; i++) {
			HashMap<String, String> details1 = new HashMap<String, String>();
			details1.put("row1", txtrow1[i]);
			// SimpleAdapter binds a numeric string to an ImageView by treating it as a resource
			// id, so the drawable id is stored as text.
			details1.put("img", Integer.toString(iname[i]));
			categorylist.add(details1);
		}

		list = (ListView) findViewById(android.R.id.list);
		skip = (ImageView) findViewById(R.id.skip);
		ListAdapter adapter = new SimpleAdapter(CategoryActivity.this,
				categorylist, R.layout.singlerow_category, new String[] {
						"row1", "img" }, new int[] { R.id.ddv_name, R.id.back });

		setListAdapter(adapter);

		final SharedPreferences shared = getSharedPreferences(PREF_NAME,
				MODE_PRIVATE);

		if (AppController.isNetworkConnected(this)) {
			tag = Constants.gettag(this);
			System.out.println("taggggg" + tag);
			getLatLong();

		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// One editor is created with the listener and reused by every tap; each commit writes
			// what has been put so far.
			SharedPreferences.Editor editor = shared.edit();

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the row position. Rows 0 to 7 store a code under "one" and then open
				// HomeActivity: rows 0 to 2 store 1, row 3 stores 3, row 4 stores 6, row 5 stores
				// 2, row 6 stores 4 and row 7 stores 7. For example, tapping "Biryanis" (position
				// 6) commits 4. Rows 8 and 9 open other screens and leave "one" unchanged.
				switch (arg2) {

				case 0:
					// Home kitchen
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 1);
						editor.commit();
						Intent i = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(i);
						// Replaces the default transition with a slide; it has to come right after
						// startActivity to apply to that launch.
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					// exclusive home dish
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 1);
						editor.commit();
						Intent i = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;

				case 2:
					// home foods
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 1);
						editor.commit();
						Intent i = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					// regular meal
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 3);
						editor.commit();
						Intent regularMeal = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(regularMeal);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 4:
					// sweets cakes
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 6);
						editor.commit();
						Intent sweetsCakes = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(sweetsCakes);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;

				case 5:
					// marriage
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 2);
						editor.commit();
						Intent marriage = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(marriage);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 6:
					// biryanis
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 4);
						editor.commit();
						Intent biryanis = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(biryanis);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 7:
					// new
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						editor.putInt("one", 7);
						editor.commit();
						Intent whatsNew = new Intent(CategoryActivity.this,
								HomeActivity.class);
						startActivity(whatsNew);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 8:
					// become a seller
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						Intent becomeSeller = new Intent(CategoryActivity.this,
								BecomeaSeller.class);
						startActivity(becomeSeller);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					break;

				case 9:
					// tell us your requirements
					if (AppController.isNetworkConnected(CategoryActivity.this)) {
						Intent tellUs = new Intent(CategoryActivity.this,
								TellUsRequirements.class);
						startActivity(tellUs);
						overridePendingTransition(R.anim.pull_in_left,
								R.anim.push_out_right);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});
		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// No code is written here, so HomeActivity sees whatever "one" holds from an
				// earlier tap, or no value if no row was ever tapped.
				if (AppController.isNetworkConnected(CategoryActivity.this)) {
					Intent i = new Intent(CategoryActivity.this,
							HomeActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.pull_in_left,
							R.anim.push_out_right);
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_internet), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

	}

	/**
	 * Runs the GPS-checked area lookup, then geocodes the stored location text; the coordinates
	 * reach this activity only through GeocoderHandler's messages.
	 */
	private void getLatLong() {

		getArea();
		location_user = Constants.getlocation(getApplicationContext());

		if (location_user != null) {

			GeocodingLocation locationAddress = new GeocodingLocation();
			locationAddress.getAddressFromLocation(location_user, this,
					new GeocoderHandler());

		} else {
			Toast.makeText(this, "Please enter the location to search",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Same as getLatLong, except that the area lookup skips the GPS check and never shows the GPS
	 * dialog; used on every resume.
	 */
	private void getLatLong1() {

		getArea1();
		location_user = Constants.getlocation(getApplicationContext());

		if (location_user != null) {

			GeocodingLocation locationAddress = new GeocodingLocation();
			locationAddress.getAddressFromLocation(location_user, this,
					new GeocoderHandler());

		} else {
			Toast.makeText(this, "Please enter the location to search",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Stores the resolved area as idLOCATION only when a connection exists and both the GPS and
	 * network providers are on; otherwise it shows the GPS dialog. Any exception while resolving
	 * is caught, so idLOCATION keeps its earlier value.
	 */
	private void getArea() {
		if (isNetworkConnected(this)) {
			try {
				if (isGpsEnabled()) {

					SharedPreferences sharedPref = this.getSharedPreferences(
							"WHAT_COOKING", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					String loc = city();
					editor.putString("idLOCATION", loc);
					editor.commit();

				} else {
					buildAlertMessageNoGps();
				}
			} catch (Exception exe) {

			}
		} else
			Toast.makeText(this, getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

	}

	private void getArea1() {
		if (isNetworkConnected(this)) {
			try {

				SharedPreferences sharedPref = this.getSharedPreferences(
						"WHAT_COOKING", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				String loc = city();
				editor.putString("idLOCATION", loc);
				editor.commit();

			} catch (Exception exe) {

			}
		} else
			Toast.makeText(this, getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

	}

	/**
	 * Uses the network provider and asks the geocoder for at most one address. The result has the
	 * form "subLocality,locality", for example "Indiranagar,Bengaluru", or just the locality when
	 * there is no sub-locality. A missing locality appears as "null".
	 */
	private String city() {
		Geocoder geocoder = new Geocoder(getApplicationContext(),
				Locale.getDefault());
		List<Address> addresses = null;
		String result = null;

		// A new AppLocationService is built on every call, and the location comes from the network
		// provider only, whatever the GPS check in getArea found.
		appLocationService = new AppLocationService(CategoryActivity.this);
		location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

		try {
			// On IOException the trace is printed and addresses stays null, so no result is built.
			addresses = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			// sub-locality and locality of the first address
			String my_city = address.getLocality();
			String my_area = address.getSubLocality();
			result = (my_area == null ? "" : my_area + ",") + my_city;
		}

		Log.d("result", result.toString());
		return result;

	}

	/**
	 * True only when both providers are enabled; GPS alone is not enough.
	 */
	private boolean isGpsEnabled() {
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		return service
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}

	/**
	 * A network that is still connecting counts as connected, and no active network gives false.
	 * Being static, it can be called with any Context.
	 */
	public static boolean isNetworkConnected(Context con) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			result = true;
		}
		return result;
	}

	/**
	 * show() returns without waiting for a tap, so the returned value is what an earlier answer
	 * left in gps, which is false before any answer. setCancelable(false) keeps the dialog open
	 * until Yes or No is pressed.
	 */
	private boolean buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								// Opens the system location settings; when the user comes back,
								// onResume resolves the area again through getArea1.
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								gps = true;
								dialog.cancel();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						gps = false;
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
		return gps;
	}

	/**
	 * Also runs right after onCreate, so on first start with a connection the lookup happens
	 * twice. Later resumes, such as returning from location settings, refresh idLOCATION and the
	 * coordinates.
	 */
	protected void onResume() {
		super.onResume();
		getLatLong1();
	}

	public void onBackPressed() {

		// Sends the user to the home screen, finishes this activity and then ends the whole
		// process with System.exit(0).
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(setIntent);
		finish();
		System.exit(0);
		super.onBackPressed();
	}

	/**
	 * Receives geocoding results. It is created on the main thread inside getLatLong and
	 * getLatLong1, so handleMessage runs there too. Code 1 carries "lat" and "lng" doubles in the
	 * bundle; any other code leaves lat and lng unchanged, yet both are still written. For
	 * example, a code 1 message with lat 12.97 and lng 77.59 stores idLAT "12.97" and idLONG
	 * "77.59", while a non-1 message before any success stores "0.0" for both.
	 */
	@SuppressLint("HandlerLeak")
	public class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Bundle bundle = message.getData();
				lat = bundle.getDouble("lat");
				lng = bundle.getDouble("lng");
				break;
			default:
			}

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("idLAT", String.valueOf(lat));
			editor.putString("idLONG", String.valueOf(lng));
			editor.commit();

		}

	}

}
