package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.DailyFreshActivity;

/**
 * Fetches one page for DailyFreshActivity off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDailyFresh extends AsyncTask<Void, Void, String> {

	private DailyFreshActivity activity;
	private String url;

	public LoadWebServiceForDailyFresh(DailyFreshActivity activity, String url) {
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
