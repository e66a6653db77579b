package com.melsato.pmb.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.URLConstants;

import java.util.List;

/**
 * Rows are labelled by position, not by file name. Tapping a row opens that receipt's file URL in
 * an external viewer.
 */
public class PbePickupReceiptsAdapter extends RecyclerView.Adapter<PbePickupReceiptsAdapter.ViewHolder> {

    private Context context;
    private List<String> receiptsList;


    public PbePickupReceiptsAdapter(Context context, List<String> receiptsList) {
        this.context = context;
        this.receiptsList = receiptsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pickup_receipts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position + 1 makes the first row read "Receipt - 1".
        holder.txt_receipt_no.setText("Receipt - " + (position + 1));
        holder.txt_receipt_no.setPaintFlags(holder.txt_receipt_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txt_receipt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each list entry is a file name appended to the receipts' base URL (the portal's
                // files when pmb.baseUrl points the app at another portal).
                String imageUrl = URLConstants.external("https://files.example/receipts/", "api/v1/files/") + receiptsList.get(position);
                showDocFile(imageUrl);
            }
        });
    }

    /**
     * Any URL containing ".jpg", ".jpeg" or ".png" is typed image/jpeg, and ".pdf" is typed
     * application/pdf. Other URLs start ACTION_VIEW with the URL and no type. A toast says when no
     * app opens the URL. URLs containing ".undefined" only show a toast.
     */
    private void showDocFile(String docUrl) {
        if (!docUrl.contains(".undefined")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (docUrl.contains(".jpg") || docUrl.contains(".jpeg") || docUrl.contains(".png")) {
                intent.setDataAndType(Uri.parse(docUrl), "image/jpeg");
            } else if (docUrl.contains(".pdf")) {
                intent.setDataAndType(Uri.parse(docUrl), "application/pdf");
            } else {
                intent.setData(Uri.parse(docUrl));
            }

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Unable to open this file.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Unable to load data. Check url.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return receiptsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_receipt_no;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_receipt_no = (TextView) itemView.findViewById(R.id.txt_receipt_no);
        }
    }
}
