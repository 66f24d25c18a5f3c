/*
 * Shows the signed-in user's saved profile and carries the cart on to the order confirmation
 * screen. onCreate first copies the cart extras (category values, dishes, prices, date, time and
 * total) from the launching intent. It then starts GetUserDetails, which fetches the profile on a
 * background thread into shared string fields and copies them into the form in onPostExecute. The
 * proceed button forwards the cart extras together with the name, address, city, zipcode and
 * mobile currently on screen to PlaceConfirmOrder. attemptLogin and its helpers check the form
 * fields in a fixed order and mark the first failing one.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.EmailValidator;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetails extends Activity {

    ImageView newuser, existinguser, rel_back;

    private Button btn_signUp;
    ScrollView content1, content2;
    private TextView euFullName;
    private TextView euEmailAddrss;
    private TextView eucountry, eucity, euzipcode, eumobile;
    private EditText euaddress;
    public ProgressDialog pDialog;
    private Button btn_proceed;
    CafeDishValues m=new CafeDishValues();
    AllWebServiceReader servicecall=new AllWebServiceReader();
    /**
     * GetUserDetails.doInBackground writes the profile fields and onPostExecute reads them. They
     * stay null when the server sends nothing or no SUCCESS entry.
     */
    String url,idUser,fullname,email,country1,city1,phoneno,pincode,address1,responce_message;
    /**
     * These empty lists are replaced by whatever getIntentValues reads, which may be null if an
     * extra is missing.
     */
    ArrayList<Integer> catValues=new ArrayList<Integer>();
    ArrayList<String> dishes=new ArrayList<String>();
    ArrayList<String> prices=new ArrayList<String>();
    String date,time,total_value;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personaldet);


        // Allows every operation on the main thread from API levels above Gingerbread, so the
        // thread policy does not reject calls made there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        rel_back=(ImageView)findViewById(R.id.rel_back);
        content2=(ScrollView)findViewById(R.id.formexist);

        euFullName=(TextView)findViewById(R.id.edu_fname1);
        euEmailAddrss=(TextView)findViewById(R.id.edu_email1);
        eucountry=(TextView)findViewById(R.id.po_country1);
        eucity=(TextView)findViewById(R.id.po_city1);
        euaddress=(EditText)findViewById(R.id.po_address1);
        euzipcode=(TextView)findViewById(R.id.po_zipcode1);
        eumobile=(TextView)findViewById(R.id.edu_mobile1);

        // Must run before the proceed button can be pressed, because its click handler forwards
        // these lists and strings.
        getIntentValues();
        idUser= Constants.getIdUserKey(getApplicationContext());

        // The user id from Constants is passed as a query parameter, so the server returns only
        // that user's details.
        url = Constants.HOST + "/personal-detail-json?userid="+idUser;
        new GetUserDetails().execute(url);

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_proceed=(Button)findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys must match the ones PlaceConfirmOrder.getintentvalues reads. The
                // contact values come from the views at click time, so an edited address in the
                // EditText is what gets sent.
                Intent in=new Intent(PersonalDetails.this,PlaceConfirmOrder.class);
                in.putIntegerArrayListExtra("catValues", catValues);
                in.putStringArrayListExtra("dishes", dishes);
                in.putStringArrayListExtra("prices", prices);
                in.putExtra("date", date);
                in.putExtra("time",time);
                in.putExtra("name",euFullName.getText().toString());
                in.putExtra("address",euaddress.getText().toString());
                in.putExtra("city",eucity.getText().toString());
                in.putExtra("pincode",euzipcode.getText().toString());
                in.putExtra("mobile",eumobile.getText().toString());
                in.putExtra("TotalValue", total_value);
                startActivity(in);
            }
        });
    }

    /**
     * Assumes the launching intent carries extras. An absent key yields null for that field.
     */
    private void getIntentValues() {
        catValues=getIntent().getExtras().getIntegerArrayList("catValues");
        dishes=getIntent().getExtras().getStringArrayList("dishes");
        prices=getIntent().getExtras().getStringArrayList("prices");
        date=getIntent().getExtras().getString("date");
        time=getIntent().getExtras().getString("time");
        total_value= getIntent().getExtras().getString("TotalValue");
    }

    /**
     * The server response is handed to onPostExecute through the outer class fields, not through
     * the returned string.
     */
    public class GetUserDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows an indeterminate "Please Wait.." dialog that onPostExecute dismisses when the
            // fetch ends.
            pDialog = ProgressDialog.show(PersonalDetails.this, "",
                    "Please Wait.. ", true);

        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("favourite_url" + params[0]);
            String responce = servicecall.ReadService(params[0]);
            System.out.println("favourite_url_responce" + responce);
            // A body that is the literal text "null", or is empty, ends the task early and leaves
            // every profile field unset.
            if (responce.equalsIgnoreCase("null")
                    || responce.isEmpty())

                return "";
            else {
                try {
                    // Expects a JSON array of objects, each with a status. Each SUCCESS object
                    // overwrites the fields, so the last one wins. Any other status stores its
                    // message instead.
                    JSONArray Jarray = new JSONArray(responce);
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject obj = Jarray.getJSONObject(i);
                        if (obj.getString("status").equals("SUCCESS")) {
                            fullname=obj.getString("fullname");
                            email=obj.getString("email");
                            country1=obj.getString("country");
                            city1=obj.getString("city");
                            phoneno=obj.getString("phoneno");
                            pincode=obj.getString("pincode");
                            address1=obj.getString("address");
                        } else {
                            responce_message = obj.getString("message");
                        }

                    }
                } catch (JSONException e) {
                    // A parse error stops the loop, so fields already read keep their values and
                    // the rest stay null.
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // Runs on the UI thread, which is why the views are set here and not in
            // doInBackground.
            euFullName.setText(fullname);
            euEmailAddrss.setText(email);
            eucountry.setText(country1);
            eucity.setText(city1);
            euaddress.setText(address1);
            euzipcode.setText(pincode);
            eumobile.setText(phoneno);
        }
    }






    /**
     * Checks fields in this order: name, email, mobile, address, country, city, zipcode, then
     * network. Only the first failure is reported. For example, a filled name with email "abc"
     * marks only the email view. A missing network shows a toast but leaves errorMessageId at -1,
     * so no field is marked.
     */
    public void attemptLogin()

    {

        String fname = euFullName.getText().toString().trim();
        String email=euEmailAddrss.getText().toString().trim();
        String address1 = euaddress.getText().toString().trim();
        String zincode1 = euzipcode.getText().toString().trim();
        String country1=eucountry.getText().toString().trim();
        String city1=eucity.getText().toString().trim();
        String mobile1=eumobile.getText().toString().trim();

        TextView focusView = null;
        int errorMessageId = -1;

        // Clears marks from an earlier attempt so only the current failure shows.
        resetErrors();

        if ( TextUtils.isEmpty(fname) ) {
            errorMessageId = R.string.error_field_required_name;
            focusView = euFullName;
        } else
            if ( !isEmailValid(email)) {
                errorMessageId = R.string.activity_login_error_invalid_email;
                focusView = euEmailAddrss;
            }else if (TextUtils.isEmpty(mobile1))
            {
                errorMessageId = R.string.error_field_required;
                focusView = eumobile;
            }else if (TextUtils.isEmpty(address1))
            {
                errorMessageId = R.string.error_field_required;
                focusView = euaddress;
            }else if (TextUtils.isEmpty(country1))
            {
                errorMessageId = R.string.error_field_required;
                focusView = eucountry;
            }else if (TextUtils.isEmpty(city1))
            {
                errorMessageId = R.string.error_field_required;
                focusView = eucity;
            }else if (TextUtils.isEmpty(zincode1))
            {
                errorMessageId = R.string.error_field_required;
                focusView = euzipcode;
            }else if (!AppController.isNetworkConnected(PersonalDetails.this)) {
                Toast.makeText(PersonalDetails.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }

        if ( errorMessageId != -1 )
            setErrorMessage(focusView,errorMessageId);
    }

    /**
     * Returns false when there is no active network (null NetworkInfo). Otherwise returns true
     * while that network is connected or still connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Delegates to EmailValidator, so the accepted address format is defined there.
     */
    private boolean isEmailValid(String emailAddress)
    {
        return EmailValidator.isValidEmail(emailAddress);
    }

    /**
     * Puts the error message on the field and moves focus to it, so the user lands on the field to
     * correct.
     */
    private void setErrorMessage(TextView textView, int textId) {
        textView.setError(getString(textId));
        textView.requestFocus();
    }

    private void resetErrors() {
        euFullName.setError(null);
        euEmailAddrss.setError(null);
        euaddress.setError(null);
        eucountry.setError(null);
        eucity.setError(null);
        euzipcode.setError(null);
        eumobile.setError(null);
    }
}
