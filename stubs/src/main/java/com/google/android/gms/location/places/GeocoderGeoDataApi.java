// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * GeoDataApi answered by android.location.Geocoder.getFromLocationName. A prediction's place id
 * and description are both the found address's text, so getPlaceById can look the id up again.
 * The bounds only bias real place search, so they are not passed on as a hard limit.
 */
class GeocoderGeoDataApi implements GeoDataApi {

	private static final int MAX_PREDICTIONS = 5;

	@Override
	public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
			final GoogleApiClient client, final String query, LatLngBounds bounds,
			AutocompleteFilter filter) {
		return new Lookup<AutocompletePredictionBuffer>() {
			@Override
			AutocompletePredictionBuffer lookup() {
				List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
				try {
					List<Address> found = geocoder(client).getFromLocationName(query, MAX_PREDICTIONS);
					if (found != null) {
						for (Address address : found) {
							String text = addressText(address);
							predictions.add(new AutocompletePrediction(text, text));
						}
					}
				} catch (IOException e) {
					return new AutocompletePredictionBuffer(new Status(1, e.getMessage()), predictions);
				}
				return new AutocompletePredictionBuffer(new Status(0, null), predictions);
			}
		};
	}

	@Override
	public PendingResult<PlaceBuffer> getPlaceById(final GoogleApiClient client,
			final String... placeIds) {
		return new Lookup<PlaceBuffer>() {
			@Override
			PlaceBuffer lookup() {
				try {
					for (String placeId : placeIds) {
						List<Address> found = geocoder(client).getFromLocationName(placeId, 1);
						if (found == null || found.isEmpty()) {
							return new PlaceBuffer(new Status(1, "Place not found: " + placeId));
						}
					}
				} catch (IOException e) {
					return new PlaceBuffer(new Status(1, e.getMessage()));
				}
				return new PlaceBuffer(new Status(0, null));
			}
		};
	}

	private static Geocoder geocoder(GoogleApiClient client) {
		return new Geocoder(client.getContext(), Locale.getDefault());
	}

	/** The address lines joined by ", ", or failing those its feature, locality and country. */
	private static String addressText(Address address) {
		List<String> parts = new ArrayList<String>();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			parts.add(address.getAddressLine(i));
		}
		if (parts.isEmpty()) {
			for (String part : new String[] { address.getFeatureName(),
					address.getLocality(), address.getCountryName() }) {
				if (part != null && !parts.contains(part)) {
					parts.add(part);
				}
			}
		}
		return TextUtils.join(", ", parts);
	}

	/** Runs lookup() on the calling thread (await) or on an AsyncTask (callback). */
	private abstract static class Lookup<R extends Result> implements PendingResult<R> {

		abstract R lookup();

		@Override
		public R await(long time, TimeUnit unit) {
			// time and unit are ignored, so this blocks until lookup() ends, where the library
			// gives up at the timeout; it also skips the library's ban on a positive wait on the
			// main thread, and each await or callback runs a fresh lookup, where the library
			// allows one per result and throws on a second.
			return lookup();
		}

		@Override
		public void setResultCallback(final ResultCallback<? super R> callback) {
			new AsyncTask<Void, Void, R>() {
				@Override
				protected R doInBackground(Void... params) {
					return lookup();
				}

				@Override
				protected void onPostExecute(R result) {
					callback.onResult(result);
				}
			}.execute();
		}
	}
}
