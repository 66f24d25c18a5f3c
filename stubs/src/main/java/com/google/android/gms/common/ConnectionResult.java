// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common;

/** The outcome of a failed connection attempt. */
public final class ConnectionResult {

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
