/*
 * Shows one card per export invoice with its invoice number, its date and a shortened parcel id,
 * plus buttons to view or delete the invoice. Viewing runs a blocking OkHttp form POST on a new
 * thread. It takes the base64 text out of the JSON reply, writes the decoded bytes to a PDF in
 * public external storage and opens that file in ViewPdf. Deleting first asks for confirmation in
 * a custom dialog, then sends a delete request through the shared Network instance.
 * volleyResponsee handles the reply and reloads the list through the Export_Invoice activity. Both
 * flows use the same progress dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Export_Invoice;
import com.melsato.pmb.activities.ViewPdf;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteExportInvoiceReq;
import com.melsato.pmb.response.ExportInvoiceDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

public class ExportInvoiceAdapter extends RecyclerView.Adapter<ExportInvoiceAdapter.CardHolder> {

    /**
     * context is used for toasts, dialogs, resources and starting ViewPdf. activity is used only
     * to post toasts back to the UI thread from the download thread.
     */
    private Context context;
    private Activity activity;
    private List<ExportInvoiceDetails>invoiceList;
    private CustomProgressDialog customProgressDialog;
    private Network network;
private SharedPrefrences sharedPreferences;

    public ExportInvoiceAdapter(Context context, Activity activity, List<ExportInvoiceDetails> invoiceList) {
        this.context = context;
        this.activity = activity;
        this.invoiceList = invoiceList;
        this.progressDialog = new ProgressDialog(context);
        this.customProgressDialog = new CustomProgressDialog(context);
        this.network = Network.getInstance(context);
        // The login id read from this instance is sent as the authorization header of each PDF
        // download.
        sharedPreferences = SharedPrefrences.getsharedprefInstance(context);
    }

    private ProgressDialog progressDialog;
    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card layout params from the
        // RecyclerView without adding it; the RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exportinvoice, parent, false);
        return new ExportInvoiceAdapter.CardHolder(v);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // Every invoice must carry at least one data entry. Only the first entry is shown, and an
        // empty data list throws here.
        holder.invoice_no.setText(invoiceList.get(position).getData().get(0).getInvoiceNo());
        // Appending an empty string turns the date value into text, so a null date shows as the
        // word null.
        holder.invoice_date.setText(invoiceList.get(position).getData().get(0).getInvoiceDate()+"");
        String idSeq=invoiceList.get(position).getParcelId();
        try
        {
            // Keeps the last six characters, e.g. "PARCEL123456" gives "123456". A null id or one
            // shorter than six characters throws and is logged. The field then shows the whole id
            // (or nothing).
            String result= idSeq.substring(idSeq.length()-6);
            holder.parcel_id.setText(result);
        }catch (Exception e)
        {
            e.printStackTrace();
            holder.parcel_id.setText(idSeq);
        }

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All download work starts only when a connection is found; otherwise the alert in
                // the else branch is the only result.
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    // Unlike the delete flow, this dialog is cancelable. The user may close it
                    // while the thread keeps running, and the later isShowing checks then skip the
                    // dismiss.
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();
                    try {

                        // execute() blocks until the reply arrives, so the call runs on its own
                        // thread. Toasts from that thread go through activity.runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient client = new OkHttpClient();
                                    // The form sends the parcel id as invoiceId, plus fixed type
                                    // and fromApp fields.
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("invoiceId", invoiceList.get(position).getParcelId())
                                            .add("type", "gExpInvoice")
                                            .add("fromApp","true")
                                            .build();
                                    com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                                            .url(URLConstants.downloadAsPdf)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();
                                    com.squareup.okhttp.Response response = client.newCall(request).execute();
                                    InputStream ins = response.body().byteStream();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                                    // Lines are joined without their line breaks, which JSON
                                    // parsing does not need. An empty body makes the first
                                    // readLine return null, and the JSONObject constructor below
                                    // then throws into the outer catch.
                                    String str_response = reader.readLine();
                                    String newLine;
                                    while ((newLine = reader.readLine()) != null) {
                                        str_response = str_response + newLine;
                                    }
                                    System.out.println(str_response);
                                    final JSONObject response1=new JSONObject(str_response);
                                    // getBoolean also accepts the text "true". A missing or
                                    // non-boolean success key throws into the outer catch, which
                                    // closes the dialog.
                                    if(response1.getBoolean("success"))
                                    {
                                        String str=response1.getString("base64");
                                        // Splits at the base64, marker: for example,
                                        // "x;base64,DATA" gives ["x;", "DATA"], and index 1 is the
                                        // payload decoded below. Without the marker the array has
                                        // one element, and base64data[1] throws into the outer
                                        // catch.
                                        String[] base64data=str.split("base64,");

                                        // initializing or creating pdf file
                                        try
                                        {
                                            // The PDF goes in a folder named after the parcel id,
                                            // under a fixed folder of public external storage,
                                            // with the name Invoice_ plus the id plus .pdf. Parcel
                                            // id P1 gives .../P1/Invoice_P1.pdf. Missing folders
                                            // and the empty file are created first.
                                            File myExternalFile = Environment.getExternalStoragePublicDirectory("MelsaTo/"+invoiceList.get(position).getParcelId());
                                            final File fpdf = new File(myExternalFile, "/" + "Invoice_"+invoiceList.get(position).getParcelId() + ".pdf");
                                            if (!fpdf.getParentFile().exists()) {
                                                fpdf.getParentFile().mkdirs();
                                            } if (!fpdf.exists()) {
                                                fpdf.createNewFile();

                                            }
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                            {
                                                customProgressDialog.dismiss();
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "Unable to save the invoice PDF", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            // If preparing the file fails, the thread stops here
                                            // and nothing is decoded or opened.
                                            return;
                                        }
                                        // writing content of decoded data to file created
                                        String fileManagerString = Environment.getExternalStoragePublicDirectory("MelsaTo/"+invoiceList.get(position).getParcelId())+"/" +"Invoice_"+invoiceList.get(position).getParcelId() + ".pdf";
                                        File pdffile = new File(fileManagerString);
                                        // Decoding happens outside the inner try below, so
                                        // malformed base64 falls through to the outer catch.
                                        byte[] data = Base64.decode(base64data[1], Base64.DEFAULT);
                                        try {

                                            // Append false truncates any earlier copy, so viewing
                                            // again overwrites the file. try-with-resources closes
                                            // the stream even when write throws.
                                            try (FileOutputStream fos = new FileOutputStream(pdffile, false)) {
                                                fos.write(data);
                                                fos.flush();
                                            }
                                            if (customProgressDialog.isShowing())
                                            {
                                                customProgressDialog.dismiss();
                                            }
                                            // The viewer receives both the File object and its
                                            // absolute path as extras.
                                            Intent i = new Intent(context, ViewPdf.class);
                                            i.putExtra("file_obj", pdffile);
                                            i.putExtra("file_path",pdffile.getAbsolutePath());
                                            context.startActivity(i);
                                        }
                                        catch (FileNotFoundException e) {
                                            // A write failure closes the dialog but shows the user
                                            // no message.
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                            {
                                                customProgressDialog.dismiss();
                                            }
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                            {
                                                customProgressDialog.dismiss();
                                            }
                                        }

                                    }else {
                                        // The server reported failure: close the dialog and show
                                        // its message on the UI thread. response1 is final so the
                                        // runnable can read it.
                                        if (customProgressDialog.isShowing())
                                        {
                                            customProgressDialog.dismiss();
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    Toast.makeText(context, response1.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                    {
                                        customProgressDialog.dismiss();
                                    }
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        // This catch covers only the start of the thread; errors inside run() are
                        // handled by the catches within it.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                        {
                            customProgressDialog.dismiss();
                        }
                    }
                }
                else
                {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click only opens the confirmation for the invoice at this position;
                // deletion waits for the positive button.
                showTitleDialog(context, "Do you really want to delete ?",
                        "Yes","No",invoiceList.get(position));

            }
        });



    }

    /**
     * This is the listener for the delete request only. onResponse is empty, so replies arrive
     * through onResponse2.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String requestId, JSONObject response) throws Exception {
            // The dialog is closed before parsing, so it goes away even if the reply lacks the
            // fields read below.
            if (customProgressDialog.isShowing())
            {
                customProgressDialog.dismiss();
            }
            try
            {
                //success Response
                if (response.getString("success").equalsIgnoreCase("true"))
                {
                    // On success under the deleteInvoice id, the list is fetched again through the
                    // activity. That needs context to be an Export_Invoice; any other context
                    // makes the cast throw, and the error is only logged.
                    if (requestId.equals("deleteInvoice")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        ((Export_Invoice)context).getInvoices("export",false,"");

                    }
                }  //failureResponse
                else {
                    // A failure reply shows its message in an alert. A reply without a message key
                    // throws, and the error is only logged.
                    String alertmsg = response.getString("message");
                    AppDialogs.showAlertMessage(context, alertmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Builds a two-button confirmation from the del_dialog layout; only the positive button leads
     * to deleteInvoice.
     */
    private void showTitleDialog(Context context, String title, String positivebtn_name, String negativebtn_name, ExportInvoiceDetails invoice_to_del) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.del_dialog);
        // setLayout comes after setContentView so the dialog window spans the full width, with its
        // height fitted to the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();


        TextView txt_title      = dialog.findViewById(R.id.txt_title);
        Button btn_positive     = dialog.findViewById(R.id.btn_positive);
        Button btn_negative     = dialog.findViewById(R.id.btn_negative);

        txt_title.setText(title);
        btn_positive.setText(positivebtn_name);
        btn_negative.setText(negativebtn_name);

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The confirmation is dismissed before the request, so it is gone when the
                // progress dialog appears.
                dialog.dismiss();
                deleteInvoice(invoice_to_del);
            }
        });

        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void deleteInvoice(ExportInvoiceDetails invoice) {

        try {
            if (InternetConnection.isConnected(context)) {


                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Not cancelable, so the dialog stays up until volleyResponsee.onResponse2
                // dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The request carries the value from get_id, not the parcel id, plus a fixed type
                // label.
                DeleteExportInvoiceReq deleteExportInvoiceReq = new DeleteExportInvoiceReq(invoice.get_id(),"exportInvoice");

                // The request id deleteInvoice must match the check in
                // volleyResponsee.onResponse2, since that check triggers the reload.
                network.requestWithJsonObject2(URLConstants.deleteInvoice, "deleteInvoice",deleteExportInvoiceReq, volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the entries of the list passed to the constructor, which the adapter keeps by
        // reference, not as a copy.
        return invoiceList.size();
    }

    /**
     * Holds the card's views, looked up once per holder, so each bind only sets text and
     * listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder
    {
        //views
        private TextView parcel_id;
        private TextView invoice_no;
        private TextView invoice_date;
        private Button btn_view;
        private Button btn_delete;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            parcel_id = itemView.findViewById(R.id.parcel_id);
            invoice_no = itemView.findViewById(R.id.invoice_no);
            invoice_date = itemView.findViewById(R.id.invoice_date);
            btn_view    = itemView.findViewById(R.id.btn_view);
            btn_delete  = itemView.findViewById(R.id.btn_delete);



        }
    }
}
