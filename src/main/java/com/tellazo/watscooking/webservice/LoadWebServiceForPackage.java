/*
 * Ties one fetch to a PackTabActivity screen: when the background read ends, onPostExecute runs on
 * the UI thread and passes the text, "" on failure, to that screen.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.PackTabActivity;

/**
 * Fetches one page for PackTabActivity off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForPackage extends LoadWebService {

	private PackTabActivity activity;

	public LoadWebServiceForPackage(PackTabActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
