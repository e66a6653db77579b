/*
 * Binds one card per parcel from a list of PbeParcelDialogList2 records. Each card shows the
 * destination country, tracking number, a formatted value, the joined invoice numbers, the last
 * six characters of the box id and a nested list of goods descriptions. Each card's buttons carry
 * their parcel in the view tag. Their click handlers copy it into the field pbeParcel or
 * parcelTrack, then open either a tracking-number edit dialog or a shipment tracking request. Both
 * flows check connectivity, show customProgressDialog, send a JSON request through Network and
 * resume in the VolleyResponse field vr or vrTrackData, which dismisses that progress dialog and
 * then finishes the host activity, opens TrackingInfo or shows an alert. The static
 * unescape_perl_string expands backslash escapes, uniplus writes code points as U+ text, and die
 * turns escape errors into IllegalArgumentException.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.ParcelInfo;
import com.melsato.pmb.activities.TrackingInfo;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ParcelTrackNoUpdate;
import com.melsato.pmb.request.RequestTrackId;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.PbeParcelDialogList2;
import com.melsato.pmb.validations.Validation;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * RecyclerView adapter for parcel cards. The context must be a ParcelInfo instance whenever a
 * tracking-number update succeeds, because vr casts it to finish the screen. The activity is used
 * only by the barcode scanner builder.
 */
public class ParcelsClickAdapter2 extends RecyclerView.Adapter<ParcelsClickAdapter2.CardHolder> {
    private Context context;
    /**
     * Shared by both dialogs; each time a dialog opens, this field is pointed at that dialog's own
     * close icon.
     */
    private ImageView damage_cross;
    private TextView trackUpdate;
    private LinearLayout submitBolt;
    /**
     * Assigned when the edit dialog opens. The scanner result and the submit handler both write or
     * read it, so they rely on openTrackIdUpdateDialog having run first.
     */
    private EditText tracknoUpdate;
    /**
     * Dialog instances, not the card buttons of the same name in CardHolder; vr reads
     * btn_edit_track_id to close the edit dialog after a successful update.
     */
    private Dialog btn_edit_track_id,trackNow;
    Activity activity;
    private final SpotsDialog spotsDialog;
    private final Network network;
    /**
     * Holds the raw value of the most recent barcode scan.
     */
    private String barCodeVal;
    private CustomProgressDialog customProgressDialog;
    private ParcelsMultipleInvoiceAdapter2 parcelsMultipleInvoiceAdapter2;
    /**
     * One entry per card; getItemCount and every bind read it directly, so external changes need a
     * notify call on this adapter.
     */
    public List<PbeParcelDialogList2> pbeParcelDialogLists;
    private LinearLayoutManager lin_manager;
    /**
     * Set on button taps; vrTrackData reads parcelTrack only when the network reply arrives, so a
     * second tap before that reply changes which parcel is sent to TrackingInfo.
     */
    private PbeParcelDialogList2 pbeParcel,parcelTrack;
    /**
     * One record shared by all cards: its status can hide every edit button, its getTempSBill
     * value heads both dialogs, and it is passed on to TrackingInfo.
     */
    public PbeLogsList2 pbeLogsList;

    /**
     * Keeps the given list reference rather than a copy, and creates the dialogs and network
     * helper once for all cards.
     */
    public ParcelsClickAdapter2(Context context, Activity activity, List<PbeParcelDialogList2> pbeParcelDialogList, PbeLogsList2 pbeLogsList) {
        this.context = context;
        this.activity = activity;
        this.pbeParcelDialogLists = pbeParcelDialogList;
        this.pbeLogsList = pbeLogsList;
        this.spotsDialog = new SpotsDialog(context);
        this.customProgressDialog = new CustomProgressDialog(context);
        this.network = Network.getInstance(context);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parcels_recycler_adapter_card2, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {

        // A non-empty tracking number shows both the track and edit buttons; getTrackingNo() is
        // expected to be non-null here.
        if ((!pbeParcelDialogLists.get(position).getTrackingNo().isEmpty()) && (!pbeParcelDialogLists.get(position).getTrackingNo().equalsIgnoreCase(""))) {
            holder.btn_track_now.setVisibility(View.VISIBLE);
            holder.btn_edit_track_id.setVisibility(View.VISIBLE);
        } else {
            // Only the track button is hidden here; the edit button keeps whatever visibility the
            // layout or an earlier bind gave this recycled holder.
            holder.btn_track_now.setVisibility(View.GONE);
        }

        holder.destination.setText((pbeParcelDialogLists.get(position).getConsigneeDetails().getCountry()));
        holder.tracking_id.setText(pbeParcelDialogLists.get(position).getTrackingNo());

        try {
            // Example: value "1234.567" parses to 1234.567, the "##.##" pattern formats it as
            // "1234.57", which parses back to 1234.57, and the US number format then shows
            // "1,234.57".
            Double d = Double.parseDouble(pbeParcelDialogLists.get(position).getValue());
            DecimalFormat decimalFormat1 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            // The format-then-parse round trip limits the number to at most two decimals before
            // grouping separators are added.
            Double parsedFuelEconomy = Double.parseDouble(decimalFormat1.format(d));
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            String formattedString = nf.format(parsedFuelEconomy);
            // The currency sign comes from a string resource and is joined to the number with one
            // space.
            String rupee = context.getResources().getString(R.string.rupee_sign);
            holder.value.setText(rupee + " " + formattedString);
        } catch (
                Exception e) {
            // A null or non-numeric value lands here and leaves the value field blank.
            e.printStackTrace();
            holder.value.setText("");
        }


        // One invoice is shown as is, several are comma-joined; an empty list leaves the invoice
        // text untouched.
        if (pbeParcelDialogLists.get(position).getInvoices().size() == 1) {
            holder.invoice_no.setText("" + pbeParcelDialogLists.get(position).getInvoices().get(0));
        } else if (pbeParcelDialogLists.get(position).getInvoices().size() > 1) {
            String strInvoice = "";
            try {
                // Example: invoices ["A1", "B2"] become "A1, B2".
                strInvoice = TextUtils.join(", ", pbeParcelDialogLists.get(position).getInvoices());
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback turns the list's toString, such as "[A1, B2]", into "A1, B2" by
                // dropping the first and last characters.
                strInvoice = pbeParcelDialogLists.get(position).getInvoices().toString();
                strInvoice = strInvoice.substring(1, strInvoice.length() - 1);
                strInvoice = strInvoice.replace(", ", ", ");
            }
            holder.invoice_no.setText(""+strInvoice);
        }

        // Case-insensitive status check that overrides the VISIBLE set above; since pbeLogsList is
        // shared, it hides the edit button on every card.
        if (pbeLogsList.getStatus().equalsIgnoreCase("LEO Granted")) {
            holder.btn_edit_track_id.setVisibility(View.GONE);
        }


        // The tag carries this row's parcel so the listener reads the right record at click time
        // without holding the adapter position.
        holder.btn_edit_track_id.setTag(pbeParcelDialogLists.get(position));
        holder.btn_edit_track_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field and also passed directly; the dialog works from the
                // argument.
                pbeParcel = (PbeParcelDialogList2) v.getTag();
                openTrackIdUpdateDialog(pbeParcel);
            }
        });

        holder.btn_track_now.setTag(pbeParcelDialogLists.get(position));
        holder.btn_track_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because vrTrackData attaches this parcel to the TrackingInfo
                // intent once the reply arrives.
                parcelTrack = (PbeParcelDialogList2) v.getTag();
                openDialogTrack(parcelTrack);
            }
        });

        String strparcel = pbeParcelDialogLists.get(position).getBoxId();
        try {

            // Shows only the last six characters, e.g. "PBOX123456789" becomes "456789"; a shorter
            // id makes substring throw and the full id is shown instead.
            String subStr = strparcel.substring(strparcel.length() - 6);
            holder.parcel_id.setText(subStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.parcel_id.setText(strparcel);
        }


        List<String> invoice = pbeParcelDialogLists.get(position).getInvoices();
        List<String> ever = new ArrayList<String>();
        for (int i = 0; i < invoice.size(); i++) {
            String string2 = (invoice.get(i));
            ever.add(string2);
        }

        // A new layout manager and nested adapter are built on every bind, so these fields only
        // ever hold the ones for the most recently bound row.
        lin_manager = new LinearLayoutManager(context);
        holder.recyclerview_goods.setLayoutManager(lin_manager);
        holder.recyclerview_goods.setHasFixedSize(true);
        // The nested list is fed the parcel's description list, one goods entry per item.
        parcelsMultipleInvoiceAdapter2 = new ParcelsMultipleInvoiceAdapter2(context, pbeParcelDialogLists.get(position).getDescription());
        holder.recyclerview_goods.setAdapter(parcelsMultipleInvoiceAdapter2);
        parcelsMultipleInvoiceAdapter2.notifyDataSetChanged();


    }

    /**
     * Requests tracking events for the parcel's tracking number; the reply is handled by
     * vrTrackData, which closes the progress dialog it opens here.
     */
    private void openDialogTrack(PbeParcelDialogList2 pbeParcel) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Cancelable here, unlike the non-cancelable dialog used while a tracking-number
                // update is in flight.
                customProgressDialog.setCancelable(true);
                customProgressDialog.show();
                network.requestWithJsonObject(URLConstants.trackshipment,new RequestTrackId(pbeParcel.getTrackingNo()), vrTrackData);
            }
            else {
                // Offline taps only show an alert and send nothing.
                showAlertMessage("Please check your Internet connection and try again..");
            }

        }catch (Exception e){
            // Failures while starting the request are printed and otherwise ignored, so the tap
            // has no visible effect.
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog whose WebView renders a tracking table: rows is inserted into the table body
     * and must already be table-row HTML.
     */
    private void trackDialog(PbeParcelDialogList2 pbeParcel,String rows) {
        trackNow = new Dialog(context);
        trackNow.setContentView(R.layout.tracking_start);
        // Widens the dialog window to the full screen width while its height follows the content.
        trackNow.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trackNow.show();
        damage_cross = trackNow.findViewById(R.id.damage_cross);
        damage_cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                trackNow.dismiss();
            }
        });
        TextView docketNoUpdate = (TextView) trackNow.findViewById(R.id.docketNoUpdate);

        // The dialog header shows the shared shipping-bill value, not the parcel id.
        docketNoUpdate.setText(pbeLogsList.getTempSBill());
        WebView mywebview = (WebView) trackNow.findViewById(R.id.trackhere);
        // Page head with inline table styles and the header row: seven heading cells, the last
        // spanning two columns.
        String row = "<html><style> table thead th {background:#FF7C24 ;background-color:#FF7C24; } table td, table th { padding-top: 1.1rem; padding-bottom: 1rem; }  thead td,  thead th { border-bottom-width: 2px; }  thead th { vertical-align: bottom; border-bottom: 2px solid #dee2e6; }  td,  th { border: 1px solid grey; }  td,  th { padding: .75rem; vertical-align: top; border-top: 1px solid #dee2e6; } .text-center { text-align: center!important; } table th { font-size: .9rem; font-weight: 400; } th { text-align: inherit; } user agent stylesheet th { font-weight: bold; text-align: -internal-center; } user agent stylesheet td, th { display: table-cell; vertical-align: inherit; } table { border-collapse: collapse; } *, ::after, ::before { box-sizing: border-box; } user agent stylesheet tr { display: table-row; vertical-align: inherit; border-color: inherit; } table { border-collapse: collapse; } user agent stylesheet table { display: table; border-collapse: separate; border-spacing: 2px; border-color: grey; } tbody { display: table-row-group; vertical-align: middle; border-color: inherit; } td,  th { border: 1px solid grey; } \n" +
                ".thead{background:#FF7C24!important ;background-color:#FF7C24!important; }\n" + "</style>" +
                "\t</head>\n" +
                "\t\t<body>\n" +
                "\t\t\t<div class=\"center-align\">\n" +
                "\t\t\t\t<table class=\"worldpopulation\">\n" +
                "<thead class=\"thead\"><tr><th class=\\\"text-center\\\">Date & Time</th><th class=\\\"text-center\\\">Country</th><th class=\\\"text-center\\\">Location</th><th class=\\\"text-center\\\">Event</th><th class=\\\"text-center\\\">Mail Category</th><th class=\\\"text-center\\\">Next Office</th><th class=\\\"text-center\\\" colspan=\\\"2\\\">Extra Information</th></thead>" +
                "\t\t\t\t\t<tbody>\n";
        String row_end = "\t\t\t\t\t\t\n" +
                "\t\t\t\t\t</tbody>\n" +
                "\t\t\t\t</table>\n" +
                "\t\t\t</div>\n" +
                "\t\t</body>\n" +
                "</html>";
        // The caller's rows sit between the opening tbody and its closing tags.
        String finalStr = row + rows + row_end;
        // Expands backslash escapes across the whole page, including any in rows; a malformed
        // escape makes die throw IllegalArgumentException, which trackDialog does not catch.
        finalStr = unescape_perl_string(finalStr);
        // With a null base URL the page has no origin for relative links; the content is declared
        // as UTF-8 HTML.
        mywebview.loadDataWithBaseURL(null, finalStr, "text/html", "utf-8", null);
        mywebview.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * Opens the back camera scanner with autofocus and a beep; it is reached only from the edit
     * dialog's scan button, after tracknoUpdate has been assigned.
     */
    private void startScan(){
        MaterialBarcodeScanner materialBarcodeScanner;
        try {
            MaterialBarcodeScannerBuilder builder = new MaterialBarcodeScannerBuilder();

            materialBarcodeScanner = builder
                    .withActivity(activity)
                    .withEnableAutoFocus(true)
                    .withBleepEnabled(true)
                    .withBackfacingCamera()
                    .withText("Scanning...")
                    .withCenterTracker(R.drawable.barcodescan,R.drawable.barcodescan)
                    .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            // The scan only fills the tracking field; the user still has to press
                            // submit to send it.
                            barCodeVal = barcode.rawValue;
                            tracknoUpdate.setText(barCodeVal);
                        }
                    }).build();

            materialBarcodeScanner.startScan();
         } catch (Exception e) {
            // Scanner setup or start failures are printed and the dialog stays as it was.
            e.printStackTrace();

        }
    }


    /**
     * Builds a fresh edit dialog on every tap and reassigns the shared dialog, close-icon and
     * input fields to its views.
     */
    private void openTrackIdUpdateDialog(PbeParcelDialogList2 pbeParcel) {

        btn_edit_track_id = new Dialog(context);
        btn_edit_track_id.setContentView(R.layout.trackno_update);
        btn_edit_track_id.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btn_edit_track_id.show();
        damage_cross = btn_edit_track_id.findViewById(R.id.damage_cross);
        TextView docketNoUpdate = (TextView) btn_edit_track_id.findViewById(R.id.docketNoUpdate);
        docketNoUpdate.setText(pbeLogsList.getTempSBill());

        TextView parcelidUpdate = (TextView) btn_edit_track_id.findViewById(R.id.parcelidUpdate);
        String strparcel = pbeParcel.getBoxId();
        try {

            // Same six-character tail as the card; here a short id leaves the layout's default
            // text instead of falling back to the full id.
            String subStr = strparcel.substring(strparcel.length() - 6);
            parcelidUpdate.setText(subStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Held in a field so startScan's result listener and the submit handler can both reach
        // this dialog's input.
        tracknoUpdate = (EditText) btn_edit_track_id.findViewById(R.id.tracknoUpdate);
        LinearLayout scannow = btn_edit_track_id.findViewById(R.id.scannow);
        scannow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });

        submitBolt = (LinearLayout) btn_edit_track_id.findViewById(R.id.submitBolt);
        submitBolt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The request goes ahead only when Validation.isBlankField returns true; the
                    // message is handed to it for its own use on the field.
                    boolean valid = Validation.isBlankField(tracknoUpdate,"Please enter the Tracking No.");
                    if (valid) {
                        if (InternetConnection.isConnected(context)) {
                            customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                            // Not cancelable, so the progress dialog stays until vr dismisses it
                            // after the reply.
                            customProgressDialog.setCancelable(false);
                            customProgressDialog.show();
                            // Sends the full box id, not the six-character form shown, together
                            // with the typed or scanned tracking number.
                            network.requestWithJsonObject(URLConstants.updateTrackingNo, new ParcelTrackNoUpdate(pbeParcel.getBoxId(), tracknoUpdate.getText().toString()), vr);
                        } else {
                            showAlertMessage("Please check your Internet Connection and try again..");
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Closing only dismisses the dialog; nothing entered is sent or kept.
        damage_cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_edit_track_id.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it stays in step with onBindViewHolder's indexing.
        return pbeParcelDialogLists.size();
    }

    /**
     * Looks up each card's views once per inflated row so binds reuse them.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerview_goods;
        private final TextView parcel_id;
        private final TextView destination;
        private final TextView btn_track_now;
        private final TextView btn_edit_track_id;
        private final TextView invoice_no;
        private final TextView value;
        private final TextView tracking_id;

        public CardHolder(View view) {
            super(view);

            recyclerview_goods = view.findViewById(R.id.recyclerview_goods);
            parcel_id = (TextView) view.findViewById(R.id.parcel_id);
            destination = (TextView) view.findViewById(R.id.destination);
            btn_track_now = (TextView) view.findViewById(R.id.btn_track_now);
            btn_edit_track_id = (TextView) view.findViewById(R.id.btn_edit_track_id);
            invoice_no = (TextView) view.findViewById(R.id.invoice_no);
            value = (TextView) view.findViewById(R.id.value);
            tracking_id = view.findViewById(R.id.tracking_id);

        }
    }

    /**
     * Handles the tracking-number update reply; it may be shown with customProgressDialog still
     * open, so that is closed first.
     */
    VolleyResponse vr = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            // "success" is compared as text, so a JSON boolean true, which getString reports as
            // "true", also counts as success.
            if (response.getString("success").equalsIgnoreCase("true")) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                // On success the edit dialog closes and the host screen is finished by casting
                // context to ParcelInfo, which requires that context type.
                if (btn_edit_track_id.isShowing()) {
                    btn_edit_track_id.dismiss();
                }
                ((ParcelInfo) context).finish();
            } else {
                // On failure the server's message is shown and the edit dialog stays open for
                // another try.
                showAlertMessage(response.getString("message"));
            }

        }

        @Override
        public void onResponse2(String response, JSONObject body) throws Exception {

        }
    };

    /**
     * Handles the tracking lookup reply; it opens TrackingInfo only when there is a non-empty
     * "data" value.
     */
    VolleyResponse vrTrackData = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            // The data value is passed on as its raw string form.
            if (response.has("data") && !response.getString("data").isEmpty()) {
                String data = response.getString("data");
                Intent intent = new Intent(context, TrackingInfo.class);
                // Sends the parcel recorded by the last track tap plus the shared log record, so
                // TrackingInfo has context for the data.
                intent.putExtra("track_data",parcelTrack);
                intent.putExtra("pbeLogsList",pbeLogsList);
                intent.putExtra("data",data);
                context.startActivity(intent);
            }
            else {
                showAlertMessage("No tracking Data Available..");
            }
        }
        @Override
        public void onResponse2(String response, JSONObject body) throws Exception {

        }
    };


    /**
     * Shows a non-cancelable alert with a single OK button and enlarges its message text; errors
     * while building it are printed only.
     */
    private void showAlertMessage(String alert) {
        try {

            // Build the alert dialog
            AlertDialog alert_status = null;
            // The alert is built only on Lollipop and later, where getDrawable(int) on a Context
            // is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("Alert")
                        .setCancelable(false)
                        .setMessage(alert)
                        .setIcon(context.getDrawable(R.drawable.alertnew))
                        .setPositiveButton(android.R.string.ok, null);
                alert_status =  builder.show();

            }

            // The message view exists only once the dialog has been shown, so the restyling
            // follows builder.show().
            TextView tv = (TextView)alert_status.findViewById(android.R.id.message);
            tv.setTextSize(20);
            tv.setTextColor(Color.BLACK);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Expands Perl-style backslash escapes in one pass. saw_backslash records that the previous
     * character was an unconsumed backslash, and the switch then decodes the escape letter.
     * Invalid escapes stop the method through die.
     */
    public static final String unescape_perl_string(String oldstr) {

        boolean  saw_backslash = false;

        StringBuffer  newstr = new StringBuffer(oldstr.length());

        for (int i = 0; i < oldstr.length(); i++) {
            int cp;

            // Reads a whole code point; for a surrogate pair, the index also steps past the low
            // half so it is not read again.
            cp = oldstr.codePointAt(i);
            if (oldstr.codePointAt(i) > Character.MAX_VALUE) {
                i++; // skip the low surrogate
            }

            // Outside an escape, characters are copied as is and a backslash only arms the escape
            // state.
            if (!saw_backslash) {
                if (cp == '\\') {
                    saw_backslash = true;
                } else {
                    newstr.append(Character.toChars(cp));
                }
                continue;
            }

            // A doubled backslash yields one literal backslash.
            if (cp == '\\') {
                saw_backslash = false;
                newstr.append('\\');
                continue;
            }

            switch (cp) {

                case 'r':   newstr.append('\r');
                    break;


                case 'n':   newstr.append('\n');
                    break;


                case 'f':   newstr.append('\f');
                    break;


                case 't':   newstr.append('\t');
                    break;


                // \b is kept as the two characters backslash and b rather than being turned into a
                // control character.
                case 'b':   newstr.append("\\b");
                    break;


                // \a yields the bell control character and \e the escape control character.
                case 'a':   newstr.append('\007');
                    break;


                case 'e':   newstr.append('\033');
                    break;


                /*
                 * A "control" character is what you get when you xor its
                 * codepoint with '@'==64.  This only makes sense for ASCII,
                 * and may not yield a "control" character after all.
                 *
                 * Strange but true: "\c{" is ";", "\c}" is "=", etc.
                 */
                case 'c':   {
                    // \c needs one more character; example: \cA gives 65 xor 64 = 1.
                    if (++i == oldstr.length()) {
                        die("trailing \\c");
                    }
                    cp = oldstr.codePointAt(i);

                    /*
                     * surrogates are above 127 as well, so they are
                     * rejected by this check too
                     */
                    if (cp > 127) {
                        die("expected ASCII after \\c");
                    }

                    newstr.append(Character.toChars(cp ^ 64));
                    break;
                }

                case '8': // fall through
                // die always throws, so no code after it runs for 8 or 9.
                case '9': die("illegal octal digit");
                    /* NOTREACHED */


                /*
                 * the digit itself is the first of up to 3 octal digits,
                 * so back up one before the shared octal handling
                 */
                case '1': // fall through
                case '2': // fall through
                case '3': // fall through
                case '4': // fall through
                case '5': // fall through
                case '6': // fall through
                // Steps back so the shared octal code below, after its i++, starts on this digit.
                // Example: for "\101" the index returns to the '1', three digits are read, and 65
                // gives 'A'.
                case '7': i--;
                    // fall through
                case '0': {
                    // For '0' this moves past the zero itself, so "\012" reads "12" and gives 10,
                    // a newline.
                    i++;
                    if (i == oldstr.length()) {
                        // found nul and last char, so end at one and done
                        newstr.append(Character.toChars(0));
                        break;
                    }

                    int digits = 0;
                    // Counts at most three consecutive octal digits and stops at the end of the
                    // string or at the first non-octal character.
                    for (int j = 0; j <= 2; j++) {
                        if (i + j == oldstr.length()) {
                            break;
                        }
                        char c2 = oldstr.charAt(i + j);
                        if (c2 < '0' || c2 > '7') { /* char c2, not int */
                            break;
                        }
                        digits++;
                    }

                    // "\0" followed by a non-octal character yields NUL, and the index steps back
                    // so the next loop pass handles that character normally.
                    if (digits == 0) {
                        i--;
                        newstr.append('\0');
                        break;
                    }

                    int value = 0;

                    try {
                        // Up to three octal digits give at most 0777, which is 511.
                        value = Integer.parseInt(oldstr.substring(i, i + digits), 8);
                    } catch (NumberFormatException nfe) {
                        die("invalid octal value for \\0 escape");
                    }
                    newstr.append(Character.toChars(value));
                    // Leaves the index on the last digit used, because the loop's i++ moves past
                    // it.
                    i += digits - 1;

                    break;
                } /* end case '0'..'7' */

                case 'x':   {
                    int  cp2 = 0;
                    int  j;

                    // At least one character must follow the x.
                    if (i + 2 > oldstr.length()) {
                        die("string too short for \\x escape");
                    }

                    i++;

                    boolean saw_brace = false;
                    // The brace form allows up to eight hex digits ended by a closing brace;
                    // without braces exactly two digits are read.
                    if (oldstr.charAt(i) == '{') {
                        /* ^^^^^^ ok to ignore surrogates here */
                        i++;
                        saw_brace = true;
                    }

                    for (j = 0; j < 8; j++) {

                        if (!saw_brace && j == 2) {
                            break;
                        }

                        /*
                         * ASCII test also catches surrogates
                         */
                        char c = oldstr.charAt(i + j);
                        // A char above 127 can't be a hex digit, and this test also rejects
                        // surrogate halves.
                        if (c > 127) {
                            die("illegal non-ASCII hex digit in \\x escape");
                        }

                        if (saw_brace && c == '}') {
                            break;
                        }

                        if (!(    (c >= '0' && c <= '9')
                                || (c >= 'a' && c <= 'f')
                                || (c >= 'A' && c <= 'F'))) {
                            // The message shows the bad character both as a number and as itself.
                            die(String.format("illegal hex digit #%d '%c' in \\x", (int) c, (int) c));
                        }

                    }

                    // Reached when a closing brace comes right after the opening one.
                    if (j == 0) {
                        die("empty braces in \\x{} escape");
                    }
                    try {
                        // Example: \x41 gives 65, 'A'; \x{263A} gives 9786.
                        cp2 = Integer.parseInt(oldstr.substring(i, i + j), 16);
                    } catch (NumberFormatException nfe) {
                        die("invalid hex value for \\x escape");
                    }
                    newstr.append(Character.toChars(cp2));
                    // In the brace form, j also counts the closing brace, so for \x{263A} j
                    // becomes 5 and the index lands on the brace.
                    if (saw_brace) {
                        j++;
                    }
                    i += j - 1;
                    break;
                } /* end case 'x' */

                case 'u':   {

                    // At least four characters must follow the u.
                    if (i + 4 > oldstr.length()) {
                        die("string too short for \\u escape");
                    }
                    i++;
                    int j;
                    // This only rules out non-ASCII; any other non-hex character makes parseInt
                    // fail, and that failure is reported through die.
                    for (j = 0; j < 4; j++) {
                        /*
                         * this also handles the surrogate issue
                         */
                        if (oldstr.charAt(i + j) > 127) {
                            die("illegal non-ASCII hex digit in \\u escape");
                        }
                    }

                    int cp2 = 0;
                    try {
                        cp2 = Integer.parseInt(oldstr.substring(i, i + j), 16);
                    } catch (NumberFormatException nfe) {
                        die("invalid hex value for \\u escape");
                    }
                    newstr.append(Character.toChars(cp2));
                    i += j - 1;
                    break;
                }

                case 'U':   {
                    // Needs eight digits; Character.toChars throws IllegalArgumentException for
                    // values above 0x10FFFF, which this method does not catch.
                    if (i + 8 > oldstr.length()) {
                        die("string too short for \\U escape");
                    }
                    i++;

                    int j, cp2 = 0;

                    for (j = 0; j < 8; j++) {
                        if (oldstr.charAt(i + j) > 127) {
                            die("illegal non-ASCII hex digit in \\U escape");
                        }
                    }

                    try {
                        cp2 = Integer.parseInt(oldstr.substring(i, i + j), 16);
                    } catch (NumberFormatException nfe) {
                        die("invalid hex value for \\U escape");
                    }
                    newstr.append(Character.toChars(cp2));
                    i += j - 1;
                    break;
                }

                // Unknown escapes keep their backslash, so "\q" stays "\q" and \" stays as
                // backslash plus quote.
                default:   newstr.append('\\');
                    newstr.append(Character.toChars(cp));
                break;

            }
            // Every handled escape ends the escape state before the next character.
            saw_backslash = false;
        }

        /* weird to leave one at the end */
        if (saw_backslash) {
            // A lone backslash at the very end is kept as a literal backslash.
            newstr.append('\\');
        }

        return newstr.toString();
    }

    /**
     * Writes the code points of s in uppercase hex after "U+", separated by dots; example: "AB"
     * gives "U+41.42", and an empty string gives "".
     */
    public static final String uniplus(String s) {
        if (s.length() == 0) {
            return "";
        }
        /* This is just the minimum; the buffer grows as needed. */
        StringBuffer  su = new StringBuffer(2 + s.length() * 3);

        su.append("U+");

        for (int i = 0; i < s.length(); i++) {
            su.append(String.format("%X", s.codePointAt(i)));
            if (s.codePointAt(i) > Character.MAX_VALUE) {
                i++; // skip the low surrogate
            }
            // The dot is added only if characters remain; this check runs after the surrogate
            // skip, so a pair at the end leaves no trailing dot.
            if (i + 1 < s.length()) {
                su.append(".");
            }
        }

        return su.toString();
    }

    /**
     * Throws IllegalArgumentException with the message, so every call ends the current
     * unescape_perl_string call.
     */
    private static final void die(String foa) {
        throw new IllegalArgumentException(foa);
    }

    /**
     * Prints the text to standard output.
     */
    private static final void say(String what) {
        System.out.println(what);
    }

}
