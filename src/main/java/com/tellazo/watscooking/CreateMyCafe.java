/*
 * Runs a cafe setup form. On start it binds the views and asks the server, through CafeOwnerOrNot,
 * whether the user already has a cafe, so the form can be prefilled. It fills the address from the
 * stored location or a map pick, and loads the cuisine spinner (GET_EXPECT) and the fixed distance
 * spinner. Save turns the three checkbox groups into comma-separated codes held in static fields,
 * then attemptLogin checks the text fields and the photo. GET_CAFE_SETUP then posts the fields as
 * a query string, with the camera photo as a multipart part, and shows the reply in a dialog that
 * leads to AddmoredishesActivity.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateMyCafe extends Activity {

	/**
	 * Both background tasks replace this with a fresh reader inside doInBackground before calling
	 * ReadService.
	 */
	AllWebServiceReader aws;
	private static final String TAG = CreateMyCafe.class.getSimpleName();
	// Camera activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * attemptLogin uses a non-null value here as proof that a photo exists. It is assigned by
	 * launchUploadActivity from the captured file and by StringToBitMap.
	 */
	Bitmap bitmap;
	Button save, next, find_in_map;
	String current_location, maplocation;
	TextView addmoredishes, orderreceived,createmycafe;
	ImageView imageView1;
	NetworkImageView btnCapturePicture;
	private String userid;
	String cafeLogoUrl;
	private ProgressDialog progress;
	AsyncTask<String, String, String> task;
	SharedPreferences sharedPref;
	String cafeid;

	// EditText
	EditText mcatchycafe, mcfewebaddr, mphone, maddresscfe, mcountrycfe,
			mcitycfe, mpincfe, mdelicondcfe, mabtcfe,mdeliverycost, mdeliverycostmin_edittext;
	CheckBox mhmedelcfe, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8,cb9;
	Spinner mcusinecfe, within_km_spinner;
	LinearLayout home_made_delivery_option;

	/**
	 * Labels for the delivery distance spinner. GET_KMS keeps only the first two characters of the
	 * chosen label.
	 */
	String[] kms = { "3 kms", "5 kms", "10 kms" };
	String catchycafe, cfewebaddr, phone, addresscfe, countrycfe, citycfe,
			pincfe, delicondcfe, abtcfe;
	/**
	 * The spinner values start empty rather than null, so URLEncoder in GET_CAFE_SETUP always gets
	 * a string even if no selection callback has run.
	 */
	String spin_cusine_value = "",spin_km_values = "",deliverycost,deliverycostmin_edittext;
	/**
	 * Camera target file. It is written by captureImage, read back by launchUploadActivity and
	 * GET_CAFE_SETUP, and kept across recreation by the instance-state methods.
	 */
	private Uri fileUri; // file url to store image/video
	final Context context = this;
	/**
	 * Values read on the background thread by CafeOwnerOrNot and copied into the matching
	 * EditTexts on the UI thread, only when status is 1.
	 */
	String mcatchycafe1, mcfewebaddr1, mphone1, maddresscfe1, mcountrycfe1,
			mcitycfe1, mpincfe1, mdelicondcfe1, mabtcfe1,
			mdeliverycostmin_edittext1,mdeliverycost1;
	public String veg_or_nonveg;
	/**
	 * Stays 0 unless the availability reply parses, so a failed or null reply means no prefill.
	 */
	public int status;
    private Map<String, String> params = new HashMap<String, String>();
    static String result = "";
    /**
     * Saved tag read in onCreate. The value NearBy, in any case, makes the address default to the
     * stored area instead of the stored location.
     */
    String tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.mycafe_settings);
		
		btnCapturePicture = (NetworkImageView) findViewById(R.id.imagepicker);
		 // Must run before any listener setup or setText below, because those calls use the view
		 // fields that initz assigns.
		 initz();
		
	    userid = Constants.getIdUserKey(getApplicationContext());
		String url2 = Constants.HOST + "/cafe-availability-check-json?userid="
				+ userid;
		System.out.println("cafeownerrrrrrrrrrr" + url2);
		// Runs asynchronously, so its onPostExecute may later overwrite fields that onCreate sets
		// here, including the address unless the map tag is MAP.
		CafeOwnerOrNot cafedetails = new CafeOwnerOrNot();
		cafedetails.execute(url2);
		
          
			tag = Constants.gettag(getApplicationContext());
			
			current_location = Constants.getlocation(getApplicationContext()); 
            // Only a NearBy tag swaps the default to the stored area; any other tag keeps the
            // stored location.
            if(tag.equalsIgnoreCase("NearBy")){
			  
            	current_location = Constants.getarea(getApplicationContext());
			  
		     }
            
           String  mapTag = Constants.getMapTag(getApplicationContext());
  		    String mapLocation = Constants.getMapLocation(getApplicationContext());

  		    // A map tag equal to MAP, ignoring case, puts the stored map location in the address
  		    // field; any other tag uses current_location from above.
  		    if(!mapTag.equalsIgnoreCase("MAP")){

        	maddresscfe.setText(current_location);
        	
	
			}else{
				maddresscfe.setText(mapLocation);
				
			}
         
		// onclick buttons
		  onclick_buttons();
		  // home delivery
		  home_delivery_option();
		  // get kms
		  GET_KMS();
		
		// The cuisine list is fetched only when a network is available. Otherwise the spinner gets
		// no adapter and spin_cusine_value stays empty.
		if (AppController.isNetworkConnected(CreateMyCafe.this)) {
			task = new GET_EXPECT().execute(Constants.HOST + "/cuisine-view-json");
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();
		}
		// Comes from the same user id key as userid and is sent as the cafeid parameter in
		// GET_CAFE_SETUP.
		cafeid = Constants.getIdUserKey(CreateMyCafe.this);
		
		btnCapturePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// capture picture
				captureImage();
			}
		});

	} // OnCreate
	
	
	/**
	 * The camera writes the full image straight to fileUri, and onActivityResult later reads it
	 * back under the same request code.
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// start the image capture Intent
		startActivityForResult(intent,
				CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * returning image file
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Android File Upload");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the folder can't be created no file can be placed, so null is returned to the
			// caller.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(TAG, "Oops! Failed create "
						+ "Android File Upload" + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// The name is IMG_ plus a yyyyMMdd_HHmmss stamp in the default locale, then .jpg, inside
		// the public Pictures folder. Any type other than MEDIA_TYPE_IMAGE yields null.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Keeping fileUri lets onActivityResult, after the activity is recreated, still find the
	 * captured file; with a null fileUri, launchUploadActivity would fail on getPath.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save file url in bundle as it will be null on screen orientation
		// changes
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Receiving activity result method will be called after closing the camera
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			// Only RESULT_OK leads to decoding the photo. A cancel and any other code show a short
			// toast and leave bitmap unchanged.
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				launchUploadActivity();

			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Decodes at inSampleSize 8, which divides width and height by 8. For example, a 4000x3000
	 * photo becomes about 500x375, one sixty-fourth of the pixels. This is used only as the
	 * preview and the photo-present marker; the upload reads the file itself.
	 */
	private void launchUploadActivity() {

		String filepath = fileUri.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		bitmap = BitmapFactory.decodeFile(filepath, options);
		btnCapturePicture.setImageBitmap(bitmap);

	}

	/**
	 * Used for both success and error text. The dialog can't be dismissed except with OK, and OK
	 * always opens AddmoredishesActivity with schedule createmycafe.
	 */
	private void showAlert(String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(result)
				.setTitle("Response from Servers")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								Intent intent = new Intent(
										CreateMyCafe.this,
										AddmoredishesActivity.class);
								intent.putExtra("schedule", "createmycafe");
								startActivity(intent);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	

	/**
	 * Binds every view field used elsewhere. cb1 and cb2 form the veg group; cb3 to cb6 and cb9
	 * form the offer group; cb7, cb8 and mhmedelcfe form the delivery group.
	 */
	private void initz() {
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		createmycafe = (TextView) findViewById(R.id.mycafesetting_wizard);
		addmoredishes = (TextView) findViewById(R.id.adddishes_wizard);
		orderreceived = (TextView) findViewById(R.id.orderrec_wizard);
		mcatchycafe = (EditText) findViewById(R.id.catchycafe);
		mcfewebaddr = (EditText) findViewById(R.id.cfewebaddr);
		mphone = (EditText) findViewById(R.id.phone);
		maddresscfe = (EditText) findViewById(R.id.addresscfe);
		mcountrycfe = (EditText) findViewById(R.id.countrycfe);
		mcitycfe = (EditText) findViewById(R.id.citycfe);
		mpincfe = (EditText) findViewById(R.id.pincfe);
		mdelicondcfe = (EditText) findViewById(R.id.delicondcfe);
		mabtcfe = (EditText) findViewById(R.id.abtcfe);
		mdeliverycost = (EditText) findViewById(R.id.deliverycost); 
		mdeliverycostmin_edittext = (EditText) findViewById(R.id.deliverycostmin_edittext);

		cb1 = (CheckBox) findViewById(R.id.vegcfe);
		cb2 = (CheckBox) findViewById(R.id.nonvegcfe);
		cb3 = (CheckBox) findViewById(R.id.homemadecfe);
		cb4 = (CheckBox) findViewById(R.id.picklecfe);
		cb5 = (CheckBox) findViewById(R.id.tiffincfe);
		cb6 = (CheckBox) findViewById(R.id.cateringcfe);
		cb7 = (CheckBox) findViewById(R.id.tkeawaycfe);
		cb8 = (CheckBox) findViewById(R.id.dinincfe);
		cb9 = (CheckBox) findViewById(R.id.exclusivehome);

		mhmedelcfe = (CheckBox) findViewById(R.id.hmedelcfe);
		mcusinecfe = (Spinner) findViewById(R.id.cusinecfe);

		within_km_spinner = (Spinner) findViewById(R.id.within_km_spinner);
		save = (Button) findViewById(R.id.savecfesett);
		next = (Button) findViewById(R.id.nextcfesett);
		find_in_map = (Button) findViewById(R.id.findinmap_button);
		home_made_delivery_option = (LinearLayout) findViewById(R.id.home_made_delivery_option);
	}

	/**
	 * Fetches a JSON array of objects, each with a cuisine string, and fills the cuisine spinner
	 * from it.
	 */
	private class GET_EXPECT extends AsyncTask<String, String, String> {

		ArrayList<String> expect;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			aws = new AllWebServiceReader();
			// A fresh list each run. If the reply is null, or parsing fails partway, the spinner
			// shows whatever entries were added before the failure, possibly none.
			expect = new ArrayList<String>();
			String jsonStr = aws.ReadService(params[0]);
			if (jsonStr != null) {
				try {

					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String pass_value = jsonObject.getString("cuisine");
						expect.add(pass_value);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The returned string is ignored; the data reaches onPostExecute through the expect
			// field.
			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// The adapter is built here because views may only be touched on the UI thread.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CreateMyCafe.this,
						android.R.layout.simple_spinner_item, expect);

				mcusinecfe.setAdapter(adapter);
				// Each selection, including the first item the spinner reports after the adapter
				// is set, stores the trimmed cuisine name sent as the expert parameter.
				mcusinecfe
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								spin_cusine_value = mcusinecfe
										.getSelectedItem().toString().trim();

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}
	
	

	@Override
	public void onBackPressed() {
		// Opens CategoryActivity before the default back handling finishes this screen.
		Intent intent = new Intent(CreateMyCafe.this,
				CategoryActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Reads every field, then checks them in a fixed order with an else-if chain, so only the
	 * first failing field is flagged. The delivery cost fields and the delivery condition are read
	 * but not checked. Submission starts only when all checks pass and a network is present.
	 */
	public void attemptLogin() {
		resetErrors();

		catchycafe = mcatchycafe.getText().toString().trim();
		cfewebaddr = mcfewebaddr.getText().toString().trim();
		phone = mphone.getText().toString().trim();
		addresscfe = maddresscfe.getText().toString().trim();
		countrycfe = mcountrycfe.getText().toString().trim();
		citycfe = mcitycfe.getText().toString().trim();
		pincfe = mpincfe.getText().toString().trim();
		
		abtcfe = mabtcfe.getText().toString().trim();
		
		deliverycost = mdeliverycost.getText().toString().trim();
		deliverycostmin_edittext = mdeliverycostmin_edittext.getText().toString().trim();
		delicondcfe = mdelicondcfe.getText().toString().trim();

		boolean cancel = false;

		View focusView = null;

		if (TextUtils.isEmpty(catchycafe)) {
			mcatchycafe.setError("This field is required.. ");
			focusView = mcatchycafe;
			cancel = true;
		} 
		  else if (TextUtils.isEmpty(cfewebaddr)) {
			mcfewebaddr.setError("This field is required..");
			focusView = mcfewebaddr;
			cancel = true;
		}  else if (TextUtils.isEmpty(phone)) {
			mphone.setError("This field is required.. ");
			focusView = mphone;
			cancel = true;
		}

		else if(phone.length()<10){
			mphone.setError("Mobile number contains 10 digits..");
			focusView = mphone;
			cancel = true;
		}
		
		else if (TextUtils.isEmpty(addresscfe)) {
			maddresscfe.setError("This field is required.. ");
			focusView = maddresscfe;
			cancel = true;
		}  else if (TextUtils.isEmpty(countrycfe)) {
			mcountrycfe.setError("This field is required.. ");
			focusView = mcountrycfe;
			cancel = true;
		}  else if (TextUtils.isEmpty(citycfe)) {
			mcitycfe.setError("This field is required.. ");
			focusView = mcitycfe;
			cancel = true;
		}   else if (TextUtils.isEmpty(pincfe)) {
			mpincfe.setError("This field is required.. ");
			focusView = mpincfe;
			cancel = true;
		}  else if (TextUtils.isEmpty(abtcfe)) {
			mabtcfe.setError("This field is required.. ");
			focusView = mabtcfe;
			cancel = true;
		}   else if (bitmap == null) {
			Toast.makeText(getApplicationContext(), "please choose photo",
					Toast.LENGTH_LONG).show();
			focusView = btnCapturePicture;
			cancel = true;
		}


		// Every failing branch sets focusView along with cancel, so focusView is non-null here.
		if (cancel ) {
			focusView.requestFocus();
		} else if (AppController.isNetworkConnected(CreateMyCafe.this)) {

			new GET_CAFE_SETUP().execute();

		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Reads the fields set by attemptLogin and the static checkbox strings set by the save
	 * handler, so it must start only after both have run.
	 */
	private class GET_CAFE_SETUP extends AsyncTask<String, String, String> {

		protected void onPreExecute() {

			// Kept in the shared progress field so that onPostExecute can dismiss it.
			progress = new ProgressDialog(CreateMyCafe.this);
			progress.setTitle("Please wait!");
			progress.setMessage("Images is Uploading..");
			progress.setCancelable(false);
			progress.show();

		}

		@Override
		protected String doInBackground(String... params1) {

			HttpClient httpclient;
			HttpPost httppost;
			
			String responseString = null;

			try {

				// Each value is URL-encoded as UTF-8 and appended to the query string. cfewebaddr
				// is sent as address and addresscfe as area, and landline is a fixed literal. The
				// three checkbox strings are non-null here because save reaches attemptLogin only
				// after all three getters reported checked and assigned them.
				String param = "cafeid="
						+ URLEncoder.encode(cafeid, "UTF-8") + "&cafename="
						+ URLEncoder.encode(catchycafe, "UTF-8") + "&address="
						+ URLEncoder.encode(cfewebaddr, "UTF-8") + "&area="
						+ URLEncoder.encode(addresscfe, "UTF-8") + "&city="
					    + URLEncoder.encode(citycfe, "UTF-8") + "&country="
						+ URLEncoder.encode(countrycfe, "UTF-8") + "&pincode="
						+ URLEncoder.encode(pincfe, "UTF-8") + "&mobileno="
						+ URLEncoder.encode(phone, "UTF-8") + "&landline="
						+ URLEncoder.encode("222", "UTF-8") + "&veg="
						+ URLEncoder.encode(checkbox1_values, "UTF-8")
						+ "&serviceoffer="
						+ URLEncoder.encode(checkbox2_values, "UTF-8")+ "&delivery="
						+ URLEncoder.encode(checkbox3_values, "UTF-8")+ "&deliverycost="
						+ URLEncoder.encode(deliverycost, "UTF-8") + "&deliverycostmin="
                        + URLEncoder.encode(deliverycostmin_edittext, "UTF-8") + "&deliverywithin="
                        + URLEncoder.encode(spin_km_values, "UTF-8")+ "&deliverycondition="
                        + URLEncoder.encode(delicondcfe, "UTF-8")+ "&expert="
                        + URLEncoder.encode(spin_cusine_value, "UTF-8")+ "&aboutus="
                        + URLEncoder.encode(abtcfe, "UTF-8");				
				
				
				// The full-size captured file is uploaded, not the downsampled preview bitmap.
				File sourceFile = new File(fileUri.getPath());

				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(Constants.HOST + "/mycafe-setup-json?" + param);
	              
            
				
				// The only multipart part is the image, named image; all text fields travel in the
				// URL instead.
				MultipartEntity mpEntity = new MultipartEntity();
				ContentBody cbFile = new FileBody(sourceFile);
				mpEntity.addPart("image", cbFile);

				

				httppost.setEntity(mpEntity);
				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only HTTP 200 counts as success. Any other code is reported with its number, for
				// example 500 gives Error occurred! Http Status Code: 500.
				if (statusCode == HttpStatus.SC_OK) {
					responseString = "Data Updated Successfully";
				} else {
					responseString = "Error occurred! Http Status Code: "
							+ statusCode;
				}

			} catch (ClientProtocolException e) {
				// Protocol and IO failures become a readable message for the dialog instead of
				// ending the task.
				responseString = "Error occurred! " + e.getMessage();
			} catch (IOException e) {
				responseString = "Error occurred! " + e.getMessage();
			}

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			// The progress dialog is closed before the result dialog opens, so the two never
			// overlap.
			if (progress.isShowing()) {
				progress.dismiss();
			}

			showAlert(result);

		}

	}

	/**
	 * Empty or null input returns false before the pattern runs.
	 */
	public boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& android.util.Patterns.EMAIL_ADDRESS.matcher(target)
						.matches();
	}

	/**
	 * Returns false when there is no active network. A connection still being set up counts as
	 * connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * Clears error marks from the last attempt, so only the field that fails this time shows an
	 * error.
	 */
	private void resetErrors() {
		mcatchycafe.setError(null);
		mcfewebaddr.setError(null);
		mphone.setError(null);
		maddresscfe.setError(null);
		mcountrycfe.setError(null);
		mcitycfe.setError(null);
		mpincfe.setError(null);
		if (mhmedelcfe.isChecked()) {
			mdeliverycost.setError(null);
			mcitycfe.setError(null);
			mpincfe.setError(null);
		}
		mabtcfe.setError(null);
	}

	/**
	 * Ticking the home delivery box shows the delivery cost section and recolors the label;
	 * unticking hides it and turns the label black. The other listeners only recolor their own
	 * box.
	 */
	private void home_delivery_option() {
		mhmedelcfe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button3,
							boolean pstate4) {
						if (pstate4) {
							mhmedelcfe.setTextColor(Color.parseColor("#EA7707"));
							home_made_delivery_option
									.setVisibility(View.VISIBLE);

						} else {
							home_made_delivery_option.setVisibility(View.GONE);

							mhmedelcfe.setTextColor(Color.BLACK);

						}
					}
				});

		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button,
					boolean pstate) {
				if (pstate) {

					cb1.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb1.setTextColor(Color.BLACK);

				}
			}
		});

		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button1,
					boolean pstate1) {
				if (pstate1) {

					cb2.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb2.setTextColor(Color.BLACK);

				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button2,
					boolean pstate2) {
				if (pstate2) {

					cb3.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb3.setTextColor(Color.BLACK);

				}
			}
		});

		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button3,
					boolean pstate3) {
				if (pstate3) {

					cb4.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb4.setTextColor(Color.BLACK);

				}
			}
		});

		cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button4,
					boolean pstate5) {
				if (pstate5) {

					cb5.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb5.setTextColor(Color.BLACK);

				}
			}
		});

		cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button5,
					boolean pstate6) {
				if (pstate6) {

					cb6.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb6.setTextColor(Color.BLACK);

				}
			}
		});
		cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button6,
					boolean pstate7) {
				if (pstate7) {

					cb7.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb7.setTextColor(Color.BLACK);

				}
			}
		});
		cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button7,
					boolean pstate8) {
				if (pstate8) {

					cb8.setTextColor(Color.parseColor("#EA7707"));

				} else {
					cb8.setTextColor(Color.BLACK);

				}
			}
		});
	}
	

	private void onclick_buttons() {
		find_in_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String addr = maddresscfe.getText().toString().trim();
				
				// Clears idMap and idMapLoc in the WHAT_COOKING preferences, then opens the map
				// screen with the address currently typed.
				sharedPref = getSharedPreferences("WHAT_COOKING",
	                    Context.MODE_PRIVATE);
	            SharedPreferences.Editor spe = sharedPref.edit();
	            spe.putString("idMap", "");
	            spe.putString("idMapLoc", "");
	            spe.commit();

				Intent b = new Intent(CreateMyCafe.this,
						MyActivity.class);
				b.putExtra("address", addr);
				startActivity(b);

			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three getters run before any check, so each group's static string is
				// refreshed before the veg, offer and delivery checks run in that order.
				String checked1 = get_checkbox_values();
				String checked2 = get_offer_cheched();
				String checked3 = get_delivery_cheched();
				if (checked1.equals("unchecked")) {
					Toast.makeText(getApplicationContext(), "Please select veg or non veg",
							Toast.LENGTH_LONG).show();
				} 
				else if (checked2.equals("unchecked")) {
					Toast.makeText(getApplicationContext(), "Please select any offer",
							Toast.LENGTH_LONG).show();
				} 
				else if (checked3.equals("unchecked")) {
					Toast.makeText(getApplicationContext(), "Please select any delivery option",
							Toast.LENGTH_LONG).show();
				} 
				else {
					attemptLogin();
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next and the add-dishes tab both open AddmoredishesActivity with schedule dummy,
				// while the save dialog passes createmycafe.
				Intent n = new Intent(CreateMyCafe.this,
						AddmoredishesActivity.class);
				n.putExtra("schedule", "dummy");
				startActivity(n);
			}
		});
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent n = new Intent(CreateMyCafe.this,
						BecomeaSeller.class);
				startActivity(n);
			}
		});

		addmoredishes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent n = new Intent(CreateMyCafe.this,
						AddmoredishesActivity.class);
				n.putExtra("schedule", "dummy");
				startActivity(n);
			}
		});
		
		orderreceived.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent n = new Intent(CreateMyCafe.this,
						OrderReceived.class);
				startActivity(n);
			}
		});
		
	
	}
	
	/**
	 * Returns unchecked and leaves checkbox1_values untouched when neither box is ticked.
	 * Otherwise it turns the ticked boxes blue and joins them; for example, both ticked gives
	 * veg,nonveg.
	 */
	public String get_checkbox_values() {
		String value = "unchecked";
		if (cb1.isChecked() || cb2.isChecked()) {
			List<String> paramList = new ArrayList<String>();
			StringBuilder result = new StringBuilder();
			paramList.clear();
			result.delete(0, result.length());
			if (cb1.isChecked()) {
				cb1.setTextColor(Color.BLUE);
				paramList.add("veg");
			}
			if (cb2.isChecked()) {
				cb2.setTextColor(Color.BLUE);
				paramList.add("nonveg");
			}

			for (String p : paramList) {
				if (result.length() > 0) {
					result.append(",");
				} 
				result.append(p);
			}
			checkbox1_values = result.toString().trim();
			value = "checked";
		}
		return value;
	}
	
	/**
	 * Codes follow the if order, not the order of clicks: cb7 is 1, cb8 is 2 and home delivery is
	 * 3. For example, cb8 with home delivery gives 2,3; with nothing ticked the result is
	 * unchecked and checkbox3_values is left as it was.
	 */
	protected String get_delivery_cheched() {
		String offer = "unchecked";
		if (cb7.isChecked() || cb8.isChecked() || mhmedelcfe.isChecked() ) {
			List<String> paramList2 = new ArrayList<String>();
			StringBuilder result2 = new StringBuilder();
			paramList2.clear();
			result2.delete(0, result2.length());
			
			if (cb7.isChecked()) {
				
				paramList2.add("1");
			}
			if (cb8.isChecked()) {
				paramList2.add("2");
			}

			if (mhmedelcfe.isChecked()) {
				paramList2.add("3");
			}
			
			
			for (String p : paramList2) {
				if (result2.length() > 0) {
					result2.append(",");
				} 
				result2.append(p);
			}
			
			
			checkbox3_values = result2.toString().trim();
			offer = "checked";
		}
		return offer;
	}
	/**
	 * Static, so the values are shared by all instances of this screen. They are written by the
	 * three getters and read when GET_CAFE_SETUP builds the request.
	 */
	static String checkbox1_values;
	static String checkbox2_values;
	static String checkbox3_values;
	
	/**
	 * Codes follow the if order: cb9 is 1, cb3 is 2, cb4 is 3, cb5 is 4 and cb6 is 5. For example,
	 * ticking cb6 and then cb3 still gives 2,5.
	 */
	protected String get_offer_cheched() {
		String offer = "unchecked";
		if (cb3.isChecked() || cb4.isChecked()
				|| cb5.isChecked() || cb6.isChecked() || cb9.isChecked()) {
			List<String> paramList1 = new ArrayList<String>();
			StringBuilder result1 = new StringBuilder();
			paramList1.clear();
			result1.delete(0, result1.length());
			if (cb9.isChecked()) {
				paramList1.add("1");
			}
			if (cb3.isChecked()) {
				paramList1.add("2");
			}
			if (cb4.isChecked()) {
				paramList1.add("3");
			}

			if (cb5.isChecked()) {
				paramList1.add("4");
			}

			if (cb6.isChecked()) {
				paramList1.add("5");
			}
			
			
			
			for (String p : paramList1) {
				if (result1.length() > 0) {
					result1.append(",");
				} 
				result1.append(p);
			}
			
			checkbox2_values = result1.toString().trim();
			offer = "checked";
		}
		return offer;
	}
	
	/**
	 * Uses the fixed kms labels, so unlike the cuisine spinner it works without a network.
	 */
	private void GET_KMS() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateMyCafe.this, android.R.layout.simple_spinner_item,kms);


		
		within_km_spinner.setAdapter(adapter);
		within_km_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// keep only the leading distance digits, e.g. "3 " or "10"
				spin_km_values = within_km_spinner.getSelectedItem().toString().substring(0,2);
				
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	
	/**
	 * Each entry becomes key=value followed by an ampersand, so the result ends with a trailing
	 * ampersand; for example, a single entry a mapped to x y gives a=x+y&. Entry order follows the
	 * map's iteration order. An unknown encoding name is rethrown as a RuntimeException.
	 */
	public String encodeParameters(Map<String, String> params, String paramsEncoding) {
		
        StringBuilder encodedParams = new StringBuilder();
		try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
	}
	
	
	  /**
	   * Decodes Base64 text into a bitmap and also stores it in the bitmap field. If decoding
	   * throws, it returns null and leaves the field unchanged; bytes that aren't an image give a
	   * null bitmap.
	   */
	  public Bitmap StringToBitMap(String encodedString){
	        try {
	            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
	            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	            return bitmap;
	        } catch(Exception e) {
	            return null;
	        }
	        
	    }
	  
	  /**
	   * Reads the first element of the availability reply. When its status is 1, the cafe details
	   * are copied into the string fields for onPostExecute to show.
	   */
	  private class CafeOwnerOrNot extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params2) {

				aws = new AllWebServiceReader();
				String jsonStr = aws.ReadService(params2[0]);

				if (jsonStr != null) {

					try {

						JSONArray Jarray = new JSONArray(jsonStr);

						JSONObject stickyjoson = Jarray.getJSONObject(0);
						// status is stored before the detail keys are read. If a later key is
						// missing, status stays 1 and the remaining values keep whatever they held
						// before.
						status = stickyjoson.getInt("status");
						if (stickyjoson.getInt("status") == 1) {
							mcatchycafe1 = stickyjoson.getString("cafename");
							mcfewebaddr1 = stickyjoson.getString("fulladdress");
							mphone1 = stickyjoson.getString("mobileno");
							maddresscfe1 = stickyjoson.getString("address");
							mcountrycfe1 = stickyjoson.getString("country");
							mcitycfe1 = stickyjoson.getString("city");
							mpincfe1 = stickyjoson.getString("pincode");

							mdelicondcfe1 = stickyjoson.getString("deliverycondition");
							mabtcfe1 = stickyjoson.getString("about");
							
							mdeliverycost1 = stickyjoson.getString("deliverycost");
							mdeliverycostmin_edittext1 = stickyjoson.getString("deliverycost_min");
							cafeLogoUrl = stickyjoson.getString("cafelogo");
							veg_or_nonveg = stickyjoson.getString("veg");

							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				return "";
			}

			@Override
			protected void onPostExecute(String result) {

				// Prefill happens only for an existing cafe; for any other status, the values set
				// in onCreate remain.
				if (status == 1) {
					mcatchycafe.setText(mcatchycafe1);
					mcfewebaddr.setText(mcfewebaddr1);
					mphone.setText(mphone1);
					// a place just confirmed in the map (MyActivity) stays in the address field
					if (!Constants.getMapTag(getApplicationContext()).equalsIgnoreCase("MAP"))
						maddresscfe.setText(maddresscfe1);
					mcountrycfe.setText(mcountrycfe1);
					mcitycfe.setText(mcitycfe1);
					mpincfe.setText(mpincfe1);
					mdelicondcfe.setText(mdelicondcfe1);
					mabtcfe.setText(mabtcfe1);
					mdeliverycost.setText(mdeliverycost1);
					mdeliverycostmin_edittext.setText(mdeliverycostmin_edittext1);
					
									
					}
				
				// The logo is requested through the Volley image loader whatever the status, using
				// whatever cafeLogoUrl holds at this point.
				ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            	btnCapturePicture.setImageUrl(cafeLogoUrl, imageLoader);
				StringToBitMap(cafeLogoUrl);
				
				
				
			}
		}
}
