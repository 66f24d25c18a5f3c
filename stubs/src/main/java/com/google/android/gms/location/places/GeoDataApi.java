// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

/** Place lookups. A place id here is the place's address text. */
public interface GeoDataApi {
	PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
			GoogleApiClient client, String query, LatLngBounds bounds,
			AutocompleteFilter filter);

	PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds);
}
