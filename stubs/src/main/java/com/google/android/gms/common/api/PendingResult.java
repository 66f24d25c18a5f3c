// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** A result still to come: wait for it off the main thread, or get it through a callback. */
public interface PendingResult<R extends Result> {
	R await(long time, TimeUnit unit);

	void setResultCallback(ResultCallback<? super R> callback);
}
