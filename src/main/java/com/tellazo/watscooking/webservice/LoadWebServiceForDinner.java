/*
 * Ties one fetch to a Dinner screen: after the background read, onPostExecute runs on the UI
 * thread and hands the text to that screen.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.Dinner;

/**
 * Fetches one page for Dinner off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDinner extends LoadWebService {

	private Dinner activity;

	public LoadWebServiceForDinner(Dinner activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
