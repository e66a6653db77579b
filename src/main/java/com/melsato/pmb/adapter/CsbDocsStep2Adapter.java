/*
 * Lists shipment ids, one per row, showing the last six characters of each. Tapping a row's icon
 * opens WebViewActivity with a "url" extra that points at a PDF named after that row's full id, so
 * the page can load the shipment's label document.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.WebViewActivity;
import com.melsato.pmb.response.ShipmentID;

import java.util.List;

public class CsbDocsStep2Adapter extends RecyclerView.Adapter<CsbDocsStep2Adapter.CardHolder> {

    private Context context;
    private List<ShipmentID> shipmentIDS;

    public CsbDocsStep2Adapter(Context context, List<ShipmentID> shipmentIDS) {
        this.context = context;
        this.shipmentIDS = shipmentIDS;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_csb_doc_step2,parent,false);
        CardHolder holder = new CardHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {

        // Only the last six characters are shown. An id shorter than six characters throws and is
        // caught, and the whole id (or nothing) is shown.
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

                // The file is named by the full id, not the shortened text shown in the row. The
                // row is picked by the position captured at bind time.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://documents.example/shippinglabels/" + shipmentIDS.get(position).getShipmentID() + ".pdf");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return shipmentIDS.size();
    }

    /**
     * Holds the id text and the icon that opens the document, looked up once when each row is
     * inflated.
     */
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
