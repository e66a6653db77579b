/*
 * Binds each DHLParcelList entry into a parcel card in a RecyclerView, showing a shortened
 * shipment id, entry date, consignee name and country, invoice numbers, total value, weight and
 * shipping method. Most fields come from the first shipment item, while invoice numbers and value
 * are gathered across all items. Tapping the shipping method opens an alert with the method and
 * product code. Tapping goods info opens a dialog that lists the first item's content descriptions
 * through ParcelsMultipleInvoiceAdapter2. The edit and more icons are hidden on every bind but
 * still get click handlers.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.EditParcels;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.DHLParcelList;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DHLParcelsAdapter extends RecyclerView.Adapter<DHLParcelsAdapter.CardHolder> {

    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;
    /**
     * Kept by reference as passed in, so getItemCount and every bind read the caller's current
     * list, and changes the caller makes show only after the adapter is notified.
     */
    private List<DHLParcelList> dhlParcelLists;

    public DHLParcelsAdapter(Context context,Activity activity,List<DHLParcelList> dhlParcelLists) {
        this.context = context;
        this.activity = activity;
        progressDialog = new ProgressDialog(context);
        customProgressDialog =new CustomProgressDialog(context);
        network = Network.getInstance(context);
        this.dhlParcelLists = dhlParcelLists;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dhl_parcels_info,parent,false);
        return new CardHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, final int position) {

        // Every parcel must have at least one shipment item, because item 0 is read here outside
        // any try and again for most fields below.
        String shipment_id = dhlParcelLists.get(position).getShipmentItems().get(0).getShipmentID();
        try {
            // show only the last six characters of the shipment id
            shipment_id = shipment_id.substring(shipment_id.length() - 6);
            holder.shipmentId.setText(shipment_id);
        } catch (Exception e) {
            e.printStackTrace();
            holder.shipmentId.setText(shipment_id);
        }

        String entry_date = "";
        // Keeps the part of the creation timestamp before 'T', so "yyyy-MM-ddTHH:mm:ss" gives
        // "yyyy-MM-dd"; without a 'T' an empty string is passed to formatrevdate.
        int dateposition = dhlParcelLists.get(position).getCreatedAt().indexOf("T");
        if (dateposition != -1) {
            entry_date = dhlParcelLists.get(position).getCreatedAt().substring(0, dateposition);
        }
        holder.entryDate.setText(AppConstants.formatrevdate(entry_date));

        holder.consigneeName.setText(dhlParcelLists.get(position).getShipmentItems().get(0).getConsigneeAddress().getName());
        holder.consigneeAddress.setText(dhlParcelLists.get(position).getShipmentItems().get(0).getConsigneeAddress().getCountryName());

        // One item shows its invoice number alone; several are joined with ", ", so invoices A1,
        // B2 and C3 show as "A1, B2, C3".
        if(dhlParcelLists.get(position).getShipmentItems().size() == 1){
            holder.invoiceNo.setText("" + dhlParcelLists.get(position).getShipmentItems().get(0).getInvoiceNumber());
        }else if(dhlParcelLists.get(position).getShipmentItems().size() > 1){
            String combinedInvoiceNo = "";
            for(int i=0;i<dhlParcelLists.get(position).getShipmentItems().size();i++){
                if(i == 0){
                    combinedInvoiceNo = dhlParcelLists.get(position).getShipmentItems().get(i).getInvoiceNumber();
                }else{
                    combinedInvoiceNo = combinedInvoiceNo + ", " + dhlParcelLists.get(position).getShipmentItems().get(i).getInvoiceNumber();
                }
            }
            holder.invoiceNo.setText("" + combinedInvoiceNo);
        }

        try {
            // Each item's value is parsed, rounded to at most two decimals by formatting it with
            // "##.##" in US symbols and parsing it again, and then added up. For example, 10.456
            // and 5.1 become 10.46 + 5.1 = 15.56. The US number format then adds grouping, so
            // 1234.5 shows as "1,234.5". If any value fails to parse, the value text is not set on
            // this bind.
            Double totalValue = 0.0d;
            for(int i=0;i<dhlParcelLists.get(position).getShipmentItems().size();i++){
                Double totalValueOfIndItem = Double.parseDouble(dhlParcelLists.get(position).getShipmentItems().get(i).getTotalValue());
                // US symbols make the decimal separator '.', which lets Double.parseDouble read
                // the formatted string back in any device locale; the pattern has no grouping, so
                // no commas get in the way.
                DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                Double trimmedTotalValueOfIndItem = Double.parseDouble(decimalFormat.format(totalValueOfIndItem));
                totalValue = totalValue + trimmedTotalValueOfIndItem;
            }
            String formatted_totalValue_string = NumberFormat.getNumberInstance(Locale.US).format(totalValue);
            holder.value.setText(context.getResources().getString(R.string.rupee_sign) + " " + formatted_totalValue_string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Weight comes only from the first item. A null, empty or unparseable weight shows
            // "0". Otherwise it is rounded to two decimals and printed as a double, so "1.2345"
            // shows "1.23" and "3" shows "3.0".
            if (dhlParcelLists.get(position).getShipmentItems().get(0).getTotalWeight() != null) {
                if (!dhlParcelLists.get(position).getShipmentItems().get(0).getTotalWeight().equals("")) {
                    try {
                        double weight = Double.parseDouble(dhlParcelLists.get(position).getShipmentItems().get(0).getTotalWeight());
                        DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        double trimmedWeight = Double.parseDouble(decimalFormat.format(weight));
                        holder.weight.setText("" + trimmedWeight);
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
        }catch (Exception e){
            e.printStackTrace();
            holder.weight.setText("0");
        }

        holder.shipping_method.setText(dhlParcelLists.get(position).getShipmentItems().get(0).getShippingMethod());

        // The listener captures the bind position and reads the parcel again when clicked, showing
        // the method followed by the product code in parentheses.
        holder.shipping_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage(dhlParcelLists.get(position).getShipmentItems().get(0).getShippingMethod() + " ( " + dhlParcelLists.get(position).getShipmentItems().get(0).getProductCode() + " )")
                        .show();
            }
        });


        // The edit icon is hidden, but its handler remains. It sends the whole list and the chosen
        // parcel as Serializable extras "parcelList" and "parcelData", so both the list class and
        // DHLParcelList must be serializable for the casts to succeed.
        holder.img_edit_parcel.setVisibility(View.GONE);
        holder.img_edit_parcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, EditParcels.class);
                intent.putExtra("parcelList", (Serializable) dhlParcelLists);
                intent.putExtra("parcelData", (Serializable) dhlParcelLists.get(position));
                context.startActivity(intent);

            }
        });

        // The more icon is hidden too; its menu handler returns false for every item, so it
        // consumes no click.
        holder.img_view_parcel_more.setVisibility(View.GONE);
        holder.img_view_parcel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        item.getItemId();
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_viewparcels);
                popupMenu.show();
            }
        });

        holder.goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a fresh dialog on each tap. Its window is sized to full width and
                // wrap-content height after the content view is set, and then the close icon and
                // goods list are looked up inside it.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_goods_info);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();

                ImageView img_close_goods_info = dialog.findViewById(R.id.img_close_goods_info);
                RecyclerView recyclerView_goods = dialog.findViewById(R.id.recyclerview_goods);

                recyclerView_goods.setLayoutManager(new LinearLayoutManager(context));
                recyclerView_goods.setHasFixedSize(true);

                List<String> goodsList = new ArrayList<>();
                // The goods list holds only the content descriptions of the first shipment item,
                // in their original order.
                for(int i=0;i<dhlParcelLists.get(position).getShipmentItems().get(0).getShipmentContents().size();i++){
                    goodsList.add(dhlParcelLists.get(position).getShipmentItems().get(0).getShipmentContents().get(i).getDescription());
                }

                ParcelsMultipleInvoiceAdapter2 parcelsMultipleInvoiceAdapter = new ParcelsMultipleInvoiceAdapter2(context, goodsList);
                recyclerView_goods.setAdapter(parcelsMultipleInvoiceAdapter);
                parcelsMultipleInvoiceAdapter.notifyDataSetChanged();

                img_close_goods_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // Count follows the live list size, matching the positions read in onBindViewHolder.
        return dhlParcelLists.size();
    }

    /**
     * Looks up each card's views once when the card is inflated, so rebinding a recycled card only
     * sets text and listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView shipmentId,entryDate,consigneeName,consigneeAddress,invoiceNo,value,weight,shipping_method;
        private ImageView img_edit_parcel, img_view_parcel_more;
        private TextView goods_info;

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
            img_edit_parcel = itemView.findViewById(R.id.img_edit_parcel);
            img_view_parcel_more = itemView.findViewById(R.id.img_view_parcel_more);
            goods_info = itemView.findViewById(R.id.goods_info);
        }
    }
}
