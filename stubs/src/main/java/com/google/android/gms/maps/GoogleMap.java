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
	private View infoWindow;
	private int markersAdded;

	/** Marker ids stay unique for the map's life, also after clear(). */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markersAdded++, options, this);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	/**
	 * Only stores the update, where the real map animates the camera.
	 */
	public void animateCamera(CameraUpdate update) {
		cameraUpdate = update;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/**
	 * Hands out the live list, so callers see later adds and clears.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	public CameraUpdate getCameraUpdate() {
		return cameraUpdate;
	}

	/** Draws the marker's window from the adapter (getInfoWindow, else getInfoContents); null without an adapter. */
	public void drawInfoWindow(Marker marker) {
		infoWindow = null;
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null) {
				// Both null leaves no window here, where the real map draws its default one.
				infoWindow = infoWindowAdapter.getInfoContents(marker);
			}
		}
	}

	/** Taps the marker: shows its window and returns the view drawn for it. */
	public View clickMarker(Marker marker) {
		marker.showInfoWindow();
		return infoWindow;
	}

	/** Taps the marker's info window: fires the OnInfoWindowClickListener if one is set. */
	public void clickInfoWindow(Marker marker) {
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}
}
