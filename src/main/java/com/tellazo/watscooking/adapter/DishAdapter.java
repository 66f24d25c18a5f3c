/*
 * Renders dish listings into dish_view rows and sends the user to the contact form for a dish's
 * cafe. getView fills each row's text, price, dish and cafe images and delivery-option icons, then
 * attaches two listeners. The contact area starts Contact_form_Activity directly with the row's
 * cafe id and name. The cart area stores the row in pos and calls showPopup, whose continue button
 * reads pos to start the same activity and whose cancel button only dismisses. pos is the one
 * piece of state shared by getView, the cart listener and the popup.
 */
package com.tellazo.watscooking.adapter;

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
import com.tellazo.watscooking.gettersetter.CartValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DishAdapter extends BaseAdapter
{
   Context context;
   List<DishValues> data;
   static ArrayList<CartValues> clist1 = new ArrayList<CartValues>();
   LayoutInflater inflater;
   ImageLoader imageLoader ;
   static ArrayList<String> listsample = new ArrayList<String>();
   Activity activity = (Activity) this.context;
   /**
    * Every getView call writes this, so between taps it holds the last row bound rather than any
    * particular row. The cart listener sets it again just before showPopup, and that value is what
    * the popup's continue button reads.
    */
   int pos;

   public  DishAdapter(Context context, List<DishValues> dishList) 
   {
	    // Images for both network views load through this application-wide loader, which is
	    // obtained once here.
	    imageLoader = AppController.getInstance().getImageLoader();
	    this.context = context;
	    this.data=dishList;
	    inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
   }
   @Override
   public int getCount() 
   {
	    // The row count follows the backing list directly, while getItem and getItemId return null
	    // and 0 for every position, so the dish can only be reached by indexing data.
	    return data.size();
   }
   @Override
   public Object getItem(int position) 
   {
	    return null;
   }
   @Override
   public long getItemId(int position) {
	    return 0;
   }
   static class Viewholder
   {
	   NetworkImageView thumbNail;
       CircularNetworkImageView thumbcafe;
       TextView dishname;
       TextView  available,availability_all;
       TextView  city1;
       TextView ruppee;
	   TextView owner;
	   ImageView takeaway;
	   ImageView hmedelivery;
	   TextView order_until;
	   TextView currency;
	   LinearLayout cart;
	   LinearLayout contactcafe;
	   
   }
   
   @Override
   public View getView(final int position, View contentview, ViewGroup parent) 
   {
	    pos = position;
	    Viewholder holder;
	    // Views are inflated against parent without being attached, and are looked up only on
	    // creation; recycled rows reuse the Viewholder stored in their tag.
	    if(contentview==null) 
	    {
	     holder=new Viewholder();	     
	     contentview=inflater.inflate(R.layout.dish_view,parent, false);
	     
	     holder.dishname=(TextView)contentview.findViewById(R.id.txtname);
	     
	     holder.available=(TextView)contentview.findViewById(R.id.availability);
	    
	     holder.city1=(TextView)contentview.findViewById(R.id.dishcfename);
	    
	     holder.ruppee=(TextView)contentview.findViewById(R.id.txt);
	     
	     holder.owner=(TextView)contentview.findViewById(R.id.by);	    
	     
	     holder.availability_all=(TextView)contentview.findViewById(R.id.availability_alldays);
	     
	     holder.order_until=(TextView)contentview.findViewById(R.id.orderuntil);
	     
	     holder.currency=(TextView)contentview.findViewById(R.id.r);
	     
	     holder.takeaway=(ImageView)contentview.findViewById(R.id.takeaway_option);
	     
	     holder.hmedelivery=(ImageView)contentview.findViewById(R.id.homedelivery);
	     
	     holder.thumbNail=(NetworkImageView)contentview.findViewById(R.id.thumbdish);
	     
	     holder.thumbcafe = (CircularNetworkImageView) contentview.findViewById(R.id.thumbcafe);
	     
	     holder.cart = (LinearLayout) contentview.findViewById(R.id.cart);
	     
	     holder.contactcafe = (LinearLayout) contentview.findViewById(R.id.contactcafe);
	     
	     
             contentview.setTag(holder);	     
	    }
	    else
	    {	     
	     holder=(Viewholder)contentview.getTag();	     
	    }
	   

	    holder.dishname.setText(data.get(position).getDish_name());
	   
	    holder.available.setText(data.get(position).getAvailability());
	   
	    // Area comes first, so area "North" and city "Pune" show "North,Pune"; a null part appears
	    // as "null".
	    holder.city1.setText(data.get(position).getArea()+","+data.get(position).getCity());
	    
	    holder.ruppee.setText(data.get(position).getPrice());
	    
	    holder.owner.setText("By "+data.get(position).getCafe_name());
	    
	    holder.ruppee.setTypeface(holder.ruppee.getTypeface(), Typeface.BOLD);
	    
	    holder.thumbNail.setImageUrl(data.get(position).getDish_image_size_735x460(),imageLoader);

	    holder.thumbcafe.setImageUrl(data.get(position).getCafe_logo(),imageLoader);
	   
	    holder.availability_all.setText(data.get(position).getAvailable_Days());
	    
	    holder.order_until.setText(data.get(position).getOrder_Until());
	    
	    holder.currency.setText(data.get(position).getCurrency_symbol());
	    
	    // Options arrive as one comma-separated string and are matched exactly after splitting,
	    // with no trimming. "Take Away,Home Delivery" shows both icons, but "Take Away, Home
	    // Delivery" shows only take-away, because the second piece is " Home Delivery". When the
	    // string is null or empty, both icons are hidden.
	    String f_deliveryoptions = data.get(position).getDelivery_options();
	    // Both icons are hidden before parsing because a recycled row keeps the visibility set for
	    // the dish it showed earlier; only options found in the string turn an icon back on.
	    holder.takeaway.setVisibility(View.GONE);
	    holder.hmedelivery.setVisibility(View.GONE);
	    if(f_deliveryoptions != null){
	    	if(!f_deliveryoptions.isEmpty()){
	    List<String> items = Arrays.asList(f_deliveryoptions.split(","));
	    List<String> r = new ArrayList<String>();
	    if(items.size() == 0) {
	        r.add(items.get(0));
	    } else {
	        for(int j=0; j < items.size(); j++) {
	            r.add(items.get(j));
	        }
	    } if( r.contains("Take Away")){
	    	holder.takeaway.setVisibility(View.VISIBLE);
	    }
	    else {
	    	holder.takeaway.setVisibility(View.GONE);
	    }
	    if( r.contains("Home Delivery")){
	    	holder.hmedelivery.setVisibility(View.VISIBLE);
	    }
	    else {
	    	holder.hmedelivery.setVisibility(View.GONE);
	    }
	    }
	    	}
	
		  // Listeners are reattached on each bind so that a recycled row's buttons act for its
		  // current position, which the final parameter captures.
		  holder.cart.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View arg0) {
	        	 // the popup reads the cafe of the row whose cart was tapped
	        	 pos = position;
	        	 showPopup(arg0);
			  }
	    });

	    holder.contactcafe.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  Intent intent = new Intent(context, Contact_form_Activity.class);
	        	 // These are the same two extras the popup's continue button sends, taken here
	        	 // from the captured row position.
	        	 intent.putExtra("cafe_id",data.get(position).getCafe_id());
	        	 intent.putExtra("cafe_name",data.get(position).getCafe_name());
	        	context.startActivity(intent); 
			  }
	    });
		   
	    
	  
	 return contentview;
   }

   public void showPopup(View view) { 
	   LayoutInflater layoutInflaters = LayoutInflater.from(context);
       // The popup is inflated with no parent and sized MATCH_PARENT in both directions, so it
       // covers the whole window and is shown centred.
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
	        	
	        	// The popup closes first, then the contact form opens for data.get(pos), the row
	        	// recorded by the cart tap.
	        	popupWindow.dismiss();
	        
	        	Intent intent = new Intent(context, Contact_form_Activity.class);
	        	 intent.putExtra("cafe_id",data.get(pos).getCafe_id());
	        	 intent.putExtra("cafe_name",data.get(pos).getCafe_name());
	        	context.startActivity(intent);
	        	
	        }});
      
      btnCancel.setOnClickListener(new Button.OnClickListener(){

  		 
        @Override
        public void onClick(View v) {
        	
        	// Cancel only closes the popup; pos keeps its value until the next bind or cart tap.
        	popupWindow.dismiss();
        
        	
        }});
      
      popupWindow.showAsDropDown(popupView, 0, 0); 
   }
}
