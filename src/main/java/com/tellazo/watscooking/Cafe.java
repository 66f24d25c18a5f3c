/*
 * Shows a paged list of cafes for the chosen location and category, with a footer that holds the
 * location text and buttons to other screens. onCreate reads the stored tag, location, coordinates
 * and category, builds a query for cafeview-json.htm and asks for the first five cafes. Scrolling
 * to the footer asks for the next five by raising fromlimit. parseJsonResponse turns each SUCCESS
 * element of a response into a CafeValues row in cafeList and refreshes the adapter. fromlimit,
 * pageCount, cafeList and the location fields are shared by onCreate, the scroll listener and the
 * parser, so the values read for the first request also shape later pages.
 */
package com.tellazo.watscooking;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellazo.watscooking.adapter.CafeAdapter;
import com.tellazo.watscooking.gettersetter.CafeDishValues;
import com.tellazo.watscooking.gettersetter.CafeValues;
import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.utility.AppController;
import com.tellazo.watscooking.webservice.AllWebServiceReader;
import com.tellazo.watscooking.webservice.Constants;
import com.tellazo.watscooking.webservice.LoadWebServiceForCafe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class Cafe extends ListActivity {

	AllWebServiceReader servicecall = new AllWebServiceReader();
	/**
	 * Source of the search radius for NearBy requests; a getKm() of 0 is read as unset and
	 * replaced by 3 km.
	 */
	CafeDishValues cafeitems = new CafeDishValues();
	int channel;
	RelativeLayout changeloc;
	private ProgressDialog pDialog;
	String CAFEID;
	String response_message, json, tag, area, lat_id,
			log, area_split;
	String params, params_scrolview;
	private CafeAdapter adapter;
	private List<CafeValues> cafeList;
	/**
	 * Starts at 2 and goes up by one for each parsed response, and the scroll listener only pages
	 * while it is below 20. So after 18 responses, the first page included, scrolling asks for
	 * nothing more.
	 */
	private int pageCount = 2;
	Button tellus, become;
	ImageView makearequest;
	private String tag_from_nearby, area_from_nearby, location_user;
	private TextView maploc;
	SharedPreferences sharedPref;
	private ListView listView;
	/**
	 * Offset sent as fromlimit. It moves in steps of 5 to match countlimit=5: up before each
	 * scroll request, and back down when there is no network.
	 */
	int fromlimit = 0;
	int currentFirstVisibleItem;
	View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cafe_listview);
		// Stored filter response, read only by the second branch of parseJsonResponse.
		json = Constants.getFilterResponce(Cafe.this);

		tag_from_nearby = Constants.gettag(getApplicationContext());
		area_from_nearby = Constants.getarea(getApplicationContext());
		location_user = Constants.getlocation(getApplicationContext());

		listView = (ListView) findViewById(android.R.id.list);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The footer must be inflated before initz() and the maploc lookup, since both search
		// inside footer.
		footer = inflater.inflate(R.layout.single_row_cafe, null, false);
		listView.addFooterView(footer);
		maploc = (TextView) footer.findViewById(R.id.maploc);
		// An empty or missing location wins over the tag. Otherwise NearBy shows the nearby area
		// and any other tag shows the user's location.
		if (location_user == null || location_user.isEmpty()) {
			maploc.setText("Choose your location!");
		} else {
			if (tag_from_nearby.equalsIgnoreCase("NearBy")) {
				maploc.setText(area_from_nearby);
			} else {
				maploc.setText(location_user);
			}
		}
		sharedPref = getSharedPreferences("WHAT_COOKING",
				Context.MODE_PRIVATE);
		initz();
		on_click();

		SharedPreferences s = getSharedPreferences("MY_PREFERENCES",
				Context.MODE_PRIVATE);
		// Category id sent as category_id on every request; it is 0 when nothing is stored under
		// "one".
		channel = s.getInt("one", 0);

		tag = Constants.gettag(Cafe.this);
		System.out.println("taggggg" + tag);
		// NearBy uses the nearby coordinates, the first part of the area and the stored radius.
		// Any other tag uses the home coordinates, the whole location and a fixed 3 km.
		if (tag.equalsIgnoreCase("NearBy")) {
			log = Constants.getlogtitude(Cafe.this);
			lat_id = Constants.getlatitude(Cafe.this);
			area = Constants.getarea(Cafe.this);
			int km;
			if (cafeitems.getKm() == 0) {
				km = 3;
			} else
				km = cafeitems.getKm();
			// Only the first comma-separated part of the area goes into the requests: "Anna
			// Nagar, Chennai" sends "Anna Nagar". split always returns at least one element, so
			// get(0) cannot fail.
			List<String> items = Arrays.asList(area.split(","));
			if (items.size() == 0) {
				area_split = items.get(0);
			} else
				area_split = items.get(0);

			try {
				// With area_split "Anna Nagar", lat 13.08, long 80.27, km 3 and channel 2, this
				// gives
				// area=Anna+Nagar&lat=13.08&long=80.27&kms=3&fromlimit=0&countlimit=5&category_id=2,
				// since URLEncoder turns spaces into +.
				params = "area=" + URLEncoder.encode(area_split, "UTF-8")
						+ "&lat=" + URLEncoder.encode(lat_id, "UTF-8") + "&long="
						+ URLEncoder.encode(log, "UTF-8") + "&kms=" + km
						+ "&fromlimit=" + fromlimit + "&countlimit="
						+ 5 + "&category_id="
						+ channel;
				getDataFromUrl(Constants.HOST + "/cafeview-json.htm?" + params);
				// cafeList and adapter are created here, after the request starts, and
				// parseJsonResponse adds to both. The scroll listener is attached only when the
				// query could be built.
				setListViewAdapter();
				listView.setOnScrollListener(onScrollListener());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println("nearbyyyyyyyyyy" + Constants.HOST + "/"
					+ "cafeview-json.htm?" + params);

		} else {
			// The home branch sends the full location string rather than its first comma-separated
			// part.
			area = Constants.getlocation(Cafe.this);
			log = Constants.getlogtitude_home(Cafe.this);
			lat_id = Constants.getlatitude_home(Cafe.this);
			try {
				params = "area=" + URLEncoder.encode(area, "UTF-8") + "&lat="
						+ URLEncoder.encode(lat_id, "UTF-8") + "&long="
						+ URLEncoder.encode(log, "UTF-8") +

						"&kms=" + 3 + "&fromlimit="
						+ fromlimit + "&countlimit=" + 5
						+ "&category_id=" + channel;
				getDataFromUrl(Constants.HOST + "/cafeview-json.htm?" + params);
				setListViewAdapter();
				listView.setOnScrollListener(onScrollListener());
				System.out.println("otherrrrrrrr" + Constants.HOST + "/"
						+ "cafeview-json.htm?" + params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println("paramsssssssss" + params);
		}
		listview_onclick();

	}

	private void initz() {
		tellus = (Button) footer.findViewById(R.id.btntell);
		become = (Button) footer.findViewById(R.id.btnbecome);
		makearequest = (ImageView) footer.findViewById(R.id.makearequest);
		changeloc = (RelativeLayout) footer.findViewById(R.id.change);
	}

	/**
	 * Replaces cafeList with a new empty list and binds a new adapter to it; later additions to
	 * cafeList show after notifyDataSetChanged.
	 */
	private void setListViewAdapter() {
		cafeList = new ArrayList<CafeValues>();
		adapter = new CafeAdapter(this, cafeList);
		listView.setAdapter(adapter);

	}

	/**
	 * When offline, only a toast is shown, and fromlimit steps back so that the next scroll asks
	 * for the page not loaded.
	 */
	private void getDataFromUrl(String url) {
		 System.out.println("dish_url" +fromlimit+ url.toString());
		if (AppController.isNetworkConnected(Cafe.this)) {
			new LoadWebServiceForCafe(Cafe.this, url).execute();
		} else {
			fromlimit = fromlimit - 5;
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	// fetch more cafes on list scroll
	private AbsListView.OnScrollListener onScrollListener() {
		return new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// getCount() includes the footer, so with threshold 1 a load starts once the
				// footer row is visible and scrolling has stopped. For example, 5 cafes plus the
				// footer give count 6, and the last visible position must reach 5.
				int threshold = 1;
				int count = listView.getCount();

				if (scrollState == SCROLL_STATE_IDLE) {
					if (listView.getLastVisiblePosition() >= count - threshold
							&& pageCount < 20) {

						// The offset moves before the request is sent, and getDataFromUrl moves it
						// back when offline. A first scroll takes it from 0 to 5, with countlimit
						// still 5.
						fromlimit = fromlimit + 5;
						try {
							int km;
							// the first page's area and kms
							if (cafeitems.getKm() == 0 || !tag.equalsIgnoreCase("NearBy")) {
								km = 3;
							} else
								km = cafeitems.getKm();
							params_scrolview = "area="
									+ URLEncoder.encode(tag.equalsIgnoreCase("NearBy") ? area_split : area, "UTF-8")
									+ "&lat="
									+ URLEncoder.encode(lat_id, "UTF-8")
									+ "&long="
									+ URLEncoder.encode(log, "UTF-8") + "&kms="
									+ km + "&fromlimit=" + fromlimit
									+ "&countlimit=" + 5
									+ "&category_id=" + channel;

							String url_page2 = Constants.HOST + "/"
									+ "cafeview-json.htm?" + params_scrolview;
							 System.out.println("params_scrolview.." +fromlimit+ url_page2.toString());

							getDataFromUrl(url_page2);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		};
	}

	public void parseJsonResponse(String result) {
		// Counted before the null and parse checks, so a null or unparsable response still uses up
		// one page.
		pageCount++;
		DishValues dishitems1 = new DishValues();
		// The branch depends on what a newly built DishValues returns from getTAG(). The == and !=
		// tests on strings compare references, not contents.
		if (dishitems1.getTAG() != "DISCOVER") {

			if (result != null) {
				System.out.println("response. . ." + result);
				try {
					// A malformed array, or a missing key in any element, ends the loop with a
					// JSONException; rows added before it stay in the list.
					JSONArray jsonArray1 = new JSONArray(result);
					if (jsonArray1 != null) {
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject elem = jsonArray1.getJSONObject(i);
							// Elements whose Status is not SUCCESS carry a Message instead. Each
							// one shows the toast, so a response with three such elements shows it
							// three times.
							if (elem != null && elem.getString("Status").equals("SUCCESS")) {
								CafeValues cafedetails = new CafeValues();
								cafedetails.setCafe_name(elem
										.getString("cafe_name"));
								cafedetails.setCafe_logo(elem
										.getString("cafe_logo"));
								cafedetails.setUser_name(elem
										.getString("user_name"));
								cafedetails.setCity(elem.getString("city"));
								cafedetails.setVeg_nonveg(elem
										.getString("veg_nonveg"));
								cafedetails.setExpert(elem.getString("expert"));
								cafedetails.setDelivery_options(elem
										.getString("Delivery"));
								cafedetails.setCafe_id(elem.getString("cafe_id"));
								// CAFEID ends up holding the id of the last successful element
								// parsed.
								CAFEID = elem.getString("cafe_id");
								cafedetails.setRating(elem
										.getString("cafe_rating"));
								cafedetails.setArea(elem.getString("area"));

								cafeList.add(cafedetails);

								// The adapter is refreshed once per added row, not once per
								// response.
								adapter.notifyDataSetChanged();

							} else {
								response_message = elem.getString("Message");
								Toast.makeText(Cafe.this, "No More Cafes Found",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// This branch parses the stored filter response json, not result, and clears the mark.
			dishitems1.setTAG(null);
			// Setting pageCount to 20 keeps the scroll listener from asking for any further page.
			pageCount = 20;
			System.out.println("json. . ." + result);
			// A null or empty stored response adds no rows.
			if (json != null && (!json.isEmpty())) {
				try {
					JSONArray Jarray = new JSONArray(json);

					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject elem = Jarray.getJSONObject(i);
						if (elem != null && elem.getString("Status").equals("SUCCESS")) {
							CafeValues cafedetails = new CafeValues();
							cafedetails.setCafe_name(elem
									.getString("cafe_name"));
							cafedetails.setCafe_logo(elem
									.getString("cafe_logo"));
							cafedetails.setUser_name(elem
									.getString("user_name"));
							cafedetails.setCity(elem.getString("city"));
							cafedetails.setVeg_nonveg(elem
									.getString("veg_nonveg"));
							cafedetails.setDelivery_options(elem
									.getString("Delivery"));
							cafedetails.setExpert(elem.getString("expert"));
							cafedetails.setCafe_id(elem.getString("cafe_id"));
							CAFEID = elem.getString("cafe_id");
							cafedetails.setRating(elem
									.getString("cafe_rating"));

							cafedetails.setArea(elem.getString("area"));
							cafeList.add(cafedetails);

							adapter.notifyDataSetChanged();

						} else {
							response_message = elem.getString("Message");
							Toast.makeText(Cafe.this, "No More Cafes Found",
									Toast.LENGTH_SHORT).show();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void listview_onclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(Cafe.this, CafeDetailView.class);
				Bundle mBundle = new Bundle();
				// position is used directly as an index into cafeList, the adapter's list; no
				// header views are added, so row positions start at 0.
				mBundle.putSerializable("SER_KEY", cafeList.get(position));
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			}
		});

	}

	/**
	 * Wires the four footer controls looked up by initz(), so it must run after initz(). Each
	 * control opens its screen with the same slide animation.
	 */
	private void on_click() {
		tellus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Cafe.this,
						TellUsRequirements.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);

			}
		});
		become.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Cafe.this, BecomeaSeller.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			}
		});

		makearequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Cafe.this, MakearequestActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			}
		});

		changeloc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Cafe.this, NearBy.class);
				intent.putExtra("fromMap", "home");
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// commit() writes AUTHORISATION_KEY=DISHES synchronously before CategoryActivity starts;
		// super.onBackPressed() then finishes this screen.
		SharedPreferences sharedPref = getSharedPreferences(
				"WHAT_COOKING", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("AUTHORISATION_KEY", "DISHES");
		editor.commit();
		Intent intent = new Intent(Cafe.this, CategoryActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		super.onBackPressed();
	}
	
}
