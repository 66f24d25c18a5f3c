/*
 * Shows one cafe passed in the launching intent, loads its dishes and contact count from the
 * cafe-detail web service into an expandable list, and lets the user follow or unfollow, review,
 * contact and share the cafe. onCreate wires the views, reads the serialized cafe, sets the follow
 * state and starts CallExpandDishservice. After that, click handlers start LikeServicee,
 * ShareService or a background review post. The AsyncTasks and sendReview write shared fields such
 * as status, message, url and cafecount, which their UI-thread steps or toasts read afterwards.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.CircularNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.tellazo.watscooking.DB.DBQueryHelper;
import com.tellazo.watscooking.adapter.DishExpandAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.CafeValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.SimpleGestureFilter;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CafeDetailView extends ListActivity{
	String cafe_id = null;
	AllWebServiceReader servicecall = new AllWebServiceReader();
	CafeValues mPerson;
	TextView user,city1,expert1,cafedetailname1,clickonarrow;
	CircularNetworkImageView cafeimg1;
	ImageView image,like,about,review,back,callus;
	String cafecount;
	protected String rateandreview;
	private ProgressDialog pDialog;
	private ListView listView;
	ArrayList<HashMap<String, String>> cafelistview;
	String rating,status,titlee,description,respond,message,key,liketag,like_url,unlike_url,url,shareBody,rateBar,likefromcafe;
	RelativeLayout sharefromheader;
	private TextView sharelinkURL;
	RelativeLayout content1,content2;
	View content3;
	RelativeLayout content4,content5;
	RelativeLayout content6;
	TextView textviewmessage,contactcafecount;
	/**
	 * Tap counter for the follow icon: odd means followed and even means not followed, so its
	 * parity has to stay in step with the icon shown.
	 */
	int count = 0;
	HttpPost httppost;
	private DishExpandAdapter adapter;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPref;
    final Context context = this; 
    Boolean hidebool = false;
    DBQueryHelper sqlitedatabasequeries;
    String  CAFENAME;
    ArrayList<String> arraylist = new ArrayList<String>();
 	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	String[] array ;
	private SimpleGestureFilter detector;
	float initialY,initialX;
	TextView text;
	ImageView img;
	EditText input1;
	SwipeRefreshLayout swipeLayout;
	/**
	 * Filled by CallExpandDishservice on its worker thread and handed to DishExpandAdapter in
	 * onPostExecute; it is never cleared, so a second load would append to it.
	 */
	private List<DishValues> cafeexpdishList = new ArrayList<DishValues>();
	CafeDishValues rate = new CafeDishValues();
		@SuppressLint("ClickableViewAccessibility")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must come before setContentView, otherwise Android throws when
			// the feature is requested.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.cafedetail_view);
				// Must run before anything touches the view fields; getIntentvalues and on_click
				// both rely on them.
				initz();
				image.setBackgroundResource(R.drawable.uparrow);
				// The editor created here is used later by the follow and back handlers to write
				// "idLike" and "AUTHORISATION_KEY".
				sharedPref = getSharedPreferences("WHAT_COOKING",MODE_PRIVATE);
				editor = sharedPref.edit();
			// allow network and disk access on the main thread
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
			   {
			     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			     StrictMode.setThreadPolicy(policy);
			   }
			key=Constants.getIdUserKey(this);
			liketag = Constants.getLikeTag(this);
			// Must precede the like-tag check and the URLs below because it sets cafe_id. It
			// expects a CafeValues under "SER_KEY" in the intent.
			getIntentvalues();
			// String.matches treats cafe_id as a regular expression that must match the whole
			// stored tag; a match shows the followed icon.
			if(liketag.matches(cafe_id))
			{
				like.setImageResource(R.drawable.liked);
				count = 1; // followed: the first tap unfollows
			}
			
			on_click();
			// The user key and cafe id are appended on each tap, giving like_url + key +
			// "&cafeid=" + cafe_id.
			like_url=Constants.HOST + "/cafe-follow-json?userid=";	
			unlike_url=Constants.HOST + "/unfollow-json?userid=";	
			System.out.println("cafe_id" + Constants.HOST + "/cafe-detail-view-json?cafeid="+cafe_id);
			// The dish list is requested only when connected; otherwise the screen keeps the
			// intent data and an empty list.
			if(AppController.isNetworkConnected(CafeDetailView.this))
			{
				new CallExpandDishservice().execute(Constants.HOST + "/cafe-detail-view-json?cafeid="+cafe_id);
			}else{
				Toast.makeText(getApplicationContext(),getString(R.string.no_internet),Toast.LENGTH_LONG).show();
			}
		}
		
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		
		
	// *********************************  CALLING INIT ELEMENTS  ********************************    //
		private void initz() {
		// android.R.id.list is the id a ListActivity expects for its list view.
		listView =(ListView)findViewById(android.R.id.list);
		user = (TextView) findViewById(R.id.cdv_name);
		city1 = (TextView) findViewById(R.id.cdv_city);
		expert1 = (TextView) findViewById(R.id.ddv_available);
		cafeimg1=(CircularNetworkImageView) findViewById(R.id.thumbdish);
		cafedetailname1 = (TextView) findViewById(R.id.ccdv_name);
		textviewmessage = (TextView)findViewById(R.id.viewdishesmessage);
		clickonarrow   = (TextView)findViewById(R.id.textView2);
		image = (ImageView) findViewById(R.id.imageView19);
		like = (ImageView) findViewById(R.id.like);
		about= (ImageView) findViewById(R.id.imageView11);
		review = (ImageView) findViewById(R.id.revi);
		back = (ImageView) findViewById(R.id.back);
		callus = (ImageView) findViewById(R.id.imageView13);
		sharefromheader=(RelativeLayout) findViewById(R.id.sharecafefromheader);
		sharelinkURL = (TextView) findViewById(R.id.sharelinkURL);
		content1= (RelativeLayout) findViewById(R.id.dish_img);
		content2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		content3 = (View) findViewById(R.id.viewexpand);
		content4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		content5 = (RelativeLayout) findViewById(R.id.relativeBag);
		content6 = (RelativeLayout) findViewById(R.id.relativeShare);
		contactcafecount = (TextView)findViewById(R.id.contactcafecount);
		
		}

	//######################################  INTENT VALUES FETCH ################################
				private void getIntentvalues() {
					// A missing extra yields null, and the getters that follow would then throw.
					mPerson = (CafeValues) getIntent().getSerializableExtra("SER_KEY");
					System.out.println("cafedetailsview.."+mPerson);
					user.setText(mPerson.getUser_name());
					city1.setText(mPerson.getCity());
					expert1.setText(mPerson.getExpert());
					cafeimg1.setImageUrl(mPerson.getCafe_logo(), imageLoader);
					cafedetailname1.setText(mPerson.getCafe_name());
					cafe_id = mPerson.getCafe_id();
					CAFENAME = mPerson.getCafe_name();
				}
				
	//**********************************  ON CLICK LISTNER  ***********************************   
				private void on_click()
				{
					image.setOnClickListener(new View.OnClickListener() {
						// Tap count private to this listener. The first tap (odd) collapses the
						// header sections and shows the down arrow, and the second restores them,
						// matching the up arrow set in onCreate.
						int taps = 0;
						@Override
						public void onClick(View arg0) {
							taps++;
							System.out.println("==v=="+taps);
							if(taps % 2 == 0)
							{
								image.setBackgroundResource(R.drawable.uparrow);
								textviewmessage.setVisibility(View.VISIBLE);
								clickonarrow.setVisibility(View.VISIBLE);
								content2.setVisibility(View.VISIBLE);
								content3.setVisibility(View.VISIBLE);
								content4.setVisibility(View.VISIBLE);
								content5.setVisibility(View.VISIBLE);
								content6.setVisibility(View.VISIBLE);
							}else {
								image.setBackgroundResource(R.drawable.downarrow);
								textviewmessage.setVisibility(View.GONE);
								clickonarrow.setVisibility(View.GONE);
								content2.setVisibility(View.GONE);
								content3.setVisibility(View.GONE);
								content4.setVisibility(View.GONE);
								content5.setVisibility(View.GONE);
								content6.setVisibility(View.GONE);
								
							}
					}});
					like.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Parity picks the action. Starting from 0, a tap gives 1 (odd), so
							// the cafe is followed; the next tap gives 2 (even) and unfollows.
							count++;
							System.out.println("==========press========="+count);
							if (count % 2 == 0) 
							{
								like.setImageResource(R.drawable.like);
								// The local preference is written before the request, so it
								// reflects the tap even when offline or when the call fails.
								editor.putString("idLike", "");
								editor.commit();
								if(AppController.isNetworkConnected(CafeDetailView.this))
								{
								new LikeServicee().execute(unlike_url+key+"&cafeid="+cafe_id);
								}else
								{
									Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
								}
							} 
							else
							{
								
								like.setImageResource(R.drawable.liked);
								// A fresh editor on the same preferences; it shadows the field of
								// the same name.
								SharedPreferences.Editor editor = sharedPref.edit();
								editor.putString("idLike", cafe_id);
								editor.commit();
								if(AppController.isNetworkConnected(CafeDetailView.this))
								{
								new LikeServicee().execute(like_url+key+"&cafeid="+cafe_id);
								}else
								{
									Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
								}
							}
						
					}});
					review.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ReviewDialog(v);
						
							}
						});
					about.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							
					}});
					callus.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// The contact form receives the cafe id and name through intent
							// extras.
							Intent intent = new Intent(context, Contact_form_Activity.class);
							intent.putExtra("cafe_id", cafe_id);
							intent.putExtra("cafe_name", CAFENAME);
							startActivity(intent);
							
						}
					});
					sharefromheader.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The server returns the share link; ShareService stores it and opens
							// the share chooser once it arrives.
							String url =Constants.HOST + "/cafe-share-url-json?cafeid="+cafe_id;
							System.out.println("share link"+cafe_id);
							new ShareService().execute(url);
								
						}
					});
				
				back.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								
								// Unlike the system back key, this only finishes, so the
								// preference write and HomeActivity launch in onBackPressed are
								// skipped.
								finish();
							}
						});
				}
///************************ REVIEWS AND RATING ****************************************//
				protected void sendReview() {
					// Runs on the AsyncTask worker thread started from the review dialog, so it
					// calls the network directly and posts toasts through runOnUiThread. It reads
					// rating and rateandreview, which were set on the UI thread just before.
					HttpClient httpclient=new DefaultHttpClient();
					
					try {
						// Only the review text is URL-encoded. The title is always "test", and
						// rating is the RatingBar float as text, for example "3.5".
						httppost=new HttpPost(Constants.HOST + "/rate-review-json?userid="+key+"&cafeid="+cafe_id+"&title=test&description="+URLEncoder.encode(rateandreview, "UTF-8")+"&rate="+rating+"");
						ResponseHandler<String> responseHandler = new BasicResponseHandler();
						if(AppController.isNetworkConnected(CafeDetailView.this)){
						 respond = httpclient.execute(httppost, responseHandler);
						}else
						{
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
								}
							});
						}
						System.out.println("Response : "+respond);				
						if (respond != null) {
						try {
							JSONArray Jarray = new JSONArray(respond);
							// With several entries, status and message end up holding the values
							// of the last element.
							for (int i = 0; i < Jarray.length(); i++) {
								try {
									JSONObject obj = Jarray.getJSONObject(i);
									status = obj.getString("status");
									message =obj.getString("message");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}	
						}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Captures message now, so the toast shows this call's value even if another task
				// changes the shared field before the Runnable runs.
				final String reply = message;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), reply, Toast.LENGTH_LONG).show();
					}
				});
				
			}

				// ############## Share the cafe link ##############################    
				private void shareIt() {
					// Called from ShareService.onPostExecute after the link has been written into
					// sharelinkURL.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					URLSpan[] spans = sharelinkURL.getUrls();
					// shareBody keeps the URL of the last span; with no spans in the text it keeps
					// whatever it held before.
					for (URLSpan span : spans) {
						shareBody = span.getURL();
						System.out.println(shareBody);
					}
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Share Cafe Link");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
					startActivity(Intent.createChooser(sharingIntent,"Share via"));
				}
				
		// ############## Dialog box To give a rating and review to the cafe #####################
	 		protected void ReviewDialog(View v) {
			View layout = getLayoutInflater().inflate(R.layout.rate_and_review, null);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int heightPixels = dm.heightPixels;
			int widthPixels = dm.widthPixels;
			// The popup takes the screen width minus one sixth. For example, 1080 px wide gives
			// 1080 - 180 = 900 px.
			int wwidth = widthPixels / 6;
			int w = widthPixels - (wwidth);
			// CREATE A POPUP WINDOWS
			final PopupWindow popupWindow = new PopupWindow(layout, w,
					LayoutParams.WRAP_CONTENT);

			// CREATE BUTTON
			Button btn_close_popup = (Button) layout
					.findViewById(R.id.btn_close_popup);
			// Declared final so the submit listener below can read the rating and text when it is
			// tapped.
			final RatingBar rate_and_review_ratingbar1=(RatingBar) layout
					.findViewById(R.id.rate_and_review_ratingbar1);
			final EditText review_edittext = (EditText) layout
					.findViewById(R.id.review_edittext);
			// MAKE FOCUSABLE
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			ColorDrawable dw = new ColorDrawable(0xB0000000);
			popupWindow.setBackgroundDrawable(dw);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			popupWindow
					.showAtLocation(v, Gravity.CENTER,20, 20);
			// Once the popup is shown, its root view carries WindowManager.LayoutParams. Setting
			// FLAG_DIM_BEHIND with dimAmount 0.8 dims the activity behind it. This has to follow
			// showAtLocation, because before that the root has no window parameters.
			View container = popupWindow.getContentView().getRootView();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
					.getLayoutParams();
			p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			p.dimAmount = 0.8f;
			wm.updateViewLayout(container, p);
			// CLOSE POPUP BUTTON
			btn_close_popup.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// CLOSE POP WINDOW
					popupWindow.dismiss();
				}
			});
			Button submit_button = (Button) layout
					.findViewById(R.id.submit_button);

			submit_button.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Read at submit time into fields that sendReview uses from the background
					// thread.
					rating = String.valueOf(rate_and_review_ratingbar1.getRating());
					rateandreview = review_edittext.getText().toString().trim();
					// An empty or whitespace-only review keeps the popup open and sends nothing.
					if (TextUtils.isEmpty(rateandreview)) {
						Toast msg = Toast.makeText(getApplicationContext(),"Please Enter Your Review", Toast.LENGTH_LONG);
						msg.setGravity(Gravity.CENTER, 0, 0);
						msg.show();
					} else {
						// sendReview blocks on HTTP, so it runs off the UI thread; the popup
						// closes right away without waiting for the reply.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								sendReview();
								return null;
							}
						}.execute();
						popupWindow.dismiss();
					}
				}
			});

		}
		///########################### FOR BACK PRESS ########################
				@Override
				public void onBackPressed() {
					// Records "DISCOVER" under AUTHORISATION_KEY and opens HomeActivity before
					// this screen finishes.
					editor.putString("AUTHORISATION_KEY", "DISCOVER");
					editor.commit();
					Intent i= new Intent(this, HomeActivity.class);
					startActivity(i);
					super.onBackPressed();
				}
				
				// #####################################  EXPENDABLE LIST VIEW FOR DISHES IN CAFE #################################################//
				private class CallExpandDishservice  extends AsyncTask<String, String, String>{

					@Override
					protected void onPreExecute() {
						// A non-cancelable dialog keeps the user waiting until onPostExecute
						// dismisses it.
						pDialog = new ProgressDialog(CafeDetailView.this);
						pDialog.setTitle("Please wait!");
						pDialog.setMessage("Loading..");
						pDialog.setCancelable(false);
						pDialog.show();
						
					}
					@Override
					protected String doInBackground(String... params) {
						// A null reply skips parsing, and onPostExecute then shows an empty list.
						String jsonStr = servicecall.ReadService(params[0]);
						 if (jsonStr != null) 
						 {
							 try {
								 JSONArray jsonArray = new JSONArray(jsonStr);
								 if (jsonArray.length() > 0) 
								 {
									 // Only the first element is used. Its area and city are
									 // copied into every dish, and cafe_contact_count goes to
									 // cafecount for onPostExecute.
									 JSONObject object = jsonArray.getJSONObject(0);
                   			 	String area  = object.getString("area");	
	                   			String city = object.getString("city");	
	                   			cafecount = object.getString("cafe_contact_count");
	    						JSONArray categoryval = object.getJSONArray("dish_detail");
	    						for (int j = 0; j < categoryval.length(); j++)
	    						{
	    							DishValues dishitems1 = new DishValues();
		    						dishitems1.setArea(area);
	    							dishitems1.setCity(city);
	    							JSONObject object1 = categoryval.getJSONObject(j);
	    							dishitems1.setDish_name(object1.getString("dish_name"));
	    							dishitems1.setCafe_id(object1.getString("cafe_id"));
	    							dishitems1.setCafe_name(object1.getString("cafe_name"));
	    							// The 1080x640 image URL from the response is stored through
	    							// the 640x300 setter.
	    							dishitems1.setDish_image_size_640x300(object1.getString("dish_image_size_1080x640"));
	    							dishitems1.setAvailability(object1.getString("available_for"));
	    							dishitems1.setPrice(object1.getString("price"));
	    							dishitems1.setVeg_nonveg(object1.getString("veg_nonveg"));
	    							cafeexpdishList.add(dishitems1);	
	    						}
	    						return "";
	    					}
	                   		} catch (JSONException e) {
	    						// A JSON error stops parsing, leaving the dishes already added in
	    						// the list.
	    						e.printStackTrace();
	    				}
						 }
						return "";
						}
					
					
					@Override
				protected void onPostExecute(String result) {
							// The adapter is built even when loading failed, so an empty list
							// simply shows no rows and cafecount stays null.
							if (pDialog.isShowing()) 
								pDialog.dismiss();
							int size =cafeexpdishList.size();
			    			System.out.println("The size of the list is: " + size);
								adapter = new DishExpandAdapter (CafeDetailView.this, cafeexpdishList);
								listView.setAdapter(adapter);			
								contactcafecount.setText(cafecount);
						}		
				}	
				
		//**************************  LIKE SERVICE *************************//
						private class LikeServicee extends	AsyncTask<String, String, String>{
							@Override
							protected void onPreExecute() {
							}

							@Override
							protected String doInBackground(String... params) {
								// Replies carry either "status" or "cafefollow"; both end up in
								// the shared status field, and message feeds the toast.
								String jsonStr = servicecall.ReadService(params[0]);
								if (jsonStr != null) 
								{
									try {
										JSONArray jsonArray = new JSONArray(jsonStr);
										if (jsonArray.length() > 0) {
											JSONObject object = jsonArray.getJSONObject(0);
											if(object.has("status") == true) 
											{
												status = object.getString("status");
											}else{
												status = object.getString("cafefollow");
												
											}
											message =object.getString("message");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}return "";
							}	
							@Override
							protected void onPostExecute(String result) {

							// If the request or parsing failed, message still holds whatever an
							// earlier call left in it.
							Toast.makeText(CafeDetailView.this, message, Toast.LENGTH_LONG).show();
							}
						}
						
//###########################################-- SHARE SERVICE--#######################
						private class ShareService extends	AsyncTask<String, String, String>{
							@Override
							protected void onPreExecute() {
							}

							@Override
							protected String doInBackground(String... params) {
								String jsonStr = servicecall.ReadService(params[0]);
								if (jsonStr != null) 
								{
									try {
										JSONArray jsonArray = new JSONArray(jsonStr);
										if (jsonArray.length() > 0) {
											JSONObject object = jsonArray.getJSONObject(0);
											// The server's link goes into the shared url field,
											// which onPostExecute reads on the UI thread.
											status = object.getString("status");
											url =object.getString("url");
											message = object.getString("message");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}return "";
							}	
							@Override
							protected void onPostExecute(String result) {
								// Writing url into sharelinkURL is how shareIt receives it, since
								// shareIt reads the view's URL spans.
								sharelinkURL.setText(url);
								System.out.println("linkk"+sharelinkURL.getText().toString());
								shareIt();
							
							}
						}

	}
