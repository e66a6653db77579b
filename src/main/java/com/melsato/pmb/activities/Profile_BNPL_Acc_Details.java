/*
 * Shows the BNPL accounts from the profile passed in the intent and lets the user add a new one
 * through a dialog. onCreate reads the profile and the FPO list from the intent, builds "name
 * (code)" labels, and fills the RecyclerView only when accounts exist. The add button opens a
 * dialog whose two spinners and text fields are stored in fields. On submit the values are checked
 * in order, the FPO code is cut out of the chosen label, and a request is sent. volleyResponsee
 * closes the progress dialog, then either returns to Profile2 or shows the server's message.
 */
package com.melsato.pmb.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ProfileBNPLAccAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.AddBNPLDetailsReq;
import com.melsato.pmb.response.BNPLDetails;
import com.melsato.pmb.response.FPOData;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.validations.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Profile_BNPL_Acc_Details extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back_arrow;
    private ProfileDetails profileDetails;
    private RecyclerView recycler_view_profile_bnpl_acc_details;
    private ProfileBNPLAccAdapter profileBNPLAccAdapter;
    private ArrayList<BNPLDetails> bnplDetailsList;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private FrameLayout layout_floating;
    private LinearLayoutManager ll_manager;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;
    private Button btn_add_bnpl_account;
    private EditText et_bnplDetailsAccNo, et_bnplDetailsAccHolderName;
    private Spinner spinner_bnpl_details_accType, spinner_bnpl_details_fpo;
    private int bnplAccPosition = 0;
    private TextView txt_title;
    /**
     * Raw FPO records from the intent, handed to the list adapter; stays null if the "fpo_data"
     * extra is absent.
     */
    private List<FPOData> fpoLists = new ArrayList<>();
    private List<String> bnplAccTypeList = new ArrayList<>();
    private List<String> bnplFPOList = new ArrayList<>();
    /**
     * Spinner texts kept by the item-selected listeners; the empty start value is rejected at
     * submit the same way as the placeholder entry.
     */
    private String selectedBNPLAccType = "", selectedBNPLFPO = "";
    /**
     * Display labels built from fpoLists, shared by the list adapter and the add dialog's FPO
     * spinner.
     */
    private List<String> fpoListsTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bnpl_acc_details);

        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        // If the extra is missing or the wrong type, the cast or the loop throws; the catch
        // replaces the list with an empty one, so no half-built label list remains and the FPO
        // spinner holds only its placeholder.
        try {
            fpoLists = (List<FPOData>) getIntent().getSerializableExtra("fpo_data");
            // The spinners show "name (portCode)"; the code in parentheses is what gets sent.
            for (FPOData fpo : fpoLists) {
                fpoListsTemp.add(fpo.getFpoName() + " (" + fpo.getPortCode() + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fpoListsTemp = new ArrayList<>();
        }

        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        recycler_view_profile_bnpl_acc_details = findViewById(R.id.recycler_view_profile_bnpl_acc_details);
        fab = findViewById(R.id.fab);
        img_fab = findViewById(R.id.img_fab);
        layout_floating = findViewById(R.id.layout_floating);
        btn_add_bnpl_account = findViewById(R.id.btn_add_bnpl_account);

        btn_add_bnpl_account.setOnClickListener(this);
        img_back_arrow.setOnClickListener(this);

        // ll_manager is only created in preparerecyclerview, so it is still null when the profile
        // has no accounts; the catch covers that case.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ll_manager.scrollToPosition(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // With no accounts the list and floating button are hidden, but the add button still
        // works.
        if (profileDetails.getBnpl() == null || profileDetails.getBnpl().size() == 0) {
            recycler_view_profile_bnpl_acc_details.setVisibility(View.GONE);
            layout_floating.setVisibility(View.GONE);
        } else {
            recycler_view_profile_bnpl_acc_details.setVisibility(View.VISIBLE);
            layout_floating.setVisibility(View.VISIBLE);
            preparerecyclerview(profileDetails.getBnpl(), fpoLists);
        }
    }

    /**
     * Called only when bnplList is non-empty; it creates the layout manager that the floating
     * button's scroll-to-top uses.
     */
    private void preparerecyclerview(List<BNPLDetails> bnplList, List<FPOData> fpoList) {
        ll_manager = new LinearLayoutManager(this);
        recycler_view_profile_bnpl_acc_details.setLayoutManager(ll_manager);
        recycler_view_profile_bnpl_acc_details.setHasFixedSize(true);

        try {
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recycler_view_profile_bnpl_acc_details.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        profileBNPLAccAdapter = new ProfileBNPLAccAdapter(this, bnplList, fpoList, fpoListsTemp);
        recycler_view_profile_bnpl_acc_details.setAdapter(profileBNPLAccAdapter);
        profileBNPLAccAdapter.notifyDataSetChanged();

                // Hides the floating button while the list moves and shows it again once scrolling
                // stops.
                recycler_view_profile_bnpl_acc_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, any downward scroll hides the button, and an
                // upward scroll hides it only while it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Profile2.class));
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_bnpl_account:
                showDialogAddBNPLAcc(this);
                break;

            case R.id.img_back_arrow:
                startActivity(new Intent(this, Profile2.class));
                this.finish();
                break;
        }
    }

    // Add BNPL Account Details Dialog
    private void showDialogAddBNPLAcc(Context mContext) {
        // A new dialog is built on each click; its views replace the ones stored in the fields,
        // and the submit listener reads those fields.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.edit_bnpl_details_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button btn_positive = dialog.findViewById(R.id.btn_positive);
        Button btn_negative = dialog.findViewById(R.id.btn_negative);
        txt_title = dialog.findViewById(R.id.txt_title);
        txt_title.setText("Add BNPL Account Details");

        et_bnplDetailsAccNo = dialog.findViewById(R.id.et_bnplDetailsAccNo);
        et_bnplDetailsAccHolderName = dialog.findViewById(R.id.et_bnplDetailsAccHolderName);
        spinner_bnpl_details_accType = dialog.findViewById(R.id.spinner_bnpl_details_accType);
        spinner_bnpl_details_fpo = dialog.findViewById(R.id.spinner_bnpl_details_fpo);

        // Both spinners are rebuilt and reset to their placeholder each time the dialog opens.
        showSpinnerBNPLDetailsAccType(mContext);
        showSpinnerBNPLDetailsFPO(mContext);

        et_bnplDetailsAccNo.setText("");
        et_bnplDetailsAccHolderName.setText("");

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check acts, and the dialog stays open. It is dismissed
                // and the request sent only when every check passes.
                if (!Validation.isBlankField(et_bnplDetailsAccNo, "Please enter BNPL Account No.")) {

                } else if (!Validation.isBlankField(et_bnplDetailsAccHolderName, "Please enter BNPL Account holder name")) {

                } else if (selectedBNPLAccType.equalsIgnoreCase("") || selectedBNPLAccType.equalsIgnoreCase(
                        "Select Account Type")) {
                    ((TextView) spinner_bnpl_details_accType.getSelectedView()).setError(
                            "Please select Account type");

                } else if (selectedBNPLFPO.equalsIgnoreCase("") || selectedBNPLFPO.equalsIgnoreCase("Select a FPO")) {
                    ((TextView) spinner_bnpl_details_fpo.getSelectedView()).setError("Please select a FPO");

                } else {
                    dialog.dismiss();
                    addBNPLDetails(et_bnplDetailsAccNo.getText().toString().trim(),
                            et_bnplDetailsAccHolderName.getText().toString().trim(), selectedBNPLAccType,
                            selectedBNPLFPO);
                }
            }
        });

        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 1. Showing BNPL Account Type in Spinner
    private void showSpinnerBNPLDetailsAccType(Context mContext) {
        // Rebuilt per call; entry 0 is the placeholder that the submit check rejects.
        bnplAccTypeList = new ArrayList<>();
        bnplAccTypeList.add("Select Account Type");
        bnplAccTypeList.add("RD Account");
        bnplAccTypeList.add("EMS Account");
        bnplAccTypeList.add("Other");

        ArrayAdapter<String> accTypeAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, bnplAccTypeList);
        accTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bnpl_details_accType.setAdapter(accTypeAdapter);
        spinner_bnpl_details_accType.setSelection(0);

        spinner_bnpl_details_accType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int finalPosition, long id) {
                // Stores the item text, not its position, so submit compares against the
                // placeholder string.
                selectedBNPLAccType = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // 2. Show BNPL F.P.O in Spinner
    private void showSpinnerBNPLDetailsFPO(Context mContext) {
        bnplFPOList = new ArrayList<>();
        bnplFPOList.add("Select a FPO");

           // Entries are the "name (code)" labels, so selectedBNPLFPO carries the code on to
           // addBNPLDetails.
           bnplFPOList.addAll(fpoListsTemp);

        ArrayAdapter<String> accTypeAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, bnplFPOList);
        accTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bnpl_details_fpo.setAdapter(accTypeAdapter);
        spinner_bnpl_details_fpo.setSelection(0);

        spinner_bnpl_details_fpo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int finalPosition, long id) {
                selectedBNPLFPO = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Add BNPL Details API integration
    private void addBNPLDetails(String accountNo, String name, String accountType, String fpoId) {
        try {
            // When offline, only an alert is shown; no progress dialog and no request.
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                // The progress dialog cannot be cancelled; it is closed only in onResponse2.
                customProgressDialog.show();

                // Takes the text between the last "(" and the last ")": "Farm Group (F12)" gives
                // "F12". Without parentheses the end index is -1, substring throws, and the outer
                // catch stops the request from being sent.
                String fpoCode = fpoId.substring(fpoId.lastIndexOf("(") + 1, fpoId.lastIndexOf(")"));
                // The tag "addBNPLDetails" is what onResponse2 checks before leaving this screen.
                network.requestWithJsonObject2(URLConstants.updateBnpl, "addBNPLDetails",
                        new AddBNPLDetailsReq(accountNo, accountType, name, fpoCode, "", true), volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Transaction Result
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String requestTag, JSONObject response) throws Exception {
            // Dismissed first, so the progress dialog closes on every outcome, including a
            // response that fails to parse below.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }


            try {
                // getString returns "true" both for a JSON boolean true and for the string "true".
                // A missing key throws into the catch, so nothing is shown and the screen stays.
                boolean isSuccess = response.getString("success").equalsIgnoreCase("true");

                if (isSuccess) {
                    // A successful response with any other tag does nothing.
                    if (requestTag.equals("addBNPLDetails")) {
                        Toast.makeText(Profile_BNPL_Acc_Details.this, response.getString("message"), Toast.LENGTH_SHORT)
                                .show();
                        // Opens Profile2 and finishes this screen, so the new account is not added
                        // to this list in place.
                        Intent profil = new Intent(Profile_BNPL_Acc_Details.this, Profile2.class);
                        startActivity(profil);
                        finish();
                    }
                } else {
                    // The add dialog is already closed, so retrying means reopening it and typing
                    // the values again.
                    AppDialogs.showAlertMessage(Profile_BNPL_Acc_Details.this, response.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
