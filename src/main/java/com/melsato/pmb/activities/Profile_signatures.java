/*
 * Shows the authorised signatories from the ProfileDetails passed under the "data" extra, after
 * loading each one's data from the server. getAllSignatures copies the list and starts a chain.
 * getsignatoryimage requests one entry, and volleyResponsee stores the reply on that entry,
 * advances signaturePosition and requests the next, so only one request is in flight at a time.
 * After the last reply the progress dialog closes and preparerecyclerview binds the list with a
 * scroll-to-top button. Adding a signature opens AddSignature, and the back arrow and the system
 * back open Profile2; each finishes this screen.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ProfileSignatureAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.SignatoryImageReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.response.SignatureData;

import java.util.ArrayList;

import org.json.JSONObject;

public class Profile_signatures extends AppCompatActivity implements View.OnClickListener{
    /**
     * Stays null until every entry has loaded, since preparerecyclerview runs only at the end of
     * the chain.
     */
    private LinearLayoutManager ll_manager;
    private RecyclerView recycler_view_profile_signatures;
    private ImageView img_back_arrow, img_fab;
    private ArrayList<SignatureData> signaturesList;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    private ProfileSignatureAdapter profileSignatureAdapter;
    private FloatingActionButton fab;
    private Network network;
    private FrameLayout layout_floating;
    private Button btn_add_signature;
    private ProfileDetails profileDetails;
    /**
     * Index of the entry whose request is pending; it starts at 0, only moves forward, and is
     * shared between getAllSignatures and volleyResponsee.
     */
    private int signaturePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_signatures);

        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");

        network = Network.getInstance(Profile_signatures.this);
        progressDialog = new ProgressDialog(Profile_signatures.this);
        customProgressDialog = new CustomProgressDialog(Profile_signatures.this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        recycler_view_profile_signatures = findViewById(R.id.recycler_view_profile_signatures);
        fab = findViewById(R.id.fab);
        img_fab = findViewById(R.id.img_fab);
        layout_floating = findViewById(R.id.layout_floating);

        btn_add_signature = findViewById(R.id.btn_add_signature);
        btn_add_signature.setOnClickListener(this);

        //going to back screen
        img_back_arrow.setOnClickListener(this);

        // Starts the loading chain; the list is bound later from volleyResponsee, not here.
        getAllSignatures();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Throws and is caught while ll_manager is still null, that is before loading
                    // finishes or when there are no signatories.
                    ll_manager.scrollToPosition(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Profile_signatures.this, Profile2.class);
        startActivity(intent);
        finish();
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {}

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("getsignatoryimage")){
                        // Stores the reply's data on the entry that was requested; the index
                        // matches because the next request is sent only from here, after this
                        // reply.
                        signaturesList.get(signaturePosition).setData(response.getString("data"));

                        // Example with three signatories: replies at positions 0 and 1 move on to
                        // 1 and 2; at position 2 the test 2 < 2 fails, so the list is shown with
                        // all three entries filled.
                        if (signaturePosition < signaturesList.size() - 1){
                            signaturePosition++;
                            getsignatoryimage(signaturesList.get(signaturePosition));
                        }else{
                            if (customProgressDialog.isShowing()){
                                customProgressDialog.dismiss();
                            }

                            preparerecyclerview(signaturesList);
                        }
                    }
                } else {
                    // A failed reply stops the chain: the remaining entries are never requested
                    // and the list is never bound.
                    if (customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }

                    AppDialogs.showAlertMessage(Profile_signatures.this, response.getString("message"));
                }

            } catch (Exception e) {
                // A reply missing a key, or an exception from preparerecyclerview, also ends here
                // and closes the progress dialog.
                if (customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }
    };

    private void getAllSignatures(){
        // Builds signaturesList from the profile's signatories one entry at a time; the chain
        // below indexes into this list.
        signaturesList = new ArrayList<>();
        for (int i=0; i<profileDetails.getAuthSignatory().size(); i++){
            signaturesList.add(profileDetails.getAuthSignatory().get(i));
        }

        if (signaturesList.size() > 0){
            // More than three signatories show the scroll-to-top layer: 3 hide it, 4 show it.
            if (signaturesList.size() <= 3){
                layout_floating.setVisibility(View.GONE);
            }else {
                layout_floating.setVisibility(View.VISIBLE);
            }

            customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
            // This progress dialog can be cancelled; volleyResponsee closes it after the last
            // entry or on any failure.
            customProgressDialog.setCancelable(true);
            customProgressDialog.show();

            getsignatoryimage(signaturesList.get(signaturePosition));
        }else if (signaturesList.size() == 0) {
            layout_floating.setVisibility(View.GONE);
        }
    }

    private void getsignatoryimage(SignatureData signatureData){
        try {
            // When offline only the alert appears, and the chain stops at the current entry.
            if (InternetConnection.isConnected(Profile_signatures.this)) {
                // The request carries the entry's file value, and volleyResponsee recognises the
                // reply by the "getsignatoryimage" tag.
                network.requestWithJsonObject2(URLConstants.getsignatoryimage, "getsignatoryimage", new SignatoryImageReq(signatureData.getFile()), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_signatures.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void preparerecyclerview(ArrayList<SignatureData> signatureData){
        ll_manager = new LinearLayoutManager(Profile_signatures.this);

        recycler_view_profile_signatures.setLayoutManager(ll_manager);
        recycler_view_profile_signatures.setHasFixedSize(true);
        try{
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Profile_signatures.this, R.anim.layout_animation_fall_down);
            recycler_view_profile_signatures.setLayoutAnimation(controller);
        }catch (Exception e){
            e.printStackTrace();
        }
        profileSignatureAdapter = new ProfileSignatureAdapter(Profile_signatures.this, signatureData);
        recycler_view_profile_signatures.setAdapter(profileSignatureAdapter);
        profileSignatureAdapter.notifyDataSetChanged();

        recycler_view_profile_signatures.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // As && binds tighter than ||, any downward scroll hides the button, and an upward
                // one hides it only while it is shown.
                if (dy > 0 ||dy<0 && fab.isShown())
                {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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
            case R.id.btn_add_signature:
                // Adding a signature leaves this screen for AddSignature and finishes it.
                Intent intent = new Intent(Profile_signatures.this, AddSignature.class);
                startActivity(intent);
                finish();

                break;
            case R.id.img_back_arrow:
                //going to back screen
                Intent intent2 = new Intent(Profile_signatures.this, Profile2.class);
                startActivity(intent2);
                finish();

                break;
        }
    }
}
