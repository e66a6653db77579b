/*
 * Binds one row per parcel in pbeParcelDialogLists, showing the box id's last six characters,
 * weight, destination country, tracking number, shipping method and a charge amount. The charge is
 * derived from the parcel's shipping charges: divided by 1.18, rounded to two decimals and
 * formatted with a rupee sign. agentsPickupList and agentsPickupNameList come in through the
 * constructor, and only the name list's size is read during binding.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.response.AgentsPickupDetails;
import com.melsato.pmb.response.PbeParcelDialogList2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PbeRequestPickupAdapter extends RecyclerView.Adapter<PbeRequestPickupAdapter.ViewHolder> {

    private Context context;
    private List<PbeParcelDialogList2> pbeParcelDialogLists;
    private List<AgentsPickupDetails.AgentsPickupData> agentsPickupList;
    private List<String> agentsPickupNameList;

    /**
     * Reassigned on every bind; it holds the US-locale formatter that prints at least two
     * decimals.
     */
    private NumberFormat numberFormat;

    public PbeRequestPickupAdapter(Context context, List<PbeParcelDialogList2> pbeParcelDialogLists, List<AgentsPickupDetails.AgentsPickupData> agentsPickupList, List<String> agentsPickupNameList) {
        this.context = context;
        this.pbeParcelDialogLists = pbeParcelDialogLists;
        this.agentsPickupList = agentsPickupList;
        this.agentsPickupNameList = agentsPickupNameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_pickup_parcel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String boxId = pbeParcelDialogLists.get(position).getBoxId();

        try {
            String str = boxId;
            // A box id shorter than six characters, or null, throws here, and the catch leaves the
            // field blank. "AB1234567" shows "234567".
            String result = str.substring(str.length() - 6);
            holder.txt_parcels.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txt_parcels.setText("");
        }
        holder.txt_weight.setText(pbeParcelDialogLists.get(position).getGrossWeight() + "");
        holder.txt_destination.setText(pbeParcelDialogLists.get(position).getConsigneeDetails().getCountry() + "");

        // Null, empty and the literal text "null" (in any case) all show "-".
        if ((pbeParcelDialogLists.get(position).getTrackingNo() != null) && !pbeParcelDialogLists.get(position).getTrackingNo().equalsIgnoreCase("") && !pbeParcelDialogLists.get(position).getTrackingNo().equalsIgnoreCase("null")) {
            holder.txt_track_id.setText(pbeParcelDialogLists.get(position).getTrackingNo() + "");
        } else {
            holder.txt_track_id.setText("-");
        }


        holder.txt_shipping_method.setText(pbeParcelDialogLists.get(position).getShippingMethod() + "");

        // getShippingCharges must parse as a double, because this parse has no try around it.
        double ram=Double.parseDouble(pbeParcelDialogLists.get(position).getShippingCharges());
        Double shippingAmount = Double.valueOf(ram);
        // Example: charges "236" give 236 * 100 / 118 = 200.0, and "1000" gives 847.4576...
        Double aDouble = shippingAmount*100/118.00;
        Double aDouble1 =Double.valueOf(aDouble.toString());
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Formatting with "##.##" in US symbols and parsing back rounds to at most two decimals,
        // so 847.4576... becomes 847.46. US symbols keep the decimal point a dot, so parseDouble
        // can read it back.
        Double aDoubleVa = Double.parseDouble(df.format(aDouble1));

        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // The minimum of two fraction digits pads whole amounts, so 200.0 prints as "200.00". The
        // US number instance also groups thousands, so 1000000.0 prints as "1,000,000.00".
        numberFormat.setMinimumFractionDigits(2);
        String formattedPrice = numberFormat.format(aDoubleVa);

        holder.txt_price.setText(context.getResources().getString(R.string.rupee_sign) + formattedPrice);
        // Both price views get the same amount.
        holder.txt_postal_charge.setText(context.getResources().getString(R.string.rupee_sign) + formattedPrice);

        // Both branches hide txt_pri and txt_price, so for any name list the row shows only
        // txt_postal_charge.
        if (agentsPickupNameList.size() > 0) {
            holder.txt_pri.setVisibility(View.GONE);
            holder.txt_price.setVisibility(View.GONE);
        } else if (agentsPickupNameList.size() == 0) {
            holder.txt_pri.setVisibility(View.GONE);
            holder.txt_price.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the parcel list. The agent lists are not indexed by
        // position.
        return pbeParcelDialogLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_parcels, txt_weight, txt_destination, txt_track_id, txt_shipping_method, txt_price, txt_pri, txt_postal_charge;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_parcels = (TextView) itemView.findViewById(R.id.txt_parcels);
            txt_weight = (TextView) itemView.findViewById(R.id.txt_weight);
            txt_destination = (TextView) itemView.findViewById(R.id.txt_destination);
            txt_track_id = (TextView) itemView.findViewById(R.id.txt_track_id);
            txt_shipping_method = (TextView) itemView.findViewById(R.id.txt_shipping_method);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_pri = (TextView) itemView.findViewById(R.id.txt_pri);
            txt_postal_charge = (TextView) itemView.findViewById(R.id.txt_postal_charge);
        }
    }
}
