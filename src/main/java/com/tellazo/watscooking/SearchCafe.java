/*
 * Lists a fixed set of seven places, each with a second line naming its city, state and country.
 * The rows are built from two parallel arrays and shown through a SimpleAdapter.
 */
package com.tellazo.watscooking;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCafe extends ListActivity
{
	ListView list;
	ArrayList<HashMap<String, String>> historylist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_cafe);

	// The two arrays are parallel: txtrow2[i] describes txtrow1[i], so both must keep the same
	// length (seven here) or the loop runs past txtrow2.
	String	txtrow1[]={"Chennai Airport","Mumbai Airport","Goa Airport","Banglore Airport","Chrompet","Chennai","Madurai Airport"};
	String	txtrow2[]={"Chennai, TamilNadu, India","Mumbai, Maharastra, India","Goa, India","Banglore, Karnataka, India","Chennai, TamilNadu, India","Chennai, TamilNadu, India","Madurai, TamilNadu, India"};

		historylist=new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < txtrow1.length; i++) {
			HashMap< String, String> details1 = new HashMap<String, String>();
			details1.put("row1", txtrow1[i]);
			details1.put("row2", txtrow2[i]);
			historylist.add(details1);
		}
		list=(ListView)findViewById(android.R.id.list);

		// "row1" binds to R.id.ddv_name and "row2" to R.id.cdv_name in each singlerow_history row.
		ListAdapter adapter = new SimpleAdapter(this, historylist,
				R.layout.singlerow_history,
				new String[] { "row1", "row2" }, new int[] {
				R.id.ddv_name, R.id.cdv_name });
		setListAdapter(adapter);

	}
}
