/*
 * Ties one fetch to a Dish screen: when the background read ends, onPostExecute runs on the UI
 * thread and hands the reply on.
 */
package com.tellazo.watscooking.webservice;

import com.tellazo.watscooking.Dish;

/**
 * Fetches one page for Dish off the UI thread and hands the reply to its parseJsonResponse.
 */
public class LoadWebServiceForDish extends LoadWebService {

	private Dish activity;

	public LoadWebServiceForDish(Dish activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.parseJsonResponse(result);
	}
}
