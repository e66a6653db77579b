/*
 * Builds the consignee form from the parcel bundle. onCreate reads the arguments; onCreateView
 * inflates the layout, prefills each field from the box's consignee and exporter details, and
 * publishes the views through static fields. checkValidations then reads those fields, so it works
 * only while a layout created here is alive. The static isWebUrl starts from the exporter's flag
 * and then follows the radio group. Parcel_Invoice reads isWebUrl while building its own view, so
 * this fragment's view has to be created before that one.
 */
package com.melsato.pmb.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melsato.pmb.R;
import com.melsato.pmb.response.CountryDetails;
import com.melsato.pmb.response.ParcelInfoDetails2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the consignee step of a parcel, prefilled from the "parcelsInfo" argument. Its fields are
 * static so that checkValidations() and Parcel_Invoice can read them without an instance; they
 * point at the views of the most recently created layout, until that layout is destroyed.
 */
public class Parcel_Consignee extends Fragment implements View.OnClickListener {

    private View view;
    private int image;
    private String title;
    private ParcelInfoDetails2 parcelsInfo;
    private List<CountryDetails> countryList;
    private ArrayList<String> countryNames;

    public static EditText edt_consigneeName, edt_consigneeBName, edt_consigneeStreet, edt_consigneeCity, edt_consigneeZipcode, edt_consigneeState, edt_consigneeMobile, edt_consigneeEmail;
    public static Spinner spinner_country;

    public static EditText edt_iec;
    private TextInputLayout text_input_iec;

    private RadioGroup radioGroup_pbe;
    private RadioButton radioPbe1, radioPbe2;
    public static String isWebUrl;

    private Button btn_next1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments with these keys, and getArguments() returning null throws here.
        // parcelsInfo is later dereferenced without null checks, and countryNames feeds the
        // spinner adapter directly.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        parcelsInfo = (ParcelInfoDetails2) getArguments().getSerializable("parcelsInfo");
        countryList = (List<CountryDetails>) getArguments().getSerializable("countryList");
        countryNames = getArguments().getStringArrayList("countryNames");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_consignee_details, container, false);

        btn_next1 = (Button) view.findViewById(R.id.btn_next1);
        btn_next1.setOnClickListener(this);

        text_input_iec = (TextInputLayout) view.findViewById(R.id.text_input_iec);

        edt_iec = (EditText) view.findViewById(R.id.edt_iec);
        // The IEC field is display-only: it shows the exporter's code, and setFocusable(false)
        // keeps the keyboard from editing it.
        edt_iec.setText("" + parcelsInfo.getBox().getExporterDetails().getIeCode());
        edt_iec.setFocusable(false);

        edt_consigneeName = (EditText) view.findViewById(R.id.edt_consigneeName);
        edt_consigneeBName = (EditText) view.findViewById(R.id.edt_consigneeBName);
        edt_consigneeStreet = (EditText) view.findViewById(R.id.edt_consigneeStreet);
        edt_consigneeCity = (EditText) view.findViewById(R.id.edt_consigneeCity);
        edt_consigneeZipcode = (EditText) view.findViewById(R.id.edt_consigneeZipcode);
        edt_consigneeState = (EditText) view.findViewById(R.id.edt_consigneeState);
        edt_consigneeMobile = (EditText) view.findViewById(R.id.edt_consigneeMobile);
        edt_consigneeMobile.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_consigneeEmail = (EditText) view.findViewById(R.id.edt_consigneeEmail);

        radioGroup_pbe = (RadioGroup) view.findViewById(R.id.radioGroup_pbe);
        radioPbe1 = (RadioButton) view.findViewById(R.id.radioPbe1);
        radioPbe2 = (RadioButton) view.findViewById(R.id.radioPbe2);
        radioPbe1.setChecked(true);
        isWebUrl = "pbe1";//default

        //set radio button
        if (parcelsInfo.getBox().getExporterDetails().isWebUrl()) {
            // The exporter's flag overrides the defaults just set: true picks pbe1 and false picks
            // pbe2. These calls run before the group listener is attached below, so isWebUrl is
            // assigned here directly rather than through the listener.
            radioPbe1.setChecked(true);
            isWebUrl = "pbe1";
        } else {
            radioPbe2.setChecked(true);
            isWebUrl = "pbe2";
        }

        // Uses only the first order, so orders must not be empty. User type 1 hides the IEC field,
        // 2 or 12 shows it, and any other value keeps the visibility from the layout.
        if (parcelsInfo.getOrders().get(0).getUserType().equals("1")) {
            text_input_iec.setVisibility(View.GONE);
        } else if (parcelsInfo.getOrders().get(0).getUserType().equals("2") ||
                parcelsInfo.getOrders().get(0).getUserType().equals("12")) {
            text_input_iec.setVisibility(View.VISIBLE);
        }

        // Runs after the layout is inflated and assigned to view, because the spinner is looked up
        // through that field.
        showSpinnerCountry();

        //set consignee detail
        edt_consigneeName.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getName()));
        edt_consigneeBName.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getBusinessName()));
        edt_consigneeStreet.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getAddress()));
        edt_consigneeCity.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getCity()));
        edt_consigneeZipcode.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getZipCode()));
        edt_consigneeState.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getState()));
        edt_consigneeMobile.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getMobile()));
        edt_consigneeEmail.setText(textOf(parcelsInfo.getBox().getConsigneeDetails().getEmail()));

        // Keeps isWebUrl equal to the user's choice. A checkedId matching neither button, such as
        // -1 when the group is cleared, leaves the previous value.
        radioGroup_pbe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radioPbe1:
                        isWebUrl = "pbe1";
                        break;

                    case R.id.radioPbe2:
                        isWebUrl = "pbe2";
                        break;
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared fields only when spinner_country still points at this layout's
        // spinner. If a newer instance has already replaced them with its own views, tearing down
        // an older instance leaves them alone.
        if (view != null && spinner_country == view.findViewById(R.id.spinner_country)) {
            edt_consigneeName = edt_consigneeBName = edt_consigneeStreet = edt_consigneeCity = edt_consigneeZipcode = edt_consigneeState = edt_consigneeMobile = edt_consigneeEmail = null;
            spinner_country = null;
            edt_iec = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the next button is wired here, and the boolean from checkValidations is dropped, so
        // a click just shows or clears field errors.
        switch (view.getId()) {
            case R.id.btn_next1:
                checkValidations();
                break;
        }

    }

    private void showSpinnerCountry() {
        spinner_country = (Spinner) view.findViewById(R.id.spinner_country);
        // The adapter lists countryNames in order, so spinner positions equal indices into that
        // list.
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, countryNames);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country.setAdapter(spinnerAdapter1);
        // A stored country that is not exactly one of countryNames, like an empty country,
        // selects position 0.
        if (!parcelsInfo.getBox().getConsigneeDetails().getCountry().equals("")) {
            spinner_country.setSelection(Math.max(0, countryNames.indexOf(parcelsInfo.getBox().getConsigneeDetails().getCountry())));
        } else {
            spinner_country.setSelection(0);
        }

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Turns a null consignee value into an empty string so the field stays blank; any other object
     * shows its String.valueOf text.
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Checks name, street, city, zipcode, country and state in that order and stops at the first
     * failure, marking only that field. Fields already passed have their error cleared, and later
     * ones keep whatever error they had. Business name, mobile and email are not checked. Returns
     * true only when every check passes.
     */
    public static boolean checkValidations() {
        if (edt_consigneeName.getText().toString().trim().length() == 0) {
            edt_consigneeName.setError("Please enter Consignee Name");
            return false;
        }
        edt_consigneeName.setError(null);

        if (edt_consigneeStreet.getText().toString().trim().length() == 0) {
            edt_consigneeStreet.setError("Please enter Consignee Street");
            return false;
        }
        edt_consigneeStreet.setError(null);

        if (edt_consigneeCity.getText().toString().trim().length() == 0) {
            edt_consigneeCity.setError("Please enter Consignee City");
            return false;
        }
        edt_consigneeCity.setError(null);

        if (edt_consigneeZipcode.getText().toString().trim().length() == 0) {
            edt_consigneeZipcode.setError("Please enter Consignee Zipcode");
            return false;
        }
        edt_consigneeZipcode.setError(null);

        try {
            // A selected item whose text is Select Country counts as no choice. Any exception from
            // this block, for instance a selected view that is not a TextView or no selected item,
            // is printed, and the country check counts as passed.
            if (spinner_country.getSelectedItem().toString().trim().equals("Select Country")) {
                ((TextView) spinner_country.getSelectedView()).setError("Please select Country");
                return false;
            }
            ((TextView) spinner_country.getSelectedView()).setError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (edt_consigneeState.getText().toString().trim().length() == 0) {
            edt_consigneeState.setError("Please enter Consignee State");
            return false;
        }
        edt_consigneeState.setError(null);

        return true;
    }

}
