/*
 * Ties one fetch to a Cafe screen: once the background read ends, onPostExecute runs on the UI
 * thread and gives the reply text to that screen.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.Cafe;

/**
 * Fetches one page for Cafe off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForCafe extends LoadWebService {

	private Cafe activity;

	public LoadWebServiceForCafe(Cafe activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
