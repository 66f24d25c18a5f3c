/*
 * Shows the order summary screen. It sums the per-item amounts passed in the launching Intent,
 * lets the user pick a delivery option and add donation units, and keeps the shown dish amount and
 * grand total in step. All the listeners share the int fields totalAmount (the fixed item sum) and
 * newTotalAmount (the running grand total). The donation count and amount are held only as text in
 * txt_num_danate and txt_total_donate, and are parsed again on each change. On proceed, the
 * delivery option and donation count go to the cartvalues preferences, and the cart lists, date,
 * time and shown total are forwarded to PersonalDetails.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ConfirmOrder extends Activity {
	Button proceed,set;
	ImageView rel_back,donate_plus,donate_minus,select;
	TextView txt_total_donate,txt_dish_amount,txt_total,txt_num_danate;
	/**
	 * totalAmount is fixed once onCreate has run. newTotalAmount is rebuilt by the radio and
	 * checkbox handlers and moved in steps of 50 by the plus and minus buttons, and txt_total
	 * always shows its latest value.
	 */
	int totalAmount=0,newTotalAmount=0,donateAmount=0,finalTotal=0;
	RadioGroup radioGroup;
	RadioButton radio_take_away, radio_home_delivery, radio_dine_in;
	CheckBox checkBox_donate;
	ArrayList<Integer> catValues=new ArrayList<Integer>();
	ArrayList<String> dishes=new ArrayList<String>();
	ArrayList<String> prices=new ArrayList<String>();
	String date,time;
	SharedPreferences sharedpreferences;
	public static final String CARTPREFERENCES = "cartvalues" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.options);
		        
		        sharedpreferences = getSharedPreferences(CARTPREFERENCES, Context.MODE_PRIVATE);
		        
		        proceed=(Button)findViewById(R.id.tur_submit);
		        rel_back=(ImageView)findViewById(R.id.rel_back);
		        txt_dish_amount=(TextView)findViewById(R.id.txt_dish_amount);
		        txt_num_danate=(TextView)findViewById(R.id.txt_num_danate);
		        txt_total_donate=(TextView)findViewById(R.id.txt_total_donate);
		        txt_total=(TextView)findViewById(R.id.txt_total);
		        radioGroup = (RadioGroup) findViewById(R.id.radiodelivopt);
		        radio_take_away=(RadioButton)findViewById(R.id.radio_take_away);
		        radio_home_delivery =(RadioButton)findViewById(R.id.radio_home_del);
		        radio_dine_in =(RadioButton)findViewById(R.id.radio_dine_in);
		        checkBox_donate=(CheckBox)findViewById(R.id.checkBox_donate);
		        donate_plus=(ImageView)findViewById(R.id.donate_plus);
		        donate_minus=(ImageView)findViewById(R.id.donate_minus);
		       		      
		        // The launching Intent must carry an extras Bundle with these keys. catValues
		        // holds the amounts summed below, and the three lists are passed on unchanged to
		        // PersonalDetails.
		        catValues=getIntent().getExtras().getIntegerArrayList("catValues");
		        dishes=getIntent().getExtras().getStringArrayList("dishes");
		        prices=getIntent().getExtras().getStringArrayList("prices");
		        date=getIntent().getExtras().getString("date");
		        time=getIntent().getExtras().getString("time");
		       
		        // Sums every entry of catValues into totalAmount. For example, [120, 80, 50] gives
		        // 250, and both the dish amount and the total start from that. An empty list
		        // leaves both at 0.
		        for (int i = 0; i < catValues.size(); i++) {
	                totalAmount= totalAmount+catValues.get(i);
	                
	            }
		      		      
		        // Until a delivery option or a donation changes it, the grand total equals the
		        // item sum.
		        newTotalAmount=totalAmount;	
				txt_total.setText(""+totalAmount);
				txt_dish_amount.setText(""+totalAmount);
				
				// Attaches only the colour listeners; the amount logic is wired by the listeners
				// below.
				checkvalues();
				
				radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case rebuilds newTotalAmount from scratch as item sum plus any
						// delivery charge plus the donation amount shown in txt_total_donate, so
						// switching options never stacks charges. Example: items 250 with 2
						// donation units (100) give 350 for take away or dine in and 450 for home
						// delivery.
						switch (checkedId) {
						case R.id.radio_take_away:
							int donateta=Integer.parseInt(txt_total_donate.getText().toString());
							newTotalAmount=totalAmount+donateta;
							txt_dish_amount.setText(""+totalAmount);
							txt_total.setText(""+newTotalAmount);
							break;
						case R.id.radio_home_del:
							// home delivery adds a fixed charge of 100
							int donatehd=Integer.parseInt(txt_total_donate.getText().toString());
							newTotalAmount=totalAmount+100+donatehd;
							// The shown dish amount includes the delivery charge, so with items at
							// 250 it reads 350. The donation checkbox handler relies on this when
							// it resets the total to the dish amount.
							int dishvalue=(totalAmount+100);
							txt_dish_amount.setText(""+dishvalue);
							txt_total.setText(""+newTotalAmount);
							break;
						case R.id.radio_dine_in:
							int donatedi=Integer.parseInt(txt_total_donate.getText().toString());
							newTotalAmount=totalAmount+donatedi;
							txt_dish_amount.setText(""+totalAmount);
							txt_total.setText(""+newTotalAmount);
							break;
						default:
							break;
						}
					}
				});
						
				checkBox_donate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only unchecking is handled here. The donation count and amount return to
						// 0, and the total falls back to the dish amount, which already includes
						// any home delivery charge. Checking the box changes no amounts.
						if(!checkBox_donate.isChecked()){
							txt_num_danate.setText("0");
							txt_total_donate.setText("0");
							txt_total.setText(txt_dish_amount.getText());
							newTotalAmount=Integer.parseInt(txt_dish_amount.getText().toString());
						}
					}
				});
				
				// each donation unit adds 50 to the total
				donate_plus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Presses are ignored while the donation box is unchecked. The count is
						// read back from its TextView, so the shown text is the source of truth.
						// For example, a count of 2 becomes 3, the donation amount becomes 150,
						// and the total grows by 50.
						if(checkBox_donate.isChecked()){
							String values=txt_num_danate.getText().toString();
							int quantity_int=Integer.parseInt(values);
							quantity_int++;
							donateAmount=quantity_int*50;
							txt_num_danate.setText(""+quantity_int);
							txt_total_donate.setText(""+donateAmount);
							newTotalAmount=newTotalAmount+50;
							
						    txt_total.setText(""+newTotalAmount);
							}
					}
				});

				donate_minus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(checkBox_donate.isChecked()){
							String values=txt_num_danate.getText().toString();
							int quantity_int=Integer.parseInt(values);
															
							// The count never drops below 0. A press at 0 leaves the total
							// unchanged and just writes the same zero values back.
							if(quantity_int>0){
								quantity_int--;
								newTotalAmount=newTotalAmount-50;
							}else{
								quantity_int=0;
							}						
							donateAmount=quantity_int*50;
							txt_total_donate.setText(""+donateAmount);
							txt_num_danate.setText(""+quantity_int);
							txt_total.setText(""+newTotalAmount);
						}
					}
				});
				
				
				proceed.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Stores the donation amount first. The later put under the same
						// donateChild key replaces it with the donation count before the second
						// commit.
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("donateChild", txt_total_donate.getText().toString());
						editor.commit();
						
						// Maps the checked id back to its child view to read the option's label
						// text, and that label is what gets stored as deliveryOption.
						int selectedId = radioGroup.getCheckedRadioButtonId();	 
						View radioButton = radioGroup.findViewById(selectedId);
						int idx = radioGroup.indexOfChild(radioButton);
						RadioButton rb = (RadioButton) radioGroup.getChildAt(idx);
						String selectedtext = (String) rb.getText();
						Log.d("SharedPref radioBtn value", selectedtext);
						
						editor.putString("deliveryOption", selectedtext);
						editor.putString("donateChild", txt_num_danate.getText().toString());
						editor.commit();
						
						Intent intent=new Intent(ConfirmOrder.this,PersonalDetails.class);
						intent.putIntegerArrayListExtra("catValues", catValues);
						intent.putStringArrayListExtra("dishes", dishes);
						intent.putStringArrayListExtra("prices", prices);
						intent.putExtra("date",date);
						intent.putExtra("time", time);
						// The total is forwarded as the shown text rather than the int field, so
						// the next screen receives exactly what the user saw.
						intent.putExtra("TotalValue", txt_total.getText().toString());
						startActivity(intent);
					}
				});
				
				rel_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {						
						// Closing returns to the previous Activity without writing any
						// preferences.
						finish();
					}
				});
	}
	// highlights the checked options in orange, unchecked in black
	private void checkvalues() {
		// Each listener recolours only its own button from the isChecked flag. A RadioGroup switch
		// therefore fires two listeners: one for the option being unchecked and one for the option
		// being checked. None of them touch the amounts.
		checkBox_donate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked == true)
                {
                	checkBox_donate.setTextColor(Color.parseColor("#EA7707"));
                }else{
                	checkBox_donate.setTextColor(Color.BLACK);
                }
            }
        });
		
		
		radio_take_away.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked == true)
                {
                	radio_take_away.setTextColor(Color.parseColor("#EA7707"));
                }else{
                	radio_take_away.setTextColor(Color.BLACK);
                }
            }
        });
		
		radio_home_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked == true)
                {
                	radio_home_delivery.setTextColor(Color.parseColor("#EA7707"));
                }else{
                	radio_home_delivery.setTextColor(Color.BLACK);
                }
            }
        });
		
		radio_dine_in.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked == true)
                {
                	radio_dine_in.setTextColor(Color.parseColor("#EA7707"));
                }else{
                	radio_dine_in.setTextColor(Color.BLACK);
                }
            }
        });
		
		
	}
}
