/*
 * Shows a list of tracking events, one row per entry, each with its date and time, country,
 * location and event text. Rows are inflated from adapter_tracking_info, and the holder looks up
 * the row's views once for reuse.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.response.TrackingInfoDetails;

import java.util.List;

public class TrackingInfoAdapter extends RecyclerView.Adapter<TrackingInfoAdapter.CardHolder> {

    Context context;
    List<TrackingInfoDetails> trackingInfoDetailsList;

    /**
     * The list is stored as given, not copied, so the caller's later changes appear after a notify
     * call.
     */
    public TrackingInfoAdapter(Context context, List<TrackingInfoDetails> trackingInfoDetailsList) {
        this.context = context;
        this.trackingInfoDetailsList = trackingInfoDetailsList;
    }

    @Override
    public TrackingInfoAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tracking_info, parent, false);
        return new TrackingInfoAdapter.CardHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackingInfoAdapter.CardHolder holder, int position) {

        // Every bind sets all four fields, so a recycled row never keeps text from an earlier
        // entry.
        holder.parcel_date_time.setText(trackingInfoDetailsList.get(position).getDate_time());
        holder.parcel_country.setText(trackingInfoDetailsList.get(position).getCountry());
        holder.parcel_location.setText(trackingInfoDetailsList.get(position).getLocation());
        holder.parcel_event.setText(trackingInfoDetailsList.get(position).getEvent());
    }

    @Override
    public int getItemCount() {
        // One row per tracking entry.
        return trackingInfoDetailsList.size();
    }

    /**
     * Holds the views of one row, found once when the row is created.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private final TextView parcel_id;
        private final TextView parcel_date_time;
        private final TextView parcel_country;
        private final TextView parcel_location;
        private final TextView parcel_event;

        public CardHolder(View itemView) {
            super(itemView);

            parcel_id = (TextView) itemView.findViewById(R.id.parcel_id);
            parcel_date_time = (TextView) itemView.findViewById(R.id.parcel_date_time);
            parcel_country = (TextView) itemView.findViewById(R.id.parcel_country);
            parcel_location = (TextView) itemView.findViewById(R.id.parcel_location);
            parcel_event = (TextView) itemView.findViewById(R.id.parcel_event);
        }
    }
}
