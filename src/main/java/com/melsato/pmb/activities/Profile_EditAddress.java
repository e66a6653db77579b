/*
 * Edits one saved address. On creation it downloads a state, city and pincode table and fills the
 * state spinner from it, then prefills the form from the address passed in the launching intent.
 * The state and city spinners cascade: choosing a state rebuilds the city list from citiesObj, and
 * choosing a city fills the pincode from pincodesObj. Tapping the GPS row reverse-geocodes the
 * device position into the same spinners and fields, asking for location permission first on API
 * 23 and above. The update button validates the form and posts an edit request carrying the saved
 * address id; both network requests report to the single volleyresponsee callback, which tells
 * them apart by request id.
 */
package com.melsato.pmb.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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
import com.melsato.pmb.request.EditAlternateAddressReq;
import com.melsato.pmb.response.SavedAddressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen controller that also acts as the click listener for the back arrow, the update button and
 * the GPS row.
 */
public class Profile_EditAddress extends AppCompatActivity implements View.OnClickListener {
    private Network network;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    private ImageView img_back_arrow;
    /**
     * Request code passed with every location permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode2 = 1;
    /**
     * Each list holds a placeholder at index 0 ("Select State" / "Select City") followed by the
     * names in server order, so spinner positions equal list indexes; the lists are replaced with
     * new instances rather than cleared.
     */
    private ArrayList<String> stateList,cityList;
    private RelativeLayout layout_gps_location;
    private TextView txt_gps_message;
    private View view1;

    private TextInputLayout text_input_address,text_input_pincode;
    private EditText et_address,et_pincode;
    private Spinner spinner_state,spinner_city;
    private Button btn_updateaddress;
    private CheckBox checkbox_current_shipping_address;

    private Boolean validate;
    /**
     * Last values the spinner listeners acted on; a listener returns early when the new selection
     * equals the stored one, which lets fill_edit_data preselect items without the listeners
     * undoing its work.
     */
    private String selectedState,selectedCity;
    private ArrayAdapter<String> adapter_state,adapter_city;
    /**
     * citiesObj maps a state name to a JSON array of city names; pincodesObj maps a city name to
     * an object with a "pincode" key. Both stay null until the getDataContent response arrives,
     * and reads before then throw into the surrounding catch blocks.
     */
    private JSONObject citiesObj,pincodesObj;

    /**
     * Address being edited, read from the "edit_address" intent extra in fill_edit_data; its id is
     * sent with the edit request.
     */
    private SavedAddressData savedAddressData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_address);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);

        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        //gps layout
        layout_gps_location = (RelativeLayout) findViewById(R.id.layout_gps_location);
        // The GPS row, its message and the divider all start hidden.
        layout_gps_location.setVisibility(View.GONE);
        txt_gps_message = (TextView) findViewById(R.id.txt_gps_message);
        txt_gps_message.setVisibility(View.GONE);
        view1 = findViewById(R.id.view1);
        view1.setVisibility(View.GONE);

        text_input_address = findViewById(R.id.text_input_address);
        text_input_pincode = findViewById(R.id.text_input_pincode);

        et_address = findViewById(R.id.et_address);
        et_pincode = findViewById(R.id.et_pincode);

        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);
        btn_updateaddress = findViewById(R.id.btn_updateaddress);
        checkbox_current_shipping_address = (CheckBox) findViewById(R.id.checkbox_current_shipping_address);

        btn_updateaddress.setOnClickListener(this);
        layout_gps_location.setOnClickListener(this);

        // Starts the asynchronous table download; the spinners stay empty until the response, and
        // the form is prefilled only after that, so the saved state can be matched against a
        // populated list.
        getDataContent();
    }

    /**
     * Runs after the state list, citiesObj and the state adapter exist. It matches the saved state
     * case-insensitively against stateList, selects it, builds that state's city list directly and
     * then selects the saved city. Each selected value is stored in selectedState/selectedCity
     * before setSelection, so when the listeners fire later they hit their early return, keeping
     * this city list and the saved pincode instead of one looked up from the table.
     */
    private void fill_edit_data(){
        try
        {
            savedAddressData = (SavedAddressData) getIntent().getSerializableExtra("edit_address");
            if(savedAddressData != null){
                // Each field has its own try block so a failure on one still lets the others fill.
                try {
                    et_address.setText(savedAddressData.getAddress());
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                et_pincode.setText(savedAddressData.getPincode());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The flag arrives as a string; only "true" or "false" (any case) change the
                // checkbox, any other value leaves it as laid out.
                if(savedAddressData.getForShipLabel().equalsIgnoreCase("true")){
                    checkbox_current_shipping_address.setChecked(true);
                }else if(savedAddressData.getForShipLabel().equalsIgnoreCase("false")){
                    checkbox_current_shipping_address.setChecked(false);
                }

                for(int i = 0; i < stateList.size(); i++) {
                    if (savedAddressData.getState().equalsIgnoreCase(stateList.get(i))) {
                        // Stores the list's spelling, not the saved one, because the listener
                        // compares with equals: a saved "goa" against the item "Goa" would
                        // otherwise miss the guard and rebuild the cities.
                        selectedState = stateList.get(i);
                        spinner_state.setSelection(i);
                        cityList = new ArrayList<String>();
                        cityList.add("Select City");
                        for (int j = 0; j < citiesObj.getJSONArray(savedAddressData.getState()).length(); j++) {
                        cityList.add(citiesObj.getJSONArray(savedAddressData.getState()).get(j).toString());
                        }
                        // Installs a new adapter over the rebuilt cityList before the city index
                        // is searched, so setSelection(k) refers to the same list.
                        showSpinnerCity();
                        for(int k = 0; k < cityList.size(); k++) {
                            if (savedAddressData.getCity().equalsIgnoreCase(cityList.get(k))) {
                                // Set before selecting so the city listener returns early and
                                // keeps the pincode filled from the saved address.
                                selectedCity = cityList.get(k);
                                spinner_city.setSelection(k);
                                break;
                            }
                        }
                        break;
                    }
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the id of the view that was clicked.
        switch (view.getId()) {
            case R.id.img_back_arrow:
                // Same route as onBackPressed: opens Profile2 and closes this screen.
                startActivity(new Intent(Profile_EditAddress.this, Profile2.class));
                finish();
                break;

            case R.id.btn_updateaddress:
                // checkValidation marks only the first failing field, so the request is sent only
                // when every check passes.
                validate = checkValidation();
                if (validate) {
                    editalternateAddress();
                }
                break;
            case R.id.layout_gps_location:
                // Below API 23 location permissions are granted at install time, so no runtime
                // check is needed.
                if(Build.VERSION.SDK_INT<23){
                    fetchLocation();
                }else{
                    if (checkPermission()) {
                        fetchLocation();
                    } else {
                        requestPermission();
                    }
                }
                break;
        }
    }

    /**
     * Reads coordinates from GPSTracker, reverse-geocodes them to at most one Address, and copies
     * its parts into the form. The admin area is matched to a state, the locality to a city of
     * that state, and that city's table pincode goes into the pincode field; the first address
     * line always goes into the address field when an address was found.
     */
    private void fetchLocation(){
        try
        {
            double longitude,latitude;
            String thoroughfare,sublocality,locality,state,country,postalcode;
            GPSTracker gps = new GPSTracker(this);
            // The reverse lookup runs only when a connection is reported; otherwise a toast is
            // shown and nothing changes.
            if(InternetConnection.isConnected(this)) {
                if (gps.getIsGPSTrackingEnabled()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                    // If the list is empty, every addresses.get(0) below throws: each component
                    // falls back to "" and the final getAddressLine call lands in the outer catch,
                    // leaving the address field unchanged.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    try{
                        // Each component is read in its own try with an empty-string fallback, so
                        // one missing part does not lose the others.
                        thoroughfare = addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() : "";
                    }catch (Exception e){
                        thoroughfare = "";
                    }
                    try{
                        sublocality = addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() : "";
                    }catch (Exception e){
                        sublocality = "";
                    }
                    try{
                        locality = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : "";
                    }catch (Exception e){
                        locality = "";
                    }
                    try{
                        state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "";
                    }catch (Exception e){
                        state = "";
                    }
                    try{
                        country = addresses.get(0).getCountryName() != null ? addresses.get(0).getCountryName() : "";
                    }catch (Exception e){
                        country = "";
                    }
                    try{
                        postalcode = addresses.get(0).getPostalCode() != null ? addresses.get(0).getPostalCode() : "";
                    }catch (Exception e){
                        postalcode = "";
                    }

                    for(int i = 0; i < stateList.size(); i++) {
                        // Matched case-insensitively; when no state matches, the spinners are left
                        // as they are and only the address line is filled.
                        if (state.equalsIgnoreCase(stateList.get(i))) {
                            spinner_state.setSelection(i);
                            cityList = new ArrayList<String>();
                            cityList.add("Select City");
                            for (int j = 0; j < citiesObj.getJSONArray(stateList.get(i)).length(); j++) {
                                cityList.add(citiesObj.getJSONArray(stateList.get(i)).get(j).toString());
                            }
                            showSpinnerCity();
                            for(int k = 0; k < cityList.size(); k++) {
                                if (locality.equalsIgnoreCase(cityList.get(k))) {
                                    spinner_city.setSelection(k);
                                    try {
                                        // A city without a pincode entry leaves the field as it
                                        // was; the exception is deliberately swallowed.
                                        et_pincode.setText(pincodesObj.getJSONObject(cityList.get(k)).getString("pincode"));
                                    } catch (Exception e) {
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    et_address.setText(addresses.get(0).getAddressLine(0));
                } else {
                    Toast.makeText(this, "GPS Tracking disabled. Please check your device.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please check your Internet Connection and try again..",Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable prompt: "Yes" opens the system location settings screen, "No" just closes the
     * dialog.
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

    private void requestPermission() {
        // Both permissions go in one request; the answer arrives in onRequestPermissionsResult
        // with RequestPermissionCode2.
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                RequestPermissionCode2);
    }

    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        // True only when both fine and coarse location are granted.
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {
        // Result arrays follow the order of the request: index 0 is fine location, index 1 coarse.
        // An empty array, as for an interrupted request, is ignored.
        switch (RC) {
            case RequestPermissionCode2:
                if (PResult.length > 0) {
                    boolean locationPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    if (locationPermission && coarseLocationPermission) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                        fetchLocation();
                    } else {
                        // A rationale is offered only while the user can still be asked again; OK
                        // re-requests, Cancel closes the screen.
                        if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) || shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            showMessageOKCancel("You need to allow  permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Activity.requestPermissions exists only from API 23
                                            // (M), hence the version check.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, RequestPermissionCode2);
                                            }
                                        }
                                    });
                        } else {
                            //If the user did not grant the permission and ticked never ask me again option
                            finish();
                            Toast.makeText(this, "Please Click on Permissions and provide all Required permissions.", Toast.LENGTH_LONG).show();
                            // Opens this app's system details page, where permissions can be
                            // granted by hand.
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Two-button prompt; Cancel finishes the activity, so declining closes the edit screen.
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
     * Sends the edit as a POST with request id "editalternateAddress"; the progress dialog shown
     * here is dismissed in onResponse2 whatever the outcome.
     */
    private void editalternateAddress() {
        try
        {
            if(InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // Text fields are trimmed, and state and city are the spinners' displayed strings,
                // which validation has already kept off the placeholders.
                EditAlternateAddressReq editAlternateAddressReq = new EditAlternateAddressReq(true,savedAddressData.get_id(),et_address.getText().toString().trim(),spinner_city.getSelectedItem().toString().trim(),spinner_state.getSelectedItem().toString().trim(),et_pincode.getText().toString().trim(),checkbox_current_shipping_address.isChecked());
                network.requestWithJsonObject2(URLConstants.addalternateAddress, "editalternateAddress",  editAlternateAddressReq, volleyresponsee);
            } else {
                AppDialogs.showAlertMessage(this,"Please check your Internet Connection and try again..");
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks address, state, city and pincode in that order and stops at the first failure,
     * putting the error on that field. Example: address "ab" (length 2) gets the minimum-length
     * error and returns false without looking at the spinners. For the pincode only length is
     * tested: "12345" fails, "560001" passes.
     */
    private Boolean checkValidation()
    {
        Boolean valid = false;
        if(et_address.getText().toString().trim().length() == 0){
            et_address.setError("Please enter Address");
        } else if(et_address.getText().toString().trim().length() < 3){
            et_address.setError("Address must contain min 3 characters.");
        } else if(spinner_state.getSelectedItem() == null){
            Toast.makeText(this, "Please select state", Toast.LENGTH_SHORT).show();
        } else if(spinner_state.getSelectedItem().equals("Select State")){
            ((TextView) spinner_state.getSelectedView()).setError("Please select state");
        } else if(spinner_city.getSelectedItem().equals("Select City")){
            ((TextView) spinner_city.getSelectedView()).setError("Please select city");
        }  else if(et_pincode.getText().toString().trim().length() == 0){
            et_pincode.setError("Please enter Pincode");
        } else if(et_pincode.getText().toString().trim().length() < 6){
            et_pincode.setError("PIN Code must be of 6 digits");
        }
        else{
            valid = true;
        }
        return valid;
    }

    //    onback pressed
    @Override
    public void onBackPressed() {
        // Goes back by starting Profile2 and finishing instead of relying on the back stack.
        startActivity(new Intent(Profile_EditAddress.this, Profile2.class));
        finish();

    }

    /**
     * Single handler for both requests; onResponse2 receives the request id given when the request
     * was made.
     */
    VolleyResponse volleyresponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response2) throws Exception {

        }

        @Override
        public void onResponse2(String requestid, JSONObject result) throws Exception {
            // Dismissed before parsing so the dialog closes even when the response fails to parse.
            if(customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try{

                // "success" is compared as a string; on anything but "true" the server's "message"
                // is shown in an alert.
                if(result.getString("success").equalsIgnoreCase("true")){
                    if(requestid.equals("getDataContent")){
                        stateList = new ArrayList<>();
                        cityList = new ArrayList<>();
                        // All states, cities and pincodes are read from the "India" object of the
                        // response.
                        JSONObject key_country = result.getJSONObject("India");
                        citiesObj = key_country.getJSONObject("cities");
                        JSONArray statesArray = key_country.getJSONArray("states");
                        pincodesObj = key_country.getJSONObject("pincodes");
                        stateList.add("Select State");
                        for (int i=0; i < statesArray.length() ; i++)
                        {
                            stateList.add(statesArray.get(i).toString());
                        }
                        // The state adapter must be installed before fill_edit_data so its
                        // setSelection index points into the new list.
                        showSpinnerState();
                        try {
                            fill_edit_data();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if (requestid.equals("editalternateAddress")){
                        // On a successful edit the server message is toasted and the user returns
                        // to Profile2.
                        Toast.makeText(Profile_EditAddress.this, result.getString("message" ),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Profile_EditAddress.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                } else{
                    AppDialogs.showAlertMessage(Profile_EditAddress.this, result.getString("message"));
                }


            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches the state, city and pincode table with a GET and no body; the result comes back to
     * volleyresponsee as "getDataContent".
     */
    private void getDataContent() {
        try
        {
            if(InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.external("https://files.example/s/statecitypin.txt?dl=1", "api/v1/statecitypincode"), "getDataContent", null, volleyresponsee);
            } else {
                AppDialogs.showAlertMessage(this,"Please check your Internet Connection and try again..");
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //    set city spinner value
    private void showSpinnerCity(){
        // Builds a fresh adapter over the current cityList on each call; the adapter keeps that
        // list instance, so a later reassignment of cityList shows only after this method runs
        // again.
        adapter_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cityList);
        adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_city.setAdapter(adapter_city);
        // Picking the placeholder clears the pincode, and so does picking a city with no pincode
        // entry.
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // The listener also fires for the city fill_edit_data preselected; that one keeps
                // the saved pincode.
                if (arg0.getSelectedItem().toString().equals(selectedCity)) return;
                // Example: choosing a city whose pincodesObj entry is {"pincode":"560001"} fills
                // the field with 560001.
                selectedCity= arg0.getSelectedItem().toString();
                if(!selectedCity.equals("Select City")) {
                    try {
                        et_pincode.setText(pincodesObj.getJSONObject(selectedCity).getString("pincode"));
                    } catch (Exception e){
                        e.printStackTrace();
                        et_pincode.setText("");
                    }
                } else {
                    et_pincode.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
    }

    //    set state spinner value
    private void showSpinnerState(){
        // Rebuilds the state adapter and reattaches the cascading listener each time the state
        // list is reloaded.
        adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stateList);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(adapter_state);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // The listener also fires for the state fill_edit_data preselected; its city list
                // is already built, and rebuilding it would drop the saved city.
                if (arg0.getSelectedItem().toString().equals(selectedState)) return;
                selectedState= arg0.getSelectedItem().toString();
                // Changing the state rebuilds the city list. If citiesObj has no entry for
                // the state, the city spinner is still rebuilt, holding only the cities read
                // before the failure.
                cityList = new ArrayList<>();
                if(!selectedState.equals("Select State")) {
                    try
                    {
                        cityList.add("Select City");
                        for (int i=0; i < citiesObj.getJSONArray(selectedState).length() ; i++)
                        {
                            cityList.add(citiesObj.getJSONArray(selectedState).get(i).toString());
                        }
                        showSpinnerCity();
                    } catch (Exception e){
                        e.printStackTrace();
                        showSpinnerCity();
                    }
                } else {
                    // Picking the state placeholder leaves the city spinner with no items at all,
                    // not even "Select City", and clears the pincode.
                    cityList = new ArrayList<String>();
                    et_pincode.setText("");
                    showSpinnerCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
    }

}
