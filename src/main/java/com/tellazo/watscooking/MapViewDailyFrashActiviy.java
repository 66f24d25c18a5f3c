/*
 * Shows a map of nearby daily fresh places. It reads the device's network location, turns it into
 * a city name with Geocoder, and asks the snacks-location-json service for places within 20 km.
 * The reply is parsed off the UI thread into DailyfreshActivityMapView items, and each item with a
 * position becomes a marker whose id is mapped to its image URL in markers.
 * CustomInfoWindowAdapter reads that map to show the image and name, and redraws the window once
 * the image arrives. Tapping an info window or pressing back saves a tab name under
 * AUTHORISATION_KEY and opens HomeActivity, while the bottom buttons open the other map screens.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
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
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.gettersetter.DailyfreshActivityMapView;
import com.tellazo.watscooking.utility.AppController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("InflateParams")
public class MapViewDailyFrashActiviy extends FragmentActivity {

	public static final String TAG = MapViewDailyFrashActiviy.class.getName();
	private GoogleMap mMap;
	/**
	 * The marker whose info window was built last; getInfoContents uses it to redraw that window
	 * after its image loads.
	 */
	private Marker marker;
	/**
	 * Maps each marker id to its dish image URL. setupAllMarkers_dailyfrash fills it and
	 * getInfoWindow reads it.
	 */
	private Hashtable<String, String> markers;
	AppLocationService appLocationService;
	/**
	 * Latitude and longitude of the network location, both sent in the request URL.
	 */
	double lot;
	double lont;
	Button mlunch_btn, mdinner_btn, msnakcs_btn, mcafe_btn;
	ArrayList<DailyfreshActivityMapView> dailyfrishList;
	String cityname;

	SharedPreferences sharedPref;
	Editor editor;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		// Must exist before setUpMapIfNeeded, lat and longt run, since all of them read the
		// location through it.
		appLocationService = new AppLocationService(MapViewDailyFrashActiviy.this);

		mcafe_btn = (Button) findViewById(R.id.btn1);
		mlunch_btn = (Button) findViewById(R.id.btn2);
		mdinner_btn = (Button) findViewById(R.id.btn3);
		msnakcs_btn = (Button) findViewById(R.id.btn4);

		// If the map is ready, this already moves the camera to the current location.
		setUpMapIfNeeded();
		cityname = city();
		lot = lat();
		lont = longt();

		// The area, the position and a fixed 20 km radius go into the query string. When no city
		// was found, string concatenation writes the text null into area. For example, city X at
		// 18.5, 73.8 gives ?area=X&lat=18.5&long=73.8&kms=20.
		String URL_DAILYFRASH = Constants.HOST + "/snacks-location-json?area="
				+ cityname + "&lat=" + lot + "&long=" + lont + "&kms=20";
		Log.d("url To map FOR daily frashr", URL_DAILYFRASH);

		if (AppController.isNetworkConnected(this)) {
			// The task starts before markers and imageLoader are set below. This works because
			// onPostExecute runs on the UI thread, so it cannot run until onCreate has returned.
			new JSONParse_dailyfrash().execute(URL_DAILYFRASH);
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		// configaration fot image loader
		initImageLoader();

		markers = new Hashtable<String, String>();

		imageLoader = ImageLoader.getInstance();
		// Shows ic_launcher while an image loads and when the URL is empty, caches images in
		// memory and on disk, and decodes them as RGB_565 at 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()

				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		// The listeners are attached only if the map was obtained by this point; a map first
		// obtained later in onResume gets only the camera move.
		if (mMap != null) {
			setUpMap();

			// Replaces the default info window with the dish image and name.
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

			mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {
					// commit writes synchronously, so "BREAKFAST" (Home's daily fresh tab) is stored
					// under AUTHORISATION_KEY before HomeActivity starts.
					sharedPref = getSharedPreferences("WHAT_COOKING",
							Context.MODE_PRIVATE);
					editor = sharedPref.edit();
					editor.putString("AUTHORISATION_KEY", "BREAKFAST");
						editor.commit();
					Intent intent = new Intent(MapViewDailyFrashActiviy.this,
							HomeActivity.class);
					startActivity(intent);

				}
			});
			setUpMap();
		}

		// call function for bottom buttons like dishes, cafe...
		button_color();
		// The other screens' buttons are dark and the snacks button is orange, marking this map as
		// the current one.
		mcafe_btn.setBackgroundColor(Color.parseColor("#190602"));
		mlunch_btn.setBackgroundColor(Color.parseColor("#190602"));
		mdinner_btn.setBackgroundColor(Color.parseColor("#190602"));
		msnakcs_btn.setBackgroundColor(Color.parseColor("#F9911D"));

	}

	private void button_color() {

		// Of the other map screens, only the cafe screen receives the city name, as the maploc
		// extra.
		mcafe_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewDailyFrashActiviy.this,
						MapviewCafeActivity.class);
				intent.putExtra("maploc", cityname);
				startActivity(intent);

			}
		});

		mlunch_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewDailyFrashActiviy.this,
						MapViewLunchActivity.class);
				startActivity(intent);

			}
		});

		mdinner_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewDailyFrashActiviy.this,
						MapViewDinnerActivity.class);
				startActivity(intent);

			}
		});

		// This screen's own button only shows a toast and does not reopen the screen.
		msnakcs_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(),
						"you are currently looking Daily Frash map",
						Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * Latitude of the location that AppLocationService reports for the network provider; longt
	 * below reads the longitude the same way.
	 */
	private double lat() {
		Location networkLocation = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);

		// Get latitude of the current network location
		return networkLocation.getLatitude();
	}

	private double longt() {
		Location networkLocation = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);

		// Get longitude of the current network location
		return networkLocation.getLongitude();
	}

	// find city name

	private String city() {

		// Reverse geocodes in the device's default locale and asks for at most one address.
		Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
		String cityName1 = null;
		// Creates a new AppLocationService, replacing the one made in onCreate.
		appLocationService = new AppLocationService(MapViewDailyFrashActiviy.this);
		Location networkLocation = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);

		List<Address> addresses = null;
		// A failed lookup logs the exception and leaves addresses null, so the method returns
		// null.
		try {
			addresses = gcd.getFromLocation(networkLocation.getLatitude(),
					networkLocation.getLongitude(), 1);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// getLocality can itself return null when the address has no city.
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			cityName1 = address.getLocality();

		}

		Log.d("result", String.valueOf(cityName1));
		return cityName1;
	}

	/**
	 * Downloads the places off the UI thread and turns them into markers back on it.
	 */
	private class JSONParse_dailyfrash extends
			AsyncTask<String, String, JSONArray> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... args) {

			JSONParserCalssMapView jParser = new JSONParserCalssMapView();
			// getJSONFromUrl returns the reply for the URL as a JSONArray.
			return jParser.getJSONFromUrl(args[0]);
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {

			// A new list is made for each reply. A JSONException stops the loop, keeping only the
			// items parsed before it.
			dailyfrishList = new ArrayList<DailyfreshActivityMapView>();
			try {

				for (int i = 0; i < jsonArray.length(); i++) {
					DailyfreshActivityMapView dailyfrashTemp = new DailyfreshActivityMapView(
							jsonArray.getJSONObject(i));
					dailyfrishList.add(dailyfrashTemp);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Markers are added only when at least one item was parsed and the map is ready.
			if (!dailyfrishList.isEmpty() && mMap != null) {
				setupAllMarkers_dailyfrash();
			}
		}

	}

	/**
	 * Sets up the shared ImageLoader before getInstance is used to display images.
	 */
	private void initImageLoader() {
		int memoryCache = 0;
		// Before ECLAIR the cache is a fixed 2 MiB, which is 2,097,152 bytes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			memoryCache = 2 * 1024 * 1024;
		} else {
			final ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));

			final int memoryClass = am.getMemoryClass();
			// An eighth of the app's memory class in MiB, with the division done first in
			// integers. A class of 64 gives 8, so 8,388,608 bytes; a class of 20 gives 2, so
			// 2,097,152 bytes.
			memoryCache = memoryClass / 8 * 1024 * 1024;
		}

		// The FIFO cache gets the budget minus 1,000,000 bytes, which is 7,388,608 in the 64 MiB
		// case. Five threads load at priority 3 (NORM_PRIORITY - 2), newest request first, and
		// disk files are named by the MD5 of the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(memoryCache)
				.memoryCache(new FIFOLimitedMemoryCache(memoryCache - 1000000))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tries again to get the map when the screen returns, in case it was unavailable before.
		setUpMapIfNeeded();
	}

	/**
	 * getMap can return null while the map is unavailable; mMap then stays null and a later call
	 * retries. Once mMap is set it is not fetched again.
	 */
	private void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null) {
				setUpMap();
			}
		}

	}

	/**
	 * Animates the camera to the current network position at zoom level 12; markers are added
	 * separately when the data arrives.
	 */
	private void setUpMap() {

		Location networkLocation = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);

		// Get latitude of the current network location
		double latitude = networkLocation.getLatitude();
		// Get longitude of the current network location
		double longitude = networkLocation.getLongitude();

		CameraUpdate location = CameraUpdateFactory
				.newLatLngZoom(new LatLng(latitude, longitude), 12);
		mMap.animateCamera(location);
	}

	// Add Marker for each lat long

	private void setupAllMarkers_dailyfrash() {

		for (DailyfreshActivityMapView dailyfresh : dailyfrishList) {

			// Items without a position get neither a marker nor an image entry.
			if (dailyfresh.getLatLng() != null)

			{
				Marker dishMarker = mMap.addMarker(new MarkerOptions()

						.position(dailyfresh.getLatLng())
						.title(dailyfresh.getCafe_name())
						.snippet(dailyfresh.getArea())
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher))

				);

				// Keyed by the id the map assigned to the marker, which getInfoWindow gets back
				// from the tapped marker.
				markers.put(dishMarker.getId(), dailyfresh.getDish_image_size_735x460());
			}
		}
	}

	private class CustomInfoWindowAdapter implements InfoWindowAdapter {
		/**
		 * Inflated once and refilled for every marker, so each call must set both the image and
		 * the title.
		 */
		private View view;
		// True while displayImage runs: an image already in memory completes within it, while the
		// window is being drawn, and needs no refresh.
		private boolean displaying;

		public CustomInfoWindowAdapter() {
			view = getLayoutInflater().inflate(R.layout.custom_dish_window,
					null);
		}

		// Re-shows the open info window so that a newly loaded image appears
		@Override
		public View getInfoContents(Marker marker) {

			// Called by the image listener rather than by the map, since getInfoWindow never
			// returns null. Hiding and re-showing makes the map call getInfoWindow again, which
			// now finds the image in the memory cache.
			if (MapViewDailyFrashActiviy.this.marker != null
					&& MapViewDailyFrashActiviy.this.marker.isInfoWindowShown()) {
				MapViewDailyFrashActiviy.this.marker.hideInfoWindow();
				MapViewDailyFrashActiviy.this.marker.showInfoWindow();
			}
			return null;
		}

		// Builds the whole info window frame with the dish image and title
		@Override
		public View getInfoWindow(final Marker marker) {
			// Stored so that getInfoContents knows which marker to re-show.
			MapViewDailyFrashActiviy.this.marker = marker;
			String url = null;
			// Without an entry for this marker, url stays null and the launcher icon is shown.
			if (marker.getId() != null && markers != null
					&& markers.size() > 0) {
				if (markers.get(marker.getId()) != null) {
					url = markers.get(marker.getId());
				}
			}
			final ImageView image = ((ImageView) view
					.findViewById(R.id.thumbdish));

			// The text "null" in any letter case and an empty string both count as no image.
			if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
				displaying = true;
				imageLoader.displayImage(url, image, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// Only a load that finishes after displayImage has returned
								// triggers the re-show.
								if (!displaying) {
									getInfoContents(marker);
								}
							}
						});
				displaying = false;
			} else {
				// Without a URL the launcher icon is set, so an image from a previous marker does
				// not stay in the reused view.
				image.setImageResource(R.drawable.ic_launcher);
			}

			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.dishname_text));
			// Cleared when the marker has no title, so a previous marker's name does not remain.
			if (title != null) {
				titleUi.setText(title);
			} else {
				titleUi.setText("");
			}
			return view;
		}
	}

	@Override
	public void onBackPressed() {

		// editor is set only after an info window was tapped, so otherwise it is created here.
		if (editor == null) {
			sharedPref = getSharedPreferences("WHAT_COOKING",
					Context.MODE_PRIVATE);
			editor = sharedPref.edit();
		}
		// Stores "DISHES" for HomeActivity, starts it, and then super.onBackPressed finishes this
		// screen.
		editor.putString("AUTHORISATION_KEY", "DISHES");
		editor.commit();
		Intent intent = new Intent(MapViewDailyFrashActiviy.this,
				HomeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}

}
