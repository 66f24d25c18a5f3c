/*
 * Shows cart lines with name, quantity and line amount, and keeps a caller-supplied TextView set
 * to the cart total. The plus and minus icons change a line's quantity, write the new quantity and
 * line total back into its CartValues, and recompute the total. The delete icon removes the line.
 * getTotal reads each item's f_total, whereas a row's shown amount is computed from f_amt and
 * f_qty on every bind. Selection state is kept by position in a SparseBooleanArray.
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
import com.tellazo.watscooking.gettersetter.CartValues;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends ArrayAdapter<CartValues> {

	Context context;
	LayoutInflater inflater;

	ArrayList<CartValues> CartItemlist;
	private SparseBooleanArray mSelectedItemsIds;
	/**
	 * counter is never changed here, so the plus and minus handlers always reload amt from the
	 * unit price before multiplying; amt is shared by every CartAdapter instance.
	 */
	private static int counter = 1;
	private static int amt = 100;
	private TextView mTxtAmountAdapter;

	public CartAdapter(Context _context, int resourceId,
			ArrayList<CartValues> cartlist, TextView txt, TextView textDate,
			TextView textTime) {
		super(_context, resourceId, cartlist);
		mSelectedItemsIds = new SparseBooleanArray();
		this.context = _context;
		this.CartItemlist = cartlist;
		inflater = LayoutInflater.from(_context);
		mTxtAmountAdapter = txt;

	}

	private class ViewHolder {
		TextView f_name;
		TextView f_qty;
		TextView f_amt;
		ImageView img_plus;
		ImageView img_mius;
		ImageView img_del;

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.singlerow_cart, null);

			holder.f_name = (TextView) view.findViewById(R.id.hybiryani);

			holder.f_qty = (TextView) view.findViewById(R.id.num);

			holder.f_amt = (TextView) view.findViewById(R.id.total);

			holder.img_plus = (ImageView) view.findViewById(R.id.plus);
			holder.img_mius = (ImageView) view.findViewById(R.id.home);
			holder.img_del = (ImageView) view.findViewById(R.id.deleteimg);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}

		holder.f_name.setText(CartItemlist.get(position).getf_name());
		holder.f_qty.setText(CartItemlist.get(position).getf_qty());

		// Unit price and quantity must be integer text, such as "40" and "3" giving 120; other
		// text throws NumberFormatException.
		int amount = Integer.parseInt(CartItemlist.get(position).getf_amt())
				* Integer.parseInt(CartItemlist.get(position).getf_qty());
		holder.f_amt.setText(String.valueOf(amount));

		// The total label is refreshed on every row bind, so it follows changes made to the list
		// before a redraw.
		String total = getTotal();
		mTxtAmountAdapter.setText(total);

		holder.img_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CartItemlist.remove(position);
				notifyDataSetChanged();

				String total = getTotal();
				mTxtAmountAdapter.setText(total);

			}
		});

		holder.img_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String values = holder.f_qty.getText().toString();

				int qty = Integer.parseInt(values);

				qty++;

				// For example, a unit price of "50" with "2" shown gives qty 3 and amt 50 × 3 =
				// 150, stored as the item's new quantity and f_total.
				if (counter == 1) {
					amt = Integer.parseInt(CartItemlist.get(position).getf_amt());

				}

				amt = amt * qty;

				holder.f_qty.setText(String.valueOf(qty));
				holder.f_amt.setText(String.valueOf(amt));
				CartItemlist.get(position).setf_qty(
						String.valueOf(qty));

				CartItemlist.get(position).setf_total(
						String.valueOf(amt));

				String total = getTotal();
				mTxtAmountAdapter.setText(total);
			}
		});

		holder.img_mius.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				String values = holder.f_qty.getText().toString();

				
				if (counter == 1) {
				amt = Integer.parseInt(CartItemlist.get(position).getf_amt());
}

				int qty = Integer.parseInt(values);
				
					
					// The quantity never goes below 1; pressing minus at 1 keeps it at 1 and
					// resets the line total to the unit price.
					if (qty > 1){
						
						qty--;
					}
				else{
				qty=1;
				
					}
				
				amt = amt * qty;
				holder.f_qty.setText(String.valueOf(qty));

				holder.f_amt.setText(String.valueOf(amt));
				CartItemlist.get(position).setf_qty(
						String.valueOf(qty));

				CartItemlist.get(position).setf_total(
						String.valueOf(amt));

				String total = getTotal();
				mTxtAmountAdapter.setText(total);
			}
		});

		return view;
	}

	/**
	 * Sums f_total over all items; an empty cart gives "0", and a missing or non-numeric f_total
	 * throws NumberFormatException.
	 */
	public String getTotal() {
		int total1 = 0;

		for (int i = 0; i < CartItemlist.size(); i++) {
			total1 += Integer.parseInt(CartItemlist.get(i).getf_total());
		}
		return Integer.toString(total1);

	}

	@Override
	public void remove(CartValues object) {
		CartItemlist.remove(object);
		notifyDataSetChanged();

	}

	public List<CartValues> getItemList() {
		return CartItemlist;
	}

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
