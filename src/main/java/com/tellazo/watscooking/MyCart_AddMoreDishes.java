/*
 * Loads dishes from the web service in the background and shows them in a list. The screen's tag
 * decides the source: "AddMoreDishes" reads one cafe's dishes by cafe id, and any other tag reads
 * dish details by dish id. Each background task parses the JSON into DishValues objects and
 * appends them to a shared list. When the task finishes it dismisses the progress dialog and binds
 * a new DishExpandAdapter over that list.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.DishExpandAdapter;
import com.tellazo.watscooking.adapter.ListCommonAdapter;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCart_AddMoreDishes  extends Activity {
	
	 AllWebServiceReader servicecall = new AllWebServiceReader();
	 /**
	  * Both tasks append to this list and neither clears it, so every run adds to what earlier
	  * runs left. Each onPostExecute builds its adapter over this same list instance.
	  */
	 private List<DishValues> cafeexpdishList = new ArrayList<DishValues>();
	 /**
	  * Created in each task's onPreExecute and dismissed in its onPostExecute, so only one dialog
	  * reference is held at a time.
	  */
	 private ProgressDialog pDialog;
	 String cafeid,dishid,tag;
	 ListCommonAdapter adapter;
	 DishExpandAdapter adapter1;
      private ListView listView;
      ImageView back;
      public static String dish_id;
      public String dishidd;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expanddish_listview);
		listView=(ListView)findViewById(R.id.dishlist);
		back=(ImageView)findViewById(R.id.back);
		
		// The starting intent must carry extras; getExtras() is dereferenced directly. Only the
		// value that matches the tag is used: cafeid for "AddMoreDishes", dishid for the other
		// branch.
		cafeid=getIntent().getExtras().getString("cafeid");
		dishid=getIntent().getExtras().getString("dishid");
		dish_id=getIntent().getExtras().getString("dish_id");
		
		// The tag is compared with equals on this object, so a null tag would throw here rather
		// than fall through to the dish view.
		tag=Constants.gettag(MyCart_AddMoreDishes.this);
		if(AppController.isNetworkConnected(MyCart_AddMoreDishes.this))
        {
        	if(tag.equals("AddMoreDishes"))
        	{
        		  // Only one of the two tasks starts per onCreate. With no network neither starts,
        		  // and the list stays without an adapter.
        		  new Cart_AddMoreDishservice().execute(Constants.HOST + "/cafe-detail-view-json?cafeid="+cafeid);
        	}
        	else
        	{ 
        		new ViewMoreDishservice().execute(Constants.HOST + "/dish-view-json.htm?dishid="+dishid); 
        	}
        }
        else
        {
        	Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
       
       
		
	}
	private class Cart_AddMoreDishservice extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen is blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(MyCart_AddMoreDishes.this);
			pDialog.setTitle("Please wait!");
			pDialog.setMessage("Loading..");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... urlval) {
			System.out.println("Cart_AddMoreDishservice"+urlval[0]);
			 String cafe_id=null;
			 String city=null;
			 String area=null;
			// A null response skips parsing. onPostExecute still runs and binds whatever the list
			// already holds.
			String response = servicecall.ReadService(urlval[0]);
			
			if(response != null)
			 { 
				   try{
					    JSONArray jsonArray = new JSONArray(response);
					    // Only the first array element is read. Its cafe_id, city and area are
					    // copied onto every dish built from its dish_detail array.
					    if(jsonArray.length() > 0)
						 {  
					    	   JSONObject jsonobject = jsonArray.getJSONObject(0);  
				               cafe_id = jsonobject.getString("cafe_id");
									 
								city = jsonobject.getString("city");
								area = jsonobject.getString("area");
	                             JSONArray categoryval= jsonobject.getJSONArray("dish_detail");
	                             for (int i = 0; i < categoryval.length(); i++) { 
                                      DishValues dishitems1= new DishValues();
                                         dishitems1.setCafe_id(cafe_id);
                                         dishitems1.setCity(city);
	                            	    JSONObject jsonobject1 = categoryval.getJSONObject(i);
	                            	    dishitems1.setArea(area);
	                            	    dishitems1.setCafe_name(jsonobject1.getString("cafe_name"));
	                            	    dishitems1.setDish_name(jsonobject1.getString("dish_name"));
	                            	    dishitems1.setDish_id(jsonobject1.getString("dish_id"));
	                            	    dishitems1.setDish_image_size_640x300(jsonobject1.getString("dish_image_size_1080x640"));
	                            	    dishitems1.setAvailability(jsonobject1.getString("available_for"));
	                            	    dishitems1.setAvailability_Days(jsonobject1.getString("available_days"));
	                            	    
	                            	    dishitems1.setPrice(jsonobject1.getString("price"));
	                            	    dishitems1.setVeg_nonveg(jsonobject1.getString("veg_nonveg"));
	                            	    
	                            	    dishitems1.setCurrency_symbol(jsonobject1.getString("currency_symbol"));
	                                    cafeexpdishList.add(dishitems1);
	                               }
							
						 }
					   }  
					   catch(JSONException e) {
					     e.printStackTrace();
					   }
			     }
			// The returned string is not used by onPostExecute; the list field carries the result.
			return "";
			
		}
	   @Override
		   protected void onPostExecute(String result) {
		    if (pDialog.isShowing())
			   pDialog.dismiss();
		      int sizeofuserlist = cafeexpdishList.size();
              System.out.println("The size of the list is: "+sizeofuserlist); 
              // A fresh adapter is set on each completion instead of the old one being notified.
              adapter1= new DishExpandAdapter(MyCart_AddMoreDishes.this, cafeexpdishList);
              listView.setAdapter(adapter1);
                   
		   }
	   }
		private class ViewMoreDishservice extends AsyncTask<String, String, String>{
			@Override
			protected void onPreExecute() {
				pDialog = new ProgressDialog(MyCart_AddMoreDishes.this);
				pDialog.setTitle("Please wait!");
				pDialog.setMessage("Loading..");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			@Override
			protected String doInBackground(String... urlval) {
				String response = servicecall.ReadService(urlval[0]);
				System.out.println("The size "+response);
				if(response != null)
				{ 
					try{ 
				    JSONArray jsonArray = new JSONArray(response);
				    // Each array element becomes one dish. This branch reads more fields than the
				    // cafe branch, such as rating, quantity, owner name, cafe logo and extra
				    // add-on, and all of them are required keys.
				    for (int i = 0; i < jsonArray.length(); i++) {
						DishValues dishitems = new DishValues();
						 JSONObject obj = jsonArray.getJSONObject(i);
						 dishitems.setDish_image_size_640x300(obj.getString("dish_image_size_1080x640"));
						 dishitems.setDish_name(obj.getString("dish_name"));
						 dishitems.setCity(obj.getString("city"));
						 dishitems.setArea(obj.getString("area"));
						 dishitems.setCurrency_symbol(obj.getString("currency_symbol"));
						 dishitems.setAvailability(obj.getString("available_for"));
						 dishitems.setPrice(obj.getString("price"));
						 dishitems.setRating(obj.getString("dish_rating"));
						 dishitems.setQuantity(obj.getString("quantity"));
						 dishitems.setCafe_id(obj.getString("cafe_id"));
						 dishitems.setCafe_name(obj.getString("cafe_name"));
						 dishitems.setAvailability_Days(obj.getString("available_days"));
						 dishitems.setOwner(obj.getString("owner_name"));
						 dishitems.setCafe_logo(obj.getString("cafe_logo"));
						 dishitems.setDish_id(obj.getString("dish_id"));
						 dishitems.setExtra_addon(obj.getString("extra_addon"));
						 cafeexpdishList.add(dishitems);
					       }
					  }  
					   catch(JSONException e) {
					     e.printStackTrace();
					   }
						 
			    }
				return "";
				
			} 
		   @Override
	       protected void onPostExecute(String result) {
			    // Runs on the UI thread after doInBackground, so the list is complete here, or cut
			    // short by a parse error.
			    if (pDialog.isShowing())
				   pDialog.dismiss();
			 
				   int sizeofuserlist = cafeexpdishList.size();
                   System.out.println("The size of the list is: "+sizeofuserlist); 
              
		      adapter1= new DishExpandAdapter(MyCart_AddMoreDishes.this, cafeexpdishList);
              listView.setAdapter(adapter1);
			   }
		}
}
