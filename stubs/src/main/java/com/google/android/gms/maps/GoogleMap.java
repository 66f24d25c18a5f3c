// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the app hands the map (markers, last camera update, info window adapter and click
 * listener) so it can be read back, and simulates taps on a marker and on its info window.
 */
public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraUpdate cameraUpdate;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private int markersAdded;

	/** Marker ids stay unique for the map's life, also after clear(). */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markersAdded++, options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	public void animateCamera(CameraUpdate update) {
		cameraUpdate = update;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public CameraUpdate getCameraUpdate() {
		return cameraUpdate;
	}

	/**
	 * Taps the marker: asks the adapter for the window (getInfoWindow, else getInfoContents) and
	 * marks the window shown. Returns the adapter's view, or null without an adapter.
	 */
	public View clickMarker(Marker marker) {
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		}
		marker.showInfoWindow();
		return window;
	}

	/** Taps the marker's info window: fires the OnInfoWindowClickListener if one is set. */
	public void clickInfoWindow(Marker marker) {
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}
}
