/*
 * Binds invoice records to list rows that show the invoice number, the date part of the invoice
 * date and a shortened parcel id, each row with view and delete buttons. View posts a form request
 * on a worker thread and parses the JSON reply. It then decodes the base64 PDF payload into a
 * per-parcel file in public external storage and opens that file in ViewPdf. Delete asks for
 * confirmation, then sends a request through the Network helper, whose reply arrives in
 * volleyResponsee; on success the host Tax_Invoice activity reloads its invoices. One
 * customProgressDialog is shared by both flows, so each dismissal first checks isShowing.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Tax_Invoice;
import com.melsato.pmb.activities.ViewPdf;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteInvoiceReq;
import com.melsato.pmb.response.InvoiceDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

public class TaxInvoiceAdapter extends RecyclerView.Adapter<TaxInvoiceAdapter.CardHolder> {

    private Context context;
    private List<InvoiceDetails> invoiceList;
    private ProgressDialog progressDialog;
    /**
     * Spinner shown while a download or a delete is running; both button flows reuse this one
     * instance.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;
    private SharedPrefrences sharedPreferences;
    /**
     * Needed to post toasts back to the UI thread from the download thread.
     */
    private Activity activity;



    /**
     * The list is stored as given, not copied, so later changes by the caller show up once the
     * adapter is notified.
     */
    public TaxInvoiceAdapter(Context context, Activity activity, List<InvoiceDetails> invoiceList) {
        this.context = context;
        this.activity = activity;
        this.invoiceList = invoiceList;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
        sharedPreferences = SharedPrefrences.getsharedprefInstance(context);
    }

    @Override
    public TaxInvoiceAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_taxinvoice, parent, false);
        return new TaxInvoiceAdapter.CardHolder(view);
    }

    @Override
    public void onBindViewHolder(TaxInvoiceAdapter.CardHolder holder, final int position) {

        // Only the first entry of each record's data list is used for the number and date; an
        // empty data list makes get(0) throw here.
        holder.invoice_no.setText(invoiceList.get(position).getData().get(0).getInvoiceNo());

        // Keeps the text before the first "T", e.g. a value shaped like yyyy-MM-ddThh:mm gives
        // yyyy-MM-dd; with no "T" an empty string is passed to the formatter.
        String invoiceDate = "";
        int index = invoiceList.get(position).getData().get(0).getInvoiceDate().indexOf("T");
        if (index != -1) {
            invoiceDate = invoiceList.get(position).getData().get(0).getInvoiceDate().substring(0, index);
        }
        holder.invoice_date.setText(AppConstants.formatrevdate2(invoiceDate));

        String parcelId = invoiceList.get(position).getParcelId();

        try {
            // Shows the last six characters, e.g. "ABC1234567" gives "234567". A null or shorter
            // id throws and is caught, and the field is cleared.
            String parcelId2 = parcelId.substring(parcelId.length() - 6);
            holder.parcel_id.setText(parcelId2);
        } catch (Exception e) {
            e.printStackTrace();
            holder.parcel_id.setText("");
        }

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before the spinner appears, so an offline tap only shows
                // an alert.
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    // Cancelable, so the user can close the spinner, but the worker thread keeps
                    // running and may still open the PDF.
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        // OkHttp's execute() blocks, so the request runs on a new thread rather
                        // than on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient client = new OkHttpClient();
                                    // The invoice is identified by the parcel id here, while
                                    // delete uses the record's _id.
                                    RequestBody formBody = new FormEncodingBuilder()
                                            .add("invoiceId", invoiceList.get(position).getParcelId())
                                            .add("type", "gInvoice")
                                            .add("fromApp", "true")
                                            .build();
                                    Request request = new Request.Builder()
                                            .url(URLConstants.downloadAsPdf)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(formBody)
                                            .build();
                                    // The body is read line by line into one string; the line
                                    // breaks are dropped, which JSON parsing does not need.
                                    InputStream responseStream = client.newCall(request).execute().body().byteStream();
                                    BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(responseStream));
                                    StringBuffer response;
                                    try {
                                        String line = responseBuffer.readLine();
                                        response = new StringBuffer(line);
                                        while ((line = responseBuffer.readLine()) != null) {
                                            response.append(line);
                                        }
                                    } finally {
                                        responseBuffer.close();
                                    }
                                    System.out.println(response);
                                    JSONObject mJsonObject = new JSONObject(response.toString());
                                    // A false success skips the file work and shows the server's
                                    // message instead.
                                    if (mJsonObject.getBoolean("success")) {
                                        // The base64 field is a data URI, so splitting on
                                        // "base64," leaves the prefix in [0] and the payload in
                                        // [1].
                                        String[] base64file = mJsonObject.getString("base64").split("base64,");

                                        try {
                                            // Target is Invoice_<parcelId>.pdf inside
                                            // MelsaTo/<parcelId> in public external storage. The
                                            // parent folders are created first.
                                            File path = Environment.getExternalStoragePublicDirectory("MelsaTo/" + invoiceList.get(position).getParcelId());
                                            File file = new File(path, "/Invoice_" + invoiceList.get(position).getParcelId() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "Unable to save the invoice PDF", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            return;
                                        }

                                        FileOutputStream out = null;
                                        // Rebuilds the same path as the File created above, so the
                                        // write targets the file that was just prepared.
                                        String filePath = Environment.getExternalStoragePublicDirectory("MelsaTo/" + invoiceList.get(position).getParcelId()) + "/Invoice_" + invoiceList.get(position).getParcelId() + ".pdf";
                                        File file = new File(filePath);

                                        // Flag 0 is Base64.DEFAULT. If the string had no "base64,"
                                        // marker, index 1 throws and the outer catch only closes
                                        // the spinner.
                                        byte[] pdfAsBytes = android.util.Base64.decode(base64file[1], 0);

                                        // Append is false, so a second download of the same
                                        // invoice overwrites the earlier file.
                                        out = new FileOutputStream(file, false);
                                        try {
                                            out.write(pdfAsBytes);
                                            out.flush();
                                        } finally {
                                            out.close();
                                        }

                                        if (customProgressDialog.isShowing()) {
                                            customProgressDialog.dismiss();
                                        }

                                        // ViewPdf receives both the File object and its absolute
                                        // path as extras.
                                        Intent intent;
                                        intent = new Intent(context, ViewPdf.class);
                                        intent.putExtra("file_obj", file);
                                        intent.putExtra("file_path", file.getAbsolutePath());
                                        context.startActivity(intent);

                                    } else {
                                        // On a refused request the message is read from the reply
                                        // inside the UI-thread runnable, which is why that read
                                        // has its own try.
                                        if (customProgressDialog.isShowing()) {
                                            customProgressDialog.dismiss();
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, mJsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the record at the position this row was bound with.
                showTitleDialog(context, "Do you really want to delete ?", "Yes", "No", invoiceList.get(position));
            }
        });
    }

    /*
     * Display Title Dialog
     * */
    private void showTitleDialog(Context context, String title, String text1, String text2, InvoiceDetails mDetails) {
        // Builds a confirmation dialog from del_dialog with the given title and button labels;
        // only the positive button goes on to deleteInvoice, and both buttons close the dialog
        // first.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.del_dialog);
        // Stretches the dialog to full width, with its height wrapping its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        Button btn_positive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_negative = (Button) dialog.findViewById(R.id.btn_negative);

        txt_title.setText(title);
        btn_positive.setText(text1);
        btn_negative.setText(text2);

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteInvoice(mDetails);
            }
        });

        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the delete for the record's _id with type "taxInvoice". The spinner is not cancelable,
     * so the user cannot act while the request runs. The "deleteInvoice" tag is what onResponse2
     * checks for.
     */
    private void deleteInvoice(InvoiceDetails mDetails) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.deleteInvoice, "deleteInvoice", new DeleteInvoiceReq(mDetails.get_id(), "taxInvoice"), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback handed to the Network helper; onResponse2 receives the request tag along with the
     * reply.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String name, JSONObject response) throws Exception {
            // The spinner is closed before the reply is parsed, so it also closes when the parsing
            // below fails.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // Here success is read as a string and compared case-insensitively, while the view
                // flow reads it with getBoolean.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (name.equals("deleteInvoice")) {
                        // After the toast, the list is reloaded through the host activity. The
                        // context must be a Tax_Invoice, or the cast throws and the catch below
                        // only logs it.
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        ((Tax_Invoice) context).getInvoices("taxInvoice", false, "");
                    }
                } else {
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Left empty; this adapter only handles the tagged onResponse2 callback.
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }
    };

    @Override
    public int getItemCount() {
        // One row per record in the shared list.
        return invoiceList.size();
    }

    /**
     * Looks up each row's views once, so binding only sets text and listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView parcel_id;
        private TextView invoice_no;
        private TextView invoice_date;
        private Button btn_view;
        private Button btn_delete;

        public CardHolder(View itemView) {
            super(itemView);

            parcel_id = (TextView) itemView.findViewById(R.id.parcel_id);

            invoice_no = (TextView) itemView.findViewById(R.id.invoice_no);
            invoice_date = (TextView) itemView.findViewById(R.id.invoice_date);
            btn_view = (Button) itemView.findViewById(R.id.btn_view);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }
}
