// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Map fragment whose map exists from construction, so getMap() is non-null as soon as the
 * layout holding it is inflated, unless Play services are marked missing. It draws nothing.
 */
public class SupportMapFragment extends Fragment {

	/** False stands for a device without Play services, where getMap() gives null. */
	public static boolean servicesAvailable = true;

	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return servicesAvailable ? map : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A blank view, where the real fragment inflates a map view.
		return new View(inflater.getContext());
	}
}
