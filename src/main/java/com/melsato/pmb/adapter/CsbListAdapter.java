/*
 * Shows CSB handover records as cards in a RecyclerView, with each card's handover ID, creation
 * date, formatted total value, CSB number and date, shipment count, and a status button whose
 * label, colour and behaviour follow the record's status string. Tapping the shipment count, the
 * submit button of the edit dialog, or the pickup confirmation sends a request through the shared
 * Network instance, tagged with an action name. The single volleyResponse callback branches on
 * that name to open the parcel details screen or to restart MainActivity on its CSB tab. A loader
 * is shown before each request and dismissed in the callback: spotsDialog for shipments and
 * pickup, customProgressDialog for the CSB update. csbParcelData holds the record whose shipments
 * were last requested, so the callback can send it along with the parsed parcels.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.MainActivity;
import com.melsato.pmb.activities.ParcelCSBDocs;
import com.melsato.pmb.activities.ParcelInfoCSB;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.fragments.CsbList;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.CsbShipmentsReq;
import com.melsato.pmb.request.DHLPickupReq;
import com.melsato.pmb.request.UpdateCSBNo;
import com.melsato.pmb.response.CsbListResp;
import com.melsato.pmb.response.DHLParcelList;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.ShipmentID;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CsbListAdapter extends RecyclerView.Adapter<CsbListAdapter.ViewHolder> {
    private final SpotsDialog spotsDialog;
    private final Network network;
    /**
     * Replaced with the parsed "data" array on each successful getShipments response. The
     * Serializable cast at the intent extra works because Gson builds an ArrayList when asked for
     * a List type.
     */
    private List<DHLParcelList> csbParcelsList = new ArrayList<>();
    /**
     * Rebuilt with a single handover ID on each click of a pending card's status button, so the
     * confirm dialog only ever sends that one ID.
     */
    private List<String> handoverIdList = new ArrayList<>();
    /**
     * Read again from shared preferences on every bind, so a changed user type shows on the next
     * bind without rebuilding the adapter.
     */
    String userType;
    public Context context;
    public CsbList fragment;
    public List<CsbListResp> csb_list;
    Activity activity;
    /**
     * One callback serves every request from this adapter. onResponse only raises an alert when
     * "success" is not "true". onResponse2 also branches on the action name given when the request
     * was sent.
     */
    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) {

            if (spotsDialog.isShowing())
                spotsDialog.dismiss();
            try {

                // "success" is read with getString and compared ignoring case. A JSON boolean true
                // therefore matches as well as the string "true".
                if (!response.getString("success").equalsIgnoreCase("true")) {
                    showAlertMessage(response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse2(String action, JSONObject response) throws Exception {
            // The loader is dismissed first so it closes whichever action this response belongs
            // to, and even if parsing fails. The CSB update shows the progress dialog instead.
            if (spotsDialog.isShowing())
                spotsDialog.dismiss();
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            try {
                // Any value other than "true" goes to the alert with the server's message. A
                // successful response with an action not listed below only closes the loaders.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (action.equalsIgnoreCase("dhlPickup")) {
                        // The fragment's search flag is cleared before this screen is replaced.
                        fragment.clickedOnSearch = false;
                        Toast.makeText(context, "PickUp Successful", Toast.LENGTH_LONG).show();
                        // A fresh MainActivity with moveTo "csb" replaces the current one, so the
                        // list is rebuilt from the server. The cast that follows needs the
                        // adapter's context to be a MainActivity. Any other context throws
                        // ClassCastException, which the catch below only prints, after the new
                        // screen has already started.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("moveTo", "csb");
                        context.startActivity(intent);
                        ((MainActivity) context).finish();

                    } else if (action.equalsIgnoreCase("getShipments")) {
                        // "data" must be present and not JSON null. Otherwise the server's message
                        // is shown as an alert, even though "success" was true.
                        if (response.has("data") && !response.isNull("data")) {

                            Type type1 = new TypeToken<List<DHLParcelList>>() {
                            }.getType();
                            csbParcelsList = new Gson().fromJson((response.getJSONArray("data").toString()), type1);
                            Intent intent = new Intent(context, ParcelInfoCSB.class);
                            intent.putExtra("parcel_info", (Serializable) csbParcelsList);
                            // csbParcelData was set by the count click that sent this request. It
                            // is passed with the parcels so ParcelInfoCSB receives both the record
                            // and its shipments.
                            intent.putExtra("csbParcelData", csbParcelData);
                            context.startActivity(intent);

                        } else {
                            showAlertMessage(response.getString("message"));
                        }
                    } else if (action.equalsIgnoreCase("updateCSBNo")) {
                        Toast.makeText(context, "CSB details updated successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("moveTo", "csb");
                        context.startActivity(intent);
                        ((MainActivity) context).finish();
                    }


                } else {
                    showAlertMessage(response.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * These three fields are set by openDialog and read by preparerecyclerview, so openDialog has
     * to run first or rv_parcels is still null.
     */
    private ParcelsClickAdapter rv_parcels_adapter;
    private LinearLayoutManager rv_parcels_manager;
    private RecyclerView rv_parcels;
    private TextView docketNo;
    private ImageView damage_cross;
    private SharedPrefrences sharedPreferences;
    /**
     * Overwritten on every bind with the record being bound, so it holds the last bound row, not a
     * selected one.
     */
    private CsbListResp result;
    /**
     * Set from the tag of the tapped count view just before hitOpenDialogParcelsApi. It is read
     * back when the getShipments response arrives.
     */
    private CsbListResp csbParcelData;
    private ProgressDialog progressDialog;
    private int currentPage;
    private CustomProgressDialog customProgressDialog;
    /**
     * getNo and getDate are written during a bind and read later in that same bind to build the
     * CSB text.
     */
    private String getDate;
    private String getNo;


    /**
     * activity is kept but no longer read here: the download threads that used it for runOnUiThread
     * went with showDocsDialog to PbeLogsAdapter. context is used for dialogs, resources and
     * starting screens.
     */
    public CsbListAdapter(Activity activity, Context context, CsbList fragment, List<CsbListResp> csb_list, int currentPage) {
        this.context = context;
        this.activity = activity;
        this.csb_list = csb_list;
        this.fragment = fragment;
        // The loaders are created once per adapter and reused for every request. This is why the
        // callback checks isShowing before dismissing them.
        this.spotsDialog = new SpotsDialog(context);
        this.network = Network.getInstance(context);
        sharedPreferences = SharedPrefrences.getsharedprefInstance(context);
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        this.currentPage = currentPage;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself. Passing the parent
        // still applies the card's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardcsb_layout, parent, false); //Inflating the layout
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) { //holder is the view of our card layout and position is the id of a particular card
        result = csb_list.get(position);
        userType = sharedPreferences.getUserType();
        // Type "1" hides the info block and divider, and "2" or "12" shows them. Any other value
        // leaves whatever visibility the recycled holder or the layout already had.
        if (userType.equals("1")) {
            holder.layout_info.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
        } else if (userType.equals("2") || userType.equals("12")) {
            holder.layout_info.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" makes the count a String. Passing an int to setText would be read
        // as a resource ID.
        holder.txt_csb_parcels_count.setText("" + csb_list.get(position).getShipmentIDs().size());
        // The record is kept on the view, so the click listener reads it from the tag rather than
        // looking it up by position.
        holder.txt_csb_parcels_count.setTag(csb_list.get(position));

        holder.btn_csb_status.setTag(csb_list.get(position));

        holder.img_edit_csb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap and filled from the current record. The date
                // field is made non-focusable so it can only be changed through the date picker.
                Dialog dialog_edit_csb_no = new Dialog(context);
                dialog_edit_csb_no.setContentView(R.layout.layout_edit_csb_no);
                dialog_edit_csb_no.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog_edit_csb_no.show();
                TextView txt_csb_details = dialog_edit_csb_no.findViewById(R.id.txt_csb_details);
                EditText et_csb_no = dialog_edit_csb_no.findViewById(R.id.et_csb_no);
                EditText edt_csbDate = dialog_edit_csb_no.findViewById(R.id.edt_csbDate);
                Button btn_submit = dialog_edit_csb_no.findViewById(R.id.btn_submit);
                ImageView img_dialog_cancel = dialog_edit_csb_no.findViewById(R.id.img_dialog_cancel);

                edt_csbDate.setFocusable(false);
                edt_csbDate.setCursorVisible(false);

                // The stored date is captured when the dialog opens. Each later tap on the date
                // field starts the picker from this value, not from one picked earlier in the same
                // dialog.
                final String csbDate = csb_list.get(position).getCsbDate();

                edt_csbDate.setText(csbDate);
                et_csb_no.setText(csb_list.get(position).getCsbNumber());

                txt_csb_details.setText("Enter CSB Details - " + csb_list.get(position).getHandoverID());

                img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_edit_csb_no.dismiss();
                    }
                });

                edt_csbDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int y, m, d;
                        Calendar cal = Calendar.getInstance();
                        // A non-empty value must be three dash-separated numbers in day-month-year
                        // order. Month 3 becomes Calendar month 2 because DatePickerDialog counts
                        // months from zero. An empty value opens the picker on today.
                        if (!csbDate.equals("")) {

                            String[] newStr = (csbDate.split("-"));

                            y = Integer.parseInt(newStr[2]);
                            m = Integer.parseInt(newStr[1]) - 1;
                            d = Integer.parseInt(newStr[0]);
                        } else {
                            y = cal.get(Calendar.YEAR);
                            m = cal.get(Calendar.MONTH);
                            d = cal.get(Calendar.DAY_OF_MONTH);
                        }
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // The picker's month is zero-based, hence month + 1. Parsing and
                                // reformatting pads to two digits: day 5 with picker month 2
                                // becomes "5-3-" plus the year, then "05-03-" plus the year. If
                                // parsing fails, fdate stays "" and the field is cleared.
                                String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);

                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                String fdate = "";
                                try {
                                    Date fromdate = sdf.parse(date);
                                    fdate = sdf.format(fromdate);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                edt_csbDate.setText(fdate);

                            }
                        }
                                , y, m, d);
                        datePickerDialog.show();
                    }
                });


                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The values are read, trimmed, when submit is tapped. The dialog stays
                        // open, and the screen is replaced only after the server reports success.
                        updateCloseout(csb_list.get(position), et_csb_no.getText().toString().trim(), edt_csbDate.getText().toString().trim());

                    }
                });


            }
        });

        holder.txt_view_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, ParcelCSBDocs.class);
                // The whole record is handed to ParcelCSBDocs, which loads its documents from it.
                intent.putExtra("parcel_info", csb_list.get(position));
                context.startActivity(intent);

            }
        });


        // The count view's tag is used instead of position, so the record that was bound to this
        // view is the one requested.
        holder.txt_csb_parcels_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csbParcelData = (CsbListResp) view.getTag();
                hitOpenDialogParcelsApi(csbParcelData);

            }
        });
        // Status is matched ignoring case. Each branch resets the button's text, colour, clickable
        // and enabled state because holders are recycled. A status matching none of the three
        // leaves the previous card's look in place.
        if (csb_list.get(position).getStatus().equalsIgnoreCase("Pending")) {
            {
                holder.checkbox_csb.setVisibility(View.INVISIBLE);
                holder.btn_csb_status.setText("Request PickUp");
                // getTextSize gives pixels, so COMPLEX_UNIT_PX restores the layout's size exactly
                // after a recycled "Pickup Scheduled" card set it to 10sp.
                holder.btn_csb_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultStatusTextSize);
                holder.btn_csb_status.setTextColor(ColorStateList.valueOf(Color.BLACK));
                holder.btn_csb_status.setBackgroundColor(context.getResources().getColor(R.color.pikmycolor));
                holder.btn_csb_status.setClickable(true);
                holder.btn_csb_status.setEnabled(true);
                // This listener stays on the view after recycling. The other branches use
                // setEnabled(false) to stop it firing on cards that are no longer pending.
                holder.btn_csb_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handoverIdList = new ArrayList<>();
                        handoverIdList.add(csb_list.get(position).getHandoverID());
                        showAlertMessageUpdate("Do you want to confirm pickup of Handover ID  (" + csb_list.get(position).getHandoverID() + "). Once pickup confirmed it can't be cancelled", handoverIdList);
                    }
                });

            }
        } else if (csb_list.get(position).getStatus().equalsIgnoreCase("Pickup Scheduled")) {


            holder.checkbox_csb.setVisibility(View.INVISIBLE);
            // If building the dated label throws, the plain label is used instead. Both paths set
            // the same 10sp size so the longer text fits.
            try {
                holder.btn_csb_status.setText("Pickup Scheduled on " + csb_list.get(position).getActualPickupDate());
                holder.btn_csb_status.setTextSize(10);
            } catch (Exception e) {
                holder.btn_csb_status.setText("Pickup Scheduled");
                holder.btn_csb_status.setTextSize(10);
                e.printStackTrace();
            }

            holder.btn_csb_status.setTextColor(ColorStateList.valueOf(Color.WHITE));
            holder.btn_csb_status.setBackgroundColor(context.getResources().getColor(R.color.shaded_green));
            holder.btn_csb_status.setClickable(false);
            holder.btn_csb_status.setEnabled(false);

        } else if (csb_list.get(position).getStatus().equalsIgnoreCase("Shipped")) {

            holder.checkbox_csb.setVisibility(View.INVISIBLE);
            holder.btn_csb_status.setText("Shipped");
            holder.btn_csb_status.setTextColor(ColorStateList.valueOf(Color.WHITE));
            holder.btn_csb_status.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.btn_csb_status.setClickable(false);
            holder.btn_csb_status.setEnabled(false);


        }
        // Only the part of createdAt before the first 'T' is kept. For example,
        // "yyyy-MM-ddThh:mm:ss" keeps "yyyy-MM-dd". Without a 'T', an empty string goes to
        // formatrevdate.
        int index = csb_list.get(position).getCreatedAt().indexOf('T');

        String ratedate = "";
        if (index != -1) {
            ratedate = csb_list.get(position).getCreatedAt().substring(0, index);

        }
        holder.txt_csbDate.setText(AppConstants.formatrevdate(ratedate));

        try {

            // The total is rounded to at most two decimals and then grouped with US separators.
            // For example, "123456.789" becomes "123456.79" and then "123,456.79". "##.##" drops
            // trailing zeros, so "100.50" shows as "100.5". DecimalFormat uses US symbols so that
            // parseDouble can read its '.'. If either step throws, the catch leaves the recycled
            // view's previous price text in place.
            Double d = Double.parseDouble(csb_list.get(position).getTotalValue());
            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            Double a = Double.parseDouble(df.format(d));
            // NumberFormat's default of at most three fraction digits keeps both decimals that
            // DecimalFormat left. It only adds the thousands grouping.
            NumberFormat g1 = NumberFormat.getNumberInstance(Locale.US);
            String g2 = g1.format(a);

            holder.txt_csb_price_val.setText(context.getResources().getString(R.string.rupee_sign) + " " + g2);


        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txt_handoverid.setText(csb_list.get(position).getHandoverID());
        try {
            // The catch here covers only the getter. A null number is still caught further down by
            // the outer catch.
            getNo = csb_list.get(position).getCsbNumber();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty date or an empty number shows the placeholder " - / -". A null value throws
            // inside the outer try, and the recycled view keeps its previous text.
            if (csb_list.get(position).getCsbDate().equals("") || csb_list.get(position).getCsbNumber().equals("")) {
                holder.txt_csb_no.setText(" - / -");
            } else {
                try {
                    getDate = csb_list.get(position).getCsbDate();

                    holder.txt_csb_no.setText(getNo + " / " + getDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the nested UpdateCSBNo body and sends it with action "updateCSBNo". The
     * non-cancelable progress dialog blocks further taps until onResponse2 dismisses it.
     */
    private void updateCloseout(CsbListResp result, String csbno, String csbdate) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UpdateCSBNo.DateReq datereq;
                UpdateCSBNo.CSBDate csbdateobj;
                UpdateCSBNo.CSBData csbdataobj;
                // A "dd-MM-yyyy" value is split on '-' and passed to DateReq as third, second and
                // first parts: year, month, day. An empty date sends an empty DateReq and an empty
                // date string. Any other non-empty value without two dashes throws, and the catch
                // only prints it.
                if (!csbdate.equalsIgnoreCase("")) {
                    String split[] = csbdate.split("-");

                    datereq = new UpdateCSBNo.DateReq(split[2], split[1], split[0]);
                    csbdateobj = new UpdateCSBNo.CSBDate("", csbdate, "", datereq);
                } else {
                    datereq = new UpdateCSBNo.DateReq("", "", "");
                    csbdateobj = new UpdateCSBNo.CSBDate("", csbdate, "", datereq);
                }
                csbdataobj = new UpdateCSBNo.CSBData(csbno, csbdateobj);

                network.requestWithJsonObject2(URLConstants.updateCloseout, "updateCSBNo", new UpdateCSBNo(result.getHandoverID(), csbdataobj, "csb"), volleyResponse);
            } else {
                // When offline, no dialog is shown and no request is sent. The user only sees the
                // alert.
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the del_dialog layout at full width. No listeners are attached here, so it closes
     * through Dialog's default cancel on back press or an outside touch.
     */
    private void showDelPbeDialog(String title, PbeLogsList2 csbParcelData) {
        final Dialog del_pbe_dialog = new Dialog(context);
        del_pbe_dialog.setContentView(R.layout.del_dialog);
        del_pbe_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        del_pbe_dialog.show();
    }

    /**
     * Decodes each row with the platform default charset, giving one string per row in the same
     * order. A null row throws NullPointerException.
     */
    private static String[] convertToStrings(byte[][] data) {
        String[] output = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            output[i] = new String(data[i], Charset.defaultCharset());
        }
        return output;
    }

    /**
     * Joins all rows into one string, decoded with the default charset. If a row throws, the text
     * built up to that row is returned.
     */
    private static String convertToStrings2(byte[][] data) {
        String lastLabel = "";
        try {
            for (int i = 0; i < data.length; i++) {
                lastLabel = lastLabel.concat(new String(data[i], Charset.defaultCharset()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastLabel;
    }


    /**
     * Encodes each string with the default charset. An empty entry is replaced by the bytes of the
     * fixed string "40". A null entry throws, and every row from that one on stays null in the
     * returned array.
     */
    private static byte[][] convertToBytes(String[] data) {
        byte[][] b = new byte[data.length][];
        try {
            for (int i = 0; i < data.length; i++) {
                String s = data[i];
                if (!s.equals("")) {
                    b[i] = s.getBytes(Charset.defaultCharset());
                } else {
                    b[i] = "40".getBytes(Charset.defaultCharset());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private void writeToFile(String data, Context context) {
        try {
            // MODE_PRIVATE replaces any earlier content of config.txt in the app's private files.
            // The writer uses the platform default charset.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Reads config.txt line by line. readLine drops line breaks, so a file holding "a", a newline,
     * then "b" returns "ab". A missing file returns "".
     */
    private String readFromFile(Context context) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput("config.txt");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends only the shipment IDs of the given record, in list order, each wrapped in a new
     * ShipmentID. An empty list still sends a request with no IDs.
     */
    private void hitOpenDialogParcelsApi(CsbListResp list) {
        try {
            if (InternetConnection.isConnected(context)) {
                // The loader is shown before the request so the user can't tap again while it
                // runs. onResponse2 dismisses it for every outcome.
                spotsDialog.show();
                spotsDialog.setMessage("Loading..");
                spotsDialog.setCancelable(false);
                List<ShipmentID> shipmentIDList = new ArrayList<>();

                for (int i = 0; i < list.getShipmentIDs().size(); i++) {
                    ShipmentID model = new ShipmentID();

                    model.setShipmentID(list.getShipmentIDs().get(i).getShipmentID());

                    shipmentIDList.add(model);
                }

                network.requestWithJsonObject2(URLConstants.getShipments, "getShipments", new CsbShipmentsReq(shipmentIDList), volleyResponse);

            } else {
                showAlertMessage("Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the parcels popup full-width and keeps its views in fields for preparerecyclerview.
     * The cross icon is the only close action set here.
     */
    private void openDialog(List<DHLParcelList> levelData) {
        final Dialog DmgShrtgeDialog = new Dialog(context);
        DmgShrtgeDialog.setContentView(R.layout.parcelscard_popup);
        DmgShrtgeDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DmgShrtgeDialog.show();
        damage_cross = DmgShrtgeDialog.findViewById(R.id.damage_cross);
        rv_parcels = DmgShrtgeDialog.findViewById(R.id.fragment_frag__erection_rv__erection);
        docketNo = DmgShrtgeDialog.findViewById(R.id.docketNo);

        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DmgShrtgeDialog.dismiss();
            }
        });
    }

    /**
     * Needs rv_parcels from openDialog. The adapter set is whatever rv_parcels_adapter holds at
     * the time of the call.
     */
    private void preparerecyclerview(final List<DHLParcelList> containerData, final Dialog dialog) {
        rv_parcels_manager = new LinearLayoutManager(context);
        rv_parcels.setLayoutManager(rv_parcels_manager);
        rv_parcels.setHasFixedSize(true);
        rv_parcels.setAdapter(rv_parcels_adapter);


    }


    @Override
    public int getItemCount() { //How many items we will have shown
        return csb_list.size();
    }

    public CsbListResp getItem(int position) {
        return csb_list.get(position);
    }

    /**
     * The adapter keeps the caller's list without copying it, so this also grows the fragment's
     * list. Only the new last position is notified, so earlier cards are not rebound.
     */
    public void add(CsbListResp response) {
        this.csb_list.add(response);
        notifyItemInserted(this.csb_list.size() - 1);
    }

    /**
     * Sends one insert notification per item. An empty list changes nothing.
     */
    public void addAll(List<CsbListResp> response) {
        for (CsbListResp csbListResp : response) {
            add(csbListResp);
        }
    }

    /**
     * The dialog is built only on API 21 and up because Context.getDrawable(int) needs Lollipop.
     * Below that nothing is shown.
     */
    private void showAlertMessage(String message) {
        try {
            AlertDialog alertDialog = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                alertDialog = new AlertDialog.Builder(context)
                        .setTitle("Alert").setCancelable(false).setMessage(message).setIcon(context.getDrawable(R.drawable.alertnew)).setPositiveButton(android.R.string.ok, null).show();


            }

            // The message TextView exists only after show(), so the text size and colour are
            // changed after the dialog is displayed.
            if (null != alertDialog) {
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm button sends a copy of the given IDs with action "dhlPickup" and shows the
     * loader. When offline, tapping it sends nothing and shows no message. The negative button
     * just closes the dialog.
     */
    private void showAlertMessageUpdate(String message, List<String> handoverIdList) {
        try {
            AlertDialog alertDialog = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                alertDialog = new AlertDialog.Builder(context)
                        .setTitle("Confirm Pickup !!").setCancelable(false).setMessage(message).setIcon(context.getDrawable(R.drawable.alertnew)).setPositiveButton("CONFIRM PICKUP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    if (InternetConnection.isConnected(context)) {
                                        spotsDialog.show();
                                        spotsDialog.setMessage("Loading");
                                        spotsDialog.setCancelable(false);
                                        List<String> list = new ArrayList<>();
                                        list.addAll(handoverIdList);
                                        network.requestWithJsonObject2(URLConstants.dhlPickup, "dhlPickup", new DHLPickupReq(list), volleyResponse);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(android.R.string.no, null).show();


            }

            if (null != alertDialog) {
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(17);
                textView.setTextColor(Color.DKGRAY);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every card view once when the card is inflated, so binds don't search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txt_handoverid, txt_exporter_name, originCode, txt_cha_name, txt_csb_no, txt_csb_parcels_count;
        private final Button btn_csb_status, txt_view_docs;

        private final TextView txt_csbDate;
        private final TextView txt_csb_price_val;
        private LinearLayout layout_info;
        private View view1;
        private CheckBox checkbox_csb;
        private ImageView img_edit_csb;
        private final float defaultStatusTextSize;

        public ViewHolder(View itemView) { //itemView is our entire cardlayout
            super(itemView);

            this.txt_handoverid = itemView.findViewById(R.id.txt_handoverid);
            this.txt_exporter_name = itemView.findViewById(R.id.txt_exporter_name);
            this.originCode = itemView.findViewById(R.id.originCode);
            this.txt_cha_name = itemView.findViewById(R.id.txt_cha_name);
            this.txt_csb_no = itemView.findViewById(R.id.txt_csb_no);
            this.txt_csb_parcels_count = itemView.findViewById(R.id.txt_csb_parcels_count);
            this.btn_csb_status = itemView.findViewById(R.id.btn_csb_status);
            // Read right after lookup, before any bind changes it. This is the layout's own size,
            // in pixels, which the Pending branch restores.
            this.defaultStatusTextSize = btn_csb_status.getTextSize();
            this.txt_view_docs = itemView.findViewById(R.id.txt_view_docs);
            this.txt_csbDate = itemView.findViewById(R.id.txt_csbDate);
            this.txt_csb_price_val = itemView.findViewById(R.id.txt_csb_price_val);
            this.layout_info = itemView.findViewById(R.id.layout_info);
            this.view1 = itemView.findViewById(R.id.view1);
            this.checkbox_csb = itemView.findViewById(R.id.checkbox_csb);
            this.img_edit_csb = itemView.findViewById(R.id.img_edit_csb);


        }
    }
}
