/*
 * Builds the invoice form for the same parcel bundle. onCreate reads the arguments; onCreateView
 * inflates the layout, prefills number, date, exchange rate, transaction ID, order ID and URL from
 * the first order and the box, and picks the currency spinner position. The date changes only
 * through a date picker, and the exchange rate follows the chosen currency.
 * Parcel_Consignee.isWebUrl decides whether the transaction ID and URL fields show. Views are
 * published through static fields so checkValidations can read them while this layout is alive.
 */
package com.melsato.pmb.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melsato.pmb.R;
import com.melsato.pmb.response.CurrencyDetails;
import com.melsato.pmb.response.ParcelInfoDetails2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Parcel_Invoice extends Fragment implements View.OnClickListener {

    private View view;
    private int image;
    private String title;
    private ParcelInfoDetails2 parcelsInfo;
    private List<CurrencyDetails> currencyList;
    private ArrayList<String> currencyNames;

    public static EditText edt_invoiceNo, edt_invoiceExchangeRate, edt_invoiceTransactionID,
            edt_invoiceOrderID, edt_invoiceUrl;
    public static Spinner spinner_currency;
    private TextInputLayout text_input_invoiceTransactionID, text_input_invoiceUrl;

    private Button btn_next2;

    public static EditText edt_invoiceDate;
    private String invDate2, invDate3[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        parcelsInfo = (ParcelInfoDetails2) getArguments().getSerializable("parcelsInfo");
        // currencyNames holds one leading entry ahead of currencyList, so spinner position p
        // matches currencyList index p - 1. The selection code below depends on that offset.
        currencyList = (List<CurrencyDetails>) getArguments().getSerializable("currencyList");
        currencyNames = getArguments().getStringArrayList("currencyNames");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_invoice_details, container, false);

        btn_next2 = (Button) view.findViewById(R.id.btn_next2);
        btn_next2.setOnClickListener(this);

        edt_invoiceNo = (EditText) view.findViewById(R.id.edt_invoiceNo);
        edt_invoiceDate = (EditText) view.findViewById(R.id.edt_invoiceDate);
        edt_invoiceExchangeRate = (EditText) view.findViewById(R.id.edt_invoiceExchangeRate);
        edt_invoiceTransactionID = (EditText) view.findViewById(R.id.edt_invoiceTransactionID);
        edt_invoiceOrderID = (EditText) view.findViewById(R.id.edt_invoiceOrderID);
        edt_invoiceUrl = (EditText) view.findViewById(R.id.edt_invoiceUrl);
        text_input_invoiceTransactionID = (TextInputLayout) view.findViewById(R.id.text_input_invoiceTransactionID);
        text_input_invoiceUrl = (TextInputLayout) view.findViewById(R.id.text_input_invoiceUrl);

        // Both fields are made non-focusable so the keyboard cannot edit them. The rate comes from
        // the box or the currency spinner, and the date only from the picker.
        edt_invoiceExchangeRate.setFocusable(false);
        edt_invoiceExchangeRate.setCursorVisible(false);

        edt_invoiceDate.setFocusable(false);
        edt_invoiceDate.setCursorVisible(false);

        // Expects a value shaped like yyyy-MM-ddThh:mm:ss. The date part must split into at least
        // three dash-separated pieces, or index 2 throws. The field then shows dd-MM-yyyy. An
        // empty date leaves the field unset.
        invDate2 = parcelsInfo.getOrders().get(0).getInvoiceDate().split("T")[0];
        // invDate3 holds year, month and day at indices 0, 1 and 2, and the picker listener below
        // reuses them as its starting date.
        invDate3 = invDate2.split("-");
        if (!invDate2.equals("")) {
            edt_invoiceDate.setText(invDate3[2] + "-" + invDate3[1] + "-" + invDate3[0]);
        }

        showSpinnerCurrency();

        //set invoice detail
        edt_invoiceNo.setText("" + parcelsInfo.getOrders().get(0).getInvoiceNo());
        // Prefilled from the box. The currency spinner's selection callback, which Android
        // delivers after layout, can replace it with the selected currency's value or 0.00.
        edt_invoiceExchangeRate.setText("" + parcelsInfo.getBox().getExchangeRate());
        edt_invoiceTransactionID.setText("" + parcelsInfo.getOrders().get(0).getTrxnId());
        edt_invoiceOrderID.setText("" + parcelsInfo.getOrders().get(0).getOrderId());
        edt_invoiceUrl.setText("" + parcelsInfo.getOrders().get(0).getUrl());

        // Reads the state Parcel_Consignee set while building its view. pbe1 shows the transaction
        // ID and URL fields, pbe2 hides them, and any other value keeps the layout's visibility.
        if (Parcel_Consignee.isWebUrl.equals("pbe1")) {//pbe1
            text_input_invoiceTransactionID.setVisibility(View.VISIBLE);
            text_input_invoiceUrl.setVisibility(View.VISIBLE);
        } else if (Parcel_Consignee.isWebUrl.equals("pbe2")) {//pbe2
            text_input_invoiceTransactionID.setVisibility(View.GONE);
            text_input_invoiceUrl.setVisibility(View.GONE);
        }

        edt_invoiceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear, mMonth, mDay;

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Opens on the stored invoice date when there is one, otherwise today. Calendar
                // months start at 0, so a stored month 05 becomes 4. A pick never updates
                // invDate3, so reopening starts from the stored date again, not the last chosen
                // one.
                if (!invDate2.equals("")) {
                    mYear = Integer.parseInt(invDate3[0]);
                    mMonth = Integer.parseInt(invDate3[1]) - 1;
                    mDay = Integer.parseInt(invDate3[2]);
                } else {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // The picker gives a 0-based month and unpadded numbers, so day 5
                                // with monthOfYear 2 builds 5-3- followed by the year. The parse
                                // and format round trip pads that to 05-03- and the year. If
                                // parsing fails, date stays empty and the field is cleared.
                                String invDate = String.valueOf(dayOfMonth) + "-" +
                                        String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String date = "";
                                try {
                                    date = simpleDateFormat.format(simpleDateFormat.parse(invDate));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                edt_invoiceDate.setText(date);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared fields only when edt_invoiceNo still refers to this layout's view, so
        // tearing down an older instance leaves a newer instance's fields in place.
        if (view != null && edt_invoiceNo == view.findViewById(R.id.edt_invoiceNo)) {
            edt_invoiceNo = edt_invoiceExchangeRate = edt_invoiceTransactionID = edt_invoiceOrderID = edt_invoiceUrl = null;
            spinner_currency = null;
            edt_invoiceDate = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the next button is handled, and the validation result is dropped, so a click only
        // marks or clears errors.
        switch (view.getId()) {
            case R.id.btn_next2:
                checkValidations();
                break;
        }

    }

    private void showSpinnerCurrency() {
        spinner_currency = (Spinner) view.findViewById(R.id.spinner_currency);
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, currencyNames);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_currency.setAdapter(spinnerAdapter1);
        // Scans every currency's eBay code list for the box currency. The break leaves only the
        // inner loop, so the outer scan continues and the last matching currency sets the
        // position. With no match, the spinner keeps the position the adapter gave it.
        if (!parcelsInfo.getBox().getCurrency().equals("")) {
            try {
                for (int i = 0; i < currencyList.size(); i++) {
                    for (int j = 0; j < currencyList.get(i).getEbayCode().size(); j++) {
                        if (currencyList.get(i).getEbayCode().get(j).equals(parcelsInfo.getBox().getCurrency())) {
                            // Adds 1 for the leading entry in currencyNames, so a match at
                            // currencyList index 2 selects position 3.
                            spinner_currency.setSelection(i + 1);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the scan, for example a null eBay code list, falls back to
                // position 0.
                spinner_currency.setSelection(0);
            }
        } else {
            spinner_currency.setSelection(0);
        }

        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 maps to no currency and sets the rate to 0.00; position 3 shows
                // currencyList.get(2).getValue().
                if (i != 0) {
                    edt_invoiceExchangeRate.setText(currencyList.get(i - 1).getValue());
                } else {
                    edt_invoiceExchangeRate.setText("0.00");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Checks invoice number, date, exchange rate and currency in that order, stopping at the first
     * failure and marking only that field. A rate of 0.00 passes because only emptiness is tested.
     * Transaction ID, order ID and URL are not checked.
     */
    public static boolean checkValidations() {
        if (edt_invoiceNo.getText().toString().trim().length() == 0) {
            edt_invoiceNo.setError("Please enter Invoice No.");
            return false;
        }
        edt_invoiceNo.setError(null);

        if (edt_invoiceDate.getText().toString().trim().length() == 0) {
            edt_invoiceDate.setError("Please select Invoice Date");
            return false;
        }
        edt_invoiceDate.setError(null);

        if (edt_invoiceExchangeRate.getText().toString().trim().length() == 0) {
            edt_invoiceExchangeRate.setError("Please enter Exchange Rate");
            return false;
        }
        edt_invoiceExchangeRate.setError(null);

        try {
            // A selected item whose text is Select Currency counts as no choice. Any exception in
            // this block is printed, and the currency check counts as passed.
            if (spinner_currency.getSelectedItem().toString().trim().equals("Select Currency")) {
                ((TextView) spinner_currency.getSelectedView()).setError("Please select Currency");
                return false;
            }
            ((TextView) spinner_currency.getSelectedView()).setError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
