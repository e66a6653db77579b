/*
 * Shows a profile's client list screen: on creation it reads the passed profile, wires the views
 * and click handlers, then requests the client list from the server behind a non-cancelable
 * progress dialog. The shared callback dismisses that dialog and, on a successful reply tagged
 * getmyclients, switches the screen to its empty-state text with the list, floating buttons and
 * bottom bar hidden; an unsuccessful reply shows the server message instead. The previous and next
 * buttons move currentPage within 1..totalPages, and toggleButtons sets their visibility from that
 * pair. Both the back arrow and the system back button open Profile3 and finish this screen.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.json.JSONObject;

public class Profile_exporters_SP extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;
    private ImageView img_back_arrow, img_fab;
    private ProfileDetails profileDetails;
    private TextView txt_noExporters;
    private RecyclerView recycler_view_profile_exporters;
    private LinearLayoutManager linearLayoutManager;
    private SharedPrefrences sharedPrefrences;
    private Button nextBtn, prevBtn;
    private com.github.clans.fab.FloatingActionButton fab;
    private LinearLayout bottm_layout;
    private Network network;
    /**
     * currentPage starts at 1 and totalPages is left at the int default of 0, so the next button
     * changes nothing until totalPages is raised above 1.
     */
    private int totalPages, currentPage = 1;
    private CustomProgressDialog customProgressDialog;
    /**
     * This activity handles replies only through onResponse2, which receives the request tag as
     * from so one listener can tell requests apart.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
        }

        @Override
        public void onResponse2(String from, JSONObject jsonObject) throws Exception {
            // The dialog is closed before any parsing, so it goes away even when reading the JSON
            // throws below.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // getString throws if success is absent; the catch below then only prints the
                // trace and the screen stays as it was. equalsIgnoreCase also accepts values such
                // as TRUE.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {

                    // This tag must match the one passed in getExportersList, or a successful
                    // reply changes nothing on screen.
                    if (from.equals("getmyclients"))
                    {
                        // Both cases currently show the empty state
                        if (!jsonObject.has("data") || jsonObject.isNull("data")) {
                            txt_noExporters.setVisibility(View.VISIBLE);
                            recycler_view_profile_exporters.setVisibility(View.GONE);
                            img_fab.setVisibility(View.GONE);
                            fab.setVisibility(View.GONE);
                            bottm_layout.setVisibility(View.GONE);
                        } else {
                            txt_noExporters.setVisibility(View.VISIBLE);
                            recycler_view_profile_exporters.setVisibility(View.GONE);
                            img_fab.setVisibility(View.GONE);
                            fab.setVisibility(View.GONE);
                            bottm_layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_exporters_SP.this, jsonObject.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_exporters_sp);

        // The extra is null if the starting Intent did not put a Serializable under data.
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(Profile_exporters_SP.this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        txt_noExporters = (TextView) findViewById(R.id.txt_noExporters);
        recycler_view_profile_exporters = (RecyclerView) findViewById(R.id.recycler_view_profile_exporters);

        img_fab = (ImageView) findViewById(R.id.img_fab);
        fab = (com.github.clans.fab.FloatingActionButton) findViewById(R.id.fab);
        bottm_layout = (LinearLayout) findViewById(R.id.bottm_layout);

        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

        img_back_arrow.setOnClickListener(this);
        fab.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        prevBtn = (Button) findViewById(R.id.prevBtn);
        // The screen starts on page 1, so previous is disabled and hidden until the next button
        // moves forward.
        prevBtn.setEnabled(false);
        prevBtn.setVisibility(View.INVISIBLE);
        nextBtn.setOnClickListener(this);
        prevBtn.setOnClickListener(this);

        getExportersList();

    }

    /**
     * When offline no request is sent and no progress dialog is shown, so the screen keeps its
     * layout defaults.
     */
    private void getExportersList() {
        try {
            if (InternetConnection.isConnected(Profile_exporters_SP.this)) {

                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // Non-cancelable so the user cannot dismiss the dialog and act on the screen
                // before the reply arrives.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObjectGet(URLConstants.getmyclients, "getmyclients", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_exporters_SP.this, "Please check your Internet Connection and try again..");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this activity; it opens Profile3 and then finishes this one so it
        // is not left on the stack.
        startActivity(new Intent(Profile_exporters_SP.this, Profile3.class));
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back_arrow:
                startActivity(new Intent(Profile_exporters_SP.this, Profile3.class));
                finish();
                break;

            case R.id.prevBtn:
                // The bounds checks keep currentPage inside 1..totalPages; for example with
                // totalPages 3, pressing next twice from page 1 gives 2 then 3, and a third press
                // is ignored.
                if (currentPage > 1) {
                    currentPage -= 1;
                    toggleButtons();
                }
                break;

            case R.id.nextBtn:
                if (currentPage < totalPages) {
                    currentPage += 1;
                    toggleButtons();
                }
                break;
            case R.id.fab:
                // Jumps straight to the first row without a smooth scroll.
                recycler_view_profile_exporters.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * The page 1 case is checked first, so with totalPages 1 both buttons end up hidden even
     * though currentPage also equals totalPages.
     */
    private void toggleButtons() {


        if (currentPage == 1) {
            if (totalPages > 1) {
                nextBtn.setEnabled(true);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setVisibility(View.INVISIBLE);
            }

            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.INVISIBLE);

        } else if (currentPage == totalPages) {
            nextBtn.setEnabled(false);
            prevBtn.setEnabled(true);

            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.VISIBLE);

        } else if (currentPage >= 1 && currentPage <= totalPages) {

            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);

            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sets up the list's layout manager, entry animation and a scroll listener that hides the
     * floating buttons while scrolling and shows them again when scrolling stops.
     */
    private void preparerecyclerviewExporters() {


        linearLayoutManager = new LinearLayoutManager(Profile_exporters_SP.this);
        recycler_view_profile_exporters.setLayoutManager(linearLayoutManager);
        recycler_view_profile_exporters.setHasFixedSize(true);

        // Loading the animation is wrapped so a failure only skips the animation and the scroll
        // listener is still added.
        try {

            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Profile_exporters_SP.this, R.anim.layout_animation_slide_from_right);

            recycler_view_profile_exporters.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recycler_view_profile_exporters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Since && binds tighter than ||, any downward scroll hides the buttons, while an
                // upward scroll hides them only if the fab is currently shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The buttons return only once scrolling has fully stopped, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The setup ends with the empty-state text visible and the list hidden.
        txt_noExporters.setVisibility(View.VISIBLE);
        recycler_view_profile_exporters.setVisibility(View.GONE);


    }


}
