/*
 * Shows one order's details. onCreate reads the order number from the launching intent, builds the
 * orders-view-json URL from it and, if the network is up, starts orderplaced_view. That task
 * fetches a JSON array on a background thread, copies order-level fields into the single shared
 * model_view and appends each dish to orderplace_view. onPostExecute then writes model_view into
 * the text views through setvalues and binds the dish list, so initiz must have run before the
 * task finishes. Without a network only a toast appears and the screen stays unfilled.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.OrderPlacedViewAdapter;
import com.tellazo.watscooking.gettersetter.OrderPlaced_model;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends Activity {

	AllWebServiceReader aws;
	private ProgressDialog progress;
	/**
	 * Dish rows collected by the background task. It is appended to and never cleared, so the
	 * dishes of every element in the response end up in one list.
	 */
	private List<OrderPlaced_model> orderplace_view = new ArrayList<OrderPlaced_model>();
	TextView orderno, delivereddate, deliverymsg, donateameal, takeawayrupees,
			totalamount, ordereddate, deliveryaddress, dishesorder;
	/**
	 * Single model shared by all elements of the response. Each loop pass overwrites its fields,
	 * so with several elements setvalues shows the last one.
	 */
	OrderPlaced_model model_view = new OrderPlaced_model();
	OrderPlacedViewAdapter adapter;
	ListView list;
	RelativeLayout backtoorder;
	String orderidorno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderdetails);
		
		// Views are looked up before the task can start, because onPostExecute writes to them and
		// to the list.
		initiz();
		
		// The "orderno" key matches the extra that OrderPlaced puts when its view button is
		// tapped. The value is appended to the URL as received, without encoding.
		orderidorno = getIntent().getStringExtra("orderno");
		String view_url = Constants.HOST + "/orders-view-json?orderno=" + orderidorno;

		if (AppController.isNetworkConnected(OrderDetails.this)) {

			new orderplaced_view().execute(view_url);

		} else {

			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

		backtoorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OrderDetails.this,
						OrderPlaced.class);

				startActivity(intent);

			}
		});
		

	}
	
	

	/**
	 * Runs on the UI thread after the fetch and copies whatever model_view holds. The city,
	 * pincode and phone values set by the task are not displayed here.
	 */
	private void setvalues() {
		deliveryaddress.setText(model_view.getdeliveryaddress());
		orderno.setText(model_view.getOrderID());
		ordereddate.setText(model_view.getordereddate());
		delivereddate.setText(model_view.getdeliverydate());
		donateameal.setText(model_view.getdonationprice());
		takeawayrupees.setText(model_view.getdeliveryprice());
		totalamount.setText(model_view.gettotalamount());
		deliverymsg.setText(model_view.getMessage());
		System.out.println("deliveryyyyyyyyyyyyyyy"
				+ model_view.getdeliveryaddress());
	}

	private void initiz() {

		list= (ListView) findViewById(R.id.orderdishes);
		deliveryaddress = (TextView) findViewById(R.id.deliveryaddressorder);
		orderno = (TextView) findViewById(R.id.orderidplaced);
		ordereddate = (TextView) findViewById(R.id.ordereddate);
		delivereddate = (TextView) findViewById(R.id.delivereddate);
		donateameal = (TextView) findViewById(R.id.donateameal);
		takeawayrupees = (TextView) findViewById(R.id.takeawayrupee);
		totalamount = (TextView) findViewById(R.id.amount);
		deliverymsg = (TextView) findViewById(R.id.deliverymessage);
		backtoorder = (RelativeLayout) findViewById(R.id.viewback);
		
	}

	// ASYNC TASK fetch the data
	private class orderplaced_view extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(OrderDetails.this);
			progress.setTitle("View OrderDetails..");
			progress.setMessage("Loading..");
			progress.setCancelable(false); // disable dismiss by tapping outside
											// of the dialog
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONObject stickyjoson;
			System.out.println("OrderDetails.." + params[0]);
			aws = new AllWebServiceReader();

			// This is a blocking network read, which is allowed here because doInBackground runs
			// off the UI thread. A null result skips parsing and leaves the model unset.
			String jsonStr = aws.ReadService(params[0]);
			System.out.println("OrderDetails.." + jsonStr);

			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);

					for (int i = 0; i < jsonArray.length(); i++) {
						stickyjoson = jsonArray.getJSONObject(i);

						model_view.setdeliveryaddress(stickyjoson
								.getString("deliveryaddress"));

						model_view.setCityOrder(stickyjoson.getString("city"));

						model_view.setOrderPincode(stickyjoson
								.getString("pincode"));
						model_view.setphone(stickyjoson.getString("phone"));

						model_view.setOrderID(stickyjoson.getString("orderid"));

						model_view.setordereddate(stickyjoson
								.getString("ordereddate"));

						model_view.setdeliverydate(stickyjoson
								.getString("deliverydate"));
						
						model_view.setdonationprice(stickyjoson
								.getString("donationprice"));
						model_view.setdeliveryprice(stickyjoson
								.getString("deliveryprice"));
						model_view.settotalamount(stickyjoson
								.getString("totalamount"));
						model_view.setMessage(stickyjoson
								.getString("message"));
						// Each order element must carry a dishdetail array. A missing key throws
						// JSONException, which stops parsing the remaining elements but keeps what
						// was already stored.
						JSONArray disheslist= stickyjoson.getJSONArray("dishdetail");
						for (int j = 0; j < disheslist.length(); j++) {
							JSONObject object1= disheslist.getJSONObject(j);
							OrderPlaced_model dish = new OrderPlaced_model();
							dish.setItem(object1
									.getString("item"));
							dish.setItemprice(object1
									.getString("price"));
							orderplace_view.add(dish);
						}
					

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			// The return value is unused; results travel through model_view and orderplace_view.
			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
			setvalues();
			// The adapter is built only here, after every dish is in the list, so it needs no
			// change notification.
			adapter = new OrderPlacedViewAdapter(OrderDetails.this ,orderplace_view);
			list.setAdapter(adapter);
		}

	}

}
