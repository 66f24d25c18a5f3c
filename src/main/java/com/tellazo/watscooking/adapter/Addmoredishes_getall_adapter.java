/*
 * Binds a list of the cook's dishes to list rows, filling name, date, price, availability and the
 * order, favourite and rating counts from each item. The dish image loads through the shared
 * Volley ImageLoader, and each row's tag holds its pending image request so a recycled row can
 * cancel it. The row's change-schedule button starts AddmoredishesActivity with the dish id and a
 * "schedule" extra. The adapter reads the caller's list directly, so getCount and getView follow
 * its current contents.
 */
package com.tellazo.watscooking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tellazo.watscooking.AddmoredishesActivity;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.Addmoredishes_Get_ListView;
import com.tellazo.watscooking.utility.AppController;

import java.util.List;

public class Addmoredishes_getall_adapter extends BaseAdapter {

	Activity cntx;
	private Activity activity;
	private LayoutInflater inflater;
	private List<Addmoredishes_Get_ListView> addmoredish;
	/**
	 * Taken once from the app singleton; getView fetches it again if it is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public Addmoredishes_getall_adapter(Activity activity,
			List<Addmoredishes_Get_ListView> cafeList) {
		this.activity = activity;
		this.addmoredish = cafeList;
	}

	@Override
	public int getCount() {
		return addmoredish.size();
	}

	@Override
	public Object getItem(int location) {
		return addmoredish.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is created on the first bind because the constructor keeps only the
		// activity.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.single_row_addmoredishes,
					null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// The tag slot holds the image request rather than a view holder, so the child views are
		// looked up again on every bind.
		TextView addmre_dishname = (TextView) convertView
				.findViewById(R.id.addmre_dishname);
		TextView addmre_date = (TextView) convertView
				.findViewById(R.id.addmre_date);
		TextView addmr_price = (TextView) convertView
				.findViewById(R.id.addmr_price);
		TextView addmre_avail = (TextView) convertView
				.findViewById(R.id.addmre_avail);
		TextView ordersno = (TextView) convertView.findViewById(R.id.ordersno);
		TextView favnos = (TextView) convertView.findViewById(R.id.favnos);
		TextView ratenos = (TextView) convertView.findViewById(R.id.ratenos);

		Button change_schedule = (Button) convertView
				.findViewById(R.id.changesch);

		RelativeLayout layout = (RelativeLayout) convertView
				.findViewById(R.id.singlerowaddmore);
		final ImageView imageView = (ImageView) convertView
				.findViewById(R.id.addmoredish_getlist_images);

		// Final so the click listener below reads this row's dish even after the row is rebound;
		// each bind installs a new listener in place of the old one.
		final Addmoredishes_Get_ListView cafeitems = addmoredish.get(position);

		// A recycled row drops the request of its previous dish and its image.
		if (convertView.getTag() != null)
			((ImageLoader.ImageContainer) convertView.getTag()).cancelRequest();
		imageView.setImageBitmap(null);
		// Volley calls onResponse once at once, with a null bitmap on a cache miss. The null check
		// skips that call and leaves the row empty until the image arrives.
		convertView.setTag(imageLoader.get(cafeitems.getDish_image(), new ImageLoader.ImageListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG_image", "Image Load Error: " + error.getMessage());
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
				if (response.getBitmap() != null) {
					imageView.setImageBitmap(response.getBitmap());
				}
			}
		}));

		change_schedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						AddmoredishesActivity.class);
				intent.putExtra("schedule", "schedule");

				// The target activity receives both extras; the "schedule" value is the same
				// literal as its key.
				intent.putExtra("dishid", cafeitems.getDishid());

				activity.startActivity(intent);
			}
		});

		addmre_dishname.setText(cafeitems.getDishname());
		addmre_date.setText(cafeitems.getDate());
		addmr_price.setText(cafeitems.getPrice());
		addmre_avail.setText(cafeitems.getAvailability());
		ordersno.setText(cafeitems.getOrder());
		favnos.setText(cafeitems.getFavorites());
		ratenos.setText(cafeitems.getRatings());
		return convertView;
	}

}
