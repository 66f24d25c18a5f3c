/*
 * Binds placed orders into rows showing the order date, order number, dish name and number of
 * portions. Each row's popup icon opens a small dropdown next to the tapped icon with three
 * actions. Cancel and message start OrderPlacedCancel and OrderPlacedMessage with the order
 * number; view starts OrderDetails with the order id. All three use the extra key "orderno", and
 * each dismisses its popup after starting the activity.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellazo.watscooking.OrderDetails;
import com.tellazo.watscooking.OrderPlacedCancel;
import com.tellazo.watscooking.OrderPlacedMessage;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.OrderPlaced_model;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderPlacedAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<OrderPlaced_model> data;
	/**
	 * Holder of the row bound most recently; getView works through this field, while each row
	 * keeps its own holder in its tag.
	 */
	Viewholder holder;
	PopupWindow popupWindow;

	public OrderPlacedAdapter(Context context, List<OrderPlaced_model> model) {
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
		
		// A new row is inflated and its views are looked up only once; a recycled row takes its
		// holder from the tag.
		if (contentview == null) {
			holder = new Viewholder();
			contentview = inflater.inflate(R.layout.ordersplaced_listview, parent, false);
			holder.orderdate = (TextView)contentview.findViewById(R.id.orderdate);
			holder.orderno = (TextView)contentview.findViewById(R.id.ordernoplaced);
			holder.dishnameorder = (TextView)contentview.findViewById(R.id.homemade);
			holder.noofpo_rec = (TextView)contentview.findViewById(R.id.noof);
			holder.popup = (ImageView)contentview.findViewById(R.id.popupbtn);
			holder.vieworder = (ImageView)contentview.findViewById(R.id.view);
			holder.message = (ImageView)contentview.findViewById(R.id.mail);
			holder.cancelorder = (ImageView)contentview.findViewById(R.id.ordel);
			
			contentview.setTag(holder);
		}else{
			holder=(Viewholder) contentview.getTag();
		}

			holder.orderdate.setText(data.get(position).getOrderDate());
			holder.orderno.setText(data.get(position).getOrderNo());
			holder.dishnameorder.setText(data.get(position).getDishname());
			holder.noofpo_rec.setText((data.get(position).getNoofportions()));

			// The listener captures position, so each popup acts on the row it was opened from.
			holder.popup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// calling layout
					LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// A new popup is inflated on every tap; nothing is reused from an earlier one.
					View popupview = layoutInflater.inflate(R.layout.popup, null);
					
						ImageView btnOrdercancel = (ImageView)popupview.findViewById(R.id.ordel);
						ImageView btnOrderview = (ImageView)popupview.findViewById(R.id.view);
						ImageView btnOrdermessage = (ImageView)popupview.findViewById(R.id.mail);
					
					// WRAP_CONTENT sizes the popup to its icons, and the dropdown offsets place it
					// 50 px right of and 30 px above the icon's lower-left corner.
					final PopupWindow popupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.WRAP_CONTENT,
						    LinearLayout.LayoutParams.WRAP_CONTENT);
					// anchor to the tapped button, not the last bound row's one
					popupWindow.showAsDropDown(v, 50, -30);
					
					btnOrdercancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent cancel = new Intent(context, OrderPlacedCancel.class);
							cancel.putExtra("orderno", data.get(position).getOrderNo());
							context.startActivity(cancel);
							popupWindow.dismiss();
						}
					});
					
					btnOrderview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent order = new Intent(context, OrderDetails.class);
							// This action passes the order id, while the other two pass the order
							// number, all under the same "orderno" key.
							order.putExtra("orderno", data.get(position).getOrderID());
							context.startActivity(order);
							popupWindow.dismiss();
						}
					});
					
					btnOrdermessage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent msg = new Intent(context, OrderPlacedMessage.class);
							msg.putExtra("orderno", data.get(position).getOrderNo());
							context.startActivity(msg);
							popupWindow.dismiss();
						}
					});
				}
			});
		
		
		return contentview;
	}

	
	/**
	 * Child views of one order row, stored as the row's tag.
	 */
	static class Viewholder {
		TextView orderdate;
		TextView orderno;
		ImageView cancelorder, popup, vieworder, message;
		TextView dishnameorder, noofpo_rec;
		RelativeLayout relpop;
	}

}
