/*
 * Shows a map centred on the device's network-provider location and fills it with markers for
 * lunch dishes fetched from a web service near that place. onCreate resolves the city and
 * coordinates, builds the request URL and starts JSONParse_Lunch. Its onPostExecute turns the JSON
 * array into LunchActivityMapView items, and setupAllMarkers_lunch adds a marker for each one that
 * has a position. It records the image URL in markers and the text fields in extraMarkerInfo, both
 * keyed by marker id. CustomInfoWindowAdapter reads those two maps to draw each info window,
 * loading images through the ImageLoader that initImageLoader configures in onCreate.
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
import com.tellazo.watscooking.gettersetter.LunchActivityMapView;
import com.tellazo.watscooking.utility.AppController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("InflateParams")
public class MapViewLunchActivity extends FragmentActivity {

	public static final String TAG = MapViewLunchActivity.class.getName();
	private GoogleMap mMap;
	String cityname;
	double lot;
	double lont;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * Marker id to the dish image URL taken from getDish_image_size_735x460; read by getInfoWindow
	 * to choose the image.
	 */
	private Hashtable<String, String> markers;
	ArrayList<LunchActivityMapView> lunchList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Marker marker;
	Button mcafe_btn, mlunch_btn, mdinner_btn, msnakcs_btn;
	AppLocationService appLocationService;
	/**
	 * Marker id to a map of price, area, city, country and availability strings; getInfoWindow
	 * reads it with no null check, so every marker whose window opens needs an entry here.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		appLocationService = new AppLocationService(MapViewLunchActivity.this);
		mlunch_btn = (Button) findViewById(R.id.btn2);
		mcafe_btn = (Button) findViewById(R.id.btn1);
		mdinner_btn = (Button) findViewById(R.id.btn3);
		msnakcs_btn = (Button) findViewById(R.id.btn4);
		// Fetching the map first lets the later null checks on mMap decide whether the adapter,
		// click listener and markers are installed.
		setUpMapIfNeeded();
		// get the city name
		cityname = city();
		// get the latitude and longitude
		lot = lat();
		lont = longt();
		// add url for get map view
		String URL_LUNCH = Constants.HOST + "/lunch-location-json?area="
				+ cityname + "&lat=" + lot + "&long=" + lont + "&kms=20" ;
		Log.d("url To map FOR CAFE", URL_LUNCH);

		// checking the internet connection then execute the asyntask.
		if (AppController.isNetworkConnected(MapViewLunchActivity.this)) {
			// The request runs off the UI thread, and markers are added in onPostExecute only if
			// mMap already exists by then.
			new JSONParse_Lunch().execute(URL_LUNCH);
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		// The image loader singleton must be initialised before the adapter below calls
		// displayImage.
		initImageLoader();
		this.markers = new Hashtable<String, String>();
		this.imageLoader = ImageLoader.getInstance();
		// The launcher icon is shown while loading and for empty URIs; RGB_565 stores 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		this.options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		if (mMap != null) {
			setUpMap();

			// Use the custom InfoWindow layout
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			// Any info window click stores "LUNCH" under AUTHORISATION_KEY and opens HomeActivity;
			// commit writes synchronously, so the value is saved before the activity starts.
			mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(final Marker marker) {
					sharedPref = getSharedPreferences("WHAT_COOKING",
							MODE_PRIVATE);
					editor = sharedPref.edit();
					editor.putString("AUTHORISATION_KEY", "LUNCH");
					editor.commit();
					Intent intent = new Intent(MapViewLunchActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
			});
			setUpMap();

		}
		// button_color only attaches listeners; the colours set next give the lunch button a
		// different colour from the other three, marking it as the current map.
		button_color();

		mcafe_btn.setBackgroundColor(Color.parseColor("#190602"));
		mlunch_btn.setBackgroundColor(Color.parseColor("#F9911D"));
		mdinner_btn.setBackgroundColor(Color.parseColor("#190602"));
		msnakcs_btn.setBackgroundColor(Color.parseColor("#190602"));
	}

	// creating function for button
	private void button_color() {
		mcafe_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MapViewLunchActivity.this,
						MapviewCafeActivity.class);
				// Only the cafe screen receives the city, under the "maploc" extra.
				intent.putExtra("maploc", cityname);
				startActivity(intent);
			}
		});
		mlunch_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The lunch button opens nothing, because this screen is already the lunch map.
				Toast.makeText(getApplicationContext(),
						"you are currently looking Lunch map",
						Toast.LENGTH_LONG).show();
			}
		});
		mdinner_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewLunchActivity.this,
						MapViewDinnerActivity.class);
				startActivity(intent);
			}
		});
		msnakcs_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MapViewLunchActivity.this,
						MapViewDailyFrashActiviy.class);
				startActivity(intent);
			}
		});
	}

	// Creating function for getting the latitude
	private double lat() {

		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		return loc.getLatitude();
	}

	// Creating function for getting the longitude
	private double longt() {

		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		return loc.getLongitude();
	}

	// creating function for get the name of city
	private String city() {
		// Stays null if geocoding throws, finds no address, or the address has no locality.
		String result = null;

		Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
		List<Address> addresses = null;

		// Replaces the field's service with a new instance before the location is read.
		appLocationService = new AppLocationService(MapViewLunchActivity.this);
		Location loc = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
		double latitude = loc.getLatitude();
		double longitude = loc.getLongitude();
		try {
			// Asks the geocoder for at most one address; only the first address's locality is
			// used.
			addresses = gcd.getFromLocation(latitude, longitude, 1);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			result = address.getLocality();

		}
		Log.d("result", String.valueOf(result));
		return result;
	}

	private void initImageLoader() {
		// Starts at 2 MiB; on API level ECLAIR or later it becomes an eighth of the memory class
		// in bytes, e.g. a class of 64 gives 8 * 1024 * 1024 = 8,388,608, and the FIFO cache gets
		// 1,000,000 less, 7,388,608.
		int memClass = 2 * 1024 * 1024;
		int cacheSize = memClass;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			memClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
					.getMemoryClass();
			// Integer division rounds down, so a class of 20 gives 2 MiB.
			memClass = (memClass / 8) * 1024 * 1024;
			cacheSize = memClass;

		}
		// Five loader threads run at priority NORM_PRIORITY - 2; LIFO loads the most recently
		// requested image first, only one size per image is kept in memory, and disk cache files
		// are named by MD5 hash.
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
		// Retries getting the map when the activity comes back, since an earlier attempt can have
		// left mMap null.
		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {
		// getMap can return null, so the camera is only moved once a map exists, and later calls
		// try again.
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setUpMap() {
		Location loc = appLocationService
				.getLocation(LocationManager.NETWORK_PROVIDER);
		double latitude = loc.getLatitude();
		double longtude = loc.getLongitude();

		// Centres on the current location at zoom level 12 with an animated move.
		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(
				new LatLng(latitude, longtude), 12);
		mMap.animateCamera(yourLocation);
	}

	/*
	 * Adding Markers on Loading All DishInfo From Parsing Response
	 */
	private void setupAllMarkers_lunch() {

		// Items without a LatLng get no marker and no entry in either map.
		for (LunchActivityMapView lunch : lunchList) {
			LatLng latLng_for_Marker = lunch.getLatLng();
			if (latLng_for_Marker != null) {
				Marker dishMarker = mMap.addMarker(new MarkerOptions()
						.position(lunch.getLatLng())
						.title(lunch.getDish_name())

						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.ic_launcher)));

				// Both maps use the marker id as key, so the adapter can trace a clicked marker
				// back to its dish.
				markers.put(dishMarker.getId(), lunch.getDish_image_size_735x460());
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("price", lunch.getPrice());
				data.put("area", lunch.getArea());
				data.put("city", lunch.getCity());
				data.put("country", lunch.getCountry());
				data.put("availability", lunch.getAvailability());
				extraMarkerInfo.put(dishMarker.getId(), data);

			}

		}

	}

	/*
	 * Custom Class for Showing InfoWindow For Each Marker
	 */
	private class CustomInfoWindowAdapter implements InfoWindowAdapter {
		/**
		 * One inflated view is reused for every marker; getInfoWindow sets every field on each
		 * call, so no text from the previous marker remains.
		 */
		private View view;
		// True while displayImage runs: an image already in memory completes within it, while the
		// window is being drawn, and needs no refresh.
		private boolean displaying;

		public CustomInfoWindowAdapter() {
			view = getLayoutInflater().inflate(R.layout.custom_dish_window,
					null);
		}

		/*
		 * Custom Content For Info Window
		 * 
		 * @marker : MarkerObject
		 * 
		 * @see
		 * com.google.android.gms.maps.GoogleMap.InfoWindowAdapter#getInfoContents
		 * (com.google.android.gms.maps.model.Marker)
		 */
		@Override
		public View getInfoContents(Marker marker) {
			// getInfoWindow never returns null, so the map does not call this itself; the image
			// listener uses it to hide and reshow the open window, which makes the map draw the
			// window again with the loaded image.
			if (MapViewLunchActivity.this.marker != null
					&& MapViewLunchActivity.this.marker.isInfoWindowShown()) {
				MapViewLunchActivity.this.marker.hideInfoWindow();
				MapViewLunchActivity.this.marker.showInfoWindow();
			}
			return null;
		}

		@Override
		public View getInfoWindow(final Marker marker) {

			String url = null;
			// Remembered so a later image load refreshes the marker whose window was opened last.
			MapViewLunchActivity.this.marker = marker;
			if (marker.getId() != null
					&& MapViewLunchActivity.this.markers != null
					&& MapViewLunchActivity.this.markers.size() > 0) {

				if (MapViewLunchActivity.this.markers.get(marker.getId()) != null)
					url = MapViewLunchActivity.this.markers
							.get(marker.getId());

			}
			ImageView dishImageView = (ImageView) view
					.findViewById(R.id.thumbdish);
			// The literal text "null" and the empty string count as having no image, as a null URL
			// does.
			if (url != null && !url.equalsIgnoreCase("null")
					&& !url.equalsIgnoreCase("")) {

				displaying = true;
				MapViewLunchActivity.this.imageLoader.displayImage(url,
						dishImageView, MapViewLunchActivity.this.options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(final String imageUri,
									final View view,
									final Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// Reached only when the image arrives after displayImage has
								// returned; the reshow calls getInfoWindow again, and the image is
								// then found in memory and completes while displaying is true, so
								// the refresh does not repeat.
								if (!displaying) {
									getInfoContents(marker);
								}
							}
						});
				displaying = false;
			} else {

				dishImageView.setImageResource(R.drawable.ic_launcher);
			}

			final String dish_name = marker.getTitle();
			TextView dish_name_textView = (TextView) (view
					.findViewById(R.id.dishname_text));
			if (dish_name != null) {

				dish_name_textView.setText(dish_name);

			} else {

				dish_name_textView.setText("");
			}
			
			HashMap<String, String> marker_data = extraMarkerInfo.get(marker.getId());

			final String price = marker_data.get("price");
			TextView price_textView = (TextView) (view
					.findViewById(R.id.price_text));

			if (price != null) {

				price_textView.setText(price);

			} else {

				price_textView.setText("");
			}
			final String area = marker_data.get("area");
			final String city = marker_data.get("city");
			final String country = marker_data.get("country");
			TextView area_countary_city_TextView = (TextView) (view
					.findViewById(R.id.dishcfename));
			if (area != null) {

				// Only area is checked, so area A, city B and country C give "A'B,C", and a
				// missing city shows as "null".
				area_countary_city_TextView.setText(area + "'" + city + ","
						+ country);

			} else {

				area_countary_city_TextView.setText("");
			}
			final String availability = marker_data.get("availability");
			TextView availability_TextView = (TextView) (view
					.findViewById(R.id.availability));
			if (availability != null) {

				availability_TextView.setText(availability);

			} else {

				availability_TextView.setText("");
			}
			return view;
		}
	}

	private class JSONParse_Lunch extends AsyncTask<String, String, JSONArray> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... args) {
			// Runs on a worker thread; the URL is the single argument passed to execute in
			// onCreate.
			JSONParserCalssMapView jParser = new JSONParserCalssMapView();
			return jParser.getJSONFromUrl(args[0]);
		}

		/*
		 * It will give the result of parsing JSON file.
		 */

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			// A new list on every run; a JSONException stops the loop but keeps the items already
			// parsed.
			lunchList = new ArrayList<LunchActivityMapView>();

			try {

				for (int i = 0; i < jsonArray.length(); i++) {
					LunchActivityMapView lunchTemp = new LunchActivityMapView(
							jsonArray.getJSONObject(i));
					lunchList.add(lunchTemp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Markers are added only when the parse produced items and the map exists.
			if (!lunchList.isEmpty() && mMap != null) {
				setupAllMarkers_lunch();
			}
		}

	}


	// creating function for goback using the phone
		@Override
		public void onBackPressed() {
			
			// Opens HomeActivity, then the superclass call finishes this activity.
			Intent intent=new Intent(MapViewLunchActivity.this,HomeActivity.class);
			startActivity(intent);
			super.onBackPressed();

		}

}
