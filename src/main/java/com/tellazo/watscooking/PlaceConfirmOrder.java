/*
 * Shows the order summary before confirmation. It reads the cart and delivery details from the
 * intent extras sent by PersonalDetails, and reads the delivery option from the "cartvalues"
 * shared preferences. getintentvalues fills the header text views, then each dish and its price
 * becomes one row of a SimpleAdapter list. Confirm opens HomeActivity and the back image closes
 * the screen.
 */
package com.tellazo.watscooking;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceConfirmOrder extends ListActivity{
    TextView nameofperson;
    TextView deliveryaddress;
    TextView orderdate;
    TextView deliverydate;
    TextView option;
    TextView amount;
    Button confirm;
    ImageView rel_back;
    ListView list;
    /**
     * Each detailslist row maps "name" to a dish and "price" to its price, and these are the keys
     * the adapter binds.
     */
    ArrayList<HashMap<String, String>> detailslist,cartlist;
    ArrayList<Integer> catValues=new ArrayList<Integer>();
    ArrayList<String> dishes=new ArrayList<String>();
    ArrayList<String> prices=new ArrayList<String>();
    String date,time,total_value,name,mobile,address,city,pincode,deliveryOption;

    SharedPreferences pref;
    /**
     * Name of the preferences file that holds the "deliveryOption" value shown on this screen.
     */
    public static final String CARTPREFERENCES = "cartvalues";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_your_order);
        detailslist=new ArrayList<HashMap<String,String>>();

        rel_back=(ImageView)findViewById(R.id.rel_back);

        confirm=(Button)findViewById(R.id.confirmorder);
        list=(ListView)findViewById(android.R.id.list);
        nameofperson=(TextView)findViewById(R.id.textView4);
        deliveryaddress=(TextView)findViewById(R.id.textView5);
        orderdate=(TextView)findViewById(R.id.textView10);
        deliverydate=(TextView)findViewById(R.id.textView11);
        option=(TextView)findViewById(R.id.takeaway);
        amount=(TextView)findViewById(R.id.amount);
        // Must be assigned before getintentvalues, which reads deliveryOption from it.
        pref=getApplicationContext().getSharedPreferences(CARTPREFERENCES,MODE_PRIVATE);

        // Also fills the text views, so it has to come after the findViewById calls above.
        getintentvalues();

        // dishes is null when the extra is missing, and then the list is empty. prices.get(i)
        // assumes prices has at least as many entries as dishes.
        if(dishes!=null)
        {
            for(int i=0;i<dishes.size();i++)
            {
                HashMap< String, String> details = new HashMap<String, String>();
                // Each value is prefixed with a space, so "Soup" displays as " Soup".
                details.put("name"," "+dishes.get(i));
                details.put("price"," "+prices.get(i));
                detailslist.add(details);
            }
        }

        // The from and to arrays pair by position: "name" goes to R.id.hybiryani and "price" to
        // R.id.totalorderconfirm in each single_row_confirm row.
        ListAdapter adapter = new SimpleAdapter(this, detailslist,
                R.layout.single_row_confirm, new String[] { "name","price" }, new int[] { R.id.hybiryani,R.id.totalorderconfirm });
        setListAdapter(adapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Opens HomeActivity without passing any of the order data.
               Intent in=new Intent(PlaceConfirmOrder.this,HomeActivity.class);
               startActivity(in);
            }
        });

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getintentvalues() {
        catValues=getIntent().getExtras().getIntegerArrayList("catValues");
        dishes=getIntent().getExtras().getStringArrayList("dishes");
        prices=getIntent().getExtras().getStringArrayList("prices");
        date=getIntent().getExtras().getString("date");
        time=getIntent().getExtras().getString("time");
        total_value= getIntent().getExtras().getString("TotalValue");
        name=getIntent().getExtras().getString("name");
        address=getIntent().getExtras().getString("address");
        city=getIntent().getExtras().getString("city");
        pincode=getIntent().getExtras().getString("pincode");
        mobile=getIntent().getExtras().getString("mobile");
        // Null when no delivery option has been stored.
        deliveryOption = pref.getString("deliveryOption", null);



        nameofperson.setText(name);
        // The parts are joined with no separator, e.g. "12 Main St", "Chennai" and "600001" give
        // "12 Main StChennai600001".
        deliveryaddress.setText(address+city+pincode);
        // Date and time are separated by a single space.
        deliverydate.setText(date+" "+time);
        amount.setText(total_value);
        option.setText(deliveryOption);
    }
}
