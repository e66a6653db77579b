/*
 * Lets the user enter a new address with state, city and pincode, posts it to the server, and
 * returns to Profile2 when the server accepts it. On create, a state/city/pincode table is loaded
 * through Network. Its callback volleyresponsee fills stateList, citiesObj and pincodesObj and
 * builds the state spinner. Picking a state rebuilds the city spinner, and picking a city fills
 * the pincode from that table. The GPS row first passes a location-permission check, then
 * reverse-geocodes the device position and drives the same spinners and fields. Save runs
 * checkValidation before addalternateAddress, and onResponse2 tells the two requests apart by
 * their tag string.
 */
package com.melsato.pmb.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.GPSTracker;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.AddAlternateAddressReq;
import com.melsato.pmb.response.SavedAddressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow, the GPS row and the save button, and onClick
 * tells them apart by view id.
 */
public class Profile_AddAddress extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back_arrow;
    private RelativeLayout layout_gps_location;
    private TextInputLayout text_input_address;
    private EditText et_address;
    private Spinner spinner_state,spinner_city;
    private TextInputLayout text_input_pincode;
    private EditText et_pincode;
    private Button btn_save_newaddress;
    private Network network;
    private ProgressDialog progressDialog;
    /**
     * Holds the last result of checkValidation, which onClick reads right after setting it.
     */
    private Boolean validate;
    /**
     * Shown before each network request and dismissed in onResponse2 whenever any reply arrives.
     */
    private CustomProgressDialog customProgressDialog;
    private CheckBox checkbox_current_shipping_address;
    private SavedAddressData savedAddressData;

    /**
     * Index 0 is the "Select State" placeholder and the loaded state names follow it, so spinner
     * position i always matches stateList.get(i).
     */
    private ArrayList<String> stateList;
    /**
     * Replaced with a new list on each state change. The city adapter wraps whichever instance
     * existed when showSpinnerCity last ran, so each rebuild must be followed by showSpinnerCity.
     */
    private ArrayList<String> cityList;
    private ArrayAdapter<String> adapter_state;
    private ArrayAdapter<String> adapter_city;
    /**
     * Last state applied by the spinner or by fetchLocation; the state listener compares against
     * it to skip callbacks for an unchanged selection.
     */
    private String selectedState;
    /**
     * Last city applied by the spinner or by fetchLocation; the city listener uses it the same
     * way.
     */
    private String selectedCity;
    /**
     * Maps each state name to a JSONArray of its city names; lookups use the exact spinner text as
     * the key.
     */
    private JSONObject citiesObj;
    /**
     * Maps a city name to an object with a "pincode" string. Lookups use the city name alone,
     * without its state.
     */
    private JSONObject pincodesObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_profile__add_address);
        network=Network.getInstance(Profile_AddAddress.this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        img_back_arrow=(ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);
        // Both lists start empty, so a GPS tap before the table loads matches no state and fills
        // only the address line.
        stateList= new ArrayList<String>();
        cityList= new ArrayList<String>();
        layout_gps_location=(RelativeLayout) findViewById(R.id.layout_gps_location);
        text_input_address=(TextInputLayout) findViewById(R.id.text_input_address);
        text_input_pincode=(TextInputLayout) findViewById(R.id.text_input_pincode);
        et_address=(EditText) findViewById(R.id.et_address);
        et_pincode=(EditText) findViewById(R.id.et_pincode);
        spinner_state=(Spinner) findViewById(R.id.spinner_state);
        spinner_city=(Spinner) findViewById(R.id.spinner_city);
        btn_save_newaddress=(Button) findViewById(R.id.btn_save_newaddress);
        checkbox_current_shipping_address=(CheckBox) findViewById(R.id.checkbox_current_shipping_address);
        btn_save_newaddress.setOnClickListener(this);
        layout_gps_location.setOnClickListener(this);
        // Called after every view is bound, because its reply handler builds the state spinner
        // from these views.
        getDataContent();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_gps_location:
                // Below API 23 location permissions are granted at install time, so no runtime
                // check is needed.
                if (Build.VERSION.SDK_INT<23){
                    fetchLocation();
                }else {
                    if (checkPermission()) {
                        fetchLocation();
                    } else{
                        // The answer arrives in onRequestPermissionsResult, which calls
                        // fetchLocation itself when both permissions are granted.
                        requestPermission();
                    }
                }
                break;
            case R.id.img_back_arrow:
                Intent newIntent=new Intent(Profile_AddAddress.this,Profile2.class);
                startActivity(newIntent);
                finish();
                break;
            case R.id.btn_save_newaddress:
                // Shows an error on the first invalid field and returns false, so nothing is sent
                // until every check passes.
                validate = checkValidation();
                if(validate)
                    addalternateAddress();
                break;
        }
    }

    // Fills address, state, city and pincode from the reverse-geocoded current location
    private void fetchLocation() {
        try {
            double LATITUDE=0;
            double LONGITUDE=0;
            String thoroughFare = "";
            String subLocality = "";
            String cities = "";
            String states = "";
            String countrys = "";
            String postalCode = "";
            // A new tracker is created on each tap, so the reading reflects the moment of the
            // click.
            GPSTracker gpsTracker = new GPSTracker(this);

            // Without a connection only a toast is shown and no field changes.
            if (InternetConnection.isConnected(this)) {
                if (gpsTracker.getIsGPSTrackingEnabled()) {
                    LATITUDE = gpsTracker.getLatitude();
                    LONGITUDE = gpsTracker.getLongitude();
                    Geocoder geocoder = new Geocoder(Profile_AddAddress.this, Locale.getDefault());
                    // Asks for at most one result, and only element 0 is read below.
                    List<Address> addresses=geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
                    // Each part is read in its own try, so a failure reading one part leaves that
                    // part at its default without skipping the others. An empty result list makes
                    // every get(0) throw, and each throw is caught here.
                    try {
                        if (addresses.get(0).getThoroughfare() != null) {
                            thoroughFare = addresses.get(0).getThoroughfare();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (addresses.get(0).getSubLocality() != null) {
                            subLocality = addresses.get(0).getSubLocality();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (addresses.get(0).getLocality() != null) {
                            cities = addresses.get(0).getLocality();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (addresses.get(0).getAdminArea() != null) {
                            states = addresses.get(0).getAdminArea();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (addresses.get(0).getCountryName() != null) {
                            countrys = addresses.get(0).getCountryName();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (addresses.get(0).getPostalCode() != null) {
                            postalCode = addresses.get(0).getPostalCode();
                        }
                    } catch (Exception e) {
                    }
                    // The state is matched case-insensitively against the loaded list, and the
                    // city array is then read with the loaded spelling as the key. If the
                    // geocoded state or city is empty or unknown, no spinner changes and only the
                    // address line is filled.
                    for (int i = 0; i < stateList.size(); i++) {
                        if(states.equalsIgnoreCase(stateList.get(i))){
                            selectedState = stateList.get(i);
                            spinner_state.setSelection(i);
                            // Rebuilt here because the state listener returns early once
                            // selectedState already equals the chosen state. If the state is
                            // missing from citiesObj, getJSONArray throws, the outer catch takes
                            // over, and the address line stays unset.
                            cityList= new ArrayList<String>();
                            cityList.add("Select City");
                            for (int j = 0; j < citiesObj.getJSONArray(selectedState).length(); j++) {
                                cityList.add(citiesObj.getJSONArray(selectedState).get(j).toString());
                            }
                            // Must run before the city search, because index k is applied to the
                            // adapter created here.
                            showSpinnerCity();
                            for (int k = 0; k < cityList.size(); k++) {
                                if(cities.equalsIgnoreCase(cityList.get(k))){
                                    selectedCity = cityList.get(k);
                                    spinner_city.setSelection(k);
                                    try {
                                        // The pincode comes from the loaded table for the matched
                                        // city; a city absent from that table leaves the pincode
                                        // field unchanged.
                                        et_pincode.setText(pincodesObj.getJSONObject(selectedCity).getString("pincode"));
                                    } catch (Exception e) {
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // Filled after the spinners are set. With an empty result list, this get(0)
                    // throws into the outer catch, so the address line stays unset.
                    et_address.setText(addresses.get(0).getAddressLine(0));

                } else {
                    Toast.makeText(this, "GPS Tracking disabled. Please check your device.", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this, "Please check your Internet Connection and try again..", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog the user cannot dismiss by tapping outside it: Yes opens the system
     * location-source settings screen, and No only closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ties requestPermission to onRequestPermissionsResult; results that carry any other code are
     * ignored there.
     */
    public static final int RequestPermissionCode2 = 1;

    private void requestPermission() {
        // Requests both permissions in one call, so the result array keeps this order: index 0 is
        // fine location and index 1 is coarse location.
        ActivityCompat.requestPermissions(this, new String[]{
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION}, RequestPermissionCode2);
    }

    /**
     * Returns true only when both fine and coarse location are granted; if either is missing,
     * onClick requests both again.
     */
    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                ACCESS_FINE_LOCATION);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                ACCESS_COARSE_LOCATION);
        return  FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {
        if (RC == RequestPermissionCode2) {
            if (PResult.length > 0) {
                // Results are read by position, following the order that requestPermission used.
                boolean FineLocationPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                boolean CoarseLocationPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                if (FineLocationPermission && CoarseLocationPermission) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    // Location is fetched at once after the grant, so the user does not need to
                    // tap the GPS row again.
                    fetchLocation();
                }
                else {
                    // Android returns true here after a plain denial and false once the user has
                    // chosen not to be asked again, so the two branches split those cases.
                    if(shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) ||
                            shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION)){

                        showMessageOKCancel("You need to allow  permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // requestPermissions on the activity exists only from API
                                        // 23, so the call is guarded.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[] {
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                                                    RequestPermissionCode2);
                                        }
                                    }
                                });
                    }        else {

                        // Reached after a permanent denial: the activity closes and the app's own
                        // details page in system settings opens, where the permissions can be
                        // granted by hand.
                        finish();
                        Toast.makeText(this, "Please Click on Permissions and provide all Required permissions.", Toast.LENGTH_LONG).show();
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name selects this app's
                        // details page.
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(i);
                    }
                }
            }
        }

    }

    /**
     * OK runs the caller's listener, while Cancel finishes the activity, which then closes without
     * an address being saved.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * One callback serves both requests; onResponse2 tells them apart by the tag string passed to
     * the Network call.
     */
    VolleyResponse volleyresponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // Dismissed before parsing, so a reply that fails to parse does not leave the dialog
            // blocking the screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // Success is the string "true" compared case-insensitively; any other value shows
                // the server's message in an alert.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("getDataContent")) {
                        // New lists replace the old ones, so a repeated load does not duplicate
                        // entries.
                        stateList=new ArrayList<>();
                        cityList=new ArrayList<>();
                        // Expects an "India" object holding "cities", "states" and "pincodes". A
                        // missing key throws, the catch below logs it, and the spinners stay
                        // empty.
                        JSONObject responseObj= response.getJSONObject("India");
                        citiesObj = responseObj.getJSONObject("cities");
                        JSONArray statesObj = responseObj.getJSONArray("states");
                        pincodesObj = responseObj.getJSONObject("pincodes");
                        // Placed first, so a fresh spinner shows the placeholder, which
                        // checkValidation rejects.
                        stateList.add("Select State");
                        for (int i = 0; i < statesObj.length(); i++) {
                            stateList.add(statesObj.get(i).toString());
                        }
                        showSpinnerState();
                    }
                    else if (tag.equals("addalternateAddress")) {
                        // Shows the server's message, then returns to Profile2 in the same way as
                        // the back arrow.
                        Toast.makeText(Profile_AddAddress.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent newIntent=new Intent(Profile_AddAddress.this,Profile2.class);
                        startActivity(newIntent);
                        finish();
                    }
                }
                else {
                    AppDialogs.showAlertMessage(Profile_AddAddress.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the trimmed address and pincode text, the text of the selected state and city, and the
     * checkbox state. The placeholders are kept out because this runs only after checkValidation
     * has passed.
     */
    private void addalternateAddress() {
        try {
            if (InternetConnection.isConnected(Profile_AddAddress.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag "addalternateAddress" must match the branch in onResponse2, or the
                // success reply is not handled.
                network.requestWithJsonObject2(URLConstants.addalternateAddress,
                        "addalternateAddress",
                        new AddAlternateAddressReq(et_address.getText().toString().trim(),
                        spinner_city.getSelectedItem().toString().trim(),
                        spinner_state.getSelectedItem().toString().trim(),
                        et_pincode.getText().toString().trim(),checkbox_current_shipping_address.isChecked()), volleyresponsee);
            }
            else {
                AppDialogs.showAlertMessage(Profile_AddAddress.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, marking only that
     * field. For example, address "ab" fails the 3-character minimum, and pincode "56001" fails
     * because its trimmed length 5 is under 6. Returns true only when every check passes.
     */
    private Boolean checkValidation() {
        Boolean validate=false;
        if(et_address.getText().toString().trim().length()==0){
            et_address.setError("Please enter Address");
            validate=false;
        }
        else if(et_address.getText().toString().trim().length()<3){
            et_address.setError("Address must contain min 3 characters.");
            validate=false;
        }
        else if (spinner_state.getSelectedItem() == null) {
            Toast.makeText(this, "Please select state", Toast.LENGTH_SHORT).show();
            validate=false;
        }
        else if (spinner_state.getSelectedItem().equals("Select State")) {
            ((TextView) spinner_state.getSelectedView()).setError("Please select state");
            validate=false;
        }
        else if (spinner_city.getSelectedItem().equals("Select City")) {
           ((TextView) spinner_city.getSelectedView()).setError("Please select city");
            validate=false;
        }
        else if (et_pincode.getText().toString().trim().length() == 0) {
            et_pincode.setError("Please enter Pincode");
            validate=false;
        }
        else if(et_pincode.getText().toString().trim().length()<6){
            et_pincode.setError("PIN Code must be of 6 digits");
            validate=false;
        }
        else validate=true;
        return validate;
    }

    @Override
    public void onBackPressed() {
        // Starts Profile2 directly and finishes this activity, matching the back arrow, instead of
        // only popping the back stack.
        Intent newIntent=new Intent(Profile_AddAddress.this,Profile2.class);
        startActivity(newIntent);
        finish();
    }

    /**
     * Loads the state/city/pincode table with a GET request whose tag "getDataContent" sends the
     * reply to the spinner-building branch of onResponse2.
     */
    private void getDataContent() {
        try {
            if (InternetConnection.isConnected(Profile_AddAddress.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.external("https://www.dropbox.com/s/SHARE_ID/statecitypin.txt?dl=1", "api/v1/statecitypincode"), "getDataContent", null, volleyresponsee);
            }
            else {
                AppDialogs.showAlertMessage(Profile_AddAddress.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the current cityList in a new adapter and installs a new listener each time, so the
     * spinner reflects whichever list the caller just built.
     */
    private void showSpinnerCity() {
        adapter_city = new ArrayAdapter<String>(Profile_AddAddress.this, android.R.layout.simple_spinner_item, cityList);
        adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_city.setAdapter(adapter_city);
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder clears the pincode, and so does a city missing from
                // the pincode table.
                // The listener also fires for the city fetchLocation selected; that one keeps
                // the pincode it set.
                if (adapterView.getSelectedItem().toString().equals(selectedCity)) return;
                // For example, choosing a city whose entry holds pincode "560001" fills the field
                // with "560001".
                selectedCity=adapterView.getSelectedItem().toString();
                if(!selectedCity.equals("Select City")){
                    try {
                    // Looks the pincode up by city name alone; a city missing from pincodesObj
                    // throws, and the field is cleared.
                    et_pincode.setText(pincodesObj.getJSONObject(selectedCity).getString("pincode"));
                    } catch (Exception e) {
                        et_pincode.setText("");
                    }
                }
                else et_pincode.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Called once the table has loaded; it wraps stateList in a new adapter and reinstalls the
     * listener that drives the city spinner.
     */
    private void showSpinnerState() {
        adapter_state = new ArrayAdapter<String>(Profile_AddAddress.this, android.R.layout.simple_spinner_item, stateList);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(adapter_state);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener also fires for the state fetchLocation selected; its city list
                // is already built, and rebuilding it would drop the selected city.
                if (adapterView.getSelectedItem().toString().equals(selectedState)) return;
                selectedState=adapterView.getSelectedItem().toString();
                // A new list is needed because the city adapter keeps a reference to the old one
                // until showSpinnerCity replaces it.
                cityList= new ArrayList<String>();
                if(!selectedState.equals("Select State")){
                    try {
                        cityList.add("Select City");
                        // If the state has no key in citiesObj, getJSONArray throws and the catch
                        // still shows a city spinner holding only "Select City".
                        for (int j = 0; j < citiesObj.getJSONArray(selectedState).length(); j++) {
                            cityList.add(citiesObj.getJSONArray(selectedState).get(j).toString());
                        }
                        showSpinnerCity();
                    } catch (Exception e) {
                        showSpinnerCity();
                    }
                }
                else {
                    // Choosing the placeholder state leaves the city spinner empty and clears any
                    // pincode filled for an earlier city.
                    cityList= new ArrayList<>();
                    et_pincode.setText("");
                    showSpinnerCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
