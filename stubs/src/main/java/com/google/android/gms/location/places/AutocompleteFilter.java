// Stand-in for Google Play Services (location.places), which can't be had here.
package com.google.android.gms.location.places;

/** Restricts autocomplete predictions; the stand-in applies none. */
public final class AutocompleteFilter {
}
