/*
 * Binds DHLParcelList items into csb_parcels_card views and fetches a label URL for a card on
 * demand. onBindViewHolder reads most fields from the parcel's first ShipmentItems entry and walks
 * every item for the invoice list and the total value. A tap on the label text calls
 * dhlLabelDownload, which shows the shared progress dialog and sends the request through Network
 * with volleyResponse as the listener. The reply arrives in volleyResponse.onResponse2, which
 * dismisses the dialog and then either starts an ACTION_VIEW intent for the returned URL or shows
 * the server message.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ShipmentIDReq;
import com.melsato.pmb.response.CsbListResp;
import com.melsato.pmb.response.DHLDataRes;
import com.melsato.pmb.response.DHLParcelList;
import com.melsato.pmb.response.ShipmentItems;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The parcels of one CSB handover (ParcelInfoCSB). Each card shows the parcel as
 * DHLParcelsAdapter does (shipment id, date, consignee, invoices, value, weight, method) plus its
 * tracking number, and its LABEL button opens the shipment's DHL label as CsbDocsStep1Adapter
 * does: dhlLabelDownload with the shipment id, then the returned URL in a viewer app.
 */
public class CSBParcelsClickAdapter extends RecyclerView.Adapter<CSBParcelsClickAdapter.CardHolder> {

    /**
     * context supplies string resources, the connectivity check, alert dialogs and startActivity
     * for the label viewer.
     */
    private Context context;
    private Activity activity;
    private List<DHLParcelList> csbParcelsList;
    private CsbListResp csbListResp;
    /**
     * One progress dialog serves every card. dhlLabelDownload shows it and onResponse2 dismisses
     * it, so only one label request is expected at a time.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public CSBParcelsClickAdapter(Context context, Activity activity, List<DHLParcelList> csbParcelsList, CsbListResp csbListResp) {
        this.context = context;
        this.activity = activity;
        this.csbParcelsList = csbParcelsList;
        this.csbListResp = csbListResp;
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.csb_parcels_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // position indexes csbParcelsList directly, so the list must not change between notifying
        // the adapter and binding.
        final DHLParcelList parcel = csbParcelsList.get(position);
        final List<ShipmentItems> items = parcel.getShipmentItems();
        // When the item list is null or empty, an empty ShipmentItems stands in, so the getters
        // below run on an object whose fields were never set instead of on null.
        final ShipmentItems first = (items != null && items.size() > 0) ? items.get(0) : new ShipmentItems();

        // The last six characters of the shipment id, as in the other parcel cards.
        String shipmentId = first.getShipmentID();
        // For example, an id of length 10 gives substring(4), which is its last six characters. An
        // id shorter than six characters makes the start index negative and throws, and so does a
        // null id; the catch then shows the id unchanged.
        try {
            holder.shipmentId.setText(shipmentId.substring(shipmentId.length() - 6));
        } catch (Exception e) {
            holder.shipmentId.setText(shipmentId);
        }

        String entryDate = "";
        // A null createdAt becomes "". Without a 'T', entryDate stays "" and formatrevdate
        // receives an empty string.
        String createdAt = parcel.getCreatedAt() == null ? "" : parcel.getCreatedAt();
        int index = createdAt.indexOf("T");
        if (index != -1) {
            entryDate = createdAt.substring(0, index);
        }
        holder.entryDate.setText(AppConstants.formatrevdate(entryDate));

        holder.consigneeName.setText(first.getConsigneeAddress().getName());
        holder.consigneeAddress.setText(first.getConsigneeAddress().getCountryName());

        String invoices = "";
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The first invoice starts the string and every later one is appended after ", ".
                // Items with invoices A1 and B2 show "A1, B2", and a null list leaves the field
                // empty.
                invoices = (i == 0) ? items.get(i).getInvoiceNumber() : invoices + ", " + items.get(i).getInvoiceNumber();
            }
        }
        holder.invoiceNo.setText(invoices);

        try {
            Double totalValue = 0.0d;
            // Each item's totalValue is rounded to at most two decimals through
            // DecimalFormat("##.##") with US symbols, parsed back and added. For items "1234.567"
            // and "100", the total is 1234.57 + 100 = 1334.57, shown as the rupee_sign string plus
            // "1,334.57". A null item list or any value that fails to parse shows "-".
            for (int i = 0; i < items.size(); i++) {
                totalValue = totalValue + Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(items.get(i).getTotalValue())));
            }
            holder.value.setText(context.getResources().getString(R.string.rupee_sign) + " " + NumberFormat.getNumberInstance(Locale.US).format(totalValue));
        } catch (Exception e) {
            holder.value.setText("-");
        }

        try {
            // Only the first item's weight is shown. "2.456" becomes 2.46, and "2" becomes 2.0
            // because the string concatenation prints a double; a null or unparsable weight shows
            // "0".
            holder.weight.setText("" + Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(first.getTotalWeight()))));
        } catch (Exception e) {
            holder.weight.setText("0");
        }

        holder.shipping_method.setText(first.getShippingMethod());

        String trackingNo = parcel.getTrackingNo();
        // A null or empty tracking number is shown as "-".
        holder.trackingNo.setText((trackingNo == null || trackingNo.equals("")) ? "-" : trackingNo);

        holder.txt_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full shipment id is sent here, not the six-character form shown on the card.
                dhlLabelDownload(first.getShipmentID());
            }
        });
    }

    /**
     * Sends the full shipment id under tag "dhlLabelDownload". When offline, only an alert is
     * shown.
     */
    private void dhlLabelDownload(String shipmentID) {
        // Offline, only an alert appears and no request or progress dialog is started.
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag "dhlLabelDownload" is what onResponse2 matches before it reads the reply
                // as a label.
                network.requestWithJsonObject2(URLConstants.dhlLabelDownload, "dhlLabelDownload", new ShipmentIDReq(shipmentID), volleyResponse);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onResponse2 does any work for this adapter; the one-argument overload is left empty.
     */
    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // The dialog is dismissed before the reply is parsed, so a parse failure further down
            // does not leave it on screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // success is read as a string and compared without case, so both a JSON boolean
                // true and the text "true" pass. A missing key throws into the catch, and then
                // nothing is shown.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("dhlLabelDownload")) {
                        if (response.has("data") && !response.isNull("data")) {
                            // The label URL is the "data" field inside the response's "data"
                            // object.
                            DHLDataRes data = new Gson().fromJson(response.getJSONObject("data").toString(), DHLDataRes.class);
                            String url = data.getData();
                            // A data object whose inner "data" field is absent or null gives a
                            // null URL, and the user sees the "Label is not available." alert
                            // instead of a viewer.
                            if (url == null) {
                                AppDialogs.showAlertMessage(context, "Label is not available.");
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The MIME type is picked by substring match on the URL. An image
                            // extension or ".pdf" sets an explicit type, so the system routes the
                            // intent to an image or PDF viewer; any other URL is opened by its
                            // scheme alone.
                            if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
                                i.setDataAndType(Uri.parse(url), "image/jpeg");
                            } else if (url.contains(".pdf")) {
                                i.setDataAndType(Uri.parse(url), "application/pdf");
                            } else {
                                i.setData(Uri.parse(url));
                            }
                            // If no app can handle the intent, startActivity throws
                            // ActivityNotFoundException and the catch below only logs it.
                            context.startActivity(i);
                        } else {
                            AppDialogs.showAlertMessage(context, response.getString("message"));
                        }
                    }
                } else {
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView binds nothing.
        return csbParcelsList == null ? 0 : csbParcelsList.size();
    }

    /**
     * Each view is looked up once per inflated card so onBindViewHolder only sets text and
     * listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView shipmentId, entryDate, consigneeName, consigneeAddress, invoiceNo, value, weight, shipping_method, trackingNo, txt_label;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            shipmentId = itemView.findViewById(R.id.shipmentId);
            entryDate = itemView.findViewById(R.id.entryDate);
            consigneeName = itemView.findViewById(R.id.consigneeName);
            consigneeAddress = itemView.findViewById(R.id.consigneeAddress);
            invoiceNo = itemView.findViewById(R.id.invoiceNo);
            value = itemView.findViewById(R.id.value);
            weight = itemView.findViewById(R.id.weight);
            shipping_method = itemView.findViewById(R.id.shipping_method);
            trackingNo = itemView.findViewById(R.id.trackingNo);
            txt_label = itemView.findViewById(R.id.txt_label);
        }
    }
}
