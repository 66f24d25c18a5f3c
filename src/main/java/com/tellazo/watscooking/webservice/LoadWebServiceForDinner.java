package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.Dinner;

/**
 * Fetches one page for Dinner off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDinner extends AsyncTask<Void, Void, String> {

	private Dinner activity;
	private String url;

	public LoadWebServiceForDinner(Dinner activity, String url) {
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
