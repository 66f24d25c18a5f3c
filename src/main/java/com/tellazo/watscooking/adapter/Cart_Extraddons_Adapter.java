/*
 * Shows a list of DishValues extra add-ons as rows with an item name, a price and a delete icon,
 * and separately tracks a set of selected row positions. getView binds each row and wires its
 * delete icon to take that entry out of the shared list and redraw. remove does the same for a
 * given object. The selection methods change only mSelectedItemsIds and redraw, leaving the list
 * untouched.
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
import com.tellazo.watscooking.gettersetter.DishValues;

import java.util.ArrayList;

public class Cart_Extraddons_Adapter extends ArrayAdapter<DishValues> {
	/**
	 * This is the same list object handed to the superclass, so removals made here change the row
	 * count the adapter reports after notifyDataSetChanged.
	 */
	ArrayList<DishValues> CartItemlist;
	LayoutInflater inflater;
	String pass_value;
	Context context;
	ViewHolder holder;
	/**
	 * Keyed by row position, and only selected positions are stored, so size() equals the number
	 * of rows selected.
	 */
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
	public Cart_Extraddons_Adapter(Context context, int resourceId,
		
			ArrayList<DishValues> extraaddon) {
		super(context, resourceId, extraaddon);
		this.context = context;
	
		this.CartItemlist = extraaddon;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {

		TextView f_items, f_price;
		ImageView img_del;

	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_singlerow_addon, null);

			holder.f_items = (TextView) convertView
					.findViewById(R.id.extraaddon_spin);
			holder.f_price = (TextView) convertView
					.findViewById(R.id.priceextraaddon);
			holder.img_del = (ImageView) convertView
					.findViewById(R.id.deleteimg_addon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.f_items.setText(CartItemlist.get(position)
				.getExtra_addon_items());
		holder.f_price.setText(CartItemlist.get(position)
				.getExtra_addon_price());

		holder.img_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ArrayList.remove by index shifts later items down: deleting row 0 of three moves
				// rows 1 and 2 to positions 0 and 1, and the redraw rebinds their listeners with
				// the new positions.
				CartItemlist.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	    public void remove(Addon_addmore_dish object) {
		 CartItemlist.remove(object);
	        notifyDataSetChanged();
	    }

	    public ArrayList<DishValues> getItemList() {
	        return CartItemlist;
	    }
	    
	    /**
	     * An absent key reads as false. Toggling position 3 twice stores true and then deletes the
	     * key, taking getSelectedCount from 1 back to 0.
	     */
	    public void toggleSelection(int position) {
	        selectView(position, !mSelectedItemsIds.get(position));
	    }
	    public void removeSelection() {
	        mSelectedItemsIds = new SparseBooleanArray();
	        notifyDataSetChanged();
	    }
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
