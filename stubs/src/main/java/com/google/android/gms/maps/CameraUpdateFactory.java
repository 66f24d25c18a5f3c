// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Builds camera updates. */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * Ignores zoom, unlike the library.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng);
	}
}
