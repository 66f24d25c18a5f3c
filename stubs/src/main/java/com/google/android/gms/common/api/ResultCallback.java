// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common.api;

/** Receives a result on the main thread. */
public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
