/*
 * Lets the user pick a search location and a radius, then geocodes that location and moves on. The
 * location can be typed with Google Places autocomplete, or filled in by "use my current
 * location", which reverse-geocodes the network location on a background task. Go reads the radius
 * from the spinner and asks GeocodingLocation to geocode the text, and the answer comes back
 * through GeocoderHandler. On success the handler stores the coordinates in the "WHAT_COOKING"
 * preferences and saves the text to the history database. setArea then stores the area and opens
 * the map or home screen, depending on the "fromMap" extra. The Places client connects in onStart
 * and disconnects in onStop.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.tellazo.watscooking.DB.DBQueryHelper;
import com.tellazo.watscooking.adapter.PlaceArrayAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.GeocodingLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;

@SuppressLint("HandlerLeak")
public class NearBy extends ListActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
	ArrayList<HashMap<String, String>> locationList;
	public final String TAG = "NearBy";
	/**
	 * Static fields, so other screens can read them without a reference to this activity; lat and
	 * lng are written by GeocoderHandler.
	 */
	public static String lngg;
	public static String latt;
	public static double lat;
	public static double lng;
	/**
	 * The text that was geocoded, captured when Go is pressed. It is later saved as idAREA and
	 * passed to the map screen.
	 */
	String address;
	String location_search;
	ListView list;
	private ProgressDialog pDialog;
	ImageView back,clearloc;
	/**
	 * Search radius in kilometres, parsed from the spinner label in getLatLong.
	 */
	int km;
	Spinner spnr;
	HttpGet htget;
	JsonArrayRequest movieReq;
	DBQueryHelper sqlitedatabasequeries;
	ArrayList<String> arraylist = new ArrayList<String>();
	SharedPreferences sharedPref;
    String tag_for_map;
    /**
     * Labels whose first two characters hold the number that getLatLong parses.
     */
    String[] kms= {"3 kms" , "5 kms" , "10 kms"};
	AppLocationService appLocationService;
	RelativeLayout usemy;
	Button getallhistroy_button;

	private static final String LOG_TAG = "NearBy";


	private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
			new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
	private GoogleApiClient mGoogleApiClient;
	private PlaceArrayAdapter mPlaceArrayAdapter;
	private AutoCompleteTextView mAutocompleteTextView;
	private TextView mLatTextView, mLongTextView;
	Button go;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby);

		sharedPref = getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);
		// The intent must carry extras. This value selects the screen opened by setArea and by the
		// back button; it is compared with equalsIgnoreCase, so it must not be null.
		tag_for_map=getIntent().getExtras().getString("fromMap");
		mLatTextView = (TextView)findViewById(R.id.mLatTextView);
		mLongTextView = (TextView)findViewById(R.id.mLngTextView);
		list = (ListView) findViewById(android.R.id.list);
		usemy = (RelativeLayout)findViewById(R.id.relativeusecurent);
		clearloc = (ImageView)findViewById(R.id.clearthelocation);
		back = (ImageView) findViewById(R.id.back);
		sqlitedatabasequeries = new DBQueryHelper(this);
		// Lifts StrictMode's thread checks on newer platforms, so disk or network work done on the
		// main thread by this activity is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		spnr = (Spinner) findViewById(R.id.spin_location);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, kms);
		spnr.setAdapter(adapter);


		// Only the Places geo-data API is added. The client is handed to the autocomplete adapter
		// once onConnected fires, and suggestions need that client.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API)
				.addConnectionCallbacks(this)
				.build();



		mAutocompleteTextView = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView);
		// Suggestions are requested only after three characters have been typed.
		mAutocompleteTextView.setThreshold(3);
		mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
		mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, null);

		mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);




		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the home screen without finishing this activity.
				Intent intent = new Intent(NearBy.this,
						HomeActivity.class);
				startActivity(intent);
			}
		});

		spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onNothingSelected(AdapterView<?> arg0) {

			}


			// The selection is not acted on here; getLatLong reads the spinner's current item when
			// Go is pressed.
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
			}
		});
		usemy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
					// Checks connectivity before starting the reverse-geocoding task.
					if (AppController.isNetworkConnected(NearBy.this)) {
						// get the city name, off the main thread: the geocoder may wait on the network
						new CityTask().execute();

					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_internet), Toast.LENGTH_LONG)
								.show();}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Connection Error..Please Try Again!!",
							Toast.LENGTH_LONG).show();
				}
			}


		});
		clearloc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutocompleteTextView.setText("");

			}
		});


		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Geocoding is only started with a connection; otherwise a toast is shown and
				// nothing is stored.
				if(AppController.isNetworkConnected(NearBy.this)) {
					getLatLong();
				}
				else
				{
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
			}
		});
		getallhistroy_button = (Button)findViewById(R.id.getallhistory);
		getallhistroy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NearBy.this,History_Activity.class);
				startActivity(intent);
			}
		});

	}
	// the current city from the network location, for the search field
	private String city() {

		// Runs on CityTask's background thread, because Geocoder.getFromLocation may block on the
		// network.
		Geocoder geocoder;
		List<Address> addresses = null;
		geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
		appLocationService = new AppLocationService(
				NearBy.this);
		String result = null;
		Location networkLocation = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);


		try {
			// A null network location throws here. That exception is not an IOException, so it
			// reaches CityTask, which turns it into the error toast.
			addresses = geocoder.getFromLocation(networkLocation.getLatitude(),
					networkLocation.getLongitude(), 1);
		} catch (IOException e) {
			e.printStackTrace();}
		// Only the first match is used, joined as sub-locality (when it has one), locality and
		// country separated by commas.
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			result = (address.getSubLocality() == null ? "" : address.getSubLocality() + ",")
					+ address.getLocality() + ","
					+ address.getCountryName();


		}
		Log.d("result",result.toString());
		return result;



	}

	/** Runs city() in the background and fills the search field with its result. */
	private class CityTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... args) {
			try {
				return city();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				mAutocompleteTextView.setText(result);
			} else {
				Toast.makeText(getApplicationContext(),
						"Connection Error..Please Try Again!!",
						Toast.LENGTH_LONG).show();
			}
		}
	}


	private void getLatLong()
	{
		// Stored before the emptiness check, so the field holds the text even when the search is
		// refused.
		address = mAutocompleteTextView.getText().toString();
		// Takes the first two characters and trims them: "3 kms" gives "3 " and then 3, while "10
		// kms" gives "10" and then 10.
		String str_km = spnr.getSelectedItem().toString().substring(0, 2);
		km = Integer.parseInt(str_km.trim());
		System.out.println("=km=" + km);
		System.out.println("==add==" + address);
		// Empty text shows a prompt instead of starting the geocoder.
		if(mAutocompleteTextView.getText().toString()!=null && !mAutocompleteTextView.getText().toString().isEmpty())
		{
			GeocodingLocation locationAddress = new GeocodingLocation();
			// The lookup reports back asynchronously through a new GeocoderHandler, whose
			// handleMessage continues the flow.
			locationAddress.getAddressFromLocation(address,
					NearBy.this, new GeocoderHandler());
		}
		else
		{
			Toast.makeText(NearBy.this, "Please enter the location to search", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Receives the geocoding result. Code 1 carries lat and lng in its bundle; other codes mean no
	 * place was found: nothing is stored and the screen stays.
	 */
	public class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {

			switch (message.what)
			{
				case 1:
					Bundle bundle = message.getData();
					lat=bundle.getDouble("lat");
					lng=bundle.getDouble("lng");
					break;
				default:
					Toast.makeText(NearBy.this, "Location not found", Toast.LENGTH_LONG).show();
					return;
			}

			// The stored coordinates come from GeocodingLocation's static lati and lngi, not from
			// the bundle, which this lookup has just set.
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("idLATITUDE", GeocodingLocation.lati);
			editor.putString("idLOGTITUDE", GeocodingLocation.lngi);
			editor.commit();
			// Runs only on a successful lookup, and it leads to setArea and the next screen.
			saveToDB();
			System.out.println("lat"+GeocodingLocation.lati +GeocodingLocation.lngi);
		}

	}

	/**
	 * Called last in the success path, after the preferences and the history row are written.
	 */
	private void setArea()
	{

		CafeDishValues m = new CafeDishValues();

		m.setTAG("NearBy");
		m.setKm(km);

		SharedPreferences.Editor editor = sharedPref.edit();
		// idAREA holds the text that was geocoded, and idTAG records that the location came from
		// this screen.
		editor.putString("idAREA", address);
		editor.putString("idTAG", "NearBy");
		editor.commit();

		System.out.println("=km=" + m.getKm());
		// "fromMap" in any letter case returns to the map screen with the searched address; any
		// other value opens the home screen.
		if(tag_for_map.equalsIgnoreCase("fromMap")) {//from mapcafeview
			Intent intent = new Intent(NearBy.this, MapviewCafeActivity.class);
			intent.putExtra("maploc_nearby", address);
			startActivity(intent);
		}
		else {

			Intent intent = new Intent(NearBy.this, HomeActivity.class);
			startActivity(intent);
		}
	}


	@Override
	public void onConnected(Bundle connectionHint) {
		// Gives the adapter a connected client so it can query predictions; onConnectionSuspended
		// sets it back to null.
		mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
		Log.i(LOG_TAG, "Google Places API connected.");
	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.e(LOG_TAG, "Google Places API connection failed with error code: "
				+ result.getErrorCode());
	}
	@Override
	public void onConnectionSuspended(int i) {
		mPlaceArrayAdapter.setGoogleApiClient(null);
		Log.e(LOG_TAG, "Google Places API connection suspended.");
	}


	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();

	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}



	private AdapterView.OnItemClickListener mAutocompleteClickListener
			= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			// arg2 is the tapped row's position in the autocomplete adapter.
			final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(arg2);
			final String placeId = String.valueOf(item.placeId);

			Log.i(LOG_TAG, "Selected: " + item.description);
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			// The callback only logs failures. The place details are not stored, so Go still
			// geocodes the field's text.
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
			Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);

		}
	};

	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
			= new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			if (!places.getStatus().isSuccess()) {
				Log.e(LOG_TAG, "Place query did not complete. Error: " + places.getStatus().toString());
			}
		}


	};




	/**
	 * Dismisses and clears the dialog only if one is held, so calling it again is harmless.
	 */
	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hidePDialog();

	}

	//System Back Button
	@Override
	public void onBackPressed() {
		// Opens the same screen that setArea would choose; super.onBackPressed then finishes this
		// activity.
		if(tag_for_map.equalsIgnoreCase("fromMap")) {//from mapcafeview
			Intent intent = new Intent(NearBy.this, MapviewCafeActivity.class);
			intent.putExtra("maploc_nearby", address);
			startActivity(intent);
		}
		else {
			
			Intent intent = new Intent(NearBy.this,
					HomeActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	private void saveToDB() {
		// Saves the field's current text as a history row, opening the database for writing and
		// closing it around the insert.
		String history = mAutocompleteTextView.getText().toString();
		sqlitedatabasequeries.opnToWrite();
		sqlitedatabasequeries.insert_LOGIN_Details(history);
		sqlitedatabasequeries.Close();
		// Runs after the database is closed, so navigation happens only after the history row is
		// written.
		setArea();
	}



}
