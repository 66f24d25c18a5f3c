// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/** Entry point of the place lookups, which the platform Geocoder answers. */
public final class Places {

	public static final Api<Object> GEO_DATA_API = new Api<Object>();
	public static final GeoDataApi GeoDataApi = new GeocoderGeoDataApi();

	private Places() {
	}
}
