/*
 * Takes the order adapter's shape for a confirmation list, binding each item's name and price into
 * single_row_confirm rows. Every adapter method is overridden here. The class keeps its own
 * context, inflater, data and holder fields, so getView never reads the parent's same-named fields
 * that super() fills.
 */
package com.tellazo.watscooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.OrderPlaced_model;

import java.util.List;

public class OrderPlacedViewAdapter extends OrderPlacedAdapter {

	Context context;
	LayoutInflater inflater;
	List<OrderPlaced_model> data;
	Viewholder holder;
	
	public OrderPlacedViewAdapter(Context context,
			List<OrderPlaced_model> model) {
		// super() runs first and sets up the parent's fields from the same arguments.
		super(context, model);
		this.context=context;
		data=model;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {

		
		// Views are looked up once per new row and cached in the tag; recycled rows reuse them.
		if (contentview == null) {
			holder = new Viewholder();
			contentview = inflater.inflate(R.layout.single_row_confirm, parent, false);
			
			holder.total = (TextView)contentview.findViewById(R.id.totalorderconfirm);
			holder.hybiryani = (TextView)contentview.findViewById(R.id.hybiryani);
			
			contentview.setTag(holder);
		}else{
			holder=(Viewholder) contentview.getTag();
		}
		
		// The item name and price are shown exactly as the model gives them, without formatting.
		holder.hybiryani.setText(data.get(position).getItem());
		holder.total.setText(data.get(position).getItemprice());
		return contentview;
	}
	
	/**
	 * This nested holder hides the parent's Viewholder of the same name, and getView casts tags to
	 * this one.
	 */
	static class Viewholder {
		TextView hybiryani, total; 
		ImageView backtoorder;
		
	}
}
