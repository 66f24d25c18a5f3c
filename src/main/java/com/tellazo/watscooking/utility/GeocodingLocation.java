/*
 * Looks up a free-text address with the platform Geocoder on a new background thread and reports
 * the first match's coordinates to a caller-supplied Handler as a Message. getAddressFromLocation
 * returns at once, and the result arrives later on the handler's thread. Found coordinates are
 * also kept in the instance fields lat and lng and, as text, in the static lati and lngi. All
 * instances share the static fields, so the last lookup to finish wins.
 */
package com.tellazo.watscooking.utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodingLocation {
    private static final String TAG = "GeocodingLocation";
	public static String lati;
	public static String lngi;
    /**
     * Both start at 0.0 and keep the last found values, so a later failed lookup on the same
     * instance still sends the earlier coordinates, with what 0.
     */
    double lat, lng = 0.0;
    public void getAddressFromLocation(final String locationAddress,
            final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override public void run() {

                System.out.println("==add=="+locationAddress);

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                boolean found = false;
                try {
                    // Asks for at most one result; an empty or null list leaves found false.
                    List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                    if (addressList != null && addressList.size() > 0) {
                    	Address address = addressList.get(0);
                        lat = address.getLatitude();
                        lng = address.getLongitude();
                        lati=String.valueOf(lat);
                        lngi=String.valueOf(lng);
                        found = true;
                        System.out.println("==addres=="+lat+ lng);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                } finally {
                    // Always report the (possibly unchanged) coordinates to the handler
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    // what is 1 when an address was found, 0 when the lookup failed or found none.
                    // The handler reads the doubles under the keys "lat" and "lng".
                    message.what = found ? 1 : 0;
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", lat);
                    bundle.putDouble("lng", lng);
                    message.setData(bundle);
                    System.out.println("==finakkyy address=="+lat+ lng);
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }

}
