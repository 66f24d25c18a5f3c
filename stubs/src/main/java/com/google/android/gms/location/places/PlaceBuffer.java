// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Result of getPlaceById: success when every id was found. */
public final class PlaceBuffer implements Result {

	/**
	 * Holds no places, unlike the real buffer.
	 */
	private final Status status;

	PlaceBuffer(Status status) {
		this.status = status;
	}

	@Override
	public Status getStatus() {
		return status;
	}
}
