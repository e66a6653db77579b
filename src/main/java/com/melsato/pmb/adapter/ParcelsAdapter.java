/*
 * Renders each parcel record as a card showing a shortened box id, the creation date, the
 * consignee name and country, invoice numbers, a value with a rupee sign, the gross weight and the
 * shipping method. onBindViewHolder reads every field from parcelLists at the bound position. The
 * box id, value and weight formatting are each guarded by try/catch, so a bad field blanks or
 * defaults only its own view. Listeners attached on each bind open a dialog with the full shipping
 * method, a dialog listing goods descriptions through a nested adapter and, on two hidden icons,
 * the EditParcels screen and a popup menu.
 */
package com.melsato.pmb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.EditParcels;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.ParcelList2;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ParcelsAdapter extends RecyclerView.Adapter<ParcelsAdapter.CardHolder> {
    /**
     * This context supplies string resources, builds the dialogs opened by the click listeners and
     * starts EditParcels.
     */
    private Context context;
    private List<ParcelList2> parcelLists;
    private Activity activity;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public ParcelsAdapter(Context context, Activity activity, List<ParcelList2> parcelLists) {
        this.context = context;
        this.activity = activity;
        progressDialog = new ProgressDialog(this.context);
        customProgressDialog = new CustomProgressDialog(this.context);
        network = Network.getInstance(this.context);
        this.parcelLists = parcelLists;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parcels_info2, parent, false);
        return new CardHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, final int position) {
        String boxId = parcelLists.get(position).getBoxId();
        try {
            // For a ten-character id such as "ABCDEFGH12", len - 6 is 4, and substring(4) keeps
            // "EFGH12".
            int len = boxId.length();
            // Shows only the last six characters of the box id. A null id, or one shorter than six
            // characters, throws. The exception is caught and the whole id (or nothing) is shown.
            String choppedID = boxId.substring(len - 6);
            holder.parcelId.setText(choppedID);
        } catch (Exception e) {
            e.printStackTrace();
            holder.parcelId.setText(boxId);
        }
        String s = "";

        // Uses the date part before the first "T" of createdAt, as NotificationAdapter does; a
        // null createdAt throws out of onBindViewHolder, and the rest of the row is not bound.
        int index = parcelLists.get(position).getCreatedAt().indexOf("T");
        if (index != -1) {
            s = parcelLists.get(position).getCreatedAt().substring(0, index);
        }
        holder.entryDate.setText(AppConstants.formatrevdate(s));

        // The consignee's country, not a street address, is what fills consigneeAddress; a null
        // consignee record throws here.
        holder.consigneeName.setText(parcelLists.get(position).getConsigneeDetails().getName());

        holder.consigneeAddress.setText(parcelLists.get(position).getConsigneeDetails().getCountry());
        // A single invoice is shown through string conversion and several are joined with ", ". An
        // empty list clears invoiceNo.
        if (parcelLists.get(position).getInvoices().size() == 1) {
            // Concatenating with "" turns the single invoice into text whatever its element type
            // is.
            holder.invoiceNo.setText(parcelLists.get(position).getInvoices().get(0) + "");
        } else if (parcelLists.get(position).getInvoices().size() > 1) {
            String joined = "";
            // using android pre-defined method
            try {
                // TextUtils.join calls toString on each element, so invoices 101 and 102 give
                // "101, 102".
                joined = TextUtils.join(", ", parcelLists.get(position).getInvoices());
            } catch (Exception e) {
                e.printStackTrace();
                String separator = ", ";
                // The fallback takes the list's toString, "[101, 102]", and drops its first and
                // last characters, the brackets, which gives the same "101, 102".
                int origLen = parcelLists.get(position).getInvoices().toString().length();
                joined = parcelLists.get(position).getInvoices().toString().substring(1, origLen - 1).replace(", ", separator);
            }
            holder.invoiceNo.setText(joined + "");

        } else {
            holder.invoiceNo.setText("");
        }

        try {
            // Rounds to at most two decimals, parses the result back, then formats it with US
            // grouping. For example, "1234.567" becomes 1234.57 and is shown as "1,234.57". Any
            // parse failure is caught and clears the value text.
            Double value = Double.parseDouble(parcelLists.get(position).getValue());
            // The "##.##" pattern allows at most two fraction digits and drops trailing zeros, so
            // 10.50 formats as "10.5". Locale.US symbols keep "." as the decimal separator, which
            // lets parseDouble read the text back whatever the device locale is.
            DecimalFormat dec = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            Double d = Double.parseDouble(dec.format(value));
            String amount = NumberFormat.getNumberInstance(Locale.US).format(d);
            // The rupee_sign string resource, a space and the grouped amount are joined into one
            // label.
            holder.value.setText(context.getResources().getString(R.string.rupee_sign) + " " + amount);
        } catch (Exception e) {
            e.printStackTrace();
            holder.value.setText("");
        }

        try {
            // A null or empty weight shows "0". Any other weight is rounded like the value but
            // printed through Double's toString, without grouping, so "5" shows as "5.0" and
            // "12.3456" as "12.35"; non-numeric text is caught below and also shows "0".
            if (parcelLists.get(position).getGrossWeight() != null) {
                if (!parcelLists.get(position).getGrossWeight().equals("")) {
                    Double value = Double.parseDouble(parcelLists.get(position).getGrossWeight());
                    DecimalFormat dec = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    Double d = Double.parseDouble(dec.format(value));
                    holder.weight.setText(d + "");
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

        holder.shipping_method.setText(parcelLists.get(position).getShippingMethod());
        // A listener is set on every bind and replaces the one left from the holder's previous
        // item; it reads the list at the position captured when this row was bound.
        holder.shipping_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context)
                        .setMessage((parcelLists.get(position).getShippingMethod()))
                        .show();
            }
        });

        //For EditParcel
        holder.img_edit_parcel.setVisibility(View.GONE);
        // The icon is hidden, but its listener is still attached: a tap starts EditParcels with
        // the whole list under "parcelList" and the selected parcel under "parcelData". Both casts
        // throw ClassCastException on tap if the objects do not implement Serializable.
        holder.img_edit_parcel.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditParcels.class);
                intent.putExtra("parcelList", (Serializable) parcelLists);
                intent.putExtra("parcelData", (Serializable) parcelLists.get(position));
                context.startActivity(intent);
            }
        });

        //For viewParcel
        holder.img_view_parcel_more.setVisibility(View.GONE);
        holder.img_view_parcel_more.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            @Override
            public void onClick(View v) {
                // This icon is also hidden; when tapped, the popup is anchored to the tapped view
                // and shows the items of menu_viewparcels.
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.removeFromParcels:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_viewparcels);
                popupMenu.show();
            }
        });

        // Every tap builds a new Dialog. Calling setLayout after setContentView stretches it to
        // the full screen width, and the close icon and list are then looked up inside the
        // dialog's own layout.
        holder.goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // custom dialog
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_goods_info);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                ImageView img_close_goods_info = dialog.findViewById(R.id.img_close_goods_info);
                RecyclerView recyclerview_goods = dialog.findViewById(R.id.recyclerview_goods);
                recyclerview_goods.setLayoutManager(new LinearLayoutManager(context));
                recyclerview_goods.setHasFixedSize(true);
                //For goodsDescription
                ParcelsMultipleInvoiceAdapter2 goodsListAdapter = new ParcelsMultipleInvoiceAdapter2(context, parcelLists.get(position).getDescription());
                recyclerview_goods.setAdapter(goodsListAdapter);
                goodsListAdapter.notifyDataSetChanged();

                img_close_goods_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This closes only the dialog built by the enclosing tap, which the
                        // listener captured.
                        dialog.dismiss();
                    }
                });
            }
        });


    }

    @Override
    public int getItemCount() {
        // Sized straight from the constructor's list; changes to that list appear only after a
        // notify call.
        return parcelLists.size();
    }

    /**
     * Looks up each row view once per inflated layout, so that rebinding a recycled row does not
     * repeat findViewById; goods_info is a TextView that serves as the tap target for the goods
     * dialog.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView parcelId, entryDate, consigneeName, consigneeAddress, invoiceNo, value, weight, goods_info;
        private TextView shipping_method;
        private ImageView img_edit_parcel,img_view_parcel_more;

        public CardHolder(@NonNull View itemView) {
            super(itemView);

            parcelId = itemView.findViewById(R.id.parcelId);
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
