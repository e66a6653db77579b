/*
 * Shows a screen that loads a list of AD entries from the server into a RecyclerView and lets the
 * user submit a new AD code, name and address through a dialog. Every server call goes through the
 * shared Network instance and reports back to one VolleyResponse, which branches on the request
 * tag. "getAdDetails" rebuilds the list and adapter, while "updateAdDetails" shows the server
 * message and then reloads the list. The progress dialog is shown before each request and
 * dismissed when any response arrives. The dialog's text fields are stored in fields so that
 * updateAdDetails can read them after the dialog closes.
 */
package com.melsato.pmb.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ADDetailsAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ADDetailsReq;
import com.melsato.pmb.request.ADInfoReq;
import com.melsato.pmb.response.ADInfoDetails;
import com.melsato.pmb.validations.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADDetails extends AppCompatActivity {

    private ImageView img_back_arrow;
    private ImageView img_add_ad;
    private RecyclerView recycler_view_addetails;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private FrameLayout layout_floating;
    /**
     * Assigned only in preparerecyclerview, so it stays null until a non-empty list has been
     * loaded at least once.
     */
    private LinearLayoutManager ll_manager;
    private TextView txt_title;

    private ADDetailsAdapter adDetailsAdapter;
    /**
     * Replaced with a new list on every "getAdDetails" response rather than cleared, so an older
     * adapter keeps its own list.
     */
    private ArrayList<ADInfoDetails>adInfoDetails_list;

    //Server
    private Network network;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;

    /**
     * Set each time showNewADDialog opens a dialog and read later by updateAdDetails, so that
     * method depends on a dialog having been created first.
     */
    private EditText etAdCode,etAdName,etAdAddress;

    /**
     * Single callback shared by both requests, which tell their responses apart by the tag string
     * passed to Network.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String tag, JSONObject jsonObjectt) throws Exception {

            // Dismissed before parsing so the blocking dialog closes whether the response
            // succeeds, fails or throws below.
            if (customProgressDialog.isShowing())
            {
                customProgressDialog.dismiss();
            }

            try {

                // The flag is read as a string and compared ignoring case, so "true" and "TRUE"
                // both count as success. A missing key throws and is caught at the bottom.
                String success = jsonObjectt.getString("success");
                if (success.equalsIgnoreCase("true")){

                    if (tag.equals("getAdDetails")){

                        adInfoDetails_list = new ArrayList<>();
                        // When "data" is absent or JSON null, the server message is shown instead
                        // and the list on screen is left as it was.
                        if (jsonObjectt.has("data") && !jsonObjectt.isNull("data")) {

                            JSONObject jsonObjectt1 = jsonObjectt.getJSONObject("data");

                            jsonObjectt1.getString("_id");
                            JSONArray jsonArray = jsonObjectt1.getJSONArray("adDetails");

                            // Each element becomes one ADInfoDetails. Any field that fails to read
                            // falls back to an empty string, so one bad field does not drop the
                            // entry.
                            for (int i=0; i<jsonArray.length();i++){

                                ADInfoDetails adInfoDetails = new ADInfoDetails();

                                // A broken entry is logged and skipped
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    try {
                                        adInfoDetails.setAdAddress(jsonObject.optString("adAddress"));
                                    }catch (Exception e){
                                        adInfoDetails.setAdAddress("");
                                    }

                                    try {
                                        adInfoDetails.setAdCode(jsonObject.optString("adCode"));
                                    }catch (Exception e){
                                        adInfoDetails.setAdCode("");
                                    }

                                    try {
                                        adInfoDetails.setAdName(jsonObject.optString("adName"));
                                    }catch (Exception e){
                                        adInfoDetails.setAdName("");
                                    }

                                    adInfoDetails_list.add(adInfoDetails);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            // An empty array leaves the current adapter untouched, so old rows
                            // stay visible after a reload that returns nothing.
                            if (adInfoDetails_list.size() > 0){

                                // The scroll-to-top control appears only for lists longer than
                                // three. For example, a size of 3 hides it and a size of 4 shows
                                // it.
                                if (adInfoDetails_list.size() <= 3){

                                    layout_floating.setVisibility(View.GONE);

                                }else {

                                    layout_floating.setVisibility(View.VISIBLE);
                                }

                                // Builds a new layout manager and adapter on every load instead of
                                // updating the existing adapter.
                                preparerecyclerview(adInfoDetails_list);
                            }


                        } else {

                            AppDialogs.showAlertMessage(ADDetails.this, jsonObjectt.getString("message"));
                            return;
                        }

                    }else if (tag.equals("updateAdDetails"))
                    {

                        // After a successful update the server message is toasted and the list is
                        // fetched again, which shows the progress dialog a second time.
                        Toast.makeText(ADDetails.this, jsonObjectt.getString("message"), Toast.LENGTH_SHORT).show();

                        getADDetails();
                    }


                }else {

                    AppDialogs.showAlertMessage(ADDetails.this, jsonObjectt.getString("message"));
                    return;
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addetails);

        // The callback fields are initialised here before getADDetails runs, because the response
        // handler dismisses customProgressDialog.
        network = Network.getInstance(ADDetails.this);
        progressDialog = new ProgressDialog(ADDetails.this);
        customProgressDialog = new CustomProgressDialog(ADDetails.this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_add_ad = findViewById(R.id.img_add_ad);
        layout_floating = findViewById(R.id.layout_floating);
        recycler_view_addetails = findViewById(R.id.recycler_view_addetails);
        fab = findViewById(R.id.fab);
        img_fab = findViewById(R.id.img_fab);

        // Starts the first load as soon as the views are bound.
        getADDetails();

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADDetails.this.finish();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on ll_manager having been set by a completed list load.
                ll_manager.scrollToPosition(0);
            }
        });

        img_add_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showNewADDialog(ADDetails.this);
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog, then fires a GET tagged "getAdDetails" whose result
     * is handled by volleyResponsee. Without a connection, it shows only an alert and sends
     * nothing.
     */
    public void getADDetails(){

        try{


            if (InternetConnection.isConnected(ADDetails.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // Server Request
                network.requestWithJsonObjectGet(URLConstants.getAdDetails, "getAdDetails",null, volleyResponsee);

            }else {

                AppDialogs.showAlertMessage(ADDetails.this, "Please check your Internet Connection and try again..");

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Called on each successful load, so it reconfigures the RecyclerView from scratch each time
     * with a fresh manager, animation and adapter.
     */
    private void preparerecyclerview(ArrayList<ADInfoDetails> adInfoDetailsArrayList) {

        ll_manager = new LinearLayoutManager(ADDetails.this);
        recycler_view_addetails.setLayoutManager(ll_manager);
        recycler_view_addetails.setHasFixedSize(true);

        try{

            // If the animation fails to load, the error is only logged and the list still gets its
            // adapter.
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(ADDetails.this, R.anim.layout_animation_slide_from_bottom);
            recycler_view_addetails.setLayoutAnimation(animationController);
        }catch (Exception e){
            e.printStackTrace();
        }

        adDetailsAdapter = new ADDetailsAdapter(ADDetails.this,adInfoDetailsArrayList);
        recycler_view_addetails.setAdapter(adDetailsAdapter);

        // Clearing first keeps repeated reloads from stacking several scroll listeners that would
        // each toggle the button.
        recycler_view_addetails.clearOnScrollListeners();
        recycler_view_addetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Because && binds tighter than ||, this reads as dy > 0 || (dy < 0 &&
                // fab.isShown()). A downward scroll (dy = 5) always hides the button, while an
                // upward scroll (dy = -5) hides it only if it is showing.
                if (dy > 0 ||dy<0 && fab.isShown())
                {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button and its image come back once scrolling stops, so they are hidden only
                // while the list is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });



    }

    /**
     * Opens a full-width dialog and stores its three inputs in fields. The dialog is dismissed
     * either when the user cancels or right before the update request is sent.
     */
    private void showNewADDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.add_ad_dialog); //layout for dialog
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The button with id btn_positive is the one that submits, and btn_negative only closes
        // the dialog.
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_negative);

        etAdCode = dialog.findViewById(R.id.etAdCode);
        etAdName = dialog.findViewById(R.id.etAdName);
        etAdAddress = dialog.findViewById(R.id.etAdAddress);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submission happens only when all three checks return true. Because of &&, a
                // later field is checked only after the earlier ones pass.
                if (Validation.isBlankField(etAdCode,"Please Enter AD Code")
                        && Validation.isBlankField(etAdName,"Please Enter AD Name")
                        && Validation.isBlankField(etAdAddress,"Please Enter AD Address")) {

                    dialog.dismiss();

                    updateAdDetails();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

    }

    /**
     * Reads the trimmed dialog inputs, wraps them in ADDetailsReq inside ADInfoReq, and posts them
     * with the "updateAdDetails" tag. Success triggers a reload through the shared callback.
     */
    private void updateAdDetails() {

        try{

            if (InternetConnection.isConnected(ADDetails.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // Server Request

                ADDetailsReq adDetailsReq = new ADDetailsReq(etAdCode.getText().toString().trim()
                        ,etAdName.getText().toString().trim()
                        ,etAdAddress.getText().toString().trim());


                // The request nests the single entry inside a wrapper object before it is sent.
                ADInfoReq adInfoReq = new ADInfoReq(adDetailsReq);

                network.requestWithJsonObject2(URLConstants.updateAdDetails, "updateAdDetails", adInfoReq, volleyResponsee);

            }else {

                AppDialogs.showAlertMessage(ADDetails.this, "Please check your Internet Connection and try again..");

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
