// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** Builds marker icons. */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/**
	 * Ignores the resource id.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
