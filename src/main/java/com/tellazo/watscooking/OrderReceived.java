/*
 * Shows the orders received by the signed-in user's cafe in an expandable list, switching between
 * active and past orders. onCreate builds the request prefix, starts the first load and wires the
 * tabs and navigation links. Each load runs an OrderReceivedService task. The task empties the
 * shared list on the UI thread and fills it from the JSON array on a background thread, giving
 * each order one child row of delivery details. When it finishes, it hands the list to a new
 * OrderListAdapter.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.OrderListAdapter;
import com.tellazo.watscooking.gettersetter.Child;
import com.tellazo.watscooking.gettersetter.Group;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class OrderReceived extends Activity {
	/**
	 * url is built once in onCreate, and every load appends the current orderType to it.
	 */
	String url, message, status;

	AllWebServiceReader servicecall = new AllWebServiceReader();
	TextView orderreceived;
	ExpandableListView expListView;
	/**
	 * Selects the orders requested: 1 for active, 2 for past. The tab listeners set it before each
	 * request.
	 */
	int orderType = 1;
	ImageView back,active_orders,past_orders;
	RelativeLayout home;
	/**
	 * Shown when each load starts and dismissed when that load completes.
	 */
	public ProgressDialog pDialog;
	/**
	 * Replaced before each load, filled on the background thread, then read by onPostExecute on
	 * the UI thread.
	 */
	ArrayList<Group> list = new ArrayList<Group>();
	OrderListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	private ArrayList<Group> ExpListItems;
	ArrayList<Child> ch_list;
	TextView createmycafe;
	TextView addmoredishes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.orderreceived);

		back = (ImageView) findViewById(R.id.back);
		active_orders = (ImageView) findViewById(R.id.active);
		past_orders = (ImageView) findViewById(R.id.past);
		home = (RelativeLayout) findViewById(R.id.hometocart);
		createmycafe = (TextView) findViewById(R.id.mycafesetting_wizard);
		addmoredishes = (TextView) findViewById(R.id.adddishes_wizard);
		orderreceived = (TextView) findViewById(R.id.orderrec_wizard);
		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		// The URL ends in "type=" so the order type can be appended, e.g. "...&type=1" for active
		// orders. An owner's cafe id is the owner's user id.
		url = Constants.HOST + "/orders-received-json?cafeid=" + Constants.getIdUserKey(this) + "&type=";
		// Load the active orders
		if (AppController.isNetworkConnected(OrderReceived.this)) { 
			// The first screen always loads active orders (orderType starts at 1); with no network
			// only a toast is shown and the list stays empty.
			new OrderReceivedService().execute(url + orderType);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
		//Home page Navigation
				home.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(OrderReceived.this,CategoryActivity.class);
						startActivity(intent);


					}
				});
				// The active tab highlights its icon, greys the past one and reloads with type 1.
				// Nothing stops a second task from starting while one is still running.
				active_orders.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						active_orders.setBackgroundResource(R.drawable.activeor_white);
						past_orders.setBackgroundResource(R.drawable.pastor_grey);
						orderType = 1;
						if (AppController.isNetworkConnected(OrderReceived.this)) { 
							new OrderReceivedService().execute(url + orderType);
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_LONG).show();
						}
					}
				});

				// The past tab mirrors the active tab, highlighting itself and reloading with type
				// 2.
				past_orders.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						active_orders.setBackgroundResource(R.drawable.activeor_grey);
						past_orders.setBackgroundResource(R.drawable.pastor_white);
						orderType = 2;
						if (AppController.isNetworkConnected(OrderReceived.this)) { 
							new OrderReceivedService().execute(url + orderType);
						} else {
							Toast.makeText( getApplicationContext(),getString(R.string.no_internet), Toast.LENGTH_LONG).show();
						}
					}
				});

				//AddmoreDishes Pageheader navigation
				addmoredishes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(OrderReceived.this, AddmoredishesActivity.class);
						intent.putExtra("schedule", "dummy");
						startActivity(intent);
					}
				});

				//Create Cafe Pageheader Navigation
				createmycafe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(OrderReceived.this, CreateMyCafe.class);
						startActivity(intent);
					}
				});


		// Listview Group click listener

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false leaves the click unhandled, so the list still expands or
				// collapses the group itself.
				return false;
			}
		});

		// Listview Group expand listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		// Listview Group collapse listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning false reports the child click as not handled, so nothing else happens
				// on a tap.
				return false;
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back icon leads to the same screen, with the same extra, as the
				// add-more-dishes header link and the hardware back key.
				Intent intent = new Intent(OrderReceived.this, AddmoredishesActivity.class);
				intent.putExtra("schedule", "dummy");
				startActivity(intent);
			}
		});
		
	}

	// Async Task to access the webService
	public class OrderReceivedService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the list reset and the
			// dialog come before any parsing.
			super.onPreExecute();
			// Start each load with an empty list so orders of the previous type are not kept
			list = new ArrayList<Group>();
			pDialog = ProgressDialog.show(OrderReceived.this, "", "Please Wait.. ",true);
		}

		@Override
		protected String doInBackground(String... params) {

			String jsonStr;
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();
			Log.d("Url form async", params[0]);
			// The full URL, for example the prefix followed by "2" for past orders, goes to
			// ReadService. The response is expected to be a JSON array with one object per order.
			jsonStr = servicecall.ReadService(params[0]);
			Log.d("Json response ", jsonStr);

				try {
					// A non-array response or a missing key throws JSONException. The list then
					// keeps only the orders parsed before the failure, and the adapter still shows
					// them.
					JSONArray Jarray = new JSONArray(jsonStr); 
					
					int i,size=1;
					int j = 0;
					for (i = 0; i < Jarray.length(); i++) {
						JSONObject obj = Jarray.getJSONObject(i);
						Group gru = new Group();
						// The group row takes the order date as its name and carries the order id,
						// dish name and portion count.
						gru.setName(obj.getString("orderdate"));
						gru.setOrderno(obj.getString("orderid"));
						gru.setDish(obj.getString("dishname"));
						gru.setNoofportions(obj.getString("noofportion"));
						// Trace: for the first order j=0 and size=1, giving one child and leaving
						// j=1. size then becomes 2, so the second order runs only j=1.
						ch_list = new ArrayList<Child>();
						// j carries over between groups, so each group gets one child
						for (; j < size; j++) {
							Child ch = new Child();
							ch.setName("Delivery Address");
							ch.setNameofperson(obj.getString("fullname"));
							ch.setAddressDelivery(obj.getString("deliveryaddress")) ; 
							ch.setPincodeDelivery(obj.getString("pincode"));
							// The label is prepended here, so the stored phone value already
							// includes its display prefix.
							ch.setPhoneDelivery("Ph no : " + obj.getString("phone"));
							ch_list.add(ch);
						} 
							gru.setItems(ch_list);
							list.add(gru);
						
						size++;
						
					}
				} catch (JSONException e) { 
					e.printStackTrace();
				}

			// The return value is always empty. onPostExecute reads the shared list instead.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null)
				pDialog.dismiss();
			ExpListItems = list;
			// A fresh adapter is set on every load instead of updating the old one, so the list
			// shows only the last response's orders.
			listAdapter = new OrderListAdapter(OrderReceived.this, ExpListItems);
			expListView.setAdapter(listAdapter);
		}

	}

	/* **************************** onBackPressed() ******************************* */	
	@Override
	public void onBackPressed() {
		// Back opens the add-more-dishes screen, then the super call finishes this activity.
		Intent I = new Intent(OrderReceived.this,AddmoredishesActivity.class);
		I.putExtra("schedule", "dummy");
		startActivity(I);
		super.onBackPressed();
	} 

}
