/*
 * Feeds an autocomplete field with place predictions. The filter runs performFiltering on a worker
 * thread, which calls getPredictions to block on the Places API and wrap each prediction.
 * publishResults then runs on the main thread, swaps mResultList and notifies the list. getCount
 * and getItem read only mResultList, never ArrayAdapter's own storage. A connected client must be
 * set through setGoogleApiClient before typing yields any rows.
 */
package com.tellazo.watscooking.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for NearBy's AutoCompleteTextView. Filtering asks Places for predictions
 * while a connected client is set, and returns nothing otherwise. Each row shows, and puts into
 * the field, the place's description.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete>
		implements Filterable {

	private static final String TAG = "PlaceArrayAdapter";
	/**
	 * Null until setGoogleApiClient is called; getPredictions also checks that it is connected.
	 */
	private GoogleApiClient mGoogleApiClient;
	private AutocompleteFilter mPlaceFilter;
	/**
	 * The bounds and mPlaceFilter are passed unchanged into every prediction query.
	 */
	private LatLngBounds mBounds;
	/**
	 * Null whenever the last filtering returned nothing, which getCount reports as 0.
	 */
	private ArrayList<PlaceAutocomplete> mResultList;

	public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds,
			AutocompleteFilter filter) {
		super(context, resource);
		mBounds = bounds;
		mPlaceFilter = filter;
	}

	public void setGoogleApiClient(GoogleApiClient googleApiClient) {
		mGoogleApiClient = googleApiClient;
	}

	@Override
	public int getCount() {
		return mResultList == null ? 0 : mResultList.size();
	}

	@Override
	public PlaceAutocomplete getItem(int position) {
		// Only called for positions below getCount, so a null list is never indexed.
		return mResultList.get(position);
	}

	// Runs on the filter's worker thread, so it may wait for the predictions.
	private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
		if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
			Log.e(TAG, "Google API client is not connected for autocomplete query.");
			return null;
		}
		PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
				.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
						mBounds, mPlaceFilter);
		AutocompletePredictionBuffer autocompletePredictions = results
				.await(60, TimeUnit.SECONDS);
		Status status = autocompletePredictions.getStatus();
		if (!status.isSuccess()) {
			Log.e(TAG, "Error getting place predictions: " + status.toString());
			return null;
		}
		ArrayList<PlaceAutocomplete> resultList = new ArrayList<PlaceAutocomplete>();
		for (AutocompletePrediction prediction : autocompletePredictions) {
			resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
					prediction.getDescription()));
		}
		return resultList;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// A null constraint, for example when the field is cleared, yields results with
				// count 0.
				if (constraint != null) {
					ArrayList<PlaceAutocomplete> predictions = getPredictions(constraint);
					if (predictions != null) {
						results.values = predictions;
						results.count = predictions.size();
					}
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Zero results clear the list and invalidate the adapter, so the dropdown empties.
				if (results != null && results.count > 0) {
					mResultList = (ArrayList<PlaceAutocomplete>) results.values;
					notifyDataSetChanged();
				} else {
					mResultList = null;
					notifyDataSetInvalidated();
				}
			}
		};
	}

	/** One suggestion: the Places id and the readable place text. */
	public static class PlaceAutocomplete {

		/**
		 * Kept alongside the text; this class itself uses only description.
		 */
		public CharSequence placeId;
		public CharSequence description;

		PlaceAutocomplete(CharSequence placeId, CharSequence description) {
			this.placeId = placeId;
			this.description = description;
		}

		@Override
		public String toString() {
			return description.toString();
		}
	}
}
