/*
 * Lets the user enter a parcel tracking number, sends it to the trackshipment endpoint and shows
 * the returned scan history. A click on the track button stores the trimmed number in tracking_no
 * and calls trackParcel. trackParcel checks the field and connectivity, shows a progress dialog
 * and posts the request with volleyResponsee as callback. The callback closes the dialog, fills
 * the header views from the "other" object, wraps the returned "data" rows in a table, parses them
 * into tracking_info_list with getDataFromTags2 and hands that list to preparerecyclerview. The
 * floating button scrolls the list back to the top, using the layout manager that
 * preparerecyclerview last created.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.TrackingInfoAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.RequestTrackId;
import com.melsato.pmb.response.TrackingInfoDetails;
import com.melsato.pmb.validations.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TrackParcel extends AppCompatActivity {

    private Network network;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private FloatingActionButton fab;
    private ImageView img_fab, img_back_arrow;
    /**
     * Created anew by each preparerecyclerview call; the fab click scrolls whichever manager was
     * set last.
     */
    private LinearLayoutManager lin_manager;

    private RecyclerView recyclerview_tracking_info;
    private EditText edt_tracking_no;
    private Button btn_track_now;
    private RelativeLayout layout_track, layout_track_details;
    private TextView txt_tracking_no, parcel_id, docketNo;
    private TrackingInfoAdapter tracking_info_adapter;
    /**
     * Rebuilt from scratch by each getDataFromTags2 call, so rows from an earlier search are never
     * merged into a new one.
     */
    private ArrayList<TrackingInfoDetails> tracking_info_list;
    /**
     * Holds the trimmed text of the input field from the last click. It is sent in the request and
     * later copied into txt_tracking_no when the response arrives.
     */
    private String tracking_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_parcel);

        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        layout_track = (RelativeLayout) findViewById(R.id.layout_track);
        layout_track_details = (RelativeLayout) findViewById(R.id.layout_track_details);
        // Starts with only the input form visible; the details panel appears only after a
        // successful response whose "data" is non-empty.
        layout_track.setVisibility(View.VISIBLE);
        layout_track_details.setVisibility(View.GONE);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        edt_tracking_no = (EditText) findViewById(R.id.edt_tracking_no);
        btn_track_now = (Button) findViewById(R.id.btn_track_now);
        recyclerview_tracking_info = (RecyclerView) findViewById(R.id.recyclerview_tracking_info);
        txt_tracking_no = (TextView) findViewById(R.id.txt_tracking_no);
        parcel_id = (TextView) findViewById(R.id.parcel_id);
        docketNo = (TextView) findViewById(R.id.docketNo);
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_track_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read and trimmed here, before trackParcel checks the field, so the request body
                // never carries leading or trailing spaces.
                tracking_no = edt_tracking_no.getText().toString().trim();
                trackParcel();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_manager.scrollToPosition(0);
            }
        });
    }

    private void trackParcel() {
        try {

            // The request goes out only when Validation.isBlankField returns true for the field;
            // otherwise the method does nothing more.
            if (Validation.isBlankField(edt_tracking_no, "Please Enter Tracking No")) {

                if (InternetConnection.isConnected(this)) {
                    customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                    // Cancelable, so the user can close the dialog while the request is pending;
                    // the callback dismisses it only if it is still showing.
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.show();
                    // The tag "trackshipment" comes back as jsonTag in onResponse2, which acts
                    // only on that tag.
                    network.requestWithJsonObject2(URLConstants.trackshipment, "trackshipment", new RequestTrackId(tracking_no), volleyResponsee);
                } else {
                    AppDialogs.showAlertMessage(TrackParcel.this, "Please check your Internet Connection and try again..");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the progress dialog if starting the request threw, so it does not stay on
            // screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }

    }

    /**
     * Callback for the tracking request; only onResponse2 does work, and onResponse is left empty.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String jsonTag, JSONObject json) throws Exception {
            // Dismissed before any parsing so the dialog closes on every path below, including
            // failures.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {

                // getString turns a JSON boolean into "true", so both true and "true" pass. A
                // missing "success" key throws and lands in the outer catch, which hides the
                // details and shows an alert.
                if (json.getString("success").equalsIgnoreCase("true")) {
                    if (jsonTag.equals("trackshipment")) {
                        // A missing or empty "data" string means there are no scan rows, so the
                        // panel is hidden and an alert is shown instead.
                        if (json.has("data") && !json.getString("data").isEmpty()) {
                            layout_track_details.setVisibility(View.VISIBLE);
                            String data = json.getString("data");
                            try {
                                // The header fields sit in their own try. If "other" is missing or
                                // boxId is too short, the exception is only logged and the scan
                                // table is still built.
                                JSONObject jsonObject = json.getJSONObject("other");
                                String id = jsonObject.optString("_id");
                                txt_tracking_no.setText(tracking_no);
                                // Shows the last six characters of boxId, e.g. "ABC1234567" gives
                                // "234567". optString returns "" for a missing key, and
                                // substring(-6) then throws into the catch below, leaving docketNo
                                // unset.
                                String last_6 = jsonObject.optString("boxId").substring((jsonObject.optString("boxId").length() - 6));
                                parcel_id.setText(last_6);
                                docketNo.setText(jsonObject.optString("tempSBill"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The server sends only the table rows; wrap them so they can be parsed as a table
                            String html2 = "<table id=\"box-table-a\" class=\"worldpopulation\">\n" +
                                    "<tbody>\n" +
                                    data +
                                    "\t\t\t\t\t\t\n" +
                                    "\t\t\t\t\t</tbody>\n" +
                                    "\t\t\t\t</table>";


                            // A row with fewer than seven cells makes getDataFromTags2 throw. That
                            // reaches the outer catch, which hides the panel again and shows the
                            // read-error alert.
                            getDataFromTags2(html2);

                            preparerecyclerview(tracking_info_list);
                        } else {
                            layout_track_details.setVisibility(View.GONE);
                            AppDialogs.showAlertMessage(TrackParcel.this, "No tracking Data Available..");
                        }

                    }
                } else {
                    layout_track_details.setVisibility(View.GONE);
                    // Shows the server's "message" text; if that key is missing, getString throws
                    // and the outer catch shows the generic alert instead.
                    AppDialogs.showAlertMessage(TrackParcel.this, json.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                layout_track_details.setVisibility(View.GONE);
                AppDialogs.showAlertMessage(TrackParcel.this, "Unable to read tracking details. Please try again..");
            }
        }

        @Override
        public void onResponse(JSONObject json) throws Exception {

        }
    };

    /**
     * Turns each tr of the wrapped table into a TrackingInfoDetails, reading td cells 0 to 6 as
     * date and time, country, location, event, mail category, next office and extra info.
     * Jsoup.parse places the fragment inside a body, so getElementById still finds the table by
     * the id set in the wrapper. Cells past the seventh are ignored.
     */
    private void getDataFromTags2(String data) {
        tracking_info_list = new ArrayList<>();

        Document doc1 = Jsoup.parse(data);
        Element table = doc1.getElementById("box-table-a");
        Elements rows = table.getElementsByTag("tr");
        for (int i = 0; i < rows.size(); i++) {
            Element row = rows.get(i);
            Elements cols = row.getElementsByTag("td");

            TrackingInfoDetails trackingInfoDetails = new TrackingInfoDetails();

            trackingInfoDetails.setDate_time(cols.get(0).text().toString());
            trackingInfoDetails.setCountry(cols.get(1).text().toString());
            trackingInfoDetails.setLocation(cols.get(2).text().toString());
            trackingInfoDetails.setEvent(cols.get(3).text().toString());
            trackingInfoDetails.setMail_category(cols.get(4).text().toString());
            trackingInfoDetails.setNext_office(cols.get(5).text().toString());
            trackingInfoDetails.setExtra_info(cols.get(6).text().toString());

            tracking_info_list.add(trackingInfoDetails);
        }
    }

    /**
     * Builds a new layout manager and adapter around the given list each time a result arrives,
     * replacing the previous ones.
     */
    private void preparerecyclerview(List<TrackingInfoDetails> tracking_info_list) {
        lin_manager = new LinearLayoutManager(this);
        recyclerview_tracking_info.setLayoutManager(lin_manager);
        recyclerview_tracking_info.setHasFixedSize(true);
        tracking_info_adapter = new TrackingInfoAdapter(this, tracking_info_list);
        recyclerview_tracking_info.setAdapter(tracking_info_adapter);
        // Drops listeners added by earlier searches so repeated tracking does not stack scroll
        // listeners on the same view.
        recyclerview_tracking_info.clearOnScrollListeners();
        recyclerview_tracking_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Java binds && tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only if it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button and its image come back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
}
