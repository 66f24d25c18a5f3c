/*
 * A Geocoder shadow that answers from a fixed list of places. getFromLocation returns the nearest
 * known place first, and getFromLocationName matches address lines.
 */
package com.tellazo.watscooking;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoder under Robolectric (which has none that answers the app's blocking calls): it knows
 * the places in {@link #places}, each "subLocality, locality" at a position. robolectric.properties installs it.
 */
@Implements(Geocoder.class)
public class TestGeocoder {
	public static final List<Address> places = new ArrayList<>();

	static {
		place("Indiranagar", "Bengaluru", 12.9719, 77.6412);
		place("Koramangala", "Bengaluru", 12.9352, 77.6245);
		place("HSR Layout", "Bengaluru", 12.9116, 77.6474);
		place("Adyar", "Chennai", 13.0012, 80.2565);
		Address domlur = place("Domlur", "Bengaluru", 12.9610, 77.6387); // one with its country
		domlur.setCountryName("India");
		domlur.setAddressLine(0, "Domlur, Bengaluru, India");
		// place() would write the line "null, Mysuru" for a missing sub-locality, so the address
		// line is replaced right after.
		Address mysuru = place(null, "Mysuru", 12.2958, 76.6394); // one without a sub-locality
		mysuru.setCountryName("India");
		mysuru.setAddressLine(0, "Mysuru, India");
	}

	public static Address place(String subLocality, String locality, double latitude, double longitude) {
		Address address = new Address(Locale.getDefault());
		address.setSubLocality(subLocality);
		address.setLocality(locality);
		address.setAddressLine(0, subLocality + ", " + locality);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.add(address);
		return address;
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	/** The known place nearest to that position. */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<>();
		for (Address a : places)
			if (found.isEmpty() || distance(a, latitude, longitude) < distance(found.get(0), latitude, longitude))
				found.add(0, a);
		return found.subList(0, Math.min(maxResults, found.size()));
	}

	/** The known places whose address line holds each comma-separated part of the name (ignoring case). */
	@Implementation
	protected List<Address> getFromLocationName(String name, int maxResults) {
		List<Address> found = new ArrayList<>();
		for (Address a : places) {
			// A blank name matches nothing. For "Indiranagar, Bengaluru", both trimmed parts must
			// appear in a place's address line, so only Indiranagar matches.
			boolean holds = !name.trim().isEmpty();
			for (String part : name.toLowerCase(Locale.ROOT).split(","))
				holds &= a.getAddressLine(0).toLowerCase(Locale.ROOT).contains(part.trim());
			if (holds && found.size() < maxResults)
				found.add(a);
		}
		return found;
	}

	private static double distance(Address a, double latitude, double longitude) {
		// This is a plain distance in degrees, not a ground distance, and is used only to rank
		// places.
		return Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude);
	}
}
