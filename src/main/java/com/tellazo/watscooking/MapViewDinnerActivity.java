/*
 * Shows dinner dishes near the device on a map. onCreate finds the buttons, sets up and centres
 * the map, and resolves the city and coordinates from the network provider. It then starts
 * JSONParse_Dinner, whose onPostExecute builds dinnerList and calls setupAllMarkers_dinner. Each
 * marker fills two tables keyed by marker id: markers holds the image URL and extraMarkerInfo the
 * text fields. CustomInfoWindowAdapter reads both tables to fill its single popup view. Tapping a
 * popup stores "DINNER" under AUTHORISATION_KEY and opens HomeActivity.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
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
import com.tellazo.watscooking.gettersetter.DinnerActivityMapView;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Map of dinner dishes within 20 km of the network location. The bottom buttons switch to the
 * cafe, lunch and daily fresh maps; the third button marks this screen.
 */
@SuppressLint("InflateParams")
public class MapViewDinnerActivity extends FragmentActivity {

	public static final String TAG = MapViewDinnerActivity.class.getName();
	private GoogleMap mMap;
	/**
	 * cityname, lot and lont are set once in onCreate; cityname is also passed to the cafe map.
	 */
	String cityname;
	double lot;
	double lont;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/** Marker id to dish image URL. */
	private Hashtable<String, String> markers;
	/**
	 * Replaced by each onPostExecute and null until the first fetch completes.
	 */
	ArrayList<DinnerActivityMapView> dinnerList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The marker whose popup was built last; getInfoContents uses it to redraw the popup that is
	 * open.
	 */
	private Marker marker;
	Button mcafe_btn, mlunch_btn, mdinner_btn, msnakcs_btn;
	AppLocationService appLocationService;
	/** Marker id to price, area, city, country and availability for the info window. */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		// Created before setUpMapIfNeeded, because setUpMap reads the location through it.
		appLocationService = new AppLocationService(MapViewDinnerActivity.this);
		mcafe_btn = (Button) findViewById(R.id.btn1);
		mlunch_btn = (Button) findViewById(R.id.btn2);
		mdinner_btn = (Button) findViewById(R.id.btn3);
		msnakcs_btn = (Button) findViewById(R.id.btn4);
		// city(), lat() and longt() each call getLocation separately, so every one re-registers
		// for updates and reads the cache again.
		setUpMapIfNeeded();
		// get the city name
		cityname = city();
		// get the latitude and longitude
		lot = lat();
		lont = longt();
		// The city goes in raw; JSONParserCalssMapView escapes spaces.
		String URL_DINNER = Constants.DINNER_URL + "area=" + cityname + "&lat="
				+ lot + "&long=" + lont + "&kms=20";
		Log.d("url To map FOR DINNER", URL_DINNER);

		if (AppController.isNetworkConnected(MapViewDinnerActivity.this)) {
			// onPostExecute runs on the main thread after onCreate returns, so the markers table
			// and image loader set up below exist before any marker is added.
			new JSONParse_Dinner().execute(URL_DINNER);
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		// The loader must be initialised before getInstance() is used to display images in the
		// popup.
		initImageLoader();
		this.markers = new Hashtable<String, String>();
		this.imageLoader = ImageLoader.getInstance();
		this.options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		// mMap stays null when the map is not ready. In that case no popup adapter or click
		// listener is set, and onPostExecute adds no markers.
		if (mMap != null) {
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(final Marker marker) {
					sharedPref = getSharedPreferences("WHAT_COOKING",
							MODE_PRIVATE);
					editor = sharedPref.edit();
					editor.putString("AUTHORISATION_KEY", "DINNER");
					// commit() writes synchronously, so the value is stored before HomeActivity
					// starts.
					editor.commit();
					Intent intent = new Intent(MapViewDinnerActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
			});
			// When setUpMapIfNeeded already found the map, this requests the camera animation a
			// second time.
			setUpMap();
		}
		// button_color only attaches the click handlers; the colours are set just below.
		button_color();

		mcafe_btn.setBackgroundColor(Color.parseColor("#190602"));
		mlunch_btn.setBackgroundColor(Color.parseColor("#190602"));
		// The dinner button is highlighted to mark the current map.
		mdinner_btn.setBackgroundColor(Color.parseColor("#F9911D"));
		msnakcs_btn.setBackgroundColor(Color.parseColor("#190602"));
	}

	private void button_color() {
		// The other buttons start new activities on top, so this map stays in the back stack.
		mcafe_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The cafe map reads its "maploc" extra without a null check.
				Intent intent = new Intent(MapViewDinnerActivity.this,
						MapviewCafeActivity.class);
				intent.putExtra("maploc", cityname);
				startActivity(intent);
			}
		});
		mlunch_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewDinnerActivity.this,
						MapViewLunchActivity.class);
				startActivity(intent);
			}
		});
		mdinner_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a toast, because this screen is already the dinner map.
				Toast.makeText(getApplicationContext(),
						"you are currently looking Dinner map",
						Toast.LENGTH_LONG).show();
			}
		});
		msnakcs_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewDinnerActivity.this,
						MapViewDailyFrashActiviy.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * lat() and longt() each fetch a fresh location and read one coordinate from it.
	 */
	private double lat() {
		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		return loc.getLatitude();
	}

	private double longt() {
		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		return loc.getLongitude();
	}

	// The locality of the network location, or null when the geocoder finds none.
	private String city() {
		String result = null;
		Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
		List<Address> addresses = null;
		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		try {
			// Asks for at most one address. An IOException leaves addresses null, so the method
			// returns null.
			addresses = gcd.getFromLocation(loc.getLatitude(),
					loc.getLongitude(), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses != null && addresses.size() > 0) {
			result = addresses.get(0).getLocality();
		}
		Log.d("result", String.valueOf(result));
		return result;
	}

	private void initImageLoader() {
		// 2 MB is the default when the memory class can't be read (SDK below ECLAIR).
		int memClass = 2 * 1024 * 1024;
		int cacheSize = memClass;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR) {
			memClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
					.getMemoryClass();
			// An eighth of the memory class (MB), as bytes.
			memClass = (memClass / 8) * 1024 * 1024;
			// Example: a memory class of 64 gives 8 MB = 8388608 bytes, and the FIFO cache then
			// gets 8388608 - 1000000 = 7388608. Integer division truncates, so a class of 20 gives
			// 20 / 8 = 2 MB.
			cacheSize = memClass;
		}
		// Five loader threads at below-normal priority. LIFO loads the images requested most
		// recently first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(memClass)
				.memoryCache(new FIFOLimitedMemoryCache(cacheSize - 1000000))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retries getting the map when it was not ready earlier; once mMap is set this does
		// nothing.
		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {
		if (mMap == null) {
			// getMap() can return null, and then a later onResume tries again.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	// Centres the camera on the network location at zoom 12.
	private void setUpMap() {
		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		// Zoom 12 around the current network fix.
		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(
				new LatLng(loc.getLatitude(), loc.getLongitude()), 12);
		mMap.animateCamera(yourLocation);
	}

	// One marker per dish that has coordinates; both lookup tables are keyed by its id.
	private void setupAllMarkers_dinner() {
		// Dishes without coordinates are skipped and appear in neither table.
		for (DinnerActivityMapView dinner : dinnerList) {
			if (dinner.getLatLng() != null) {
				Marker dishMarker = mMap.addMarker(new MarkerOptions()
						.position(dinner.getLatLng())
						.title(dinner.getDish_name())
						.snippet(dinner.getArea())
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.ic_launcher)));

				// The popup only receives the Marker, so its id is the key that leads back to this
				// dish's data.
				markers.put(dishMarker.getId(), dinner.getDish_image_size_735x460());
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("price", dinner.getPrice());
				data.put("area", dinner.getArea());
				data.put("city", dinner.getCity());
				data.put("country", dinner.getCountry());
				data.put("availability", dinner.getAvailability());
				extraMarkerInfo.put(dishMarker.getId(), data);
			}
		}
	}

	/**
	 * One view is shared by all markers, so each call sets every field, including the empty
	 * cases.
	 */
	private class CustomInfoWindowAdapter implements InfoWindowAdapter {
		/**
		 * Inflated once in the constructor and reused for every marker.
		 */
		private View view;
		// True while displayImage runs: an image already in memory completes within it, while the
		// window is being drawn, and needs no refresh.
		private boolean displaying;

		public CustomInfoWindowAdapter() {
			view = getLayoutInflater().inflate(R.layout.custom_dish_window,
					null);
		}

		// Hides and shows the open window again so a newly loaded image appears.
		@Override
		public View getInfoContents(Marker marker) {
			// The map calls this only when getInfoWindow returns null, which never happens here,
			// so it runs only from the image-load callback. The map draws a popup as a static
			// snapshot, so hiding and showing it again is what makes the new image appear.
			if (MapViewDinnerActivity.this.marker != null
					&& MapViewDinnerActivity.this.marker.isInfoWindowShown()) {
				MapViewDinnerActivity.this.marker.hideInfoWindow();
				MapViewDinnerActivity.this.marker.showInfoWindow();
			}
			return null;
		}

		@Override
		public View getInfoWindow(final Marker marker) {
			String url = null;
			// Stored so that a later image callback can refresh this marker's popup.
			MapViewDinnerActivity.this.marker = marker;
			if (marker.getId() != null && markers != null && markers.size() > 0) {
				url = markers.get(marker.getId());
			}
			ImageView dishImageView = (ImageView) view
					.findViewById(R.id.thumbdish);
			// "null" or "" from the feed count as no image.
			if (url != null && !url.equalsIgnoreCase("null")
					&& !url.equalsIgnoreCase("")) {
				displaying = true;
				imageLoader.displayImage(url, dishImageView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// A load that completes after displayImage has returned re-shows
								// the popup through getInfoContents, so the map captures the
								// loaded image.
								if (!displaying) {
									getInfoContents(marker);
								}
							}
						});
				displaying = false;
			} else {
				// The fallback icon also replaces any image left in the shared view by a previous
				// marker.
				dishImageView.setImageResource(R.drawable.ic_launcher);
			}

			String dish_name = marker.getTitle();
			TextView dish_name_textView = (TextView) view
					.findViewById(R.id.dishname_text);
			if (dish_name != null) {
				dish_name_textView.setText(dish_name);
			} else {
				dish_name_textView.setText("");
			}

			// Every marker added by setupAllMarkers_dinner has an entry here, keyed the same way
			// as markers.
			HashMap<String, String> marker_data = extraMarkerInfo.get(marker.getId());

			String price = marker_data.get("price");
			TextView price_textView = (TextView) view
					.findViewById(R.id.price_text);
			if (price != null) {
				price_textView.setText(price);
			} else {
				price_textView.setText("");
			}
			String area = marker_data.get("area");
			String city = marker_data.get("city");
			String country = marker_data.get("country");
			TextView area_countary_city_TextView = (TextView) view
					.findViewById(R.id.dishcfename);
			if (area != null) {
				// Same "area'city,country" format as the lunch map.
				area_countary_city_TextView.setText(area + "'" + city + ","
						+ country);
			} else {
				area_countary_city_TextView.setText("");
			}
			String availability = marker_data.get("availability");
			TextView availability_TextView = (TextView) view
					.findViewById(R.id.availability);
			if (availability != null) {
				availability_TextView.setText(availability);
			} else {
				availability_TextView.setText("");
			}
			return view;
		}
	}

	private class JSONParse_Dinner extends AsyncTask<String, String, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... args) {
			JSONParserCalssMapView jParser = new JSONParserCalssMapView();
			// Runs on the task's worker thread, so the network read stays off the main thread.
			return jParser.getJSONFromUrl(args[0]);
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			// Each run starts a new list and replaces the one the markers were built from.
			dinnerList = new ArrayList<DinnerActivityMapView>();
			try {
				// A JSONException stops the loop; dishes parsed before it still get markers.
				for (int i = 0; i < jsonArray.length(); i++) {
					dinnerList.add(new DinnerActivityMapView(jsonArray
							.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty list or a missing map leaves the map without markers.
			if (!dinnerList.isEmpty() && mMap != null) {
				setupAllMarkers_dinner();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Opens HomeActivity on top, and then super finishes this screen.
		Intent intent = new Intent(MapViewDinnerActivity.this, HomeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
}
