/*
 * Binds dish cards into a list. Each row shows the dish name, availability, area and city, price
 * with currency symbol, cafe name, available days, order-until time, and two network images loaded
 * through the shared Volley ImageLoader from AppController. Child views are looked up once per
 * inflated row and cached in a Viewholder tag. Each row has a contact link that opens
 * Contact_form_Activity directly. It also has a cart link that first records the row index in pos
 * and then shows a confirm popup, whose continue button reads data.get(pos) to pass the same cafe
 * id and name.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.CircularNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellazo.watscooking.Contact_form_Activity;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;

import java.util.List;

public class ListCommonAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<DishValues> data;
	/**
	 * One app-wide image loader, so all thumbnails share its cache and request queue.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	Activity activity = (Activity) context;
	/**
	 * Index of the row whose cart link was tapped last; the popup reads it when continue is
	 * pressed.
	 */
	int pos;

	public ListCommonAdapter(Context context, List<DishValues> dish) {
		this.context = context;
		data = dish;
		// Obtained once here, so the context passed in must not be null.
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int pos) {
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		Viewholder viewholder = null;
		// Also assigned on every bind, so until a cart tap it holds the last bound position.
		pos = position;
		if (convertview == null) {
			viewholder = new Viewholder();
			// Inflated against the parent without attaching, so the layout's own size parameters
			// apply.
			convertview = inflater.inflate(R.layout.dish_view, parent, false);

			viewholder.dishname = (TextView) convertview
					.findViewById(R.id.txtname);
			viewholder.available = (TextView) convertview
					.findViewById(R.id.availability);
			viewholder.city1 = (TextView) convertview
					.findViewById(R.id.dishcfename);
			viewholder.ruppee = (TextView) convertview.findViewById(R.id.txt);
			viewholder.availability_all = (TextView) convertview
					.findViewById(R.id.availability_alldays);
			viewholder.order_until = (TextView) convertview
					.findViewById(R.id.orderuntil);
			viewholder.currency = (TextView) convertview.findViewById(R.id.r);
			viewholder.owner = (TextView) convertview.findViewById(R.id.by);
			viewholder.thumbNail = (NetworkImageView) convertview
					.findViewById(R.id.thumbdish);
			viewholder.thumbcafe = (CircularNetworkImageView) convertview.findViewById(R.id.thumbcafe);
			viewholder.cart = (LinearLayout) convertview
					.findViewById(R.id.cart);
			viewholder.contactcafe = (LinearLayout) convertview.findViewById(R.id.contactcafe);
			// Cached so that a recycled row skips the findViewById calls.
			convertview.setTag(viewholder);

		} else {
			viewholder = (Viewholder) convertview.getTag();
		}

		viewholder.dishname.setText(data.get(position).getDish_name());
		viewholder.available.setText(data.get(position).getAvailability());
		// Area and city are joined with a comma and no space, so area "A" and city "B" show as
		// "A,B".
		viewholder.city1.setText(data.get(position).getArea() + ","
				+ data.get(position).getCity());
		viewholder.ruppee.setText(data.get(position).getPrice());
		// Prefixed with "By ", so cafe "X" shows as "By X".
		viewholder.owner.setText("By " + data.get(position).getCafe_name());
		// Bold is reapplied on each bind while the view's current typeface family is kept.
		viewholder.ruppee.setTypeface(viewholder.ruppee.getTypeface(), Typeface.BOLD);
		// Setting the URL on every bind points a recycled view at this row's images.
		viewholder.thumbNail.setImageUrl(data.get(position)
				.getDish_image_size_735x460(), imageLoader);
		viewholder.thumbcafe.setImageUrl(data.get(position)
				.getCafe_logo(), imageLoader);
		viewholder.availability_all
		.setText(data.get(position).getAvailable_Days());
		viewholder.order_until.setText(data.get(position).getOrder_Until());
		viewholder.currency.setText(data.get(position).getCurrency_symbol());
		// Listeners are replaced on each bind so that a recycled row's links act on the current
		// position.
		viewholder.cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// the popup reads the tapped row through pos
				pos = position;
				showPopup(arg0);
			}
		});
		viewholder.contactcafe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Contact skips the popup and uses this row's cafe id and name directly.
				Intent cart = new Intent(context, Contact_form_Activity.class);
				cart.putExtra("cafe_id",  data.get(position).getCafe_id());
				cart.putExtra("cafe_name", data.get(position).getCafe_name());
				context.startActivity(cart);
			}
		});

		return convertview;
	}

	/**
	 * Shows popup_cart full screen at the centre. Continue dismisses it and opens
	 * Contact_form_Activity for data.get(pos); cancel only dismisses it. pos must be set before
	 * this call, as the cart handler does.
	 */
	public void showPopup(View view) {
		// calling layout
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popupview = layoutInflater.inflate(R.layout.popup_cart, null);
		final PopupWindow popupWindow = new PopupWindow(popupview,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);
		Button continuefrompopup = (Button) popupview.findViewById(R.id.gps_conti);
		Button cancelonpopup = (Button) popupview.findViewById(R.id.gps_cancel_Textview);

		continuefrompopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent cart = new Intent(context, Contact_form_Activity.class);
				cart.putExtra("cafe_id", data.get(pos).getCafe_id());
				cart.putExtra("cafe_name", data.get(pos).getCafe_name());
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

	/**
	 * Holds one row's child views so that getView can rebind a recycled row without looking them
	 * up again.
	 */
	static class Viewholder {
		TextView dishname;
		TextView available;
		TextView city1;
		NetworkImageView thumbNail;
		CircularNetworkImageView thumbcafe;
		TextView ruppee;
		TextView owner;
		TextView availability_all;
		TextView order_until;
		TextView currency;
		LinearLayout cart, contactcafe;
	}
}
