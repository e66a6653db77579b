/*
 * Builds an editable list of item rows, one for each order in the parcel info passed in the
 * arguments. It lets the user add or remove rows, recomputes each row's derived amounts as values
 * are typed, and validates every row. For each row, initialiseUI points the shared static widget
 * fields at that row, writes defaults and attaches watchers, and setUIData then fills those fields
 * from the matching order. Row i in ll_parent2 stays paired with order i: adding appends both,
 * deleting removes both at one index, and renumberItems relabels what remains. Quantity and unit
 * rate drive the invoice amount, FOB (using Parcel_Invoice's exchange rate field) and four
 * percentage amounts, while each rate field recomputes only its own amount. checkValidations is
 * static and runs from any row's next button; it walks the rows in order and stops at the first
 * empty or out-of-range field.
 */
package com.melsato.pmb.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melsato.pmb.R;
import com.melsato.pmb.response.CompensationCessDetails;
import com.melsato.pmb.response.CustomDuties;
import com.melsato.pmb.response.IGSTDetails;
import com.melsato.pmb.response.ParcelInfoDetails2;
import com.melsato.pmb.response.ParcelOrderDetails;
import com.melsato.pmb.response.PaymentDetails;
import com.melsato.pmb.response.QuantityDetails;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each row is an inflated layout_item_details. Its widgets are reached through the static fields
 * only while the row is being built. Watchers, delete listeners, renumbering and validation look
 * them up through the row view itself.
 */
public class Parcel_Item2 extends Fragment implements View.OnClickListener {

    /**
     * view is this fragment's root and firstItemView is row 1. newItemView and addedItemView hold
     * only the row most recently inflated by the load loop or by the add button.
     */
    private View view, firstItemView, addedItemView, newItemView;
    /**
     * Taken from the activity in onCreateView and reused later by the add button's listener, which
     * runs after onCreateView has returned.
     */
    private LayoutInflater layoutInflater;
    /**
     * Spinner entries shared by every row. A category's position in this list is the spinner
     * position that selects it.
     */
    private ArrayList<String> categoryNames;

    /**
     * Overwritten for each row built, so after onCreateView these refer to the last row. The
     * delete listeners use the clicked view and renumberItems looks the widgets up itself, so
     * neither reads these fields.
     */
    private TextView txt_itemNo;
    /**
     * btn_next3 is rebound to each row's next button by initialiseUI. Every one of those buttons
     * calls back into this fragment's onClick.
     */
    private Button btn_add, btn_next3, btn_test;
    private ImageView img_delete;
    private LinearLayout layout_item_title, ll_parent;
    private ScrollView scroll_view;

    private String title;
    private int image;
    /**
     * Parcel data from the arguments. Its orders list is edited in place: addNewItemToList grows
     * it and the delete listeners shrink it. setUIData, showSpinnerCategory and addNewItemToList
     * all index into it, so order 0 must be present.
     */
    private ParcelInfoDetails2 parcelsInfo;

    /**
     * Static so the static checkValidations can reach it. It holds one child per item, in the same
     * order as parcelsInfo's orders. It and the statics below are cleared when this fragment's
     * view is destroyed.
     */
    public static LinearLayout ll_parent2;
    /**
     * These point at the widgets of one row at a time: the row last passed to initialiseUI, or
     * whichever row a watcher or checkValidations last touched. setUIData writes through them, so
     * it must follow initialiseUI for the same row.
     */
    public static EditText edt_itemSerialNo, edt_itemQuantity, edt_itemSKU, edt_itemHSN, edt_itemQuantityUnit, edt_itemUnitRate, edt_itemInvoiceAmount, edt_itemFOB, edt_itemNetWeight, edt_itemIGSTRate;
    public static EditText edt_itemIGSTAmount, edt_itemExportDutyRate, edt_itemExportDutyAmount, edt_itemDutyCessRate, edt_itemDutyCessAmount, edt_itemCompCessRate, edt_itemCompCessAmount, edt_itemDescription;
    /**
     * Like the EditTexts, this points at the spinner of the row last bound. showSpinnerCategory
     * and setUIData set its adapter and selection through it.
     */
    public static Spinner spinner_category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four values come from the arguments bundle, so the fragment must be created with
        // them set. Without a bundle getArguments() returns null and these calls throw.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        parcelsInfo = (ParcelInfoDetails2) getArguments().getSerializable("parcelsInfo");
        categoryNames = getArguments().getStringArrayList("categoryNames");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root layout holds the scroll view, the add button and ll_parent2, which receives
        // every item row.
        view = inflater.inflate(R.layout.layout_item_details2, container, false);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_parent2 = (LinearLayout) view.findViewById(R.id.ll_parent2);

        btn_add = (Button) view.findViewById(R.id.btn_add);

        // Row 1 is built by hand rather than in the loop, because its delete icon is hidden below.
        firstItemView = layoutInflater.inflate(R.layout.layout_item_details,null);
        layout_item_title = (LinearLayout) firstItemView.findViewById(R.id.layout_item_title);
        txt_itemNo = (TextView) firstItemView.findViewById(R.id.txt_itemNo);
        txt_itemNo.setText("Item 1 Details");
        img_delete = (ImageView) firstItemView.findViewById(R.id.img_delete);
        // Row 1's delete icon is hidden and never given a listener, so the first row and order 0
        // cannot be removed. addNewItemToList and showSpinnerCategory rely on order 0 being there.
        img_delete.setTag("1");
        img_delete.setVisibility(View.GONE);

        // The first row is order index 0; the loop below continues from k = 1.
        int k=0;

        // initialiseUI must come before setUIData. It points the statics at this row and attaches
        // the watchers, so setUIData's writes land in this row and fire its watchers. Stored FOB
        // and amounts are written after the inputs that drive them, so the stored values replace
        // what the watchers compute.
        initialiseUI(firstItemView);
        setUIData(k);

        ll_parent2.addView(firstItemView);

        // Builds one row for each order after the first. The loop index k is the order index and
        // is passed unchanged to setUIData.
        for(k=1;k< parcelsInfo.getOrders().size();k++) {
            try {
                newItemView = layoutInflater.inflate(R.layout.layout_item_details, null);
                TextView txtView = new TextView(getActivity());
                txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                txt_itemNo = (TextView) newItemView.findViewById(R.id.txt_itemNo);
                img_delete = (ImageView) newItemView.findViewById(R.id.img_delete);

                // Counting children before this row is added gives its 1-based number. With row 1
                // already present, k = 1 sees one child and labels the row Item 2.
                int pos = ll_parent2.getChildCount();

                int itemNo = pos + 1;
                img_delete.setTag("" + itemNo);
                txt_itemNo.setText("Item "+itemNo+" Details");

                // Here the row is added before initialiseUI, the reverse of the add button. Either
                // order works, because initialiseUI finds widgets through the row view it is
                // given.
                ll_parent2.addView(newItemView);
                final View row = newItemView;

                initialiseUI(newItemView);
                setUIData(k);

                // The tag holds the 1-based item number of this row
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String itemNo = (String) view.getTag();
                        // The tag shown is the row's current 1-based position, since renumberItems
                        // rewrites every tag after each removal.
                        Toast.makeText(getActivity(), "Removed Item at position : " + itemNo, Toast.LENGTH_SHORT).show();

                        String deleteViewId = "" + view.getId();
                        try {
                            // The same zero-based index, the row's place now (earlier removals
                            // shift it), removes the row from the layout and the order from the
                            // list, keeping row i paired with order i.
                            int index = ll_parent2.indexOfChild(row);
                            ll_parent2.removeViewAt(index);
                            parcelsInfo.getOrders().remove(index);
                            // Renumbering after the removal closes the gap. Deleting Item 2 of 4
                            // relabels the old Items 3 and 4 as 2 and 3 and resets their tags to
                            // match.
                            renumberItems();
                        } catch (Exception e) {
                            // If removal fails the error is printed and the click has no further
                            // effect.
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Appends one blank row and one new order together, so the new row's index matches the new
        // order's index in the list.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    addedItemView = layoutInflater.inflate(R.layout.layout_item_details, null);
                    TextView txtView = new TextView(getActivity());
                    txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    txt_itemNo = (TextView) addedItemView.findViewById(R.id.txt_itemNo);

                    img_delete = (ImageView) addedItemView.findViewById(R.id.img_delete);

                    // Numbered from the current child count, so with three rows present the new
                    // one is labelled Item 4.
                    int pos = ll_parent2.getChildCount();
                    int itemNo = pos + 1;
                    img_delete.setTag("" + itemNo);
                    txt_itemNo.setText("Item "+itemNo+" Details");

                    // Only defaults are written; setUIData is not called. Serial number,
                    // description, SKU, HSN and unit keep what the layout gives them, and the
                    // spinner starts on order 0's category.
                    initialiseUI(addedItemView);

                    ll_parent2.addView(addedItemView);
                    final View row = addedItemView;

                    // Both the row and the order go on the end, so they share the index childCount
                    // - 1.
                    addNewItemToList();

                    // Resets Parcel_Box's box weight fields to 0.0 once an item is added. Any
                    // exception there is printed and the rest of this listener still runs.
                    try {
                        Parcel_Box.edt_boxNetWeight.setText("0.0");
                        Parcel_Box.edt_boxGrossWeight.setText("0.0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Rows added here get the same removal listener as loaded rows, so every row
                    // but the first can be deleted.
                    img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String itemNo = (String) view.getTag();
                            Toast.makeText(getActivity(), "Removed Item at position : " + itemNo, Toast.LENGTH_SHORT).show();

                            String deleteViewId = "" + view.getId();
                            try {
                                // As for the loaded rows: the row and its order go together.
                                int index = ll_parent2.indexOfChild(row);
                                ll_parent2.removeViewAt(index);
                                parcelsInfo.getOrders().remove(index);
                                renumberItems();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (Exception e) {
                    // A failure anywhere in building the row is printed and the click otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    // Relabels every row and its delete tag with its current 1-based position.
    private void renumberItems() {
        for (int i = 0; i < ll_parent2.getChildCount(); i++) {
            View child = ll_parent2.getChildAt(i);
            ((TextView) child.findViewById(R.id.txt_itemNo)).setText("Item " + (i + 1) + " Details");
            child.findViewById(R.id.img_delete).setTag("" + (i + 1));
        }
    }

    /**
     * Builds the order for a row the user adds. It copies exporter details, consignee details and
     * currency from the box, starts FOB at 0.0, and gives every nested detail object a fresh empty
     * instance.
     */
    private void addNewItemToList() {

        ParcelOrderDetails orderDetails = new ParcelOrderDetails();
        orderDetails.setExporterDetails(parcelsInfo.getBox().getExporterDetails());
        orderDetails.setConsigneeDetails(parcelsInfo.getBox().getConsigneeDetails());
        orderDetails.setQuantity(new QuantityDetails());
        orderDetails.setCustomDuties(new CustomDuties());
        PaymentDetails paymentDetails = new PaymentDetails();
        paymentDetails.setFob(0.0);
        paymentDetails.setCurrency(parcelsInfo.getBox().getCurrency());
        // The box's exchange rate is held as text and parsed here. Text that is not a number
        // throws NumberFormatException to the caller.
        paymentDetails.setExchangeRate(Double.parseDouble(parcelsInfo.getBox().getExchangeRate()));
        // fob_foreign is copied from order 0, which stays in the list because row 1 has no delete
        // listener.
        paymentDetails.setFob_foreign(parcelsInfo.getOrders().get(0).getPaymentDetails().getFob_foreign());
        orderDetails.setPaymentDetails(paymentDetails);
        orderDetails.setIgstDetails(new IGSTDetails());
        orderDetails.setCompensationCess(new CompensationCessDetails());
        // Only orders created by this method are flagged new; orders from the arguments are left
        // as they arrived.
        orderDetails.setNewItem(true);

        // Appended last, matching the row the add button has just appended to ll_parent2.
        parcelsInfo.getOrders().add(orderDetails);

    }

    /**
     * Writes order k into whichever row the static fields point at. The invoice amount is never
     * read from the order; the watchers compute it as quantity and unit rate are written. For
     * quantity 2 then rate 10, the quantity watcher first sees rate 0.0 and shows 0. The rate
     * watcher then shows 20.
     */
    private void setUIData(int k) {

        edt_itemSerialNo.setText(""+parcelsInfo.getOrders().get(k).getSlNo());
        edt_itemDescription.setText(""+parcelsInfo.getOrders().get(k).getDescription());
        edt_itemSKU.setText(""+parcelsInfo.getOrders().get(k).getSkuNo());
        edt_itemHSN.setText(""+parcelsInfo.getOrders().get(k).getHsnCode());
        edt_itemQuantity.setText(""+parcelsInfo.getOrders().get(k).getQuantity().getNumber());
        edt_itemQuantityUnit.setText(""+parcelsInfo.getOrders().get(k).getQuantity().getUnit());
        edt_itemUnitRate.setText(""+parcelsInfo.getOrders().get(k).getQuantity().getUnitPrice());
        // FOB has no watcher of its own. Writing the stored value replaces the one the unit rate
        // watcher just computed, and nothing is recalculated from it.
        edt_itemFOB.setText(""+parcelsInfo.getOrders().get(k).getPaymentDetails().getFob());
        edt_itemNetWeight.setText(""+parcelsInfo.getOrders().get(k).getWeight());

        // Each rate is written before its amount. The rate's watcher computes an amount from the
        // FOB just written, and the next line replaces it with the stored amount.
        edt_itemIGSTRate.setText(""+parcelsInfo.getOrders().get(k).getIgstDetails().getRate());
        edt_itemIGSTAmount.setText(""+parcelsInfo.getOrders().get(k).getIgstDetails().getAmount());
        edt_itemExportDutyRate.setText(""+parcelsInfo.getOrders().get(k).getCustomDuties().getExportDutyRate());
        edt_itemExportDutyAmount.setText(""+parcelsInfo.getOrders().get(k).getCustomDuties().getExportDutyAmount());
        edt_itemDutyCessRate.setText(""+parcelsInfo.getOrders().get(k).getCustomDuties().getCess());
        edt_itemDutyCessAmount.setText(""+parcelsInfo.getOrders().get(k).getCustomDuties().getAmount());
        edt_itemCompCessRate.setText(""+parcelsInfo.getOrders().get(k).getCompensationCess().getRate());
        edt_itemCompCessAmount.setText(""+parcelsInfo.getOrders().get(k).getCompensationCess().getAmount());
        // The row shows its own order's category, not order 0's that showSpinnerCategory set.
        if(!parcelsInfo.getOrders().get(k).getProductCategory().equals(""))
            spinner_category.setSelection(Math.max(0, categoryNames.indexOf(parcelsInfo.getOrders().get(k).getProductCategory())));
    }

    /**
     * Binds the static fields to the given row, writes defaults, and attaches listeners that keep
     * the row's derived amounts in step with its inputs.
     */
    private void initialiseUI(View initialItemView) {

        btn_next3 = (Button) initialItemView.findViewById(R.id.btn_next3);

        // The fragment itself handles every row's next button in onClick.
        btn_next3.setOnClickListener(this);

        edt_itemSerialNo = (EditText) initialItemView.findViewById(R.id.edt_itemSerialNo);
        spinner_category = (Spinner) initialItemView.findViewById(R.id.spinner_itemCategory);
        edt_itemDescription = (EditText) initialItemView.findViewById(R.id.edt_itemDescription);
        edt_itemSKU = (EditText) initialItemView.findViewById(R.id.edt_itemSKU);
        edt_itemHSN = (EditText) initialItemView.findViewById(R.id.edt_itemHSN);
        edt_itemQuantity = (EditText) initialItemView.findViewById(R.id.edt_itemQuantity);
        edt_itemQuantityUnit = (EditText) initialItemView.findViewById(R.id.edt_itemQuantityUnit);
        edt_itemUnitRate = (EditText) initialItemView.findViewById(R.id.edt_itemUnitRate);
        edt_itemInvoiceAmount = (EditText) initialItemView.findViewById(R.id.edt_itemInvoiceAmount);
        edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
        edt_itemNetWeight = (EditText) initialItemView.findViewById(R.id.edt_itemNetWeight);
        edt_itemIGSTRate = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTRate);
        edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount);
        edt_itemExportDutyRate = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyRate);
        edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount);
        edt_itemDutyCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessRate);
        edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount);
        edt_itemCompCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessRate);
        edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount);

        // Defaults are written before any watcher is attached, so they trigger no calculation. The
        // six derived fields start at 0.0, which passes checkValidations' emptiness checks.
        edt_itemNetWeight.setText("0.0");
        edt_itemQuantity.setText("0.0");
        edt_itemUnitRate.setText("0.0");
        edt_itemInvoiceAmount.setText("0.0");
        edt_itemFOB.setText("0.0");
        edt_itemIGSTRate.setText("0.0");
        edt_itemIGSTAmount.setText("0.0");
        edt_itemExportDutyRate.setText("0.0");
        edt_itemExportDutyAmount.setText("0.0");
        edt_itemDutyCessRate.setText("0.0");
        edt_itemDutyCessAmount.setText("0.0");
        edt_itemCompCessRate.setText("0.0");
        edt_itemCompCessAmount.setText("0.0");

        // The six computed fields are made non-focusable with the cursor hidden: compensation
        // cess, duty cess, export duty and IGST amounts, FOB and invoice amount. Their text is set
        // only by the watchers and setUIData.
        edt_itemCompCessAmount.setFocusable(false);
        edt_itemCompCessAmount.setCursorVisible(false);

        edt_itemDutyCessAmount.setFocusable(false);
        edt_itemDutyCessAmount.setCursorVisible(false);

        edt_itemExportDutyAmount.setFocusable(false);
        edt_itemExportDutyAmount.setCursorVisible(false);

        edt_itemIGSTAmount.setFocusable(false);
        edt_itemIGSTAmount.setCursorVisible(false);

        edt_itemFOB.setFocusable(false);
        edt_itemFOB.setCursorVisible(false);

        edt_itemInvoiceAmount.setFocusable(false);
        edt_itemInvoiceAmount.setCursorVisible(false);

        // Serial number and the numeric fields take their raw input type from
        // Configuration.KEYBOARD_12KEY. Description, SKU, HSN and unit keep the layout's input
        // type.
        edt_itemSerialNo.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemUnitRate.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemInvoiceAmount.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemFOB.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemNetWeight.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemIGSTRate.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemIGSTAmount.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemExportDutyRate.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemExportDutyAmount.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemDutyCessRate.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemDutyCessAmount.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemCompCessRate.setRawInputType(Configuration.KEYBOARD_12KEY);
        edt_itemCompCessAmount.setRawInputType(Configuration.KEYBOARD_12KEY);

        // Runs while spinner_category points at this row's spinner, bound a few lines above.
        showSpinnerCategory();

        // Recomputes all six derived amounts of this row whenever the quantity changes. Views are
        // looked up again through initialItemView, the row this watcher was made for, because the
        // statics may point at another row by now. The lookups also move those statics back to
        // this row.
        edt_itemQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                try {

                    // An empty or non-numeric quantity throws here, and the catch resets all six
                    // derived fields to 0.0.
                    double quantity = Double.parseDouble(editable.toString());

                    edt_itemInvoiceAmount = (EditText) initialItemView.findViewById(R.id.edt_itemInvoiceAmount);
                    edt_itemUnitRate = (EditText) initialItemView.findViewById(R.id.edt_itemUnitRate);

                    // The unit rate is parsed as typed, with no commas removed.
                    double invoiceAmount = quantity * Double.parseDouble(edt_itemUnitRate.getText().toString().trim());

                    // The value is rounded twice for display. '##.####' with US symbols keeps at
                    // most four decimals, then the US number format adds grouping and keeps at
                    // most three. For quantity 2 and rate 1234.5678, the product 2469.1356 shows
                    // as 2,469.136.
                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum = df.format(invoiceAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemInvoiceAmount.setText(""+decimalNum);

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    // FOB uses the unrounded invoice amount times the exchange rate text from
                    // Parcel_Invoice. 2469.1356 × 80 = 197530.848, shown as 197,530.848. If the
                    // rate does not parse, the catch zeroes all six fields, including the invoice
                    // amount already written.
                    double itemFOB = invoiceAmount * Double.parseDouble(Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(itemFOB);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemFOB.setText(""+decimalNum);


                    edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount);
                    edt_itemIGSTRate = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTRate);

                    // Each percentage amount is rate × FOB / 100 on the unrounded FOB. An IGST
                    // rate of 18 gives 35555.55264, which shows as 35,555.553.
                    double igstAmount = (Double.parseDouble(edt_itemIGSTRate.getText().toString().trim()) * itemFOB) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(igstAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemIGSTAmount.setText(""+decimalNum);

                    edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount);
                    edt_itemExportDutyRate = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyRate);

                    // Export duty follows the same percentage rule as IGST, using this row's
                    // export duty rate.
                    double exportDutyAmount = (Double.parseDouble(edt_itemExportDutyRate.getText().toString().trim()) * itemFOB) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(exportDutyAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemExportDutyAmount.setText(""+decimalNum);

                    edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount);
                    edt_itemDutyCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessRate);

                    // Duty cess uses the same rule with the duty cess rate field.
                    double dutyCessAmount = (Double.parseDouble(edt_itemDutyCessRate.getText().toString().trim()) * itemFOB) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(dutyCessAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemDutyCessAmount.setText(""+decimalNum);

                    edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount);
                    edt_itemCompCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessRate);

                    // Compensation cess follows the same rule. A rate of 0.0 gives 0, which the
                    // number format shows as 0.
                    double compCessAmount = (itemFOB * Double.parseDouble(edt_itemCompCessRate.getText().toString().trim())) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(compCessAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemCompCessAmount.setText(""+decimalNum);

                } catch (Exception e) {
                    // A failure at any step, even after some amounts were written, resets all six
                    // fields. A partly finished update is therefore replaced by zeros rather than
                    // left mixed.
                    e.printStackTrace();
                    (edt_itemInvoiceAmount = (EditText) initialItemView.findViewById(R.id.edt_itemInvoiceAmount)).setText("0.0");
                    (edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB)).setText("0.0");
                    (edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount)).setText("0.0");
                    (edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount)).setText("0.0");
                    (edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount)).setText("0.0");
                    (edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount)).setText("0.0");
                }
            }
        });

        // Mirrors the quantity watcher with the roles swapped. The new unit rate times this row's
        // quantity gives the invoice amount, and the rest of the chain is the same.
        edt_itemUnitRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                double unitRate;

                try {
                    unitRate = Double.parseDouble(editable.toString());

                    edt_itemInvoiceAmount = (EditText) initialItemView.findViewById(R.id.edt_itemInvoiceAmount);
                    edt_itemQuantity = (EditText) initialItemView.findViewById(R.id.edt_itemQuantity);

                    // An empty quantity field throws here, so editing the rate while the quantity
                    // is blank zeroes all six fields.
                    double invoiceAmount = Double.parseDouble(edt_itemQuantity.getText().toString().trim()) * unitRate;

                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum=df.format(invoiceAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemInvoiceAmount.setText(""+decimalNum);

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    // The exchange rate is read from Parcel_Invoice on every change, so the FOB
                    // reflects the rate shown there at the moment of typing.
                    double fob = invoiceAmount * Double.parseDouble(Parcel_Invoice.edt_invoiceExchangeRate.getText().toString().trim());
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(fob);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemFOB.setText(""+decimalNum);

                    edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount);
                    edt_itemIGSTRate = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTRate);

                    double igstAmount = (Double.parseDouble(edt_itemIGSTRate.getText().toString().trim()) * fob) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(igstAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemIGSTAmount.setText(""+decimalNum);

                    edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount);
                    edt_itemExportDutyRate = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyRate);

                    double exportDutyAmount = (Double.parseDouble(edt_itemExportDutyRate.getText().toString().trim()) * fob) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(exportDutyAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemExportDutyAmount.setText(""+decimalNum);

                    edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount);
                    edt_itemDutyCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessRate);

                    double dutyCessAmount = (Double.parseDouble(edt_itemDutyCessRate.getText().toString().trim()) * fob) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(dutyCessAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemDutyCessAmount.setText(""+decimalNum);

                    edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount);
                    edt_itemCompCessRate = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessRate);

                    double compCessAmount = (fob * Double.parseDouble(edt_itemCompCessRate.getText().toString().trim())) / 100.0;
                    df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalNum=df.format(compCessAmount);
                    number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemCompCessAmount.setText(""+decimalNum);



                } catch (Exception e) {
                    e.printStackTrace();
                    (edt_itemInvoiceAmount = (EditText) initialItemView.findViewById(R.id.edt_itemInvoiceAmount)).setText("0.0");
                    (edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB)).setText("0.0");
                    (edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount)).setText("0.0");
                    (edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount)).setText("0.0");
                    (edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount)).setText("0.0");
                    (edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount)).setText("0.0");
                }
            }
        });

        // Recomputes only the IGST amount, from the FOB currently shown in this row and the new
        // rate. Other amounts are untouched.
        edt_itemIGSTRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    edt_itemIGSTAmount = (EditText) initialItemView.findViewById(R.id.edt_itemIGSTAmount);

                    // Commas are stripped because FOB is displayed with grouping: 197,530.848 is
                    // read back as 197530.848, and at 18 the amount is 35,555.553. This uses the
                    // displayed, already rounded FOB, so it can differ in the last digit from the
                    // unrounded result of the quantity watcher.
                    double igstAmount = (Double.parseDouble(edt_itemFOB.getText().toString().trim().replaceAll(",", "")) * (Double.parseDouble(editable.toString()))) / 100.0;
                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum=df.format(igstAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemIGSTAmount.setText(""+decimalNum);

                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty or non-numeric rate leaves the amount at 0.0. The static was
                    // pointed at this row by the try's first two lines, which run before any
                    // parsing.
                    edt_itemIGSTAmount.setText("0.0");
                }
            }
        });

        // Same scheme as the IGST watcher, for the export duty amount only.
        edt_itemExportDutyRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    edt_itemExportDutyAmount = (EditText) initialItemView.findViewById(R.id.edt_itemExportDutyAmount);

                    // FOB is read back without its grouping commas, then multiplied by the new
                    // rate and divided by 100.
                    double exportDutyAmount = (Double.parseDouble(edt_itemFOB.getText().toString().trim().replaceAll(",", "")) * (Double.parseDouble(editable.toString()))) / 100.0;
                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum=df.format(exportDutyAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemExportDutyAmount.setText(""+decimalNum);

                } catch (Exception e) {
                    e.printStackTrace();
                    edt_itemExportDutyAmount.setText("0.0");
                }
            }
        });

        // Same scheme again, for the duty cess amount only.
        edt_itemDutyCessRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    edt_itemDutyCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemDutyCessAmount);

                    double dutyCessAmount = (Double.parseDouble(edt_itemFOB.getText().toString().trim().replaceAll(",", "")) * (Double.parseDouble(editable.toString()))) / 100.0;
                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum=df.format(dutyCessAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemDutyCessAmount.setText(""+decimalNum);

                } catch (Exception e) {
                    e.printStackTrace();
                    edt_itemDutyCessAmount.setText("0.0");
                }
            }
        });

        // Same scheme again, for the compensation cess amount only.
        edt_itemCompCessRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    edt_itemFOB = (EditText) initialItemView.findViewById(R.id.edt_itemFOB);
                    edt_itemCompCessAmount = (EditText) initialItemView.findViewById(R.id.edt_itemCompCessAmount);

                    double compCessAmount = (Double.parseDouble(edt_itemFOB.getText().toString().trim().replaceAll(",", "")) * (Double.parseDouble(editable.toString()))) / 100.0;
                    DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
                    String decimalNum=df.format(compCessAmount);
                    Double number = Double.parseDouble(decimalNum);
                    decimalNum = NumberFormat.getNumberInstance(Locale.US).format(number);
                    edt_itemCompCessAmount.setText(""+decimalNum);

                } catch (Exception e) {
                    e.printStackTrace();
                    edt_itemCompCessAmount.setText("0.0");
                }

            }
        });

    }

    /**
     * Fills the category spinner of the row just bound. Every row starts on order 0's category;
     * setUIData then selects the row's own. An empty or unlisted category selects position 0.
     * Selection changes are not stored anywhere.
     */
    private void showSpinnerCategory() {

        // Every row gets its own adapter over the same categoryNames list.
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(categoryAdapter);

        if(!parcelsInfo.getOrders().get(0).getProductCategory().equals(""))
            spinner_category.setSelection(Math.max(0, categoryNames.indexOf(parcelsInfo.getOrders().get(0).getProductCategory())));
        else
            spinner_category.setSelection(0);

        // checkValidations reads the chosen entry straight from the spinner through
        // getSelectedItem.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only while ll_parent2 still belongs to this fragment's view. If
        // another instance has since bound its own rows to the statics, they are left for it.
        if (view != null && ll_parent2 == view.findViewById(R.id.ll_parent2)) {
            ll_parent2 = null;
            edt_itemSerialNo = edt_itemQuantity = edt_itemSKU = edt_itemHSN = edt_itemQuantityUnit = edt_itemUnitRate = edt_itemInvoiceAmount = edt_itemFOB = edt_itemNetWeight = edt_itemIGSTRate = null;
            edt_itemIGSTAmount = edt_itemExportDutyRate = edt_itemExportDutyAmount = edt_itemDutyCessRate = edt_itemDutyCessAmount = edt_itemCompCessRate = edt_itemCompCessAmount = edt_itemDescription = null;
            spinner_category = null;
        }
    }

    @Override
    public void onClick(View view) {

        // Only the rows' next buttons are routed here. The boolean from checkValidations is not
        // used in this method.
        if (view.getId() == R.id.btn_next3) {
            checkValidations();
        }
    }

    /**
     * Checks each row from first to last and, within a row, its fields in a fixed order, stopping
     * at the first failure. That field gets an error and the method returns false. Fields checked
     * earlier have their error cleared, but later fields keep any error from a previous run. It
     * needs ll_parent2, so it works only while this fragment's view exists.
     */
    public static boolean checkValidations() {

        // The statics are rebound to each row in turn, so afterwards they point at the last row
        // examined.
        for(int k=0;k<ll_parent2.getChildCount();k++) {

            View eachItemView = ll_parent2.getChildAt(k);

            edt_itemSerialNo = (EditText) eachItemView.findViewById(R.id.edt_itemSerialNo);

            if (edt_itemSerialNo.getText().toString().trim().length() == 0) {
                edt_itemSerialNo.setError("Please enter Serial No.");
                return false;
            } else {
                edt_itemSerialNo.setError(null);
            }

            spinner_category = (Spinner) eachItemView.findViewById(R.id.spinner_itemCategory);

            // The entry 'Select Category' counts as no selection. The error goes on the spinner's
            // selected view, which the simple_spinner_item layout makes a TextView.
            if (spinner_category.getSelectedItem().toString().trim().equals("Select Category")) {
                TextView errorText = (TextView) spinner_category.getSelectedView();
                errorText.setError("Please select Category");
                return false;
            } else {
                TextView errorText = (TextView) spinner_category.getSelectedView();
                errorText.setError(null);
            }

            edt_itemDescription = (EditText) eachItemView.findViewById(R.id.edt_itemDescription);
            if (edt_itemDescription.getText().toString().trim().length() == 0) {
                edt_itemDescription.setError("Please enter Item Description");
                return false;
            } else if (edt_itemDescription.getText().toString().trim().length() < 3) {
                edt_itemDescription.setError("Description must be of min 3 charecters");
                return false;
            } else {
                edt_itemDescription.setError(null);
            }

            edt_itemHSN = (EditText) eachItemView.findViewById(R.id.edt_itemHSN);
            if (edt_itemHSN.getText().toString().trim().length() == 0) {
                edt_itemHSN.setError("Please enter HSN");
                return false;
            } else if (edt_itemHSN.getText().toString().trim().length() < 4 || edt_itemHSN.getText().toString().trim().length() > 8) {
                edt_itemHSN.setError("HSN code must be of min 4 & max 8 charecters");
                return false;
            } else {
                edt_itemHSN.setError(null);
            }

            // Quantity and the fields below are only checked for emptiness; their text is not
            // parsed. SKU and net weight are not checked at all.
            edt_itemQuantity = (EditText) eachItemView.findViewById(R.id.edt_itemQuantity);
            if (edt_itemQuantity.getText().toString().trim().length() == 0) {
                edt_itemQuantity.setError("Please enter Quantity");
                return false;
            } else {
                edt_itemQuantity.setError(null);
            }

            edt_itemQuantityUnit = (EditText) eachItemView.findViewById(R.id.edt_itemQuantityUnit);
            if (edt_itemQuantityUnit.getText().toString().trim().length() == 0) {
                edt_itemQuantityUnit.setError("Please enter Quantity Unit");
                return false;
            } else {
                edt_itemQuantityUnit.setError(null);
            }

            edt_itemUnitRate = (EditText) eachItemView.findViewById(R.id.edt_itemUnitRate);
            if (edt_itemUnitRate.getText().toString().trim().length() == 0) {
                edt_itemUnitRate.setError("Please enter Per Unit Rate");
                return false;
            } else {
                edt_itemUnitRate.setError(null);
            }

            // The computed fields cannot be focused and start at 0.0, so these checks pass as long
            // as any text is present.
            edt_itemInvoiceAmount = (EditText) eachItemView.findViewById(R.id.edt_itemInvoiceAmount);
            if (edt_itemInvoiceAmount.getText().toString().trim().length() == 0) {
                edt_itemInvoiceAmount.setError("Please enter Invoice Amount");
                return false;
            } else {
                edt_itemInvoiceAmount.setError(null);
            }

            edt_itemFOB = (EditText) eachItemView.findViewById(R.id.edt_itemFOB);
            if (edt_itemFOB.getText().toString().trim().length() == 0) {
                edt_itemFOB.setError("Please enter FOB");
                return false;
            } else {
                edt_itemFOB.setError(null);
            }

            edt_itemIGSTRate = (EditText) eachItemView.findViewById(R.id.edt_itemIGSTRate);
            if (edt_itemIGSTRate.getText().toString().trim().length() == 0) {
                edt_itemIGSTRate.setError("Please enter IGST Rate");
                return false;
            } else {
                edt_itemIGSTRate.setError(null);
            }

            edt_itemIGSTAmount = (EditText) eachItemView.findViewById(R.id.edt_itemIGSTAmount);
            if (edt_itemIGSTAmount.getText().toString().trim().length() == 0) {
                edt_itemIGSTAmount.setError("Please enter IGST Amount");
                return false;
            } else {
                edt_itemIGSTAmount.setError(null);
            }

            edt_itemExportDutyRate = (EditText) eachItemView.findViewById(R.id.edt_itemExportDutyRate);
            if (edt_itemExportDutyRate.getText().toString().trim().length() == 0) {
                edt_itemExportDutyRate.setError("Please enter Export Duty Rate");
                return false;
            } else {
                edt_itemExportDutyRate.setError(null);
            }

            edt_itemExportDutyAmount = (EditText) eachItemView.findViewById(R.id.edt_itemExportDutyAmount);
            if (edt_itemExportDutyAmount.getText().toString().trim().length() == 0) {
                edt_itemExportDutyAmount.setError("Please enter Export Duty Amount");
                return false;
            } else {
                edt_itemExportDutyAmount.setError(null);
            }

            edt_itemDutyCessRate = (EditText) eachItemView.findViewById(R.id.edt_itemDutyCessRate);
            if (edt_itemDutyCessRate.getText().toString().trim().length() == 0) {
                edt_itemDutyCessRate.setError("Please enter Duty Cess Rate");
                return false;
            } else {
                edt_itemDutyCessRate.setError(null);
            }

            edt_itemDutyCessAmount = (EditText) eachItemView.findViewById(R.id.edt_itemDutyCessAmount);
            if (edt_itemDutyCessAmount.getText().toString().trim().length() == 0) {
                edt_itemDutyCessAmount.setError("Please enter Duty Cess Amount");
                return false;
            } else {
                edt_itemDutyCessAmount.setError(null);
            }

            edt_itemCompCessRate = (EditText) eachItemView.findViewById(R.id.edt_itemCompCessRate);
            if (edt_itemCompCessRate.getText().toString().trim().length() == 0) {
                edt_itemCompCessRate.setError("Please enter Compensation Cess Rate");
                return false;
            } else {
                edt_itemCompCessRate.setError(null);
            }

            edt_itemCompCessAmount = (EditText) eachItemView.findViewById(R.id.edt_itemCompCessAmount);
            if (edt_itemCompCessAmount.getText().toString().trim().length() == 0) {
                edt_itemCompCessAmount.setError("Please enter Compensation Cess Amount");
                return false;
            } else {
                edt_itemCompCessAmount.setError(null);
            }
        }

        // Reached only when every row passes every check.
        return true;

    }

}
