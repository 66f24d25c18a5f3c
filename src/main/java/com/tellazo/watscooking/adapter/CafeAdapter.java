/*
 * Fills each cafe row of a list from CafeValues: name, cook's user name, "area,city", expertise,
 * star rating, veg and non-veg icons, take-away and home-delivery icons, and a round logo loaded
 * through the shared Volley ImageLoader. A view holder kept in the row's tag caches the child
 * views. Because rows are recycled, the icons, tint and texts are set again on each bind. The
 * contact link starts Contact_form_Activity with the cafe's id and name.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.CircularNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.tellazo.watscooking.Contact_form_Activity;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.CafeValues;
import com.tellazo.watscooking.utility.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("InflateParams")
public class CafeAdapter extends BaseAdapter {

	/**
	 * Taken once from the app singleton; getView fetches it again if it is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	Context context;
	private List<CafeValues> cafeList;
	LayoutInflater inflater;
	Activity activity = (Activity) context;
	String f_deliveryoptions;

	public CafeAdapter(Context context, List<CafeValues> cafeList) {
		this.context = context;
		this.cafeList = cafeList;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return cafeList.size();
	}

	@Override
	public Object getItem(int location) {
		return cafeList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views of one row, stored in the row's tag when the row is first inflated.
	 */
	static class Viewholder {
		TextView cafename, user, city, expert;
		RatingBar rating;
		ImageView veg, nonveg, takeaway, hmedelivery;
		LinearLayout viewdishes, contactus;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Viewholder holder = null;

		if (convertView == null) {
			holder = new Viewholder();
			// Inflating against the parent with attachToRoot false applies the layout's own size
			// parameters but leaves attaching the row to the list.
			convertView = inflater.inflate(R.layout.cafeview, parent, false);

			holder.cafename = (TextView) convertView.findViewById(R.id.hom);

			holder.user = (TextView) convertView.findViewById(R.id.noof);
			holder.city = (TextView) convertView.findViewById(R.id.ddv_name);
			holder.expert = (TextView) convertView.findViewById(R.id.txtname);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			holder.veg = (ImageView) convertView.findViewById(R.id.veg);
			holder.nonveg = (ImageView) convertView.findViewById(R.id.nonveg);
			holder.takeaway = (ImageView) convertView
					.findViewById(R.id.takeaway_option);
			holder.hmedelivery = (ImageView) convertView
					.findViewById(R.id.homedelivery);
			holder.contactus = (LinearLayout) convertView
					.findViewById(R.id.callo);
			convertView.setTag(holder);

		} else {
			holder = (Viewholder) convertView.getTag();
		}

		holder.cafename.setText(cafeList.get(position).getCafe_name());
		holder.user.setText(cafeList.get(position).getUser_name());
		// Area and city are joined with a bare comma, so "Midtown" and "Springfield" give
		// "Midtown,Springfield".
		holder.city.setText(new StringBuilder()
				.append(cafeList.get(position).getArea()).append(",")
				.append(cafeList.get(position).getCity()).toString());
		// The rating text must parse as a float, such as "3.5" for three and a half stars; a null
		// or non-numeric value throws and stops the bind.
		float numstars = Float.parseFloat((cafeList.get(position).getRating()));

		holder.rating.setRating(numstars);

		String f_deliveryoptions = cafeList.get(position).getDelivery_options();
		List<String> items = null;
		// Options come as comma-separated text such as "Take Away,Home Delivery". Matching is
		// exact, so a space after a comma prevents a match. With null or empty text, both icons
		// are hidden.
		holder.takeaway.setVisibility(View.GONE);
		holder.hmedelivery.setVisibility(View.GONE);
		if (f_deliveryoptions != null && !f_deliveryoptions.isEmpty()) {

			items = Arrays.asList(f_deliveryoptions.split(","));
			List<String> r = new ArrayList<String>();
			if (items.size() == 0) {
				r.add(items.get(0));
			} else {
				for (int j = 0; j < items.size(); j++) {
					r.add(items.get(j));
				}
			}

			if (r.contains("Take Away")) {
				holder.takeaway.setVisibility(View.VISIBLE);

			} else {
				holder.takeaway.setVisibility(View.GONE);
			}
			if (r.contains("Home Delivery"))
				holder.hmedelivery.setVisibility(View.VISIBLE);
			else
				holder.hmedelivery.setVisibility(View.GONE);

		}

		// Layer 0 of the rating bar's progress drawable draws the empty stars, so the filter tints
		// only the unfilled part.
		LayerDrawable stars = (LayerDrawable) holder.rating
				.getProgressDrawable();
		// Unrated cafes get yellow empty stars
		if (holder.rating.getRating() == 0) {
			
			
		stars.getDrawable(0).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

		} else {
			// Clearing the filter stops a recycled row from keeping the yellow tint of an earlier
			// unrated cafe.
			stars.getDrawable(0).clearColorFilter();
		}

		holder.expert.setText(cafeList.get(position).getExpert());

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// The logo view is looked up on each bind because the holder does not cache it.
		final CircularNetworkImageView thumbNail = (CircularNetworkImageView) convertView
				.findViewById(R.id.thumbdish);

		// Final so the contact listener sends this row's cafe even after later binds; each bind
		// replaces the listener.
		final CafeValues cafeitems = cafeList.get(position);

		// The view cancels the recycled row's pending logo, clears it and keeps this one through
		// layout passes.
		thumbNail.setImageUrl(cafeitems.getCafe_logo(), imageLoader);

		holder.contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						Contact_form_Activity.class);
				intent.putExtra("cafe_id", cafeitems.getCafe_id());
				intent.putExtra("cafe_name", cafeitems.getCafe_name());
				context.startActivity(intent);

			}
		});

		// Only the exact values "veg", "nonveg" and "veg,nonveg" set the icons; String.valueOf
		// turns a null value into "null", which matches none of them.
		if (String.valueOf(cafeitems.getVeg_nonveg()).equals("veg")) {

			holder.nonveg.setVisibility(View.GONE);
			holder.veg.setVisibility(View.VISIBLE);

		}

		else if (String.valueOf(cafeitems.getVeg_nonveg()).equals("nonveg")) {
			holder.veg.setVisibility(View.GONE);
			holder.nonveg.setVisibility(View.VISIBLE);

		}

		else if (String.valueOf(cafeitems.getVeg_nonveg()).equals(
				"veg,nonveg")) {
			holder.veg.setVisibility(View.VISIBLE);
			holder.nonveg.setVisibility(View.VISIBLE);

		}

		return convertView;
	}
}
