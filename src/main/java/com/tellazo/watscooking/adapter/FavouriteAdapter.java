/*
 * Binds a list of favourite dishes to rows that show the dish name, cafe name, availability and a
 * veg or non-veg icon, with an add-to-cart icon and a delete icon on each row. Add-to-cart copies
 * the tapped row's cafe id and name into the shared fields cfeid and cafenme and then opens a
 * popup. That popup's continue button passes those fields to Contact_form_Activity, so the fields
 * must be set before showpopup runs. Delete builds a request URL and hands it to
 * CallFavouriteservice_delete, which calls the service off the main thread, stores the reply
 * message in responce_message, shows it in a toast and finishes the hosting Activity.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.Contact_form_Activity;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.CartValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteAdapter implements ListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ProgressDialog pDialog;
	/**
	 * Backing list, used as the constructor receives it; its positions serve as both the row
	 * positions and the item ids.
	 */
	private List<DishValues> favitems;
	/**
	 * Cafe name handed to the popup, paired with cfeid; every getView call overwrites it, and each
	 * add-to-cart tap sets it again.
	 */
	String cafenme;
	String user_id;
	int pos;
	List<CartValues> clist = new ArrayList<CartValues>();
	SharedPreferences sharedPref;
	AllWebServiceReader servicecall = new AllWebServiceReader();
	/**
	 * Message from the last delete reply, written in doInBackground on the worker thread and read
	 * in onPostExecute on the main thread.
	 */
	public String responce_message;
	String cfeid;

	public FavouriteAdapter(Context context, List<DishValues> waitem) {
		this.context = context;
		this.favitems = waitem;
	}

	@Override
	public int getCount() {
		return favitems.size();
	}

	@Override
	public Object getItem(int pos) {
		return favitems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recorded on every bind, so it holds the last position drawn rather than one the user
		// picked.
		pos = position;
		// The inflater is fetched on the first bind and reused after that.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row is reused as it is, and a new one is inflated only when none is offered;
		// with no cached holder, the child views are looked up again on every bind.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.single_row_favourite, null);

		TextView dishname = (TextView) convertView.findViewById(R.id.txtname);
		TextView cafename = (TextView) convertView.findViewById(R.id.txtcafename);
		TextView avail = (TextView) convertView.findViewById(R.id.txt);
		ImageView veg_nonveg = (ImageView) convertView.findViewById(R.id.fav_vegnonbveg);
		ImageView fav_addtocart = (ImageView) convertView.findViewById(R.id.fav_addtocart);
		final ImageView fav_delete = (ImageView) convertView.findViewById(R.id.fav_delete);

		// Final so that both click handlers below keep this row's dish.
		final DishValues fav = favitems.get(position);
		dishname.setText(fav.getDish_name());
		avail.setText(fav.getAvailability());
		cafename.setText(String.valueOf(fav.getCafe_name()));
		// After these two assignments the fields hold the last bound row; the add-to-cart handler
		// sets them again before the popup reads them.
		cafenme = fav.getCafe_name().toString();
		cfeid = fav.getCafe_id().toString();
		// Matched case-insensitively, so "vegetarian" also gets the veg icon; any other value sets
		// no icon in this call.
		if (fav.getVeg_nonveg().equalsIgnoreCase("Vegetarian")) {
			veg_nonveg.setBackgroundResource(R.drawable.veg);
		} else if (fav.getVeg_nonveg().equalsIgnoreCase("Non Vegetarian")) {
			veg_nonveg.setBackgroundResource(R.drawable.nonveg);
		}

		fav_addtocart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// use the cafe of the tapped row, not of the last bound one
				cafenme = fav.getCafe_name().toString();
				cfeid = fav.getCafe_id().toString();
				showpopup(arg0);
			}
		});

		fav_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The user id is read at tap time, not at bind time.
					user_id = Constants.getIdUserKey(context);
					// Cafe and dish ids are URL-encoded as UTF-8, so an id "12 A" is sent as
					// "12+A".
					String params = "&cafeid=" + URLEncoder.encode(fav.getCafe_id(), "UTF-8")
							+ "&dishid=" + URLEncoder.encode(fav.getDish_id(), "UTF-8");
					// Without a connection, only a toast is shown and no request is made.
					if (AppController.isNetworkConnected(context)) {
						String favourite_delete = Constants.HOST + "/my-page-favorites-delete-json?userid="
								+ user_id + params;

						// Each tap starts a new task, which shows a blocking progress dialog until
						// the reply arrives.
						new CallFavouriteservice_delete().execute(favourite_delete);
					} else {
						Toast.makeText(
								context,
								"No network coverage.Please try again.If you have a prepaid mobile data subscription, make sure you have enough credit left",
								Toast.LENGTH_LONG).show();
					}

				} catch (UnsupportedEncodingException e) {
					// An encoding failure is only logged, and no request is sent.
					e.printStackTrace();
				}

			}

		});
		return convertView;

	}

	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {

	}

	@Override
	public boolean areAllItemsEnabled() {
		// Rows report themselves as disabled, so taps act only through the row's icons and never
		// select the list item.
		return false;
	}

	@Override
	public boolean isEnabled(int arg0) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int pos) {
		return pos;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Shows popup_cart full screen at the centre. Continue dismisses it and opens
	 * Contact_form_Activity with cfeid and cafenme as they stand at that moment; cancel only
	 * dismisses it.
	 */
	public void showpopup(View view) {
		// calling layout
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popupview = layoutInflater.inflate(R.layout.popup_cart, null);
		final PopupWindow popupWindow = new PopupWindow(popupview,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);
		Button continuefrompopup = (Button) popupview.findViewById(R.id.gps_conti);
		Button cancelonpopup = (Button) popupview
				.findViewById(R.id.gps_cancel_Textview);

		continuefrompopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent cart = new Intent(context, Contact_form_Activity.class);
				cart.putExtra("cafe_id", cfeid);
				cart.putExtra("cafe_name", cafenme);
				context.startActivity(cart);
			}
		});
		cancelonpopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAsDropDown(popupview, 0, 0);
	}
	  
	public class CallFavouriteservice_delete extends
	AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and is kept in pDialog so that onPostExecute can dismiss
			// it.
			pDialog = ProgressDialog.show(context, "", "Please Wait.. ", true);
		}

		@Override
		protected String doInBackground(String... params) {

			System.out.println("favourite_url" + params[0]);
			// ReadService performs the blocking request here on the background thread.
			String delete_result = servicecall.ReadService(params[0]);
			System.out.println("favourite_url_responce" + delete_result);
			JSONObject jsonobject;
			try {
				jsonobject = new JSONObject(delete_result);
				if (jsonobject != null) {
					// Only the "message" key is read; a missing key or a reply that is not JSON
					// lands in the JSONException branch, which sets the generic server-error
					// string.
					responce_message = jsonobject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				responce_message = context.getString(R.string.error_server_problem);
			}
			// The return value carries nothing; onPostExecute reads responce_message instead.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// The context must be an Activity, because after the toast it is finished and closed
			// whatever the reply said.
			Toast.makeText(context, responce_message, Toast.LENGTH_LONG).show();
			((Activity) (context)).finish();
		}
	}

	  
}
