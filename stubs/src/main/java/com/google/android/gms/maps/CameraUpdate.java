// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move to a position. */
public final class CameraUpdate {

	private final LatLng latLng;

	CameraUpdate(LatLng latLng) {
		this.latLng = latLng;
	}

	/**
	 * The real CameraUpdate has no getter.
	 */
	public LatLng getLatLng() {
		return latLng;
	}
}
