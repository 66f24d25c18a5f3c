/*
 * Lists the signed-in user's placed orders and offers actions for each one. onCreate builds the
 * orders-placed-json URL from the stored user key and starts order_placed, which turns each JSON
 * element into a map of row keys that a SimpleAdapter binds to row views. Each row's popup button
 * opens a popup with view, cancel and message buttons. The order id of the tapped row is saved in
 * orderidorno and passed as the "orderno" extra to OrderDetails, OrderPlacedCancel or
 * OrderPlacedMessage. The single popupWindow field is shared by all rows, so only one popup is
 * tracked at a time.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.OrderPlacedAdapter;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPlaced extends ListActivity {
	AllWebServiceReader aws;
	private ProgressDialog progress;
	ListView list;
	/**
	 * Holds one map per order with the keys row1, row2, row4 and row5. The order id sits under
	 * row2, and the popup actions read it back by position.
	 */
	ArrayList<HashMap<String, String>> orderlist;
	RelativeLayout back, content1;
	TextView orderno, headername;
	OrderPlacedAdapter adapter;
	Button submit_message;
	LinearLayout messageorder, vieworder, headings;
	protected static final Activity activity = null;
	EditText message;
	String message_orderplaced, key;
	PopupWindow popupWindow;
	/**
	 * orderidorno is overwritten each time a popup opens and is read later by the popup buttons,
	 * so they act on the row whose popup was opened last.
	 */
	String status, orderplacedmenu, orderidorno, messagetoast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.order_placed);

		orderlist = new ArrayList<HashMap<String, String>>();
		list = (ListView) findViewById(android.R.id.list);
		orderno = (TextView) findViewById(R.id.ordernoplaced);
		back = (RelativeLayout) findViewById(R.id.back);

		// The user key is appended to the URL unencoded. The request is made only when a network
		// is available.
		key = Constants.getIdUserKey(this);

		String url = Constants.HOST + "/orders-placed-json?userid=" + key + "&type=1";

		if (AppController.isNetworkConnected(OrderPlaced.this)) {

			new order_placed().execute(url);

		} else {

			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OrderPlaced.this, HomeActivity.class);

				startActivity(intent);

			}
		});

	}

	// ASYNC TASK fetch the data
	private class order_placed extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(OrderPlaced.this);
			progress.setTitle("Orders Placed..");
			progress.setMessage("Loading..");
			progress.setCancelable(false); // disable dismiss by tapping outside
											// of the dialog
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject stickyjoson;
			System.out.println("OrderPlaced.." + params[0]);
			aws = new AllWebServiceReader();

			String jsonStr = aws.ReadService(params[0]);
			System.out.println("Tell us requirments.." + jsonStr);

			if (jsonStr != null) {
				try {
					JSONArray jsonArray = new JSONArray(jsonStr);

					for (int i = 0; i < jsonArray.length(); i++) {
						stickyjoson = jsonArray.getJSONObject(i);

						HashMap<String, String> order = new HashMap<String, String>();

						// A missing key in any element throws JSONException and stops the loop.
						// Orders already added stay in the list and are still shown.
						order.put("row1", stickyjoson.getString("orderdate"));
						order.put("row2", stickyjoson.getString("orderid"));
						order.put("row4", stickyjoson.getString("dishname"));
						order.put("row5", stickyjoson.getString("noofportion"));
						orderlist.add(order);

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
			
			// Keys and view ids pair up by position: row1 goes to orderdate, row2 to
			// ordernoplaced, row4 to homemade and row5 to noof.
			ListAdapter adapter = new SimpleAdapter(OrderPlaced.this,
					orderlist, R.layout.ordersplaced_listview, new String[] {
							"row1", "row2", "row4", "row5"}, new int[] {
							R.id.orderdate, R.id.ordernoplaced, R.id.homemade,
							R.id.noof}) {

				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);

					// A fresh popup layout is inflated on every getView call, so each row's
					// listeners refer to their own popupView instance.
					LayoutInflater layoutInflater = (LayoutInflater) OrderPlaced.this
							.getBaseContext().getSystemService(
									LAYOUT_INFLATER_SERVICE);
					final View popupView = layoutInflater.inflate(
							R.layout.popup, null);

					final ImageView popup = (ImageView) v
							.findViewById(R.id.popupbtn);
					// The popup is created once, so the row click handler below can call isShowing
					// without a null check even before any popup has opened.
					if (popupWindow == null)
						popupWindow = new PopupWindow(popupView,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					// Tapping anywhere else on the row only closes an open popup.
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (popupWindow.isShowing()) {

								popupWindow.dismiss();

							} 

						}
					});

					popup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							
							ImageView btnOrdercancel = (ImageView) popupView
									.findViewById(R.id.ordel);
							ImageView btnOrderview = (ImageView) popupView
									.findViewById(R.id.view);
							ImageView btnOrdermessage = (ImageView) popupView
									.findViewById(R.id.mail);
							// position is final and captured by this listener. The id read here
							// therefore belongs to the row that bound this listener most recently.
							orderidorno = orderlist.get(position).get("row2");
							if (popupWindow.isShowing())
								popupWindow.dismiss();

							// A new PopupWindow replaces the shared one each time, after the old
							// one is dismissed, so the field always points at the popup on screen.
							popupWindow = new PopupWindow(popupView,
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							// The offsets are in pixels: 50 to the right of the button and 150 up
							// from its bottom edge.
							popupWindow.showAsDropDown(popup, 50, -150);

							btnOrderview.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(
											OrderPlaced.this, OrderDetails.class);
									intent.putExtra("orderno", orderidorno);
									startActivity(intent);

								}
							});

							btnOrdercancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(
											OrderPlaced.this, OrderPlacedCancel.class);
									intent.putExtra("orderno", orderidorno);
									startActivity(intent);
									// Only the cancel action dismisses the popup; the view and
									// message actions leave it showing when the new activity
									// starts.
									if (popupWindow.isShowing()) {

										popupWindow.dismiss();

									} 

								}
							});
							
							btnOrdermessage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(
											OrderPlaced.this, OrderPlacedMessage.class);
									intent.putExtra("orderno", orderidorno);
									startActivity(intent);

								}
							});
						
						}
					});

					return v;

				}
			};

			setListAdapter(adapter);

		}

	}

	/**
	 * Starts HomeActivity explicitly, and then the default back handling finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(OrderPlaced.this, HomeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
}
