// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** A latitude/longitude pair in degrees. */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// No clamping, unlike the library.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
