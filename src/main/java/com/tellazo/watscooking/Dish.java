/*
 * Shows a paged list of dishes near a location, fetched five at a time from the
 * dish-location-view-json service. onCreate picks the location from Constants by the stored tag
 * (NearBy or home) and builds the first query with fromlimit 0. It hands that query to
 * getDataFromUrl, then creates the adapter over dishList and installs the scroll listener. Each
 * time the list comes to rest with its last row visible, the listener moves fromlimit on by 5 and
 * requests the next page with the same coordinates and category. parseJsonResponse turns a reply's
 * JSON array into DishValues appended to dishList, and a tap on a row opens DishDetailView with
 * that item.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.DishAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.webservice.LoadWebServiceForDish;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Filter + Normal Dish 
public class Dish extends Activity {
    /**
     * Backing list shared with the adapter; parseJsonResponse appends to it, and row clicks index
     * into it by position.
     */
    List<DishValues> dishList;
    /**
     * area_split is area up to its first comma and is sent only for NearBy queries; params1,
     * params and params_scrolview keep the last query built.
     */
    String params,area, area_split, params1,params_scrolview,lat_id, address_from_user, response_message, tag;
    double lat_initial, long_initial,lat, lng;
    CafeDishValues location = new CafeDishValues();
    String TAG = location.getTAG();
    String log;
    int currentFirstVisibleItem = 0;
    /**
     * Offset of the page the server is asked for; it moves in steps of 5 to match countlimit=5, so
     * offsets 0, 5 and 10 ask for rows 1-5, 6-10 and 11-15.
     */
    int fromlimit = 0;
    SharedPreferences sharedPref;
    Context context = this;
    /**
     * Number of parseJsonResponse calls; paging stops once it reaches 20, and the filter path sets
     * it to 20 at once.
     */
    private int pageCount = 0;
    AllWebServiceReader aws;
    Message mes;
    private ListView listView;
    private DishAdapter adapter;
    private ProgressDialog pDialog;
    private static final String LOG_TAG = Dish.class.getSimpleName();
    /**
     * Category sent as category_id in every query, read once in onCreate.
     */
    int channel = 0;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_listview);
        listView = (ListView) findViewById(R.id.dishlist);
        // Category id saved under key "one" in MY_PREFERENCES, or 0 when none is saved.
        channel = getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE).getInt("one", 0);
        // The tag decides where the location comes from: NearBy reads getlatitude, getlogtitude
        // and getarea, while any other tag reads the _home variants and getlocation.
        tag = Constants.gettag(this);
        if (tag.equalsIgnoreCase("NearBy")) {
            log = Constants.getlogtitude(this);
            lat_id = Constants.getlatitude(this);
            area = Constants.getarea(this);

            try {

                // A km of 0 from location means no radius was chosen, so the query falls back to
                // 3.
                int km = 0;
                if (location.getKm() == 0) {
                    km = 3;
                } else {
                    km = location.getKm();
                }
                // Only the text before the first comma is sent, e.g. an area of "Area A, City B"
                // sends "Area A".
                List<String> items = Arrays.asList(area.split(","));
                if(items.size() == 0 ){
                    area_split = items.get(0);
                }else{
                    area_split = items.get(0);
                }
                // URLEncoder turns spaces into + and escapes & and =, so an area containing them
                // can't split the query; with fromlimit 0 and countlimit 5 this asks for the first
                // five dishes.
                params1 = "area=" + URLEncoder.encode(area_split, "UTF-8") + "&lat=" + URLEncoder.encode(lat_id, "UTF-8") + "&long=" + URLEncoder.encode(log, "UTF-8") + "&kms=" + km + "&fromlimit=" + fromlimit + "&countlimit=5&category_id=" + channel;
                getDataFromUrl(Constants.HOST + "/dish-location-view-json?" + params1);

                // parseJsonResponse appends to dishList, so the list and adapter must exist before
                // any reply is parsed.
                setListViewAdapter();
                // on scrolling
                listView.setOnScrollListener(onScrollListener());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("paramsssssssss" + params1);
        } else {
            area = Constants.getlocation(this);
            log = Constants.getlogtitude_home(this);
            lat_id = Constants.getlatitude_home(this);
            try {

                // Home location: the whole area string is sent and the radius is always 3 km,
                // unlike the NearBy branch.
                params = "area=" + URLEncoder.encode(area, "UTF-8") + "&lat=" + URLEncoder.encode(lat_id, "UTF-8") + "&long=" + URLEncoder.encode(log, "UTF-8") + "&kms=3&fromlimit=" + fromlimit + "&countlimit=5&category_id=" + channel;
                getDataFromUrl(Constants.HOST + "/dish-location-view-json?"+params);
                setListViewAdapter();
                // on scrolling
                listView.setOnScrollListener(onScrollListener());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("paramsssssssss" + params);
        }

        listview_onclick();
    }


    /**
     * Gives the adapter the very list parseJsonResponse appends to, so adding items and calling
     * notifyDataSetChanged is enough to show them; calling this again would start from an empty
     * list and drop the rows already loaded.
     */
    private void setListViewAdapter() {
        dishList = new ArrayList<DishValues>();
        adapter = new DishAdapter(this, dishList);
        listView.setAdapter(adapter);
    }

    /**
     * Sends the request only when AppController reports a connection, passing this activity and
     * the url to LoadWebServiceForDish. Offline, fromlimit steps back by 5, e.g. from 10 to 5, so
     * the following scroll's +5 asks for offset 10 again; on the first load it goes from 0 to -5.
     */
    private void getDataFromUrl(String url) {
        System.out.println("dish_url" + fromlimit + url.toString());
        if (AppController.isNetworkConnected(this)) {
            new LoadWebServiceForDish(this, url).execute();
        } else {
            // no request: the next scroll asks for this page again
            fromlimit = fromlimit - 5;
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Loads the next page when scrolling stops with the last row showing.
     */
    private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With threshold 1 and, say, 5 rows loaded, the check passes when position 4 (the
                // last row) is visible; the pageCount < 20 guard caps paging at 20 parsed replies.
                int threshold = 1;
                int count = listView.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() >= count
                            - threshold && pageCount < 20) {
                        Log.i(LOG_TAG, "loading more data");

                        // fromlimit advances before the URL is built, so the first scroll asks for
                        // offset 5 and the next for 10.
                        fromlimit = fromlimit + 5;
                        try {

                            int km = 0;
                            // the first page's area and kms
                            if (location.getKm() == 0 || !tag.equalsIgnoreCase("NearBy")) {
                                km = 3;
                            } else {
                                km = location.getKm();
                            }
                            params_scrolview = "area=" + URLEncoder.encode(tag.equalsIgnoreCase("NearBy") ? area_split : area, "UTF-8") + "&lat=" + URLEncoder.encode(lat_id, "UTF-8") + "&long=" + URLEncoder.encode(log, "UTF-8") + "&kms=" + km + "&fromlimit=" + fromlimit + "&countlimit=5&category_id=" + channel;
                            String url_page2 = Constants.HOST + "/dish-location-view-json?" + params_scrolview;
                            System.out.println("params_scrolview.." + fromlimit + url_page2.toString());
                            getDataFromUrl(url_page2);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // Nothing is tracked while scrolling; only the idle state triggers loading.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Same trigger and fromlimit step as onScrollListener, but builds the query from raw,
     * unencoded values with kms fixed at 3; onCreate installs onScrollListener, not this one.
     */
    private AbsListView.OnScrollListener onScrollListener1() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = listView.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() >= count
                            - threshold && pageCount < 20) {
                        Log.i(LOG_TAG, "loading more data");

                        fromlimit = fromlimit + 5;
                        String params_scrolview = "area=" + area + "lat=" + lat_id + "&long=" + log + "&kms=3&fromlimit=" + fromlimit + "&countlimit=5&category_id=" + channel;
                        String url_page2 = Constants.HOST + "/dish-location-view-json?" + params_scrolview;
                        System.out.println("params_scrolview.." + fromlimit + url_page2.toString());
                        getDataFromUrl(url_page2);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }


    /**
     * Counts the reply in pageCount, then, depending on the DISHES mark read through a fresh
     * DishValues, parses either the stored filter reply from Constants.getFilterResponce or the
     * given result. Each array element whose Status is SUCCESS becomes a DishValues appended to
     * dishList; any other element shows a toast and leaves its Message in response_message.
     */
    public void parseJsonResponse(String result) {
        int i = 0;
        pageCount++;
        DishValues dishitems1 = new DishValues();
        if (dishitems1.getTAG() == "DISHES") {
            // the filter reply HomeActivity stored under "FILTER"; the mark is cleared once listed
            dishitems1.setTAG(null);
            // A filter reply is one complete list, so pageCount is pushed to the cap and scrolling
            // requests no further pages.
            pageCount = 20;
            String json = Constants.getFilterResponce(this);
            System.out.println("response. . " + json);
            // A null or empty stored reply adds nothing.
            if (json != null && !json.isEmpty()) {
                try {
                    JSONArray Jarray = new JSONArray(json);
                    for (i = 0; i < Jarray.length(); i++) {
                        JSONObject elem = Jarray.getJSONObject(i);
                        // getString throws JSONException when a key is absent; the catch sits
                        // outside the loop, so one bad element stops the rest of the array while
                        // items already added stay listed.
                        if (elem != null && elem.getString("Status").equals("SUCCESS")) {
                            DishValues dishitems = new DishValues();
                            dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
                            dishitems.setDish_name(elem.getString("dish_name"));
                            dishitems.setCity(elem.getString("city"));
                            dishitems.setArea(elem.getString("area"));
                            dishitems.setAvailability(elem.getString("available_for"));
                            dishitems.setAvailability_Days(elem.getString("available_days"));
                            dishitems.setOrder_Until(elem.getString("order_until"));
                            dishitems.setDelivery_options(elem.getString("Delivery"));
                            dishitems.setCurrency_symbol(elem.getString("currency_symbol"));
                            dishitems.setPrice(elem.getString("price"));
                            dishitems.setRating(elem.getString("dish_rating"));
                            dishitems.setQuantity(elem.getString("quantity"));
                            dishitems.setOwner(elem.getString("owner_name"));
                            dishitems.setCafe_id(elem.getString("cafe_id"));
                            dishitems.setCafe_name(elem.getString("cafe_name"));
                            dishitems.setCafe_logo(elem.getString("cafe_logo"));
                            dishitems.setDish_id(elem.getString("dish_id"));
                            dishitems.setExtra_addon(elem.getString("extra_addon"));
                            dishList.add(dishitems);
                            adapter.notifyDataSetChanged();
                        } else {
                            response_message = elem.getString("Message");
                            Toast.makeText(getApplicationContext(),"No More Dishes Found",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A null result adds nothing but has still been counted in pageCount.
            if (result != null ) {
                System.out.println("response. . " + result);
                try {
                    JSONArray jsonArray1 = new JSONArray(result);
                    if (jsonArray1 != null) {
                        for (i = 0; i < jsonArray1.length(); i++) {
                            JSONObject elem = jsonArray1.getJSONObject(i);
                            if (elem != null && elem.getString("Status").equals("SUCCESS")) {
                                DishValues dishitems = new DishValues();
                                dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
                                dishitems.setDish_name(elem.getString("dish_name"));
                                dishitems.setCity(elem.getString("city"));
                                dishitems.setArea(elem.getString("area"));
                                dishitems.setAvailability(elem.getString("available_for"));
                                dishitems.setOrder_Until(elem.getString("order_until"));
                                dishitems.setAvailability_Days(elem.getString("available_days"));
                                dishitems.setCurrency_symbol(elem.getString("currency_symbol"));
                                dishitems.setDelivery_options(elem.getString("Delivery"));
                                dishitems.setPrice(elem.getString("price"));
                                dishitems.setRating(elem.getString("dish_rating"));
                                dishitems.setQuantity(elem.getString("quantity"));
                                dishitems.setCafe_id(elem.getString("cafe_id"));
                                dishitems.setCafe_name(elem.getString("cafe_name"));
                                dishitems.setOwner(elem.getString("owner_name"));
                                dishitems.setCafe_logo(elem.getString("cafe_logo"));
                                dishitems.setDish_id(elem.getString("dish_id"));
                                dishitems.setExtra_addon(elem.getString("extra_addon"));
                                dishList.add(dishitems);
                                adapter.notifyDataSetChanged();
                            } else {
                                response_message = elem.getString("Message");
                                Toast.makeText(getApplicationContext(),"No More Dishes Found",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Opens DishDetailView for the tapped row, passing its DishValues as a Serializable under
     * SER_KEY, which DishDetailView.getIntentvalues reads back; position indexes dishList directly
     * because the adapter shows that list.
     */
    private void listview_onclick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent mIntent = new Intent(Dish.this, DishDetailView.class);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putSerializable("SER_KEY", dishList.get(position));
                                                mIntent.putExtras(mBundle);
                                                startActivity(mIntent);
                                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                            }
                                        }

        );
    }
    /**
     * Starts CategoryActivity and then lets the default back handling finish this screen, so back
     * from here always lands on the category screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Dish.this, CategoryActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        super.onBackPressed();
    }
}
