/*
 * Shows one parcel item's details in an editable form and checks that the required entries are
 * filled in. onCreate reads the parcel list and category names from the fragment arguments, and
 * onCreateView inflates the layout and fills every field and the category spinner from the first
 * ParcelOrderDetails entry. The edit fields and spinner are public static, so the static
 * checkValidations can run without an instance, but only between onCreateView and onDestroyView
 * while those references are set. The next button calls the same check, which marks the first
 * failing field with an error. onDestroyView clears the statics only when they still refer to this
 * instance's views.
 */
package com.melsato.pmb.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melsato.pmb.R;
import com.melsato.pmb.response.ParcelOrderDetails;

import java.util.ArrayList;
import java.util.List;

public class Parcel_Item extends Fragment implements View.OnClickListener {

    private View view;
    private Button btn_next3;
    /**
     * Shared by every instance of this fragment: each onCreateView overwrites them, so they always
     * point at the most recently created form.
     */
    public static EditText edt_itemSerialNo,edt_itemDescription,edt_itemSKU,edt_itemHSN,edt_itemQuantity,edt_itemQuantityUnit,edt_itemUnitRate,edt_itemInvoiceAmount,
            edt_itemFOB,edt_itemNetWeight,edt_itemIGSTRate,edt_itemIGSTAmount,edt_itemExportDutyRate,edt_itemExportDutyAmount,edt_itemDutyCessRate,edt_itemDutyCessAmount,edt_itemCompCessRate,edt_itemCompCessAmount;
    static public Spinner spinner_category;
    private ArrayList<String> categoryNames;
    /**
     * Only index 0 is read anywhere, so the list must hold at least one entry or onCreateView
     * throws IndexOutOfBoundsException.
     */
    private List<ParcelOrderDetails> parcelsInfo;

    private int image;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing "image" key gives 0, while a missing "parcelsInfo" gives null and onCreateView
        // then fails on get(0).
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        // Unchecked cast: the Bundle must hold a List of ParcelOrderDetails under this key, or a
        // ClassCastException appears only when an element is used.
        parcelsInfo = (List<ParcelOrderDetails>) getArguments().getSerializable("parcelsInfo");
        categoryNames = getArguments().getStringArrayList("categoryNames");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_item_details, container, false);
        btn_next3 = view.findViewById(R.id.btn_next3);
        btn_next3.setOnClickListener(this);
        edt_itemSerialNo = view.findViewById(R.id.edt_itemSerialNo);
        edt_itemDescription = view.findViewById(R.id.edt_itemDescription);
        edt_itemSKU = view.findViewById(R.id.edt_itemSKU);
        edt_itemHSN = view.findViewById(R.id.edt_itemHSN);
        edt_itemQuantity = view.findViewById(R.id.edt_itemQuantity);
        edt_itemQuantityUnit = view.findViewById(R.id.edt_itemQuantityUnit);
        edt_itemUnitRate = view.findViewById(R.id.edt_itemUnitRate);
        edt_itemInvoiceAmount = view.findViewById(R.id.edt_itemInvoiceAmount);
        edt_itemFOB = view.findViewById(R.id.edt_itemFOB);
        edt_itemNetWeight = view.findViewById(R.id.edt_itemNetWeight);
        edt_itemIGSTRate = view.findViewById(R.id.edt_itemIGSTRate);
        edt_itemIGSTAmount = view.findViewById(R.id.edt_itemIGSTAmount);
        edt_itemExportDutyRate = view.findViewById(R.id.edt_itemExportDutyRate);
        edt_itemExportDutyAmount = view.findViewById(R.id.edt_itemExportDutyAmount);
        edt_itemDutyCessRate = view.findViewById(R.id.edt_itemDutyCessRate);
        edt_itemDutyCessAmount = view.findViewById(R.id.edt_itemDutyCessAmount);
        edt_itemCompCessRate = view.findViewById(R.id.edt_itemCompCessRate);
        edt_itemCompCessAmount = view.findViewById(R.id.edt_itemCompCessAmount);

        // computed fields are read-only
        edt_itemCompCessAmount.setFocusable(false);
        edt_itemDutyCessAmount.setFocusable(false);
        edt_itemExportDutyAmount.setFocusable(false);
        edt_itemIGSTAmount.setFocusable(false);

        // These two are locked as well, so their text comes only from the values set below, yet
        // checkValidations still requires both to be non-empty.
        edt_itemFOB.setFocusable(false);
        edt_itemInvoiceAmount.setFocusable(false);

        // Must run after view is assigned, because showSpinnerCategory looks up the spinner
        // through the view field.
        showSpinnerCategory();

        // The empty-string concatenation turns each number into text; if a nested object such as
        // getQuantity() or getIgstDetails() returns null, its chained call throws
        // NullPointerException.
        edt_itemSerialNo.setText(""+parcelsInfo.get(0).getSerialNo());
        edt_itemDescription.setText(parcelsInfo.get(0).getDescription());
        edt_itemSKU.setText(parcelsInfo.get(0).getSkuNo());
        edt_itemHSN.setText(parcelsInfo.get(0).getHsnCode());
        edt_itemQuantity.setText(""+parcelsInfo.get(0).getQuantity().getNumber());
        edt_itemQuantityUnit.setText(parcelsInfo.get(0).getQuantity().getUnit());
        edt_itemUnitRate.setText(""+parcelsInfo.get(0).getQuantity().getUnitPrice());

        edt_itemFOB.setText(""+parcelsInfo.get(0).getPaymentDetails().getFob());
        edt_itemNetWeight.setText(""+parcelsInfo.get(0).getNetWeight());
        edt_itemIGSTRate.setText(""+parcelsInfo.get(0).getIgstDetails().getRate());
        edt_itemIGSTAmount.setText(""+parcelsInfo.get(0).getIgstDetails().getAmount());
        edt_itemExportDutyRate.setText(""+parcelsInfo.get(0).getCustomDuties().getExportDutyRate());
        edt_itemExportDutyAmount.setText(""+parcelsInfo.get(0).getCustomDuties().getExportDutyAmount());
        edt_itemDutyCessRate.setText(""+parcelsInfo.get(0).getCustomDuties().getCess());
        edt_itemDutyCessAmount.setText(""+parcelsInfo.get(0).getCustomDuties().getAmount());
        edt_itemCompCessRate.setText(""+parcelsInfo.get(0).getCompensationCess().getRate());
        edt_itemCompCessAmount.setText(""+parcelsInfo.get(0).getCompensationCess().getAmount());

        return view;
    }

    private void showSpinnerCategory() {
        spinner_category = (Spinner)view.findViewById(R.id.spinner_itemCategory);

        // simple_spinner_item renders the selection as a TextView, which checkValidations relies
        // on when it casts getSelectedView().
        ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, categoryNames);


        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(aa);

        // An empty product category falls back to the first entry. Otherwise the stored category's
        // position in categoryNames is selected, or the first entry if it is not listed.
        if (!parcelsInfo.get(0).getProductCategory().equals("")){
            // indexOf gives -1 for an unlisted name, which Math.max raises to 0; a category found
            // at index 2 selects position 2. A null product category would already have thrown on
            // equals above.
            spinner_category.setSelection(Math.max(0, categoryNames.indexOf(parcelsInfo.get(0).getProductCategory())));
        }else {
            spinner_category.setSelection(0);
        }


        // Both callbacks are empty; the current choice is read on demand by checkValidations
        // through getSelectedItem().
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reference check: if another instance has since run onCreateView, the statics point at
        // its views, and clearing them here would break that live form, so they are reset only
        // when the spinner is still this view's own.
        if (view != null && spinner_category == view.findViewById(R.id.spinner_itemCategory)) {
            edt_itemSerialNo = edt_itemDescription = edt_itemSKU = edt_itemHSN = edt_itemQuantity = edt_itemQuantityUnit = edt_itemUnitRate = edt_itemInvoiceAmount = null;
            edt_itemFOB = edt_itemNetWeight = edt_itemIGSTRate = edt_itemIGSTAmount = edt_itemExportDutyRate = edt_itemExportDutyAmount = edt_itemDutyCessRate = edt_itemDutyCessAmount = edt_itemCompCessRate = edt_itemCompCessAmount = null;
            spinner_category = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The boolean result is not used here; the call serves only to set or clear the error
        // markers.
        if (v.getId() == R.id.btn_next3) {
            checkValidations();
        }

    }


    /**
     * Checks fields in a fixed order and stops at the first failure, setting that field's error
     * and returning false; fields before it have their errors cleared and later ones are left as
     * they were. Any static reference being null throws NullPointerException.
     */
    public static boolean checkValidations() {

        // trim() makes whitespace-only input count as empty, so "   " fails like "".
        if (edt_itemSerialNo.getText().toString().trim().length() == 0) {
            edt_itemSerialNo.setError("Please enter Serial No.");
            return false;
        } else
            edt_itemSerialNo.setError(null);


        // The placeholder is recognised by its text alone; an empty adapter makes
        // getSelectedItem() return null, which throws here.
        if (spinner_category.getSelectedItem().toString().trim().equals("Select Category")) {


            // setError on the displayed TextView puts the error icon on the spinner's visible row.
            TextView errorText = (TextView)spinner_category.getSelectedView();

            errorText.setError("Please select Category");
            return false;
        }
        else
        {
            // Clears any marker left by an earlier failed call once a real category is chosen.
            TextView errorText = (TextView)spinner_category.getSelectedView();
            errorText.setError(null);
        }


        if (edt_itemDescription.getText().toString().trim().length() == 0) {
            edt_itemDescription.setError("Please enter Item Description");
            return false;
        } else if(edt_itemDescription.getText().toString().trim().length() < 3){
            edt_itemDescription.setError("Description must be of min 3 charecters");
            return false;

        }else
            edt_itemDescription.setError(null);


        if (edt_itemHSN.getText().toString().trim().length() == 0) {
            edt_itemHSN.setError("Please enter HSN");
            return false;
        } else if(edt_itemHSN.getText().toString().trim().length() < 4 || edt_itemHSN.getText().toString().trim().length() > 8){
            edt_itemHSN.setError("HSN code must be of min 4 & max 8 charecters");
            return false;

        }else
            edt_itemHSN.setError(null);



        // Only presence is checked; non-numeric text such as "abc" passes.
        if (edt_itemQuantity.getText().toString().trim().length() == 0) {
            edt_itemQuantity.setError("Please enter Quantity");
            return false;
        } else
            edt_itemQuantity.setError(null);



        if (edt_itemQuantityUnit.getText().toString().trim().length() == 0) {
            edt_itemQuantityUnit.setError("Please enter Quantity Unit");
            return false;
        } else
            edt_itemQuantityUnit.setError(null);




        if (edt_itemUnitRate.getText().toString().trim().length() == 0) {
            edt_itemUnitRate.setError("Please enter Per Unit Rate");
            return false;
        } else
            edt_itemUnitRate.setError(null);


        // Invoice amount and FOB cannot be typed into, so they pass only when onCreateView filled
        // them with non-empty text.
        if (edt_itemInvoiceAmount.getText().toString().trim().length() == 0) {
            edt_itemInvoiceAmount.setError("Please enter Invoice Amount");
            return false;
        } else
            edt_itemInvoiceAmount.setError(null);



        if (edt_itemFOB.getText().toString().trim().length() == 0) {
            edt_itemFOB.setError("Please enter FOB");
            return false;
        } else
            edt_itemFOB.setError(null);


        if (edt_itemIGSTRate.getText().toString().trim().length() == 0) {
            edt_itemIGSTRate.setError("Please enter IGST Rate");
            return false;
        } else
            edt_itemIGSTRate.setError(null);



        if (edt_itemIGSTAmount.getText().toString().trim().length() == 0) {
            edt_itemIGSTAmount.setError("Please enter IGST Amount");
            return false;
        } else
            edt_itemIGSTAmount.setError(null);


        if (edt_itemExportDutyRate.getText().toString().trim().length() == 0) {
            edt_itemExportDutyRate.setError("Please enter Export Duty Rate");
            return false;
        } else
            edt_itemExportDutyRate.setError(null);


        if (edt_itemExportDutyAmount.getText().toString().trim().length() == 0) {
            edt_itemExportDutyAmount.setError("Please enter Export Duty Amount");
            return false;
        } else
            edt_itemExportDutyAmount.setError(null);


        if (edt_itemDutyCessRate.getText().toString().trim().length() == 0) {
            edt_itemDutyCessRate.setError("Please enter Duty Cess Rate");
            return false;
        } else
            edt_itemDutyCessRate.setError(null);


        if (edt_itemDutyCessAmount.getText().toString().trim().length() == 0) {
            edt_itemDutyCessAmount.setError("Please enter Duty Cess Amount");
            return false;
        } else
            edt_itemDutyCessAmount.setError(null);


        if (edt_itemCompCessRate.getText().toString().trim().length() == 0) {
            edt_itemCompCessRate.setError("Please enter Compensation Cess Rate");
            return false;
        } else
            edt_itemCompCessRate.setError(null);


        if (edt_itemCompCessAmount.getText().toString().trim().length() == 0) {
            edt_itemCompCessAmount.setError("Please enter Compensation Cess Amount");
            return false;
        } else
            edt_itemCompCessAmount.setError(null);

        // Reached only when every checked field passes; SKU and net weight are not examined by
        // this method.
        return true;
    }
}
