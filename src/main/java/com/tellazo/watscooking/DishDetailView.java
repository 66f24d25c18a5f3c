/*
 * Shows one dish, received from the list screen as a serialized DishValues under SER_KEY, together
 * with the extra addons parsed from its JSON text. onCreate binds the views in initi, opens the
 * WHAT_COOKING preferences, fills the views in getIntentvalues and then wires the buttons; the
 * order matters because the fill and the handlers use the bound views. The buttons lead to the
 * add-more-dishes, home, contact form and favourites screens. The favourite button also sends an
 * add request through CallAddFavouriteservice, which shows the server's message when it returns.
 * Pressing back stores DISHES under AUTHORISATION_KEY before the screen closes.
 */
package com.tellazo.watscooking;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.CircularNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellazo.watscooking.adapter.Common_DishDetail_ExtraAddonAdapter;
import com.tellazo.watscooking.gettersetter.Addon_addmore_dish;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishDetailView extends ListActivity {
    TextView dishcafename;
    TextView navigation;
    TextView deliveryoptions;
    TextView ruppee_dishdetail;
    TextView addonitem1,addonprice1, addonqty1;
    /**
     * mPerson holds the dish from the intent and is read again when the cart popup continues.
     */
    DishValues mPerson1, mPerson;
    CircularNetworkImageView thumbddetail;
    String bitmap1,dishid,cafeid,bitmap;
    TextView ddvname;
    TextView ddvavailable;
    TextView ddvquantity;
    TextView ddvuntil, ddvcity, rating_tag;
    private ProgressDialog progress;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView thumbdish;
    ImageView back,cart,fav;
    AllWebServiceReader servicecall = new AllWebServiceReader();
    String ddv_city;
    String ddv_quantity;
    String ddv_until;
    String ddv_available;
    String ddv_price;
    ListView listview;
    /**
     * Static, so the last favourite query is shared by every instance of this screen.
     */
    static String params;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    static String userid;
    String status;
    public String message;
    RelativeLayout share;
    protected Context activity = this;
    private List<DishValues> dishList = new ArrayList<DishValues>();
    ArrayList<Addon_addmore_dish> clist = new ArrayList<Addon_addmore_dish>();
    String[] txtrow1;
    DishValues dishitems = new DishValues();

    String dishname;
    Common_DishDetail_ExtraAddonAdapter adapter;
    String dishcfename, tag;
    /**
     * Static fields that, after getIntentvalues, hold the values of the last addon parsed.
     */
    static String extra_addon_items, extra_addon_qty,extra_addon_price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dishdetail_view);
        initi();
        // The editor is kept for onBackPressed, which writes through it.
        sharedPref = getSharedPreferences("WHAT_COOKING", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        getIntentvalues();
        button_onclik();

    }

    /**
     * Must run before getIntentvalues and button_onclik, which use these views; android.R.id.list
     * is the list id ListActivity expects in its layout.
     */
    private void initi() {
        back = (ImageView) findViewById(R.id.back);
        navigation = (TextView) findViewById(R.id.viewmore);
        ddvname     = (TextView)findViewById(R.id.ddv_name);
        ddvavailable = (TextView)findViewById(R.id.ddv_available);
        ddvquantity = (TextView)findViewById(R.id.ddv_quantity);
        ddvuntil    = (TextView)findViewById(R.id.ddv_until);
        dishcafename = (TextView)findViewById(R.id.dishcfename);
        ddvcity     = (TextView)findViewById(R.id.ddv_city);
        ruppee_dishdetail = (TextView)findViewById(R.id.ruppee_dishdetail);
        thumbddetail = (CircularNetworkImageView) findViewById(R.id.thumb);
        thumbdish = (NetworkImageView) findViewById(R.id.dishthumb);
        cart = (ImageView)findViewById(R.id.imageview12);
        rating_tag = (TextView)findViewById(R.id.exp_tag);
        deliveryoptions = (TextView)findViewById(R.id.deliveryoptions);
        fav = (ImageView) findViewById(R.id.fav);
        listview = (ListView) findViewById(android.R.id.list);
        share = (RelativeLayout) findViewById(R.id.share_fromdish);
    }
    private void getIntentvalues() {
        // Reads the DishValues that Dish passed under SER_KEY; every getter below is called on it
        // without a null check.
        mPerson = (DishValues)this.getIntent().getSerializableExtra("SER_KEY");
        ddvname.setText(mPerson.getDish_name());
        ddvavailable.setText(mPerson.getAvailability());
        ddvquantity.setText(mPerson.getQuantity());
        dishcafename.setText(mPerson.getCafe_name());
        ddvcity.setText(mPerson.getCity());
        ruppee_dishdetail.setText(mPerson.getPrice());
        thumbdish.setImageUrl(mPerson.getDish_image_size_735x460(), imageLoader);
        thumbddetail.setImageUrl(mPerson.getCafe_logo(), imageLoader);
        // The rating is shown out of 5, e.g. a rating of 4 reads "4/5".
        rating_tag.setText(mPerson.getRating() + "/5");
        dishid = mPerson.getDish_id();
        cafeid = mPerson.getCafe_id();
        dishname = mPerson.getDish_name();

        // delivery options
        deliveryoptions.setText(mPerson.getDelivery_options());

        //***********Extraaddonlist
        String extra = mPerson.getExtra_add();
        System.out.println("eeeeeeee" + extra.toString());

        // The text "null" means no addons, which is what org.json's getString yields for a JSON
        // null; in that case the list gets no adapter.
        if (!extra.equals("null")) {
            clist.clear();
            try {
                JSONArray categoryval = new JSONArray(extra);
                // Each element must carry extra_addon_items, extra_addon_qty and extra_addon_price
                // for one addon row.
                for (int j = 0; j < categoryval.length(); j++) {

                    JSONObject object1 = categoryval.getJSONObject(j);

                    extra_addon_items = object1.getString("extra_addon_items"); // string
                    extra_addon_qty = object1.getString("extra_addon_qty"); // string
                    extra_addon_price = object1.getString("extra_addon_price");

                    // The constructor takes the price before the quantity.
                    Addon_addmore_dish o = new Addon_addmore_dish(extra_addon_items, extra_addon_price, extra_addon_qty);
                    clist.add(o);
                }
                // The adapter is set only after the whole array parses, so a JSONException on any
                // element leaves no addons shown at all, including those parsed before it.
                if (clist.size()>0) {

                    adapter = new Common_DishDetail_ExtraAddonAdapter(this, R.layout.single_row_extraaddons, clist);
                    listview.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Wires the screen's buttons; each handler that leaves starts a new activity without finishing
     * this one.
     */
    private void button_onclik() {
        navigation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Passes the dish's cafe and dish ids to MyCart_AddMoreDishes.
                Intent intent = new Intent(DishDetailView.this, MyCart_AddMoreDishes.class);
                intent.putExtra("cafeid",cafeid);
                intent.putExtra("dishid", dishid);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

            }
        });

        //Back _ Button_Click
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Goes to HomeActivity rather than back to the dish list, and skips the
                // AUTHORISATION_KEY write that the system back button performs.
                Intent intent = new Intent(DishDetailView.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

        //showing_Popup
        cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showpopup(v);
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a stored user key the tap does nothing.
                String key = Constants.getIdUserKey(DishDetailView.this);
                if (key != null && !key.isEmpty()) {
                    try {
                        // Only the dish name is URL-encoded; the user, cafe and dish ids go in as
                        // they are.
                        params = "userid=" + key + "&cafeid=" + cafeid
                                + "&dishid=" + dishid + "&dishname="+URLEncoder.encode(dishname, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                        if (AppController.isNetworkConnected(DishDetailView.this)) {
                            // The request runs in the background while Favourite is started right
                            // away, so that screen opens before the add request returns; offline,
                            // it still opens after the toast.
                            new CallAddFavouriteservice().execute(Constants.HOST + "/my-page-favorites-add-json?" + params);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                        Intent intent = new Intent(DishDetailView.this, Favourite.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareIt();
            }
        });
    }

    /**
     * Sends a fixed subject and body as plain text through the system chooser; no dish details are
     * included.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Here is the share content body";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onBackPressed(){
        // commit writes synchronously, so DISHES is stored before the screen finishes.
        editor.putString("AUTHORISATION_KEY", "DISHES");
        editor.commit();
        finish();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        super.onBackPressed();
    }

    /**
     * Sends the add-favourite URL given to execute and reports the server's message; the reply's
     * status, message and user_id land in the outer fields, and the return value is always empty.
     */
    public class CallAddFavouriteservice extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(DishDetailView.this);
            progress.setTitle("Please wait!");
            progress.setMessage("Loading..");
            // The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String jsonStr = servicecall.ReadService(params[0]);
            // A null reply or a missing key leaves message at whatever it held before; the keys
            // are read in order, so a missing message key still sets status.
            if (jsonStr != null) {
                try {
                    JSONObject stickyjoson = new JSONObject(jsonStr);
                    status = stickyjoson.getString("status");
                    message = stickyjoson.getString("message");
                    userid = stickyjoson.getString("user_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Toast.makeText(DishDetailView.this, message, Toast.LENGTH_LONG).show();
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    //Click_Done_In_Cart_PopUp
    public void showpopup(View view) {
        // Full-screen popup asking to continue or cancel; continuing opens Contact_form_Activity
        // with the dish's cafe id and name.
        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_cart, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Take button ids from the popup layout
        Button btnDismiss = (Button) popupView.findViewById(R.id.gps_conti);
        Button btnCancel = (Button) popupView.findViewById(R.id.gps_cancel_Textview);
        btnDismiss.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                //values pass for next activity with help of Intent.
                Intent intent = new Intent(DishDetailView.this, Contact_form_Activity.class);
                intent.putExtra("cafe_id", mPerson.getCafe_id());
                intent.putExtra("cafe_name", mPerson.getCafe_name());
                startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(popupView, 0, 0);
    }

}
