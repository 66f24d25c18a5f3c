/*
 * Shows the add-ons chosen for a dish, each row giving the item, its price and its quantity, with
 * a delete icon that removes that add-on. The list passed in is both the ArrayAdapter's backing
 * list and CartItemlist, so removals through either path change the same data.
 * notifyDataSetChanged then redraws from that list. A SparseBooleanArray tracks selected positions
 * separately from the list.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.Addon_addmore_dish;

import java.util.ArrayList;
import java.util.List;

public class AddonAdapter extends ArrayAdapter<Addon_addmore_dish> {

	Context context;
	LayoutInflater inflater;

	ArrayList<Addon_addmore_dish> CartItemlist;
	private SparseBooleanArray mSelectedItemsIds;

	public AddonAdapter(Context _context, int resourceId,
			ArrayList<Addon_addmore_dish> addonlist) {
		super(_context, resourceId, addonlist);
		mSelectedItemsIds = new SparseBooleanArray();
		this.context = _context;
		this.CartItemlist = addonlist;
		inflater = LayoutInflater.from(_context);
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView f_items;
		TextView f_price;
		TextView f_extra;
		ImageView img_del;

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.addon_single_row, null);

			holder.f_items = (TextView) view
					.findViewById(R.id.addon_items_valus);

			holder.f_price = (TextView) view
					.findViewById(R.id.addon_price_textview);

			holder.f_extra = (TextView) view
					.findViewById(R.id.extra_spinner_values);

			holder.img_del = (ImageView) view.findViewById(R.id.deleteimg_addon);

			

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}

		holder.f_items.setText(CartItemlist.get(position).getF_addon_items());
		holder.f_price.setText(CartItemlist.get(position).getF_addon_price());
		holder.f_extra.setText(CartItemlist.get(position).getF_quantity());


		// The listener captures the position at bind time. Removing an item shifts later items
		// down, and notifyDataSetChanged rebinds every visible row so each icon gets a listener
		// with its new position.
		holder.img_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
		public void onClick(View v) {
			CartItemlist.remove(position);
			notifyDataSetChanged();
		}
		});
		return view;
	}


	@Override
	public void remove(Addon_addmore_dish object) {
		CartItemlist.remove(object);
		notifyDataSetChanged();
	}

	public List<Addon_addmore_dish> getItemList() {
		return CartItemlist;
	}

	/**
	 * A missing key reads as false, so the first toggle on a position selects it.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * Only selected positions are stored; deselecting deletes the key, which keeps
	 * getSelectedCount equal to the number of selected rows.
	 */
	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
