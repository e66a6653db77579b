/*
 * Shows a list of parcel box IDs, one row per ID. The list is kept by reference, so the row count
 * always follows its current size.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;

import java.util.List;

public class PickupRequestsParcelsAdapter extends RecyclerView.Adapter<PickupRequestsParcelsAdapter.ViewHolder> {

    private Context context;
    private List<String> boxIdsList;

    public PickupRequestsParcelsAdapter(Context context, List<String> boxIds) {
        this.context = context;
        this.boxIdsList = boxIds;
    }

    @Override
    public PickupRequestsParcelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pickup_requests_parcels, parent, false);
        return new PickupRequestsParcelsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickupRequestsParcelsAdapter.ViewHolder holder, int position) {

        // Prefixes each ID with a label; for example, a box ID "B12" is shown as "Parcel ID -
        // B12".
        holder.txt_pickup_request_parcelId.setText("Parcel ID - " + boxIdsList.get(position));

    }

    @Override
    public int getItemCount() {
        return boxIdsList.size();
    }

    /**
     * Caches the row's single TextView, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_pickup_request_parcelId;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_pickup_request_parcelId = itemView.findViewById(R.id.txt_pickup_request_parcelId);
        }
    }
}
