package com.tellazo.watscooking.webservice;

import android.os.AsyncTask;

import com.tellazo.watscooking.PackTabActivity;

/**
 * Fetches one page for PackTabActivity off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForPackage extends AsyncTask<Void, Void, String> {

	private PackTabActivity activity;
	private String url;

	public LoadWebServiceForPackage(PackTabActivity activity, String url) {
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
