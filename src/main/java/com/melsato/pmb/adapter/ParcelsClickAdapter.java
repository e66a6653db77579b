/*
 * Shows one card per parcel of a shipment log and lets the user view tracking events or set a
 * parcel's tracking number. Each row's views carry the row's parcel as a tag, so click handlers
 * read the parcel at click time and copy it into shared fields (pbeParcel, parcelTrack). The
 * network callbacks vr and vrTrackData later read those fields and the dialog fields. A successful
 * tracking-number update closes both dialogs and asks the fragment to reload the current page.
 * Tracking data is wrapped in an HTML table, passed through a Perl-style escape expander and shown
 * in a WebView.
 */
package com.melsato.pmb.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.fragments.PbeList;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ParcelTrackNoUpdate;
import com.melsato.pmb.request.RequestTrackId;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.PbeParcelDialogList;
import com.melsato.pmb.response.PbeParcelDialogList2;
import com.melsato.pmb.validations.Validation;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds each PbeParcelDialogList2 to a card that nests its own invoice RecyclerView; the list
 * object is held, not copied, so getItemCount follows later changes to it.
 */
public class ParcelsClickAdapter extends RecyclerView.Adapter<ParcelsClickAdapter.CardHolder> {

    Context context;
    Dialog dmgShrtgeDialog;
    /**
     * Backing list read by position in onBindViewHolder and handed whole to every nested invoice
     * adapter.
     */
    public List<PbeParcelDialogList2> pbeParcelDialogLists;
    /**
     * Parent log whose status decides whether update buttons appear and whose temp shipping bill
     * number heads both dialogs.
     */
    public PbeLogsList2 pbeLogsList;
    PbeList fragment;
    Activity activity;
    private LinearLayoutManager rv_invoices_manager;
    private ParcelsMultipleInvoiceAdapter rv_invoices_adapter;
    private PbeParcelDialogList pbeParcel;
    /**
     * Only the most recently opened dialogs are kept, so vr dismisses whichever update dialog was
     * opened last.
     */
    private Dialog trackNow, trackIdUpdate;
    private TextView trackUpdate;
    private ImageView damage_cross;
    /**
     * Input of the currently open update dialog; startScan writes scanned values into it, so it
     * must be set by openTrackIdUpdateDialog before a scan starts.
     */
    private EditText tracknoUpdate;
    
    
    private LinearLayout submitBolt;
    private String barCodeVal;
    /**
     * Set when "track now" is clicked and read again inside vrTrackData when the response arrives.
     */
    private PbeParcelDialogList parcelTrack;
    private final SpotsDialog spotsDialog;
    private final Network network;
    /**
     * Stores the collaborators; currentPage is kept only to reload the same page after a
     * successful update.
     */
    public ParcelsClickAdapter(Context context, Activity activity, PbeList fragment, List<PbeParcelDialogList2> pbeParcelDialogLists, PbeLogsList2 pbeLogsList, Dialog dmgShrtgeDialog, int currentPage) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.dmgShrtgeDialog = dmgShrtgeDialog;
        this.pbeParcelDialogLists = pbeParcelDialogLists;
        this.pbeLogsList = pbeLogsList;
        this.spotsDialog = new SpotsDialog(context);
        this.customProgressDialog = new CustomProgressDialog(context);
        this.network = Network.getInstance(context);
        this.currentPage = currentPage;

    }

    private CustomProgressDialog customProgressDialog;
    private int currentPage;

    /**
     * Inflates one parcel card per row; viewType is ignored because every row uses the same
     * layout.
     */
    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parcels_recycler_adapter_card, parent, false);
        return new CardHolder(view);
    }

    /**
     * Decides which tracking controls a row shows, wires their click handlers and builds a fresh
     * invoice adapter for the row.
     */
    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // No tracking number: only the trackno icon (used to add one) shows. With a number: "track
        // now" and "update" show and the icon hides.
        if (pbeParcelDialogLists.get(position).getTrackingNo().isEmpty() || pbeParcelDialogLists.get(position).getTrackingNo().equalsIgnoreCase("")) {
            holder.tracknow.setVisibility(View.GONE);
            holder.trackIdUpdate.setVisibility(View.GONE);
            holder.trackno.setVisibility(View.VISIBLE);
        } else {
            holder.tracknow.setVisibility(View.VISIBLE);
            holder.trackIdUpdate.setVisibility(View.VISIBLE);
            holder.trackno.setVisibility(View.GONE);
        }
        holder.destination.setText(pbeParcelDialogLists.get(position).getConsigneeDetails().getCountry());

        // A log with status "LEO Granted" hides both update entry points; "track now" keeps the
        // visibility chosen above.
        if (pbeLogsList.getStatus().equalsIgnoreCase("LEO Granted")) {
            holder.trackno.setVisibility(View.GONE);
            holder.trackIdUpdate.setVisibility(View.GONE);
        }

        // Each control is tagged with its row's parcel so the listener reads the right item even
        // after the holder is recycled for another position.
        holder.trackno.setTag(pbeParcelDialogLists.get(position));

        holder.trackno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pbeParcel = (PbeParcelDialogList) v.getTag();

                openTrackIdUpdateDialog(pbeParcel);
            }
        });
        holder.trackIdUpdate.setTag(pbeParcelDialogLists.get(position));

        holder.trackIdUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pbeParcel = (PbeParcelDialogList) v.getTag();
                openTrackIdUpdateDialog(pbeParcel);
            }
        });
        holder.tracknow.setTag(pbeParcelDialogLists.get(position));

        holder.tracknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parcelTrack = (PbeParcelDialogList) v.getTag();

                openDialogTrack(parcelTrack);
            }
        });
        // substring(17) keeps the id from index 17 on, e.g. a 24-character id shows its last 7
        // characters; a shorter id throws, the catch logs it and the previous text stays.
        String id = pbeParcelDialogLists.get(position).get_id();
        try {
            holder.parcelid.setText(id.substring(17));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the row's invoices into a new list so the nested adapter does not hold the
        // parcel's own list.
        List erecList = pbeParcelDialogLists.get(position).getInvoices();
        List filterList = new ArrayList<>();
        for (int i = 0; i < erecList.size(); i++) {
            filterList.add(erecList.get(i));
        }

        // The field is overwritten on every bind; each row's RecyclerView gets its own manager and
        // adapter instance.
        rv_invoices_manager = new LinearLayoutManager(context);
        holder.rv_invoices.setLayoutManager(rv_invoices_manager);
        holder.rv_invoices.setHasFixedSize(true);

        rv_invoices_adapter = new ParcelsMultipleInvoiceAdapter(context, fragment, pbeParcelDialogLists, filterList);
        holder.rv_invoices.setAdapter(rv_invoices_adapter);
        rv_invoices_adapter.notifyDataSetChanged();
    }

    /**
     * Shows the blocking progress dialog and posts the tracking number to the trackshipment
     * endpoint; vrTrackData dismisses the progress dialog and opens trackDialog. Offline, only an
     * alert is shown.
     */
    private void openDialogTrack(PbeParcelDialogList parcelTrack) {

        try {
            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject(URLConstants.trackshipment, new RequestTrackId(parcelTrack.getTrackingNo()), vrTrackData);

            } else {

                showAlertMessage("Please check your Internet connection and try again..");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a full-width dialog and loads the server's table rows into its WebView. The incoming
     * data string is replaced by a full HTML page, header row and styles included.
     */
    private void trackDialog(PbeParcelDialogList parcelTrack, String data) {
        trackNow = new Dialog(context);
        trackNow.setContentView(R.layout.tracking_start);
        trackNow.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        trackNow.show();

        damage_cross = (ImageView) trackNow.findViewById(R.id.damage_cross);
        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackNow.dismiss();
            }
        });
        TextView docketNoUpdate = trackNow.findViewById(R.id.docketNoUpdate);
        docketNoUpdate.setText(pbeLogsList.getTempSBill());


        // The whole page, server rows included, passes through unescape_perl_string, so escapes
        // such as \n or \t in the data are expanded. The header's backslash-quote pairs hit that
        // method's default branch and keep their backslash.
        data = unescape_perl_string("<html>" +
                "<style> table thead th {" +
                "background:#FF7C24 ;" +
                "background-color:#FF7C24;" +
                " } " +
                "table td, table th {" +
                " padding-top: 1.1rem;" +
                " padding-bottom: 1rem;" +
                " }" +
                "  thead td,  thead th {" +
                " border-bottom-width: 2px; }" +
                "  thead th {" +
                " vertical-align: bottom;" +
                " border-bottom: 2px solid #dee2e6;" +
                " }" +
                "  td,  th {" +
                " border: 1px solid grey; }" +
                "  td,  th {" +
                " padding: .75rem;" +
                " vertical-align: top;" +
                " border-top: 1px solid #dee2e6; }" +
                " .text-center {" +
                " text-align: center!important;" +
                " } table th {" +
                " font-size: .9rem;" +
                " font-weight: 400;" +
                " }" +
                " th {" +
                " text-align: inherit;" +
                " }" +
                " user agent stylesheet th {" +
                " font-weight: bold;" +
                " text-align: -internal-center;" +
                " }" +
                " user agent stylesheet td, th {" +
                " display: table-cell;" +
                " vertical-align: inherit;" +
                " }" +
                " table {" +
                " border-collapse: collapse;" +
                " }" +
                " *, ::after, ::before {" +
                " box-sizing: border-box;" +
                " }" +
                " user agent stylesheet tr {" +
                " display: table-row;" +
                " vertical-align: inherit;" +
                " border-color: inherit;" +
                " }" +
                " table {" +
                " border-collapse: collapse;" +
                " }" +
                " user agent stylesheet table {" +
                " display: table;" +
                " border-collapse: separate;" +
                " border-spacing: 2px;" +
                " border-color: grey;" +
                " }" +
                " tbody {" +
                " display: table-row-group;" +
                " vertical-align: middle;" +
                " border-color: inherit;" +
                " }" +
                " td,  th {" +
                " border: 1px solid grey; }" +
                " \n" +
                ".thead{" +
                "background:#FF7C24!important ;" +
                "background-color:#FF7C24!important;" +
                " }\n" +
                "</style>" +
                "\t</head>\n" +
                "\t\t<body>\n" +
                "\t\t\t<div class=\"center-align\">\n" +
                "\t\t\t\t<table class=\"worldpopulation\">\n" +
                "<thead class=\"thead\"><tr><th class=\\\"text-center\\\">Date & Time</th><th class=\\\"text-center\\\">Country</th><th class=\\\"text-center\\\">Location</th><th class=\\\"text-center\\\">Event</th><th class=\\\"text-center\\\">Mail Category</th><th class=\\\"text-center\\\">Next Office</th><th class=\\\"text-center\\\" colspan=\\\"2\\\">Extra Information</th></thead>" +
                "\t\t\t\t\t<tbody>\n" +
                data +
                "\t\t\t\t\t\t\n" +
                "\t\t\t\t\t</tbody>\n" +
                "\t\t\t\t</table>\n" +
                "\t\t\t</div>\n" +
                "\t\t</body>\n" +
                "</html>");
        // A null base URL loads the page as data with no origin; "utf-8" sets how the text is
        // decoded.
        WebView wv = (WebView) trackNow.findViewById(R.id.trackhere);
        wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        wv.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Opens the back camera scanner; the first result's raw value is stored in barCodeVal and
     * shown in tracknoUpdate, which must already point at the open update dialog's field.
     */
    private void startScan() {
        try {
            new MaterialBarcodeScannerBuilder().withActivity(activity).withEnableAutoFocus(true).withBleepEnabled(true).withBackfacingCamera()
                    .withText("Scanning...").withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan).withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            barCodeVal = barcode.rawValue;
                            tracknoUpdate.setText(barCodeVal);
                        }
                    }).build().startScan();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tracking-number dialog for one parcel: header fields, a scan button and a submit
     * button. The parcel parameter is captured by the submit listener, so each dialog sends the id
     * it was opened for.
     */
    private void openTrackIdUpdateDialog(PbeParcelDialogList pbeParcel) {
        trackIdUpdate = new Dialog(context);
        trackIdUpdate.setContentView(R.layout.trackno_update);
        trackIdUpdate.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        trackIdUpdate.show();

        damage_cross = (ImageView) trackIdUpdate.findViewById(R.id.damage_cross);
        TextView docketNoUpdate = trackIdUpdate.findViewById(R.id.docketNoUpdate);
        docketNoUpdate.setText(pbeLogsList.getTempSBill());
        TextView parcelidUpdate = trackIdUpdate.findViewById(R.id.parcelidUpdate);
        try {
            // Same shortening as the card: characters from index 17 on, with a short id leaving
            // the field unchanged.
            parcelidUpdate.setText(pbeParcel.get_id().substring(17));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tracknoUpdate = trackIdUpdate.findViewById(R.id.tracknoUpdate);
        LinearLayout scannow = trackIdUpdate.findViewById(R.id.scannow);
        scannow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        submitBolt = trackIdUpdate.findViewById(R.id.submitBolt);
        submitBolt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The request is sent only when Validation.isBlankField returns true for the
                    // typed tracking number; otherwise nothing is posted.
                    if (Validation.isBlankField(tracknoUpdate, "Please enter the Tracking No.")) {
                        if (InternetConnection.isConnected(context)) {
                            customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                            customProgressDialog.setCancelable(false);
                            customProgressDialog.show();
                            // Sends the parcel id and the typed number to updateTrackingNo; vr
                            // handles the reply and closes the progress dialog.
                            network.requestWithJsonObject(URLConstants.updateTrackingNo, new ParcelTrackNoUpdate(pbeParcel.get_id(), tracknoUpdate.getText().toString()), vr);

                        } else {
                            showAlertMessage("Please check your Internet Connection and try again..");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The close icon dismisses this update dialog without sending anything.
        damage_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackIdUpdate.dismiss();
            }
        });
    }


    /**
     * Row count comes straight from the shared list.
     */
    @Override
    public int getItemCount() {
        return pbeParcelDialogLists.size();
    }

    /**
     * Caches the card's views; its trackIdUpdate is a TextView button, separate from the adapter's
     * Dialog field of the same name.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private final TextView parcelid;
        private final RecyclerView rv_invoices;
        private final TextView destination, tracknow;
        private final ImageView trackno;
        private final TextView trackIdUpdate;

        public CardHolder(@NonNull View itemView) {
            super(itemView);

            rv_invoices = (RecyclerView) itemView.findViewById(R.id.fragment_frag__erection_rv__erection);
            parcelid = (TextView) itemView.findViewById(R.id.parcelid);
            destination = (TextView) itemView.findViewById(R.id.destination);
            tracknow = (TextView) itemView.findViewById(R.id.tracknow);
            trackno = (ImageView) itemView.findViewById(R.id.trackno);
            trackIdUpdate = (TextView) itemView.findViewById(R.id.trackIdUpdate);
        }
    }

    /**
     * Handles the update reply: the progress dialog is closed first on either outcome, then
     * success or failure is handled by the "success" string.
     */
    VolleyResponse vr = new VolleyResponse() {

        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            // "success" is compared as a string, ignoring case, so "true" and "TRUE" both count; a
            // missing key makes getString throw out of onResponse.
            if (response.getString("success").equalsIgnoreCase("true")) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                if (trackIdUpdate.isShowing()) {
                    trackIdUpdate.dismiss();
                }
                // Also closes the damage/shortage dialog passed in at construction, which hosts
                // this list, before the reload.
                if (dmgShrtgeDialog.isShowing()) {
                    dmgShrtgeDialog.dismiss();
                }
                // Reloads the parcel-bill list with filter "all" at the page this adapter was
                // built for, so rows show the new tracking number.
                fragment.hitApiPbeList("all", "", "", false, currentPage, "", "", "", "", "");
            } else {
                showAlertMessage(response.getString("message"));

            }
        }

        @Override
        public void onResponse2(String response, JSONObject object) throws Exception {

        }
    };


    /**
     * Handles the trackshipment reply and opens trackDialog for the parcel stored in parcelTrack.
     */
    VolleyResponse vrTrackData = new VolleyResponse() {

        @Override
        public void onResponse(JSONObject response) throws Exception {

            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            // Shows the tracking dialog only when "data" exists and is a non-empty string;
            // otherwise an alert says no data is available.
            if (response.has("data") && !(response.getString("data").isEmpty())) {
                String data = response.getString("data");
                trackDialog(parcelTrack, data);
            } else {
                showAlertMessage("No tracking Data Available..");
            }
        }

        @Override
        public void onResponse2(String response, JSONObject object) throws Exception {

        }
    };

    /**
     * Shows a non-cancelable alert with one OK button and enlarges its message text; any exception
     * while building or styling it is logged and swallowed.
     */
    private void showAlertMessage(String message) {

        try {

            AlertDialog dialog = null;

            // The dialog is built only on API 21 and above, where Context.getDrawable exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog = new AlertDialog.Builder(context).setTitle("Alert").setCancelable(false).setMessage(message).
                        setIcon(context.getDrawable(R.drawable.alertnew)).setPositiveButton(android.R.string.ok, null).show();
            }
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expands Perl-style backslash escapes (tab, newline, hex, octal,
     * control and similar escapes) in the given string.
     */
    public static final String unescape_perl_string(String oldstr)
    {

        // digv holds the decoded numeric value of an escape; curdig is the character currently
        // checked as a digit; j counts digits consumed.
        int       i, j, digv, curdig;
        StringBuffer newstr;
        int       codepoint;

        // Output capacity starts at the input length; escapes only shrink or keep the text, so few
        // reallocations happen.
        newstr = new StringBuffer(oldstr.length());
        codepoint   = 0;

        // spill is true when the previous character was an unconsumed backslash, making the
        // current one an escape code.
        boolean spill = false;
        for (i=0; i < oldstr.length(); ++i) {
            codepoint = oldstr.codePointAt(i);
            // Code points above 0xFFFF use two chars, so the index skips the low surrogate; the
            // whole code point is appended below.
            if (oldstr.codePointAt(i) > 0xffff) {
                i++;
            }
            if (!spill) { // previous character was not a backslash
                if (codepoint == '\\') {    // backslash
                    spill = true;
                }
                else {
                    newstr.append(Character.toChars(codepoint));
                }
            } else {
                switch (codepoint) {

                    case 'a':
                        newstr.append('\007'); // alarm (beep)
                        break;

                    case 'e':
                        newstr.append('\033'); // esc
                        break;

                    case 'f':
                        newstr.append('\f');   // formfeed
                        break;

                    case 'n':
                        newstr.append('\n');   // newline
                        break;

                    case 'r':
                        newstr.append('\r');   // carriage return
                        break;

                    case 't':
                        newstr.append('\t');   // tab
                        break;



                    // \c takes the next character and flips bit 64, e.g. "\cA" gives 'A' ^ 64 = 1,
                    // a control character; a missing or non-ASCII character throws through die.
                    case 'c':
                        i++;
                        if (i == oldstr.length()) {
                            die("trailing \\c");
                        }
                        codepoint = oldstr.codePointAt(i);
                        if ( codepoint > 127) {
                            die("expected ASCII after \\c");
                        }
                        newstr.append(Character.toChars(codepoint ^ 64));
                        break;
                    case '0': case '1': case '2': case '3':
                    case '4': case '5': case '6': case '7':
                        // after \0 the following digits form the value; for \1-\7 the digit itself counts
                        if (codepoint != '0') {
                            // For \1 to \7 the index moves back to the backslash so the digit
                            // itself starts the octal run at start = i + 1.
                            i--;  /* Back up a char */
                        }
                        // For \0, start is the character after the 0; a \0 at the very end of the
                        // input yields a NUL character.
                        int start = i + 1;
                        if (start == oldstr.length()) {
                            newstr.append(Character.toChars(0));
                            break;
                        }
                        // Counts up to three octal digits from start, stopping at end of input or
                        // at the first non-octal character.
                        for (j = 0;  j <= 2;  j++) {
                            if (start + j == oldstr.length()) {
                                break;
                            }

                            curdig = oldstr.charAt(start + j);
                            if (curdig < '0' || curdig > '7') {
                                break;
                            }
                        }
                        // \0 followed by no digit yields NUL; start steps back so i lands on the 0
                        // and the loop resumes after it.
                        if (j == 0) {
                            start--;
                            newstr.append('\0');
                        } else {
                            try {
                                digv = Integer.parseInt(oldstr.substring(start, start + j), 8);
                            } catch (NumberFormatException nfe) {
                                die("invalid octal value for \\0 escape");
                                digv = 0;
                            }
                            // Example: "\101" backs up, reads "101", appends 65 ('A'); "\0101"
                            // reads "101" after the 0, also 'A'. start is moved to the last digit
                            // so the loop's ++i continues past it.
                            newstr.append(Character.toChars(digv));
                            start += j - 1;
                        }
                        i = start;
                        break;
                    // \8 and \9 always throw IllegalArgumentException through die.
                    case '8': case '9':
                        die("illegal octal digit");
                        /* NOTREACHED */

                    case 'x':
                        // \x needs at least one more character, otherwise die throws.
                        if (i+2 > oldstr.length()) {
                            die("string too short for \\x escape");
                        }
                        i++;
                        boolean saw_brace = false;
                        // A brace switches from the fixed two-digit form to \x{...} with up to 8
                        // hex digits ended by '}'.
                        if (oldstr.charAt(i) == '{') {
                            saw_brace = true;
                            i++;
                        }
                        // Without a brace exactly two characters are read, e.g. "\x41" gives 'A';
                        // any non-hex or non-ASCII one throws, and running past the end throws
                        // StringIndexOutOfBoundsException.
                        for (j = 0;  j < 8;  j++) {
                            if (! saw_brace && j == 2) {
                                break;
                            }

                            curdig = oldstr.charAt(i + j);
                            if (curdig > 127) {
                                die("illegal non-ASCII hex digit in \\x escape");
                            }
                            if (saw_brace && curdig == '}') {
                                break; /* ended */
                            }
                            if (!( (curdig >= '0' && curdig <= '9') ||
                                    (curdig >= 'a' && curdig <= 'f') ||
                                    (curdig >= 'A' && curdig <= 'F')  )) {
                                die(String.format( "illegal hex digit #%d '%c' in \\x",
                                        curdig, curdig));
                            }
                        }
                        // "\x{}" has zero digits and throws.
                        if (j == 0) {
                            die("empty braces in \\x{} escape");
                        }
                        try {
                            digv = Integer.parseInt(oldstr.substring(i, i+j), 16);
                        } catch (NumberFormatException nfe) {
                            die("invalid hex value for \\x escape");
                            digv = 0;
                        }
                        newstr.append(Character.toChars(digv));
                        // Example "\x{263A}": j is 4 at the brace, j++ counts the brace, and i +=
                        // 4 leaves i on '}' so ++i resumes after it.
                        if (saw_brace) {
                            j++;   /* skip trailing brace */
                        }
                        // i moves to the last consumed character; the for-loop's ++i steps past
                        // it.
                        i += j - 1;
                        break;

                    case 'u':
                        if (i+4 > oldstr.length()) {
                            die("string too short for \\u escape");
                        }
                        i++;
                        for (j = 0;  j < 4;  j++) {
                            curdig = oldstr.charAt(i + j);
                            if (curdig > 127) {
                                die("illegal non-ASCII hex digit in \\u escape");
                            }
                        }
                        try {
                            digv = Integer.parseInt(oldstr.substring(i, i+j), 16);
                        } catch (NumberFormatException nfe) {
                            die("invalid hex value for \\u escape");
                            digv = 0;
                        }
                        newstr.append(Character.toChars(digv));
                        i += j - 1;
                        break;

                    // \U reads exactly eight characters; a value above 0x10FFFF makes
                    // Character.toChars throw IllegalArgumentException.
                    case 'U':
                        if (i+8 > oldstr.length()) {
                            die("string too short for \\U escape");
                        }
                        i++;
                        for (j = 0;  j < 8;  j++) {
                            curdig = oldstr.charAt(i + j);
                            if (curdig > 127) {
                                die("illegal non-ASCII hex digit in \\U escape");
                            }
                        }
                        try {
                            digv = Integer.parseInt(oldstr.substring(i, i+j), 16);
                        } catch (NumberFormatException nfe) {
                            die("invalid hex value for \\U escape");
                            digv = 0;
                        }
                        newstr.append(Character.toChars(digv));
                        i += j - 1;
                        break;

                    case '\\':
                        newstr.append('\\');   // escaped backslash becomes a single backslash
                        break;

                    // An unknown escape keeps both characters, e.g. "\q" stays "\q" and a
                    // backslash-quote stays as is.
                    default:
                        newstr.append('\\');
                        newstr.append(Character.toChars(codepoint));
                        break;

                }
                spill = false;
            }
        }

        // A backslash as the last character has nothing to escape and is written back unchanged.
        if (spill) {
            newstr.append('\\');
        }

        return newstr.toString();
    }
    /**
     * Formats each code point as uppercase hex after one "U+" prefix, joined by dots, e.g. "AB"
     * gives "U+41.42"; an empty string gives "".
     */
    public static final String uniplus(String s)
    {
        if (s.length() == 0) {
            return "";
        }

        String chr;
        // Capacity guesses about three characters per code point plus the two of the "U+" prefix.
        StringBuffer retstr = new StringBuffer(3 * s.length() + 2);

        int j = 0;
        retstr.append("U+");
        for ( ; j < s.length(); j++) {
            chr = String.format("%X", s.codePointAt(j));
            retstr.append(chr);
            // A supplementary code point takes two chars, so the low surrogate is skipped after
            // its value is written.
            if (s.codePointAt(j) > 0xffff) {
                j++;
            }
            // A dot is added only while more characters follow, so the result never ends with a
            // dot.
            if (j < s.length() - 1 ) {
                retstr.append(".");
            }
        }

        return retstr.toString();
    }

    /**
     * Writes the text as one line to standard output.
     */
    static private final void say(String what) {
        System.out.println(what);
    }

    /**
     * Always throws IllegalArgumentException with the reason; callers that assign after it never
     * run that assignment.
     */
    static private final void die(String why) {
        throw new IllegalArgumentException(why);
    }

}
