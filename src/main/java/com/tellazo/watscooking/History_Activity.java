/*
 * Lists the user_name values stored in the local login table. onCreate binds the list and a back
 * button that only finishes the screen. getFromDb then reads every row through DBQueryHelper into
 * arraylist, and showHistory either attaches an ArrayAdapter over it or shows the empty view.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellazo.watscooking.DB.DBQueryHelper;

import java.util.ArrayList;

public class History_Activity extends Activity {
	ImageView back;
	ListView list;
	ArrayList<String> arraylist= new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getallhistory);
		
		list = (ListView) findViewById(R.id.list);
	
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		getFromDb();
	}

	private void getFromDb() {
		
		// Cleared first so a repeated call does not append the same names twice.
		arraylist.clear();
	DBQueryHelper databaseQueries = new DBQueryHelper(History_Activity.this);
		
			databaseQueries.opnToRead();
			databaseQueries.opnToWrite();

			// The cursor must expose a user_name column, or getColumnIndexOrThrow throws.
			Cursor cursor = databaseQueries.select_LOGIN_Details();

			// The cursor and helper are closed only when a cursor came back, but showHistory runs
			// in either case.
			if (cursor != null) {

				while (cursor.moveToNext()) {
				
					String history = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));

					arraylist.add(history);
					
					System.out.println(" ssssssss "+history.toString());
				}
				cursor.close();
				databaseQueries.Close();
			}
			showHistory();
		}
	
	private void showHistory() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.mytextview,arraylist);
		
		// The adapter is built either way but attached only when at least one name was read.
		if (arraylist == null || arraylist.size() == 0) {
			list.setEmptyView(findViewById(android.R.id.empty));
		} else {
			list.setAdapter(adapter);
		}

	}
	
}
