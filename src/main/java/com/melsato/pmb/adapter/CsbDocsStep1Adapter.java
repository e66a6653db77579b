/*
 * Lists shipment ids, one per row, showing the last six characters of each. Tapping a row's icon
 * checks connectivity, shows a blocking progress dialog and requests that shipment's label under
 * the tag "dhlLabelDownload". The volleyResponsee callback closes the dialog and reads a URL from
 * the reply's data object. It hands that URL to another app with an ACTION_VIEW intent whose type
 * follows the URL's extension. Failures end in an alert or a printed stack trace.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ShipmentIDReq;
import com.melsato.pmb.response.DHLDataRes;
import com.melsato.pmb.response.ShipmentID;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CsbDocsStep1Adapter extends RecyclerView.Adapter<CsbDocsStep1Adapter.CardHolder> {

    private Context context;
    private List<ShipmentID> shipmentIDS;

    private CustomProgressDialog customProgressDialog;
    private com.melsato.pmb.network.Network network;

    public CsbDocsStep1Adapter(Context context, List<ShipmentID> shipmentIDS) {
        this.context = context;
        this.shipmentIDS = shipmentIDS;

        customProgressDialog = new CustomProgressDialog(context);
        network = com.melsato.pmb.network.Network.getInstance(context);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_csb_doc_step1,parent,false);
        CardHolder holder = new CardHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {

        // Only the last six characters are shown, so "AB12345678" shows "345678". A shorter id
        // throws and is caught, and this row's field shows the whole id (or nothing).
        String shipmentId = shipmentIDS.get(position).getShipmentID();
        try {
            shipmentId = shipmentId.substring(shipmentId.length() - 6);
            holder.parcel_id.setText(shipmentId);
        }catch (Exception e){
            e.printStackTrace();
            holder.parcel_id.setText(shipmentId);
        }

        holder.img_parcel_shipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is picked by the position captured at bind time, not by the holder's
                // current position.
                if (shipmentIDS != null && shipmentIDS.size() > 0){
                    dhlLabelDownload(shipmentIDS.get(position).getShipmentID());
                }
            }
        });
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String tag_json_obj, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag_json_obj.equals("dhlLabelDownload")) {
                        // A missing or null data field ends silently, with no viewer and no alert.
                        if (response.has("data") && !response.isNull("data")) {
                            // The TypeToken wraps a plain class, so it gives the same type as
                            // DHLDataRes.class.
                            Type listType = new TypeToken<DHLDataRes>() {
                            }.getType();
                            Gson gson = new Gson();
                            DHLDataRes data = gson.fromJson(response.getJSONObject("data").toString(), listType);

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String url = data.getData();
                            // A null URL is reported to the user instead of being launched.
                            if (url == null) {
                                showAlertMessage("Label is not available.");
                                return;
                            }
                            // Matching uses contains, so the extension may appear anywhere in the
                            // URL. The image check runs first, and all three image extensions are
                            // sent as image/jpeg. Anything else is opened by URL alone.
                            if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
                                i.setDataAndType(Uri.parse(url), "image/jpeg");
                            } else if (url.contains(".pdf")) {
                                i.setDataAndType(Uri.parse(url), "application/pdf");
                            } else {
                                i.setData(Uri.parse(url));
                            }
                            // If no app can handle the intent, startActivity throws
                            // ActivityNotFoundException, and the catch below only prints it.
                            context.startActivity(i);
                        }
                    }
                } else {
                    showAlertMessage(response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Offline, only an alert is shown. Online, the dialog is shown before the request so the
     * callback can close it, and the body carries just the shipment id.
     */
    private void dhlLabelDownload(String shipmentID) {
        try {
            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.dhlLabelDownload, "dhlLabelDownload", new ShipmentIDReq(shipmentID), volleyResponsee);
            } else {
                showAlertMessage("Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the message to AppDialogs and prints any exception that call throws.
     */
    private void showAlertMessage(String message) {
        try {
            AppDialogs.showAlertMessage(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return shipmentIDS.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView parcel_id;
        private ImageView img_parcel_shipment;

        public CardHolder(View itemView) {
            super(itemView);

            parcel_id = itemView.findViewById(R.id.parcel_id);
            img_parcel_shipment = itemView.findViewById(R.id.img_parcel_shipment);
        }
    }
}
