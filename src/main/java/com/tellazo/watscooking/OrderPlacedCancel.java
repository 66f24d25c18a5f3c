/*
 * Lets the user cancel an order and give a reason. onCreate takes the order number from the
 * intent. The submit button builds an orders-placed-cancel-json URL from that id and the
 * URL-encoded message, then runs order_placed_cancel. The task reads status and message from the
 * first element of the JSON array response into fields. onPostExecute shows the message as a toast
 * and, on a SUCCESS status, opens the order list.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPlacedCancel extends Activity {

	EditText message;
	Button submit_message;
	RelativeLayout back;
	AllWebServiceReader aws;
	private ProgressDialog progress;
	String message_orderplaced, status, orderidorno, messagetoast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shares its layout, and so its view ids, with OrderPlacedMessage.
		setContentView(R.layout.orderplaced_message);

		message = (EditText) findViewById(R.id.txtmessage);
		submit_message = (Button) findViewById(R.id.submit_message_orderplaced);
		back = (RelativeLayout) findViewById(R.id.viewback);
		orderidorno = getIntent().getStringExtra("orderno");

		submit_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				message_orderplaced = message.getEditableText().toString();
				// Uri.encode escapes the free-text reason for the query string; the order id is
				// appended as received.
				String url_message = Constants.HOST + "/orders-placed-cancel-json?orderid="+orderidorno+"&message="
						+ Uri.encode(message_orderplaced);

				// Each tap starts a new task, so repeated taps send repeated cancel requests.
				if (AppController.isNetworkConnected(OrderPlacedCancel.this)) {

					new order_placed_cancel().execute(url_message);

				} else {

					Toast.makeText(getApplicationContext(),
							getString(R.string.no_internet), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				OrderPlacedCancel.this.finish();
			}
		});

	}

	// ASYNC TASK fetch the data
	private class order_placed_cancel extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(OrderPlacedCancel.this);
			progress.setTitle("Orders Placed- Message..");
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
					// Only the first element is read. An empty array makes getJSONObject throw;
					// the exception is caught and status and messagetoast keep their earlier
					// values.
					stickyjoson = new JSONArray(jsonStr).getJSONObject(0);

					status = stickyjoson.getString("status");

					messagetoast = stickyjoson.getString("message");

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
			Toast.makeText(OrderPlacedCancel.this, messagetoast,
					Toast.LENGTH_LONG).show();
			// equalsIgnoreCase on the literal returns false for a null status, so a failed fetch
			// shows the toast but never opens the order list.
			if ("SUCCESS".equalsIgnoreCase(status)) {
				Intent intent = new Intent(OrderPlacedCancel.this,
						OrderPlaced.class);

				startActivity(intent);
			}
		}

	}

}
