/*
 * Binds PbeLogsList2 rows to cards and starts two kinds of follow-up work from each card. The
 * parcel-count tap goes through the Volley-based Network with the volleyResponse listener. That
 * reply reaches onResponse2 without saying which row it belongs to, so the tapped row is kept in
 * the pbeParcelData field until the reply arrives. The document entries built by showDocsDialog do
 * not use Network: each one runs blocking OkHttp calls on its own new thread and hops back to the
 * UI thread through activity.runOnUiThread for Toasts and the CN chooser. The single
 * customProgressDialog is shared by both paths, and the static CN fields are shared across adapter
 * instances.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.ViewPdf;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.fragments.PbeList;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.PbeParcelsReq;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.PbeParcelDialogList2;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One card per PbeLogsList2 row of PbeList: docket number, date, status, parcel count, value and
 * weight (plus exporter and CHA for user types "2" and "12", as CsbListAdapter shows them).
 * Tapping the parcel count fetches the PBE's parcels (getdataforboxbypbe) and lists them in the
 * parcelscard_popup dialog with ParcelsClickAdapter. The DOCUMENTS button opens the
 * manage_docs_popup2 dialog of showDocsDialog, whose entries download and open the PBE's documents.
 */
public class PbeLogsAdapter extends RecyclerView.Adapter<PbeLogsAdapter.ViewHolder> {
    /**
     * The activity is used to post Toasts and the CN chooser back to the UI thread from download
     * threads, and it is handed on to ParcelsClickAdapter.
     */
    private Activity activity;
    /**
     * context serves resources, the connectivity checks, every Dialog built here and the
     * startActivity calls that open downloaded files.
     */
    private Context context;
    /**
     * The fragment and currentPage are only kept to be passed, unchanged, to ParcelsClickAdapter
     * when a parcels dialog is opened.
     */
    private PbeList fragment;
    private List<PbeLogsList2> pbe_list;
    private int currentPage;
    private Network network;
    /**
     * Supplies the user type that decides whether the exporter and CHA block is visible. It also
     * supplies the login id that every document download sends as its authorization header.
     */
    private SharedPrefrences sharedPreferences;
    /**
     * A single progress dialog for the whole adapter. The parcels request and every document
     * download show it and dismiss it, so overlapping requests share one dialog.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * The row whose parcel count was tapped last. The "getdataforboxbypbe" reply belongs to it.
     */
    private PbeLogsList2 pbeParcelData;
    /**
     * Assigned only when the CN chooser is built, where it holds that dialog's close icon.
     * openParcelsDialog declares a local variable of the same name, which shadows this field
     * there.
     */
    private ImageView damage_cross;
    /**
     * These are static, so they are shared by every instance of this adapter. They hold the last
     * CN choice and the last downloaded CN files.
     */
    static String clicked = "";
    static File file_pbe, file_pbe_cn22, file_pbe_cn23;

    /**
     * The list is kept by reference, so rows reflect the caller's list whenever RecyclerView
     * binds, and the caller must notify the adapter after changing it.
     */
    public PbeLogsAdapter(Activity activity, Context context, PbeList fragment, List<PbeLogsList2> pbe_list, int currentPage) {
        this.activity = activity;
        this.context = context;
        this.fragment = fragment;
        this.pbe_list = pbe_list;
        this.currentPage = currentPage;
        this.network = Network.getInstance(context);
        this.sharedPreferences = SharedPrefrences.getsharedprefInstance(context);
        this.customProgressDialog = new CustomProgressDialog(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbe_logs_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured as final so the click listeners set below act on the item bound now. A recycled
        // holder gets new listeners on its next bind.
        final PbeLogsList2 pbe = pbe_list.get(position);

        String userType = sharedPreferences.getUserType();
        // Visibility is set in both branches because holders are recycled, and a view made visible
        // for one row would otherwise stay visible for a row of another user type. Any type other
        // than "2" or "12" hides the block with GONE, so it takes no space; its texts are still
        // filled either way.
        if (userType.equals("2") || userType.equals("12")) {
            holder.layout_info.setVisibility(View.VISIBLE);
        } else {
            holder.layout_info.setVisibility(View.GONE);
        }
        // A null exporter object shows "-" directly, and text() turns a null or empty exporter
        // name into "-".
        holder.txt_exporter_name.setText(pbe.getExporterDetails() == null ? "-" : text(pbe.getExporterDetails().getName()));
        holder.txt_cha_name.setText(text(pbe.getChaName()));

        // The temp S bill is shown as given; a null value shows an empty field because TextView
        // treats null text as empty.
        holder.txt_docket_no.setText(pbe.getTempSBill());

        // createdAt is cut at the first 'T', keeping only the date part.
        String createdAt = pbe.getCreatedAt() == null ? "" : pbe.getCreatedAt();
        int index = createdAt.indexOf('T');
        // A createdAt without 'T', including a null one, passes "" to formatrevdate instead of the
        // full string.
        holder.txt_pbe_date.setText(AppConstants.formatrevdate(index != -1 ? createdAt.substring(0, index) : ""));

        holder.txt_pbe_status.setText(text(pbe.getStatus()));
        // The count is the size of boxIds, and a null list counts as 0; the same list is not used
        // for anything else here.
        holder.txt_pbe_parcels_count.setText("" + (pbe.getBoxIds() == null ? 0 : pbe.getBoxIds().size()));

        try {
            // A null value makes parseDouble throw NullPointerException, and a non-numeric one
            // throws NumberFormatException; both end in the catch, which shows "-".
            Double d = Double.parseDouble(pbe.getValue());
            // The value is rounded to at most two decimals with US symbols and then grouped in US
            // style. For example, "1234.567" gives 1234.57 and is shown as the rupee_sign string
            // followed by "1,234.57".
            Double a = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d));
            holder.txt_pbe_value.setText(context.getResources().getString(R.string.rupee_sign) + " " + NumberFormat.getNumberInstance(Locale.US).format(a));
        } catch (Exception e) {
            holder.txt_pbe_value.setText("-");
        }
        // The weight is shown raw, without the rounding applied to the value.
        holder.txt_pbe_weight.setText(text(pbe.getTotalGrossWeight()));

        holder.txt_pbe_parcels_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is stored before the request goes out because onResponse2 receives only
                // the tag and the JSON. If another row's count is tapped before the reply arrives,
                // the dialog titles the parcels with that later row's docket number.
                pbeParcelData = pbe;
                hitPbeParcelsApi(pbe);
            }
        });

        holder.txt_view_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh documents dialog for this row, so the entries capture
                // this row and no other.
                showDocsDialog(pbe);
            }
        });
    }

    // Called from a download's worker thread; the Toast is posted to the UI thread.
    private void showDownloadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Unable to download the document, please try again..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per entry of pbe_list. The list is dereferenced directly, so it must not be
        // null.
        return pbe_list.size();
    }

    /**
     * Only null and "" become "-"; a blank string such as " " is returned unchanged.
     */
    private static String text(String value) {
        return (value == null || value.equals("")) ? "-" : value;
    }

    /**
     * Offline, only an alert is shown and no request is sent. Online, the request is built from
     * the row's temp S bill and tagged "getdataforboxbypbe" so onResponse2 can recognise the
     * reply.
     */
    private void hitPbeParcelsApi(PbeLogsList2 pbe) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Not cancelable, unlike the document downloads, so the dialog stays until
                // onResponse2 dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.getdataforboxbypbe, "getdataforboxbypbe", new PbeParcelsReq(pbe.getTempSBill()), volleyResponse);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener shared by every parcels request from this adapter. Replies are told apart only by
     * tag.
     */
    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // Dismissed first, so a parse failure below leaves no progress dialog on screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // success is read as a string and compared without case, so both a JSON boolean
                // true and the text "true" pass. A missing key throws JSONException into the
                // catch, and then only the log records it.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    // Tags are matched without case here, unlike the exact match in
                    // CSBParcelsClickAdapter.
                    if (tag.equalsIgnoreCase("getdataforboxbypbe")) {
                        if (response.has("data") && !response.isNull("data")) {
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<PbeParcelDialogList2> at runtime; Gson cannot recover it from a
                            // plain List.class.
                            Type type = new TypeToken<List<PbeParcelDialogList2>>() {
                            }.getType();
                            // "data" must be a JSON array. An object in its place makes
                            // getJSONArray throw, and the catch only logs it, so no dialog opens.
                            List<PbeParcelDialogList2> parcels = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                            openParcelsDialog(parcels, pbeParcelData);
                        } else {
                            // A reply with success true but no data, or null data, shows the
                            // server message instead of an empty dialog.
                            AppDialogs.showAlertMessage(context, response.getString("message"));
                        }
                    }
                } else {
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The parcels of one PBE in the parcelscard_popup dialog. ParcelsClickAdapter gets the dialog
     * and the page so that, after a tracking number update, it closes the dialog and reloads this
     * page of PbeList.
     */
    private void openParcelsDialog(List<PbeParcelDialogList2> parcels, PbeLogsList2 pbe) {
        // A new dialog is built for every reply, so tapping twice opens two stacked dialogs.
        final Dialog parcelsDialog = new Dialog(context);
        parcelsDialog.setContentView(R.layout.parcelscard_popup);
        // The window layout is set before show so the dialog spans the screen width and wraps its
        // height.
        parcelsDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parcelsDialog.show();

        // This local variable shadows the damage_cross field; only the field is touched by the CN
        // chooser.
        ImageView damage_cross = parcelsDialog.findViewById(R.id.damage_cross);
        TextView docketNo = parcelsDialog.findViewById(R.id.docketNo);
        RecyclerView rv_parcels = parcelsDialog.findViewById(R.id.fragment_frag__erection_rv__erection);

        // The heading uses the row passed in, which is pbeParcelData at the time the reply
        // arrived.
        docketNo.setText(pbe.getTempSBill());
        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parcelsDialog.dismiss();
            }
        });

        rv_parcels.setLayoutManager(new LinearLayoutManager(context));
        // setHasFixedSize only tells RecyclerView that item changes do not resize the list view
        // itself.
        rv_parcels.setHasFixedSize(true);
        // The adapter gets the dialog and currentPage in addition to the parcels, so it can close
        // this dialog and reload the same page of PbeList afterwards.
        rv_parcels.setAdapter(new ParcelsClickAdapter(context, activity, fragment, parcels, pbe, parcelsDialog, currentPage));
    }

    /**
     * This builds the document menu for one PBE log. Each entry downloads one document. The
     * pattern is the same each time: show the progress dialog, POST a form with tempSBill and
     * fromApp on a new thread, expect JSON with success and a base64 data URI, write the decoded
     * bytes to MelsaTo/<tempSBill>/<NAME>_<tempSBill>.<ext> in public external storage, then open
     * it.
     */
    private void showDocsDialog(PbeLogsList2 csbd) {
        // The dialog and every listener below capture csbd, so each entry downloads documents for
        // the row that opened the dialog.
        final Dialog mng_docs_dialog = new Dialog(context);
        mng_docs_dialog.setContentView(R.layout.manage_docs_popup2);
        mng_docs_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The window layout is set before show so the dialog spans the screen width.
        mng_docs_dialog.show();

        TextView docketNo = mng_docs_dialog.findViewById(R.id.docketNo);
        ImageView view_dialog_close = mng_docs_dialog.findViewById(R.id.view_dialog_close);
        RelativeLayout layout_pbe = mng_docs_dialog.findViewById(R.id.layout_pbe);
        RelativeLayout layout_cn = mng_docs_dialog.findViewById(R.id.layout_cn);
        RelativeLayout layout_rbi_edf = mng_docs_dialog.findViewById(R.id.layout_rbi_edf);
        RelativeLayout layout_cp71 = mng_docs_dialog.findViewById(R.id.layout_cp71);
        RelativeLayout layout_shipping_label = mng_docs_dialog.findViewById(R.id.layout_shipping_label);
        RelativeLayout layout_packing_list = mng_docs_dialog.findViewById(R.id.layout_packing_list);
        RelativeLayout layout_indiapost = mng_docs_dialog.findViewById(R.id.layout_indiapost);
        RelativeLayout layout_pbe_summary = mng_docs_dialog.findViewById(R.id.layout_pbe_summary);
        // The heading shows the same temp S bill that every download below sends as tempSBill and
        // uses in its folder and file names.
        docketNo.setText(csbd.getTempSBill());

        view_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this dialog does not stop a download already running on its thread; that
                // thread still writes the file and opens it.
                mng_docs_dialog.dismiss();
            }
        });

        layout_pbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on the UI thread before any thread is started, so being
                // offline costs only an alert.
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    // Cancelable, so the user can dismiss the progress dialog by back press.
                    // Nothing cancels the OkHttp call, and the thread still opens the file when it
                    // finishes.
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        // The download runs on a new thread because OkHttp's execute() blocks, and
                        // Android throws NetworkOnMainThreadException for network calls on the
                        // main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A new OkHttpClient is created on each tap. The login id from
                                    // SharedPrefrences goes in the authorization header, so
                                    // requests carry whatever id is stored at the moment of the
                                    // tap.
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    // The "type" value selects the document at downloadAsPdf. The
                                    // same endpoint takes "pbe" here, "edf" for the EDF and
                                    // "postal" for the packing list. boxId is sent equal to
                                    // tempSBill.
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("type", "pbe")
                                            .add("boxId", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_gst = new Request.Builder()
                                            .url(URLConstants.downloadAsPdf)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    // execute() blocks this worker thread until the response
                                    // arrives. A connection failure throws IOException into the
                                    // outer catch, which dismisses the dialog and shows the
                                    // failure Toast.
                                    Response gst_response = okHttpClient.newCall(request_gst).execute();
                                    StringBuilder responser = new StringBuilder();
                                    // readLine strips line breaks while the body is joined. That
                                    // is harmless for a JSON payload but would corrupt any
                                    // line-sensitive content.
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(gst_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        responser.append(line);
                                        line = reader.readLine();
                                    }
                                    // The whole raw response is printed to standard output, which
                                    // on Android goes to the log.
                                    System.out.println(responser.toString());
                                    JSONObject object = new JSONObject(responser.toString());
                                    // getBoolean accepts a JSON boolean or the text
                                    // "true"/"false". A missing or non-boolean "success" throws
                                    // JSONException into the outer catch, and the user sees the
                                    // failure Toast.
                                    if (object.getBoolean("success")) {
                                        String base64 = object.getString("base64");
                                        // The "base64" value is expected to be a data URI such as
                                        // "data:application/pdf;base64,<payload>". Splitting on
                                        // "base64," gives [prefix, payload], and index 1 is the
                                        // encoded file. If the marker is absent, split returns a
                                        // single element, and reading index 1 throws
                                        // ArrayIndexOutOfBoundsException. That exception lands in
                                        // the outer catch, which dismisses the progress dialog
                                        // and tells the user that the download failed.
                                        String[] split_base = base64.split("base64,");

                                        //create 'pdf' File
                                        try {
                                            // The directory and an empty file are created first. A
                                            // failure here only logs and dismisses the dialog. The
                                            // write below still runs, and if it fails it throws
                                            // into the outer catch.
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // The leading slash in the child name does not reset
                                            // the path: File joins it under rootDir, so this names
                                            // the same file that file_path builds below.
                                            File file = new File(rootDir, "/PBE_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }

                                        // The path is rebuilt from the same pieces as rootDir and
                                        // the child name above, so both refer to the same file in
                                        // the temp S bill's folder.
                                        String file_path = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/PBE_" + csbd.getTempSBill() + ".pdf";
                                        File file_obj_pbe = new File(file_path);
                                        // Flag 0 is Base64.DEFAULT. Malformed base64 makes decode
                                        // throw IllegalArgumentException, which lands in the outer
                                        // catch and shows the failure Toast.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        // append is false, so a repeat download of the same
                                        // document overwrites the earlier file instead of growing
                                        // it.
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            // The try-with-resources block closes the stream even
                                            // if write throws. Such an exception still reaches the
                                            // outer catch after the stream is closed.
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        // Dismissed only after the bytes are on disk, so the
                                        // progress dialog covers both the download and the write.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();


                                        // ViewPdf receives both the File, which is Serializable,
                                        // and its absolute path.
                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // ViewPdf is started from this worker thread with the
                                        // context given to the adapter.
                                        context.startActivity(i);

                                    } else {
                                        // On success false, the dialog is dismissed and the
                                        // server's "message" is shown; no file is created or
                                        // changed.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        // A Toast must be shown from a thread with a Looper, so
                                        // the server message is posted to the UI thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // If the reply has no "message", getString throws
                                                    // here. The catch only logs it, so the user sees
                                                    // nothing.
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Covers request, parse, decode, write and startActivity
                                    // failures alike. The user always gets the same generic Toast,
                                    // and the cause goes only to the log.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread. Failures inside run() are
                        // handled by the thread's own catch blocks.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    // Offline, no thread is started and no progress dialog is shown.
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // Same shape as the PBE entry, but it posts to downloadCnForm with no "type" field and
        // reads "cn22"/"cn23" instead of "base64".
        layout_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    // boxId is sent equal to tempSBill here as well. There is no
                                    // "type" field because the endpoint itself selects the CN
                                    // forms.
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("boxId", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_gst = new Request.Builder()
                                            .url(URLConstants.downloadCnForm)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response gst_response = okHttpClient.newCall(request_gst).execute();
                                    StringBuilder responser = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(gst_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        responser.append(line);
                                        line = reader.readLine();
                                    }
                                    System.out.println(responser.toString());
                                    JSONObject object = new JSONObject(responser.toString());
                                    // success false skips both forms and shows the server message,
                                    // as in the PBE entry.
                                    if (object.getBoolean("success")) {

                                        try {
                                            // A CN response may carry "cn22", "cn23" or both. A
                                            // missing key becomes "", and "" means that form is
                                            // skipped. What happens after both blocks depends on
                                            // this: exactly one form opens directly, both forms
                                            // open a chooser, and neither only dismisses the
                                            // progress dialog with nothing shown.
                                            String base64 = object.has("cn22") ? object.getString("cn22") : "";
                                            String base64_23 = object.has("cn23") ? object.getString("cn23") : "";
                                            // Both paths are fixed before either form is
                                            // processed, and both are final because the chooser's
                                            // listeners below capture them. The CN22 and CN23
                                            // files share the temp S bill's folder and differ only
                                            // by prefix.
                                            final File cn22_file = new File(Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/CN22_" + csbd.getTempSBill() + ".pdf");
                                            final File cn23_file = new File(Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/CN23_" + csbd.getTempSBill() + ".pdf");

                                            // Both forms sit inside one inner try. If CN22's
                                            // decode or write throws, the CN23 block never runs
                                            // and the catch at the end shows the failure Toast.
                                            if (!base64.equals("")) {
                                                String[] split_base = base64.split("base64,");

                                                //create 'pdf' File
                                                try {
                                                    File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                                    // As in the PBE entry, the folder and an empty file
                                                    // are prepared first. A failure here only logs and
                                                    // dismisses the dialog, and the write below then
                                                    // decides the outcome.
                                                    File file = new File(rootDir, "/CN22_" + csbd.getTempSBill() + ".pdf");
                                                    if (!file.getParentFile().exists()) {
                                                        file.getParentFile().mkdirs();
                                                    }
                                                    if (!file.exists()) {
                                                        file.createNewFile();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    if (customProgressDialog.isShowing())
                                                        customProgressDialog.dismiss();
                                                }

                                                // The split expects a data URI. A "cn22" value
                                                // without the "base64," marker leaves a single
                                                // element, and index 1 throws into the inner catch.
                                                byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                                try (FileOutputStream os = new FileOutputStream(cn22_file, false)) {
                                                    os.write(pdfAsBytes);
                                                    os.flush();
                                                }

                                                // The written file is also kept in a static field.
                                                // It stays set until the next CN download
                                                // overwrites it.
                                                file_pbe_cn22 = cn22_file;
                                            }

                                            // Runs whether or not CN22 was present, so a reply
                                            // with only "cn23" reaches here with CN22 skipped.
                                            if (!base64_23.equals("")) {
                                                String[] split_base_23 = base64_23.split("base64,");

                                                try {
                                                    File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                                    File file = new File(rootDir, "/CN23_" + csbd.getTempSBill() + ".pdf");
                                                    if (!file.getParentFile().exists()) {
                                                        file.getParentFile().mkdirs();
                                                    }
                                                    if (!file.exists()) {
                                                        file.createNewFile();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    if (customProgressDialog.isShowing())
                                                        customProgressDialog.dismiss();
                                                }

                                                // A "cn23" value without the "base64," marker makes
                                                // index 1 throw into the inner catch, after CN22 may
                                                // already have been written.
                                                byte[] pdfAsBytes = Base64.decode(split_base_23[1], 0);
                                                try (FileOutputStream os = new FileOutputStream(cn23_file, false)) {
                                                    os.write(pdfAsBytes);
                                                    os.flush();
                                                }

                                                // Like file_pbe_cn22, this static field keeps the
                                                // CN23 file until a later CN download replaces it.
                                                file_pbe_cn23 = cn23_file;

                                            }

                                            // Dismissed even when neither key was present. In that
                                            // case the user sees the progress dialog close and
                                            // nothing else happen.
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();

                                            // Created here on the worker thread. In the both-forms
                                            // case the same Intent is captured by the chooser's
                                            // buttons and started from the UI thread.
                                            Intent i = new Intent(context, ViewPdf.class);
                                            // These three branches cover one form, the other form
                                            // and both forms. When the response had neither, no
                                            // branch runs and the Intent is never started.
                                            if (!base64.equals("") && base64_23.equals("")) {
                                                // The static file_pbe always points at whichever CN
                                                // form was opened last, whether directly here or
                                                // from the chooser.
                                                file_pbe = cn22_file;
                                                i.putExtra("file_obj", cn22_file);
                                                i.putExtra("file_path", cn22_file.getAbsolutePath());
                                                context.startActivity(i);
                                            } else if (!base64_23.equals("") && base64.equals("")) {
                                                file_pbe = cn23_file;
                                                i.putExtra("file_obj", cn23_file);
                                                i.putExtra("file_path", cn23_file.getAbsolutePath());
                                                context.startActivity(i);
                                            } else if (!base64.equals("") && !base64_23.equals("")) {
                                                // both forms present: let the user pick which one to view
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            // The chooser is a separate dialog on top of the
                                                            // documents dialog, and each time both forms arrive
                                                            // another one is built.
                                                            final Dialog cnDialog = new Dialog(context);
                                                            cnDialog.setContentView(R.layout.dialog_cn);
                                                            cnDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                            cnDialog.show();

                                                            // Writes the adapter field, so it now refers to this
                                                            // chooser's close icon.
                                                            damage_cross = cnDialog.findViewById(R.id.damage_cross);

                                                            Button btn_cn22 = cnDialog.findViewById(R.id.btn_cn22);
                                                            Button btn_cn23 = cnDialog.findViewById(R.id.btn_cn23);

                                                            btn_cn22.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // clicked is static and records the last choice for
                                                                    // every instance of this adapter.
                                                                    clicked = "cn22";
                                                                    file_pbe = cn22_file;
                                                                    // The same Intent instance is reused by both
                                                                    // buttons. A second tap overwrites the "file_obj"
                                                                    // and "file_path" extras before starting it again,
                                                                    // so each tap opens the form that was just chosen.
                                                                    i.putExtra("file_obj", cn22_file);
                                                                    i.putExtra("file_path", cn22_file.getAbsolutePath());
                                                                    // Opening a form leaves the chooser open, so the
                                                                    // user can come back and open the other one.
                                                                    context.startActivity(i);
                                                                }
                                                            });


                                                            btn_cn23.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    clicked = "cn23";
                                                                    file_pbe = cn23_file;
                                                                    i.putExtra("file_obj", cn23_file);
                                                                    i.putExtra("file_path", cn23_file.getAbsolutePath());
                                                                    context.startActivity(i);
                                                                }
                                                            });


                                                            // Closing the chooser only dismisses it. Both PDF
                                                            // files stay on disk and the static fields keep
                                                            // pointing at them.
                                                            damage_cross.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    cnDialog.dismiss();
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            // Errors while building the chooser are only logged,
                                                            // and the user gets no Toast. The progress dialog
                                                            // was already dismissed before this ran.
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            // Catches failures of either CN block, such as a
                                            // missing marker or a failed write. Files already
                                            // written before the failure are left in place.
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                            showDownloadFailed();
                                        }


                                    } else {
                                        // On success false, neither form is written and the
                                        // server's "message" is shown on the UI thread.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Reached when the request, the body read or the top-level
                                    // JSON parse fails, before either form is touched.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();

                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // Unlike the other entries, this one makes up to three blocking requests in order on one
        // thread, and only the last one downloads a file.
        layout_rbi_edf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // The EDF download is gated by a first call. If no record reports
                                // isEdfDetails, or that call fails, the flag stays false and the
                                // user is asked to update EDF details from the desktop app. The
                                // three requests run one after another on the same thread.
                                Boolean isedf_pbe = false;

                                // First request: getRbiEdfData with tempSBill and fromApp. A body
                                // without a "data" array throws here. The catch dismisses the
                                // progress dialog but does not stop the thread, so execution
                                // continues to the second request with isedf_pbe still false.
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_pbe = new Request.Builder()
                                            .url(URLConstants.getRbiEdfData)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response pbe_response = okHttpClient.newCall(request_pbe).execute();
                                    StringBuilder responser = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(pbe_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        responser.append(line);
                                        line = reader.readLine();
                                    }

                                    System.out.println(responser.toString());

                                    JSONObject object = new JSONObject(responser.toString());
                                    // "data" must be an array. A reply such as {"success":false}
                                    // throws JSONException at this call.
                                    JSONArray array = object.getJSONArray("data");

                                    for (int i = 0; i < array.length(); i++) {

                                        // If a record lacks isEdfDetails, getBoolean throws on
                                        // that record. The flag keeps whatever an earlier record
                                        // set, which is false, since a true value would already
                                        // have ended the loop.
                                        JSONObject jObj_pbe = array.getJSONObject(i);

                                        // The loop stops at the first record with isEdfDetails
                                        // true. If none is true, the flag keeps the last record's
                                        // false. An empty array leaves it false.
                                        isedf_pbe = Boolean.valueOf(jObj_pbe.getBoolean("isEdfDetails"));

                                        // The key is read a second time for the break test. It
                                        // gives the same value as the read above, so the loop
                                        // exits right after storing true.
                                        if (Boolean.valueOf(jObj_pbe.getBoolean("isEdfDetails"))) {
                                            break;
                                        }

                                    }
                                    System.out.println(isedf_pbe);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();

                                }

                                // Second request: the same form body is posted to
                                // getdataforboxbypbe. It runs whatever the first request returned.
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_pbe = new Request.Builder()
                                            .url(URLConstants.getdataforboxbypbe)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response pbe_response = okHttpClient.newCall(request_pbe).execute();
                                    StringBuilder responser = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(pbe_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        responser.append(line);
                                        line = reader.readLine();
                                    }

                                    System.out.println(responser.toString());

                                    JSONObject object = new JSONObject(responser.toString());
                                    JSONArray array = object.getJSONArray("data");

                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jObj_pbe = array.getJSONObject(i);
                                    }

                                } catch (Exception e) {
                                    // A failure of the second request is logged and dismisses the
                                    // progress dialog. It does not change isedf_pbe, so the third
                                    // request still runs when the flag is true.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();

                                }
                                // isedf_pbe starts as false and is only ever assigned
                                // Boolean.valueOf results, so the unboxing here never meets null.
                                if (isedf_pbe) {
                                    try {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        // Third request: downloadAsPdf with type "edf", the same
                                        // endpoint and field layout as the PBE entry with a
                                        // different type value.
                                        RequestBody requestBody = new FormEncodingBuilder()
                                                .add("tempSBill", csbd.getTempSBill())
                                                .add("type", "edf")
                                                .add("boxId", csbd.getTempSBill())
                                                .add("fromApp", "true")
                                                .build();

                                        Request request_gst = new Request.Builder()
                                                .url(URLConstants.downloadAsPdf)
                                                .addHeader("authorization", sharedPreferences.getLoginId())
                                                .addHeader("Content-Type", "application/json")
                                                .post(requestBody)
                                                .build();

                                        Response gst_response = okHttpClient.newCall(request_gst).execute();
                                        StringBuilder responser = new StringBuilder();
                                        BufferedReader reader = new BufferedReader(new InputStreamReader(gst_response.body().byteStream()));
                                        String line = reader.readLine();
                                        while (line != null) {
                                            responser.append(line);
                                            line = reader.readLine();
                                        }
                                        System.out.println(responser.toString());
                                        JSONObject object = new JSONObject(responser.toString());

                                        // This branch does not consult "success". A response
                                        // without "base64" throws JSONException, which ends in the
                                        // catch below, which dismisses the dialog and tells the
                                        // user that the download failed.
                                        String base64 = object.getString("base64");
                                        String[] split_base = base64.split("base64,");
                                        //create 'pdf' File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // Saved as EDF_<tempSBill>.pdf next to the other
                                            // documents of the same temp S bill, replacing an
                                            // earlier EDF file.
                                            File file = new File(rootDir, "/EDF_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }


                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/EDF_" + csbd.getTempSBill() + ".pdf";
                                        File file_obj_pbe = new File(file_path2);
                                        // A "base64" value without the "base64," marker makes
                                        // index 1 throw, which the catch below turns into the
                                        // failure Toast.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        // The dialog may already be gone if an earlier step's
                                        // catch dismissed it; isShowing guards the second dismiss.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();


                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // ViewPdf is started from this worker thread, as in the
                                        // other PDF entries.
                                        context.startActivity(i);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();
                                        // Any failure in the EDF download itself ends here with
                                        // the generic failure Toast.
                                        showDownloadFailed();
                                    }

                                } else {
                                    // Reached when no record reported isEdfDetails true or the
                                    // first request failed. Both cases show the same prompt to
                                    // update EDF details.
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // This message is fixed text, not the server's
                                                // message, so it cannot throw; the try only mirrors
                                                // the other Toast blocks.
                                                Toast.makeText(context, "Please update EDF details first from desktop App and then try again!", Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }


                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // Same flow as the PBE entry, but it posts to downloadCpForm with only tempSBill and
        // fromApp, without type or boxId.
        layout_cp71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_gst = new Request.Builder()
                                            .url(URLConstants.downloadCpForm)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response gst_response = okHttpClient.newCall(request_gst).execute();
                                    StringBuilder responser = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(gst_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        responser.append(line);
                                        line = reader.readLine();
                                    }
                                    System.out.println(responser.toString());
                                    JSONObject object = new JSONObject(responser.toString());
                                    // A missing or non-boolean "success" throws JSONException into
                                    // the outer catch, and the user sees the failure Toast.
                                    if (object.getBoolean("success")) {
                                        String base64 = object.getString("base64");
                                        // A "base64" value without the "base64," marker leaves a
                                        // single element, and index 1 below throws into the outer
                                        // catch.
                                        String[] split_base = base64.split("base64,");

                                        //create 'pdf' File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // Saved as CP_<tempSBill>.pdf. A repeat download
                                            // replaces the earlier file because the write below
                                            // does not append.
                                            File file = new File(rootDir, "/CP_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }

                                        // Built from the same folder and name as above, so the
                                        // write goes to the file just prepared.
                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/CP_" + csbd.getTempSBill() + ".pdf";

                                        File file_obj_pbe = new File(file_path2);
                                        // Malformed base64 makes decode throw
                                        // IllegalArgumentException, which ends in the outer catch.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();


                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // Opened in ViewPdf with the same two extras as every
                                        // other PDF entry.
                                        context.startActivity(i);

                                    } else {
                                        // On success false, no file is written and the server's
                                        // "message" is shown on the UI thread.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Request, parse, decode, write and startActivity failures all
                                    // end here with the same generic Toast.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });

        // Same flow as the CP entry, but it posts to downloadShippingLabels and saves the result
        // as ShippingLabel_<tempSBill>.pdf.
        layout_shipping_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    // The request carries only tempSBill and fromApp. The login id
                                    // goes in the authorization header, as in every entry.
                                    Request request_shipping = new Request.Builder()
                                            .url(URLConstants.downloadShippingLabels)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response shipping_response = okHttpClient.newCall(request_shipping).execute();
                                    StringBuilder shipping_res_builder = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(shipping_response.body().byteStream()));
                                    String line = reader.readLine();
                                    while (line != null) {
                                        shipping_res_builder.append(line);
                                        line = reader.readLine();
                                    }
                                    System.out.println(shipping_res_builder.toString());

                                    JSONObject object = new JSONObject(shipping_res_builder.toString());
                                    // success false shows the server message and writes nothing; a
                                    // missing key throws into the outer catch.
                                    if (object.getBoolean("success")) {
                                        String base64 = object.getString("base64");
                                        // The payload after the "base64," marker is decoded below;
                                        // without the marker, index 1 throws into the outer catch.
                                        String[] split_base = base64.split("base64,");

                                        //create 'pdf' File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // The folder is shared by every document of this temp
                                            // S bill, so the labels land next to the PBE, CN and
                                            // other files.
                                            File file = new File(rootDir, "/ShippingLabel_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }


                                        // Built from the same folder and name as above, so the
                                        // write replaces the file just prepared.
                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/ShippingLabel_" + csbd.getTempSBill() + ".pdf";
                                        File file_obj_pbe = new File(file_path2);
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // Opened in ViewPdf with the File and its absolute path as
                                        // extras.
                                        context.startActivity(i);

                                    } else {
                                        // On success false, the server's "message" is posted to
                                        // the UI thread as a Toast.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure from request to startActivity shows the generic
                                    // failure Toast.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // The packing list uses the same downloadAsPdf endpoint as the PBE and EDF entries, told
        // apart only by type "postal".
        layout_packing_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    // boxId is again set equal to tempSBill, as in the other
                                    // downloadAsPdf requests.
                                    RequestBody requestBody = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("type", "postal")
                                            .add("boxId", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();

                                    Request request_pv = new Request.Builder()
                                            .url(URLConstants.downloadAsPdf)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(requestBody)
                                            .build();

                                    Response response_pv = okHttpClient.newCall(request_pv).execute();
                                    StringBuilder string_builder_pv = new StringBuilder();
                                    BufferedReader reader_pv = new BufferedReader(new InputStreamReader(response_pv.body().byteStream()));
                                    String packing_list_line = reader_pv.readLine();
                                    while (packing_list_line != null) {
                                        string_builder_pv.append(packing_list_line);
                                        packing_list_line = reader_pv.readLine();
                                    }
                                    System.out.println(string_builder_pv.toString());

                                    JSONObject object = new JSONObject(string_builder_pv.toString());
                                    // success false writes nothing and shows the server message; a
                                    // missing key throws into the outer catch.
                                    if (object.getBoolean("success")) {
                                        String base64 = object.getString("base64");
                                        String[] split_base = base64.split("base64,");

                                        //create 'pdf' File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // Saved as PackingList_<tempSBill>.pdf in the same
                                            // folder as the other documents.
                                            File file = new File(rootDir, "/PackingList_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }


                                        // Built from the same folder and name as above, so the
                                        // write replaces the file just prepared.
                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/PackingList_" + csbd.getTempSBill() + ".pdf";
                                        File file_obj_pbe = new File(file_path2);
                                        // Without the "base64," marker, index 1 throws and the
                                        // user sees the failure Toast.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();


                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // Opened in ViewPdf with the File and its absolute path as
                                        // extras.
                                        context.startActivity(i);


                                    } else {
                                        // On success false, the server's "message" is posted to
                                        // the UI thread as a Toast.
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure from request to startActivity shows the generic
                                    // failure Toast.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // The PBE summary posts to downloadPBESummary with an extra isDownload "true" field and no
        // type or boxId.
        layout_pbe_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();

                                    // isDownload is sent only by this entry; every other field
                                    // matches the CP and shipping label requests.
                                    RequestBody body = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("isDownload", "true")
                                            .add("fromApp", "true")
                                            .build();
                                    Request request = new Request.Builder()
                                            .url(URLConstants.downloadPBESummary)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(body)
                                            .build();
                                    Response response = okHttpClient.newCall(request).execute();
                                    StringBuilder responseStrBuilder = new StringBuilder();
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                                    String inputStr = bufferedReader.readLine();
                                    while (inputStr != null) {
                                        responseStrBuilder.append(inputStr);
                                        inputStr = bufferedReader.readLine();
                                    }
                                    System.out.println(responseStrBuilder.toString());
                                    JSONObject object = new JSONObject(responseStrBuilder.toString());
                                    // success false writes nothing and shows the server message; a
                                    // missing key throws into the outer catch.
                                    if (object.getBoolean("success")) {
                                        String base64 = object.getString("base64");
                                        String[] split_base = base64.split("base64,");

                                        //create 'pdf' File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // Saved as PBE_Summary_<tempSBill>.pdf, so it does not
                                            // overwrite the PBE_<tempSBill>.pdf of the first
                                            // entry.
                                            File file = new File(rootDir, "/PBE_Summary_" + csbd.getTempSBill() + ".pdf");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }


                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/PBE_Summary_" + csbd.getTempSBill() + ".pdf";
                                        File file_obj_pbe = new File(file_path2);
                                        // Without the "base64," marker, index 1 throws and the
                                        // user sees the failure Toast.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();


                                        Intent i = new Intent(context, ViewPdf.class);
                                        i.putExtra("file_obj", file_obj_pbe);
                                        i.putExtra("file_path", file_obj_pbe.getAbsolutePath());
                                        // Opened in ViewPdf like the other PDF entries.
                                        context.startActivity(i);
                                    } else {
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure from request to startActivity shows the generic
                                    // failure Toast.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });


        // The only entry that produces a spreadsheet instead of a PDF, and the only one opened by
        // an external app rather than ViewPdf.
        layout_indiapost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // allow handing a file:// Uri to the external viewer
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        // The method is looked up by name and invoked with a null receiver, as a
                        // static call. If the lookup or the call fails, the exception is only
                        // logged and the download goes ahead.
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OkHttpClient okHttpClient = new OkHttpClient();

                                    // Only tempSBill and fromApp are sent to
                                    // downloadIndiaPostExcel.
                                    RequestBody body = new FormEncodingBuilder()
                                            .add("tempSBill", csbd.getTempSBill())
                                            .add("fromApp", "true")
                                            .build();
                                    Request request = new Request.Builder()
                                            .url(URLConstants.downloadIndiaPostExcel)
                                            .addHeader("authorization", sharedPreferences.getLoginId())
                                            .addHeader("Content-Type", "application/json")
                                            .post(body)
                                            .build();
                                    Response response = okHttpClient.newCall(request).execute();
                                    StringBuilder responseStrBuilder = new StringBuilder();
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                                    String inputStr = bufferedReader.readLine();
                                    while (inputStr != null) {
                                        responseStrBuilder.append(inputStr);
                                        inputStr = bufferedReader.readLine();
                                    }
                                    System.out.println(responseStrBuilder.toString());
                                    JSONObject object = new JSONObject(responseStrBuilder.toString());
                                    if (object.getBoolean("success")) {
                                        // For the India Post export the payload is under "data",
                                        // not "base64". It is saved as .xls and opened by whatever
                                        // app handles "application/vnd.ms-excel". If no such app
                                        // exists, startActivity throws, and the catch only
                                        // dismisses the dialog.
                                        String base64 = object.getString("data");
                                        // The split on "base64," is the same as in the PDF
                                        // entries; without the marker, index 1 throws into the
                                        // outer catch.
                                        String[] split_base = base64.split("base64,");

                                        //create Excel File
                                        try {
                                            File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill());
                                            // Saved as IndiaPost_<tempSBill>.xls in the same
                                            // folder as the PDFs, replacing an earlier export.
                                            File file = new File(rootDir, "/IndiaPost" + "_" + csbd.getTempSBill() + ".xls");
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.dismiss();
                                        }


                                        String file_path2 = Environment.getExternalStoragePublicDirectory("MelsaTo/" + csbd.getTempSBill()) + "/IndiaPost" + "_" + csbd.getTempSBill() + ".xls";
                                        File file_obj_pbe = new File(file_path2);
                                        // Decoded with flag 0 as in the PDF entries; malformed
                                        // input throws into the outer catch.
                                        byte[] pdfAsBytes = Base64.decode(split_base[1], 0);
                                        try (FileOutputStream os = new FileOutputStream(file_obj_pbe, false)) {
                                            os.write(pdfAsBytes);
                                            os.flush();
                                        }

                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();
                                        // The file is handed to the external app through the
                                        // FileProvider, with permission to read it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // getUriForFile throws IllegalArgumentException when no
                                        // FileProvider path registered under this authority covers
                                        // the file's folder. That failure ends in the outer catch,
                                        // which shows the failure Toast.
                                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.melsato.pmb", file_obj_pbe), "application/vnd.ms-excel");
                                        // Without this flag the receiving app could not open the
                                        // content URI, because it gets access only through the
                                        // grant on this intent.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(intent);
                                    } else {
                                        if (customProgressDialog.isShowing())
                                            customProgressDialog.dismiss();

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Request, decode, write and URI failures end here with the
                                    // generic failure Toast.
                                    e.printStackTrace();
                                    if (customProgressDialog.isShowing())
                                        customProgressDialog.dismiss();
                                    showDownloadFailed();
                                }

                            }
                        }).start();
                    } catch (Exception e) {
                        // Covers only creating and starting the thread.
                        e.printStackTrace();
                        if (customProgressDialog.isShowing())
                            customProgressDialog.dismiss();
                    }

                } else {
                    // Offline, no thread is started, though the StrictMode call above has already
                    // run.
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            }
        });
    }

    /**
     * Each view is looked up once per inflated row, so onBindViewHolder only sets text, visibility
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_docket_no, txt_pbe_date, txt_pbe_status, txt_pbe_parcels_count, txt_pbe_value, txt_pbe_weight;
        private final TextView txt_exporter_name, txt_cha_name, txt_view_docs;
        /**
         * layout_info wraps the exporter and CHA texts so one visibility change shows or hides
         * both together.
         */
        private final LinearLayout layout_info;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);
            txt_pbe_date = itemView.findViewById(R.id.txt_pbe_date);
            txt_pbe_status = itemView.findViewById(R.id.txt_pbe_status);
            txt_pbe_parcels_count = itemView.findViewById(R.id.txt_pbe_parcels_count);
            txt_pbe_value = itemView.findViewById(R.id.txt_pbe_value);
            txt_pbe_weight = itemView.findViewById(R.id.txt_pbe_weight);
            txt_exporter_name = itemView.findViewById(R.id.txt_exporter_name);
            txt_cha_name = itemView.findViewById(R.id.txt_cha_name);
            txt_view_docs = itemView.findViewById(R.id.txt_view_docs);
            layout_info = itemView.findViewById(R.id.layout_info);
        }
    }
}
