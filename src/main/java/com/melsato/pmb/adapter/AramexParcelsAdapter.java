/*
 * Fills each card of a RecyclerView list with one parcel record: a shortened box id, creation
 * date, consignee name and country, invoice number with date, customs value, weight, and an action
 * button chosen by the parcel's status. Row taps read the tapped row from the shared list by its
 * layout position, stored in clickedPosition. A "created" parcel's button sends a submit request
 * through the Network object while a blocking progress dialog shows. The vrParcels callback closes
 * that dialog, then either resets the hosting ViewParcels to page 1 and switches it, or shows the
 * server's message in an alert.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.EditParcels;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.PrintLabelAramexReq;
import com.melsato.pmb.request.SubmitToAramexReq;
import com.melsato.pmb.response.AramexParcelList;
import com.melsato.pmb.response.ItemDetails;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AramexParcelsAdapter extends RecyclerView.Adapter<AramexParcelsAdapter.CardHolder>{

    private Context context;
    private Activity activity;
    /**
     * Public because the response callback writes to it: after a successful submit it sets
     * currentPageAramex and calls switchToAramex.
     */
    public ViewParcels fragment;
    private ProgressDialog progressDialog;
    /**
     * Shown before each network request and dismissed first in both response callbacks; it is set
     * non-cancelable, so the user waits for the reply.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    /**
     * The constructor's list is kept as given, so its order and size decide getItemCount and every
     * position lookup in this class.
     */
    private List<AramexParcelList> aramexParcelLists;
    /**
     * Starts as an empty record and is replaced by the row whose action button was last tapped.
     */
    private AramexParcelList aramexParcelData;

    /**
     * Stays -1 until the first tap; each row handler overwrites it before reading the list.
     */
    private int clickedPosition = -1;

    /**
     * Builds both progress dialogs and gets the Network object once, so every row and request
     * reuses them.
     */
    public AramexParcelsAdapter(Context context, Activity activity, ViewParcels fragment, List<AramexParcelList> aramexParcelLists) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);

        this.aramexParcelLists = aramexParcelLists;

        aramexParcelData = new AramexParcelList();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's size parameters resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_aramex_parcels_info,parent,false);
        CardHolder holder = new CardHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {

        // Only the last six characters of the box id are shown, so "AB12345678" shows "345678". An
        // id shorter than six characters throws inside the try, and this row's field then shows
        // the whole id (or nothing).
        String shipmentId = aramexParcelLists.get(position).getBoxId();
        try {
            shipmentId = shipmentId.substring(shipmentId.length() - 6);
            holder.shipmentId.setText(shipmentId);
        }catch (Exception e){
            e.printStackTrace();
            holder.shipmentId.setText(shipmentId);
        }

        String entryDate, dateall;
        int bposition;
        // Only the text before the first 'T' of createdAt is kept, so a timestamp joined by 'T'
        // keeps its date part. With no 'T' the date is empty. A null createdAt is not caught here.
        bposition = aramexParcelLists.get(position).getCreatedAt().indexOf("T");
        if(bposition != -1){
            dateall = aramexParcelLists.get(position).getCreatedAt();
            entryDate = dateall.substring(0, bposition);
        }else{
            entryDate = "";
        }
        holder.entryDate.setText(AppConstants.formatrevdate(entryDate));

        holder.consigneeName.setText(aramexParcelLists.get(position).getConsigneeDetails().getName());
        holder.consigneeAddress.setText(aramexParcelLists.get(position).getConsigneeDetails().getCountry());        //display country instead of Address

        String invoiceNo;
        String enterDate, dtall;
        int dtposition;

        // A null invoice date throws inside this try and is treated like one with no 'T', giving
        // an empty date.
        try{
            dtposition = aramexParcelLists.get(position).getInvoiceDate().indexOf("T");
            if(dtposition != -1){
                dtall = aramexParcelLists.get(position).getInvoiceDate();
                enterDate = dtall.substring(0, dtposition);
            }else{
                enterDate = "";
            }
        }catch (Exception e){
            e.printStackTrace();
            enterDate = "";
        }

        if(aramexParcelLists.get(position).getInvoiceNumber() != null && !aramexParcelLists.get(position).getInvoiceNumber().equalsIgnoreCase("")){
            invoiceNo = aramexParcelLists.get(position).getInvoiceNumber();
        }else {
            invoiceNo = "-";
        }
        // The field shows two lines, number then date, each falling back to '-'. For example, no
        // number and no date show "-" above "-".
        if(!enterDate.equalsIgnoreCase("")){
            enterDate = AppConstants.formatrevdate(enterDate);
        }else {
            enterDate = "-";
        }
        holder.invoiceNo.setText(invoiceNo + "\n" + enterDate);

        try {
            // The customs value is rounded to at most two decimals, read back, then grouped with
            // US separators: "1234.567" becomes "1234.57" and then "1,234.57". The US symbols make
            // the rounded text use a dot, which parseDouble needs to read it back.
            Double no = Double.parseDouble(aramexParcelLists.get(position).getCustoms().getValue());
            Double newValue = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(no));
            String val = NumberFormat.getNumberInstance(Locale.US).format(newValue);
            // The text is the currency-sign resource, a space, then the number. If customs or its
            // value is missing or not a number, the exception is caught and this field is not set
            // for the row.
            holder.value.setText(context.getResources().getString(R.string.rupee_sign) + " " + val);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Null, empty and unparsable weights all show "0". A number is rounded to two decimals
            // and printed as a double, so "2" shows "2.0" and "1.236" shows "1.24".
            if (aramexParcelLists.get(position).getActualWeight() != null) {
                if (!aramexParcelLists.get(position).getActualWeight().equals("")) {
                    try {
                        Double no = Double.parseDouble(aramexParcelLists.get(position).getActualWeight());
                        Double newDouble = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(no));
                        holder.weight.setText("" + newDouble);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.weight.setText("0");
                    }
                } else {
                    holder.weight.setText("0");
                }
            } else {
                holder.weight.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.weight.setText("0");
        }

        // The edit icon is hidden. Its handler sends the whole list and the tapped row to
        // EditParcels as Serializable extras.
        holder.img_edit_parcel.setVisibility(View.GONE);
        holder.img_edit_parcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the second assignment counts, so the layout position is the index used to
                // read the list.
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                Intent intent = new Intent(context, EditParcels.class);
                intent.putExtra("parcelList", (Serializable) aramexParcelLists);
                intent.putExtra("parcelData", (Serializable) aramexParcelLists.get(clickedPosition));
                context.startActivity(intent);
            }
        });


        holder.img_view_parcel_more.setVisibility(View.GONE);
        holder.img_view_parcel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                PopupMenu viewParcelMorePopup = new PopupMenu(context, v);
                viewParcelMorePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                        }
                        return false;
                    }
                });
                viewParcelMorePopup.inflate(R.menu.menu_viewparcels);
                viewParcelMorePopup.show();
            }
        });

        holder.goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                final Dialog dialogGoodsInfo = new Dialog(context);
                dialogGoodsInfo.setContentView(R.layout.dialog_goods_info);
                dialogGoodsInfo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogGoodsInfo.show();

                ImageView img_close_goods_info = dialogGoodsInfo.findViewById(R.id.img_close_goods_info);
                RecyclerView recyclerView_goods = dialogGoodsInfo.findViewById(R.id.recyclerview_goods);

                recyclerView_goods.setLayoutManager(new LinearLayoutManager(context));
                recyclerView_goods.setHasFixedSize(true);

                // Collects each item's description of the tapped parcel, in order, as the rows of
                // the goods list. A parcel with no items gives an empty list.
                List<String> desc = new ArrayList<>();
                for (int i = 0; i < aramexParcelLists.get(clickedPosition).getItems().size(); i++){
                    desc.add(aramexParcelLists.get(clickedPosition).getItems().get(i).getDesc());
                }

                ParcelsMultipleInvoiceAdapter2 adapter2 = new ParcelsMultipleInvoiceAdapter2(context, desc);
                recyclerView_goods.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();

                img_close_goods_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGoodsInfo.dismiss();
                    }
                });
            }
        });


        // Only "created" and "submitted" (in any case) set the button's text and style. For any
        // other status the button is hidden.
        holder.txt_action_aramex.setVisibility(View.VISIBLE);
        // Visibility is set back to VISIBLE just above because a recycled row may have been hidden
        // by an earlier bind. getStatus is called directly, so a null status throws here.
        if (aramexParcelLists.get(position).getStatus().equalsIgnoreCase("created")){
            holder.txt_action_aramex.setText("SUBMIT TO ARAMEX");
            holder.txt_action_aramex.setTextColor(context.getResources().getColor(R.color.color_aramex));
            holder.txt_action_aramex.setBackground(context.getResources().getDrawable(R.drawable.rect_with_red_outline2));
        }
        else if (aramexParcelLists.get(position).getStatus().equalsIgnoreCase("submitted")){
            holder.txt_action_aramex.setText("CONFIRM");
            holder.txt_action_aramex.setTextColor(context.getResources().getColor(R.color.color_blue_light2));
            holder.txt_action_aramex.setBackground(context.getResources().getDrawable(R.drawable.rect_with_blue_outline));
        }
        else {
            holder.txt_action_aramex.setVisibility(View.GONE);
        }


        holder.txt_action_aramex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                // The status is read again at tap time, so the action follows the list's current
                // entry for this row. Any other status does nothing.
                if (aramexParcelLists.get(clickedPosition).getStatus().equalsIgnoreCase("created")){
                    aramexParcelData = aramexParcelLists.get(clickedPosition);
                    submitToAramex(aramexParcelLists, aramexParcelData);
                }
                else if (aramexParcelLists.get(clickedPosition).getStatus().equalsIgnoreCase("submitted")){
                    aramexParcelData = aramexParcelLists.get(clickedPosition);
                    showDialogConfirmAramexParcel(aramexParcelLists, aramexParcelData);
                }
            }
        });
    }

    /**
     * Shows the confirm layout in a dialog that is as wide as the screen and as tall as its
     * content.
     */
    private void showDialogConfirmAramexParcel(List<AramexParcelList> aramexParcelLists, AramexParcelList aramexParcelData) {
        final Dialog dialogConfirmAramexParcel = new Dialog(context);
        dialogConfirmAramexParcel.setContentView(R.layout.dialog_confirm_aramex_parcel);
        dialogConfirmAramexParcel.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogConfirmAramexParcel.show();
    }


    /**
     * Offline, this only shows an alert and sends nothing. Online, the progress dialog is shown
     * before the request so the callback can close it. The body carries only the parcel's _id, and
     * the tag "submitToAramex" must match the one onResponse2 checks.
     */
    private void submitToAramex(List<AramexParcelList> aramexParcelLists, AramexParcelList aramexParcelData){
        try{
            if(InternetConnection.isConnected(context)){
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.submitToAramex, "submitToAramex", new SubmitToAramexReq(aramexParcelData.get_id()), vrParcels);
            }
            else {
                showAlertMessage("Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as the submit call, but sends the parcel's shipment id under the tag
     * "printLabelAramex".
     */
    private void printLabelAramex(List<AramexParcelList> aramexParcelLists, AramexParcelList aramexParcelData){
        try{
            if(InternetConnection.isConnected(context)){
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.printLabelAramex, "printLabelAramex", new PrintLabelAramexReq(aramexParcelData.getShipmentId()), vrParcels);
            }
            else {
                showAlertMessage("Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One callback serves both requests. Each handler closes the progress dialog before parsing,
     * so it closes even when the reply lacks "success" and the error is only printed. "success" is
     * compared as text, so a JSON true and the string "TRUE" both pass.
     */
    VolleyResponse vrParcels = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) {
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {

                } else {
                    showAlertMessage(response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse2(String tag_json_obj, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {

                    if (tag_json_obj.equalsIgnoreCase("submitToAramex")) {
                        Toast.makeText(context, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                        // Paging is reset to the first page before asking the fragment to switch,
                        // so the switch starts from page 1.
                        fragment.currentPageAramex = 1;
                        fragment.switchToAramex();
                    }
                    else if (tag_json_obj.equalsIgnoreCase("printLabelAramex")) {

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
     * Shows an alert only on API 21 and above, where Context.getDrawable exists; on older devices
     * nothing is shown. The message view is styled after show() because the dialog builds its
     * views on show. If that lookup returns null, the exception is caught and printed.
     */
    private void showAlertMessage(String message) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle("Alert")
                        .setCancelable(false)
                        .setMessage(message)
                        .setIcon(context.getDrawable(R.drawable.alertnew))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();

                TextView alertMessage = alertDialog.findViewById(android.R.id.message);
                alertMessage.setTextSize(20);
                alertMessage.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return aramexParcelLists.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so every later bind reuses them.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView shipmentId, entryDate, consigneeName, consigneeAddress, invoiceNo, value, weight, txt_action_aramex;
        private ImageView img_edit_parcel, img_view_parcel_more;
        private TextView goods_info;

        public CardHolder(View itemView) {
            super(itemView);

            shipmentId = itemView.findViewById(R.id.shipmentId);
            entryDate = itemView.findViewById(R.id.entryDate);
            consigneeName = itemView.findViewById(R.id.consigneeName);
            consigneeAddress = itemView.findViewById(R.id.consigneeAddress);
            invoiceNo = itemView.findViewById(R.id.invoiceNo);
            value = itemView.findViewById(R.id.value);
            weight = itemView.findViewById(R.id.weight);

            txt_action_aramex = itemView.findViewById(R.id.txt_action_aramex);
            img_edit_parcel = itemView.findViewById(R.id.img_edit_parcel);
            img_view_parcel_more = itemView.findViewById(R.id.img_view_parcel_more);
            goods_info = itemView.findViewById(R.id.goods_info);
        }
    }
}
