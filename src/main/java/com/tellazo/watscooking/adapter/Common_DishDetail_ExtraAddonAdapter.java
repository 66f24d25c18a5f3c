/*
 * Read-only adapter that fills each single_row_extraaddons row with an add-on's item name, price
 * and quantity from the list it was built with, recycling rows through a ViewHolder kept in each
 * view's tag.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.Addon_addmore_dish;

import java.util.ArrayList;

public class Common_DishDetail_ExtraAddonAdapter extends ArrayAdapter<Addon_addmore_dish>{
	ArrayList<Addon_addmore_dish> ExtraAddonlist;
	LayoutInflater inflater;
	Context context;


	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();


	public Common_DishDetail_ExtraAddonAdapter(Context context,
			int resourceId,
			ArrayList<Addon_addmore_dish>  addonlist) {
		super(context, resourceId, addonlist);
		this.context = context;
		this.ExtraAddonlist =  addonlist;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView  f_items, f_price, f_extra;
		
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		// A fresh row is inflated and its three text views are looked up once; a recycled row
		// reuses the holder stored in its tag, so the lookups happen only when a row is created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.single_row_extraaddons, null);

			holder.f_items = (TextView)convertView.findViewById(R.id.addon_itm1);
			holder.f_price = (TextView)convertView.findViewById(R.id.addon_price1);
			holder.f_extra = (TextView)convertView.findViewById(R.id.addon_qty1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every call rewrites all three texts, so a recycled row never keeps the values of the
		// entry it showed before.
		holder.f_items.setText(ExtraAddonlist.get(position).getF_addon_items());
		holder.f_price.setText(ExtraAddonlist.get(position).getF_addon_price());
		holder.f_extra.setText(ExtraAddonlist.get(position).getF_quantity());
		
		return convertView;
	}

	

	

}
