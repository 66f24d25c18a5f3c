/*
 * Lets a cook add a dish with a photo, category, cuisine, offer, currency, add-ons and tags and
 * upload it, or set the serving plan of an existing dish when started in schedule mode. onCreate
 * reads the "schedule" extra to pick the layout, then starts background tasks that fill the
 * dropdown lists, the list of existing dishes and the hot-deal list. Spinner, checkbox and dialog
 * listeners copy the user's choices into string and int fields, and the submit handlers later read
 * those fields to build the request URLs. The camera flow stores fileUri, which the preview, the
 * saved instance state and the multipart upload all share, so a photo must be taken before a dish
 * can be sent. The upload, dropdown and schedule tasks all store their dialog in the single
 * progress field.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.Addmoredishes_getall_adapter;
import com.tellazo.watscooking.adapter.AddonAdapter;
import com.tellazo.watscooking.gettersetter.Addmoredishes_Get_ListView;
import com.tellazo.watscooking.gettersetter.Addmoredishes_model;
import com.tellazo.watscooking.gettersetter.Addon_addmore_dish;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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

/* Activity for adding dishes to the cafe and scheduling them. */

public class AddmoredishesActivity extends Activity
{

    /**
     * Log tag used by the static getOutputMediaFile when the picture directory cannot be created.
     */
    private static final String TAG = AddmoredishesActivity.class
            .getSimpleName();
    ListView list_adddish, create_My_cafe_list_all_listview;
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so the camera result is
     * told apart from any other result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * getOutputMediaFile builds a file only for this type; for any other type it returns null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    AddonAdapter addonAdapter;
    /**
     * Static, so every instance of the activity shares it; Getallexistingdishes_listview resets it
     * to null before each load, fills it from a FAILURE row and shows it when no dishes were
     * loaded.
     */
    private static String mresponce_message_from_server = null;
    int passvalue_selectday;
    TextView createmycafe, addmoredishes, orderreceived;
    /**
     * pass_value is the selected category's pass value sent as dishtype; available_checked and
     * available_checked1 hold the comma-joined meal-time and weekday codes; sch and dishid come
     * from the launching intent.
     */
    String pass_value = "", available_checked, available_checked1, maddon_tag_edittext, dishid, sch, noof, anytimeleadhrs,
            prebookleadhrs;
    Spinner spinner_dish_category, spinner_cusine, spinner_festival_special, spinner_currency, spinner_addon,
            spinner_prebookorder, spinner_anytimelead, spinner_planneddate, spin_hours1;
    private Bitmap bitmap;
    Uri imageUri;
    /**
     * Written by captureImage and restored from saved state; launchUploadActivity decodes the
     * preview from it and GET_ADD_DISH uploads the full file from it.
     */
    private Uri fileUri; // file url to store image
    ImageView uploadcfe1, back, closeadmore;
    /**
     * This list and the four below are filled by GET_RESPONSE on a background thread and bound to
     * spinners or the tag dialog only after that task finishes.
     */
    ArrayList<String> cuisineval = new ArrayList<String>();
    ArrayList<String> festival_offer_value = new ArrayList<String>();
    ArrayList<String> Currency_alue = new ArrayList<String>();
    ArrayList<String> tag_value = new ArrayList<String>();
    ArrayList<String> extra_addon_quantity1 = new ArrayList<String>();
    ArrayList<HashMap<String, String>> addmorelist;
    /**
     * GET_RESPONSE, getHotDeal and GET_RESPONSE_SCHEDULE each store a new reader here;
     * Getallexistingdishes_listview reads the instance last stored here and does not create its
     * own.
     */
    AllWebServiceReader aws;
    /**
     * The spinner-backed fields start as empty strings and are replaced by the spinner listeners;
     * the m-prefixed fields are captured from the form in attemptLogin.
     */
    String checkbox1_values, mdishname, mpricemycfe, mservecafe, mquancfe, mdescripcfe, cuisine = "", festival_offer = "",
            currency = "", addon_extra = "", idUSER;
    EditText dshnmemycafe, pricemycfe, servecafe, quancfe, descripcfe, addon_edittext, addon_price_edittext,
            addon_tag_edittext, nofportionmax, nofportionmin, noofportionsplanned;
    ScrollView scroll, scroll1;
    Button addmore, exit, addon_button, addon_cancel_button, add_more_dish_submit, submitsch, schedule_submit,
            addon_parant_button;
    RelativeLayout scheduletxtcal;
    ImageView closecfepop;
    TextView selectdate;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int plandateint;
    private int available_time;
    private int prebooklead;
    String[] stringArray;
    /* Add on dish list value */
    static String result = "";
    /**
     * Grows with every add-on confirmed through addon_button and is sent in full by GET_ADD_DISH
     * as repeated addon parameters.
     */
    ArrayList<Addon_addmore_dish> clist = new ArrayList<Addon_addmore_dish>();
    String selecteddate, maddon_edittext, addon_values, addon_prive_values, maddon_price_edittext, plandate,
            noofportionsmax, noofportionsmin;
    int selectedId;
    String selecthour, spin_hours;
    RadioButton anytimeorder, todaymenu;
    /* RadioGroup */
    RadioGroup schedule;
    // Linear Layout
    LinearLayout addon_linear_layout, add_more_dish_linear_layout1, schedule_linear_layout, todaymenulinear,
            anytimeorderlinear;
    // CheckBox
    CheckBox vegmycafe, nonvegmycafe, lunchtime, dinnertime, dailyfreshtime, otherstime;
    CheckBox bulkpartyorders, hungerfreeindia;
    CheckBox allowprebooking, monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    /**
     * Sent as the plan parameter: 2 when the today's-menu radio button is chosen, 1 otherwise, as
     * set by schedule_activity.
     */
    int passvalue_plan = 1;
    /**
     * Kept as a field so anonymous listeners can hand the activity to AddonAdapter.
     */
    final Context context = this;
    /**
     * Filled by Getallexistingdishes_listview and emptied by refreshAdapter before each reload, so
     * rows are never listed twice.
     */
    private List<Addmoredishes_Get_ListView> addmoredishies = new ArrayList<Addmoredishes_Get_ListView>();
    Addmoredishes_getall_adapter adapter;
    /**
     * One dialog field shared by GET_ADD_DISH, GET_RESPONSE and GET_RESPONSE_SCHEDULE; each
     * onPreExecute replaces it, so onPostExecute dismisses whichever dialog was created last.
     */
    private ProgressDialog progress;
    private ProgressDialog pDialog;
    /**
     * bulkparty is 1 or 0 from the bulk-order box; anytimelead is the lead time in hours parsed
     * from spin_hours1.
     */
    private int bulkparty, anytimelead, noofportions;
    String hotdeal1, hungerfree;
    String message, status;
    ArrayList<String> hotdeal;
    Spinner spinner_hotdeal;
    /**
     * Position of the chosen hot deal, sent as the hotdeal parameter; it stays 0 until the
     * hot-deal spinner reports a selection.
     */
    private int hotdeal_position;
    /**
     * onCreate stores the dropdown task here and then overwrites it with the hot-deal task.
     */
    AsyncTask<String, String, String> task;

    /**
     * Kept in the same order as the category spinner items, so a spinner position indexes straight
     * into this list.
     */
    private ArrayList<Addmoredishes_model> categoryList = new ArrayList<Addmoredishes_model>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.adddishes);
        // Views must be bound before button_onclick and checkedvalues attach listeners to them.
        init();
        button_onclick();
        checkedvalues();
        // Removing the key listener stops typing in the tag field, so its text comes only from the
        // tag dialog.
        addon_tag_edittext.setKeyListener(null);

        idUSER = Constants.getIdUserKey(this);
        Intent intent = getIntent();
        // The value "schedule" selects scheduling of dishid; GET_RESPONSE_SCHEDULE relaunches with
        // an empty string, which selects the normal add-and-list mode.
        sch = intent.getStringExtra("schedule");
        dishid = intent.getStringExtra("dishid");
        // The pattern has no regex metacharacters, so matches succeeds only when sch is exactly
        // "schedule"; closeadmore later compares it ignoring case.
        if (sch.matches("schedule"))
        {
            create_My_cafe_list_all_listview.setVisibility(View.GONE);
            addmore.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
            closeadmore.setVisibility(View.VISIBLE);
            schedule_linear_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            create_My_cafe_list_all_listview.setVisibility(View.VISIBLE);
            addmore.setVisibility(View.VISIBLE);
            exit.setVisibility(View.VISIBLE);
            // Both loads start only when a network is reported; otherwise the dropdowns and the
            // dish list stay empty and only the toast appears.
            if (AppController.isNetworkConnected(AddmoredishesActivity.this))
            {
                task = new GET_RESPONSE().execute(Constants.HOST + "/cafe-creation-dropdown-json");
                new Getallexistingdishes_listview()
                        .execute(Constants.HOST + "/my-cafe-manage-json?userid=" + idUSER);
            }
            else
            {
                Toast.makeText(AddmoredishesActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }
        // The radio-group and lead-hours setup run in both modes, because the schedule panel uses
        // them.
        getCheckedRadioGroup();
        getPrebookingLeadHours();
        // The hot-deal list is fetched in both modes and without the network check made above.
        task = new getHotDeal().execute(Constants.HOST + "/hotdeal-json");
    }

    /* Check box values selected get something action done */
    private void checkedvalues()
    {

        // Each listener here recolours only its own label: the fixed highlight colour while
        // checked, black otherwise; otherstime and the weekday boxes get no listener and keep
        // their colour.
        lunchtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    lunchtime.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    lunchtime.setTextColor(Color.BLACK);
                }
            }
        });

        dinnertime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    dinnertime.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    dinnertime.setTextColor(Color.BLACK);
                }
            }
        });

        dailyfreshtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    dailyfreshtime.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    dailyfreshtime.setTextColor(Color.BLACK);
                }
            }
        });

        bulkpartyorders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    bulkpartyorders.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    bulkpartyorders.setTextColor(Color.BLACK);
                }
            }
        });
        vegmycafe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    vegmycafe.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    vegmycafe.setTextColor(Color.BLACK);
                }
            }
        });
        nonvegmycafe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    nonvegmycafe.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    nonvegmycafe.setTextColor(Color.BLACK);
                }
            }
        });
        // The two schedule radio buttons get the same checked/unchecked recolouring as the
        // checkboxes above.
        todaymenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    todaymenu.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    todaymenu.setTextColor(Color.BLACK);
                }
            }
        });
        anytimeorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    anytimeorder.setTextColor(Color.parseColor("#EA7707"));
                }
                else
                {
                    anytimeorder.setTextColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * Results are appended to addmoredishies, so callers must clear that list first to avoid
     * duplicate rows.
     */
    private void loadExistingDishes()
    {
        new Getallexistingdishes_listview().execute(Constants.HOST + "/my-cafe-manage-json?userid=" + idUSER);
    }

    /**
     * Clearing the list and dropping the adapter first means the reload rebuilds the list from
     * scratch instead of appending to old rows.
     */
    private void refreshAdapter()
    {
        adapter = null;
        addmoredishies.clear();
        loadExistingDishes();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // adapter is set only after a load that returned at least one dish, so the onResume that
        // follows onCreate does not start a second fetch; later returns to the screen reload the
        // list.
        if (adapter != null)
        {
            refreshAdapter();
        }

    }

    private void getDate()
    {

        // The picker opens on today's date, and the chosen date is written back to selectdate as
        // day/month/year.
        selectdate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // These locals shadow the mYear, mMonth and mDay fields, so the fields are never
                // changed here.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd1 = new DatePickerDialog(AddmoredishesActivity.this,
                        new DatePickerDialog.OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(DatePicker view, int mYear, int mMonth,
                                                  int mDay)
                            {
                                int day = mDay;
                                // DatePicker months are zero-based, so index 0 is shown as 1 and
                                // index 11 as 12.
                                int month = mMonth + 1;
                                int year = mYear;
                                selectdate.setText(new StringBuilder().append(day).append("/")
                                        .append(month).append("/")
                                        .append(year));
                            }
                        }, mYear, mMonth, mDay);
                dpd1.show();
            }
        });
    }

    private void getCheckedRadioGroup()
    {
        // Choosing "on request" hides the today's-menu panel and unchecks todaymenu; choosing
        // today's menu shows the panel and unchecks anytimeorder, so only one of the two stays
        // checked.
        schedule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radioon_request:
                        todaymenulinear.setVisibility(View.GONE);
                        todaymenu.setChecked(false);
                        break;

                    case R.id.radiotodays_menu:
                        todaymenulinear.setVisibility(View.VISIBLE);
                        anytimeorder.setChecked(false);
                        break;
                }
            }
        });
    }

    /**
     * Returns "checked" or "unchecked" and, as a side effect, stores the meal-time codes in
     * available_checked; when nothing is ticked that field keeps its previous value.
     */
    private String getAvailableChecked()
    {
        String value = "unchecked";
        if (dailyfreshtime.isChecked() || lunchtime.isChecked() || dinnertime.isChecked() || otherstime.isChecked())
        {
            List<String> paramList = new ArrayList<String>();
            StringBuilder result = new StringBuilder();
            paramList.clear();
            result.delete(0, result.length());

            // Codes follow a fixed order whatever the tick order: dailyfreshtime 1, lunchtime 2,
            // dinnertime 3, otherstime 4; for example lunch and others ticked gives "2,4".
            if (dailyfreshtime.isChecked())
            {
                paramList.add("1");
            }
            if (lunchtime.isChecked())
            {
                paramList.add("2");
            }
            if (dinnertime.isChecked())
            {
                paramList.add("3");
            }
            if (otherstime.isChecked())
            {
                paramList.add("4");
            }

            for (String p : paramList)
            {
                // A comma goes in only before the second and later codes, so the result never
                // starts or ends with a comma.
                if (result.length() > 0)
                {
                    result.append(",");
                }
                result.append(p);
            }

            available_checked = result.toString();
            value = "checked";
        }
        return value;
    }

    /**
     * Works like getAvailableChecked but for weekdays, writing to available_checked1 with Monday 1
     * through Sunday 7; for example Monday, Wednesday and Sunday give "1,3,7".
     */
    private String getPlannedDate()
    {
        String value = "unchecked";

        if (monday.isChecked() || tuesday.isChecked() || wednesday.isChecked() || thursday.isChecked()
                || friday.isChecked() || saturday.isChecked() || sunday.isChecked())
        {
            List<String> paramList = new ArrayList<String>();
            StringBuilder result = new StringBuilder();
            paramList.clear();
            result.delete(0, result.length());

            if (monday.isChecked())
            {
                paramList.add("1");
            }
            if (tuesday.isChecked())
            {
                paramList.add("2");
            }
            if (wednesday.isChecked())
            {
                paramList.add("3");
            }
            if (thursday.isChecked())
            {
                paramList.add("4");
            }
            if (friday.isChecked())
            {
                paramList.add("5");
            }
            if (saturday.isChecked())
            {
                paramList.add("6");
            }
            if (sunday.isChecked())
            {
                paramList.add("7");
            }

            for (String p : paramList)
            {
                if (result.length() > 0)
                {
                    result.append(",");
                }
                result.append(p);
            }

            available_checked1 = result.toString();
            value = "checked";
        }
        return value;
    }

    String[] planneddate = {"Selected Available Date", "One Time", "Daily", "Mondays", "Tuesdays", "Wednesdays",
            "Thursdays", "Fridays", "Saturdays", "Sundays", "All Weekdays", "All Weekends"};
    /**
     * Lead-time choices of 1 to 24 hours for spin_hours1; the chosen value is later parsed back to
     * an int by schedule_activity.
     */
    Integer[] hours = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24};

    private void getPrebookingLeadHours()
    {
        // The local adapter shadows the adapter field, so the dish-list adapter that onResume
        // checks is not touched.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(AddmoredishesActivity.this,
                android.R.layout.simple_spinner_item, hours);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_hours1.setAdapter(adapter);
        spin_hours1.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stored as text; schedule_activity turns it into anytimelead with
                // Integer.parseInt.
                spin_hours = spin_hours1.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
    }

    /**
     * Reads the schedule panel into the fields that the schedule_submit handler sends; it must run
     * just before the URL is built.
     */
    private void schedule_activity()
    {
        selectedId = schedule.getCheckedRadioButtonId();
        if (selectedId == todaymenu.getId())
        {
            // The toast below is only a warning: the method goes on and the request is still sent
            // without a meal time.
            passvalue_plan = 2;
            if (getAvailableChecked() == "unchecked")
            {
                Toast.makeText(getApplicationContext(), "Select Available Time", Toast.LENGTH_LONG).show();
            }

            // noof receives "checked" or "unchecked"; the weekday codes themselves land in
            // available_checked1.
            noof = getPlannedDate();
            // spin_hours holds the text of a value from hours, for example "6", which parses to 6.
            anytimelead = Integer.parseInt(spin_hours);
            // Minimum and maximum portions are read only for today's menu; with the on-request
            // plan these fields keep whatever they last held.
            noofportionsmax = nofportionmax.getEditableText().toString();
            noofportionsmin = nofportionmin.getEditableText().toString();
        }
        else
            passvalue_plan = 1;

        if (bulkpartyorders.isChecked())
            bulkparty = 1;
        else
            bulkparty = 0;

        // The donate parameter is sent as "on" when the box is ticked and as an empty string
        // otherwise.
        if (hungerfreeindia.isChecked())
            hungerfree = "on";
        else
            hungerfree = "";
    }

    private void captureImage()
    {
        // Passing EXTRA_OUTPUT makes the camera app write the full picture to fileUri instead of
        // returning a thumbnail in the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    public Uri getOutputMediaFileUri(int type)
    {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    private static File getOutputMediaFile(int type)
    {
        File mediaFile = null;
        // Pictures go into an "Android File Upload" folder under the shared public Pictures
        // directory, which is created on first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Android File Upload");

        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                Log.d(TAG, "Oops! Failed create " + "Android File Upload" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is "IMG_" plus a second-resolution timestamp and ".jpg", so two captures within
        // the same second get the same path.
        if (type == MEDIA_TYPE_IMAGE)
        {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be destroyed and recreated, so the target URI
        // is saved; without it fileUri would be null when the photo comes back.
        outState.putParcelable("file_uri", fileUri);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI saved above before onActivityResult needs it to find the photo.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Only the camera request code is handled; any other result is ignored.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
        {
            // if the result is capturing Image
            if (resultCode == RESULT_OK)
            {
                // successfully captured the image, show it
                launchUploadActivity();

            }
            else if (resultCode == RESULT_CANCELED)
            {

                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();

            }
            else
            {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void launchUploadActivity()
    {
        // Reads the file the camera wrote to fileUri; the result intent is not used.
        String filepath = fileUri.getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 decodes every eighth pixel in each direction, so a 4000x3000 photo
        // becomes 500x375, 1/64 of the pixels, which keeps the preview small in memory.
        options.inSampleSize = 8;
        bitmap = BitmapFactory.decodeFile(filepath, options);
        // Setting bitmap is what attemptLogin checks for a photo; the upload itself sends the full
        // file at fileUri, not this bitmap.
        uploadcfe1.setImageBitmap(bitmap);
    }

    private void init()
    {
        // Every view field is bound here once; all listeners and tasks assume this ran first in
        // onCreate.
        addmore = (Button) findViewById(R.id.addmore);
        exit = (Button) findViewById(R.id.exitmre);
        back = (ImageView) findViewById(R.id.back);
        scroll = (ScrollView) findViewById(R.id.scroll_addmoredish);
        createmycafe = (TextView) findViewById(R.id.mycafesetting_wizard);
        addmoredishes = (TextView) findViewById(R.id.adddishes_wizard);
        orderreceived = (TextView) findViewById(R.id.orderrec_wizard);
        addon_parant_button = (Button) findViewById(R.id.addon_button_parant);
        addon_button = (Button) findViewById(R.id.btn_addon);
        addon_cancel_button = (Button) findViewById(R.id.btn_cancel_addon);
        add_more_dish_submit = (Button) findViewById(R.id.sbtcafe);
        schedule_submit = (Button) findViewById(R.id.schedule_submit);

        // EditText
        dshnmemycafe = (EditText) findViewById(R.id.dshnmemycafe);
        addon_edittext = (EditText) findViewById(R.id.addon_edittext);
        addon_price_edittext = (EditText) findViewById(R.id.addon_price_edittext);
        addon_tag_edittext = (EditText) findViewById(R.id.addon_tag_edittext);
        nofportionmax = (EditText) findViewById(R.id.maxnumbers);
        nofportionmin = (EditText) findViewById(R.id.minnumbers);

        // EditText
        pricemycfe = (EditText) findViewById(R.id.pricemycfe);
        servecafe = (EditText) findViewById(R.id.servecafe);
        quancfe = (EditText) findViewById(R.id.quancfe);
        descripcfe = (EditText) findViewById(R.id.descripcfe);

        // Checkbox
        vegmycafe = (CheckBox) findViewById(R.id.vegmycafe);
        nonvegmycafe = (CheckBox) findViewById(R.id.nonvegmycafe);
        lunchtime = (CheckBox) findViewById(R.id.lunchtime);
        dinnertime = (CheckBox) findViewById(R.id.dinnertime);
        dailyfreshtime = (CheckBox) findViewById(R.id.breakfasttime);
        otherstime = (CheckBox) findViewById(R.id.otherstime);
        bulkpartyorders = (CheckBox) findViewById(R.id.dishbulkpartyorders);
        hungerfreeindia = (CheckBox) findViewById(R.id.yesiwanttoparticipate);
        monday = (CheckBox) findViewById(R.id.monday);
        tuesday = (CheckBox) findViewById(R.id.tuesday);
        wednesday = (CheckBox) findViewById(R.id.wednesday);
        thursday = (CheckBox) findViewById(R.id.thursday);
        friday = (CheckBox) findViewById(R.id.friday);
        saturday = (CheckBox) findViewById(R.id.saturday);
        sunday = (CheckBox) findViewById(R.id.sunday);

        // Imageview
        uploadcfe1 = (ImageView) findViewById(R.id.uploadcfe);
        closeadmore = (ImageView) findViewById(R.id.clsaddmore);

        // Linear Layout
        add_more_dish_linear_layout1 = (LinearLayout) findViewById(R.id.add_more_dish_linear_layout);
        addon_linear_layout = (LinearLayout) findViewById(R.id.addon_linear);
        schedule_linear_layout = (LinearLayout) findViewById(R.id.schedule_linear_layout);
        todaymenulinear = (LinearLayout) findViewById(R.id.linear_todaysmenu);

        // List view
        list_adddish = (ListView) findViewById(R.id.list_view_addmore_dishes);
        create_My_cafe_list_all_listview = (ListView) findViewById(R.id.create_My_cafe_list_all_listview);

        // spinners
        spinner_dish_category = (Spinner) findViewById(R.id.spinner_dish_category);
        spinner_cusine = (Spinner) findViewById(R.id.spinner_cusine);
        spinner_festival_special = (Spinner) findViewById(R.id.spinner_festival_special);
        spinner_currency = (Spinner) findViewById(R.id.spinner_currency);
        spinner_addon = (Spinner) findViewById(R.id.spinner_addon);
        spinner_hotdeal = (Spinner) findViewById(R.id.spin_hotdeals);
        spin_hours1 = (Spinner) findViewById(R.id.spin_hours1);

        // Radio Group
        schedule = (RadioGroup) findViewById(R.id.radioschedule);
        todaymenu = (RadioButton) findViewById(R.id.radiotodays_menu);
        anytimeorder = (RadioButton) findViewById(R.id.radioon_request);
    }

    public String get_checkbox_values()
    {
        // Returns "checked" when at least one diet box is ticked and stores the labels in
        // checkbox1_values, for example both ticked gives "vegetarian,nonvegetarian".
        String value = "unchecked";

        if (vegmycafe.isChecked() || nonvegmycafe.isChecked())
        {
            List<String> paramList = new ArrayList<String>();
            StringBuilder result = new StringBuilder();
            paramList.clear();
            result.delete(0, result.length());

            if (vegmycafe.isChecked())
            {
                paramList.add("vegetarian");
            }
            if (nonvegmycafe.isChecked())
            {
                paramList.add("nonvegetarian");
            }

            for (String p : paramList)
            {
                if (result.length() > 0)
                {
                    result.append(",");
                }
                result.append(p);
            }

            checkbox1_values = result.toString();
            value = "checked";
        }
        return value;
    }

    /**
     * Validates the dish form. If a field is missing or no photo was taken,
     * the error is shown; otherwise the dish is uploaded.
     */
    public void attemptLogin()
    {
        // Reset errors.
        resetErrors();

        // Store the entered values.
        mdishname = dshnmemycafe.getText().toString().trim();
        mpricemycfe = pricemycfe.getText().toString().trim();
        mservecafe = servecafe.getText().toString().trim();
        mquancfe = quancfe.getText().toString().trim();
        mdescripcfe = descripcfe.getText().toString().trim();
        maddon_tag_edittext = addon_tag_edittext.getText().toString().trim();

        // Fields are checked in form order and only the first empty one gets an error and focus;
        // the photo is checked last, and the upload starts only when everything is present, while
        // tags and add-ons may stay empty.
        if (TextUtils.isEmpty(mdishname))
        {
            dshnmemycafe.setError("This field is required.. ");
            dshnmemycafe.requestFocus();
        }
        else if (TextUtils.isEmpty(mpricemycfe))
        {
            pricemycfe.setError("This field is required.. ");
            pricemycfe.requestFocus();
        }
        else if (TextUtils.isEmpty(mservecafe))
        {
            servecafe.setError("This field is required..");
            servecafe.requestFocus();
        }
        else if (TextUtils.isEmpty(mquancfe))
        {
            quancfe.setError("This field is required.. ");
            quancfe.requestFocus();
        }
        else if (TextUtils.isEmpty(mdescripcfe))
        {
            descripcfe.setError("This field is required.. ");
            descripcfe.requestFocus();
        }
        else if (bitmap == null)
        {
            Toast.makeText(getApplicationContext(), "please choose photo", Toast.LENGTH_LONG).show();
            uploadcfe1.requestFocus();
        }
        else
        {
            new GET_ADD_DISH().execute();
        }
    }

    private void resetErrors()
    {
        // Clearing old errors first means only the field that fails this time shows an error.
        dshnmemycafe.setError(null);
        pricemycfe.setError(null);
        servecafe.setError(null);
        quancfe.setError(null);
        descripcfe.setError(null);
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; a null
     * active network counts as offline.
     */
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    // button particular actions are performed

    private void button_onclick()

    {
        // Tapping the photo area starts the camera; the picture is previewed when the result comes
        // back.
        uploadcfe1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                /* Capture Image */
                captureImage();
            }
        });
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens CreateMyCafe on top of this screen without finishing it.
                Intent intent = new Intent(AddmoredishesActivity.this, CreateMyCafe.class);
                startActivity(intent);
            }
        });

        // Button
        addmore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Switches from the list of dishes to the add-dish form and shows the close icon.
                closeadmore.setVisibility(View.VISIBLE);
                add_more_dish_linear_layout1.setVisibility(View.VISIBLE);
                create_My_cafe_list_all_listview.setVisibility(View.GONE);
                addmore.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
            }
        });
        closeadmore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // In schedule mode there is no list view to go back to, so closing finishes the
                // activity; otherwise it undoes what addmore did.
                if (sch.equalsIgnoreCase("schedule"))
                {
                    finish();
                }
                else
                {
                    closeadmore.setVisibility(View.GONE);
                    add_more_dish_linear_layout1.setVisibility(View.GONE);
                    create_My_cafe_list_all_listview.setVisibility(View.VISIBLE);
                    addmore.setVisibility(View.VISIBLE);
                    exit.setVisibility(View.VISIBLE);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Exit goes to OrderReceived on top of this screen without finishing it.
                Intent intent = new Intent(AddmoredishesActivity.this, OrderReceived.class);
                startActivity(intent);
            }
        });
        addon_parant_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only shows the add-on entry panel; the add-on is saved when addon_button is
                // pressed.
                addon_linear_layout.setVisibility(View.VISIBLE);
            }
        });
		/* add the list add on values */
        addon_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Name is validated before price, and each error clears the previous one; the
                // entry boxes are not emptied after an add-on is saved.
                addon_values = addon_edittext.getText().toString().trim();
                addon_prive_values = addon_price_edittext.getText().toString().trim();
                if (TextUtils.isEmpty(addon_values))
                {
                    addon_edittext.setError("This field is required.. ");
                    addon_edittext.requestFocus();
                }
                else if (TextUtils.isEmpty(addon_prive_values))
                {
                    addon_edittext.setError(null);
                    addon_price_edittext.setError("This field is required..");
                    addon_price_edittext.requestFocus();
                }
                else
                {
                    addon_price_edittext.setError(null);
                    // The add-on's quantity is the current addon_extra spinner text, which stays
                    // an empty string until the dropdown data has loaded.
                    Addon_addmore_dish addondish = new Addon_addmore_dish(addon_values, addon_prive_values, addon_extra);
                    clist.add(addondish);
                    // A new adapter is built over the whole clist each time, so the list always
                    // shows every add-on entered so far.
                    addonAdapter = new AddonAdapter(context, R.layout.addon_single_row, clist);
                    addon_linear_layout.setVisibility(View.GONE);
                    list_adddish.setAdapter(addonAdapter);
                    list_adddish.setOnTouchListener(new View.OnTouchListener()
                    {
                        // Setting on Touch Listener for handling the touch inside
                        // ScrollView

                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // Disallow the touch request for parent scroll on touch of
                            // child view

                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Returning false leaves the event to the ListView, so it still
                            // scrolls and takes taps after the parent has been told not to
                            // intercept.
                            return false;
                        }
                    });
                }
            }

        });
        addon_cancel_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addon_linear_layout.setVisibility(View.GONE);
                add_more_dish_linear_layout1.setVisibility(View.VISIBLE);
            }
        });
		/* Get Tag Name */
        addon_tag_edittext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // tag_value is filled by GET_RESPONSE, so before that load finishes the dialog
                // opens with no tags.
                stringArray = tag_value.toArray(new String[tag_value.size()]);
                dialog(stringArray);
            }
        });
		/* End Tag Name */
        // Validate and submit the new dish
        add_more_dish_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The diet choice is checked before attemptLogin, so attemptLogin can rely on
                // checkbox1_values being set.
                if ((get_checkbox_values()).equals("unchecked"))
                {
                    Toast.makeText(getApplicationContext(), "Please select veg or non veg", Toast.LENGTH_LONG).show();
                }
                else
                {
                    attemptLogin();
                }

            }
        });

        schedule_submit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Must run first: it fills passvalue_plan, the code lists, lead hours, portion
                // counts, bulkparty and hungerfree read in the next line.
                schedule_activity();

                // Text values go through Uri.encode, which turns commas into %2C, so "1,3,7" is
                // sent as 1%2C3%2C7; the int values are appended as they are.
                String url_params = "cafeid=" + Uri.encode(idUSER) + "&dishid=" + Uri.encode(dishid) + "&plan="
                        + passvalue_plan + "&available_day=" + Uri.encode(available_checked1) + "&schedule="
                        + Uri.encode(available_checked) + "&lead_hours=" + anytimelead + "&minimum="
                        + Uri.encode(noofportionsmin) + "&maximum=" + Uri.encode(noofportionsmax) + "&avail_bulk="
                        + bulkparty + "&donate=" + Uri.encode(hungerfree) + "&hotdeal=" + hotdeal_position;
                System.out.println("Values--" + url_params);
                if (AppController.isNetworkConnected(AddmoredishesActivity.this))
                {
                    // The schedule is sent as a GET request with all values in the query string.
                    new GET_RESPONSE_SCHEDULE().execute(Constants.HOST + "/dish-plan-json?" + url_params);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        createmycafe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The wizard step labels jump straight to CreateMyCafe or OrderReceived without
                // finishing this screen.
                Intent intent = new Intent(AddmoredishesActivity.this, CreateMyCafe.class);
                startActivity(intent);
            }
        });
        orderreceived.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AddmoredishesActivity.this, OrderReceived.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Display Tag value in dialog so used array declare
     */

    private void dialog(String[] taglist)
    {
        // A fresh all-false array means earlier choices are never pre-ticked; each OK replaces the
        // whole tag field.
        boolean[] checkedTags = new boolean[taglist.length];

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setIcon(R.drawable.icon1);
        alt_bld.setTitle("Choose Tag");
        // The item listener can stay empty because the OK handler reads the checked state from the
        // dialog's own ListView.
        alt_bld.setMultiChoiceItems(taglist, checkedTags, new DialogInterface.OnMultiChoiceClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton, boolean isChecked)
            {
            }
        });
        alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ListView lw = ((AlertDialog) dialog).getListView();

                StringBuilder sb = new StringBuilder();
                // Checked tags are joined in list order with commas, for example tags A, B and C
                // with A and C ticked give "A,C".
                for (int i = 0; i < lw.getCount(); i++)
                {
                    boolean checked = lw.isItemChecked(i);
                    if (checked)
                    {
                        if (sb.length() > 0)
                            sb.append(",");
                        sb.append(lw.getItemAtPosition(i));
                    }
                }

                addon_tag_edittext.setText(sb.toString());
            }
        });
        // Cancel closes the dialog and leaves the tag field as it was.
        alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    private void setSpinner()
    {
        // Category names are taken from categoryList in its order, so spinner position i matches
        // categoryList entry i.
        ArrayList<String> spinnerArrayList = new ArrayList<String>();
        for (int i = 0; i < categoryList.size(); i++)
        {
            spinnerArrayList.add(categoryList.get(i).getCategory());

        }

		/* Get Category Name in spinner */
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listview_text, R.id.txt_listview_text,
                spinnerArrayList);
		/* Get Cuisine name in spinner */
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.listview_text, R.id.txt_listview_text,
                cuisineval);
		/* Get Festival value in spinner */
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.listview_text, R.id.txt_listview_text,
                festival_offer_value);
		/* Get Currency value in spinner */
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.listview_text, R.id.txt_listview_text,
                Currency_alue);
		/* Get Extra addon quantity value in spinner */
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.listview_text, R.id.txt_listview_text,
                extra_addon_quantity1);
        // Called from GET_RESPONSE's onPostExecute on the UI thread, after all five lists have
        // been filled.
        spinner_dish_category.setAdapter(adapter);
        spinner_cusine.setAdapter(adapter1);
        spinner_festival_special.setAdapter(adapter2);
        spinner_currency.setAdapter(adapter3);
        spinner_addon.setAdapter(adapter4);

        spinner_dish_category.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

				/*
                 * Keep the pass value of the selected dish category for the
				 * dish upload
				 */
                int index = parent.getSelectedItemPosition();
                // The category's pass value, not its name, is what GET_ADD_DISH sends as dishtype.
                pass_value = categoryList.get(index).getPass_value();

            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        spinner_cusine.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // These listeners store the selected text, which GET_ADD_DISH sends without
                // change.
                cuisine = spinner_cusine.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        spinner_festival_special.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                festival_offer = spinner_festival_special.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
        spinner_currency.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                currency = spinner_currency.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
        spinner_addon.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                addon_extra = spinner_addon.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

    }

    /**
     * Sends the new dish: all form values go in the URL query string and only the photo goes in
     * the multipart body; the resulting message is shown by showAlert.
     */
    private class GET_ADD_DISH extends AsyncTask<String, String, String>
    {
        protected void onPreExecute()
        {
			/* Loading Bar Here used */
            progress = new ProgressDialog(AddmoredishesActivity.this);
            progress.setTitle("Please wait!");
            progress.setMessage("Image is Uploading..");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            String responseString = null;

            try
            {

                // The full-size photo written by the camera, not the downsampled preview.
                File sourceFile = new File(fileUri.getPath());
                String addons = "";
                for (Addon_addmore_dish addon : clist)
                {
                    // Each add-on adds three parameters that share names with the other add-ons,
                    // so two add-ons give addon_item, addon_qty and addon_price twice each, in
                    // clist order.
                    addons += "&addon_item=" + URLEncoder.encode(addon.getF_addon_items(), "UTF-8") + "&addon_qty="
                            + URLEncoder.encode(addon.getF_quantity(), "UTF-8") + "&addon_price="
                            + URLEncoder.encode(addon.getF_addon_price(), "UTF-8");
                }
                // Every value is URL-encoded as UTF-8, so spaces and symbols in the dish name or
                // description cannot break the query string.
                String params = "userid=" + URLEncoder.encode(idUSER, "UTF-8") + "&vegnonveg="
                        + URLEncoder.encode(checkbox1_values, "UTF-8") + "&dishname="
                        + URLEncoder.encode(mdishname, "UTF-8") + "&dishtype="
                        + URLEncoder.encode(pass_value, "UTF-8") + "&cuisine="
                        + URLEncoder.encode(cuisine, "UTF-8") + "&offers="
                        + URLEncoder.encode(festival_offer, "UTF-8") + "&currency="
                        + URLEncoder.encode(currency, "UTF-8") + "&price="
                        + URLEncoder.encode(mpricemycfe, "UTF-8") + "&serve="
                        + URLEncoder.encode(mservecafe, "UTF-8") + "&qty_in_grams="
                        + URLEncoder.encode(mquancfe, "UTF-8") + "&description="
                        + URLEncoder.encode(mdescripcfe, "UTF-8") + addons + "&tags="
                        + URLEncoder.encode(maddon_tag_edittext, "UTF-8");

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.HOST + "/add-dish-json?" + params);

                MultipartEntity mpEntity = new MultipartEntity();
                ContentBody cbFile = new FileBody(sourceFile);
                mpEntity.addPart("image", cbFile);

                httppost.setEntity(mpEntity);

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);

                int statusCode = response.getStatusLine().getStatusCode();
                // Only HTTP 200 counts as success; any other code becomes a message starting with
                // "Error", which showAlert uses to pick its title.
                if (statusCode == HttpStatus.SC_OK)
                {
                    responseString = "Data Updated Successfully";
                }
                else
                {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            }
            catch (ClientProtocolException e)
            {
                // Network and protocol failures also become "Error occurred!" messages, so the
                // alert always receives a string.
                responseString = "Error occurred! " + e.getMessage();
            }
            catch (IOException e)
            {
                responseString = "Error occurred! " + e.getMessage();
            }

            return responseString;

        }

        protected void onPostExecute(String result)
        {
            // Load Indicator Succeeded
            if (progress.isShowing())
            {
                // The dialog is dismissed before the result alert opens, so the two never show
                // together.
                progress.dismiss();
            }
            showAlert(result);
        }

    }

    /**
     * Loads the dropdown data: the reply is a JSON array whose first object holds arrays for
     * categories, cuisines, festival offers, currencies, tags and add-on quantities.
     */
    private class GET_RESPONSE extends AsyncTask<String, String, String>
    {
        protected void onPreExecute()
        {
            progress = new ProgressDialog(AddmoredishesActivity.this);
            progress.setTitle("Please wait!");
            progress.setMessage("Loading..");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params)
        {

            aws = new AllWebServiceReader();
            String jsonStr = aws.ReadService(params[0]);

            if (jsonStr != null)
            {
                try
                {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    // An empty array leaves every list empty; the spinners are still bound in
                    // onPostExecute, just with no items.
                    if (jsonArray.length() > 0)
                    {

                        JSONObject object = jsonArray.getJSONObject(0);

                        // Keys are read in a fixed order with getJSONArray and getString, so a
                        // missing key throws JSONException and stops parsing: lists read before it
                        // keep their items, later lists stay empty.
                        JSONArray categoryval = object.getJSONArray("categoryval");
                        // get categoryval--
                        for (int j = 0; j < categoryval.length(); j++)
                        {

                            JSONObject object1 = categoryval.getJSONObject(j);

                            Addmoredishes_model addmoredishes_model = new Addmoredishes_model();

                            addmoredishes_model.setCategory_id(object1.getString("category_id"));
                            addmoredishes_model.setCategory(object1.getString("category"));
                            addmoredishes_model.setPass_value(object1.getString("pass_value"));
                            // Category objects keep id, name and pass value together, because the
                            // spinner shows the name but the upload needs the pass value.
                            categoryList.add(addmoredishes_model);

                        }
                        // Getting CuisineVal-->
                        JSONArray Cuisineval = object.getJSONArray("cuisineval");
                        for (int k = 0; k < Cuisineval.length(); k++)
                        {
                            JSONObject cuisine = Cuisineval.getJSONObject(k);
                            String cuisine_string = cuisine.getString("cuisine");
                            cuisineval.add(cuisine_string);
                        }

                        // festival_offer_value
                        JSONArray Festival_offer_value = object.getJSONArray("festival_offer_value");
                        for (int m = 0; m < Festival_offer_value.length(); m++)
                        {
                            JSONObject Festival_offer_value1 = Festival_offer_value.getJSONObject(m);
                            String festival_offer_value1 = Festival_offer_value1.getString("festival_offer");
                            festival_offer_value.add(festival_offer_value1);
                        }

                        // Currency_value
                        JSONArray Currency_value = object.getJSONArray("currency_value");
                        for (int n = 0; n < Currency_value.length(); n++)
                        {
                            JSONObject Currency_value1 = Currency_value.getJSONObject(n);
                            String currency_string = Currency_value1.getString("currency");
                            Currency_alue.add(currency_string);
                        }

                        // Tag_value get from API
                        JSONArray tagearray_new = object.getJSONArray("tag_value");
                        for (int n = 0; n < tagearray_new.length(); n++)
                        {
                            JSONObject Tag_value2 = tagearray_new.getJSONObject(n);
                            String tagearray_sting_values = Tag_value2.getString("tag");
                            tag_value.add(tagearray_sting_values);
                        }

                        // Extra_addon_quantity_item from API
                        JSONArray extra_addon_quantity_item = object.getJSONArray("extra_addon_quantity");
						/*------Getting  extra addon_quantity_item run out  for loop value------*/
                        for (int y = 0; y < extra_addon_quantity_item.length(); y++)
                        {
                            JSONObject extra_addon_quantity_value = extra_addon_quantity_item.getJSONObject(y);
                            String extra = extra_addon_quantity_value.getString("addon_quantity");
                            extra_addon_quantity1.add(extra);

                        }
						/* -----------------	end extra_addon_quantity_item-------------------------*/
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // The return value is not used; onPostExecute always binds the spinners from the
            // shared lists.
            return "";
        }

        protected void onPostExecute(String result)
        {
            if (progress.isShowing())
            {
                progress.dismiss();
            }
            // Runs on the UI thread, so the lists filled in the background are safe to hand to
            // adapters here.
            setSpinner();
        }
    }

    private class GET_RESPONSE_SCHEDULE extends AsyncTask<String, String, String>
    {
        protected void onPreExecute()
        {
            progress = new ProgressDialog(AddmoredishesActivity.this);
            progress.setTitle("Please wait!");
            progress.setMessage("Loading..");
            progress.setCancelable(false);
            progress.show();
            // Cleared before each request so a status from an earlier schedule submit is never
            // reused.
            status = null;
        }

        @Override
        protected String doInBackground(String... params)
        {

            aws = new AllWebServiceReader();
            String jsonStr = aws.ReadService(params[0]);
            System.out.println("schedule responce message..." + jsonStr.toString());

            if (jsonStr != null)
            {
                try
                {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    // If the reply holds several objects, the last object's status and message
                    // win.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject stickyjoson = jsonArray.getJSONObject(i);

                        status = stickyjoson.getString("status");

                        message = stickyjoson.getString("message");
                    }
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }

            return "";
        }

        protected void onPostExecute(String result)
        {
            if (progress.isShowing())
            {
                progress.dismiss();
            }
            // A null status, from no reply or a parse failure, is treated like FAILURE; both
            // branches relaunch in normal list mode and differ only in the toast text.
            if (status == null || status.equalsIgnoreCase("FAILURE"))
            {
                Intent intent = new Intent(AddmoredishesActivity.this, AddmoredishesActivity.class);
                // An empty schedule extra makes the new instance open in add-and-list mode and
                // load the dish list again.
                intent.putExtra("schedule", "");
                startActivity(intent);
                Toast.makeText(AddmoredishesActivity.this, "Error in changing the schedule..Please Try Again",
                        Toast.LENGTH_SHORT).show();

            }
            else
            {
                Intent intent = new Intent(AddmoredishesActivity.this, AddmoredishesActivity.class);
                intent.putExtra("schedule", "");
                startActivity(intent);
                Toast.makeText(AddmoredishesActivity.this, message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void showAlert(String message)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddmoredishesActivity.this);

        // The title comes from the message prefix: text starting with "Error" gets the error
        // title, anything else the success title.
        builder.setMessage(message).setTitle(message.startsWith("Error") ? "Error!!" : "Success!!").setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // OK goes to OrderReceived after both success and error, so the form is
                        // left behind either way.
                        Intent intent = new Intent(AddmoredishesActivity.this, OrderReceived.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed()
    {
        // CreateMyCafe is started first and then super.onBackPressed finishes this activity.
        Intent intent = new Intent(AddmoredishesActivity.this, CreateMyCafe.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Loads the user's existing dishes: rows with status FAILURE only supply a message, every
     * other row becomes a list item appended to addmoredishies.
     */
    public class Getallexistingdishes_listview extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Resetting the shared static message keeps an earlier failure text from being shown
            // for this load.
            mresponce_message_from_server = null;
        }

        @Override
        protected String doInBackground(String... params)
        {

            Log.d("Url form async", params[0]);
            String jsonStr = aws.ReadService(params[0]);

            Log.d("Json response ", jsonStr);
            try
            {
                JSONArray Jarray = new JSONArray(jsonStr);

                for (int i = 0; i < Jarray.length(); i++)
                {
                    JSONObject obj = Jarray.getJSONObject(i);

                    Addmoredishes_Get_ListView cafedetails = new Addmoredishes_Get_ListView();

                    // A FAILURE row gives no dish; its message is kept for the toast shown when
                    // the list ends up empty.
                    if (obj.getString("status").equalsIgnoreCase("FAILURE"))
                    {
                        mresponce_message_from_server = obj.getString("message");
                    }
                    else
                    // if you get success
                    {

                        // Every key is read with getString, so one missing key throws
                        // JSONException and stops the loop; dishes already added stay in the list.
                        cafedetails.setStatus(obj.getString("status"));

                        cafedetails.setMessage(obj.getString("message"));

                        cafedetails.setDish_image(obj.getString("dish_image"));

                        cafedetails.setDishname(obj.getString("dishname"));

                        cafedetails.setDate(obj.getString("date"));

                        cafedetails.setPrice(obj.getString("price"));

                        cafedetails.setAvailability(obj.getString("available_for"));

                        cafedetails.setOrder(obj.getString("order"));

                        cafedetails.setFavorites(obj.getString("favorites"));

                        cafedetails.setRatings(obj.getString("ratings"));

                        cafedetails.setDishid(obj.getString("dishid"));

                        addmoredishies.add(cafedetails);
                    }

                }
                return "";
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // An adapter is created only when at least one dish was read, which is also what lets
            // onResume reload the list later.
            if (addmoredishies.size() > 0)
            {
                adapter = new Addmoredishes_getall_adapter(AddmoredishesActivity.this, addmoredishies);
                create_My_cafe_list_all_listview.setAdapter(adapter);
            }
            else
            {
                // With no dishes, the server's FAILURE message is shown if one came back,
                // otherwise the generic server-problem text.
                Toast.makeText(getApplicationContext(), mresponce_message_from_server == null
                        ? getString(R.string.error_server_problem) : mresponce_message_from_server, Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    /**
     * Fetches the hot-deal names and binds them to spinner_hotdeal; the chosen position is what
     * the schedule request sends.
     */
    private class getHotDeal extends AsyncTask<String, String, String>
    {
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params)
        {

            aws = new AllWebServiceReader();
            // A new list on every run, so hot deals from an earlier fetch are not kept.
            hotdeal = new ArrayList<String>();
            String jsonStr = aws.ReadService(params[0]);
            if (jsonStr != null)
            {
                try
                {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject object = jsonArray.getJSONObject(i);

                        // Each element's "hotdeal" string becomes one spinner item, in reply
                        // order, so spinner position equals the element index.
                        String hotdealName = object.getString("hotdeal");
                        hotdeal.add(hotdealName);
                    }
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Any exception while binding the spinner is only printed, and the screen goes on
            // without a hot-deal list.
            try
            {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddmoredishesActivity.this,
                        android.R.layout.simple_spinner_item, hotdeal);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_hotdeal.setAdapter(adapter);
                spinner_hotdeal.setOnItemSelectedListener(new OnItemSelectedListener()
                {
                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {

                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Both the position and the text are kept, but only the position goes into
                        // the schedule URL.
                        hotdeal_position = spinner_hotdeal.getSelectedItemPosition();
                        hotdeal1 = spinner_hotdeal.getSelectedItem().toString();
                    }

                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
