/*
 * Shows a location popup on the splash layout and fills it from reverse geocoding, then leads on
 * to CategoryActivity. When the GPS and network providers are both enabled and a network is up,
 * onCreate calls city() and saves the resulting "area,city" text to the WHAT_COOKING preferences
 * as idLOCATION, and the part before the first comma as idAREA. city() gets a network-provider
 * position through AppLocationService and asks Geocoder for one address. When a provider is off,
 * buildAlertMessageNoGps offers the system location settings instead. The Go button only checks
 * that the field is not blank, so the saved preferences hold the automatic lookup, not text typed
 * afterwards.
 */
package com.tellazo.watscooking.getcurrentlocation;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.AppLocationService;
import com.tellazo.watscooking.CategoryActivity;
import com.tellazo.watscooking.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationActivity extends Activity{
	
	Location location;
	AppLocationService appLocationService;
	EditText location1;
	TextView locationGo;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	ImageView skip;
	boolean gps;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		// The editor is created before the lookup below, because that lookup writes idLOCATION and
		// idAREA through it.
		sharedPref = getSharedPreferences("WHAT_COOKING",MODE_PRIVATE);
		editor = sharedPref.edit();
		
		LinearLayout popupdesign = (LinearLayout) findViewById(R.id.currentlocationpopup);
		popupdesign.setVisibility(View.VISIBLE);
		location1 = (EditText) findViewById(R.id.currentlocation);
		locationGo = (TextView) findViewById(R.id.locationgo);
		
		 // The lookup runs only when isGpsEnabled and then isNetworkConnected are true. Otherwise
		 // the user sees the settings dialog or a no-internet toast, and nothing is saved.
		 if(isGpsEnabled()){
			 if(isNetworkConnected(this)){
			 // Any exception from city(), setText or the split is caught here and only shows
			 // "Please Try again", and commit is not reached.
			 try{
				location1.setText(city());
				 final String loc = location1.getText().toString().trim();
			     editor.putString("idLOCATION",loc);
				 // idAREA is the text before the first comma: "AreaX,CityX" gives "AreaX", while
				 // "CityX" with no sub-locality gives the whole string.
				 String[] items = loc.split(",");
				 editor.putString("idAREA",items[0]);
				 // commit writes both keys together and returns once they are stored.
				 editor.commit();
			 }
			 catch (Exception e) 
			 {
				 Toast.makeText(LocationActivity.this, "Please Try again", Toast.LENGTH_LONG).show();
			 }
			 }
			 else{
				 Toast.makeText(LocationActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();  
			 }
	  		        }
	         else{
	        	  buildAlertMessageNoGps(); 
	        	 } 	
		 
		locationGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Only empty or whitespace-only text is rejected. Typed text is not written to
					// the preferences here.
					if(location1.getText().toString().trim().isEmpty()){
						  Toast.makeText(getApplicationContext(), "Location is required", Toast.LENGTH_LONG).show();
					}
					else{
						Intent i = new Intent(LocationActivity.this,CategoryActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
			
					}
				}
			});
		
		
	}
		
	// provide area and city name
	private String city(){
		Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
		String result = null;
		appLocationService = new AppLocationService(LocationActivity.this);
		// The position is requested from the network provider only, although isGpsEnabled also
		// requires GPS to be on.
		location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

		List<Address> addressList = null;
		try {
			// At most one address is requested. An IOException is printed and leaves addressList
			// null, which the check below handles like an empty list.
			addressList = gcd.getFromLocation(location.getLatitude(),location.getLongitude(), 1);

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (addressList != null && addressList.size() > 0) {
			Address address = addressList.get(0);

			String locality = address.getLocality();
			// A sub-locality, when present, becomes a comma-joined prefix: sub-locality "AreaX"
			// and locality "CityX" give "AreaX,CityX".
			String location_area = address.getSubLocality();

			// Without a sub-locality the result is the locality alone, for example "CityX".
			result = (location_area == null ? "" : location_area+",")+locality;
		}

		Log.d("result", result.toString());
		return result;
	}
	
	
	  /**
	   * Returns true when there is an active network that is connected or still connecting. With
	   * no active network it returns false.
	   */
	  public static boolean isNetworkConnected(final Context context) {
     	  final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
     	  final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
     	  return activeNetwork != null &&
     	          activeNetwork.isConnectedOrConnecting();
     	}
	  
		// checking gps is enabled on phone
	  private boolean isGpsEnabled() {
	        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
	        // Both providers must be enabled. With either one off, onCreate shows the settings
	        // dialog instead of looking up the city.
	        return service .isProviderEnabled(LocationManager.GPS_PROVIDER) && service .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    }

    // Asking user to enable gps 
	 private boolean buildAlertMessageNoGps() {
	    	
		 	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // setCancelable(false) means the dialog closes only through Yes or No.
	        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
	               .setCancelable(false)
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
				                // Yes opens the system location settings. The lookup is not
				                // repeated on return, because onResume only calls super.
				                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				                gps = true;
				                dialog.cancel();
	                   }
	               })
	               .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                   public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
	                        gps = false;
				       		dialog.cancel();
	                   }
	               });
	        final AlertDialog alert = builder.create();
	        alert.show();
	        
			// show() returns before any button is pressed, so this returns gps as it stood before
			// the dialog. The click handlers set it later.
			return gps;
	    }
	
	
	 	@Override
	    protected void onResume() {
	        super.onResume();
 
	        
		        
	 	}
 


/**
 * Back launches the home screen, finishes this activity and then calls System.exit(0), which ends
 * the process before super.onBackPressed runs.
 */
public void onBackPressed() {
    Intent a = new Intent(Intent.ACTION_MAIN);
    a.addCategory(Intent.CATEGORY_HOME);
    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(a);
    finish();
    System.exit(0);
    super.onBackPressed();
}

}
