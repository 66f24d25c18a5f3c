// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move to a position at a zoom level. */
public final class CameraUpdate {

	private final LatLng latLng;
	private final float zoom;

	CameraUpdate(LatLng latLng, float zoom) {
		this.latLng = latLng;
		this.zoom = zoom;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public float getZoom() {
		return zoom;
	}
}
