// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common.api;

/** Something an API call returns, with its status. */
public interface Result {
	Status getStatus();
}
