/*
 * Shows the scan history of one parcel, handed over by the launching screen, both as a WebView
 * table and as a RecyclerView list. onCreate reads three intent extras: "track_data" supplies the
 * id and tracking number, "pbeLogsList" the docket text and "data" the raw table rows. The same
 * rows are wrapped twice. One copy gets a header, is sanitized and is rendered in the WebView. The
 * other stays bare for getDataFromTags2, whose list feeds preparerecyclerview and decides whether
 * the scroll-to-top button appears.
 */
package com.melsato.pmb.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ParcelsClickAdapter2;
import com.melsato.pmb.adapter.TrackingInfoAdapter;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.PbeParcelDialogList;
import com.melsato.pmb.response.TrackingInfoDetails;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class TrackingInfo extends AppCompatActivity {
    private String data;
    /**
     * Filled by getDataFromTags2 in onCreate, before its size is checked and it is passed to the
     * adapter.
     */
    ArrayList<TrackingInfoDetails> tracking_info_list;
    private PbeLogsList2 pbeLogsList;
    private PbeParcelDialogList parcelTrack;
    private TextView parcel_location, parcel_event, parcel_id, parcel_country, parcel_date_time, tracking_no, docketNo;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private RecyclerView recyclerview_tracking_info;
    private TrackingInfoAdapter tracking_info_adapter;
    private LinearLayoutManager lin_manager;
    private FrameLayout layout_floating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_info);

        // The casts and the later calls on parcelTrack, pbeLogsList and data assume all three
        // extras were put in the intent.
        parcelTrack = (PbeParcelDialogList) getIntent().getSerializableExtra("track_data");
        pbeLogsList = (PbeLogsList2) getIntent().getSerializableExtra("pbeLogsList");
        data = getIntent().getStringExtra("data");

        layout_floating = (FrameLayout) findViewById(R.id.layout_floating);

        docketNo = (TextView) findViewById(R.id.docketNo);
        // Docket number comes from the logs entry rather than from the tracked parcel.
        docketNo.setText(pbeLogsList.getTempSBill());

        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);

        parcel_id = (TextView) findViewById(R.id.parcel_id);
        // Shows the last six characters of the parcel _id, e.g. "5f2a9c81d4e7" gives "81d4e7"; an
        // id shorter than six characters makes substring throw.
        String last_6 = parcelTrack.get_id().substring((parcelTrack.get_id().length() - 6));
        parcel_id.setText(last_6);
        tracking_no = (TextView) findViewById(R.id.tracking_no);
        tracking_no.setText(parcelTrack.getTrackingNo());

        recyclerview_tracking_info = (RecyclerView) findViewById(R.id.recyclerview_tracking_info);


        WebView engine = (WebView) findViewById(R.id.trackhere);

        // The header cells carry backslash-escaped quotes, and the whole string passes through
        // ParcelsClickAdapter2.unescape_perl_string before it is cleaned and rendered.
        String stylish = ParcelsClickAdapter2.unescape_perl_string("<table id=\"box-table-a\" class=\"worldpopulation\">\n" +
                "<thead class=\"thead\"><tr><th class=\\\"text-center\\\">Date & Time</th><th class=\\\"text-center\\\">Country</th><th class=\\\"text-center\\\">Location</th><th class=\\\"text-center\\\">Event</th><th class=\\\"text-center\\\">Mail Category</th><th class=\\\"text-center\\\">Next Office</th><th class=\\\"text-center\\\" colspan=\\\"2\\\">Extra Information</th></thead>" +
                "\t\t\t\t\t<tbody>\n" +
                data +
                "\t\t\t\t\t\t\n" +
                "\t\t\t\t\t</tbody>\n" +
                "\t\t\t\t</table>\n");
        // Bare copy without the header row: a header tr holds only th cells, and in
        // getDataFromTags2 cols.get(0) would then throw.
        String html2 = "<table id=\"box-table-a\" class=\"worldpopulation\">\n" +
                "<tbody>\n" +
                data +
                "\t\t\t\t\t\t\n" +
                "\t\t\t\t\t</tbody>\n" +
                "\t\t\t\t</table>";
        // Jsoup.clean keeps only tags and attributes on the relaxed list, so elements such as
        // script are dropped. class is allowed on every tag and id on table so the table keeps its
        // styling hooks.
        stylish = Jsoup.clean(stylish, Safelist.relaxed()
                .addAttributes(":all", "class")
                .addAttributes("table", "id"));
        // loadData takes the cleaned markup directly, with no base URL.
        engine.loadData(stylish, "text/html", "utf-8");
        engine.getSettings().setJavaScriptEnabled(true);

        getDataFromTags2(html2);
        // With three rows or fewer the scroll-to-top button is hidden; with four or more it is
        // shown.
        if (tracking_info_list.size() <= 3) {
            layout_floating.setVisibility(View.GONE);
        } else {
            layout_floating.setVisibility(View.VISIBLE);
        }

        preparerecyclerview(tracking_info_list);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                lin_manager.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity.
        finish();
    }

    /**
     * Parses each tr of the bare table into a TrackingInfoDetails from its first seven td cells,
     * in the same order as the WebView header. A row with fewer cells makes cols.get throw.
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

    private void preparerecyclerview(List<TrackingInfoDetails> tracking_info_list) {
        lin_manager = new LinearLayoutManager(this);
        recyclerview_tracking_info.setLayoutManager(lin_manager);
        recyclerview_tracking_info.setHasFixedSize(true);
        // The slide-in animation is optional: if loading it fails the exception is logged and the
        // list appears without it.
        try {
            LayoutAnimationController animation = AnimationUtils
                    .loadLayoutAnimation(TrackingInfo.this,
                            R.anim.layout_animation_slide_from_right);
            recyclerview_tracking_info.setLayoutAnimation(animation);
        } catch (Exception ft) {
            ft.printStackTrace();
        }
        tracking_info_adapter = new TrackingInfoAdapter(this, tracking_info_list);
        recyclerview_tracking_info.setAdapter(tracking_info_adapter);
        recyclerview_tracking_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so a downward scroll hides the button and its image,
                // and an upward one does so only while the button is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button and its image reappear once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // Writes the html to a temp file, parses it and joins the own text of every table cell with "||"
    private String getDataFromTags(String data) {
        // Stays empty if anything fails, so the caller gets "" rather than an exception.
        String datarow = "";
        try {
            File file = null;
            File root = getFilesDir();
            try {
                // The HTML goes through temp.txt in the app's private files directory, overwritten
                // on each call.
                file = new File(root, "temp.txt");
                FileWriter writer = new FileWriter(file);
                writer.write(data);
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsed as ASCII with an empty base URI; if writing failed, file is still null and
            // this call throws into the outer catch.
            Document tableRowNames = Jsoup.parse(file, "ASCII", "");
            tableRowNames.outputSettings().charset("ASCII");
            tableRowNames.outputSettings().escapeMode(Entities.EscapeMode.base);
            Element elements = tableRowNames.getElementById("box-table-a");
            if (elements != null) {
                Elements col = elements.getElementsByTag("td");
                if (col != null && col.size() > 0) {
                    for (Element ele : col) {
                        String da = ele.ownText();
                        // Only the cell's own text counts, not text inside child elements, and
                        // cells with no own text add nothing.
                        if (da != null && da.length() > 0) {
                            datarow = datarow + da + "||";
                        }
                    }
                    if (datarow.length() > 0) {
                        // Drops the trailing separator, e.g. cells "A" and "B" build "A||B||",
                        // which becomes "A||B".
                        datarow = datarow.substring(0, datarow.length() - 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datarow;
    }
}
