/*
 * Shows a RecyclerView list of ongoing pickup requests, one card per request, and lets a field
 * agent move each request through its later statuses. onBindViewHolder fills each card from an
 * AllPickupResponseData record and picks widgets by pickup status. An "In Transit" card gets a
 * sub-status spinner whose "ARRIVED FOR PICKUP" choice posts a status update. An "Arrived for
 * Pickup" card gets a scan icon: a matching barcode opens a checklist dialog, and that dialog
 * posts "Pickup Done". Both updates share the volleyResponsee callback, which on success restarts
 * PickUpRequests2, so the context must be that activity. A second flow, reached through forwarded
 * permission and activity results, picks a PDF or image receipt and stores it in base64UploadFile
 * as a base64 data URL.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.melsato.pmb.request.UpdatePickupStatusReq;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import id.zelory.compressor.Compressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Its permission callback is an interface method on a non-Activity class, so it runs only when the
 * hosting activity forwards results to it.
 */
public class OngoingPickUpRequestsAdapter extends RecyclerView.Adapter<OngoingPickUpRequestsAdapter.CardHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    
    /**
     * Holds the scanner built by the most recent call to openBarCodeScanner; each scan replaces
     * it.
     */
    private MaterialBarcodeScanner materialBarcodeScanner;
    
    /**
     * Set to whichever holder was bound last, so it points at a single row, not at any particular
     * request.
     */
    private CardHolder viewHoder;

    /**
     * Rebuilt on every bind of an "In Transit" row, so it always belongs to the spinner bound most
     * recently.
     */
    private ArrayAdapter adapterPickupRequestInTransitSubStatus;
    
    private int currentPage;
    
    private Context context;
    
    private Network network;
    
    /**
     * Passed back as the "fromSplash" extra when a successful status update restarts
     * PickUpRequests2.
     */
    private Boolean fromSplash;
    
    /**
     * Shared by every row: it holds the spinner text chosen most recently in any card.
     */
    private String selectedPickupRequestInTransitSubStatus = "";

    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * this value.
     */
    private int REQUEST_UPLOAD_RECEIPT = 1;
    
    /**
     * Picker request code for PDF receipts; the switch in onActivityResult uses the literal 2, so
     * that case label has to change with this value.
     */
    private int SELECT_UPLOAD_PDF_RECEIPT = 2;
    
    /**
     * Picker request code for image receipts; it matches the literal case 3 in onActivityResult.
     */
    private int SELECT_UPLOAD_IMAGE_RECEIPT = 3;
    
    /**
     * Set to "gallry" each time an image receipt is processed.
     */
    private String image_from = "";

    /**
     * Last Uri returned by either picker; savePdfLocation resolves its path from this field.
     */
    private Uri fileUri;

    private Bitmap bm;

    /**
     * Compressed form of the image receipt picked most recently; it is PNG-encoded into
     * base64UploadFile.
     */
    private Bitmap compressedImageBitmap;
    
    /**
     * File system path of the picked image, or null when ImageFilePath could not resolve it.
     */
    private String photoPath = "";
    
    /**
     * Last path segment of the file picked most recently, PDF or image.
     */
    private String fileName = "";
    
    private String filePath = "";

    /**
     * Result of the re-check made from the rationale dialog; true lets the receipt chooser open.
     */
    private Boolean permission_status;
    
    /**
     * Builds the PDF data URL in two steps: the prefix first, then the base64 body.
     */
    private String encodeFileToBase64Binary = "";
    
    /**
     * A fresh empty record, and the one passed to the pickers and save methods; no row data is
     * copied into it in this class.
     */
    private AllPickupResponseData selectedPickupRequestData = new AllPickupResponseData();

    /**
     * Receipt ready for upload, written by both save paths: "data:application/pdf;base64,..." or
     * "data:image/png;base64,...". A failed or oversized pick leaves the earlier value in place.
     */
    private String base64UploadFile = "";
    
    /**
     * Status and sub-status of the last update started from the checklist or the spinner.
     */
    private String statusTemp = "";

    private String subStatusTemp = "";

    /**
     * Replaced on each bind of an "In Transit" row with the two sub-status choices shown in the
     * spinner.
     */
    private List<String> pickupRequestInTransitSubStatusList = new ArrayList<String>();
    
    /**
     * The rows themselves; the constructor keeps the caller's list reference, and getItemCount
     * reports its size.
     */
    private List<AllPickupResponseData> ongoingPickupResponseData;
    
    /**
     * FPO records searched by port code to name the FPO on each card.
     */
    private List<FPOData> fpoLists;

    private List<CHAData> chaLists;
    
    private List<String> chaNameList;

    private List<String> enableDaysList;
    
    /**
     * Non-cancelable progress dialog shown while a status request runs; onResponse2 dismisses it.
     */
    private CustomProgressDialog customProgressDialog;
    
    private ProgressDialog progressDialog;
    
    /**
     * Stays -1 until a card control is tapped, then holds that card's position at click time.
     */
    private int clickedPosition = -1;

    /**
     * Raw text of the last barcode read, compared with the row's temp shipping bill number.
     */
    private String barCodeVal = "";
    
    /**
     * Stores the lists and flags as given and creates both progress dialogs and the shared Network
     * instance from the same context.
     */
    public OngoingPickUpRequestsAdapter(Context context, List<AllPickupResponseData> ongoingPickupResponseData, List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash) {
        this.context = context;
        this.ongoingPickupResponseData = ongoingPickupResponseData;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList = enableDaysList;
        this.currentPage = currentPage;
        this.fromSplash = fromSplash;
        // Created once per adapter, so the dialogs are tied to the context that built the adapter.
        this.progressDialog = new ProgressDialog(context);
        this.customProgressDialog = new CustomProgressDialog(context);
        this.network = Network.getInstance(context);
    }
    
    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ongoing_pickup_requests, parent, false);
        return new CardHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final CardHolder holder, final int position) {
        // Runs for each visible row and again on rebinds, so every branch below must set its
        // widgets fully; a recycled card otherwise shows the previous row's values.
        viewHoder = holder;
        
        // Row Data
        
        if (ongoingPickupResponseData.get(position).getPickupId() != null && !ongoingPickupResponseData.get(position).getPickupId().equalsIgnoreCase("") && !ongoingPickupResponseData.get(position).getPickupId().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getPickupId().equalsIgnoreCase("N/A")) {
            // Used only when it is non-null and not "", "null" or "N/A" (any case). Otherwise the
            // temp shipping bill stands in: an id of "N/A" with temp bill "TB1" shows "TB1".
            holder.txt_pickup_id.setText(ongoingPickupResponseData.get(position).getPickupId());
        } else {
            holder.txt_pickup_id.setText(ongoingPickupResponseData.get(position).getTempSBill());
        }
        
        // getTempSBill must be non-null here, since equalsIgnoreCase is called on it directly;
        // "null" or "" shows "-".
        if (!ongoingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("")) {
            holder.txt_docket_no.setText(""+ongoingPickupResponseData.get(position).getTempSBill());
        } else {
            holder.txt_docket_no.setText("-");
        }
        
        // The name is shown unless exporter details are missing or the name is "" or "null"; when
        // details exist, the name itself must be non-null.
        if (ongoingPickupResponseData.get(position).getExporterDetails() != null && !ongoingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText("" + ongoingPickupResponseData.get(position).getExporterDetails().getName());
        } else {
            holder.finalorigin_name.setText("-");
        }
        
		// Same rule as the name: missing details, "" or "null" show "-".
		if (ongoingPickupResponseData.get(position).getExporterDetails() != null  && !ongoingPickupResponseData.get(position).getExporterDetails().getIeCode().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getExporterDetails().getIeCode().equalsIgnoreCase("")) {
			holder.finalorigin_code.setText("" + ongoingPickupResponseData.get(position).getExporterDetails().getIeCode());
		} else {
			holder.finalorigin_code.setText("-");
		}
		
		// Exporter mobile follows the same placeholder rule as the name and IE code.
		if (ongoingPickupResponseData.get(position).getExporterDetails() != null && !ongoingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("")) {
            holder.txt_exp_mobile.setText("" + ongoingPickupResponseData.get(position).getExporterDetails().getMobile());
        } else {
            holder.txt_exp_mobile.setText("-");
        }
        // The card shows the number of box ids, not their values; a null or empty list shows "0".
        // For example, three box ids show "3".
        if (ongoingPickupResponseData.get(position).getBoxIds() != null && ongoingPickupResponseData.get(position).getBoxIds().size() != 0) {
            holder.txt_noof_Parcels.setText(""+ongoingPickupResponseData.get(position).getBoxIds().size());
        } else {
            holder.txt_noof_Parcels.setText("0");
        }
        // isDiffPickupAdd is a string flag. "true" uses the separate pickup address and "false"
        // the exporter's. Any other value sets nothing, so a recycled card keeps its old text.
        if (ongoingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            // Joined as "address,pincode", e.g. "12 Main St" and "400001" give "12 Main
            // St,400001".
            holder.pickup_address.setText(ongoingPickupResponseData.get(position).getPickupAddress().getAddress() + "," + ongoingPickupResponseData.get(position).getPickupAddress().getPincode());
        } else if (ongoingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            // Missing exporter details give "-" instead of a NullPointerException.
            holder.pickup_address.setText(ongoingPickupResponseData.get(position).getExporterDetails() != null ? ongoingPickupResponseData.get(position).getExporterDetails().getAddress() + "," + ongoingPickupResponseData.get(position).getExporterDetails().getPin() : "-");
        }

        // get FPO Name with the help of Port Code
        try {
            // The shipping bill's getFpoName value is compared with each FPO's port code, and the
            // first match supplies the displayed name. With no match the text is cleared.
            if (fpoLists.size() > 0) {
                // Cleared before the search, so a card with no matching port code does not keep
                // the FPO name of a recycled row.
                holder.txt_fpo_name.setText("");
                for (int i = 0; i < fpoLists.size(); i++) {
                    if (ongoingPickupResponseData.get(position).getShippingBillDetails().getFpoName().equalsIgnoreCase(fpoLists.get(i).getPortCode())) {
                        holder.txt_fpo_name.setText(fpoLists.get(i).getFpoName());
                        break;
                    }
                }
            } else {
                holder.txt_fpo_name.setText("");
            }
        } catch (Exception e1) {
            // Any failure, such as missing shipping bill details, clears the name instead of
            // breaking the whole bind.
            e1.printStackTrace();
            holder.txt_fpo_name.setText("");
        }
        // show FPO Agent

        String fpoAgent = "";
        // fpoAgent takes getPickupByUser and fpoAgentMobile takes getPickupByName; each falls back
        // to "-" when null, "" or "null".
        String fpoAgentMobile = "";
        
        if (ongoingPickupResponseData.get(position).getPickupByUser() != null && !ongoingPickupResponseData.get(position).getPickupByUser().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getPickupByUser().equalsIgnoreCase("")) {
            fpoAgent = ongoingPickupResponseData.get(position).getPickupByUser();
        } else {
            fpoAgent = "-";
        }

        if (ongoingPickupResponseData.get(position).getPickupByName() != null && !ongoingPickupResponseData.get(position).getPickupByName().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getPickupByName().equalsIgnoreCase("")) {
            fpoAgentMobile = ongoingPickupResponseData.get(position).getPickupByName();
        } else {
            fpoAgentMobile = "-";
        }

        // Set in scaled pixels so the two stacked lines fit the agent field.
        holder.txt_fpo_agent.setTextSize(12);
        // Two lines in one view, e.g. "agent1\n-" when only the user value is present.
        holder.txt_fpo_agent.setText(fpoAgent+"\n"+fpoAgentMobile);

        // The listener reads the holder's position when tapped, not the bound position, so a row
        // that moved after binding still opens the right request.
        holder.img_pickupRequest_arrival_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                // Replaces the adapter position just read; the layout position is the one used to
                // index the data list.
                clickedPosition = holder.getLayoutPosition();
                openBarCodeScanner(ongoingPickupResponseData.get(clickedPosition));
            }

        });

        // Opens a plain alert with the full address and pincode on separate lines, since the card
        // shows them joined by a comma.
        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // Same flag as in binding; if it is neither "true" nor "false", the alert shows
                // with no message.
                if(ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                    alertDialog.setMessage(ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getAddress()+"\n"+ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getPincode());
                } else if(ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                    // This branch reads exporter details without a null check, so the record must
                    // carry them when the flag is "false".
                    alertDialog.setMessage(ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getAddress()+"\n"+ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getPin());
                }
                alertDialog.show();
            }

        });
        
        // Pending and declined requests have no schedule yet, so the date text is blanked.
        if (ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Pending") || ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Declined")) {
            holder.txt_scheduled_pickup_date.setText("");
        } else {
            if (!ongoingPickupResponseData.get(position).getPickupDate().equalsIgnoreCase("")) {
                // Reformats the ISO timestamp through AppConstants.convertISoDate and then
                // addfiveHoursformat.
                String pickupDate = AppConstants.convertISoDate(ongoingPickupResponseData.get(position).getPickupDate());
                String pickupConvertedDate = AppConstants.addfiveHoursformat(pickupDate);
                // Only the text before the first space is shown, which drops the time part of the
                // converted value.
                String[] separated = pickupConvertedDate.split(" ");
                String date = separated[0];
                holder.txt_scheduled_pickup_date.setText("" + date);
            } else {
                holder.txt_scheduled_pickup_date.setText("");
            }
        }
        
        // Three layouts by status: "In Transit" gets the spinner, "Arrived for Pickup" gets a
        // fixed label and the scan icon, and any other status hides both.
        if (ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("In Transit")) {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            // The spinner shows in place of the status label while a request is in transit.
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setVisibility(View.GONE);
            holder.img_pickupRequest_arrival_scan.setVisibility(View.GONE);
            // Show SubStatus on SUbstatus spinner
            pickupRequestInTransitSubStatusList = new ArrayList<String>();
            // Order matters: index 0 is the default and is never sent, so only picking index 1
            // triggers an update.
            pickupRequestInTransitSubStatusList.add("ON THE WAY TO PICKUP");
            pickupRequestInTransitSubStatusList.add("ARRIVED FOR PICKUP");
            showSpinnerPickupRequestInTransitSubStatus(holder, ongoingPickupResponseData.get(position), pickupRequestInTransitSubStatusList);
        } else if (ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived for Pickup")) {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            // Show subStatus on txt_pickupStatus
            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Arrived for Pickup");
            // Only this status shows the scan icon, so only an arrived pickup can reach the
            // barcode scan and checklist.
            holder.img_pickupRequest_arrival_scan.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the date row's space, so cards in this state keep their layout
            // height while the map row collapses with GONE.
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickupStatus.setVisibility(View.GONE);
            holder.img_pickupRequest_arrival_scan.setVisibility(View.GONE);
        }
        
        // When click on no. of Parcels
        
        holder.txt_noof_Parcels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is read at click time, as in the other listeners, before the
                // parcel dialog opens.
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                // Show no. of Parcels
                showDialogPickupParcels(ongoingPickupResponseData.get(clickedPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to that list show only after the caller
        // notifies the adapter.
        return ongoingPickupResponseData.size();
    }

    // Call API updatePickupRequestStatus
    
    private void updatePickupRequestStatus(final String docketNo, String status, String subStatus) {
        // When online, the request is built from the docket number and sub-status and sent with
        // the tag "updatePickupRequestStatus"; volleyResponsee checks the tag to recognise the
        // reply.
        try {
            // Offline, nothing is sent and no progress dialog appears; an alert asks the user to
            // retry.
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Non-cancelable, so the user cannot act on the list again before onResponse2
                // dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UpdatePickupStatusReq updatePickupStatusReq = new UpdatePickupStatusReq(docketNo,  subStatus);
                // The request name travels with the call so the shared callback can tell the two
                // update types apart.
                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "updatePickupRequestStatus", updatePickupStatusReq, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            // Exceptions are only printed; if one happens after show(), the progress dialog stays
            // up.
            e.printStackTrace();
        }
    }
    
    /**
     * One callback serves both status requests; the request name passed to onResponse2 picks the
     * branch.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        // Has no body, so any response delivered through this method is ignored.
        @Override
        public void onResponse(JSONObject response) throws Exception {
        
        }

        @Override
        public void onResponse2(String requestName, JSONObject response) throws Exception {
            // Dismissed first, so the dialog closes on success and on failure alike.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                // "success" is read as a string and compared with "true" ignoring case; a missing
                // key throws and is caught below.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    // On success both tags act the same: a toast with the server message, then a
                    // fresh PickUpRequests2 so the list reloads, then the current one finishes.
                    if (requestName.equals("pickupDoneByScan")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        // The new activity starts before the cast below, so it is launched even if
                        // the context is not PickUpRequests2; that cast would then throw and be
                        // caught.
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (requestName.equals("updatePickupRequestStatus")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();

                    }
                } else {
                    // A failed update leaves the list as it was and shows the server's message in
                    // an alert.
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * Looks up each card's child views once, when the holder is created, so binding only sets
     * values on stored references.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private ImageView img_payment_status, img_scan;
        private TextView payment_status, txt_pickup_id, txt_docket_no, finalorigin_name, finalorigin_code, txt_noof_Parcels, txt_scheduled_pickup_date, txt_fpo_agent, pickup_address, txt_exp_mobile, txt_fpo_name, txt_pickupStatus;
        private RelativeLayout layout_scheduled_pickup_date, layout_fpo_agent, layout_google_map;
        private ImageView img_pickupRequest_arrival_scan;
        private Spinner spinner_pickupRequest_inTransit_subStatus;

        public CardHolder(View itemView) {
            super(itemView);

            txt_pickup_id = itemView.findViewById(R.id.txt_pickup_id);
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);
            finalorigin_name = itemView.findViewById(R.id.finalorigin_name);
            finalorigin_code = itemView.findViewById(R.id.finalorigin_code);
            txt_noof_Parcels = itemView.findViewById(R.id.txt_noof_Parcels);
            layout_scheduled_pickup_date = itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = itemView.findViewById(R.id.txt_scheduled_pickup_date);
            layout_fpo_agent = itemView.findViewById(R.id.layout_fpo_agent);
            txt_fpo_agent = itemView.findViewById(R.id.txt_fpo_agent);
            pickup_address = itemView.findViewById(R.id.pickup_address);
            txt_exp_mobile = itemView.findViewById(R.id.txt_exp_mobile);
            txt_fpo_name = itemView.findViewById(R.id.txt_fpo_name);
            layout_google_map = itemView.findViewById(R.id.layout_google_map);
            spinner_pickupRequest_inTransit_subStatus = itemView.findViewById(R.id.spinner_pickupRequest_inTransit_subStatus);
            txt_pickupStatus = itemView.findViewById(R.id.txt_pickupStatus);
            img_pickupRequest_arrival_scan = itemView.findViewById(R.id.img_pickupRequest_arrival_scan);
            
        }
    }
    
    // Digital Checklist Barcode scanner
    
    private void openBarCodeScanner(final AllPickupResponseData ongoingPickupRes) {
        // Builds a new scanner for each tap, tied to this row's record so the result is checked
        // against the right docket.
        try {
            // Casting the context requires it to be PickUpRequests2. The scanner uses the back
            // camera with autofocus and the barcodescan drawable for the tracker in both states.
            materialBarcodeScanner = new MaterialBarcodeScannerBuilder().withActivity((PickUpRequests2) context).withEnableAutoFocus(true).withBackfacingCamera().withText("Scanning...").withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan).withResultListener(
                    new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            // The raw value is kept in a field, so it holds the last scan from any
                            // row.
                            barCodeVal = barcode.rawValue;
                            // A match ignores case, e.g. a scanned "tb1" matches a temp bill of
                            // "TB1"; any other value shows a toast and leaves the status
                            // unchanged.
                            if (barCodeVal.equalsIgnoreCase(ongoingPickupRes.getTempSBill())) {
                                // Open Dialog Digital Checklist
                                showDialogDigitalChecklist(ongoingPickupRes);
                            } else {
                                Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).build();
            // Scanning starts only after build(); a failure while building or starting is printed
            // and nothing is shown to the user.
            materialBarcodeScanner.startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Open Dialog Digital Checklist
    
    private void showDialogDigitalChecklist(final AllPickupResponseData ongoingPickupRes) {
        final Dialog dialogPickupRequestDigitalChecklist;
        dialogPickupRequestDigitalChecklist = new Dialog(context);
        dialogPickupRequestDigitalChecklist.setContentView(R.layout.dialog_digital_checklist);
        // Ninety percent of the screen width in pixels: 1080 px gives (int)(1080 * 0.90) = 972 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);  // 10% smaller
        // Set after setContentView, so the window uses this width with the height wrapping the
        // checklist.
        dialogPickupRequestDigitalChecklist.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestDigitalChecklist.show();
        
        CheckBox checkbox_checklist1 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist1);
        CheckBox checkbox_checklist2 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist2);
        CheckBox checkbox_checklist3 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist3);
        CheckBox checkbox_checklist4 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist4);
        CheckBox checkbox_checklist5 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist5);
        CheckBox checkbox_checklist6 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist6);
        CheckBox checkbox_checklist7 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist7);
        CheckBox checkbox_checklist8 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist8);
        CheckBox checkbox_checklist9 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist9);
        CheckBox checkbox_checklist10 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist10);
        CheckBox checkbox_checklist11 = dialogPickupRequestDigitalChecklist.findViewById(R.id.checkbox_checklist11);

        TextView txt_checklist1 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist1);
        TextView txt_checklist2 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist2);
        TextView txt_checklist3 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist3);
        TextView txt_checklist4 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist4);
        TextView txt_checklist5 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist5);
        TextView txt_checklist6 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist6);
        TextView txt_checklist7 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist7);
        TextView txt_checklist8 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist8);
        TextView txt_checklist9 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist9);
        TextView txt_checklist10 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist10);
        TextView txt_checklist11 = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_checklist11);

        
        Button btn_complete_pickup = dialogPickupRequestDigitalChecklist.findViewById(R.id.btn_complete_pickup);
        ImageView img_dialog_cancel = dialogPickupRequestDigitalChecklist.findViewById(R.id.img_dialog_cancel);
        
        TextView txt_digital_checklist_docket_no = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_digital_checklist_docket_no);
        // Shows the temp shipping bill number that the scan just matched.
        txt_digital_checklist_docket_no.setText(ongoingPickupRes.getTempSBill());

        // Filled from the box id list, which must be non-null here, unlike in onBindViewHolder
        // where null is handled.
        txt_checklist2.setText("Count Parcel = "+ongoingPickupRes.getBoxIds().size());

        // Three copies per parcel, e.g. 4 box ids give "Export Invoice = 4 parcels x 3 copy of
        // each".
        txt_checklist6.setText("Export Invoice = "+ongoingPickupRes.getBoxIds().size()+" parcels x 3 copy of each");

        // Closing with the cancel icon sends nothing; the request stays "Arrived for Pickup".
        img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPickupRequestDigitalChecklist.dismiss();
            }
        });



        // The dialog closes before the request starts, so the progress dialog is the only thing
        // left on screen while it runs.
        btn_complete_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPickupRequestDigitalChecklist.dismiss();
                // A fixed pair is kept in the shared fields; only the sub-status "Pickup Done"
                // goes into the request.
                statusTemp = "In Transit";
                subStatusTemp = "Pickup Done";
                // Change Pickup Status
                pickupDoneByScan(ongoingPickupRes, statusTemp, subStatusTemp);
            }
        });
    }
    
    /**
     * Mirrors updatePickupRequestStatus but takes the docket from the record's temp shipping bill
     * and tags the call "pickupDoneByScan".
     */
    private void pickupDoneByScan(final AllPickupResponseData ongoingPickupRes, String status, String subStatus) {
        try {
            // Offline, an alert replaces the request, and the checklist is not reopened.
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UpdatePickupStatusReq updatePickupStatusReq = new UpdatePickupStatusReq(ongoingPickupRes.getTempSBill(),  subStatus);
                // Same endpoint and callback as the spinner update; only the tag differs, and both
                // tags lead to the same success handling.
                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "pickupDoneByScan", updatePickupStatusReq, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Show Dialog No.of Parcels
    
    private void showDialogPickupParcels(AllPickupResponseData ongoingPickupRes) {
        // Lists the row's box ids in a dialog sized like the checklist, at 90 percent of screen
        // width.
        final Dialog dialogPickupRequestsParcels;
        dialogPickupRequestsParcels = new Dialog(context);
        dialogPickupRequestsParcels.setContentView(R.layout.dialog_pickup_parcels);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);  // 10% smaller
        dialogPickupRequestsParcels.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestsParcels.show();
        RecyclerView recycler_view_pickup_requests_parcels = dialogPickupRequestsParcels.findViewById(R.id.recycler_view_pickup_requests_parcels);
        // The list is passed to the parcels RecyclerView as it stands.
        preparePickupParcelsRecyclerView(ongoingPickupRes.getBoxIds(), recycler_view_pickup_requests_parcels);
    }
    
    // Show in-transit sub status spinner
    
    private void showSpinnerPickupRequestInTransitSubStatus(final CardHolder holder, final AllPickupResponseData ongoingPickupRes, List<String> pickupRequestInTransitSubStatusList) {
        // A new ArrayAdapter on each bind; spinner_item draws the closed spinner and
        // layout_spinner each dropdown entry.
        adapterPickupRequestInTransitSubStatus = new ArrayAdapter(context, R.layout.spinner_item, pickupRequestInTransitSubStatusList);
        adapterPickupRequestInTransitSubStatus.setDropDownViewResource(R.layout.layout_spinner);
        holder.spinner_pickupRequest_inTransit_subStatus.setAdapter(adapterPickupRequestInTransitSubStatus);
        // Spinner reports the initial selection to onItemSelected. Index 0 is "ON THE WAY TO
        // PICKUP", so that first call sends nothing.
        holder.spinner_pickupRequest_inTransit_subStatus.setSelection(0);
        holder.spinner_pickupRequest_inTransit_subStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The text of the chosen entry, kept in a field shared by all rows.
                selectedPickupRequestInTransitSubStatus = parent.getSelectedItem().toString();
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));
                if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ARRIVED FOR PICKUP")) {
                    // The text test alone would already exclude index 0; together the checks mean
                    // only choosing "ARRIVED FOR PICKUP" at index 1 sends an update.
                    if (pos > 0) {
                        statusTemp = "In Transit";
                        subStatusTemp = "Arrived for Pickup";
                        // Uses the temp shipping bill of the record bound to this spinner, not
                        // clickedPosition.
                        updatePickupRequestStatus(ongoingPickupRes.getTempSBill(), statusTemp, subStatusTemp);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }
    
    // Prepare recyclerview for PickupParcels adapter
    
    private void preparePickupParcelsRecyclerView(List<String> ongoingPickupRes, RecyclerView recycler_view_pickup_requests_parcels) {
        // A vertical linear list; fixed size tells RecyclerView the list's own bounds do not
        // change with its contents.
        recycler_view_pickup_requests_parcels.setLayoutManager(new LinearLayoutManager(context));
        recycler_view_pickup_requests_parcels.setHasFixedSize(true);
        
        // Slide-in layout animation
        LayoutAnimationController controller = null;
        try {
            // The slide-in animation is optional: if it fails to load, the list shows without it.
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recycler_view_pickup_requests_parcels.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The parcels adapter gets the box id list directly, one entry per parcel.
        PickupRequestsParcelsAdapter pickupRequestsParcelsAdapter = new PickupRequestsParcelsAdapter(context, ongoingPickupRes);
        recycler_view_pickup_requests_parcels.setAdapter(pickupRequestsParcelsAdapter);
        // Called right after setAdapter, so the first layout already uses the full list.
        pickupRequestsParcelsAdapter.notifyDataSetChanged();
        
        // Both scroll callbacks add no behaviour; the second only defers to the base class.
        recycler_view_pickup_requests_parcels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int scrollState) {
                super.onScrollStateChanged(scrolledView, scrollState);
            }
        });
        
        // An empty box list hides the list entirely. A null list throws here, since size() is
        // called on it.
        if (ongoingPickupRes.size() > 0) {
            recycler_view_pickup_requests_parcels.setVisibility(View.VISIBLE);
        } else {
            recycler_view_pickup_requests_parcels.setVisibility(View.GONE);
        }
    }
    
    // Get Payment Invoices info
    
    private void showDialogPickupRequestsPaymentInvoices(AllPickupResponseData ongoingPickupRes) {
        // Same 90 percent width dialog pattern, filled with the request's invoices for the agent.
        final Dialog dialogPickupRequestsPaymentInvoices;
        dialogPickupRequestsPaymentInvoices = new Dialog(context);
        dialogPickupRequestsPaymentInvoices.setContentView(R.layout.dialog_paymentinvoices);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);  // 10% smaller
        dialogPickupRequestsPaymentInvoices.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestsPaymentInvoices.show();
        RecyclerView recycler_view_payment_invoices = dialogPickupRequestsPaymentInvoices.findViewById(R.id.recycler_view_payment_invoices);
        // Passes the whole record so the invoice adapter can read more than the invoice numbers.
        prepareInvoicesRecyclerView(ongoingPickupRes, recycler_view_payment_invoices);
    }
    
    // Prepare RecyclerView forshow Payment Invoices info
    
    private void prepareInvoicesRecyclerView(AllPickupResponseData ongoingPickupRes, RecyclerView recycler_view_payment_invoices) {
        // Same set-up as the parcels list: vertical layout, fixed size, optional slide-in
        // animation.
        recycler_view_payment_invoices.setLayoutManager(new LinearLayoutManager(context));
        recycler_view_payment_invoices.setHasFixedSize(true);
        
        // Slide-in layout animation
        LayoutAnimationController controller = null;
        try {
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recycler_view_payment_invoices.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The adapter gets both the invoice number list and the full record it came from.
        PbePickupPaymentInvoicesAdapter pbePickupPaymentInvoicesAdapter = new PbePickupPaymentInvoicesAdapter(context, ongoingPickupRes.getInvoiceNoForAgent(), ongoingPickupRes);
        recycler_view_payment_invoices.setAdapter(pbePickupPaymentInvoicesAdapter);
        pbePickupPaymentInvoicesAdapter.notifyDataSetChanged();
        
        recycler_view_payment_invoices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int scrollState) {
                super.onScrollStateChanged(scrolledView, scrollState);
            }
        });
        
        // No invoice numbers means the list is hidden; the list itself must be non-null.
        if (ongoingPickupRes.getInvoiceNoForAgent().size() > 0) {
            recycler_view_payment_invoices.setVisibility(View.VISIBLE);
        } else {
            recycler_view_payment_invoices.setVisibility(View.GONE);
        }
    }
    
    /**
     * A small chooser: each option closes the dialog and then opens the system picker for that
     * file type.
     */
    private void chooseOption() {
        final Dialog dialogChooseOption = new Dialog(context);
        dialogChooseOption.setContentView(R.layout.layout_choose_option);
        dialogChooseOption.show();
        
        RelativeLayout layout_select_image = dialogChooseOption.findViewById(R.id.layout_select_image);
        RelativeLayout layout_select_pdf = dialogChooseOption.findViewById(R.id.layout_select_pdf);
        
        layout_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChooseOption.dismiss();
                // selectedPickupRequestData is the field's fresh empty record, passed along
                // unchanged.
                loadImageReceipt(selectedPickupRequestData);
            }
        });
        
        layout_select_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChooseOption.dismiss();
                loadPdfReceipt(selectedPickupRequestData);
            }
        });
    }
    
    /////////////////////////////// UPLOAD PDF ////////////////////////////////////////
    
    private void loadPdfReceipt(AllPickupResponseData selectedPickupRequestData) {
        // ACTION_GET_CONTENT with a PDF type lets any document provider answer. Because the host
        // activity starts it, the result returns to that activity with request code 2.
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2) context).startActivityForResult(intent, SELECT_UPLOAD_PDF_RECEIPT);
    }
    
    /////////////////////////////// UPLOAD IMAGE ////////////////////////////////////////
    
    private void loadImageReceipt(AllPickupResponseData selectedPickupRequestData) {
        // Same picker pattern for any image type, with request code 3.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2) context).startActivityForResult(intent, SELECT_UPLOAD_IMAGE_RECEIPT);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request (code 1) is handled; other codes fall through with no effect.
        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
            
            // Becomes true only if every entry is granted. An empty array, as after an interrupted
            // request, leaves it false, and [GRANTED, DENIED] stops at the second entry with
            // false.
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            // Full grant goes straight to the image/PDF chooser.
            if (allgranted) {
                
                if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                    chooseOption();
                }
                
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Shown when Android says a rationale is due for either storage permission. OK
                // re-checks, which asks again while read access is missing, and opens the chooser
                // only if it is already granted.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("MelsaTo need to access your Storage to continue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                            // checkPermission2 returns false while it is asking, so a fresh grant
                            // reaches the chooser through this callback again, not through this
                            // branch.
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
            } else {
                // Reached after a denial with no rationale due, such as "don't ask again"; the
                // only way forward offered is the app's settings page.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("MelsaTo need to access your Storage to continue");
                builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a "package:" Uri for this app so the settings screen opens on its
                        // details page.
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
            }
        }
    }
    
    /////////////////////////////// SELECT FILES ////////////////////////////////////////
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Not an override: the hosting activity has to call this for picker results to be
        // processed here.
        try {
            switch (requestCode) {
                // The literal labels equal the PDF and image request codes, so the inner checks
                // always pass inside their cases.
                case 2: {
                    if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
                        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; anything else
                        // counts as a failed load.
                        if (resultCode == -1) {
                            // A null result intent throws here, and the catch below only prints
                            // it.
                            fileUri = data.getData();
                            // Stores the Uri in fileUri before the save step, which reads that
                            // field to resolve the path.
                            savePdfLocation(requestCode, fileUri, selectedPickupRequestData);
                        } else if (resultCode == 0) {
                            Toast.makeText(context, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                
                case 3: {
                    if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                        if (resultCode == -1) {
                            fileUri = data.getData();
                            saveImageLocation(requestCode, fileUri, selectedPickupRequestData);
                        } else if (resultCode == 0) {
                            Toast.makeText(context, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The PDF has to resolve to a real path and be at most 1 MiB; it is then read whole and stored
     * as a data URL in base64UploadFile.
     */
    private void savePdfLocation(int requestCode, Uri pdffileUri, AllPickupResponseData selectedPickupRequestData) {
        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
            // Resolves the fileUri field through the MediaStore DATA column; a null result stops
            // with a toast and leaves base64UploadFile unchanged.
            filePath = getRealPathFromURI(fileUri);
            if (filePath == null) {
                Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] parts = filePath.split("/");
            // Last path segment, e.g. "/storage/emulated/0/Download/r.pdf" gives "r.pdf".
            fileName = parts[parts.length - 1];
            File file = new File(filePath);
            
            // The exact byte count is checked, so nothing over 1 MiB (1,048,576 bytes) is encoded.
            if (file.length() <= 1024 * 1024) {
                // Returns null only if reading the file fails, and then the previous upload value
                // is kept.
                String encodedPdf = encodeFileToBase64BinaryF(file);
                if (encodedPdf == null) {
                    Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The prefix makes the string a data URL, e.g.
                // "data:application/pdf;base64,JVBER...".
                encodeFileToBase64Binary = "data:application/pdf;base64,";
                encodeFileToBase64Binary = encodeFileToBase64Binary + encodedPdf;
                base64UploadFile = encodeFileToBase64Binary;
                
            } else {
                // Files over the limit are refused with a toast; nothing is encoded and the
                // earlier upload value stays.
                Toast.makeText(context, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Looks up a single DATA column for the Uri and returns the first row's value, or null when
     * the lookup fails or finds no rows.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        int column_index = 0;
        
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery needs an Activity, and the activity manages the cursor's lifecycle, so
            // it is not closed here.
            cursor = ((Activity) context).managedQuery(contentUri, projection, null, null, null);
            // Throws if the provider has no DATA column; the catch then yields null.
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // An empty result skips this return and falls through to null.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    // Encode File type into String type
    
    private String encodeFileToBase64BinaryF(File yourFile) {
        // The buffer is sized to the file length cast to int; callers only pass files of at most 1
        // MiB, which fits easily.
        int size = (int) yourFile.length();
        byte[] bytes = new byte[size];
        try {
            // Any read failure prints the error and returns null, so callers can tell failure from
            // an empty result.
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(yourFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // NO_WRAP keeps the result on one line with no line breaks, so it can follow the data URL
        // prefix directly.
        String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encoded;
    }
    
    /**
     * Resolves the image path, compresses the image to a bitmap, re-encodes it as PNG and stores
     * it as a data URL; any failure leaves base64UploadFile unchanged.
     */
    public void saveImageLocation(int requestCode, Uri imagefileUri, AllPickupResponseData selectedPickupRequestData) {
        try {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                image_from = "gallry";
                // ImageFilePath turns the content Uri into a file path; null means it could not,
                // and a toast follows.
                photoPath = ImageFilePath.getPath(context, imagefileUri);
                
                if (photoPath != null) {
                    String[] parts = photoPath.split("/");
                    fileName = parts[parts.length - 1];
                    final File file = new File(photoPath);
                    try {
                        // Compress image in bitmap
                        compressedImageBitmap = new Compressor(context).compressToBitmap(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    context.getSharedPreferences("photopath", Context.MODE_PRIVATE);
                    
                    // Convert bitmap to String
                    try {
                        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                        byte[] b = byteArrayBitmapStream.toByteArray();
                        // Flag 0 is Base64.DEFAULT, which inserts line breaks; the next line
                        // removes them so the string matches the single-line PDF form.
                        String encodedImage = Base64.encodeToString(b, 0);
                        encodedImage = encodedImage.replace("\n", "");
                        // Stored with a PNG data URL prefix, e.g.
                        // "data:image/png;base64,iVBOR...".
                        base64UploadFile = "data:image/png;base64," + encodedImage;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true below API 23, where storage access is granted at install, or when read access
     * is already held. Otherwise it asks for write and read together and returns false; the answer
     * arrives through onRequestPermissionsResult under REQUEST_CODE.
     */
    private Boolean checkPermission2(final Context context, int REQUEST_CODE) {
        Boolean permission_status = false;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            // Only the read permission is checked, so a held read grant counts as enough even if
            // write was never granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The request is made on the activity, so its result arrives through the
                // activity's permission callback with this code.
                ActivityCompat.requestPermissions((Activity) context, permissionRequest, REQUEST_CODE);
            } else {
                permission_status = true;
            }
        } else {
            permission_status = true;
        }
        return permission_status;
    }

}
