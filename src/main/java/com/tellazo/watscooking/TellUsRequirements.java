package com.tellazo.watscooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * "Tell us your requirements" form: sends the enquiry with natureofenquiry=1 and returns to
 * CategoryActivity once the server answers with a message.
 */
public class TellUsRequirements extends Activity {

	private ProgressDialog progress;
	Spinner spn_country, spn_city;
	Button btn_submit, btn_cancel;
	ImageView back;
	EditText lc_name_username, et_email_editText2, et_phone_number_editText3,
			et_message_editText5, editText_address;
	String country_value = "", city_value = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.cat_becomeaseller);

		spn_country = (Spinner) findViewById(R.id.spin_country);
		spn_city = (Spinner) findViewById(R.id.spin_city);
		back = (ImageView) findViewById(R.id.back_become);
		btn_submit = (Button) findViewById(R.id.bas_submit);
		btn_cancel = (Button) findViewById(R.id.bas_cancel);
		lc_name_username = (EditText) findViewById(R.id.lc_name);
		et_email_editText2 = (EditText) findViewById(R.id.editText2);
		et_phone_number_editText3 = (EditText) findViewById(R.id.editText3);
		et_message_editText5 = (EditText) findViewById(R.id.editText5);
		editText_address = (EditText) findViewById(R.id.editText_address);

		View.OnClickListener toCategory = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TellUsRequirements.this, CategoryActivity.class));
			}
		};
		back.setOnClickListener(toCategory);
		btn_cancel.setOnClickListener(toCategory);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptSubmit();
			}
		});

		new getList(spn_country, "country").execute(Constants.COUNTRY_URL);
	}

	/**
	 * Checks the fields in BecomeaSeller's order and flags only the first failure.
	 */
	public void attemptSubmit() {
		String username = lc_name_username.getText().toString().trim();
		String email = et_email_editText2.getText().toString().trim();
		String phone_number = et_phone_number_editText3.getText().toString().trim();
		String address = editText_address.getText().toString().trim();
		String message = et_message_editText5.getText().toString().trim();

		lc_name_username.setError(null);
		et_email_editText2.setError(null);
		et_phone_number_editText3.setError(null);
		et_message_editText5.setError(null);
		editText_address.setError(null);

		if (!username.matches("^[a-zA-Z ]+$")) {
			setErrorMessage(lc_name_username, R.string.error_field_required_name);
		} else if (!EmailValidator.isValidEmail(email)) {
			setErrorMessage(et_email_editText2, R.string.activity_login_error_invalid_email);
		} else if (phone_number.isEmpty()) {
			setErrorMessage(et_phone_number_editText3, R.string.error_field_required);
		} else if (phone_number.length() < 10) {
			setErrorMessage(et_phone_number_editText3, R.string.mobile_field_required);
		} else if (address.isEmpty()) {
			setErrorMessage(editText_address, R.string.error_field_required);
		} else if (message.isEmpty()) {
			setErrorMessage(et_message_editText5, R.string.error_field_required);
		} else if (!AppController.isNetworkConnected(this)) {
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		} else {
			try {
				String params = "userid=" + URLEncoder.encode(Constants.getIdUserKey(this), "UTF-8")
						+ "&yourname=" + URLEncoder.encode(username, "UTF-8")
						+ "&email=" + URLEncoder.encode(email, "UTF-8")
						+ "&phone=" + URLEncoder.encode(phone_number, "UTF-8")
						+ "&message=" + URLEncoder.encode(message, "UTF-8")
						+ "&country=" + URLEncoder.encode(country_value, "UTF-8")
						+ "&city=" + URLEncoder.encode(city_value, "UTF-8")
						+ "&natureofenquiry=1"
						+ "&address=" + URLEncoder.encode(address, "UTF-8");
				new submit_responce().execute(Constants.TELLUSREQUIRMENTS_URL + params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void setErrorMessage(TextView textView, int error) {
		textView.setError(getString(error));
		textView.requestFocus();
	}

	/**
	 * Fills a spinner with the given key of each element of a JSON array; choosing a country loads
	 * its cities.
	 */
	private class getList extends AsyncTask<String, String, ArrayList<String>> {

		Spinner spinner;
		String key;

		getList(Spinner spinner, String key) {
			this.spinner = spinner;
			this.key = key;
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> list = new ArrayList<String>();
			try {
				JSONArray jsonArray = new JSONArray(new AllWebServiceReader().ReadService(params[0]));
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(jsonArray.getJSONObject(i).getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<String> list) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(TellUsRequirements.this,
					android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					String value = spinner.getSelectedItem().toString();
					if (spinner == spn_country) {
						country_value = value;
						city_value = "";
						new getList(spn_city, "city").execute(Constants.CITY_URL + value);
					} else {
						city_value = value;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * Sends the form; the reply is [{"Message":..}], toasted, and a non-empty message leads to
	 * CategoryActivity.
	 */
	private class submit_responce extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(TellUsRequirements.this);
			progress.setTitle("Tell us your requirements..");
			progress.setMessage("Loading..");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String responce_message = null;
			try {
				JSONArray jsonArray = new JSONArray(new AllWebServiceReader().ReadService(params[0]));
				for (int i = 0; i < jsonArray.length(); i++) {
					responce_message = jsonArray.getJSONObject(i).getString("Message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return responce_message;
		}

		@Override
		protected void onPostExecute(String responce_message) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
			Toast.makeText(getApplicationContext(), responce_message, Toast.LENGTH_LONG).show();
			if (responce_message != null && !responce_message.isEmpty()) {
				startActivity(new Intent(TellUsRequirements.this, CategoryActivity.class));
			}
		}
	}
}
