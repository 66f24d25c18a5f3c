/*
 * Lets the user pick a cafe location on a map. onCreate reuses the map layout and shows the
 * "address" extra. When that text is non-empty and the network is up, FindAddress geocodes it on a
 * worker thread. onPostExecute, back on the main thread, swaps in placeText's version, drops a
 * marker and zooms to 15. Confirm stores whatever the text view shows at tap time, so tapping
 * before the lookup finishes stores the typed text.
 */
package com.tellazo.watscooking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CreateMyCafe's "find in map": geocodes the "address" extra, marks it on the map and shows the
 * found address. The confirm button stores it as idMap="MAP" / idMapLoc=<place text> and opens a
 * new CreateMyCafe, which reads them in onCreate. If nothing is found the typed text is kept.
 */
public class MyActivity extends FragmentActivity {

	private GoogleMap mMap;
	TextView et_location;
	Button confirm_btn;
	SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		mMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		et_location = (TextView) findViewById(R.id.et_location);
		confirm_btn = (Button) findViewById(R.id.btn_find);
		// The map-switching buttons of the shared layout have no use here.
		findViewById(R.id.btn1).setVisibility(View.GONE);
		findViewById(R.id.btn2).setVisibility(View.GONE);
		findViewById(R.id.btn3).setVisibility(View.GONE);
		findViewById(R.id.btn4).setVisibility(View.GONE);
		findViewById(R.id.btn_list).setVisibility(View.GONE);
		// The layout's find button is relabelled and serves as the confirm button.
		confirm_btn.setText("Confirm");

		String address = getIntent().getStringExtra("address");
		et_location.setText(address);
		if (!TextUtils.isEmpty(address)) {
			if (AppController.isNetworkConnected(this)) {
				new FindAddress().execute(address);
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_internet), Toast.LENGTH_LONG).show();
			}
		}

		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPref = getSharedPreferences(Constants.MyPREFERENCES,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("idMap", "MAP");
				// Stores the geocoded text if the lookup has finished, otherwise the address as
				// typed.
				editor.putString("idMapLoc", et_location.getText().toString());
				editor.commit();
				// CreateMyCafe reads the prefs only in onCreate, so the one under this screen is
				// replaced by a new one.
				Intent intent = new Intent(MyActivity.this, CreateMyCafe.class);
				// CLEAR_TOP removes this screen and anything above an existing CreateMyCafe. With
				// the default launch mode that instance is also recreated, so its onCreate runs
				// again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	// The address lines joined by ", ", or the locality and country when it has none.
	private String placeText(Address address) {
		List<String> parts = new ArrayList<String>();
		// getMaxAddressLineIndex() is -1 when there are no lines, so the loop is skipped and the
		// fallback below applies. Example: lines "12 Main St" and "Springfield" give "12 Main St,
		// Springfield".
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			parts.add(address.getAddressLine(i));
		}
		if (parts.isEmpty()) {
			if (address.getLocality() != null)
				parts.add(address.getLocality());
			if (address.getCountryName() != null)
				parts.add(address.getCountryName());
		}
		// Gives an empty string when nothing is known, and onPostExecute then keeps the typed
		// text.
		return TextUtils.join(", ", parts);
	}

	private class FindAddress extends AsyncTask<String, Void, Address> {

		@Override
		protected Address doInBackground(String... args) {
			Geocoder geocoder = new Geocoder(MyActivity.this, Locale.getDefault());
			try {
				// Asks for at most one match; an IOException or no match yields null.
				List<Address> addresses = geocoder.getFromLocationName(args[0], 1);
				if (addresses != null && addresses.size() > 0) {
					return addresses.get(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Address address) {
			// Without a match the map and the text are left unchanged.
			if (address == null) {
				Toast.makeText(getApplicationContext(),
						"Address not found on the map", Toast.LENGTH_LONG).show();
				return;
			}
			LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
			String place = placeText(address);
			if (!place.isEmpty()) {
				et_location.setText(place);
			}
			// The marker title is the text after the update, so it matches what confirm will
			// store.
			mMap.addMarker(new MarkerOptions().position(latLng)
					.title(et_location.getText().toString()));
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		}
	}
}
