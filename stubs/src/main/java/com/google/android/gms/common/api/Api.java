// Stand-in for Google Play Services (common), which can't be had here.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient is built with. */
public final class Api<O> {
}
