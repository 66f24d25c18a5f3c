/*
 * Ties one fetch to a Lunch screen: when the background read ends, onPostExecute runs on the UI
 * thread and passes the reply along.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.Lunch;

/**
 * Fetches one page for Lunch off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForLunch extends LoadWebService {

	private Lunch activity;

	public LoadWebServiceForLunch(Lunch activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
