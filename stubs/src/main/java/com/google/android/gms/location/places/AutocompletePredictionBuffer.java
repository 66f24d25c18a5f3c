// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/** The predictions for one query, with the lookup's status. */
public final class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

	private final Status status;
	private final List<AutocompletePrediction> predictions;

	AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
		this.status = status;
		this.predictions = predictions;
	}

	@Override
	public Status getStatus() {
		return status;
	}

	@Override
	public Iterator<AutocompletePrediction> iterator() {
		return predictions.iterator();
	}
}
