/*
 * Runs a form screen where a visitor enters name, email, phone, address and message, picks a
 * country, city and enquiry type, and posts it all to the server. onCreate binds the views, wires
 * the click handlers and starts getCountry. getCountry fills the country spinner, and each country
 * choice starts getCity for that country's cities. The chosen country and city text is kept in
 * spin_country_value and spin_city_value. attemptLogin validates the fields, builds a URL-encoded
 * form body from them and hands it to submit_responce, which posts it and reports the server's
 * message.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.utility.EmailValidator;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tell us Your Exact Requirement
 */
public class BecomeaSeller extends Activity {

    /**
     * Created in getCountry.onPreExecute and dismissed in its onPostExecute; getCity and
     * submit_responce show no progress dialog.
     */
    private ProgressDialog progress;
    // Spinner
    Spinner spn_country;
    /**
     * Filled by getCity each time a country is chosen; its selection sets spin_city_value.
     */
    Spinner spn_city;
    /**
     * Lists enquiry_natures; its selection listener stores nothing, so the chosen entry is not
     * read back anywhere in this class.
     */
    Spinner spnr;
    // Button
    Button btn_submit;
    Button createcfe;
    /**
     * Opens CategoryActivity without calling finish, so this screen stays on the back stack.
     */
    Button btn_cancel;
    /* Image View  */
    ImageView back;
    ImageView mailus;
    ImageView callus;
    // Edit Text
    EditText lc_name_username, et_email_editText2,
            et_phone_number_editText3, et_message_editText5, editText_address;
    // Country
    String spin_country_value = "";
    /**
     * Holds whichever AsyncTask was started last; each new task overwrites it, and no code reads
     * it back to cancel one.
     */
    AsyncTask<String, String, String> task;
    /**
     * Replaced with a new reader inside every doInBackground, so tasks running at the same time
     * share this one field.
     */
    AllWebServiceReader aws;
    /**
     * position1 and position2 track the country and city spinner indexes. position3 starts at 2
     * and is sent as natureofenquiry; nothing in this class reassigns it.
     */
    int position1, position2,position3=2;
    // City Value
    String spin_city_value = "", phone_number, address, email,
            spin_enquiry_value, responce_message, key, username, password;
    // array
    String[] enquiry_natures = {"Looking for Home Cooked Food",
            "Want to Become a Seller"};

    /**
     * Recipient placed in EXTRA_EMAIL when the mail icon is tapped.
     */
    String vendoremail = "support@food-service.example";

    /**
     * The order of steps matters here: requestWindowFeature must come before setContentView,
     * findViewById only works after the layout is set, and initz must run before onclick_button or
     * the listeners would be attached to null views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide keyboard initially
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // layout of Login
        setContentView(R.layout.cat_becomeaseller);
        // Initialize all object
        initz();
        // On Click of Button
        onclick_button();
        // get Country
        task = new getCountry().execute(Constants.HOST + "/country-json");
        // Fills the enquiry spinner from a local array, so it is ready even while the country
        // request is still loading.
        nature_of_enquiry();
    }

    /**
     * Behavior of Cancel Button
     */
    private void nextIntent_cancel_button_onclick() {

        Intent intent = new Intent(this, CategoryActivity.class);

        startActivity(intent);
    }

    /**
     * Request Web Service
     */
    public void attemptLogin() {

        // Get Value of Edit View
        String username = lc_name_username.getText().toString().trim();
        // The fields are read once per tap, and these locals shadow the same-named fields, so the
        // fields keep their old values.
        String email = et_email_editText2.getText().toString().trim();
        String phone_number = et_phone_number_editText3.getText().toString().trim();
        String address = editText_address.getText().toString().trim();
        String message = et_message_editText5.getText().toString().trim();

        // Pattern class
        Pattern ps = Pattern.compile("^[a-zA-Z ]+$");

        // The pattern allows only ASCII letters and spaces, and at least one of them. "Anna Lee"
        // passes, while "Anna1" or an empty name fails and stops the chain here.
        Matcher ms = ps.matcher(username);

        boolean bs = ms.matches();
        // Only the first failing check in the else-if chain gets an error and the focus. A bad
        // name hides any problems in the email or phone fields until the name is fixed.
        TextView focusView = null;

        // Reset errors
        resetErrors();

        if (!bs) {
            focusView = lc_name_username;
            setErrorMessage(focusView, R.string.error_field_required_name);

        } else if (!isEmailValid(email)) {

            focusView = et_email_editText2;
            setErrorMessage(focusView,
                    R.string.activity_login_error_invalid_email);
        } else if (phone_number.isEmpty()) {
            focusView = et_phone_number_editText3;
            setErrorMessage(focusView, R.string.error_field_required);
        } else if (phone_number.length() < 10) {
            focusView = et_phone_number_editText3;
            setErrorMessage(focusView, R.string.mobile_field_required);
        }
        else if (address.isEmpty()) {
            focusView = editText_address;
            setErrorMessage(focusView, R.string.error_field_required);
        } else if (message.isEmpty()) {

            focusView = et_message_editText5;
            setErrorMessage(focusView, R.string.error_field_required);

        } else if (!AppController.isNetworkConnected(BecomeaSeller.this)) {
            // All fields passed but there is no connection. A toast is shown instead of an inline
            // error, and nothing is sent.
            Toast.makeText(BecomeaSeller.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        } else {
            try {
                // get User ID Key
                key = Constants.getIdUserKey(BecomeaSeller.this);
                // get Password key
                password = Constants.getIdPasswordKey(BecomeaSeller.this);

                // Each value is form-encoded with URLEncoder, which turns a space into "+", so
                // "Anna Lee" is sent as yourname=Anna+Lee. The country and city stay "" until
                // their spinners report a selection, which gives an empty value.
                final String params =

                        "userid=" + URLEncoder.encode(key, "UTF-8")
                                + "&yourname="
                                + URLEncoder.encode(username, "UTF-8")
                                + "&email="
                                + URLEncoder.encode(email, "UTF-8")
                                + "&phone="
                                + URLEncoder.encode(phone_number, "UTF-8")
                                + "&message="
                                + URLEncoder.encode(message, "UTF-8")
                                + "&country="
                                + URLEncoder.encode(spin_country_value, "UTF-8")
                                + "&city="
                                + URLEncoder.encode(spin_city_value, "UTF-8")
                                + "&password="
                                + URLEncoder.encode(password, "UTF-8")
                                + "&natureofenquiry="
                                + position3
                                + "&address="
                                + URLEncoder.encode(address, "UTF-8");

                // Submmit Data

                task = new submit_responce().execute(Constants.HOST + "/tell-us-requirement-json", params);

            } catch (UnsupportedEncodingException e) {
                // The failure is only logged: no request is sent and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Check Network is available or not
     * @param context - activity name
     * @return true if connection found otherwise false
     */
    public static boolean isNetworkConnected(Context context) {
        // A network that is still connecting counts as connected. The method returns false when
        // there is no active network at all.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Check Email Address is valid or not
     * @param emailAddress - user enter email address
     * @return true if email address valid otherwise false
     */
    private boolean isEmailValid(String emailAddress) {

        return EmailValidator.isValidEmail(emailAddress);

    }

    // Change Error Message
    private void setErrorMessage(TextView textView, int error) {

        // Shows the message as the field's error marker. requestFocus then moves the cursor there,
        // so the user lands on the field that failed.
        textView.setError(getString(error));
        textView.requestFocus();
    }

    // Reset Error Message
    private void resetErrors() {

        // Reset errors.
        lc_name_username.setError(null);
        // This runs before every validation pass, so a marker left from an earlier failed submit
        // is cleared once that field becomes valid.
        et_email_editText2.setError(null);
        et_phone_number_editText3.setError(null);
        et_message_editText5.setError(null);
        editText_address.setError(null);
    }

    /**
     * Must run after setContentView. Each id has to exist in cat_becomeaseller, or the field stays
     * null and the later listener setup throws.
     */
    private void initz() {
        // Spinner
        spn_country = (Spinner) findViewById(R.id.spin_country);
        spn_city = (Spinner) findViewById(R.id.spin_city);
        spnr = (Spinner) findViewById(R.id.spinner1);

        // Image View
        back = (ImageView) findViewById(R.id.back_become);
        mailus = (ImageView) findViewById(R.id.mailusfree);
        callus = (ImageView) findViewById(R.id.callusfree);

        // Button
        btn_submit = (Button) findViewById(R.id.bas_submit);
        btn_cancel = (Button) findViewById(R.id.bas_cancel);
        createcfe = (Button) findViewById(R.id.tur_submit);

        // Edit Text
        lc_name_username = (EditText) findViewById(R.id.lc_name);
        et_email_editText2 = (EditText) findViewById(R.id.editText2);
        et_phone_number_editText3 = (EditText) findViewById(R.id.editText3);
        et_message_editText5 = (EditText) findViewById(R.id.editText5);
        editText_address = (EditText) findViewById(R.id.editText_address);
    }

    private void onclick_button() {

        mailus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser lets the user pick any app that handles ACTION_SEND, rather than
                // going straight to a default one.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // Plain format text
                emailIntent.setType("plain/text");

                // explicit email address fill here
                String email = vendoremail;
                // String to which we are going to send
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                // Subject
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Tell Us Your Requirments");
                // start activity
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }

        });

        callus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call at once instead of opening the dialer, and it needs
                // the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:05550100200"));
                startActivity(callIntent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Like the cancel button, this opens CategoryActivity and leaves this screen on
                // the back stack.
                Intent intentStudy = new Intent(BecomeaSeller.this,
                        CategoryActivity.class);
                startActivity(intentStudy);

            }
        });

        // The only way a submission starts: attemptLogin validates first and sends only if every
        // check passes.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                attemptLogin();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                nextIntent_cancel_button_onclick();

            }
        });
        createcfe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentStudy = new Intent(BecomeaSeller.this,
                        CreateMyCafe.class);
                startActivity(intentStudy);
            }
        });
    }

    /**
     * The adapter wraps the fixed enquiry_natures array, so the spinner always holds exactly those
     * two entries.
     */
    private void nature_of_enquiry() {
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, enquiry_natures);
        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spnr.setAdapter(dataAdapter);
        spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

            }
        });
    }

    /**
     * Clear all input fields
     */
    private void getclear_editText() {

        // Called only after a non-empty server message. The spinners keep their selections.
        lc_name_username.setText("");
        et_email_editText2.setText("");
        et_phone_number_editText3.setText("");
        et_message_editText5.setText("");
        editText_address.setText("");

    }

    /**
     * Called this method when user press Back Button
     */
    public void onBackPressed() {
        // finish closes this screen, and super.onBackPressed then runs the normal back handling.
        this.finish();
        super.onBackPressed();
    }

    /**
     * Get Country JSON from Web API
     */
    private class getCountry extends AsyncTask<String, String, String> {

        /**
         * Filled on the background thread in doInBackground and only read on the UI thread in
         * onPostExecute, after the background work has ended.
         */
        ArrayList<String> country;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // progress bar
            progress = new ProgressDialog(BecomeaSeller.this);
            progress.setTitle("Please wait!");
            progress.setMessage("Loading..");
            // Not cancelable, so the user cannot dismiss the dialog while countries load; it
            // closes only in onPostExecute.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Web service reader
            aws = new AllWebServiceReader();

            // Object of ArrayList
            country = new ArrayList<String>();

            // A null response skips parsing and leaves the list empty, so the country spinner
            // shows no entries.
            String readJsonStr = aws.ReadService(params[0]);

            if (readJsonStr != null) {

                try {
                    // The body must be a JSON array of objects, each with a "country" string.
                    JSONArray jsonArray = new JSONArray(readJsonStr);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject countryObject = jsonArray.getJSONObject(i);

                        // getString throws if an object lacks "country". The loop then stops, and
                        // only the countries parsed so far are kept.
                        String country_jason = countryObject.getString("country");

                        country.add(country_jason);
                    }
                } catch (JSONException e) {
                    // Json Exception
                    e.printStackTrace();
                }
            }
            // The result string is ignored; the data travels to the UI through the country list.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the adapter is built, so the dialog closes even if the adapter code
            // below throws.
            if (progress.isShowing()) {

                progress.dismiss();
            }
            // Exception Handling
            try {
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                        BecomeaSeller.this,
                        android.R.layout.simple_spinner_item, country);
                // Drop down layout style
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Set value in Drop Down from Array List
                spn_country.setAdapter(adapter1);

                // Implement Listener
                spn_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                    // A spinner reports its starting selection to this listener, so the first
                    // country's cities load with no tap. Every later choice starts a new getCity
                    // request.
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int pos, long arg3) {

                        position1 = spn_country.getSelectedItemPosition();

                        // Stores the shown text; attemptLogin sends this as the country value.
                        spin_country_value = spn_country.getSelectedItem().toString();

                        // Intent URL
                        String url = Constants.HOST + "/country-city-json?country=" +

                                Uri.encode(country.get(position1));

                        // Load the cities of the selected country
                        task = new getCity().execute(url);
                    }
                });

            } catch (Exception e) {
                // Any failure is only logged, which leaves the country spinner without an adapter
                // or listener.
                e.printStackTrace();
            }
        }
    }

    /**
     * Get City JSON from Web API
     */
    private class getCity extends AsyncTask<String, String, String> {

        ArrayList<String> city;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // Web service reader
            aws = new AllWebServiceReader();

            // Object of ArrayList
            city = new ArrayList<String>();

            // Same flow as getCountry, but it reads "city" from each object. A null response or a
            // parse failure leaves the list empty or partial.
            String readJsonStr = aws.ReadService(params[0]);

            if (readJsonStr != null) {

                try {
                    JSONArray jsonArray = new JSONArray(readJsonStr);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject cityObject = jsonArray.getJSONObject(i);

                        String city_jason = cityObject.getString("city");

                        // Add in City ArrayList
                        city.add(city_jason);
                    }
                } catch (JSONException e) {
                    // Json Exception
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // Exception Handling
            try {

                // Replaces the city adapter each time, so the cities of a previous country never
                // stay in the list.
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                        BecomeaSeller.this,
                        android.R.layout.simple_spinner_item, city);
                // Drop down layout style
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set value in Drop Down from Array List
                spn_city.setAdapter(adapter2);

                // Implement Listener
                spn_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int pos, long arg3) {

                        position2 = spn_city.getSelectedItemPosition();
                        // Updated only when a city is selected. Until the new list reports a
                        // selection, spin_city_value still holds the city chosen under the
                        // previous country.
                        spin_city_value = spn_city.getSelectedItem().toString();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Submit Data from Button Click Using Web Service
     */
    private class submit_responce extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // Cleared before each request, so onPostExecute never shows a message left over from
            // an earlier submit.
            responce_message = null;
            // Web service reader
            aws = new AllWebServiceReader();

            // The two-argument call passes the form body built in attemptLogin along with the URL.
            String readJsonStr = aws.ReadService(params[0], params[1]);

            if (readJsonStr != null) {

                try {
                    // Json array
                    JSONArray jsonArray = new JSONArray(readJsonStr);

                    // Each entry overwrites the last, so only the final entry's "Message" is kept.
                    // With entries "a" and "b", responce_message ends as "b".
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject stickyjoson = jsonArray.getJSONObject(i);

                        responce_message = stickyjoson.getString("Message");
                    }

                    // Any non-empty message counts as success and opens CategoryActivity. An empty
                    // or missing message leaves the user on the form.
                    if (responce_message != null && !responce_message.isEmpty()) {
                        Intent intent = new Intent(BecomeaSeller.this,
                                CategoryActivity.class);

                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // Json Exception
                    e.printStackTrace();
                }
            }
            // The return value is ignored; onPostExecute reads responce_message instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty message, from no response, bad JSON or a blank "Message", shows
            // error_server_problem. Otherwise the server's own text is shown.
            Toast.makeText(getApplicationContext(), responce_message == null || responce_message.isEmpty()
                    ? getString(R.string.error_server_problem) : responce_message, Toast.LENGTH_LONG).show();
            // Uses the same success test as doInBackground, so the fields are cleared only when
            // CategoryActivity was also started.
            if (responce_message != null && !responce_message.isEmpty())
                getclear_editText();
        }
    }
}
