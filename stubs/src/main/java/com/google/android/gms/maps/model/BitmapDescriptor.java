// Stand-in for Google Play Services (maps), which can't be had here.
package com.google.android.gms.maps.model;

/** A marker icon. */
public final class BitmapDescriptor {
}
