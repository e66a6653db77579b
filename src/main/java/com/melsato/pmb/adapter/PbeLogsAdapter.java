package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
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
 * manage_docs_popup2 dialog, whose entries download a document as CsbListAdapter's
 * showDocsDialog does (a form POST with tempSBill and fromApp, a base64 data URL in the reply,
 * saved under MelsaTo/<tempSBill>/ and opened).
 */
public class PbeLogsAdapter extends RecyclerView.Adapter<PbeLogsAdapter.ViewHolder> {
    private Activity activity;
    private Context context;
    private PbeList fragment;
    private List<PbeLogsList2> pbe_list;
    private int currentPage;
    private Network network;
    private SharedPrefrences sharedPreferences;
    private CustomProgressDialog customProgressDialog;
    /**
     * The row whose parcel count was tapped last. The "getdataforboxbypbe" reply belongs to it.
     */
    private PbeLogsList2 pbeParcelData;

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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbe_logs_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PbeLogsList2 pbe = pbe_list.get(position);

        String userType = sharedPreferences.getUserType();
        if (userType.equals("2") || userType.equals("12")) {
            holder.layout_info.setVisibility(View.VISIBLE);
        } else {
            holder.layout_info.setVisibility(View.GONE);
        }
        holder.txt_exporter_name.setText(pbe.getExporterDetails() == null ? "-" : text(pbe.getExporterDetails().getName()));
        holder.txt_cha_name.setText(text(pbe.getChaName()));

        holder.txt_docket_no.setText(pbe.getTempSBill());

        // createdAt is cut at the first 'T', keeping only the date part.
        String createdAt = pbe.getCreatedAt() == null ? "" : pbe.getCreatedAt();
        int index = createdAt.indexOf('T');
        holder.txt_pbe_date.setText(AppConstants.formatrevdate(index != -1 ? createdAt.substring(0, index) : ""));

        holder.txt_pbe_status.setText(text(pbe.getStatus()));
        holder.txt_pbe_parcels_count.setText("" + (pbe.getBoxIds() == null ? 0 : pbe.getBoxIds().size()));

        try {
            Double d = Double.parseDouble(pbe.getValue());
            Double a = Double.parseDouble(new DecimalFormat("##.##").format(d));
            holder.txt_pbe_value.setText(context.getResources().getString(R.string.rupee_sign) + " " + NumberFormat.getNumberInstance(Locale.US).format(a));
        } catch (Exception e) {
            holder.txt_pbe_value.setText("-");
        }
        holder.txt_pbe_weight.setText(text(pbe.getTotalGrossWeight()));

        holder.txt_pbe_parcels_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbeParcelData = pbe;
                hitPbeParcelsApi(pbe);
            }
        });

        holder.txt_view_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDocsDialog(pbe);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pbe_list.size();
    }

    private static String text(String value) {
        return (value == null || value.equals("")) ? "-" : value;
    }

    private void hitPbeParcelsApi(PbeLogsList2 pbe) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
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

    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equalsIgnoreCase("getdataforboxbypbe")) {
                        if (response.has("data") && !response.isNull("data")) {
                            Type type = new TypeToken<List<PbeParcelDialogList2>>() {
                            }.getType();
                            List<PbeParcelDialogList2> parcels = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                            openParcelsDialog(parcels, pbeParcelData);
                        } else {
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
        final Dialog parcelsDialog = new Dialog(context);
        parcelsDialog.setContentView(R.layout.parcelscard_popup);
        parcelsDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parcelsDialog.show();

        ImageView damage_cross = parcelsDialog.findViewById(R.id.damage_cross);
        TextView docketNo = parcelsDialog.findViewById(R.id.docketNo);
        RecyclerView rv_parcels = parcelsDialog.findViewById(R.id.fragment_frag__erection_rv__erection);

        docketNo.setText(pbe.getTempSBill());
        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parcelsDialog.dismiss();
            }
        });

        rv_parcels.setLayoutManager(new LinearLayoutManager(context));
        rv_parcels.setHasFixedSize(true);
        rv_parcels.setAdapter(new ParcelsClickAdapter(context, activity, fragment, parcels, pbe, parcelsDialog, currentPage));
    }

    /**
     * The document menu of one PBE (manage_docs_popup2). The requests and file names are those of
     * CsbListAdapter's showDocsDialog.
     */
    private void showDocsDialog(final PbeLogsList2 pbe) {
        final Dialog mng_docs_dialog = new Dialog(context);
        mng_docs_dialog.setContentView(R.layout.manage_docs_popup2);
        mng_docs_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

        docketNo.setText(pbe.getTempSBill());
        final String tempSBill = pbe.getTempSBill();

        view_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mng_docs_dialog.dismiss();
            }
        });
        layout_pbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(pbe, URLConstants.downloadAsPdf, "base64", "PBE_", ".pdf", "type", "pbe", "boxId", tempSBill);
            }
        });
        layout_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCnForms(pbe);
            }
        });
        layout_rbi_edf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadEdf(pbe);
            }
        });
        layout_cp71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(pbe, URLConstants.downloadCpForm, "base64", "CP_", ".pdf");
            }
        });
        layout_shipping_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(pbe, URLConstants.downloadShippingLabels, "base64", "ShippingLabel_", ".pdf");
            }
        });
        layout_packing_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(pbe, URLConstants.downloadAsPdf, "base64", "PackingList_", ".pdf", "type", "postal", "boxId", tempSBill);
            }
        });
        layout_pbe_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(pbe, URLConstants.downloadPBESummary, "base64", "PBE_Summary_", ".pdf", "isDownload", "true");
            }
        });
        layout_indiapost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The excel file comes back under "data" and is opened by whatever app handles it.
                downloadDocument(pbe, URLConstants.downloadIndiaPostExcel, "data", "IndiaPost_", ".xls");
            }
        });
    }

    /**
     * Downloads one document on a worker thread (OkHttp's execute() blocks) and opens it. The
     * reply's value under key is a data URL; the part after "base64," is the file.
     */
    private void downloadDocument(final PbeLogsList2 pbe, final String url, final String key, final String prefix, final String ext, final String... fields) {
        if (!startDownload()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchAndOpen(pbe, url, key, prefix + pbe.getTempSBill() + ext, fields);
                } catch (Exception e) {
                    e.printStackTrace();
                    onUiThread(null, "Sorry! Failed to download the document");
                }
            }
        }).start();
    }

    /**
     * On the worker thread: posts the form, saves the reply's value under key as fileName and
     * opens it, or shows the reply's message.
     */
    private void fetchAndOpen(PbeLogsList2 pbe, String url, String key, String fileName, String... fields) throws Exception {
        final JSONObject object = postForm(url, pbe.getTempSBill(), fields);
        if (object.getBoolean("success")) {
            final File file = saveFile(object.getString(key), pbe.getTempSBill(), fileName);
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    openFile(file);
                }
            }, null);
        } else {
            onUiThread(null, object.optString("message"));
        }
    }

    /**
     * CN22 and CN23 come in one reply under "cn22" and "cn23". One of them opens directly; with
     * both, the dialog_cn chooser asks which.
     */
    private void downloadCnForms(final PbeLogsList2 pbe) {
        if (!startDownload()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject object = postForm(URLConstants.downloadCnForm, pbe.getTempSBill(), "boxId", pbe.getTempSBill());
                    if (object.getBoolean("success")) {
                        String cn22 = object.has("cn22") ? object.getString("cn22") : "";
                        String cn23 = object.has("cn23") ? object.getString("cn23") : "";
                        final File file22 = cn22.equals("") ? null : saveFile(cn22, pbe.getTempSBill(), "CN22_" + pbe.getTempSBill() + ".pdf");
                        final File file23 = cn23.equals("") ? null : saveFile(cn23, pbe.getTempSBill(), "CN23_" + pbe.getTempSBill() + ".pdf");
                        onUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (file22 != null && file23 != null) {
                                    chooseCnForm(file22, file23);
                                } else if (file22 != null) {
                                    openFile(file22);
                                } else if (file23 != null) {
                                    openFile(file23);
                                }
                            }
                        }, null);
                    } else {
                        onUiThread(null, object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onUiThread(null, "Sorry! Failed to download the document");
                }
            }
        }).start();
    }

    private void chooseCnForm(final File file22, final File file23) {
        final Dialog cnDialog = new Dialog(context);
        cnDialog.setContentView(R.layout.dialog_cn);
        cnDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cnDialog.show();
        ImageView damage_cross = cnDialog.findViewById(R.id.damage_cross);
        Button btn_cn22 = cnDialog.findViewById(R.id.btn_cn22);
        Button btn_cn23 = cnDialog.findViewById(R.id.btn_cn23);
        btn_cn22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cnDialog.dismiss();
                openFile(file22);
            }
        });
        btn_cn23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cnDialog.dismiss();
                openFile(file23);
            }
        });
        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cnDialog.dismiss();
            }
        });
    }

    /**
     * The EDF can be downloaded only once the RBI EDF details exist: getRbiEdfData must return a
     * record with isEdfDetails true. Then downloadAsPdf with type "edf" gives the file.
     */
    private void downloadEdf(final PbeLogsList2 pbe) {
        if (!startDownload()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEdf = false;
                    JSONObject edfData = postForm(URLConstants.getRbiEdfData, pbe.getTempSBill());
                    JSONArray array = edfData.optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        if (array.getJSONObject(i).optBoolean("isEdfDetails")) {
                            isEdf = true;
                            break;
                        }
                    }
                    if (!isEdf) {
                        onUiThread(null, "Please update EDF details first from desktop App and then try again!");
                        return;
                    }
                    fetchAndOpen(pbe, URLConstants.downloadAsPdf, "base64", "EDF_" + pbe.getTempSBill() + ".pdf", "type", "edf", "boxId", pbe.getTempSBill());
                } catch (Exception e) {
                    e.printStackTrace();
                    onUiThread(null, "Sorry! Failed to download the document");
                }
            }
        }).start();
    }

    /**
     * Shows the progress dialog when online; offline it shows the usual alert and returns false.
     */
    private boolean startDownload() {
        if (!InternetConnection.isConnected(context)) {
            AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            return false;
        }
        customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
        customProgressDialog.setCancelable(true);
        customProgressDialog.show();
        return true;
    }

    /**
     * Back on the UI thread: dismisses the progress dialog, then runs action or toasts message.
     */
    private void onUiThread(final Runnable action, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                if (action != null) {
                    action.run();
                } else if (message != null && !message.equals("")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A form POST with tempSBill, fromApp "true" and the given name/value pairs, authorised with
     * the login token. Runs on a worker thread.
     */
    private JSONObject postForm(String url, String tempSBill, String... fields) throws Exception {
        FormEncodingBuilder form = new FormEncodingBuilder().add("tempSBill", tempSBill);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        form.add("fromApp", "true");
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", sharedPreferences.getLoginId())
                .post(form.build())
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        return new JSONObject(response.body().string());
    }

    /**
     * Writes the file carried by a data URL to MelsaTo/<tempSBill>/<name> in public storage.
     */
    private File saveFile(String dataUrl, String tempSBill, String name) throws Exception {
        String[] split_base = dataUrl.split("base64,");
        byte[] bytes = Base64.decode(split_base[split_base.length - 1], 0);
        File rootDir = Environment.getExternalStoragePublicDirectory("MelsaTo/" + tempSBill);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File file = new File(rootDir, name);
        FileOutputStream os = new FileOutputStream(file, false);
        os.write(bytes);
        os.flush();
        os.close();
        return file;
    }

    /**
     * PDFs open in ViewPdf; other files (the IndiaPost excel) in whatever app handles them.
     */
    private void openFile(File file) {
        if (file.getName().endsWith(".pdf")) {
            Intent i = new Intent(context, ViewPdf.class);
            i.putExtra("file_obj", file);
            i.putExtra("file_path", file.getAbsolutePath());
            context.startActivity(i);
        } else {
            // As in CsbListAdapter, a file:// Uri is handed out, which needs StrictMode's check
            // switched off from API 24.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "No app found to open " + file.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_docket_no, txt_pbe_date, txt_pbe_status, txt_pbe_parcels_count, txt_pbe_value, txt_pbe_weight;
        private final TextView txt_exporter_name, txt_cha_name, txt_view_docs;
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
