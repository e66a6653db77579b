/*
 * Backs a RecyclerView list of pickup requests: it fills each card from an AllPickupResponseData
 * record and wires the card's controls to dialogs, file pickers and server requests.
 * onBindViewHolder picks text and visibility from the record's pickup status, and a "Pickup Done"
 * card gets a spinner whose choices send status updates. A receipt upload runs in steps: the
 * upload button checks storage permission, chooseOption starts a picker from the hosting activity,
 * onActivityResult turns the picked PDF or image into a base64 data URI, and uploadReceiptFile
 * posts it. Every request reports to the shared volleyResponsee, which on success restarts
 * PickUpRequests2. The two result methods run only when something outside this class calls them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.melsato.pmb.request.ConfirmPickupDate;
import com.melsato.pmb.request.DeclinePickupDate;
import com.melsato.pmb.request.RequestPickup;
import com.melsato.pmb.request.UpdatePickupStatusReq;
import com.melsato.pmb.request.UploadReceiptFile;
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
 * An adapter is not an Activity, so pickers, permission requests, the scanner and the restart
 * after a response all go through the stored context, which they cast to Activity or
 * PickUpRequests2.
 */
public class CompletedPickUpRequestsAdapter extends RecyclerView.Adapter<CompletedPickUpRequestsAdapter.CardHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Must be a PickUpRequests2 instance, because several methods cast it to that type or to
     * Activity. A context of any other type makes those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Reassigned on every bind, so it holds whichever holder was bound last, not the holder of any
     * particular row.
     */
    private CardHolder viewHoder;
    /**
     * The records behind the list. getItemCount returns its size, and both bind indices and click
     * positions index into it. The constructor stores the caller's list itself, so the caller's
     * later changes show on the next bind.
     */
    private List<AllPickupResponseData> completedPickupResponseData;
    /**
     * Shown, non-cancelable, before each network request and dismissed first thing in
     * volleyResponsee. Because it blocks input, the user cannot send a second request while one is
     * pending.
     */
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    private MaterialBarcodeScanner materialBarcodeScanner;
    private Network network;
    /**
     * Raw value of the last barcode read by the scanner, compared against the record's
     * getTempSBill.
     */
    private String barCodeVal = "";
    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;
    /**
     * Text of the spinner item selected most recently, on whichever card it belongs to. The
     * listener's branches match on this text.
     */
    private String selectedPickupRequestInTransitSubStatus = "";
    /**
     * Replaced on every call to showPickupRequestInTransitSubStatus, so it refers to the spinner
     * adapter of the card set up last.
     */
    private ArrayAdapter adapter_pickupRequestInTransitSubStatus;
    /**
     * Request code for the storage-permission request. onRequestPermissionsResult reacts only to
     * this code.
     */
    private int REQUEST_UPLOAD_RECEIPT = 1;
    /**
     * Request code for the PDF picker. The picker is started from the activity, so
     * onActivityResult receives this code back and tells the two pickers apart by it.
     */
    private int SELECT_UPLOAD_PDF_RECEIPT = 2;
    /**
     * Request code for the image picker. It must differ from the PDF code so onActivityResult
     * chooses the right branch.
     */
    private int SELECT_UPLOAD_IMAGE_RECEIPT = 3;
    /**
     * Uri returned by the last picker. savePdfLocation resolves the file path from this field.
     */
    private Uri fileUri;
    private Bitmap bm, compressedImageBitmap;
    private String image_from = "";
    private String photoPath = "";
    private String fileName = "";
    private String filePath = "";
    private String encodeFileToBase64Binary = "";
    /**
     * Result of the last checkPermission2 call. It is false when a permission request has just
     * been started.
     */
    private Boolean permission_status;
    /**
     * Record whose receipt is being uploaded. It is replaced when an upload button is tapped, and
     * the picker results and img_file_upload later send against it.
     */
    private AllPickupResponseData selectedPickupRequestData = new AllPickupResponseData();
    /**
     * Data URI of the last prepared file, in the form "data:<type>;base64,<payload>". It is set by
     * savePdfLocation or saveImageLocation and read by img_file_upload.
     */
    private String base64UploadFile = "";
    /**
     * Stays -1 until a card control is clicked. After that it holds the layout position of the
     * last clicked card.
     */
    private int clickedPosition = -1;
    private int currentPage;
    private Boolean fromSplash;
    /**
     * Rebuilt with five labels each time a "Pickup Done" record is bound, then handed to that
     * card's spinner.
     */
    private List<String> pickupRequestInTransitSubStatusList = new ArrayList<>();

    /**
     * Keeps references to the given lists and the host context. It builds both progress dialogs up
     * front and gets the shared Network through getInstance, so every request from this adapter
     * uses that one object.
     */
    public CompletedPickUpRequestsAdapter(Context context, List<AllPickupResponseData> completedPickupResponseData, List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash) {
        this.context = context;
        this.completedPickupResponseData = completedPickupResponseData;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList = enableDaysList;
        this.currentPage = currentPage;
        this.fromSplash = fromSplash;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    /**
     * Inflates one card per view holder. attachToRoot is false because RecyclerView attaches item
     * views itself.
     */
    @NonNull
    @Override
    public CompletedPickUpRequestsAdapter.CardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_completed_pickup_requests, viewGroup, false);
        return new CompletedPickUpRequestsAdapter.CardHolder(view);
    }

    /**
     * Sets every card field from the record at index i, picks a layout by pickup status, and then
     * attaches click listeners. The listeners read the row again from the holder's position when
     * clicked, so they use the record at that position at click time, not the one captured now.
     */
    @Override
    public void onBindViewHolder(@NonNull CompletedPickUpRequestsAdapter.CardHolder cardHolder, int i) {
        CardHolder holder = cardHolder;
        viewHoder = cardHolder;

        // The pickup id is shown only when it is non-null and not "", "null" or "N/A", compared
        // case-insensitively. Otherwise the card falls back to getTempSBill.
        if (completedPickupResponseData.get(i).getPickupId() != null && !completedPickupResponseData.get(i).getPickupId().equalsIgnoreCase("") && !completedPickupResponseData.get(i).getPickupId().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getPickupId().equalsIgnoreCase("N/A")) {
            holder.txt_pickup_id.setText(completedPickupResponseData.get(i).getPickupId());
        } else {
            holder.txt_pickup_id.setText(completedPickupResponseData.get(i).getTempSBill());
        }

        // getTempSBill must be non-null here, because equalsIgnoreCase is called on it. The
        // literal text "null" and the empty string both show as "-".
        if (completedPickupResponseData.get(i).getTempSBill().equalsIgnoreCase("null") || completedPickupResponseData.get(i).getTempSBill().equalsIgnoreCase("")) {
            holder.txt_docket_no.setText("-");
        } else {
            holder.txt_docket_no.setText(completedPickupResponseData.get(i).getTempSBill());
        }

        // Each exporter field needs getExporterDetails to be non-null and its own value to differ
        // from "null" and "". Otherwise the card shows "-". The same rule repeats for the IE code
        // and the mobile number.
        if (completedPickupResponseData.get(i).getExporterDetails() != null && !completedPickupResponseData.get(i).getExporterDetails().getName().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText(completedPickupResponseData.get(i).getExporterDetails().getName());
        } else {
            holder.finalorigin_name.setText("-");
        }

        if (completedPickupResponseData.get(i).getExporterDetails() != null && !completedPickupResponseData.get(i).getExporterDetails().getIeCode().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getExporterDetails().getIeCode().equalsIgnoreCase("")) {
            holder.finalorigin_code.setText(completedPickupResponseData.get(i).getExporterDetails().getIeCode());
        } else {
            holder.finalorigin_code.setText("-");
        }

        if (completedPickupResponseData.get(i).getExporterDetails() != null && !completedPickupResponseData.get(i).getExporterDetails().getMobile().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getExporterDetails().getMobile().equalsIgnoreCase("")) {
            holder.txt_exp_mobile.setText(completedPickupResponseData.get(i).getExporterDetails().getMobile());
        } else {
            holder.txt_exp_mobile.setText("-");
        }

        // The parcel count is the size of the box-id list. A null or empty list both show "0", so
        // the count text is never left blank.
        if (completedPickupResponseData.get(i).getBoxIds() != null && completedPickupResponseData.get(i).getBoxIds().size() != 0) {
            holder.txt_noof_Parcels.setText(completedPickupResponseData.get(i).getBoxIds().size() + "");
        } else {
            holder.txt_noof_Parcels.setText("0");
        }

        // isDiffPickupAdd is compared as text. "true" uses the separate pickup address, "false"
        // uses the exporter's address and pin, or "-" when there are no exporter details. Any
        // other value leaves the field unchanged.
        if (completedPickupResponseData.get(i).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText(completedPickupResponseData.get(i).getPickupAddress().getAddress() + "," + completedPickupResponseData.get(i).getPickupAddress().getPincode());
        } else if (completedPickupResponseData.get(i).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            holder.pickup_address.setText(completedPickupResponseData.get(i).getExporterDetails() != null ? completedPickupResponseData.get(i).getExporterDetails().getAddress() + "," + completedPickupResponseData.get(i).getExporterDetails().getPin() : "-");
        }

        // Looks for the first FPO whose port code equals the shipping bill's getFpoName, ignoring
        // case, and shows that FPO's name. For example, with port codes "A1" and "B2" and a value
        // of "b2", the second entry's name appears. No match leaves the text unchanged, and any
        // exception, such as missing shipping bill details, blanks it.
        try {
            if (fpoLists.size() > 0) {
                for (int k = 0; k < fpoLists.size(); k++) {
                    if (completedPickupResponseData.get(i).getShippingBillDetails().getFpoName().equalsIgnoreCase(fpoLists.get(k).getPortCode())) {
                        holder.txt_fpo_name.setText(fpoLists.get(k).getFpoName());
                        break;
                    }
                }
            } else {
                holder.txt_fpo_name.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.txt_fpo_name.setText("");
        }

        // Each missing part defaults to "-" independently. A record with only a name known shows
        // "-" on the first line and the name on the second.
        String pickup_user = "-";
        String pickup_name = "-";

        if (completedPickupResponseData.get(i).getPickupByUser() != null && !completedPickupResponseData.get(i).getPickupByUser().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getPickupByUser().equalsIgnoreCase("")) {
            pickup_user = completedPickupResponseData.get(i).getPickupByUser();
        }

        if (completedPickupResponseData.get(i).getPickupByName() != null && !completedPickupResponseData.get(i).getPickupByName().equalsIgnoreCase("null") && !completedPickupResponseData.get(i).getPickupByName().equalsIgnoreCase("")) {
            pickup_name = completedPickupResponseData.get(i).getPickupByName();
        }

        // TextView.setTextSize(float) is in scaled pixels, so the two-line agent text follows the
        // user's font-size setting.
        holder.txt_fpo_agent.setTextSize(12);
        holder.txt_fpo_agent.setText(pickup_user + "\n" + pickup_name);

        // Shows the full address in a dialog, with a line break between the address and the
        // pincode. As on the card, "true" picks the pickup address and "false" the exporter's. Any
        // other value gives a dialog with no message.
        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                int position = clickedPosition;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (completedPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                    builder.setMessage(completedPickupResponseData.get(position).getPickupAddress().getAddress() + "\n" + completedPickupResponseData.get(position).getPickupAddress().getPincode());
                } else if (completedPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                    builder.setMessage(completedPickupResponseData.get(position).getExporterDetails().getAddress() + "\n" + completedPickupResponseData.get(position).getExporterDetails().getPin());
                }
                builder.show();
            }
        });

        // Requests still pending or already declined have no scheduled date, so the field is
        // cleared for both statuses.
        if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Pickup Request Pending") || completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Pickup Request Declined")) {
            holder.txt_scheduled_pickup_date.setText("");
        } else {
            // The ISO date is converted and shifted by the two AppConstants helpers, then split on
            // spaces. Only the first piece is shown, so a result like "X Y" displays "X".
            // getPickupDate must be non-null for this check.
            if (!completedPickupResponseData.get(i).getPickupDate().equalsIgnoreCase("")) {
                String stringNewPdate = AppConstants.convertISoDate(completedPickupResponseData.get(i).getPickupDate());
                stringNewPdate = AppConstants.addfiveHoursformat(stringNewPdate);
                String[] pdate = stringNewPdate.split(" ");
                holder.txt_scheduled_pickup_date.setText("" + pdate[0]);
            } else {
                holder.txt_scheduled_pickup_date.setText("");
            }
        }

        // Statuses are compared case-insensitively. For "Booking Completed", the spinner gives way
        // to a fixed status label. View receipts appears when any receipt exists. Upload is hidden
        // only when receipts and agent invoices are both present: two receipts and no invoices
        // leave both buttons visible.
        if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Booking Completed")) {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Booking Completed");

            if (completedPickupResponseData.get(i).getReceipts().size() > 0) {
                holder.btn_view_receipts.setVisibility(View.VISIBLE);
            } else {
                holder.btn_view_receipts.setVisibility(View.GONE);
            }

            if (completedPickupResponseData.get(i).getReceipts().size() > 0 && completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.btn_upload_receipts.setVisibility(View.GONE);
            } else {
                holder.btn_upload_receipts.setVisibility(View.VISIBLE);
            }

            if (completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
        } else if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Pickup Done")) {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_fpo_agent.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setVisibility(View.GONE);
            holder.btn_view_receipts.setVisibility(View.GONE);
            holder.btn_upload_receipts.setVisibility(View.GONE);
            holder.layout_file_name_upload.setVisibility(View.GONE);
            holder.layout_payment_status.setVisibility(View.VISIBLE);

            if (completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("PICKED UP");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT HUB");
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            // Binds this card's spinner to the list and to this record. The listener sends updates
            // for completedPickupResponseData.get(i) as captured at bind time.
            showPickupRequestInTransitSubStatus(completedPickupResponseData.get(i), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Arrived at Hub")) {
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);

            if (completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
        } else if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Departed from Hub")) {
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            if (completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
        } else if (completedPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Arrived at FPO")) {
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);

            if (completedPickupResponseData.get(i).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
        } else {
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.btn_upload_receipts.setVisibility(View.GONE);
            holder.btn_view_receipts.setVisibility(View.GONE);
            holder.img_payment_status.setVisibility(View.GONE);
        }

        // isPaid is compared as text. "true" gives a green "PAID" at size 15, "false" a black
        // "N/A" at size 13, and any other value leaves the field as it was.
        if (completedPickupResponseData.get(i).getIsPaid().equalsIgnoreCase("true")) {
            holder.payment_status.setText("PAID");
            holder.payment_status.setTextSize(15);
            holder.payment_status.setTextColor(context.getResources().getColor(R.color.green));
        } else if (completedPickupResponseData.get(i).getIsPaid().equalsIgnoreCase("false")) {
            holder.payment_status.setText("N/A");
            holder.payment_status.setTextSize(13);
            holder.payment_status.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Opens a dialog listing the box ids of the clicked row's record.
        holder.txt_noof_Parcels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                int position = clickedPosition;
                showDialogPickupParcels(completedPickupResponseData.get(position));
            }
        });

        holder.btn_upload_receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                int position = clickedPosition;
                // If a permission request had to be started, the choose dialog opens later from
                // onRequestPermissionsResult instead of here.
                // The chosen request is kept in a field because the picker result arrives
                // later in onActivityResult, which carries no row position.
                selectedPickupRequestData = completedPickupResponseData.get(position);
                permission_status = checkPermission2(context, REQUEST_UPLOAD_RECEIPT);
                if (permission_status) {
                    chooseOption();
                }
            }
        });

        // Opens a dialog listing the receipts of the clicked row's record.
        holder.btn_view_receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                int position = clickedPosition;
                showDialogPickupRequestsViewReceipts(completedPickupResponseData.get(position));
            }
        });

        // Sends the data URI and record held in the adapter fields, which the last upload flow
        // set, rather than anything taken from this row's record.
        holder.img_file_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                uploadReceiptFile(selectedPickupRequestData.getTempSBill(), base64UploadFile);
            }
        });

        holder.img_file_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                // These calls act on this row's holder.
                holder.layout_file_name_upload.setVisibility(View.GONE);
                holder.btn_upload_receipts.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Gives the spinner a fresh ArrayAdapter over the labels and selects index 0. Picking a label
     * maps it to a status and sub-status pair and sends that pair for the given record.
     */
    private void showPickupRequestInTransitSubStatus(AllPickupResponseData completedPickupRes, List<String> pickupRequestInTransitSubStatusList, Spinner spinner) {
        adapter_pickupRequestInTransitSubStatus = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, pickupRequestInTransitSubStatusList);
        adapter_pickupRequestInTransitSubStatus.setDropDownViewResource(R.layout.layout_spinner);
        spinner.setAdapter(adapter_pickupRequestInTransitSubStatus);
        spinner.setSelection(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected label decides the branch below, and it is also kept in the shared
                // field.
                selectedPickupRequestInTransitSubStatus = adapterView.getSelectedItem().toString();
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));

                // Each branch requires position > 0. So the item at index 0 never sends an update,
                // and the setSelection(0) made during setup does not send a request either.
                if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ON THE WAY TO PICKUP")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "In Transit", "In Transit");
                    }
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("PICKED UP")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "In Transit", "Pickup Done");
                    }
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ARRIVED AT HUB")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "In Transit", "Arrived at Hub");
                    }
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("DEPARTED FROM HUB")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "In Transit", "Departed from Hub");
                    }
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ARRIVED AT FPO")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "In Transit", "Arrived at FPO");
                    }
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("COMPLETE BOOKING")) {
                    if (position > 0) {
                        updatePickupRequestStatus(completedPickupRes.getTempSBill(), "Booking Completed", "Booking Completed");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds UpdatePickupStatusReq from the docket number and the sub-status. The
     * "updatePickupRequestStatus" tag is what volleyResponsee matches on to restart the list after
     * success. When offline, it shows an alert and sends nothing. Exceptions are printed and not
     * rethrown.
     */
    private void updatePickupRequestStatus(String docketNo, String status, String subStatus) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "updatePickupRequestStatus", new UpdatePickupStatusReq(docketNo, subStatus), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the record's getTempSBill with the action "decline" to the requestPickup URL, under a
     * tag that volleyResponsee handles like the other successful requests.
     */
    private void pickupRequestDeclineDate(AllPickupResponseData data) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupRequestDeclineDate", new DeclinePickupDate(data.getTempSBill(), "decline"), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a chosen slot date for the record to the requestPickup URL under the
     * "pickupRequestConfirmDate" tag.
     */
    private void pickupRequestConfirmDate(String date, AllPickupResponseData data) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The date is split on "-", and the three parts are passed to PickUpDate in
                // reverse order: "a-b-c" becomes PickUpDate(c, b, a). A string with fewer than
                // three parts throws here, inside the try, so no request is sent.
                String[] datee = date.split("-");
                ConfirmPickupDate.PickUpDate date1 = new ConfirmPickupDate.PickUpDate(datee[2], datee[1], datee[0]);
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupRequestConfirmDate", new ConfirmPickupDate(data.getTempSBill(), "slot", date1), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog that lists the record's agent invoices. The window is set to 90% of the
     * screen width, for example 972 px on a 1080 px wide screen, and its height follows its
     * content.
     */
    private void showDialogPickupRequestsPaymentInvoices(AllPickupResponseData data) {
        Dialog dialogPickupRequestsPaymentInvoices = new Dialog(context);
        dialogPickupRequestsPaymentInvoices.setContentView(R.layout.dialog_paymentinvoices);
        double width = (double) (context.getResources().getDisplayMetrics().widthPixels);
        dialogPickupRequestsPaymentInvoices.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestsPaymentInvoices.show();
        RecyclerView recyclerView_paymentInvoices = dialogPickupRequestsPaymentInvoices.findViewById(R.id.recycler_view_payment_invoices);
        prepareInvoicesRecyclerView(data, recyclerView_paymentInvoices);
    }

    /**
     * Sets up the invoice list in a vertical LinearLayoutManager. A failure to load the slide-in
     * animation is caught, so the list still appears without it. The invoice adapter gets both the
     * invoice list and the whole record, and the list is hidden when there are no invoices.
     */
    private void prepareInvoicesRecyclerView(AllPickupResponseData data, RecyclerView recyclerView_paymentInvoices) {
        recyclerView_paymentInvoices.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_paymentInvoices.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView_paymentInvoices.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PbePickupPaymentInvoicesAdapter adapter = new PbePickupPaymentInvoicesAdapter(context, data.getInvoiceNoForAgent(), data);
        recyclerView_paymentInvoices.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView_paymentInvoices.addOnScrollListener(onScrollListener);

        if (data.getInvoiceNoForAgent().size() > 0) {
            recyclerView_paymentInvoices.setVisibility(View.VISIBLE);
        } else {
            recyclerView_paymentInvoices.setVisibility(View.GONE);
        }
    }

    /**
     * Offers image or PDF. Each choice dismisses the dialog before starting its picker, and both
     * pickers work on selectedPickupRequestData, which the upload button set.
     */
    private void chooseOption() {
        Dialog dialogChooseOption = new Dialog(context);
        dialogChooseOption.setContentView(R.layout.layout_choose_option);
        dialogChooseOption.show();
        RelativeLayout layout_select_image, layout_select_pdf;
        layout_select_image = dialogChooseOption.findViewById(R.id.layout_select_image);
        layout_select_pdf = dialogChooseOption.findViewById(R.id.layout_select_pdf);
        layout_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChooseOption.dismiss();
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

    /**
     * Asks any app that serves PDFs for a file. It is started from the activity, so the result
     * reaches that activity's onActivityResult with SELECT_UPLOAD_PDF_RECEIPT and must be passed
     * on to this adapter's onActivityResult.
     */
    private void loadPdfReceipt(AllPickupResponseData data) {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2) context).startActivityForResult(intent, SELECT_UPLOAD_PDF_RECEIPT);
    }

    /**
     * Same flow as the PDF picker, but for any image type and with SELECT_UPLOAD_IMAGE_RECEIPT as
     * the request code.
     */
    private void loadImageReceipt(AllPickupResponseData data) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests2) context).startActivityForResult(intent, SELECT_UPLOAD_IMAGE_RECEIPT);
    }

    /**
     * Handles only REQUEST_UPLOAD_RECEIPT. When every permission is granted it opens the choose
     * dialog that the upload button postponed. Otherwise it sends the user to app settings or asks
     * again, depending on whether the platform still allows a rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
            // Starts false, so an empty grantResults, as returned for an interrupted request,
            // counts as denied.
            boolean isAllGranted = false;

            // Becomes true for each grant and stops at the first denial. For results {granted,
            // denied}, the loop ends false.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = true;
                } else {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                    chooseOption();
                }
            } else {
                // When the platform shows no rationale for either storage permission, asking again
                // would show nothing, so the only way forward is the app's settings screen.
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show alert dialog to navigate to Settings
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Opens this app's details page in system settings, identified by a
                            // "package:" Uri built from the context's package name.
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
                    // Explain and ask for the permission again
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Checks again, which may start another permission request. If the
                            // permission is already granted, it opens the choose dialog directly.
                            if (requestCode == REQUEST_UPLOAD_RECEIPT) {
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
    }

    /**
     * Runs only when the host forwards its activity results here. The request code picks the PDF
     * or image flow, and the result code picks success, a cancellation message or a failure
     * message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
            if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Any failure while reading the Uri or encoding the file shows a message.
                        fileUri = data.getData();
                        savePdfLocation(requestCode, fileUri, selectedPickupRequestData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Exceptions from the image flow are dropped here without a message.
                        // saveImageLocation shows its own message when compression fails.
                        fileUri = data.getData();
                        saveImageLocation(requestCode, fileUri, selectedPickupRequestData);
                    } catch (Exception e) {
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resolves the picked file to a filesystem path and keeps the part after the last "/" as the
     * file name, so "/x/y/receipt.pdf" gives "receipt.pdf". Files within the size limit are
     * encoded and uploaded at once for the given record. Larger files only show a message.
     */
    private void savePdfLocation(int requestCode, Uri fileUri6, AllPickupResponseData selectedPickupRequestData6) {
        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
            filePath = getRealPathFromURI(fileUri);
            String[] FolderPathFinal = filePath.split("/");
            fileName = FolderPathFinal[FolderPathFinal.length - 1];

            File file = new File(filePath);
            long size = file.length();    //returns the file size in bytes
            // The exact byte count is checked, so nothing over 1 MiB (1,048,576 bytes) passes.
            if (size <= 1024 * 1024) {
                // The PDF payload gets its data-URI prefix here, and the same string is then
                // stored in base64UploadFile for img_file_upload to reuse.
                encodeFileToBase64Binary = "data:application/pdf;base64," + encodeFileToBase64BinaryF(file);
                base64UploadFile = encodeFileToBase64Binary;
                uploadReceiptFile(selectedPickupRequestData6.getTempSBill(), base64UploadFile);
            } else {
                Toast.makeText(context, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the Uri's DATA column through the activity's managed cursor and returns the first
     * row's value. When the query throws, including when the cursor is null, or when there is no
     * row, it falls back to ImageFilePath.getPath.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        int column_index = 0;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = ((Activity) context).managedQuery(contentUri, proj, null, null, null);
            column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImageFilePath.getPath(context, contentUri);
    }

    /**
     * Reads the whole file into one array sized from File.length and encodes it without line
     * breaks, so the payload fits a single-line data URI. Callers check the 1 MiB limit first, so
     * the int cast cannot overflow. A read failure is rethrown unchecked, and the PDF branch of
     * onActivityResult turns it into its failure toast.
     */
    private String encodeFileToBase64BinaryF(File yourFile) {
        int size = (int) yourFile.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(yourFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Resolves the picked image's path and takes the extension from the last "." in the file name:
     * "IMG_1.jpeg" gives "jpeg", and a name with no dot gives the whole name. It then compresses
     * the image, re-encodes it, builds a data URI and uploads it for the given record. The outer
     * catch prints any failure.
     */
    public void saveImageLocation(int requestCode, Uri fileUri6, AllPickupResponseData selectedPickupRequestData6) {
        try {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                image_from = "gallry";
                photoPath = ImageFilePath.getPath(context, fileUri6);
                String[] FolderPathFinal = photoPath.split("/");
                fileName = FolderPathFinal[FolderPathFinal.length - 1];
                String FileExtensionPart[] = fileName.split("\\.");
                String imgExtension = FileExtensionPart[FileExtensionPart.length - 1];
                if (photoPath != null) {
                    // The image is compressed from the file on disk, and that bitmap, not the
                    // original bytes, is what gets uploaded.
                    File file = new File(photoPath);
                    try {
                        // A compression failure stops the upload with a message, so no earlier
                        // bitmap is sent.
                        compressedImageBitmap = new Compressor(context).compressToBitmap(file);
                    } catch (Exception e) {
                        Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    context.getSharedPreferences("photopath", Context.MODE_PRIVATE);
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // jpg and jpeg picks are encoded as JPEG, others as PNG, to match the data
                        // URI's subtype below.
                        compressedImageBitmap.compress(imgExtension.equalsIgnoreCase("jpg") || imgExtension.equalsIgnoreCase("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        // Base64.DEFAULT inserts a line break every 76 characters, and removing
                        // "\n" turns the payload back into one line for the data URI. Quality 100
                        // applies to JPEG, while PNG is lossless and ignores it.
                        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT).replace("\n", "");
                        // The data-URI subtype repeats the file's extension as typed, for example
                        // "data:image/jpeg;base64,...", while the bytes are JPEG only for jpg or
                        // jpeg and PNG otherwise.
                        base64UploadFile = "data:image/" + imgExtension + ";base64," + encodedImage;
                        uploadReceiptFile(selectedPickupRequestData6.getTempSBill(), base64UploadFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the data URI with the record's tracking id under the "uploadreceipts" tag. After
     * success volleyResponsee restarts the list, so a new receipt appears only after the reload.
     */
    private void uploadReceiptFile(String trackingId, String base64UploadFile) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.uploadreceipts, "uploadreceipts", new UploadReceiptFile(trackingId, base64UploadFile), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Android M, permissions are granted at install, so the method returns true. From M on,
     * it checks only READ_EXTERNAL_STORAGE. If that is missing, it requests both storage
     * permissions under the given code and returns false, and the answer then arrives through
     * onRequestPermissionsResult with that code.
     */
    private Boolean checkPermission2(Context context, int requestCode) {
        Boolean permission_status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                permission_status = false;
            }
        }
        return permission_status;
    }

    /**
     * Starts a rear-camera scan with autofocus, tied to the host activity. A scan counts only when
     * its raw value equals the record's getTempSBill, ignoring case, and then the pickup is marked
     * done. Any other code shows a message and changes nothing. Errors while building or starting
     * the scanner are printed.
     */
    private void openBarCodeScanner(AllPickupResponseData completedPickupRes) {
        try {
            materialBarcodeScanner = new MaterialBarcodeScannerBuilder().withActivity((PickUpRequests2) context).withEnableAutoFocus(true).withBackfacingCamera().withText("Scanning...").withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan).withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                @Override
                public void onResult(Barcode barcode) {
                    barCodeVal = barcode.rawValue;

                    if (barCodeVal.equalsIgnoreCase(completedPickupRes.getTempSBill())) {
                        pickupDoneByScan(completedPickupRes);
                    } else {
                        Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
                    }
                }
            }).build();
            materialBarcodeScanner.startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the pickup done on the requestPickup URL, sending the record's getTempSBill, the
     * action "pickupDone" and the flag true, under the "pickupDoneByScan" tag.
     */
    private void pickupDoneByScan(AllPickupResponseData data) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupDoneByScan", new RequestPickup(data.getTempSBill(), "pickupDone", true), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog that lists the record's receipts, sized to 90% of the screen width like the
     * other list dialogs.
     */
    private void showDialogPickupRequestsViewReceipts(AllPickupResponseData data) {
        Dialog dialogPickupRequestViewReceipts = new Dialog(context);
        dialogPickupRequestViewReceipts.setContentView(R.layout.dialog_pickupreceipts);
        double width = (double) (context.getResources().getDisplayMetrics().widthPixels);
        dialogPickupRequestViewReceipts.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestViewReceipts.show();
        RecyclerView recyclerView_pickupRequestsReceipts = dialogPickupRequestViewReceipts.findViewById(R.id.recycler_view_pickup_receipts);
        prepareReceiptsRecyclerView(data, recyclerView_pickupRequestsReceipts);
    }

    /**
     * Same setup as the invoice list, with a PbePickupReceiptsAdapter over the record's receipts.
     * The list is hidden when there are no receipts.
     */
    private void prepareReceiptsRecyclerView(AllPickupResponseData data, RecyclerView recyclerView_pickupRequestsReceipts) {
        recyclerView_pickupRequestsReceipts.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_pickupRequestsReceipts.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView_pickupRequestsReceipts.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PbePickupReceiptsAdapter adapter = new PbePickupReceiptsAdapter(context, data.getReceipts());
        recyclerView_pickupRequestsReceipts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView_pickupRequestsReceipts.addOnScrollListener(onScrollListener);

        if (data.getReceipts().size() > 0) {
            recyclerView_pickupRequestsReceipts.setVisibility(View.VISIBLE);
        } else {
            recyclerView_pickupRequestsReceipts.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a dialog listing the record's box ids, sized to 90% of the screen width.
     */
    private void showDialogPickupParcels(AllPickupResponseData data) {
        Dialog dialogPickupRequestsParcels = new Dialog(context);
        dialogPickupRequestsParcels.setContentView(R.layout.dialog_pickup_parcels);
        double width = (double) (context.getResources().getDisplayMetrics().widthPixels);
        dialogPickupRequestsParcels.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestsParcels.show();
        RecyclerView recyclerView_pickupRequestsParcels = dialogPickupRequestsParcels.findViewById(R.id.recycler_view_pickup_requests_parcels);
        preparePickupParcelsRecyclerView(data.getBoxIds(), recyclerView_pickupRequestsParcels);
    }

    /**
     * Same setup as the other two lists, over the box ids. An empty list hides the view, and a
     * null list would throw when the adapter or the size check reads it.
     */
    private void preparePickupParcelsRecyclerView(List<String> boxIds, RecyclerView recyclerView_pickupRequestsParcels) {
        recyclerView_pickupRequestsParcels.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_pickupRequestsParcels.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_right);
            recyclerView_pickupRequestsParcels.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PickupRequestsParcelsAdapter adapter = new PickupRequestsParcelsAdapter(context, boxIds);
        recyclerView_pickupRequestsParcels.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView_pickupRequestsParcels.addOnScrollListener(onScrollListener);

        if (boxIds.size() > 0) {
            recyclerView_pickupRequestsParcels.setVisibility(View.VISIBLE);
        } else {
            recyclerView_pickupRequestsParcels.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every request from this adapter, and the tag tells them apart. The
     * progress dialog is dismissed before the reply is parsed, so a bad reply does not leave the
     * screen blocked.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String tag, JSONObject obj) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is compared as text, and a missing key throws a JSONException that the
                // catch below prints. For each known tag, a success shows the server message,
                // starts a new PickUpRequests2 carrying the original fromSplash value and finishes
                // the current one, which reloads the list. Unknown tags do nothing more.
                if (obj.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("uploadreceipts")) {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (tag.equals("pickupDoneByScan")) {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (tag.equals("pickupRequestConfirmDate")) {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (tag.equals("pickupRequestDeclineDate")) {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (tag.equals("updatePickupRequestStatus")) {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    }
                } else {
                    // A reply that is not a success shows the server's message in an alert, and
                    // the current screen stays open.
                    AppDialogs.showAlertMessage(context, obj.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(JSONObject obj) throws Exception {
        }
    };

    /**
     * Row count follows the backing list, so the caller must notify the adapter after changing
     * that list.
     */
    @Override
    public int getItemCount() {
        return completedPickupResponseData.size();
    }

    /**
     * Looks up every card view once when the holder is created, so onBindViewHolder only sets
     * values and listeners. Views the layout lacks would come back null and throw when a bind
     * touches them.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView txt_pickup_id, txt_docket_no, finalorigin_name, finalorigin_code, txt_noof_Parcels;
        private RelativeLayout layout_scheduled_pickup_date;
        private TextView txt_scheduled_pickup_date, payment_status;
        private LinearLayout layout_payment_status;
        private ImageView img_payment_status;
        private TextView pickup_address;
        private Button btn_view_receipts, btn_upload_receipts;
        private TextView txt_pickupStatus, txt_exp_mobile, txt_fpo_name, txt_fpo_agent;
        private RelativeLayout layout_fpo_agent, layout_google_map;
        private Spinner spinner_pickupRequest_inTransit_subStatus;
        private LinearLayout layout_file_name_upload;
        private TextView txt_file_name;
        private ImageView img_file_upload, img_file_cancel;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            txt_pickup_id = itemView.findViewById(R.id.txt_pickup_id);
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);
            finalorigin_name = itemView.findViewById(R.id.finalorigin_name);
            finalorigin_code = itemView.findViewById(R.id.finalorigin_code);
            txt_noof_Parcels = itemView.findViewById(R.id.txt_noof_Parcels);
            layout_scheduled_pickup_date = itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = itemView.findViewById(R.id.txt_scheduled_pickup_date);
            payment_status = itemView.findViewById(R.id.payment_status);
            layout_payment_status = itemView.findViewById(R.id.layout_payment_status);
            img_payment_status = itemView.findViewById(R.id.img_payment_status);
            pickup_address = itemView.findViewById(R.id.pickup_address);
            btn_view_receipts = itemView.findViewById(R.id.btn_view_receipts);
            btn_upload_receipts = itemView.findViewById(R.id.btn_upload_receipts);
            txt_pickupStatus = itemView.findViewById(R.id.txt_pickupStatus);
            txt_exp_mobile = itemView.findViewById(R.id.txt_exp_mobile);
            txt_fpo_name = itemView.findViewById(R.id.txt_fpo_name);
            txt_fpo_agent = itemView.findViewById(R.id.txt_fpo_agent);
            layout_fpo_agent = itemView.findViewById(R.id.layout_fpo_agent);
            layout_google_map = itemView.findViewById(R.id.layout_google_map);
            spinner_pickupRequest_inTransit_subStatus = itemView.findViewById(R.id.spinner_pickupRequest_inTransit_subStatus);
            layout_file_name_upload = itemView.findViewById(R.id.layout_file_name_upload);
            txt_file_name = itemView.findViewById(R.id.txt_file_name);
            img_file_upload = itemView.findViewById(R.id.img_file_upload);
            img_file_cancel = itemView.findViewById(R.id.img_file_cancel);
        }
    }
}
