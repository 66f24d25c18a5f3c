package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.Dish;

/**
 * Fetches one page for Dish off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDish extends AsyncTask<Void, Void, String> {

	private Dish activity;
	private String url;

	public LoadWebServiceForDish(Dish activity, String url) {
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
