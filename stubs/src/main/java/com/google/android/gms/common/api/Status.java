// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common.api;

/** Outcome of an API call: code 0 is success. */
public final class Status {

	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public boolean isSuccess() {
		// Only 0 succeeds; the library accepts negatives too.
		return statusCode == 0;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
	}
}
