/*
 * Wraps the system LocationManager to answer a provider's last known location. getLocation first
 * registers this object for updates on the main looper, then returns the cached fix; the listener
 * callbacks do nothing, so updates only refresh the system cache for later calls. It returns null
 * when the provider is disabled, when permission is refused (SecurityException), or when no fix is
 * cached.
 */
package com.tellazo.watscooking;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Gives the last known location of a provider, asking it for updates first.
 */
public class AppLocationService implements LocationListener {

	private LocationManager locationManager;

	public AppLocationService(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLocation(String provider) {
		try {
			if (locationManager.isProviderEnabled(provider)) {
				// 1000 * 60 * 2 = 120000 ms, so updates come at most every two minutes or every 10
				// metres. The fix returned below is whatever was cached before this request.
				locationManager.requestLocationUpdates(provider, 1000 * 60 * 2, 10, this, Looper.getMainLooper());
				return locationManager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
