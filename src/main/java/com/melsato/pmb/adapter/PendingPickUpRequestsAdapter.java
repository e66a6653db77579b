/*
 * Renders pickup-request cards in a RecyclerView and turns taps on them into server requests.
 * onBindViewHolder fills each card from an AllPickupResponseData record, picks which sections show
 * from the pickup status, and attaches listeners that call the request methods. Each of those
 * shows customProgressDialog and sends its body through Network.requestWithJsonObject2 with an
 * action label, and the shared volleyResponsee callback matches that label and, on success,
 * relaunches PickUpRequests2. Receipt upload runs permission check, chooser dialog, system picker,
 * onActivityResult, base64 data URI, then upload. Several paths cast context to PickUpRequests2,
 * so that activity must be the context.
 */
package com.melsato.pmb.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.ImageFilePath;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ConfirmPickupDate;
import com.melsato.pmb.request.DeclinePickupDate;
import com.melsato.pmb.request.ReAssignAgentReq;
import com.melsato.pmb.request.RequestPickup;
import com.melsato.pmb.request.UpdatePickupStatusReq;
import com.melsato.pmb.request.UploadReceiptFile;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Android delivers permission and activity results to an activity, not to an adapter, so
 * onRequestPermissionsResult and onActivityResult here run only when the hosting activity calls
 * them with those results.
 */
public class PendingPickUpRequestsAdapter extends RecyclerView.Adapter<PendingPickUpRequestsAdapter.CardHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Context context;
    /**
     * The rows to render; the constructor stores the caller's list reference, and every adapter
     * position, including the clickedPosition values taken in listeners, indexes into it.
     */
    private List<AllPickupResponseData> pendingPickupRequests;
    /**
     * Lookup table for the FPO name column: a row's shipping-bill FPO value is matched against
     * each entry's port code.
     */
    private List<FPOData> fpoLists;
    /**
     * Agent records used to turn a spinner position into an agent code; the code reads entry
     * position - 1 because the spinner list starts with a placeholder.
     */
    private List<CHAData> chaLists;
    /**
     * Spinner labels; index 0 is treated as the "Select an Agent" placeholder, and later indexes
     * line up with chaLists shifted by one.
     */
    private List<String> chaNameList;
    /**
     * Dates as "dd-MM-yyyy" strings; the pickup-date picker is limited to exactly these days.
     */
    private List<String> enableDaysList;
    private int currentPage;

    private Network network;
    private CustomProgressDialog customProgressDialog;

    private MaterialBarcodeScanner materialBarcodeScanner;
    /**
     * Raw value from the last barcode scan, compared with the row's temp shipping bill before
     * marking a pickup done.
     */
    private String barCodeVal="";

    /**
     * Adapter-wide agent choice, written by every row's spinner listener and by the reassign
     * button of whichever row was tapped.
     */
    private String selectedFPOAgentName="";
    private String selectedFPOAgentCode="";
    private ArrayAdapter adapter_fpo_agent;

    /**
     * Request codes used to route results: 1 for the storage permission request, 2 for the PDF
     * picker and 3 for the image picker; they must stay distinct.
     */
    private int REQUEST_UPLOAD_RECEIPT = 1;
    private int SELECT_UPLOAD_PDF_RECEIPT = 2;
    private int SELECT_UPLOAD_IMAGE_RECEIPT = 3;
    private Boolean permission_status;
    private String image_from = "";
    private Bitmap bm;
    private String photoPath="";
    private String fileName = "";
    private Bitmap compressedImageBitmap;
    private String filePath = "";

    /**
     * PDF payload with its "data:application/pdf;base64," prefix, copied into base64UploadFile
     * before upload.
     */
    private String encodeFileToBase64Binary = "";
    private Uri fileUri;
    private CardHolder viewHoder;
    /**
     * The record a picked receipt is uploaded against; chooseOption and onActivityResult both read
     * this field, and its temp shipping bill becomes the upload key.
     */
    private AllPickupResponseData selectedPickupRequestData=new AllPickupResponseData();
    /**
     * The data URI string sent by uploadReceiptFile, set by both the PDF and the image path.
     */
    private String base64UploadFile="";

    /**
     * Status values sent by the Start button; only the sub-status reaches the request body.
     */
    private String statusTemp = "", subStatusTemp = "";
    /**
     * Position of the row last tapped, -1 before any tap; each listener overwrites it before using
     * it.
     */
    private int clickedPosition=-1;
    /**
     * Passed back as the "fromSplash" extra whenever the list activity is relaunched after a
     * successful request.
     */
    private Boolean fromSplash;
    private ProgressDialog progressDialog;

    /**
     * The single callback for every request this adapter sends; the action string given to
     * requestWithJsonObject2 decides which branch handles the reply.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {


        }

        @Override
        public void onResponse2(String action, JSONObject response) throws Exception{
            // Dismissed before inspecting the reply so the non-cancelable progress dialog closes
            // on both success and failure.
            if (customProgressDialog.isShowing())
            {
                customProgressDialog.dismiss();
            }

            try
            {
                // "success" is read as a string and compared ignoring case, so "true" and "TRUE"
                // both pass; a missing key throws JSONException, which the catch below prints
                // without any message to the user.
                if(response.getString("success").equalsIgnoreCase("true"))
                {
                    // Each recognised action toasts the server message and reloads the list by
                    // starting a new PickUpRequests2 and finishing the current one, so the cards
                    // are rebuilt from fresh data rather than patched in place.
                    if(action.equals("uploadreceipts"))
                    {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();

                        // fromSplash is forwarded so the relaunched list keeps the same entry
                        // mode; the finish() cast that follows needs context to be a
                        // PickUpRequests2.
                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                    else if(action.equals("pickupDoneByScan"))
                    {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                    else if(action.equals("pickupRequestConfirmDate"))
                    {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                    else if(action.equals("pickupRequestDeclineDate"))
                    {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                    else if(action.equals("updatePickupRequestStatus"))
                    {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                    else if(action.equals("reassignAgentPickup"))
                    {
                        // This action shows a fixed text instead of the server's message.
                        Toast.makeText(context, "Agent reassigned successfully", Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2)context).finish();

                    }
                }
                else
                {
                    // Any reply whose "success" is not "true" shows the server's "message" in an
                    // alert and leaves the list as it is.
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * The lists are kept by reference; chaNameList is expected to carry the placeholder at index 0
     * and chaLists the matching agents from index 0 onward.
     */
    public PendingPickUpRequestsAdapter(Context context, List<AllPickupResponseData> pendingPickupRequests, List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList,List<String> enableDaysList,int currentPage,Boolean fromSplash) {
        this.context = context;
        this.pendingPickupRequests = pendingPickupRequests;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList=enableDaysList;
        this.currentPage=currentPage;
        this.fromSplash=fromSplash;

        progressDialog = new ProgressDialog(context);
        // One progress dialog shared by all request methods; a second request started while it
        // shows reuses it, and the first reply dismisses it.
        customProgressDialog = new CustomProgressDialog(context);
        // Network is obtained as a singleton from the context and used for every request.
        network = Network.getInstance(context);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pending_pickup_requests,parent,false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, final int position) {
        // Holds the holder of the most recent bind only, so it refers to whichever row
        // RecyclerView bound last.
        viewHoder = holder;
        // These three sections are hidden for every row before any data is read.
        holder.layout_pickup_id.setVisibility(View.GONE);
        holder.layout_iec.setVisibility(View.GONE);
        holder.layout_fpo.setVisibility(View.GONE);

        // Falls back to the temp shipping bill when the pickup id is null, empty, "null" or "N/A":
        // a pickup id of "N/A" with temp bill "TSB1" shows "TSB1".
        if(pendingPickupRequests.get(position).getPickupId()!=null && !pendingPickupRequests.get(position).getPickupId().equalsIgnoreCase("")
                && !pendingPickupRequests.get(position).getPickupId().equalsIgnoreCase("null")
                && !pendingPickupRequests.get(position).getPickupId().equalsIgnoreCase("N/A"))
        {
            holder.txt_pickup_id.setText(pendingPickupRequests.get(position).getPickupId());
        }
        else
        {
            holder.txt_pickup_id.setText(pendingPickupRequests.get(position).getTempSBill());
        }

        // The server can send the text "null", so both that and an empty string show "-".
        if (!pendingPickupRequests.get(position).getTempSBill().equalsIgnoreCase("null") && !pendingPickupRequests.get(position).getTempSBill().equalsIgnoreCase(""))
        {
            holder.txt_docket_no.setText(pendingPickupRequests.get(position).getTempSBill());
        }
        else
        {
            holder.txt_docket_no.setText("-");
        }


        // Each exporter field is checked separately, so a record with a name but an empty mobile
        // shows the name and "-" for the mobile.
        if (pendingPickupRequests.get(position).getExporterDetails() != null &&
                !pendingPickupRequests.get(position).getExporterDetails().getName().equalsIgnoreCase("null")&&
                !pendingPickupRequests.get(position).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText(pendingPickupRequests.get(position).getExporterDetails().getName());
        } else {
            holder.finalorigin_name.setText("-");
        }

        if (pendingPickupRequests.get(position).getExporterDetails() != null &&
                !pendingPickupRequests.get(position).getExporterDetails().getIeCode().equalsIgnoreCase("null")&&
                !pendingPickupRequests.get(position).getExporterDetails().getIeCode().equalsIgnoreCase(""))
        {
            holder.finalorigin_code.setText(pendingPickupRequests.get(position).getExporterDetails().getIeCode());
        }
        else
        {
            holder.finalorigin_code.setText("-");
        }

        if (pendingPickupRequests.get(position).getExporterDetails() != null &&
                !pendingPickupRequests.get(position).getExporterDetails().getMobile().equalsIgnoreCase("null")&&
                !pendingPickupRequests.get(position).getExporterDetails().getMobile().equalsIgnoreCase(""))
        {

            holder.txt_exp_mobile.setText(pendingPickupRequests.get(position).getExporterDetails().getMobile());
        }
        else
        {
            holder.txt_exp_mobile.setText("-");
        }


        // Shows the number of box ids, for example "3" for three ids, and "0" for a null or empty
        // list.
        if (pendingPickupRequests.get(position).getBoxIds() != null &&
                pendingPickupRequests.get(position).getBoxIds().size() != 0) {
            holder.txt_noof_Parcels.setText("" + pendingPickupRequests.get(position).getBoxIds().size());
        } else {
            holder.txt_noof_Parcels.setText("0");
        }

        // "true" means a separate pickup address exists; "false" uses the exporter's address and
        // pin, or "-" when exporter details are missing; any other value leaves the text as it
        // was.
        if (pendingPickupRequests.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText(pendingPickupRequests.get(position).getPickupAddress().getAddress() + "," + pendingPickupRequests.get(position).getPickupAddress().getPincode());
        }
        else if (pendingPickupRequests.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false"))
        {
            holder.pickup_address.setText(pendingPickupRequests.get(position).getExporterDetails() != null ? pendingPickupRequests.get(position).getExporterDetails().getAddress() + "," + pendingPickupRequests.get(position).getExporterDetails().getPin() : "-");
        }
        try
        {
            // Finds the FPO whose port code equals the shipping bill's FPO value, ignoring case:
            // if entry 2 has that port code, entry 2's FPO name is shown and the search stops; any
            // exception, such as missing shipping-bill details, clears the text.
            if(fpoLists.size()>0)
            {
                for(int i=0;i<fpoLists.size();i++)
                {
                    if(pendingPickupRequests.get(position).getShippingBillDetails().getFpoName().equalsIgnoreCase(fpoLists.get(i).getPortCode())){
                        holder.txt_fpo_name.setText(fpoLists.get(i).getFpoName());
                        break;
                    }
                }
            }
            else
            {
                holder.txt_fpo_name.setText("");
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            holder.txt_fpo_name.setText("");
        }

        String pbu="";
        String pbn = "";

        // User and name each fall back to "-", so a record with only a name shows "-" on the first
        // line and the name on the second.
        pbu = pendingPickupRequests.get(position).getPickupByUser() != null &&
                !pendingPickupRequests.get(position).getPickupByUser().equalsIgnoreCase("null") &&
                !pendingPickupRequests.get(position).getPickupByUser().equalsIgnoreCase("") ? pendingPickupRequests.get(position).getPickupByUser() : "-";

        pbn = pendingPickupRequests.get(position).getPickupByName() != null &&
                !pendingPickupRequests.get(position).getPickupByName().equalsIgnoreCase("null") &&
                !pendingPickupRequests.get(position).getPickupByName().equalsIgnoreCase("") ? pendingPickupRequests.get(position).getPickupByName() : "-";

        // The smaller size keeps the two-line user and name text within the card.
        holder.txt_fpo_agent.setTextSize(12);
        holder.txt_fpo_agent.setText(pbu + "\n" + pbn);

        // The spinner adapter and listener are rebuilt on every bind so a recycled holder starts
        // at the selection for its new row.
        showSpinnerFPOAgent(holder, chaLists, chaNameList, pendingPickupRequests.get(position));

        holder.txt_reassign_fpo_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped rather than captured at bind time, because the
                // row a holder shows can change after binding.
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                // Name and code are read again from this row's spinner, since the shared fields
                // may have been written by another row's spinner; selection 3 gives chaLists entry
                // 2.
                selectedFPOAgentName = holder.spinner_fpo_agent.getSelectedItem().toString();
                selectedFPOAgentCode = holder.spinner_fpo_agent.getSelectedItemPosition() > 0 ? chaLists.get(holder.spinner_fpo_agent.getSelectedItemPosition() - 1).getChaNo() : "";
                if (!selectedFPOAgentName.equalsIgnoreCase("Select an Agent"))
                {
                    reassignAgentPickup(pendingPickupRequests.get(clickedPosition), selectedFPOAgentName, selectedFPOAgentCode);
                }
                else
                {
                    selectedFPOAgentCode = "";
                    Toast.makeText(context, "Please select an Agent", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                // Shows the full address in a dialog, with the pin on its own line, because the
                // card shows it on one line.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (pendingPickupRequests.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true"))
                {
                    builder.setMessage(pendingPickupRequests.get(clickedPosition).getPickupAddress().getAddress() + "\n" + pendingPickupRequests.get(clickedPosition).getPickupAddress().getPincode());
                }
                else if (pendingPickupRequests.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false"))
                {
                    builder.setMessage(pendingPickupRequests.get(clickedPosition).getExporterDetails().getAddress() + "\n" + pendingPickupRequests.get(clickedPosition).getExporterDetails().getPin());
                }

                builder.show();
            }
        });

        // Pending and declined requests have no scheduled date yet, so the date text is cleared.
        if ((pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Pending")) ||
                (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Declined")))
        {
            holder.txt_scheduled_pickup_date.setText("");
        }
        else
        {
            if(!pendingPickupRequests.get(position).getPickupDate().equalsIgnoreCase(""))
            {
                // The ISO date is converted and shifted by the two AppConstants helpers, then
                // split on spaces; only the first token is shown, which drops anything after the
                // first space.
                String formattedDate = AppConstants.convertISoDate(pendingPickupRequests.get(position).getPickupDate());
                String newFormat = AppConstants.addfiveHoursformat(formattedDate);
                String[] d=newFormat.split(" ");

                holder.txt_scheduled_pickup_date.setText(""+d[0]);
            }
            else
            {
                holder.txt_scheduled_pickup_date.setText("");
            }
        }

        // Every branch sets visibility explicitly because holders are recycled across rows with
        // different statuses. The status tint is cleared here and only the declined branch sets it.
        ViewCompat.setBackgroundTintList(holder.txt_pickupStatus, null);
        // Only "Pending for Agent Confirmation" shows the date-picker section with confirm and
        // decline; it also offers agent reassignment.
        if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pending for Agent Confirmation"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            holder.layout_pickup_scheduled.setVisibility(View.VISIBLE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Pending for Agent Confirmation");
            holder.txt_pickupStatus.setTextSize(9);
        }
        else if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Awaiting Payment Confirmation"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Awaiting Payment Confirmation");
            holder.txt_pickupStatus.setTextSize(9);
        }
        else if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Pending"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Requested");
            holder.txt_pickupStatus.setTextSize(9);
        }
        else if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Confirmed"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_start.setVisibility(View.VISIBLE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Pickup Confirmed");
        }
        else if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Date Confirmed"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Pickup Date Confirmed");
            holder.txt_pickupStatus.setTextSize(9);
        }
        else if (pendingPickupRequests.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Declined"))
        {
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Pickup Declined");
            // On API 21 and up the tint is set on the view directly; older versions go through
            // ViewCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && holder.txt_pickupStatus instanceof TextView)
            {
                ((TextView) holder.txt_pickupStatus).setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_pikmycolor_red)));
            }
            else
            {
                ViewCompat.setBackgroundTintList(holder.txt_pickupStatus, ColorStateList.valueOf(context.getResources().getColor(R.color.color_pikmycolor_red)));
            }

            holder.txt_pickupStatus.setTextSize(12);

        }
        else {
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);

            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_assign_fpo_agent.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
        }

        // Opens a map app with a geo query for the address; "geo:0,0?q=" asks for a search by
        // text, and Uri.encode escapes the commas and spaces; errors such as no handling app are
        // caught and printed.
        holder.layout_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickedPosition = holder.getAdapterPosition();
                    clickedPosition = holder.getLayoutPosition();
                    Intent intent = null;
                    if (pendingPickupRequests.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                        String address = pendingPickupRequests.get(clickedPosition).getPickupAddress().getAddress() + "," + pendingPickupRequests.get(clickedPosition).getPickupAddress().getPincode();
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    } else if (pendingPickupRequests.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                        String address = pendingPickupRequests.get(clickedPosition).getExporterDetails().getAddress() + "," + pendingPickupRequests.get(clickedPosition).getExporterDetails().getPin();
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the parcel count lists the row's box ids in a dialog.
        holder.txt_noof_Parcels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                showDialogPickupParcels(pendingPickupRequests.get(clickedPosition));
            }
        });

        // Tapping the summary text opens a date picker starting at today; the chosen date is
        // written back into this text, where the confirm button reads it.
        holder.txt_pickup_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();


                try
                {
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH);
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, hence + 1; day 5 and month index 2
                            // give "5-3-" plus the year, which parse and format turn into "05-03-"
                            // plus the year so confirm can split it.
                            String selectedDate = String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-"+ String.valueOf(year);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            String selectedDate2 = "";
                            try
                            {
                                Date date = sdf.parse(selectedDate);
                                selectedDate2 = sdf.format(date);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                            holder.txt_pickup_summary.setText(selectedDate2);
                        }
                    }, currentYear, currentMonth, currentDay);
                    // The picker is a support fragment, so it needs the activity's fragment
                    // manager and context must be a PickUpRequests2.
                    datePickerDialog.show(((PickUpRequests2) context).getSupportFragmentManager(), "DatePickerDialog");

                    // Despite the list's name, these dates are passed as the selectable days, so
                    // the picker allows only the dates in enableDaysList; a string that does not
                    // parse as "dd-MM-yyyy" jumps to the catch after the dialog is already shown.
                    List<Calendar> disabledDates = new ArrayList<>();
                    for (int i = 0; i < enableDaysList.size(); i++) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(enableDaysList.get(i)));
                        disabledDates.add(c);
                    }

                    datePickerDialog.setSelectableDays(disabledDates.toArray(new Calendar[disabledDates.size()]));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Confirm sends the date shown in the summary text and refuses when it is still empty.
        holder.img_pickup_confirm_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                String pickupSummaryDate = holder.txt_pickup_summary.getText().toString().trim();
                if (!pickupSummaryDate.equalsIgnoreCase(""))
                {
                    pickupRequestConfirmDate(pickupSummaryDate, pendingPickupRequests.get(clickedPosition));
                }
                else
                {
                    Toast.makeText(context, "Please select scheduled pickup date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Decline sends the row's temp shipping bill with no date.
        holder.img_pickup_decline_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                pickupRequestDeclineDate(pendingPickupRequests.get(clickedPosition));
            }
        });

        // Start sends "In Transit" as the new sub-status for this row's temp shipping bill.
        holder.txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                statusTemp = "In Transit";
                subStatusTemp = "In Transit";
                updatePickupRequestStatus(pendingPickupRequests.get(clickedPosition).getTempSBill(),statusTemp, subStatusTemp);
            }
        });
    }

    /**
     * Sends a "reAssign" request to the pickup URL with the temp shipping bill and the chosen
     * agent's code and name; the reply is handled under "reassignAgentPickup".
     */
    private void reassignAgentPickup(AllPickupResponseData selectedPickupRequestData, String selectedFPOAgentName, String selectedFPOAgentCode)
    {
        try
        {
            String url = URLConstants.requestPickup;
            //Checking Internet Connection
            if (InternetConnection.isConnected(context)) {
                //Showing progress
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Non-cancelable so the user cannot start another action until the reply dismisses
                // the dialog.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The action label must match the branch in volleyResponsee, or a successful reply
                // does nothing visible.
                network.requestWithJsonObject2(url, "reassignAgentPickup", new ReAssignAgentReq(selectedPickupRequestData.getTempSBill(),
                        selectedFPOAgentCode, selectedFPOAgentName,"reAssign"), volleyResponsee);
            }
            else
            {
                // No request is sent without a connection; the user must tap again.
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds the request from the docket number and sub-status only; statusTemp is accepted but
     * not placed in the body.
     */
    private void updatePickupRequestStatus(String docketNo, String statusTemp, String subStatusTemp)
    {
        try
        {
            String url = URLConstants.updatepickupstatus;
            //Checking Internet Connection
            if (InternetConnection.isConnected(context)) {
                //Showing progress
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(url, "updatePickupRequestStatus", new UpdatePickupStatusReq(docketNo, subStatusTemp), volleyResponsee);
            }
            else
            {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends a "decline" request keyed by the temp shipping bill; on success the list reloads.
     */
    private void pickupRequestDeclineDate(AllPickupResponseData pendingPickupRequestsReq)
    {
        try
        {
            String url = URLConstants.requestPickup;
            //Checking Internet Connection
            if (InternetConnection.isConnected(context)) {
                //Showing progress
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(url, "pickupRequestDeclineDate", new DeclinePickupDate(pendingPickupRequestsReq.getTempSBill(),
                        "decline"),volleyResponsee);
            }
            else
            {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Expects pickupSummaryDate as "dd-MM-yyyy", which the date picker listener produces.
     */
    private void pickupRequestConfirmDate(String pickupSummaryDate, AllPickupResponseData pendingPickupRequestsReq)
    {
        try
        {
            String url = URLConstants.requestPickup;
            //Checking Internet Connection
            if (InternetConnection.isConnected(context)) {
                //Showing progress
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // "05-03-" plus the year splits into day "05", month "03" and the year, passed to
                // PickUpDate as year, month, day; a string with fewer than three parts throws and
                // is caught below, after the progress dialog has been shown.
                String dateArray[] = pickupSummaryDate.split("-");

                ConfirmPickupDate.PickUpDate pickUpDate = new ConfirmPickupDate.PickUpDate(dateArray[2], dateArray[1], dateArray[0]);

                // Sent with type "slot" and the parsed date for this row's temp shipping bill.
                network.requestWithJsonObject2(url, "pickupRequestConfirmDate", new ConfirmPickupDate(pendingPickupRequestsReq.getTempSBill(),
                        "slot", pickUpDate),volleyResponsee);
            }
            else
            {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the agent invoice numbers of a record in a dialog list.
     */
    private void showDialogPickupRequestsPaymentInvoices(AllPickupResponseData pickupRequestsData)
    {
        final Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_paymentinvoices);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The dialog takes 90% of the screen width, for example 972 px on a 1080 px screen, and
        // wraps its content height.
        myDialog.getWindow().setLayout((int) (width * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        RecyclerView recyclerView = (RecyclerView) myDialog.findViewById(R.id.recycler_view_payment_invoices);
        preparePickupPaymentInvoicesRecyclerView(pickupRequestsData, recyclerView);
    }

    /**
     * Sets up the invoice list with a vertical layout and slide-in animation; the list is hidden
     * when there are no invoice numbers.
     */
    private void preparePickupPaymentInvoicesRecyclerView(AllPickupResponseData pickupRequestsData, RecyclerView recyclerView) {
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager4);
        // Fixed size lets RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        try
        {
            // A missing or faulty animation resource is printed and the list still shows without
            // animation.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView.setLayoutAnimation(controller);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        PbePickupPaymentInvoicesAdapter adapter = new PbePickupPaymentInvoicesAdapter(context,pickupRequestsData.getInvoiceNoForAgent(),pickupRequestsData);

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // An empty invoice list is hidden rather than shown as a blank area.
        if (pickupRequestsData.getInvoiceNoForAgent().size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Offers image or PDF for the receipt; both choices act on selectedPickupRequestData and close
     * the dialog before opening the picker.
     */
    private void chooseOption()
    {
        final Dialog dialog_choose = new Dialog(context);
        dialog_choose.setContentView(R.layout.layout_choose_option);
        dialog_choose.show();

        RelativeLayout layout_select_image = (RelativeLayout) dialog_choose.findViewById(R.id.layout_select_image);
        RelativeLayout layout_select_pdf = (RelativeLayout) dialog_choose.findViewById(R.id.layout_select_pdf);

        layout_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose.dismiss();

                loadImageReceipt(selectedPickupRequestData);
            }
        });

        layout_select_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose.dismiss();

                loadPdfReceipt(selectedPickupRequestData);
            }
        });
    }

    private void loadPdfReceipt(AllPickupResponseData pickupRequestsData)
    {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with a PDF type opens the system picker; the result comes back under
        // code 2.
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2)context).startActivityForResult(intent, SELECT_UPLOAD_PDF_RECEIPT);
    }

    private void loadImageReceipt(AllPickupResponseData pickupRequestsData)
    {
        Intent intent2 = new Intent();
        // Any image type is allowed; the result comes back under code 3.
        intent2.setType("image/*");
        intent2.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2)context).startActivityForResult(intent2, SELECT_UPLOAD_IMAGE_RECEIPT);
    }

    /**
     * Handles the storage permission request started by checkPermission2 with code 1; other
     * request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
            // True only when every result is granted; an empty result array, as when the request
            // is interrupted, leaves it false.
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            // With all permissions granted, the receipt chooser opens directly.
            if (allgranted) {

                if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                    chooseOption();
                }

            }
            else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission permanently denied: send the user to the app settings
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("MelsaTo need to access your Storage to continue");
                // Opens this app's system settings page, the only place a permanently denied
                // permission can be granted again.
                builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();


                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else {
                // The user denied without choosing never-ask-again, so the reason is explained and
                // OK asks again.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("MelsaTo need to access your Storage to continue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                            // Asks again; if the permission is already granted by then, the
                            // chooser opens at once, otherwise the next result comes back here.
                            permission_status = checkPermission2(context, REQUEST_UPLOAD_RECEIPT);
                            if (permission_status) {
                                chooseOption();
                            }
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Receives the picker results for codes 2 and 3; other codes are ignored.
     */
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {

        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT)
        {
            if (requestCode == SELECT_UPLOAD_PDF_RECEIPT && resultCode == Activity.RESULT_OK) {
                try {
                    // Any failure while resolving or uploading the picked file is reported here
                    // with a message.
                    fileUri = data.getData();
                    // The picked content URI is resolved to a file path before reading, so
                    // savePdfLocation needs a URI the media store can map to a path.
                    savePdfLocation(requestCode, fileUri, selectedPickupRequestData);
                } catch (Exception e) {
                    Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 0)
            {
                // resultCode 0 is Activity.RESULT_CANCELED, the code the picker returns when the
                // user backs out.
                Toast.makeText(context, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT)
        {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT && resultCode == Activity.RESULT_OK) {
                    try {
                        fileUri = data.getData();
                        // Any exception in the image path is swallowed here with no message;
                        // failures inside saveImageLocation show their own toasts.
                        saveImageLocation(requestCode, fileUri, selectedPickupRequestData);
                    } catch (Exception e) {
                    }
                } else if (resultCode == 0) {
                    Toast.makeText(context, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Resolves the PDF's path, checks its size, base64-encodes it with a data URI prefix and
     * uploads it against the given record's temp shipping bill.
     */
    private void savePdfLocation(int requestCode, Uri fileUri, AllPickupResponseData selectedPickupRequestData2)
    {
        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
            // getRealPathFromURI returns null when the media store has no path for the URI; split
            // then throws, and onActivityResult reports the failure.
            filePath = getRealPathFromURI(fileUri);
            String[] filePathArray = filePath.split("/");
            // The last "/" segment is the file name: "a/b/receipt.pdf" gives "receipt.pdf".
            String fileName1= filePathArray[(filePathArray.length-1)];
            fileName = fileName1;


            File file = new File(filePath);

            // The exact byte count is checked, so nothing over 1 MiB (1,048,576 bytes) is accepted.
            if (file.length() <= 1024 * 1024)
            {
                // The server receives a data URI, "data:application/pdf;base64," followed by the
                // encoded bytes.
                encodeFileToBase64Binary = "data:application/pdf;base64,"+encodeFileToBase64BinaryF(file);
                base64UploadFile=encodeFileToBase64Binary;

                uploadReceiptFile(selectedPickupRequestData2.getTempSBill(),base64UploadFile);
            }
            else
            {
                Toast.makeText(context, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the file path in the media store's DATA column; returns null when the query has no
     * rows or fails.
     */
    private String getRealPathFromURI(Uri contentUri)
    {
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = null;
        int column_index = 0;
        try {
            // managedQuery needs an Activity, so context must be one here.
            cursor = ((Activity)context).managedQuery(contentUri, proj, null, null, null);
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            cursor.moveToFirst();
            // Only the first row is read; a URI that matches no row falls through to null.
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into memory and returns it as base64 without line breaks.
     */
    private String encodeFileToBase64BinaryF(File file){
        // The int cast is safe for the PDF path, where files over 1 MiB are rejected before this
        // call.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Read failures are rethrown unchecked so savePdfLocation stops before uploading and
            // onActivityResult shows its failure toast.
            throw new RuntimeException(e);
        }

        // NO_WRAP keeps the encoded text on one line, so it can follow the data URI prefix
        // unchanged.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Resolves the picked image, compresses it, encodes it as a base64 data URI and uploads it
     * against the given record's temp shipping bill.
     */
    public void saveImageLocation(int requestCode, Uri fileUri1, AllPickupResponseData selectedPickupRequestData2)
    {

        try
        {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT)
            {
                image_from = "gallry";
                // A null path means the URI could not be mapped to a file, so the upload stops
                // with a message.
                photoPath = ImageFilePath.getPath(context, fileUri1);
                if (photoPath == null)
                {
                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] photoPathArray= photoPath.split("/");
                String fileName1= photoPathArray[(photoPathArray.length-1)];
                fileName = fileName1;
                String photopathBasePath=fileName1;
                // The extension is the text after the last dot: "IMG_01.jpeg" splits into "IMG_01"
                // and "jpeg".
                String[] splitFileName = photopathBasePath.split("\\.");
                int photopathBasePathLength = splitFileName.length;
                String photopathExtension = splitFileName[photopathBasePathLength - 1];

                if(photoPath!=null)
                {
                    // The Compressor library reads this file to produce a smaller bitmap.
                    File file = new File(photoPath);

                    try
                    {
                        // Compression failure stops the upload with a message, so no earlier
                        // bitmap is sent.
                        compressedImageBitmap = new Compressor(context).compressToBitmap(file);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    context.getSharedPreferences("photopath", Context.MODE_PRIVATE);

                    try
                    {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is encoded as JPEG for jpg and jpeg files and as PNG otherwise,
                        // at quality 100.
                        compressedImageBitmap.compress(photopathExtension.equalsIgnoreCase("jpg") || photopathExtension.equalsIgnoreCase("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, baos);

                        byte[] imageByteArray = baos.toByteArray();

                        // Base64.DEFAULT inserts a line break every 76 characters, so they are
                        // stripped; the MIME subtype is the file's extension as written, so "jpeg"
                        // gives "data:image/jpeg;base64,".
                        base64UploadFile = "data:image/"+photopathExtension+";base64,"+Base64.encodeToString(imageByteArray, Base64.DEFAULT).replace("\n", "");

                        uploadReceiptFile(selectedPickupRequestData2.getTempSBill(),base64UploadFile);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the temp shipping bill and data URI to the receipts URL; on success the list reloads.
     */
    private void uploadReceiptFile(String tempSBill,String base64UploadFile)
    {
        try
        {

            String url = URLConstants.uploadreceipts;
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The action label "uploadreceipts" is matched in volleyResponsee.
                network.requestWithJsonObject2(url, "uploadreceipts", new UploadReceiptFile(tempSBill,base64UploadFile), volleyResponsee);

            }
            else
            {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when storage can be read; otherwise starts the system request with method_type
     * as its code and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private Boolean checkPermission2(Context context, int method_type) {
        Boolean permission;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only read access is checked, but both write and read are requested together.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, method_type);
                // False means the request is still pending, not refused; callers must wait for the
                // result callback.
                permission = false;
            } else {
                permission = true;
            }

        } else {


            // Below API 23 permissions are granted at install, so no runtime check is needed.
            permission = true;
        }

        return permission;
    }

    /**
     * Opens the back camera scanner with autofocus; a scan whose raw value matches the row's temp
     * shipping bill, ignoring case, marks the pickup done.
     */
    private void openBarCodeScanner(AllPickupResponseData pendingPickupRes) {
        try
        {
            materialBarcodeScanner = new MaterialBarcodeScannerBuilder().withActivity((PickUpRequests2)context).withEnableAutoFocus(true).withBackfacingCamera().withText("Scanning...")
                    .withCenterTracker(R.drawable.barcodescan,R.drawable.barcodescan)
                    .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            barCodeVal = barcode.rawValue;

                            // A wrong code only shows a toast and sends nothing.
                            if (barCodeVal.equalsIgnoreCase(pendingPickupRes.getTempSBill()))
                            {
                                pickupDoneByScan(pendingPickupRes);
                            }
                            else {
                                Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }).build();

            materialBarcodeScanner.startScan();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends a "pickupDone" request with a true flag for the scanned record; on success the list
     * reloads.
     */
    private void pickupDoneByScan(AllPickupResponseData pendingPickupRes)
    {
        try
        {
            String url = URLConstants.requestPickup;
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(url, "pickupDoneByScan", new RequestPickup(pendingPickupRes.getTempSBill(),"pickupDone",true), volleyResponsee);
            }
            else
            {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a record's receipts in a dialog at 90% of the screen width.
     */
    private void showDialogPickupRequestsViewReceipts(AllPickupResponseData pickupRequestsData)
    {
        final Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_pickupreceipts);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        myDialog.getWindow().setLayout((int) (width * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        RecyclerView recyclerView = (RecyclerView) myDialog.findViewById(R.id.recycler_view_pickup_receipts);

        preparePickupRequestsViewReceiptsRecyclerView(pickupRequestsData, recyclerView);
    }

    /**
     * Same setup as the invoice list, fed with the record's receipts; hidden when there are none.
     */
    private void preparePickupRequestsViewReceiptsRecyclerView(AllPickupResponseData pickupRequestsData, RecyclerView recyclerView) {
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager4);
        recyclerView.setHasFixedSize(true);
        try
        {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView.setLayoutAnimation(controller);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        PbePickupReceiptsAdapter adapter = new PbePickupReceiptsAdapter(context,pickupRequestsData.getReceipts());

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        if (pickupRequestsData.getReceipts().size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a record's box ids in a dialog at 90% of the screen width.
     */
    private void showDialogPickupParcels(AllPickupResponseData pickupRequestsData)
    {
        final Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_pickup_parcels);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        myDialog.getWindow().setLayout((int) (width * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        RecyclerView recyclerView = (RecyclerView) myDialog.findViewById(R.id.recycler_view_pickup_requests_parcels);

        preparePickupParcelsRecyclerView(pickupRequestsData.getBoxIds(), recyclerView);
    }

    /**
     * Lists the box ids with a vertical layout and slide-in animation; an empty list is hidden.
     */
    private void preparePickupParcelsRecyclerView(List<String> boxIds, RecyclerView recyclerView)
    {
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager4);
        recyclerView.setHasFixedSize(true);
        try
        {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView.setLayoutAnimation(controller);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        PickupRequestsParcelsAdapter adapter = new PickupRequestsParcelsAdapter(context,boxIds);

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        if (boxIds.size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Fills this row's spinner with the agent names and preselects the agent who is recorded as
     * doing the pickup.
     */
    private void showSpinnerFPOAgent(CardHolder holder, List<CHAData> chaLists, List<String> chaNameList, AllPickupResponseData pendingPickupRequestsReq)
    {
        // A new ArrayAdapter is made on each bind; the field keeps only the last one.
        adapter_fpo_agent = new ArrayAdapter<String>(context, R.layout.spinner_item, chaNameList);
        adapter_fpo_agent.setDropDownViewResource(R.layout.layout_spinner);
        holder.spinner_fpo_agent.setAdapter(adapter_fpo_agent);

        // Starts at the placeholder, so a row whose agent name matches no entry shows "Select an
        // Agent".
        holder.spinner_fpo_agent.setSelection(0);

        // Starts at 1 to skip the placeholder; every match calls setSelection, so with duplicate
        // names the last match is chosen.
        for (int i = 1; i < chaNameList.size(); i++)
        {
            if (chaNameList.get(i).equalsIgnoreCase(pendingPickupRequestsReq.getPickupByName()))
            {
                holder.spinner_fpo_agent.setSelection(i);
            }
        }

        // The listener is set after the selection; the spinner may still report that selection
        // once laid out, which writes the shared agent fields.
        holder.spinner_fpo_agent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view's text is turned white to match the card.
                selectedFPOAgentName = parent.getSelectedItem().toString();
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white)); //Change selected text color

                // selectedFPOAgentName and selectedFPOAgentCode are single adapter-wide fields.
                // The reassign button refreshes them from its own row's spinner before sending.
                if (!selectedFPOAgentName.equalsIgnoreCase("Select an Agent"))
                {
                    // The first spinner entry is the placeholder, so agent entries are shifted by one
                    selectedFPOAgentCode = chaLists.get(position - 1).getChaNo();
                }
                else
                {
                    selectedFPOAgentCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per pickup request.
        return pendingPickupRequests.size();
    }

    /**
     * Holds the card's views, looked up once per inflated row so binding does not search the
     * layout again.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout_pickup_id;
        private TextView txt_pickup_id;

        private TextView txt_docket_no;

        private TextView finalorigin_name;
        private RelativeLayout layout_iec;
        private TextView finalorigin_code;
        private TextView txt_noof_Parcels;

        private RelativeLayout layout_scheduled_pickup_date;
        private TextView txt_scheduled_pickup_date;

        private TextView pickup_address;

        private RelativeLayout layout_pickup_scheduled;
        private TextView txt_pickup_summary;
        private ImageView img_pickup_confirm_date;
        private ImageView img_pickup_decline_date;

        private RelativeLayout layout_google_map;
        private TextView txt_start;

        private TextView txt_exp_mobile;

        private RelativeLayout layout_fpo;
        private TextView txt_fpo_name;

        private TextView txt_pickupStatus;

        private RelativeLayout layout_fpo_agent;
        private TextView txt_fpo_agent;

        private RelativeLayout layout_assign_fpo_agent;
        private Spinner spinner_fpo_agent;
        private TextView txt_reassign_fpo_agent;

        private LinearLayout layout_file_name_upload;
        private TextView txt_file_name;
        private TextView payment_status;
        private ImageView img_payment_status;

        /**
         * Each field is found by id in adapter_pending_pickup_requests; an id missing from that
         * layout leaves its field null.
         */
        public CardHolder(@NonNull View itemView) {
            super(itemView);

            layout_pickup_id = itemView.findViewById(R.id.layout_pickup_id);
            txt_pickup_id = itemView.findViewById(R.id.txt_pickup_id);
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);

            finalorigin_name = itemView.findViewById(R.id.finalorigin_name);
            layout_iec = itemView.findViewById(R.id.layout_iec);
            finalorigin_code = itemView.findViewById(R.id.finalorigin_code);
            txt_noof_Parcels = itemView.findViewById(R.id.txt_noof_Parcels);

            layout_scheduled_pickup_date = itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = itemView.findViewById(R.id.txt_scheduled_pickup_date);

            pickup_address = itemView.findViewById(R.id.pickup_address);

            layout_pickup_scheduled = itemView.findViewById(R.id.layout_pickup_scheduled);
            txt_pickup_summary = itemView.findViewById(R.id.txt_pickup_summary);
            img_pickup_confirm_date = itemView.findViewById(R.id.img_pickup_confirm_date);
            img_pickup_decline_date = itemView.findViewById(R.id.img_pickup_decline_date);

            layout_google_map = itemView.findViewById(R.id.layout_google_map);
            txt_start = itemView.findViewById(R.id.txt_start);

            txt_exp_mobile = itemView.findViewById(R.id.txt_exp_mobile);

            layout_fpo = itemView.findViewById(R.id.layout_fpo);
            txt_fpo_name = itemView.findViewById(R.id.txt_fpo_name);

            txt_pickupStatus = itemView.findViewById(R.id.txt_pickupStatus);

            layout_fpo_agent = itemView.findViewById(R.id.layout_fpo_agent);
            txt_fpo_agent = itemView.findViewById(R.id.txt_fpo_agent);

            layout_assign_fpo_agent = itemView.findViewById(R.id.layout_assign_fpo_agent);
            spinner_fpo_agent = itemView.findViewById(R.id.spinner_fpo_agent);
            txt_reassign_fpo_agent = itemView.findViewById(R.id.txt_reassign_fpo_agent);


        }
    }
}
