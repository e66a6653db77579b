/*
 * Shows the service providers carried in the ProfileDetails passed under the "data" extra, and
 * lets the user add one by user code. onCreate chooses between the list and an empty-state text.
 * preparerecyclerview binds the list and wires a scroll-to-top button that hides while scrolling.
 * The add button opens a dialog whose submit sends a request through the shared Network;
 * volleyResponsee then closes the progress and the dialog, shows the server message and moves to
 * Profile2. The back arrow and the system back both start Profile2 and finish this screen.
 */
package com.melsato.pmb.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ProfileServiceProviderAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteServiceProviderReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.response.ServiceProvidersData;
import com.melsato.pmb.validations.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Profile_service_providers extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set only by preparerecyclerview, so it stays null when the profile has no service providers.
     */
    private LinearLayoutManager ll_manager;
    private RecyclerView recycler_view_profile_service_providers;
    private ImageView img_back_arrow,img_dialog_cancel,img_fab;
    private ArrayList<ServiceProvidersData> serviceProvidersList;
    /**
     * Holds the most recent add dialog; onClick replaces it on every tap of the add button, and
     * volleyResponsee dismisses it after a successful add.
     */
    private Dialog dialog_add_service_provider;
    private EditText et_serviceproviderUserCode;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    private ProfileServiceProviderAdapter profileServiceProviderAdapter;
    private FloatingActionButton fab;
    private Network network;
    private FrameLayout layout_floating;
    private LinearLayout layout_bottom;
    private Button btn_add_service_provider, btn_submit;
    private ProfileDetails profileDetails;
    private TextView txt_no_service_provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_service_providers);

        // The caller must put a ProfileDetails under "data"; every visibility decision below reads
        // its service provider list.
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");

        network = Network.getInstance(Profile_service_providers.this);
        progressDialog = new ProgressDialog(Profile_service_providers.this);
        customProgressDialog = new CustomProgressDialog(Profile_service_providers.this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        recycler_view_profile_service_providers = findViewById(R.id.recycler_view_profile_service_providers);
        fab = findViewById(R.id.fab);
        img_fab = findViewById(R.id.img_fab);
        layout_floating = findViewById(R.id.layout_floating);
        layout_bottom = findViewById(R.id.layout_bottom);
        txt_no_service_provider = findViewById(R.id.txt_no_service_provider);

        btn_add_service_provider = findViewById(R.id.btn_add_service_provider);
        btn_add_service_provider.setOnClickListener(this);

        //going to back screen
        img_back_arrow.setOnClickListener(this);

        // The scroll-to-top layer appears only with more than three entries: 3 providers hide it,
        // 4 show it. A size is never negative, so the else-if branch catches exactly the empty
        // list.
        if (profileDetails.getServiceProviders().size() > 0){
            if (profileDetails.getServiceProviders().size() <= 3){
                layout_floating.setVisibility(View.GONE);
            }else {
                layout_floating.setVisibility(View.VISIBLE);
            }
            txt_no_service_provider.setVisibility(View.GONE);
            recycler_view_profile_service_providers.setVisibility(View.VISIBLE);
            preparerecyclerview(profileDetails.getServiceProviders());
        }else if (profileDetails.getServiceProviders().size() == 0){
            layout_floating.setVisibility(View.GONE);
            txt_no_service_provider.setVisibility(View.VISIBLE);
            recycler_view_profile_service_providers.setVisibility(View.GONE);
        }

        // The bottom layout is hidden in every case, whatever the list size.
        layout_bottom.setVisibility(View.GONE);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try also covers an empty profile, where ll_manager was never created and
                // this call would throw.
                try {
                    ll_manager.scrollToPosition(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back arrow: it starts Profile2 and finishes this activity.
        Intent intent = new Intent(Profile_service_providers.this, Profile2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Handles replies from addServiceProviderDetails; only onResponse2 is used, and it checks the
     * request tag.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {}

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // The progress dialog is closed before parsing, so it goes away on success, on a
            // server error and on a malformed reply alike.
            if (customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
                // A reply without a "success" or "message" key makes getString throw, which lands
                // in the catch below with nothing shown to the user.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("addremoveserviceProvider")){
                        // On a successful add the dialog is closed and the screen is replaced by
                        // Profile2 instead of refreshing the list in place.
                        dialog_add_service_provider.dismiss();

                        Toast.makeText(Profile_service_providers.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Profile_service_providers.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Any reply whose success is not "true" shows the server's message and leaves
                    // the add dialog open, so the code can be changed and resubmitted.
                    AppDialogs.showAlertMessage(Profile_service_providers.this, response.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void preparerecyclerview(List<ServiceProvidersData> serviceproverData){
        // A new layout manager is created on each call; the fab listener from onCreate scrolls
        // through whichever instance is stored here.
        ll_manager = new LinearLayoutManager(Profile_service_providers.this);

        recycler_view_profile_service_providers.setLayoutManager(ll_manager);
        recycler_view_profile_service_providers.setHasFixedSize(true);
        try{
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Profile_service_providers.this, R.anim.layout_animation_fall_down);
            recycler_view_profile_service_providers.setLayoutAnimation(controller);
        }catch (Exception e){
            e.printStackTrace();
        }
        profileServiceProviderAdapter = new ProfileServiceProviderAdapter(Profile_service_providers.this, serviceproverData);
        recycler_view_profile_service_providers.setAdapter(profileServiceProviderAdapter);
        profileServiceProviderAdapter.notifyDataSetChanged();

        recycler_view_profile_service_providers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, this reads dy > 0 || (dy < 0 &&
                // fab.isShown()): any downward scroll hides the button, and an upward one hides it
                // only while it is shown.
                if (dy > 0 ||dy<0 && fab.isShown())
                {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button and its image come back once scrolling stops, whichever direction it
                // went.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_service_provider:
                // Every tap builds a new dialog and rebinds its views into the fields, so the
                // submit and cancel listeners always refer to the dialog now showing.
                dialog_add_service_provider = new Dialog(Profile_service_providers.this);
                dialog_add_service_provider.setContentView(R.layout.dialog_add_service_provider);
                dialog_add_service_provider.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog_add_service_provider.show();

                et_serviceproviderUserCode = dialog_add_service_provider.findViewById(R.id.et_serviceproviderUserCode);
                img_dialog_cancel = dialog_add_service_provider.findViewById(R.id.img_dialog_cancel);
                btn_submit = dialog_add_service_provider.findViewById(R.id.btn_submit);

                img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_add_service_provider.dismiss();
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent only when Validation.isBlankField returns true; the
                        // text passed is the prompt meant for an empty field. The code is trimmed
                        // before it is sent.
                        if (Validation.isBlankField(et_serviceproviderUserCode, "Please enter service provider user code")){
                            addServiceProviderDetails(et_serviceproviderUserCode.getText().toString().trim());
                        }
                    }
                });

                break;
            case R.id.img_back_arrow:
                //going to back screen
                Intent intent = new Intent(Profile_service_providers.this, Profile2.class);
                startActivity(intent);
                finish();

                break;
        }
    }

    private void addServiceProviderDetails(String serviceProviderUserCode){
        try {
            // When offline only the alert appears, and no progress dialog is shown.
            if (InternetConnection.isConnected(Profile_service_providers.this)) {
                // The progress dialog cannot be cancelled; volleyResponsee closes it when the
                // reply arrives.
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The same request type and endpoint serve adding and removing; the third argument
                // "add" marks this as an add, and the tag lets volleyResponsee recognise the
                // reply.
                network.requestWithJsonObject2(URLConstants.addremoveserviceProvider, "addremoveserviceProvider", new DeleteServiceProviderReq("", serviceProviderUserCode, "add"), volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(Profile_service_providers.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
