/*
 * Ties one fetch to a DailyFreshActivity screen: after the background read, onPostExecute runs on
 * the UI thread and passes the text, "" when the read failed, to that screen.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.DailyFreshActivity;

/**
 * Fetches one page for DailyFreshActivity off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDailyFresh extends LoadWebService {

	private DailyFreshActivity activity;

	public LoadWebServiceForDailyFresh(DailyFreshActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
