/*
 * Lists invoice numbers as underlined, clickable text and, on a tap, fetches that invoice as a PDF
 * and opens it. A tap passes the invoice number to pickUpPaymentInvoice, which shows the shared
 * progress dialog and sends a GET request tagged "paymentInvoice". volleyResponsee.onResponse2
 * then dismisses the dialog, decodes the base64 field to a file under MelsaTo/<tempSBill>, and
 * starts ViewPdf on it. The file name depends only on allPickupResponseData's tempSBill, so every
 * invoice in the list writes to the same path and overwrites the previous one.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.ViewPdf;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.AllPickupResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

public class PbePickupPaymentInvoicesAdapter extends RecyclerView.Adapter<PbePickupPaymentInvoicesAdapter.ViewHolder> {

    private Context context;
    private List<String> paymentInvoicesList;
    private AllPickupResponseData allPickupResponseData;
    /**
     * This dialog is shown in pickUpPaymentInvoice and dismissed in the response callback, so it
     * stays up across the network round trip.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public PbePickupPaymentInvoicesAdapter(Context context, List<String> paymentInvoicesList, AllPickupResponseData allPickupResponseData) {
        this.context = context;
        this.paymentInvoicesList = paymentInvoicesList;
        this.allPickupResponseData = allPickupResponseData;
        // Both helpers are created once per adapter and shared by every row's click.
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pickup_payment_invoice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt_invoice_no.setText(paymentInvoicesList.get(position));
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds the
        // underline.
        holder.txt_invoice_no.setPaintFlags(holder.txt_invoice_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txt_invoice_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the list at the position captured when this row was bound.
                pickUpPaymentInvoice(paymentInvoicesList.get(position));
            }
        });
    }

    private void pickUpPaymentInvoice(String invoice_no) {
        try {
            // With no connection, only an alert shows: no dialog appears and no request is sent.
            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The invoice number follows a literal "APP". For invoice 123 the URL is
                // generateTaxInvoiceForSub + "APP123". The tag must match the "paymentInvoice"
                // check in onResponse2, or the file is never written.
                network.requestWithJsonObjectGet(URLConstants.generateTaxInvoiceForSub + "APP" + invoice_no, "paymentInvoice", null, volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {

        }

        @Override
        public void onResponse2(String tag, JSONObject jsonObject) throws Exception {
            // The dialog is dismissed first, so it closes whether the response succeeds, fails or
            // throws below.
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            try {

                // success is compared as text, ignoring case. If the key is missing, getString
                // throws, the outer catch only prints the stack trace, and no alert is shown.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {

                    if (tag.equals("paymentInvoice")) {

                        String base64Content = jsonObject.getString("base64");

                        try {
                            // This block only makes sure the folder and an empty file exist. If it
                            // fails, the stack trace is printed and the code below still tries to
                            // write the file.
                            File tempPicFile = Environment.getExternalStoragePublicDirectory("MelsaTo/" + allPickupResponseData.getTempSBill());
                            // File(parent, child) resolves "/PAYINV_..." under the parent folder.
                            // For tempSBill SB1 this gives MelsaTo/SB1/PAYINV_SB1.pdf, the same
                            // path that path1 builds below.
                            File tempPic = new File(tempPicFile, "/PAYINV_" + allPickupResponseData.getTempSBill() + ".pdf");

                            if (!tempPic.getParentFile().exists()) {
                                tempPic.getParentFile().mkdirs();
                            }
                            if (!tempPic.exists()) {
                                tempPic.createNewFile();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (customProgressDialog.isShowing())
                                customProgressDialog.dismiss();
                        }
                        String path1 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + allPickupResponseData.getTempSBill()) + "/PAYINV_" + allPickupResponseData.getTempSBill() + ".pdf";

                        File file1 = new File(path1);
                        // Flag 0 is Base64.DEFAULT.
                        byte[] pdfAsBytes = Base64.decode(base64Content, 0);
                        FileOutputStream os;
                        // Append is false, so each download replaces the whole file rather than
                        // adding to it.
                        os = new FileOutputStream(file1, false);
                        try {
                            os.write(pdfAsBytes);
                            os.flush();
                        } finally {
                            // Closing in finally releases the stream even when write or flush
                            // throws.
                            os.close();
                        }

                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();

                        final Intent intent = new Intent(context, ViewPdf.class);
                        // The activity receives both the File and its absolute path as extras.
                        intent.putExtra("file_obj", file1);
                        intent.putExtra("file_path", file1.getAbsolutePath());
                        context.startActivity(intent);

                    }

                } else {
                    // When success is not "true", the server's message field is shown instead of
                    // opening a file.
                    AppDialogs.showAlertMessage(context, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * URLs containing ".jpg", ".jpeg" or ".png" are typed image/jpeg, and ".pdf" URLs are typed
     * application/pdf. Any other URL starts ACTION_VIEW with no data set. URLs containing
     * ".undefined" only show a toast.
     */
    private void showDocFile(String docUrl) {
        if (!docUrl.contains(".undefined")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (docUrl.contains(".jpg") || docUrl.contains(".jpeg") || docUrl.contains(".png")) {
                intent.setDataAndType(Uri.parse(docUrl), "image/jpeg");
            } else if (docUrl.contains(".pdf")) {
                intent.setDataAndType(Uri.parse(docUrl), "application/pdf");
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Unable to load data. Check url.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return paymentInvoicesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_invoice_no;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_invoice_no = (TextView) itemView.findViewById(R.id.txt_invoice_no);
        }
    }
}
