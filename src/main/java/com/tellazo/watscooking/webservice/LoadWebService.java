/*
 * Base of the per-screen fetchers: doInBackground reads the constructor's URL through
 * AllWebServiceReader on AsyncTask's worker thread, and the text goes to each subclass's
 * onPostExecute.
 */
package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

/**
 * Fetches one page of a list off the UI thread; each LoadWebServiceFor* hands the reply (null or
 * failed ones too) to its screen's parseJsonResponse.
 */
abstract class LoadWebService extends AsyncTask<Void, Void, String> {

	private String url;

	LoadWebService(String url) {
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new AllWebServiceReader().ReadService(url);
	}
}
