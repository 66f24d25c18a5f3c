/*
 * Application subclass that keeps a static handle to itself, set in onCreate, so code without a
 * Context can reach getImageLoader. getInstance returns null until Android has run onCreate. Also
 * offers a static connectivity check that works with any Context.
 */
package com.tellazo.watscooking.utility;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application singleton: holds the shared Volley image loader and the network check.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static AppController getInstance() {
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			// Built on the first call and reused after that: one Volley request queue plus an
			// in-memory cache keyed by URL, whose LruCache counts entries by default and so keeps
			// the 20 most recently used bitmaps.
			mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// With no active network the manager gives null, so the check returns false instead of
		// throwing.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
}
