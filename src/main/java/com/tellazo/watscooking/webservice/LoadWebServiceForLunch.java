package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.Lunch;

/**
 * Fetches one page for Lunch off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForLunch extends AsyncTask<Void, Void, String> {

	private Lunch activity;
	private String url;

	public LoadWebServiceForLunch(Lunch activity, String url) {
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
