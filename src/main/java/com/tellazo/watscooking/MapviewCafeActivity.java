/*
 * Shows a map of cafes around an area taken from stored settings, fetched from a web service, with
 * one marker per cafe and a custom info window. onCreate puts the location text from the intent
 * into the field, then calls responce only when both the GPS and network providers are on;
 * otherwise it asks the user to open the location settings. responce picks the area and
 * coordinates, gets the map, centres the camera and starts JSONParse with a request URL.
 * JSONParse's result reaches setupAllMarkers, which fills markers and extraMarkerInfo keyed by
 * marker id. CustomInfoWindowAdapter reads those tables to draw a window, and leaves cafe_id and
 * cafe_name for the info-window click. onResume repeats responce whenever location is on.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tellazo.watscooking.gettersetter.CafeActivityMapView;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The lint suppression covers the info window layout, which is inflated with a null parent because
 * the map draws it outside any view hierarchy.
 */
@SuppressLint("InflateParams")
public class MapviewCafeActivity extends FragmentActivity {

	public static final String TAG = MapviewCafeActivity.class.getName();
	private GoogleMap mMap;
	String cityname;
	Button mcafe_btn, mcafelist_btn, btn_find;
	Button mdinner_btn, mlunch_btn, msnakcs_btn;
	/**
	 * Category id read from "MY_PREFERENCES" under key "one", defaulting to 0, and sent as
	 * category_id.
	 */
	private int channel;
	private int cafeid;
	ArrayList<CafeActivityMapView> cafeList;
	/**
	 * Marker id to a map of user_name, cafe_rating, expert, cafe_name and cafe_id. setupAllMarkers
	 * fills it and getInfoWindow reads it. Every marker added there gets an entry.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	/**
	 * Marker id to cafe logo URL. It is recreated on each responce call, before that call's
	 * request can finish.
	 */
	private Hashtable<String,String> markers;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	String locValues;
	TextView et_location;
	/**
	 * Marker whose info window was built last; getInfoContents uses it to redraw that window.
	 */
	private Marker marker;
	String locValues_frmnearby;
 SharedPreferences sharedPref;
 SharedPreferences.Editor editor;
 /**
  * Set by getInfoWindow each time a window is drawn, so they hold the cafe whose window is showing
  * when the click listener reads them.
  */
 public String cafe_id, cafe_name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapview);
		appLocationService = new AppLocationService(
			MapviewCafeActivity.this);

		mcafe_btn = (Button) findViewById(R.id.btn1);
		mcafelist_btn = (Button) findViewById(R.id.btn_list);
		mlunch_btn = (Button) findViewById(R.id.btn2);
		mdinner_btn = (Button) findViewById(R.id.btn3);
		msnakcs_btn = (Button) findViewById(R.id.btn4);
		btn_find = (Button) findViewById(R.id.btn_find);
		et_location=(TextView)findViewById(R.id.et_location);
		// getExtras() must not be null here. "maploc" fills the field unless "maploc_nearby" is
		// non-empty, which then replaces it.
		locValues=getIntent().getExtras().getString("maploc");
		locValues_frmnearby=getIntent().getExtras().getString("maploc_nearby");
		
		System.out.println("GPSSSSSSSSS" + isGpsEnabled());

		et_location.setText(locValues);
		if (locValues_frmnearby!=null && !locValues_frmnearby.isEmpty()) {
			et_location.setText(locValues_frmnearby);}
		// isGpsEnabled is true only when both GPS and network providers are enabled.
		if(isGpsEnabled()){
		responce();}else {
			 buildAlertMessageNoGps();
		}
		button_color();
		// Orange marks the current tab, brown the other; the list button's click swaps the two
		// colours.
		mcafe_btn.setBackgroundColor(Color.parseColor("#EA7707"));
		mcafelist_btn.setBackgroundColor(Color.parseColor("#5E2612"));
	
		
		btn_find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapviewCafeActivity.this, NearBy.class);
				intent.putExtra("fromMap", "fromMap");
				startActivity(intent);
			}
		});

	}
	/**
	 * Latitude and longitude kept as strings. setUpMap parses them with Double.parseDouble, so
	 * they must hold numbers before the map is set up.
	 */
	String lot;
	String lont;
	private void responce() {
		// A "NearBy" tag selects the area and coordinates saved for the nearby search; any other
		// tag selects the home location's values.
		if (Constants.gettag(getApplicationContext()).equalsIgnoreCase(
				"NearBy")) {
			cityname = Constants.getarea(getApplicationContext());
			lot = Constants
					.getlatitude(getApplicationContext());

			lont = Constants
					.getlogtitude(getApplicationContext());
		}
		 else {
			cityname = Constants.getlocation(getApplicationContext());
			lot = Constants
					.getlatitude_home(getApplicationContext());
			lont = Constants
					.getlogtitude_home(getApplicationContext());
		}

		// Must come after lot and lont are assigned, because setting up the map may call setUpMap,
		// which parses them.
		setUpMapIfNeeded();
	
		
		channel=getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE).getInt("one",0);
		try {
			// Asks for up to 20 cafes from result 0 within 3 km. URLEncoder turns spaces into plus
			// signs, so the area "New Delhi" is sent as area=New+Delhi. With no saved preference
			// the request ends in category_id=0.
			final String URL_CAFE = Constants.HOST + "/"
					+ "cafeview-json.htm?" + "area="
					+ URLEncoder.encode(cityname, "UTF-8")
					+ "&lat="
					+ lot
					+ "&long="
					+ lont
					+ "&kms=3"
					+ "&fromlimit=0"
					+ "&countlimit=20"+ "&category_id="+channel;

			Log.d("url To map FOR CAFE", URL_CAFE);

			// Without a connection only a toast is shown, and no request or markers follow.
			if (AppController.isNetworkConnected(this)) {
				new JSONParse().execute(URL_CAFE);
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_internet), Toast.LENGTH_LONG)
						.show();
				
			}
		} catch (UnsupportedEncodingException e) {

			// Java platforms always support UTF-8, so encode does not throw this in practice.
			e.printStackTrace();
		}
		
		initImageLoader();
		// Created after execute, yet still in time: onPostExecute runs later on the UI thread,
		// after responce returns, so setupAllMarkers sees this new table.
		markers=new Hashtable<String,String>();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		
		// mMap stays null when the fragment returned no map. The adapter, click handling and
		// camera move are then skipped, and so are markers, because onPostExecute checks mMap too.
		if (mMap != null) {
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			// The clicked marker argument is unused. The cafe comes from cafe_id and cafe_name,
			// which getInfoWindow set when it drew the window now open.
			mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {
					Intent intent = new Intent(MapviewCafeActivity.this,
							Contact_form_Activity.class);
					intent.putExtra("cafe_id",cafe_id);
					intent.putExtra("cafe_name",cafe_name);
					startActivity(intent);

				}
			});
			// setUpMapIfNeeded centres the camera only when it first creates the map, so this call
			// re-centres it on every later responce.
			if(isGpsEnabled()){
			setUpMap();}
		}
	}
	
	AppLocationService appLocationService;
	boolean gps;
	/**
	 * show() does not block, so the value returned is whatever gps held before this dialog is
	 * answered.
	 */
	private boolean buildAlertMessageNoGps() {
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Yout GPS seems to be disabled, do you want to enable it?")
	           .setCancelable(false)
	           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	               public void onClick(final DialogInterface dialog, final int id) {
	            	  // On returning from settings, onResume calls responce if both providers are
	            	  // now on.
	            	  startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	            	  gps=true;
	            	  dialog.cancel();
	               }
	           })
	           .setNegativeButton("No", new DialogInterface.OnClickListener() {
	               public void onClick(final DialogInterface dialog, final int id) {
	                    gps=false;
	                    dialog.cancel();
	               }
	           });
	    final AlertDialog alert = builder.create();
	    alert.show();
	    
		return gps;
	}
	
	/**
	 * Wires the listeners of the category and list buttons. The cafe button only shows a toast,
	 * because this map already shows cafes.
	 */
	private void button_color() {

		mcafe_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(getApplicationContext(),"you are currently looking cafe map",Toast.LENGTH_LONG).show();			}
		});
		mlunch_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MapviewCafeActivity.this, MapViewLunchActivity.class));
			}
		});
		mdinner_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MapviewCafeActivity.this, MapViewDinnerActivity.class));
			}
		});
		msnakcs_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MapviewCafeActivity.this, MapViewDailyFrashActiviy.class));
			}
		});

		mcafelist_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mcafe_btn.setBackgroundColor(Color.parseColor("#5E2612"));
				mcafelist_btn.setBackgroundColor(Color.parseColor("#EA7707"));

				 // Stores "DISCOVER" under AUTHORISATION_KEY in "WHAT_COOKING". commit writes
				 // synchronously, so the value is saved before HomeActivity is started.
				 sharedPref = getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
				 editor= sharedPref.edit();
				editor.putString("AUTHORISATION_KEY","DISCOVER");
				editor.commit();
				Intent intent = new Intent(MapviewCafeActivity.this, HomeActivity.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Both helpers read the latitude or longitude from the network provider location returned by
	 * AppLocationService.
	 */
	private  double lat() {
		Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

		return networkLocation.getLatitude();
	}

	private  double longt() {
		Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

		return networkLocation.getLongitude();
	}
	
	private boolean isGpsEnabled() {
		 LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE); 
		 return service.isProviderEnabled(LocationManager.GPS_PROVIDER) && service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	/**
	 * Reverse-geocodes the network location and keeps only the locality of the first address
	 * found.
	 */
	private  String city() {
		Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());

		String result = null;
		 appLocationService = new AppLocationService(
					MapviewCafeActivity.this);
		 
		 Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

		List<Address> addresses = null;
		try {
			addresses = gcd.getFromLocation(networkLocation.getLatitude(), networkLocation.getLongitude(), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);

			result = address.getLocality();

		}
		Log.d("result", result.toString());
		return result;

	}
	private void initImageLoader() {
		int memoryCacheSize;
		// getMemoryClass needs API level 5. For example, a memory class of 64 gives 64/8 = 8, or
		// 8388608 bytes. Integer division makes 20 give 2 MB.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		
		    ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		    int memoryClass = am.getMemoryClass();

		    memoryCacheSize = (memoryClass / 8) * 1024 * 1024; // 1/8th of the app memory class
		} else {
		    memoryCacheSize = 2 * 1024 * 1024; // 2MB
		}
		
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(5)
				.threadPriority(Thread.MIN_PRIORITY + 2)
				.memoryCacheSize(memoryCacheSize)
				.memoryCache(new FIFOLimitedMemoryCache(memoryCacheSize-1000000))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// Runs on every responce call against the same ImageLoader singleton.
		ImageLoader.getInstance().init(config);

	}
	/**
	 * Also runs right after onCreate. On first launch with location on, responce therefore runs
	 * twice and sends two requests.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isGpsEnabled()){
			responce();}

	}
	/****************************************
	 * function to load map If map is not created it will create it for you
	 * *******************************
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			// getMap returns null when the map is not available, and the map is then looked up
			// again on the next call.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				if(isGpsEnabled()){
				setUpMap();}
			}
		}
	}

	/** Moves the camera to the selected location.
	 */
	private void setUpMap() {

		// Zoom 12 frames roughly a city, matching the 3 km search radius.
		double latt = Double.parseDouble(lot);
		double lngg = Double.parseDouble(lont);
				
		CameraUpdate myloc = CameraUpdateFactory.newLatLngZoom(new LatLng(
				latt, lngg), 12.0f);
		mMap.animateCamera(myloc);

		
	}

	
	
	private void setupAllMarkers() {
		
		// Clearing first removes markers from an earlier response, so repeated responce calls do
		// not stack duplicates. Cafes with no LatLng get no marker.
		mMap.clear();
		for (CafeActivityMapView cafe : cafeList) {
			if (cafe.getLatLng() != null) {
				
                    Marker cafeMarker=mMap.addMarker(new MarkerOptions()
							.position(cafe.getLatLng()).title(cafe.getCafe_name())
							.snippet(cafe.getArea())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_red)));
                    
                    // Logo URL for getInfoWindow, keyed by the id the map assigned to this marker.
                    markers.put(cafeMarker.getId(),cafe.getCafe_logo());
                    
                    HashMap<String,String> data= new HashMap<String,String>();
                    
                    data.put("user_name", cafe.getUser_name());
                    data.put("cafe_rating", cafe.getCafe_rating());
                    data.put("expert", cafe.getExpert());
                    data.put("cafe_name", cafe.getCafe_name());
                    data.put("cafe_id", cafe.getCafe_id());
                    
                    extraMarkerInfo.put(cafeMarker.getId(),data);
			}
		}
	}

	
	/*
	 * Async class returning the result in jsonArray
	 */
	private class JSONParse extends AsyncTask<String, String, JSONArray> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Runs off the UI thread. args[0] is the URL built in responce.
		 */
		@Override
		protected JSONArray doInBackground(String... args) {
			JSONParserCalssMapView jParser = new JSONParserCalssMapView();

			// Getting JSON from URL
			return jParser.getJSONFromUrl(args[0]);
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			// Runs on the UI thread. A JSONException stops the loop, but cafes parsed before the
			// bad entry stay in the list and still get markers.
			cafeList = new ArrayList<CafeActivityMapView>();
			
			try {
				for (int i = 0; i < jsonArray.length(); i++) {

					CafeActivityMapView cafeTemp = new CafeActivityMapView(
							jsonArray.getJSONObject(i));

					cafeList.add(cafeTemp);
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// now cafeList contains all the cafe get from url and you can make
			// marker on your map using them
			
			
			// check if list is empty before setting up the markers
			if (!cafeList.isEmpty() && mMap != null) {
				// mMap is checked as well, because the map may have been unavailable when responce
				// ran.
				setupAllMarkers();
			}
			

		}
	}
	
	 @Override
	 public void onBackPressed() {
		// Starts HomeActivity, then lets super finish this activity.
		Intent intent = new Intent(MapviewCafeActivity.this, HomeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	 }
	 /**
	  * One inflated view is reused for every marker and refilled on each call. The map draws the
	  * returned view as a snapshot, so an image that arrives later only shows after the window is
	  * shown again.
	  */
	 private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
			private View view;
			// True while displayImage runs: an image already in memory completes within it, while
			// the window is being drawn, and needs no refresh.
			private boolean displaying;

			public CustomInfoWindowAdapter() {
				view = getLayoutInflater().inflate(R.layout.custom_info_window,
						null);
			}

			@Override
			public View getInfoContents(Marker marker) {
				
				// Hiding and reshowing makes the map call getInfoWindow again and take a new
				// snapshot of the view, now holding the loaded image.
				if (MapviewCafeActivity.this.marker != null
						&& MapviewCafeActivity.this.marker.isInfoWindowShown()) {
					MapviewCafeActivity.this.marker.hideInfoWindow();
					MapviewCafeActivity.this.marker.showInfoWindow();
				}
				// Null is returned because getInfoWindow always supplies the whole window; this
				// method is only used here for the redraw.
				return null;
			}

		 	@Override
			public View getInfoWindow(final Marker marker) {
		 		// Stored so the loading listener can redraw this marker's window.
		 		MapviewCafeActivity.this.marker = marker;
				
			   	
			   String url=null;
			   if(marker.getId() !=null && markers != null && markers.size() > 0) {
				  if( markers.get(marker.getId()) !=null)
				  url=markers.get(marker.getId());
			   }
				final ImageView image = ((ImageView) view
						.findViewById(R.id.thumbdish));

				// A logo sent as the text "null" or as an empty string gets the launcher icon
				// instead.
				if (url != null && !url.equalsIgnoreCase("null")&&!url.equalsIgnoreCase("")) {
					displaying = true;
					// The redraw re-enters getInfoWindow. The image is then in the memory cache
					// and completes during displayImage with displaying true, so it does not
					// trigger another redraw.
					imageLoader.displayImage(url,
							image, options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									if (!displaying) {
										getInfoContents(marker);
									}
								}
							});
					displaying = false;
				} else {
					image.setImageResource(R.drawable.ic_launcher);
				}
				
				// Present for every marker made by setupAllMarkers, whose ids are the only ones on
				// the map.
				HashMap<String,String> marker_data=extraMarkerInfo.get(marker.getId());
				String title = marker.getTitle();
				TextView titleUi = ((TextView) view.findViewById(R.id.hom));
				if (title != null) {
					titleUi.setText(title);
				} else {
					titleUi.setText("");
				}
				String snippet = marker.getSnippet();
				TextView snippetUi = ((TextView) view
						.findViewById(R.id.ddv_name));
				if (snippet != null) {
					snippetUi.setText(snippet);
				} else {
					snippetUi.setText("");
				}
				
			    String usrname=marker_data.get("user_name");
				TextView usernameUi= ((TextView) view.findViewById(R.id.noof));
				if(usrname!=null)
					usernameUi.setText(usrname);
				else usernameUi.setText("");
				
				// A rating of "3.5" shows 3.5 stars. Values such as "4.", "-1", "" or "null" fail
				// the pattern and show none.
				String cafe_rating=marker_data.get("cafe_rating");
				RatingBar cafe_ratingUi= ((RatingBar) view.findViewById(R.id.rating));
				
				 // A cafe not rated yet may come with an empty or "null" rating: no stars.
				 if(cafe_rating!=null && cafe_rating.matches("\\d+(\\.\\d+)?"))
					 cafe_ratingUi.setRating(Float.parseFloat(cafe_rating));
				 else cafe_ratingUi.setRating(0);
				 
				 String expert=marker_data.get("expert");
				 TextView expertUI= ((TextView) view.findViewById(R.id.txtname));
				 if(expert!=null)
					 expertUI.setText(expert);
				 else expertUI.setText("");
				 
				 // These are left in the activity's fields for the info-window click listener to
				 // send to the contact form.
				 cafe_name=marker_data.get("cafe_name");
				 cafe_id=marker_data.get("cafe_id");
					
				return view;
			}
		}

}
