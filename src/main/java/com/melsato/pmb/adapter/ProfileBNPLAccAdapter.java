/*
 * Shows a list of BNPL account records as cards and lets the user edit one through a dialog that
 * sends the change to the server. onBindViewHolder fills each card from a BNPLDetails and wires
 * the edit icon to showEditDialog. The dialog's views are kept in adapter fields, and its two
 * spinners write their current choice into selectedBNPLAccType and selectedBNPLFPO, which the OK
 * handler reads when validating. updateBNPLDetails posts the request with the tag
 * "updateBNPLDetails". volleyResponsee handles the reply by reopening Profile2 and finishing the
 * host activity on success, or by showing the server's message otherwise.
 */
package com.melsato.pmb.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Profile2;
import com.melsato.pmb.activities.Profile_BNPL_Acc_Details;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateBNPLDetailsReq;
import com.melsato.pmb.response.BNPLDetails;
import com.melsato.pmb.response.FPOData;
import com.melsato.pmb.validations.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileBNPLAccAdapter extends RecyclerView.Adapter<ProfileBNPLAccAdapter.ViewHolder>{

    private Context context;
    private List<BNPLDetails> bnplDetailsList = new ArrayList<>();
    /**
     * fpoLists and fpoListsTemp are read as parallel lists: fpoListsTemp supplies the spinner
     * labels and fpoLists the port codes matched against a record's FPO, both indexed the same
     * way.
     */
    private List<FPOData> fpoLists = new ArrayList<>();
    private List<String> fpoListsTemp = new ArrayList<>();
    private List<String> bnplAccTypeList = new ArrayList<>();
    private List<String> bnplFPOList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;
    private TextView txt_title;
    /**
     * Views of the most recently opened edit dialog; each showEditDialog call overwrites them, and
     * the spinner helpers and OK handler read them from here rather than taking them as
     * parameters.
     */
    private EditText et_bnplDetailsAccNo, et_bnplDetailsAccHolderName;
    private Spinner spinner_bnpl_details_accType, spinner_bnpl_details_fpo;
    /**
     * Latest spinner choices, written by the spinners' item-selected listeners; until a listener
     * fires they stay empty, and the OK handler treats empty the same as the placeholder entry.
     */
    private String selectedBNPLAccType = "", selectedBNPLFPO = "";

    /**
     * The three lists are kept by reference, not copied.
     */
    public ProfileBNPLAccAdapter(Context context, List<BNPLDetails> bnplDetailsList, List<FPOData> fpoLists, List<String> fpoListsTemp) {
        this.context = context;
        this.bnplDetailsList = bnplDetailsList;
        this.fpoLists = fpoLists;
        this.fpoListsTemp = fpoListsTemp;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bnpl_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Both icons are hidden on every bind, while the edit icon keeps the visibility its layout
        // gives it.
        holder.img_update_bnpl_details.setVisibility(View.GONE);
        holder.img_del_bnpl_details.setVisibility(View.GONE);

        // Each field shows "-" when the record's value is null or empty, so a card never shows a
        // blank line.
        if (bnplDetailsList.get(position).getAccount() != null && !bnplDetailsList.get(position).getAccount().equalsIgnoreCase("")){
            holder.bnplDetailsAccNo.setText(bnplDetailsList.get(position).getAccount());
        }else{
            holder.bnplDetailsAccNo.setText("-");
        }

        // Matching ignores case. For example, type "EMS Account" gives the header "BNPL Account -
        // EMS"; a non-empty type matching none of the three leaves txtDetail empty, so the header
        // reads "BNPL Account - ".
        if (bnplDetailsList.get(position).getType() != null && !bnplDetailsList.get(position).getType().equalsIgnoreCase("")){
            holder.bnplDetailsAccType.setText(bnplDetailsList.get(position).getType());
            String txtDetail = "";
            if (bnplDetailsList.get(position).getType().equalsIgnoreCase("RD Account")){
                txtDetail = "RD";
            }else if (bnplDetailsList.get(position).getType().equalsIgnoreCase("EMS Account")){
                txtDetail = "EMS";
            }else if (bnplDetailsList.get(position).getType().equalsIgnoreCase("Other")){
                txtDetail = "Other";
            }
            holder.txt_top.setText("BNPL Account - "+txtDetail);
        }else{
            holder.bnplDetailsAccType.setText("-");
            holder.txt_top.setText("");
        }

        if (bnplDetailsList.get(position).getHolder() != null && !bnplDetailsList.get(position).getHolder().equalsIgnoreCase("")){
            holder.bnplDetailsAccHolderName.setText(bnplDetailsList.get(position).getHolder());
        }else{
            holder.bnplDetailsAccHolderName.setText("-");
        }

        if (bnplDetailsList.get(position).getFpo() != null && !bnplDetailsList.get(position).getFpo().equalsIgnoreCase("")){
            holder.bnplDetailsAccFPO.setText(bnplDetailsList.get(position).getFpo());
        }else{
            holder.bnplDetailsAccFPO.setText("-");
        }

        holder.img_del_bnpl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The record is looked up by the position captured at bind time when the icon is clicked.
        holder.img_edit_bnpl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(context, bnplDetailsList.get(position));
            }
        });

        holder.img_update_bnpl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Builds and shows the edit dialog, preselects both spinners from the record, and prefills the
     * text fields with the record's account number and holder name.
     */
    private void showEditDialog(final Context context, final BNPLDetails bnplDetails){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.edit_bnpl_details_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button ok=(Button)dialog.findViewById(R.id.btn_positive);
        Button cancel=(Button)dialog.findViewById(R.id.btn_negative);
        txt_title = dialog.findViewById(R.id.txt_title);
        txt_title.setText("Edit BNPL Account Details");
        et_bnplDetailsAccNo = dialog.findViewById(R.id.et_bnplDetailsAccNo);
        et_bnplDetailsAccHolderName = dialog.findViewById(R.id.et_bnplDetailsAccHolderName);
        spinner_bnpl_details_accType = dialog.findViewById(R.id.spinner_bnpl_details_accType);
        spinner_bnpl_details_fpo = dialog.findViewById(R.id.spinner_bnpl_details_fpo);

        // These must run after the spinner fields above are assigned, because both helpers read
        // those fields.
        showSpinnerBNPLDetailsAccType(bnplDetails);
        showSpinnerBNPLDetailsFPO(bnplDetails);

        et_bnplDetailsAccNo.setText(bnplDetails.getAccount());
        et_bnplDetailsAccHolderName.setText(bnplDetails.getHolder());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are nested so only the first failing one reports: account number,
                // holder name, account type, then FPO. The dialog is dismissed only when all pass,
                // and the trimmed text values are sent.
                if (Validation.isBlankField(et_bnplDetailsAccNo, "Please enter BNPL Account No.")){
                    if (Validation.isBlankField(et_bnplDetailsAccHolderName, "Please enter BNPL Account holder name")){
                        if (!selectedBNPLAccType.equalsIgnoreCase("") && !selectedBNPLAccType.equalsIgnoreCase("Select Account Type")){
                            if (!selectedBNPLFPO.equalsIgnoreCase("") && !selectedBNPLFPO.equalsIgnoreCase("Select a FPO")){
                                dialog.dismiss();
                                updateBNPLDetails(et_bnplDetailsAccNo.getText().toString().trim(),
                                        et_bnplDetailsAccHolderName.getText().toString().trim(),
                                        selectedBNPLAccType,
                                        selectedBNPLFPO, bnplDetails);
                            }else {
                                // The error is set on the TextView of the spinner's selected row;
                                // the cast relies on simple_spinner_item rows being TextViews.
                                TextView errorText = (TextView)spinner_bnpl_details_fpo.getSelectedView();
                                errorText.setError("Please select a FPO");
                            }
                        }else {
                            TextView errorText = (TextView)spinner_bnpl_details_accType.getSelectedView();
                            errorText.setError("Please select Account type");
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the fixed type list with a placeholder at index 0 and preselects the entry equal,
     * ignoring case, to the record's type. A null or unknown type leaves the placeholder selected,
     * which the OK handler rejects.
     */
    private void showSpinnerBNPLDetailsAccType(BNPLDetails bnplDetails){
        bnplAccTypeList = new ArrayList<>();
        bnplAccTypeList.add("Select Account Type");
        bnplAccTypeList.add("RD Account");
        bnplAccTypeList.add("EMS Account");
        bnplAccTypeList.add("Other");

        ArrayAdapter bnplAccTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, bnplAccTypeList);
        bnplAccTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bnpl_details_accType.setAdapter(bnplAccTypeAdapter);
        spinner_bnpl_details_accType.setSelection(0);

        // The loop does not break, so the last match would win; with distinct entries there is at
        // most one match.
        for (int j = 0; j<bnplAccTypeList.size(); j++){
            if (bnplAccTypeList.get(j).equalsIgnoreCase(bnplDetails.getType())) {
                spinner_bnpl_details_accType.setSelection(j);
            }
        }

        // The listener copies each reported selection into selectedBNPLAccType, which is what the
        // OK handler validates and sends.
        spinner_bnpl_details_accType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int a, long id) {
                selectedBNPLAccType = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Lists the fpoListsTemp labels after a placeholder and preselects the label whose counterpart
     * in fpoLists has a port code equal, ignoring case, to the record's FPO.
     */
    private void showSpinnerBNPLDetailsFPO(BNPLDetails bnplDetails){
        bnplFPOList = new ArrayList<>();
        bnplFPOList.add("Select a FPO");

        bnplFPOList.addAll(fpoListsTemp);

        ArrayAdapter fpoAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, bnplFPOList);
        fpoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bnpl_details_fpo.setAdapter(fpoAdapter);
        spinner_bnpl_details_fpo.setSelection(0);

        // the first spinner entry is the placeholder, so FPO positions are shifted by one
        for (int j = 0; j<fpoLists.size(); j++){
            // Example: if the record's FPO matches fpoLists.get(2), spinner index 3 is chosen,
            // which is fpoListsTemp.get(2) only when both lists share the same order.
            if (bnplDetails.getFpo() != null && bnplDetails.getFpo().equalsIgnoreCase(fpoLists.get(j).getPortCode())) {
                spinner_bnpl_details_fpo.setSelection(j+1);
            }
        }

        spinner_bnpl_details_fpo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int a, long id) {
                // This stores the label text, not the port code; updateBNPLDetails extracts the id
                // from it.
                selectedBNPLFPO = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and sends the update only when connected; otherwise
     * an alert is shown and nothing is sent. The record's _id tells the server which account to
     * update, and the reply reaches volleyResponsee with the same tag.
     */
    private void updateBNPLDetails(String bnplAccNo, String bnplAccHolderName, String bnplAccType, String bnplSelectedFPO, BNPLDetails bnplDetails){
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // the FPO id is the text between the last parentheses of the selected entry
                String fpoId = bnplSelectedFPO.substring(bnplSelectedFPO.lastIndexOf("(")+1,bnplSelectedFPO.lastIndexOf(")"));
                network.requestWithJsonObject2(URLConstants.updateBnpl, "updateBNPLDetails", new UpdateBNPLDetailsReq(bnplAccNo, bnplAccType, bnplAccHolderName, fpoId,bnplDetails.get_id()), volleyResponsee);
            }else{
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }
        @Override
        public void onResponse2(String requestTag, JSONObject response) throws Exception {
            // The progress dialog is closed before the reply is parsed, so it closes whether the
            // update succeeded or not.
            if (customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
                String isSuccess = response.getString("success");
                // A "success" value other than "true", ignoring case, shows the server's "message"
                // instead; a missing key throws and is caught below.
                if (isSuccess.equalsIgnoreCase("true")){
                    if (requestTag.equals("updateBNPLDetails")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, Profile2.class);
                        context.startActivity(intent);
                        ((Profile_BNPL_Acc_Details)context).finish();
                    }
                }else{
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return bnplDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_top, bnplDetailsAccNo, bnplDetailsAccType, bnplDetailsAccHolderName, bnplDetailsAccFPO;
        private ImageView img_update_bnpl_details, img_edit_bnpl_details, img_del_bnpl_details;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_top = itemView.findViewById(R.id.txt_top);
            bnplDetailsAccNo = itemView.findViewById(R.id.bnplDetailsAccNo);
            bnplDetailsAccType = itemView.findViewById(R.id.bnplDetailsAccType);
            bnplDetailsAccHolderName = itemView.findViewById(R.id.bnplDetailsAccHolderName);
            bnplDetailsAccFPO = itemView.findViewById(R.id.bnplDetailsAccFPO);
            img_update_bnpl_details = itemView.findViewById(R.id.img_update_bnpl_details);
            img_edit_bnpl_details = itemView.findViewById(R.id.img_edit_bnpl_details);
            img_del_bnpl_details = itemView.findViewById(R.id.img_del_bnpl_details);
        }
    }
}
