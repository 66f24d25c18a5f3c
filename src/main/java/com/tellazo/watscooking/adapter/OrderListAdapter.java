/*
 * Feeds an ExpandableListView from a list of Group objects, each holding its Child items in
 * getItems(). Counts and lookups index straight into that list, which the adapter keeps by
 * reference, so the caller's changes appear after notifyDataSetChanged. Group and child rows reuse
 * recycled views through holder objects stored as view tags, so findViewById runs only when a row
 * is first inflated.
 */
package com.tellazo.watscooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.Child;
import com.tellazo.watscooking.gettersetter.Group;

import java.util.ArrayList;

/**
 * Expandable list of received orders: each group row is an order, its child rows the delivery
 * details.
 */
public class OrderListAdapter extends BaseExpandableListAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Group> groups;

	public OrderListAdapter(Context context, ArrayList<Group> groups) {
		this.context = context;
		this.groups = groups;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's item list must be non-null; an empty list gives a group that expands to
		// nothing.
		return groups.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions. hasStableIds() returns false, so the list does not rely on them
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			// Passing the parent with false applies its layout params without attaching the row,
			// as AdapterView requires.
			convertView = inflater.inflate(R.layout.orderlist_group, parent, false);
			holder.orderdate = (TextView) convertView.findViewById(R.id.orderdate);
			holder.orderno = (TextView) convertView.findViewById(R.id.orderno);
			holder.dish = (TextView) convertView.findViewById(R.id.dishname);
			holder.noofportions = (TextView) convertView.findViewById(R.id.noofportions);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		Group group = groups.get(groupPosition);
		// The orderdate view shows group.getName().
		holder.orderdate.setText(group.getName());
		holder.orderno.setText(group.getOrderno());
		holder.dish.setText(group.getDish());
		holder.noofportions.setText(group.getNoofportions());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.orderlist_child, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.deliverylabel);
			holder.nameofperson = (TextView) convertView.findViewById(R.id.nameofperson);
			holder.address = (TextView) convertView.findViewById(R.id.deliveryaddress);
			holder.pincode = (TextView) convertView.findViewById(R.id.deliverypin);
			holder.phone = (TextView) convertView.findViewById(R.id.deliveryphone);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Looked up again on every call, because a recycled row may have shown a different child.
		Child child = groups.get(groupPosition).getItems().get(childPosition);
		holder.name.setText(child.getName());
		holder.nameofperson.setText(child.getNameofperson());
		holder.address.setText(child.getAddressDelivery());
		holder.pincode.setText(child.getPincodeDelivery());
		holder.phone.setText(child.getPhoneDelivery());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are selectable, so child click listeners fire.
		return true;
	}

	/**
	 * These holders cache a row's views; a recycled row is filled again through the same holder.
	 */
	static class GroupHolder {
		TextView orderdate, orderno, dish, noofportions;
	}

	static class ChildHolder {
		TextView name, nameofperson, address, pincode, phone;
	}
}
