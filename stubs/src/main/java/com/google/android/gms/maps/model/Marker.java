// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** A marker on the map, with an id unique within its map and an info-window shown flag. */
public final class Marker {

	private final String id;
	private final String title;
	private final String snippet;
	private boolean infoWindowShown;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}
}
