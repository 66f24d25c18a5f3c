/*
 * Binds a list of dishes into the same dish_view layout DishAdapter uses, adding a vegetarian or
 * non-vegetarian marker and leaving out delivery icons and the ordering cutoff. getView fills each
 * row and wires the contact area to open Contact_form_Activity for the row's cafe. The cart area
 * records the row in pos and opens showPopup, whose continue button uses pos to open the same
 * form. Unlike DishAdapter, getItem returns the dish at the index and getItemId returns the index.
 */
package com.tellazo.watscooking.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.CircularNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellazo.watscooking.Contact_form_Activity;
import com.tellazo.watscooking.R;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;

import java.util.List;

public class DishExpandAdapter extends BaseAdapter
{
   Context context;
	private List<DishValues> Dishitems;
	/**
	 * Obtained from the application-wide singleton during field initialisation, before the
	 * constructor body runs; both network image views load through it.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	LayoutInflater inflater;
	 Activity activity = (Activity) this.context;
	 /**
	  * Shared between getView, which overwrites it on every bind, and the cart listener, which
	  * sets it to the tapped row just before showPopup reads it.
	  */
	 int pos;
	 public DishExpandAdapter(Context con_dish, List<DishValues> Dishlist) {
		   super();
		   context = con_dish;
		   Dishitems = Dishlist;
		   inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		  }
		  @Override
		  public int getCount() {
		   return Dishitems.size();
		  }
		  @Override
		  public Object getItem(int location) {
		   // For a location outside 0 to getCount()-1, this throws IndexOutOfBoundsException, as
		   // List.get does.
		   return Dishitems.get(location);
		  }
		  @Override
		  public long getItemId(int position) {
		   return position;
		  }
		  static class Viewholder
		   {
			   NetworkImageView thumbNail;
		       CircularNetworkImageView thumbcafe;
		       ImageView vegnonveg;
		       TextView dishname;
		       TextView  available,availability_all;
		       TextView  city1;
		       TextView ruppee;
			   TextView owner,currency;
			   LinearLayout cart;
			   LinearLayout contactcafe;
			   
		   }
		  @SuppressLint("InflateParams")
		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
		   
			  pos = position;
			  Viewholder holder;
			   // Inflation and view lookups happen only for a new row; recycled rows take the
			   // Viewholder from their tag.
			   if(convertView==null)
			    {
			     holder=new Viewholder();
			     
			     convertView=inflater.inflate(R.layout.dish_view, parent,false);
			     holder.thumbNail=(NetworkImageView)convertView.findViewById(R.id.thumbdish);
			     
			     holder.dishname=(TextView)convertView.findViewById(R.id.txtname);
			     
			     holder.available=(TextView)convertView.findViewById(R.id.availability);
			    
			     holder.city1=(TextView)convertView.findViewById(R.id.dishcfename);
			    
			     holder.ruppee=(TextView)convertView.findViewById(R.id.txt);
			     
			     holder.owner=(TextView)convertView.findViewById(R.id.by);
			     
			     holder.thumbcafe = (CircularNetworkImageView) convertView.findViewById(R.id.thumbcafe);
			     
			     holder.availability_all=(TextView)convertView.findViewById(R.id.availability_alldays);
			     
			     holder.currency=(TextView)convertView.findViewById(R.id.r);
			     
			     holder.vegnonveg=(ImageView)convertView.findViewById(R.id.nonveg);
			     
			     holder.cart = (LinearLayout) convertView.findViewById(R.id.cart);
			 
			     holder.contactcafe = (LinearLayout) convertView.findViewById(R.id.contactcafe);
			     
			     convertView.setTag(holder);
			    }else
			    {
			     holder=(Viewholder)convertView.getTag();
			    }
			
		
		  // Setting all values in listview
		 
		  holder.thumbNail.setImageUrl(Dishitems.get(position).getDish_image_size_640x300(),imageLoader);
		  
		  holder.dishname.setText(Dishitems.get(position).getDish_name());
			    
		  holder.available.setText(Dishitems.get(position).getAvailability());
			   
		  holder.ruppee.setText(Dishitems.get(position).getPrice());
		  
		  holder.ruppee.setTypeface(holder.ruppee.getTypeface(), Typeface.BOLD);
		  
		  // Here city comes first. City "Pune" and area "North" show "Pune,North", the reverse of
		  // DishAdapter. String concatenation turns a null part into "null".
		  holder.city1.setText(Dishitems.get(position).getCity()+","+Dishitems.get(position).getArea());
		  
		  // String.valueOf turns a null cafe name into the text "null", and unlike DishAdapter
		  // there is no "By " prefix here.
		  holder.owner.setText(String.valueOf(Dishitems.get(position).getCafe_name()));
		  
		  holder.availability_all.setText(Dishitems.get(position).getAvailable_Days());
		  
		  holder.currency.setText(Dishitems.get(position).getCurrency_symbol());
		  
	      holder.thumbcafe.setImageUrl(Dishitems.get(position).getDish_image_size_640x300(),imageLoader);

		  
		  // The listener is reattached on each bind so that a recycled row's cart acts for its
		  // current position.
		  holder.cart.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View arg0) {
	        	 // the popup reads the cafe of the row whose cart was tapped
	        	 pos = position;
	        	 showPopup(arg0);
			  }
	    });
		
		  // String.valueOf makes a null value the text "null", so the comparison never throws.
		  // Only the two exact strings change the background, and any other value leaves whatever
		  // background the view already had.
		  if(String.valueOf(Dishitems.get(position).getVeg_nonveg()).equals("Non Vegetarian")){
			  holder.vegnonveg.setBackgroundResource(R.drawable.nonveg);
		   }
			 else if(String.valueOf(Dishitems.get(position).getVeg_nonveg()).equals("Vegetarian")){
				 holder.vegnonveg.setBackgroundResource(R.drawable.veg); 
		   }
		  
		  // The contact area skips the popup and sends the captured row's cafe id and name
		  // directly.
		  holder.contactcafe.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  Intent intent = new Intent(context, Contact_form_Activity.class);
	        	 intent.putExtra("cafe_id",Dishitems.get(position).getCafe_id());
	        	 intent.putExtra("cafe_name",Dishitems.get(position).getCafe_name());
	        	context.startActivity(intent); 
			  }
	    });
         
		  return convertView; 
		 }
		  
		  public void showPopup(View view) { 
			   LayoutInflater layoutInflaters = LayoutInflater.from(context);
		       // The popup is inflated without a parent, sized to fill the window in both
		       // directions and shown centred.
		       final View popupView = layoutInflaters.inflate(R.layout.popup_cart, null);
		       final PopupWindow popupWindow = new PopupWindow(
			                popupView, 
			                LayoutParams.MATCH_PARENT, 
			                LayoutParams.MATCH_PARENT);
		       
		      popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);	 
		     
		      Button btnDismiss = (Button)popupView.findViewById(R.id.gps_conti);
		      Button btnCancel = (Button)popupView.findViewById(R.id.gps_cancel_Textview);
		      btnDismiss.setOnClickListener(new Button.OnClickListener(){

		 
			        @Override
			        public void onClick(View v) {
			        	
			        	// The popup closes first, then the contact form opens for
			        	// Dishitems.get(pos), the row recorded by the cart tap.
			        	popupWindow.dismiss();
			        	
			        	Intent intent = new Intent(context, Contact_form_Activity.class);
			        	 intent.putExtra("cafe_id",Dishitems.get(pos).getCafe_id());
			        	 intent.putExtra("cafe_name",Dishitems.get(pos).getCafe_name());
			        	context.startActivity(intent);
			        	
			        }});
		      
		      btnCancel.setOnClickListener(new Button.OnClickListener(){

				 
			        @Override
			        public void onClick(View v) {
			        	
			        	// Cancel only closes the popup; pos stays as it is until the next bind or
			        	// cart tap.
			        	popupWindow.dismiss();
			        
			        	
			        }});
		      
		      popupWindow.showAsDropDown(popupView, 0, 0); 
		   }

	 
}
