/*
 * Shows a paged list of lunch dishes for one category, near either the current location or the
 * home location. onCreate reads the category id and the location mode, builds the query for the
 * first five dishes, starts the request and binds an empty list to the ListView. Each later page
 * is requested by the scroll listener when the list comes to rest on its last row.
 * parseJsonResponse appends the rows of each reply to lunchList, refreshes the adapter and counts
 * replies in pageCount, which caps paging at twenty. fromlimit is the offset shared by the first
 * request, the scroll listener and the offline rollback in getDataFromUrl.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.ListCommonAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.webservice.LoadWebServiceForLunch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lunch extends Activity {
    private ListView listView;
    AllWebServiceReader servicecall = new AllWebServiceReader();
    String response_message;
    String json;

    private ListCommonAdapter adapter;
    private List<DishValues> lunchList;
    ImageView img;
    String params1;
    String params_scrolview;
    int currentFirstVisibleItem;
    /**
     * Static, so the home-location query is shared by every instance of this activity and outlives
     * any one of them; only the home branch of onCreate assigns it.
     */
    private static String params = null;
    String area;
    String lat_id;
    String log;
    /**
     * fromlimit is the row offset sent to the server and moves in steps of 5 to match
     * countlimit=5, so page n (counting from 0) starts at row 5n; channel is the category id read
     * in onCreate.
     */
    int fromlimit = 0, channel;

    /**
     * Supplies the nearby radius through getKm(), both for the first request and for later pages.
     */
    CafeDishValues location = new CafeDishValues();
    String TAG = location.getTAG();
    /**
     * Counts replies handled by parseJsonResponse; the scroll listener fetches only while it is
     * below 20, and the filter branch sets it to 20 directly.
     */
    private int pageCount = 0;

    SharedPreferences sharedPref;
String tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_listview);
        initz();
       // Category id saved in preferences.
        SharedPreferences settings = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
        // getInt returns the default 0 when no "one" entry is saved, so the query then carries
        // category_id=0.
        channel = settings.getInt("one", 0);

       // The tag decides which saved location is used.

        tag =Constants.gettag(Lunch.this);



        // Offline, only a toast is shown: no adapter or scroll listener is set, so the list stays
        // empty and never pages.
        if (AppController.isNetworkConnected(this) == true) {
            if (tag.equalsIgnoreCase("NearBy")) {
                log = Constants.getlogtitude(Lunch.this);
                lat_id = Constants.getlatitude(Lunch.this);
                area = Constants.getarea(Lunch.this);
                try {
                    // The nearby radius is sent exactly as getKm() returns it, even 0, on every
                    // page.
                    params1 = "area=" + URLEncoder.encode(area, "UTF-8")
                            + "&lat=" + URLEncoder.encode(lat_id, "UTF-8")
                            + "&long=" + URLEncoder.encode(log, "UTF-8")
                            + "&kms=" + location.getKm()
                            + "&fromlimit=" + fromlimit + "&countlimit=5" + "&category_id=" + channel;


                    getDataFromUrl(Constants.HOST + "/lunch-location-json?" + params1);
                    // The adapter is built right after the request starts; parseJsonResponse adds
                    // to lunchList and calls adapter.notifyDataSetChanged, so both must be set
                    // before any reply is handled.
                    setListViewAdapter();
                    listView.setOnScrollListener(onScrollListener());

                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, no request is sent and neither the adapter nor the scroll
                    // listener is set.
                    e.printStackTrace();

                }

            } else
            {
               // Home location from preferences.
                area = Constants.getlocation(Lunch.this);
                log = Constants.getlogtitude_home(Lunch.this);
                lat_id = Constants.getlatitude_home(Lunch.this);

                try {
                    // Unlike the nearby branch, this query is kept in the static params field and
                    // its radius is fixed at 3 km.
                    params = "area=" + URLEncoder.encode(area, "UTF-8")
                            + "&lat=" + URLEncoder.encode(lat_id, "UTF-8")
                            + "&long=" + URLEncoder.encode(log, "UTF-8")
                            + "&kms=3" + "&fromlimit=" + fromlimit + "&countlimit=5" + "&category_id=" + channel;

                    getDataFromUrl(Constants.HOST + "/lunch-location-json?" + params);
                    setListViewAdapter();
                   // Controlling pagination.
                    listView.setOnScrollListener(onScrollListener());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Runs even when encoding failed, and then prints the query left by an earlier
                // instance, or null.
                System.out.println("paramsssssssss" + params);
            }
        } else {
           Toast.makeText(getApplicationContext(), getString(R.string.no_internet),
                   Toast.LENGTH_LONG)
                    .show();
        }

    }

    private void setListViewAdapter() {
        // Each call replaces lunchList with a new empty list, so calling it again would drop the
        // rows already shown.
        lunchList = new ArrayList<DishValues>();
        System.out.println("LUNCH_RESULT_ADAPTER" + lunchList.size());
        adapter = new ListCommonAdapter(Lunch.this, lunchList);
        listView.setAdapter(adapter);
    }

    private void getDataFromUrl(String url) {
        System.out.println("lunch_url" + url.toString());
        // Offline no request is made, and fromlimit steps back so that the next scroll asks for
        // the page not loaded.
        if (AppController.isNetworkConnected(this)) {
            // No reply is read here; rows reach the list only through parseJsonResponse.
            new LoadWebServiceForLunch(Lunch.this, url).execute();
        } else {
            // Example: scrolling offline at offset 10 first raises fromlimit to 15 in the
            // listener, then this sets it back to 10.
            fromlimit = fromlimit - 5;
        }
    }

    private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With threshold 1 the check fires only when the last row is visible: with 10
                // rows, getLastVisiblePosition() must be at least 9.
                int threshold = 1;
                // Load the next page once the last item is visible.

                final int count = listView.getCount();

                // Checking only SCROLL_STATE_IDLE runs the page test when scrolling stops, not on
                // every scroll frame; onScroll is left empty.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() >= count
                            - threshold) {

                        try {

                            // pageCount rises only when a reply is parsed, so each idle stop at
                            // the bottom advances fromlimit by 5 even while an earlier page is
                            // still loading; at pageCount 19 one more request is still allowed.
                            if (pageCount < 20) {


                                fromlimit = fromlimit + 5;

                            int km;
                            // The first page's radius: getKm() for "NearBy", else 3 km.
                            if(!tag.equalsIgnoreCase("NearBy"))
                            {
                                km = 3;
                            }
                            else {
                                km = location.getKm();
                            }

                                    // area, lat_id and log keep the values chosen in onCreate, so
                                    // every page uses the same location as the first request.
                                    params_scrolview = "area=" + URLEncoder.encode(area, "UTF-8")
                                            + "&lat=" + URLEncoder.encode(lat_id, "UTF-8")
                                            + "&long=" + URLEncoder.encode(log, "UTF-8")
                                            + "&kms=" +km + "&fromlimit=" + fromlimit + "&countlimit=5"
                                            + "&category_id=" + channel;

                                    String url_page2 = Constants.HOST + "/lunch-location-json?"
                                            + params_scrolview;
                                   System.out.println("params_scrolview.." + fromlimit + url_page2.toString());
                                   getDataFromUrl(url_page2);

                            }


                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure here leaves fromlimit already advanced by 5 with
                            // no request sent.
                            e.printStackTrace();
                        }

                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    public void parseJsonResponse(String result) {
        // Counted before any check, so a null result or a JSON error still uses up one of the 20
        // pages.
        pageCount = pageCount + 1;
        DishValues dishitems1 = new DishValues();
        if ((dishitems1.getTAG() != "LUNCH")) {

            // A null result adds no rows and shows no toast.
            if (result != null) {
                try {

                    JSONArray jsonArray1 = new JSONArray(result);
                    if (jsonArray1 != null) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject elem = jsonArray1.getJSONObject(i);

                            // Status must equal "SUCCESS" exactly; for each other element the
                            // Message is stored in response_message and a toast is shown, so
                            // several such elements show several toasts.
                            if (elem != null && (elem.getString("Status").equals("SUCCESS"))) {
                                DishValues dishitems = new DishValues();

                                // getString throws JSONException when a key is missing; the catch
                                // below then ends the loop, and rows added from earlier elements
                                // stay in the list.
                                dishitems.setDish_name(elem.getString("dish_name"));

                                // The 1080x640 image URL from the reply is stored in the row's
                                // 735x460 slot.
                                dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
                                dishitems.setAvailability(elem.getString("available_for"));
                                dishitems.setAvailability_Days(elem.getString("available_days"));

                                dishitems.setOrder_Until(elem.getString("order_until"));

                                dishitems.setCurrency_symbol(elem.getString("currency_symbol"));
                                dishitems.setPrice(elem.getString("price"));
                                dishitems.setCafe_logo(elem.getString("cafe_logo"));
                                dishitems.setCafe_name(elem.getString("cafe_name"));
                                dishitems.setOwner(elem.getString("owner_name"));
                                dishitems.setArea(elem.getString("area"));
                                dishitems.setCity(elem.getString("city"));
                                dishitems.setCafe_id(elem.getString("cafe_id"));
                                lunchList.add(dishitems);
                                // The adapter is notified after each added row, not once per
                                // reply.
                                adapter.notifyDataSetChanged();


                            } else {
                                response_message = elem.getString("Message");

                                Toast.makeText(Lunch.this, "No More Dishes Found",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        } else {
            // This branch ignores result and rebuilds rows from the filter reply HomeActivity stored
            // under "FILTER", and clears the mark. Status matches case-insensitively here, and cafe
            // name and cafe id are set, owner is not; no later page is fetched.
            dishitems1.setTAG(null);
            pageCount = 20;
            json = Constants.getFilterResponce(this);
            // A missing or empty saved reply adds nothing.
            if (json != null && !json.isEmpty()) {
                try {
                    JSONArray Jarray = new JSONArray(json);
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject elem = Jarray.getJSONObject(i);
                        if (elem != null && elem.getString("Status").equalsIgnoreCase("SUCCESS")) {

                            DishValues dishitems = new DishValues();

                            dishitems.setDish_name(elem.getString("dish_name"));

                            dishitems.setDish_image_size_735x460(elem.getString("dish_image_size_1080x640"));
                            dishitems.setCity(elem.getString("city"));
                            dishitems.setAvailability(elem.getString("available_for"));
                            dishitems.setAvailability_Days(elem.getString("available_days"));

                            dishitems.setOrder_Until(elem.getString("order_until"));
                            dishitems.setCafe_logo(elem.getString("cafe_logo"));
                            dishitems.setCurrency_symbol(elem.getString("currency_symbol"));
                            dishitems.setPrice(elem.getString("price"));
                            dishitems.setArea(elem.getString("area"));
                            dishitems.setCafe_name(elem.getString("cafe_name"));
                            dishitems.setCafe_id(elem.getString("cafe_id"));
                            lunchList.add(dishitems);
                            adapter.notifyDataSetChanged();

                        } else {
                            response_message = elem.getString("Message");
                            Toast.makeText(this, "No More Dishes Found",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run after setContentView, because both views are looked up in the dish_listview layout.
     */
    private void initz() {
        img = (ImageView) findViewById(R.id.cart);
        listView = (ListView) findViewById(R.id.dishlist);
    }

    @Override
    public void onBackPressed() {
        // Stores AUTHORISATION_KEY as "DISHES" with commit(), which writes synchronously, before
        // CategoryActivity is started.
        SharedPreferences sharedPref = getSharedPreferences("WHAT_COOKING", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AUTHORISATION_KEY", "DISHES");
        editor.commit();
        Intent i = new Intent(Lunch.this, CategoryActivity.class);

        startActivity(i);
        // The transition must come right after startActivity to apply to it; super.onBackPressed
        // then finishes this activity, so Lunch is not left under CategoryActivity.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        super.onBackPressed();
    }
}
