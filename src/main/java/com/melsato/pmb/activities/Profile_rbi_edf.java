/*
 * Shows and edits one RBI/EDF export template. On creation it fills five fixed-option spinners,
 * then fetches the saved template and either shows it read-only or opens the form for entry when
 * none comes back. The edit button unlocks the fields, the update button checks the two required
 * fields and posts the form, and every server reply arrives in volleyResponsee, which branches on
 * the request tag. Dates move between the server's year-month-day text with a time suffix and the
 * screen's day-month-year text. A back press, the back arrow and a successful save each open
 * Profile2 and finish this activity.
 */
package com.melsato.pmb.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ProfileRbiEdfReq;
import com.melsato.pmb.response.ProfileRBIEDFDetails;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * One onClick serves four views (the edit and update buttons, the back arrow and the date field),
 * told apart by view id.
 */
public class Profile_rbi_edf extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back_arrow;
    private EditText edt_rbiApprovalNo,edt_rbiApprovalDate,edt_thirdPartyName,edt_thirdPartyAddress;
    private Spinner spinner_exporter_category,spinner_realization_mode,spinner_contract,spinner_payment_acu,spinner_exporter_declaration;
    private Button btn_edit_rbi_edf,btn_update_rbi_edf;
    /**
     * Holds the result of the latest checkValidations call and is read right after it is set.
     */
    private Boolean validate;
    private TextView txt_title;
    private Network network;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a load reply carries data; createRbiTemplate reads its id so that a save
     * updates the loaded template.
     */
    private ProfileRBIEDFDetails rbi_edf_details;
    /**
     * The server date cut before 'T', in year-month-day order; an empty string means nothing was
     * loaded, so the date picker opens on today instead.
     */
    private String rbiApprovalDate2="";
    /**
     * rbiApprovalDate2 split on '-': index 0 is the year, 1 the one-based month, 2 the day; read
     * only when rbiApprovalDate2 is non-empty.
     */
    private String [] rbiApprovalDate3;
    /**
     * These lists hold the exact text shown in each spinner. The load reply matches server values
     * against them, ignoring case, and a save sends the selected text, so renaming an entry
     * changes both what matches and what is stored.
     */
    private ArrayList<String> exporterCategoryList , realizationModeList , contractList ,
            paymentACUList , exporterDeclarationList ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_rbi_edf);


        network=Network.getInstance(this);
        progressDialog=new ProgressDialog(this);
        customProgressDialog=new CustomProgressDialog(this);

        img_back_arrow =  findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);

        txt_title =  findViewById(R.id.txt_title);
        edt_rbiApprovalNo =  findViewById(R.id.edt_rbiApprovalNo);
        edt_rbiApprovalDate = findViewById(R.id.edt_rbiApprovalDate);
        // Not focusable, so a tap fires onClick and opens the date picker instead of the keyboard;
        // the field therefore holds only dd-MM-yyyy text written by the picker or the loader.
        edt_rbiApprovalDate.setFocusable(false);
        edt_rbiApprovalDate.setOnClickListener(this);
        spinner_exporter_category = findViewById(R.id.spinner_exporter_category);
        spinner_realization_mode = findViewById(R.id.spinner_realization_mode);
        spinner_contract = findViewById(R.id.spinner_contract);
        spinner_exporter_declaration = findViewById(R.id.spinner_exporter_declaration);
        spinner_payment_acu = findViewById(R.id.spinner_payment_acu);
        edt_thirdPartyName =  findViewById(R.id.edt_thirdPartyName);
        edt_thirdPartyAddress = findViewById(R.id.edt_thirdPartyAddress);
        btn_edit_rbi_edf =  findViewById(R.id.btn_edit_rbi_edf);
        btn_update_rbi_edf =  findViewById(R.id.btn_update_rbi_edf);

        // Starting state is view mode (title hidden, edit shown, update hidden); the load reply
        // keeps it or switches to edit mode.
        txt_title.setVisibility(View.GONE);
        btn_edit_rbi_edf.setVisibility(View.VISIBLE);
        btn_update_rbi_edf.setVisibility(View.GONE);

        btn_edit_rbi_edf.setOnClickListener(this);
        btn_update_rbi_edf.setOnClickListener(this);

        // Adapters and lists must exist before initSpinner and before the load reply walks the
        // lists to pick matching entries, which is why the fetch is started last.
        showSpinnerExporterCategory();
        showSpinnerRealizationMode();
        showSpinnerContract();
        showSpinnerExporterDeclaration();
        showSpinnerPaymentACU();
        initSpinner();
        getProfileRbiTemplates();


    }
    // Initialising Spinner
    private void initSpinner() {
        // Index 0 is the first entry of each list, for example "Yes" for payment ACU; it stays
        // selected whenever a loaded server value matches no entry.
        spinner_exporter_declaration.setSelection(0);
        spinner_payment_acu.setSelection(0);
        spinner_contract.setSelection(0);
        spinner_realization_mode.setSelection(0);
        spinner_exporter_category.setSelection(0);
    }

    // Show Payment ACU on Spinner
    private void showSpinnerPaymentACU() {

        // Initializing an ArrayAdapter
        paymentACUList = new ArrayList<String>();
        // Matching and saving use this text rather than positions, so reordering the entries is
        // harmless but retyping them is not.
        paymentACUList.add("Yes");
        paymentACUList.add("No");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentACUList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_payment_acu.setAdapter(spinnerArrayAdapter);

        // The listeners do nothing; the choice is read only when saving, through getSelectedItem.
        spinner_payment_acu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Show Exporter Declaration on Spinner
    private void showSpinnerExporterDeclaration(){

        // Initializing an ArrayAdapter
        exporterDeclarationList = new ArrayList<String>();
        exporterDeclarationList.add("Already realized by debit/credit card");
        exporterDeclarationList.add("90/180 days");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, exporterDeclarationList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_exporter_declaration.setAdapter(spinnerArrayAdapter);

        spinner_exporter_declaration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Show Contract on Spinner
    private void showSpinnerContract(){

        // Initializing an ArrayAdapter
        contractList = new ArrayList<String>();
        contractList.add("FOB");
        contractList.add("CIF");
        contractList.add("C&F");
        contractList.add("CI");
        contractList.add("Others(door to door)");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, contractList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_contract.setAdapter(spinnerArrayAdapter);

        spinner_contract.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Show Realization Mode on Spinner
    private void showSpinnerRealizationMode(){

        // Initializing an ArrayAdapter
        realizationModeList = new ArrayList<String>();
        realizationModeList.add("L/C");
        realizationModeList.add("BG");
        // The server value must equal this whole string, ignoring case, to be selected; only the
        // server side is trimmed before comparing.
        realizationModeList.add("Others(advance payment, OPGSP- credit/debit card etc. including transfer/remittance to bank account maintained oversea)");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, realizationModeList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_realization_mode.setAdapter(spinnerArrayAdapter);

        spinner_realization_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    // Show Exporter Category on Spinner
    private void showSpinnerExporterCategory(){

        // Initializing an ArrayAdapter
        exporterCategoryList = new ArrayList<String>();
        exporterCategoryList.add("Custom (DTA units)");
        exporterCategoryList.add("SEZ");
        exporterCategoryList.add("Status holder exporters");
        exporterCategoryList.add("100% EOU");
        exporterCategoryList.add("Warehouse Export");
        exporterCategoryList.add("Others");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, exporterCategoryList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_exporter_category.setAdapter(spinnerArrayAdapter);

        spinner_exporter_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    // Disable EditText and spinner Fields
    private void disableUI(){
        // Read-only mode. On a View, setFocusable(false) also clears focusable-in-touch-mode,
        // which is why enableUI turns that back on explicitly.
        edt_rbiApprovalNo.setFocusable(false);
        edt_rbiApprovalNo.setCursorVisible(false);
        edt_rbiApprovalDate.setFocusable(false);
        edt_rbiApprovalDate.setCursorVisible(false);
        // Removing the listener stops taps on the date field from opening the picker while the
        // form is locked.
        edt_rbiApprovalDate.setOnClickListener(null);
        spinner_exporter_category.setEnabled(false);
        spinner_realization_mode.setEnabled(false);
        spinner_contract.setEnabled(false);
        spinner_exporter_declaration.setEnabled(false);
        spinner_payment_acu.setEnabled(false);
        edt_thirdPartyName.setFocusable(false);
        edt_thirdPartyName.setCursorVisible(false);
        edt_thirdPartyAddress.setFocusable(false);
        edt_thirdPartyAddress.setCursorVisible(false);
    }
    // Enable EditText and spinner Fields
    private void enableUI(){
        // Reverses disableUI field by field; the spinners only need setEnabled, the text fields
        // need focus, touch-mode focus and the cursor restored.
        edt_rbiApprovalNo.setFocusable(true);
        edt_rbiApprovalNo.setFocusableInTouchMode(true);
        edt_rbiApprovalNo.setCursorVisible(true);
        edt_rbiApprovalNo.setEnabled(true);
        edt_rbiApprovalDate.setFocusable(true);
        edt_rbiApprovalDate.setEnabled(true);
        // Re-attaching this activity as listener lets taps on the date field reach the
        // edt_rbiApprovalDate case in onClick again.
        edt_rbiApprovalDate.setOnClickListener(this);
        spinner_exporter_category.setEnabled(true);
        spinner_realization_mode.setEnabled(true);
        spinner_contract.setEnabled(true);
        spinner_exporter_declaration.setEnabled(true);
        spinner_payment_acu.setEnabled(true);
        edt_thirdPartyName.setFocusable(true);
        edt_thirdPartyName.setFocusableInTouchMode(true);
        edt_thirdPartyName.setCursorVisible(true);
        edt_thirdPartyName.setEnabled(true);
        edt_thirdPartyAddress.setFocusable(true);
        edt_thirdPartyAddress.setFocusableInTouchMode(true);
        edt_thirdPartyAddress.setCursorVisible(true);
        edt_thirdPartyAddress.setEnabled(true);
    }
    @Override
    public void onBackPressed(){

        // Same exit as the back arrow: Profile2 is started as a new screen and this activity is
        // finished rather than popped.
        startActivity(new Intent(Profile_rbi_edf.this, Profile2.class));
        finish();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to edit mode: the title and update button appear, the edit button hides,
            // and the fields unlock.
            case R.id.btn_edit_rbi_edf:
                txt_title.setVisibility(View.VISIBLE);
                btn_edit_rbi_edf.setVisibility(View.GONE);
                btn_update_rbi_edf.setVisibility(View.VISIBLE);
                enableUI();
                break;
            case R.id.btn_update_rbi_edf:
                // On failure checkValidations has already set an error on the first empty field;
                // the toast is a general hint on top of it.
                validate = checkValidations();
                if (validate) {
                    createRbiTemplate();
                } else {
                    Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_back_arrow:
                startActivity(new Intent(Profile_rbi_edf.this, Profile2.class));
                finish();
                break;

            case R.id.edt_rbiApprovalDate:
                final Calendar c = Calendar.getInstance();
                int mYear,mMonth,mDay;
                // Starts the picker on the loaded date. For a loaded "YYYY-03-15",
                // rbiApprovalDate3 is ["YYYY","03","15"] and mMonth becomes 2, since
                // DatePickerDialog counts months from zero.
                if(!rbiApprovalDate2.equals("")) {
                    mYear = Integer.parseInt(rbiApprovalDate3[0]);
                    mMonth = Integer.parseInt(rbiApprovalDate3[1]) - 1;
                    mDay = Integer.parseInt(rbiApprovalDate3[2]);
                }
                else{
                    // With no loaded date, the picker opens on today's date from the device
                    // calendar.
                    mYear = c.get(Calendar.YEAR); // current year
                    mMonth = c.get(Calendar.MONTH); // current month
                    mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                }
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, so dayOfMonth 5 with
                                // monthOfYear 2 builds "5-3-" plus the year.
                                String date = String.valueOf(dayOfMonth) +
                                        "-" + (monthOfYear + 1)
                                        + "-" + String.valueOf(year);
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                String date1 = "";
                                try {
                                    // Parsing and re-formatting pads day and month to two digits,
                                    // turning "5-3-YYYY" into "05-03-YYYY". If parsing throws,
                                    // date1 stays empty and the field is cleared.
                                    date1 = sdf.format(sdf.parse(date));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                edt_rbiApprovalDate.setText(date1);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            default:
                break;
        }
    }
    private boolean checkValidations(){
        // Only the approval number and date are required; the spinners always have a selection and
        // the third-party fields may be blank. It returns at the first empty field, so at most one
        // error shows, and the error is cleared on a field that passes.
        if(edt_rbiApprovalNo.getText().toString().trim().length()==0){
            edt_rbiApprovalNo.setError("Please enter RBI Approval No.");
            return false;
        }
        else{
            edt_rbiApprovalNo.setError(null);
        }
        if(edt_rbiApprovalDate.getText().toString().trim().length()==0){
            edt_rbiApprovalDate.setError("Please select RBI Approval Date");
            return false;
        }
        else{
            edt_rbiApprovalDate.setError(null);
        }
        return true;
    }
    VolleyResponse volleyResponsee = new VolleyResponse() {

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // The dialog is closed before parsing, so it goes away even when reading the reply
            // throws and the catch below only prints the trace.
            if(customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                // "success" is read as text and compared without case; a value other than "true"
                // or "false" changes nothing on screen apart from closing the dialog.
                String success=response.getString("success");
                if(success.equalsIgnoreCase("true")) {
                    if(tag.equals("getRbiTemplates")){

                        // No saved template yet: the form opens in edit mode with empty text
                        // fields and the default spinner picks, ready for a first save.
                        if (!response.has("data") || response.isNull("data")) {
                            txt_title.setVisibility(View.VISIBLE);
                            btn_edit_rbi_edf.setVisibility(View.GONE);
                            btn_update_rbi_edf.setVisibility(View.VISIBLE);
                            enableUI();
                        }
                        else{
                            Type listType = new TypeToken<ProfileRBIEDFDetails>() {
                            }.getType();
                            // Gson maps the "data" object straight onto one ProfileRBIEDFDetails
                            // instance.
                            rbi_edf_details = new Gson().fromJson(response.getJSONObject("data").toString(), listType);
                            edt_rbiApprovalNo.setText(rbi_edf_details.getRbiApprovalNo());

                            String [] rbiApprovalDate1;
                            // Drops the time part and reorders the date.
                            // "YYYY-03-15T00:00:00.000Z" becomes rbiApprovalDate2 "YYYY-03-15" and
                            // is shown as "15-03-YYYY". These fields are kept so the date picker
                            // can later open on this date.
                            rbiApprovalDate1 = rbi_edf_details.getRbiApprovalDate().split("T");
                            rbiApprovalDate2=rbiApprovalDate1[0];
                            rbiApprovalDate3 = rbiApprovalDate2.split("-");
                            edt_rbiApprovalDate.setText(rbiApprovalDate3[2]+"-"+rbiApprovalDate3[1]+"-"+rbiApprovalDate3[0]);

                            edt_thirdPartyName.setText(rbi_edf_details.getThirdPartyName());
                            edt_thirdPartyAddress.setText(rbi_edf_details.getThirdPartyAddress());


                            // Each loop selects the first entry equal to the trimmed server value,
                            // ignoring case; with no match the spinner keeps index 0.
                            for(int i=0;i<exporterCategoryList.size();i++)
                            {
                                if(rbi_edf_details.getCategoryOfExporter().trim().equalsIgnoreCase(exporterCategoryList.get(i)))
                                {
                                    spinner_exporter_category.setSelection(i);
                                    break;
                                }
                            }
                            for(int i=0;i<realizationModeList.size();i++)
                            {
                                if(rbi_edf_details.getModeOfRealisation().trim().equalsIgnoreCase(realizationModeList.get(i)))
                                {
                                    spinner_realization_mode.setSelection(i);
                                    break;
                                }
                            }
                            for(int i=0;i<contractList.size();i++)
                            {
                                if(rbi_edf_details.getNatureOfContract().trim().equalsIgnoreCase(contractList.get(i)))
                                {
                                    spinner_contract.setSelection(i);
                                    break;
                                }
                            }
                            for(int i=0;i<exporterDeclarationList.size();i++)
                            {
                                if(rbi_edf_details.getExporterDeclaration().trim().equalsIgnoreCase(exporterDeclarationList.get(i)))
                                {
                                    spinner_exporter_declaration.setSelection(i);
                                    break;
                                }
                            }
                            for(int i=0;i<paymentACUList.size();i++)
                            {
                                if(rbi_edf_details.getAcuPayment().trim().equalsIgnoreCase(paymentACUList.get(i)))
                                {
                                    spinner_payment_acu.setSelection(i);
                                    break;
                                }
                            }


                            // Once filled, the form returns to view mode so the user must press
                            // edit before changing anything.
                            disableUI();
                            txt_title.setVisibility(View.GONE);
                            btn_edit_rbi_edf.setVisibility(View.VISIBLE);
                            btn_update_rbi_edf.setVisibility(View.GONE);
                        }
                    }
                    else if(tag.equals("createRbiTemplate")){
                        // After a successful save the server's message is toasted and the user
                        // goes back to Profile2.
                        Toast.makeText(Profile_rbi_edf.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent i=new Intent(Profile_rbi_edf.this,Profile2.class);
                        startActivity(i);
                        finish();
                    }

                }
                else if(success.equalsIgnoreCase("false")){

                    // The server's message is shown for either request. A failed load also opens
                    // edit mode, so the user can still enter and save a template; a failed save
                    // leaves the form as it was for another try.
                    AppDialogs.showAlertMessage(Profile_rbi_edf.this, response.getString("message"));
                    if(tag.equals("getRbiTemplates")) {
                        txt_title.setVisibility(View.VISIBLE);
                        btn_edit_rbi_edf.setVisibility(View.GONE);
                        btn_update_rbi_edf.setVisibility(View.VISIBLE);
                        enableUI();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        @Override
        public void onResponse(JSONObject response)throws Exception {

        }

    };
    // getRbiTemplates
    private void getProfileRbiTemplates() {

        try {

            // When offline, no request is made and the screen stays in its starting view mode with
            // empty fields.
            if (InternetConnection.isConnected(Profile_rbi_edf.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // Sends an empty body; the tag "getRbiTemplates" routes the reply to the load
                // branch of onResponse2.
                network.requestWithJsonObject2(URLConstants.getRbiTemplates, "getRbiTemplates", "", volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    // createRbiTemplate
    private void createRbiTemplate() {

        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                String rbiApprovalNo = edt_rbiApprovalNo.getText().toString().trim();

                // Reverses the load format. "15-03-YYYY" splits into ["15","03","YYYY"] and
                // becomes "YYYY-03-15T00:00:00.000Z". This relies on the field holding
                // day-month-year text, which only the picker and the loader write.
                String[] rbiApprovalDate1 = edt_rbiApprovalDate.getText().toString().trim().split("-");
                String mDay =rbiApprovalDate1[0];
                String mMonth = rbiApprovalDate1[1];
                String mYear = rbiApprovalDate1[2];
                String rbiApprovalDate= mYear+"-"+mMonth+"-"+mDay+"T00:00:00.000Z";

                // The visible text of each spinner choice is sent as the value, the same text the
                // load reply is matched against.
                String exporterCategory = spinner_exporter_category.getSelectedItem().toString();
                String modeRealization = spinner_realization_mode.getSelectedItem().toString();
                String natureContract =  spinner_contract.getSelectedItem().toString();
                String acuPayment= spinner_payment_acu.getSelectedItem().toString();
                String exporterDeclaration=spinner_exporter_declaration.getSelectedItem().toString();
                String thirdPartyName= edt_thirdPartyName.getText().toString().trim();
                String thirdPartyAddress= edt_thirdPartyAddress.getText().toString().trim();

                // No id yet when no template exists on the server
                String templateId = rbi_edf_details != null ? rbi_edf_details.get_id() : null;
                // The constructor takes its values by position, so this order must match
                // ProfileRbiEdfReq's parameter list; templateId is null when nothing was loaded.
                ProfileRbiEdfReq profileRbiEdfReq = new ProfileRbiEdfReq(rbiApprovalNo, modeRealization,  exporterCategory, natureContract,
                        exporterDeclaration, acuPayment, thirdPartyName, thirdPartyAddress, true,  templateId, rbiApprovalDate);


                // The tag "createRbiTemplate" routes the reply to the save branch of onResponse2,
                // which on success leaves for Profile2.
                network.requestWithJsonObject2(URLConstants.createRbiTemplate, "createRbiTemplate", profileRbiEdfReq, volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
