// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** A marker on the map, with an id unique within its map and an info-window shown flag. */
public final class Marker {

	private final String id;
	private final String title;
	private final String snippet;
	private final GoogleMap map;
	private boolean infoWindowShown;

	/**
	 * Public here, unlike the library's Marker, and keeps only title and snippet.
	 */
	public Marker(String id, MarkerOptions options, GoogleMap map) {
		this.id = id;
		this.map = map;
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

	/** Shows the window, which the map draws anew from its adapter each time. */
	public void showInfoWindow() {
		infoWindowShown = true;
		map.drawInfoWindow(this);
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}
}
