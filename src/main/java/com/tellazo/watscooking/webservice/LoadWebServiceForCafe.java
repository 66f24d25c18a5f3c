package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.Cafe;

/**
 * Fetches one page for Cafe off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForCafe extends AsyncTask<Void, Void, String> {

	private Cafe activity;
	private String url;

	public LoadWebServiceForCafe(Cafe activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new AllWebServiceReader().ReadService(url);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
