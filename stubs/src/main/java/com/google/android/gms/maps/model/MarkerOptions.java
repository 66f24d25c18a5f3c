// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** Chainable description of a marker to add. */
public final class MarkerOptions {

	private String title;
	private String snippet;

	/**
	 * Ignored, as is icon, where the library keeps both.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
