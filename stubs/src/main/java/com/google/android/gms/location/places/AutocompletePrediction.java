// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

/** One suggested place. */
public final class AutocompletePrediction {

	private final String placeId;
	private final String description;

	AutocompletePrediction(String placeId, String description) {
		this.placeId = placeId;
		this.description = description;
	}

	public String getPlaceId() {
		return placeId;
	}

	public String getDescription() {
		return description;
	}
}
