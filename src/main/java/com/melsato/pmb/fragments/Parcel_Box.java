/*
 * Collects the box details of a parcel being edited (net and gross weight, parcel type, tracking
 * number), prefilled from the ParcelInfoDetails2 passed in the arguments. Pressing next validates
 * the consignee, invoice, item and box tabs in that order, then submits the whole edit. Each tab's
 * widgets are read through its static fields, so those tabs must have built their views first. One
 * ParcelUpdateReq2 is built per item row in Parcel_Item2.ll_parent2, each repeating the shared
 * consignee, invoice, exporter and box values, and all of them are posted in a single
 * EditParcelReq2. The reply closes the progress dialog and, on success, opens ViewParcels and
 * finishes the current activity.
 */
package com.melsato.pmb.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.CurrencyDetailsReq;
import com.melsato.pmb.request.EditParcelReq2;
import com.melsato.pmb.request.ParcelUpdateReq2;
import com.melsato.pmb.response.ParcelInfoDetails2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Parcel_Box extends Fragment implements View.OnClickListener {

    /**
     * Shared request helper from Network.getInstance, used by editParcelsData2 to post the edit.
     */
    private Network network;
    private ProgressDialog progressDialog;
    /**
     * Shown while the edit request is in flight, and dismissed in onResponse2 or when building the
     * request throws.
     */
    private CustomProgressDialog customProgressDialog;

    private int image;
    private String title;
    private View view;

    /**
     * These are static so the static checkValidations and the submit loop can read them without an
     * instance. They are null until onCreateView runs and are reset in onDestroyView.
     */
    public static EditText edt_boxNetWeight,edt_boxGrossWeight,edt_boxTrackingNo;
    public static Spinner spinner_parcelType;

    private ArrayList<String> parcelTypes;

    private Button btn_next4;

    /**
     * The parcel being edited. It supplies the prefilled box values, the exporter details, the box
     * ids and each order's new-item flag.
     */
    private ParcelInfoDetails2 parcelsInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        network = Network.getInstance(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        customProgressDialog=new CustomProgressDialog(getActivity());

        // Arguments are required: a missing Bundle throws here, and a missing "parcelsInfo" leaves
        // the field null, so onCreateView fails when it reads the box.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        parcelsInfo = (ParcelInfoDetails2) getArguments().getSerializable("parcelsInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_box_details, container, false);

        btn_next4 = view.findViewById(R.id.btn_next4);
        btn_next4.setOnClickListener(this);

        edt_boxNetWeight = view.findViewById(R.id.edt_boxNetWeight);
        edt_boxGrossWeight = view.findViewById(R.id.edt_boxGrossWeight);
        edt_boxTrackingNo = view.findViewById(R.id.edt_boxTrackingNo);

        edt_boxNetWeight.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_boxGrossWeight.setRawInputType(Configuration.KEYBOARD_12KEY);

        // Must run after view is assigned, because it looks up the spinner inside view.
        showSpinnerParcelType();

        // Prefills the form. Concatenating with "" turns each stored value into text, whatever its
        // type.
        edt_boxNetWeight.setText(""+ parcelsInfo.getBox().getNetWeight());
        edt_boxGrossWeight.setText(""+ parcelsInfo.getBox().getGrossWeight());
        edt_boxTrackingNo.setText(""+ parcelsInfo.getBox().getTrackingNo());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The statics are cleared only while they still point at this fragment's views. If another
        // instance has since replaced them, its widgets are left in place.
        if (view != null && spinner_parcelType == view.findViewById(R.id.spinner_parcelType)) {
            edt_boxNetWeight = edt_boxGrossWeight = edt_boxTrackingNo = null;
            spinner_parcelType = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled, and all four tabs must pass validation before the
        // request is built.
        switch (v.getId()) {
            case R.id.btn_next4:
                if (fullcheckValidations()) {
                    editParcelsData2();
                }
                break;
        }
    }

    /**
     * Checks net weight, parcel type, gross weight and tracking number in that order, stopping at
     * the first failure so only that field shows an error. Each field that passes has its old
     * error cleared. It reads the static widgets, so onCreateView must have run.
     */
    private static boolean checkValidations() {

        if (edt_boxNetWeight.getText().toString().trim().length() == 0) {
            edt_boxNetWeight.setError("Please enter Net Weight");
            return false;
        }edt_boxNetWeight.setError(null);

        // Position 0 holds the placeholder, so leaving it selected counts as no choice.
        if (spinner_parcelType.getSelectedItem().toString().trim().equals("Select Parcel Type")) {
            // The selected view is the simple_spinner_item row, which is a TextView, so the error
            // is shown on the spinner's visible text.
            TextView errorText = (TextView)spinner_parcelType.getSelectedView();
            errorText.setError("Please select Parcel Type");
            return false;
        }((TextView)spinner_parcelType.getSelectedView()).setError(null);

        if (edt_boxGrossWeight.getText().toString().trim().length() == 0) {
            edt_boxGrossWeight.setError("Please enter Gross Weight");
            return false;
        }edt_boxGrossWeight.setError(null);

        if (edt_boxTrackingNo.getText().toString().trim().length() == 0) {
            edt_boxTrackingNo.setError("Please enter Tracking No.");
            return false;
        }edt_boxTrackingNo.setError(null);

        return true;
    }

    private void editParcelsData2() {
        try {
            // When offline, nothing is built or sent and only an alert is shown.
            if (InternetConnection.isConnected(getActivity())) {

                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                //***********************************OrderInfo***********************************************************

                List<ParcelUpdateReq2>orderInfo=new ArrayList<>();

                // One request object is built per item row currently in ll_parent2. Row i is
                // paired with getOrders().get(i), so the order list needs at least as many entries
                // as there are rows.
                for (int i=0;i<Parcel_Item2.ll_parent2.getChildCount();i++) {

                    // The consignee, invoice, box and exporter values below are the same on every
                    // pass, so each row's request repeats them.
                    String consigneeName = Parcel_Consignee.edt_consigneeName.getText().toString().trim();
                    // Items flagged as new get an empty box id, while existing ones carry the
                    // box's _id.
                    String boxId = parcelsInfo.getOrders().get(i).isNewItem() ? "" : parcelsInfo.getBox().get_id();
                    String consigneeBName = Parcel_Consignee.edt_consigneeBName.getText().toString().trim();
                    String consigneeZipcode = Parcel_Consignee.edt_consigneeZipcode.getText().toString().trim();
                    String consigneeCity = Parcel_Consignee.edt_consigneeCity.getText().toString().trim();
                    String consigneeStreet = Parcel_Consignee.edt_consigneeStreet.getText().toString().trim();
                    String spinnerCountry = Parcel_Consignee.spinner_country.getSelectedItem().toString().trim();
                    String consigneeState = Parcel_Consignee.edt_consigneeState.getText().toString().trim();
                    String consigneeMobile = Parcel_Consignee.edt_consigneeMobile.getText().toString().trim();
                    String consigneeEmail = Parcel_Consignee.edt_consigneeEmail.getText().toString().trim();

                    String invoiceNo = Parcel_Invoice.edt_invoiceNo.getText().toString().trim();

                    // Parsing and re-concatenating normalises the number, so "5" becomes "5.0".
                    // Non-numeric text throws NumberFormatException, which reaches the outer
                    // handler; that handler dismisses the dialog and shows an alert.
                    Double boxNetWeightDouble = Double.parseDouble(edt_boxNetWeight.getText().toString().trim());
                    String boxNetWeight = "" + boxNetWeightDouble;

                    Double boxGrossWeightDouble = Double.parseDouble(edt_boxGrossWeight.getText().toString().trim());
                    String boxGrossWeight = "" + boxGrossWeightDouble;

                    String spinnerParcelType = spinner_parcelType.getSelectedItem().toString().trim();

                    String edtBoxTrackingNo = edt_boxTrackingNo.getText().toString().trim();

                    String PayTransID = Parcel_Invoice.edt_invoiceTransactionID.getText().toString().trim();
                    String PayOrderID = Parcel_Invoice.edt_invoiceOrderID.getText().toString().trim();
                    String InvoiceURL = Parcel_Invoice.edt_invoiceUrl.getText().toString().trim();

                    String ieCode = parcelsInfo.getBox().getExporterDetails().getIeCode();
                    String expName = parcelsInfo.getBox().getExporterDetails().getName();
                    String expAddress = parcelsInfo.getBox().getExporterDetails().getAddress();
                    String expGSTIN = parcelsInfo.getBox().getExporterDetails().getGstin();
                    String expGSTINType = parcelsInfo.getBox().getExporterDetails().getGstinType();
                    String adCode = parcelsInfo.getBox().getExporterDetails().getAdCode();
                    String adName = parcelsInfo.getBox().getExporterDetails().getAdName();
                    String adAddress = parcelsInfo.getBox().getExporterDetails().getAdAddress();
                    String pin = parcelsInfo.getBox().getExporterDetails().getPin();
                    String city = parcelsInfo.getBox().getExporterDetails().getCity();

                    // The currency entry has the form "A (B)": splitting at "(" and then at ")"
                    // yields type "A" and form "B". Text without "(" makes currencyDetS[1] throw,
                    // which ends in the outer alert.
                    String CurrencyDetailsStr = Parcel_Invoice.spinner_currency.getSelectedItem().toString();
                    String[] currencyDetS = CurrencyDetailsStr.split("\\(");
                    String currencyType = currencyDetS[0].trim();
                    String[] currencyDetS2 = currencyDetS[1].split("\\)");
                    String currencyForm = currencyDetS2[0].trim();

                    // The exchange rate goes into CurrencyDetailsReq exactly as typed, while
                    // exchangeRate below is the form normalised by parseDouble.
                    CurrencyDetailsReq currencyDetaildReq = new CurrencyDetailsReq(currencyType, currencyForm, Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                    Double exchangeDouble = Double.parseDouble(Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                    String exchangeRate = "" + exchangeDouble;

                    // Each item field is looked up inside child i of ll_parent2, so every row must
                    // contain all these ids or the next getText call fails.
                    Spinner spinner_itemCategory = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.spinner_itemCategory);
                    String spinnerItemCategory = spinner_itemCategory.getSelectedItem().toString().trim();

                    EditText edt_itemDescription = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemDescription);
                    String itemDescription = edt_itemDescription.getText().toString().trim();

                    EditText edt_itemHSN = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemHSN);
                    String itemHSN = edt_itemHSN.getText().toString().trim();

                    EditText edt_itemIGSTRate = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemIGSTRate);
                    Double igstRateStrDouble = Double.parseDouble(edt_itemIGSTRate.getText().toString().trim());
                    String igstRate = "" + igstRateStrDouble;

                    EditText edt_itemQuantity = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemQuantity);
                    Double quantityDouble = Double.parseDouble(edt_itemQuantity.getText().toString().trim());
                    String quantity = "" + quantityDouble;

                    EditText edt_itemQuantityUnit = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemQuantityUnit);
                    String itemQuantityUnit = edt_itemQuantityUnit.getText().toString().trim();

                    EditText edt_itemNetWeight = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemNetWeight);
                    Double itemNetWeightDouble = Double.parseDouble(edt_itemNetWeight.getText().toString().trim());
                    String itemNetWeight = "" + itemNetWeightDouble;

                    EditText edt_itemUnitRate = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemUnitRate);
                    Double itemUnitRateDouble = Double.parseDouble(edt_itemUnitRate.getText().toString().trim());
                    String itemUnitRate = "" + itemUnitRateDouble;

                    EditText edt_itemInvoiceAmount = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemInvoiceAmount);
                    // Thousands separators are removed, so "1,250.50" becomes "1250.50", but the
                    // amount is sent as text without being parsed.
                    String itemInvoiceAmount = edt_itemInvoiceAmount.getText().toString().trim().replaceAll(",", "");

                    EditText edt_itemExportDutyRate = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemExportDutyRate);
                    Double exportDutyRateDouble = Double.parseDouble(edt_itemExportDutyRate.getText().toString().trim());
                    String exportDutyRate = "" + exportDutyRateDouble;

                    EditText edt_itemDutyCessRate = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemDutyCessRate);
                    Double dutyCessRateDouble = Double.parseDouble(edt_itemDutyCessRate.getText().toString().trim());
                    String dutyCessRate = "" + dutyCessRateDouble;

                    EditText edt_itemCompCessRate = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemCompCessRate);
                    Double compCessRateDouble = Double.parseDouble(edt_itemCompCessRate.getText().toString().trim());
                    String compCessRate = "" + compCessRateDouble;

                    EditText edt_itemSKU = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemSKU);
                    String itemSKU = edt_itemSKU.getText().toString().trim();

                    EditText edt_itemSerialNo = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemSerialNo);
                    String itemSerialNo = edt_itemSerialNo.getText().toString().trim();

                    EditText edt_itemFOB = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemFOB);
                    String itemFOB = edt_itemFOB.getText().toString().trim().replaceAll(",", "");

                    EditText edt_itemIGSTAmount = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemIGSTAmount);
                    String itemIGSTAmount = edt_itemIGSTAmount.getText().toString().trim().replaceAll(",", "");

                    EditText edt_itemExportDutyAmount = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemExportDutyAmount);
                    String itemExportDutyAmount = edt_itemExportDutyAmount.getText().toString().trim().replaceAll(",", "");

                    EditText edt_itemDutyCessAmount = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemDutyCessAmount);
                    String itemDutyCessAmount = edt_itemDutyCessAmount.getText().toString().trim().replaceAll(",", "");

                    EditText edt_itemCompCessAmount = Parcel_Item2.ll_parent2.getChildAt(i).findViewById(R.id.edt_itemCompCessAmount);
                    String itemCompCessAmount = edt_itemCompCessAmount.getText().toString().trim().replaceAll(",", "");

                    // The invoice date is split at "-" and read by position as day, month and
                    // year. Fewer than three parts throws and ends in the outer alert. The unsplit
                    // text is also sent as invoiceDate.
                    String date = Parcel_Invoice.edt_invoiceDate.getText().toString().trim();
                    String[] dateStrings = date.split("-");
                    String day = dateStrings[0];
                    String month = dateStrings[1];
                    String year = dateStrings[2];

                    String invoiceDate = date;

                    String totalItemExportAmount,totalItemCessAmount;
                    double itemExportDutyAmountD,itemDutyCessAmountD,itemCompCessAmountD;
                    // Unlike the fields above, a parse failure here does not stop the submit: the
                    // export total falls back to "0.0".
                    try{
                        double itemIGSTRateD = Double.parseDouble(edt_itemIGSTRate.getText().toString().trim());
                        double itemInvoiceAmountD = Double.parseDouble(itemInvoiceAmount);
                        double itemExchangeRateD = Double.parseDouble(Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                        double itemExportDutyRateD = Double.parseDouble(exportDutyRate);
                        // Both rates are percentages of the invoice amount in rupees, as on the
                        // item tab. Invoice 100, export rate 2, exchange 80 and IGST 18 give
                        // 160 + 1440 = 1600.0.
                        itemExportDutyAmountD = ((itemExchangeRateD*itemInvoiceAmountD*itemExportDutyRateD)/100)+((itemExchangeRateD*itemInvoiceAmountD*itemIGSTRateD)/100);
                        totalItemExportAmount = "" + itemExportDutyAmountD;
                    }catch (Exception e){
                        e.printStackTrace();
                        totalItemExportAmount = "0.0";
                    }
                    // Same fallback here: any parse failure sends "0.0" as the cess total. The
                    // invoice amount used has already had its commas removed.
                    try{
                        double itemInvoiceAmountD = Double.parseDouble(itemInvoiceAmount);
                        double itemDutyCessRateD = Double.parseDouble(dutyCessRate);
                        double itemCompCessRateD = Double.parseDouble(compCessRate);
                        double itemExchangeRateD = Double.parseDouble(Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                        // The cess rates are percentages too. Invoice 100 at exchange 80 with duty
                        // cess 1 and comp cess 5 gives 80.0 + 400.0 = "480.0".
                        itemDutyCessAmountD = (itemExchangeRateD*itemInvoiceAmountD*itemDutyCessRateD)/100;
                        itemCompCessAmountD = (itemExchangeRateD*itemInvoiceAmountD*itemCompCessRateD)/100;
                        totalItemCessAmount = "" + (itemDutyCessAmountD+itemCompCessAmountD);
                    }catch (Exception e){
                        e.printStackTrace();
                        totalItemCessAmount = "0.0";
                    }

                    // Argument order must match the ParcelUpdateReq2 constructor. The last two
                    // values are the box's getBoxId() and the consignee tab's isWebUrl flag.
                    ParcelUpdateReq2 itemDetails = new ParcelUpdateReq2(day, month, year, consigneeName, boxId,
                            consigneeBName, consigneeZipcode, consigneeCity, consigneeStreet, spinnerCountry,
                            consigneeState, consigneeMobile, consigneeEmail, invoiceNo, invoiceDate, boxNetWeight,
                            boxGrossWeight, spinnerParcelType, edtBoxTrackingNo, PayTransID, PayOrderID, InvoiceURL,
                            ieCode, expName, expAddress, expGSTIN, expGSTINType, adCode, adName, adAddress, pin, city,
                            currencyDetaildReq, exchangeRate, spinnerItemCategory, itemDescription, itemHSN,
                            igstRate, quantity, itemQuantityUnit, itemNetWeight, itemUnitRate, itemInvoiceAmount,
                            exportDutyRate, dutyCessRate, compCessRate, itemSKU, itemSerialNo, itemFOB, itemIGSTAmount,
                            itemExportDutyAmount, itemDutyCessAmount, itemCompCessAmount,totalItemExportAmount,totalItemCessAmount,
                            parcelsInfo.getBox().getBoxId(),Parcel_Consignee.isWebUrl);
                    orderInfo.add(itemDetails);
                }

                // All rows go out in one request. The "editorderbyui" string is what onResponse2
                // compares Url against before acting on success. The dialog stays up until that
                // reply arrives.
                network.requestWithJsonObject2(URLConstants.editorderbyui, "editorderbyui", new EditParcelReq2(orderInfo,Parcel_Consignee.isWebUrl),volleyResponsee);

            }else{
                AppDialogs.showAlertMessage(getActivity(),"Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            AppDialogs.showAlertMessage(getActivity(),"Something went wrong " + e);
        }
    }

    /**
     * Callback for the edit request, where only onResponse2 does any work.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String Url, JSONObject response) throws Exception {
            // Dismissing first closes the dialog whatever the reply holds.
            if(customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as a string and compared ignoring case, so "true" and "TRUE"
                // both count. A missing key throws into the catch below, which only logs, so no
                // message is shown.
                String successStatus = response.getString("success");
                if (successStatus.equalsIgnoreCase("true")) {
                    if (Url.equals("editorderbyui")) {
                        AppDialogs.showAlertMessage(getActivity(),response.getString("message"));
                        // After success the ViewParcels screen is started and this activity is
                        // finished, so back does not return to the edit form.
                        Intent in = new Intent(getActivity(), ViewParcels.class);
                        startActivity(in);
                        getActivity().finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(getActivity(),response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the parcel-type spinner with a placeholder plus four fixed types, then selects the
     * parcel's stored shipping method.
     */
    private void showSpinnerParcelType() {
        spinner_parcelType = view.findViewById(R.id.spinner_parcelType);
        parcelTypes = new ArrayList<>();

        parcelTypes.add("Select Parcel Type");
        parcelTypes.add("Air Parcel (CD)");
        parcelTypes.add("EMS Speed Post");
        parcelTypes.add("Int'l Small Packets (RD)");
        parcelTypes.add("Int'l Tracked Packets");

        ArrayAdapter boxArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, parcelTypes);
        boxArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_parcelType.setAdapter(boxArrayAdapter);
        // indexOf returns -1 for a stored method that is not in the list, and Math.max turns that
        // into 0, the placeholder, so validation then asks for a type. An empty method also
        // selects 0.
        if(!parcelsInfo.getBox().getShippingMethod().equals("")){
            spinner_parcelType.setSelection(Math.max(0, parcelTypes.indexOf(parcelsInfo.getBox().getShippingMethod())));
        }else{
            spinner_parcelType.setSelection(0);
        }

        // The listener is empty; the selection is read from the spinner when validating and
        // submitting.
        spinner_parcelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Checks consignee, invoice, items and box in that order, stopping at the first tab that fails
     * and naming it in a toast. Later tabs are not checked, so their field errors stay as they
     * were.
     */
    private boolean fullcheckValidations() {
        if (Parcel_Consignee.checkValidations()) {
            if (Parcel_Invoice.checkValidations()) {
                if (Parcel_Item2.checkValidations()) {
                    if (checkValidations()) {
                        return true;
                    } else {
                        Toast.makeText(getActivity(), "Please fill mandatory fields in Box Details", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(getActivity(), "Please fill mandatory fields in Item Details", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(getActivity(), "Please fill mandatory fields in Invoice Details", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getActivity(), "Please fill mandatory fields in Consignee Details", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

}
