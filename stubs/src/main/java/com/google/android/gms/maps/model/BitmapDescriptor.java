// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** A marker icon, given by a drawable resource id. */
public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
