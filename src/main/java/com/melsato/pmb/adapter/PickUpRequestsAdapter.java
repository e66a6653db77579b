/*
 * Binds a list of pickup request records to cards in a RecyclerView and turns the actions on each
 * card into server calls. onBindViewHolder fills the card and picks which controls show from the
 * record's pickup status. It then attaches listeners that confirm or decline a pickup date, move
 * the status forward through a spinner, scan the docket barcode, upload a receipt, or open dialogs
 * listing invoices, receipts and parcels. Every server call shows the shared progress dialog and
 * sends a flagged request through the Network singleton; volleyResponsee dismisses the dialog and,
 * on success, restarts PickUpRequests so the screen is rebuilt. A receipt upload spans several
 * calls: the row is kept in selectedPickupRequestData, a storage prompt may answer through
 * onRequestPermissionsResult, and a picker answers through onActivityResult before the file is
 * encoded as a base64 data URI and uploaded; the context must be a PickUpRequests activity, since
 * many steps cast it to one.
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
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melsato.pmb.activities.PickUpRequests;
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

public class PickUpRequestsAdapter extends RecyclerView.Adapter<PickUpRequestsAdapter.CardHolder>
    implements ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * Records backing the rows, read by position on every bind and every click; its size is the
     * item count.
     */
    private List<AllPickupResponseData> allPickupResponseData;
    /**
     * Searched on each bind to turn a shipping bill's FPO value into a display name, by matching
     * each entry's port code.
     */
    private List<FPOData> fpoLists;
    /**
     * Day strings in dd-MM-yyyy form; when every one parses, the pickup date picker allows only
     * these days.
     */
    private List<String> enableDaysList;
    /**
     * Spinner adapter of the last bound row whose status shows the spinner; each such bind
     * replaces it, so it never refers to more than one row.
     */
    private ArrayAdapter adapter_pickupRequestInTransitSubStatus;
    /**
     * Sub status choices for the last bound row with a spinner, rebuilt by each matching branch of
     * onBindViewHolder.
     */
    private List<String> pickupRequestInTransitSubStatusList = new ArrayList<>();

    private ProgressDialog progressDialog;
    /**
     * One dialog shared by all five request methods; each shows it before sending, and only
     * volleyResponsee dismisses it.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Shared network client fetched once; every request from this adapter goes through
     * requestWithJsonObject2 with volleyResponsee as the callback.
     */
    private Network network;
    /**
     * permission_status keeps the last checkPermission2 result; fromSplash is passed unchanged
     * into the intent that restarts PickUpRequests after a successful request.
     */
    private Boolean permission_status, fromSplash;
    /**
     * Rebuilt on each scan tap for the row that was tapped.
     */
    private MaterialBarcodeScanner materialBarcodeScanner;
    private CardHolder viewHoder;
    /**
     * barCodeVal keeps the last scanned raw value; the sub status field keeps the text last picked
     * in any row's spinner.
     */
    private String barCodeVal = "", selectedPickupRequestInTransitSubStatus = "";
    /**
     * Request codes: 1 for the storage permission prompt, 2 for the PDF picker, 3 for the image
     * picker. onActivityResult also compares against 2 and 3 directly, so these values must not
     * change on their own.
     */
    private int REQUEST_UPLOAD_RECEIPT = 1;
    private int SELECT_UPLOAD_PDF_RECEIPT = 2;
    private int SELECT_UPLOAD_IMAGE_RECEIPT = 3;
    /**
     * Scratch values from the last picked file, overwritten on each pick: the resolved path, its
     * last path segment and the encoded PDF text.
     */
    private String image_from = "", photoPath = "", fileName = "", filePath = "", encodeFileToBase64Binary = "";
    /**
     * Uri of the last picked file; savePdfLocation reads it from this field.
     */
    private Uri fileUri;
    private Bitmap bitmap, compressedImageBitmap;
    /**
     * Row whose receipt is being uploaded. It starts as an empty record and is replaced on each
     * upload button tap, so a picker result is sent against the row tapped last.
     */
    private AllPickupResponseData selectedPickupRequestData = new AllPickupResponseData();
    /**
     * Data URI of the last encoded receipt, in the form data:<type>;base64,<payload>.
     */
    private String base64UploadFile = "";

    /**
     * Cast to PickUpRequests or Activity in several places, so an adapter built with any other
     * context fails at those steps.
     */
    private Context context;
    private int currentPage;

    /**
     * Keeps the given lists by reference rather than copying them, so each bind shows what they
     * hold at that moment.
     */
    public PickUpRequestsAdapter(Context mcontext, List<AllPickupResponseData> allPickupResponseData, int currentPage, List<FPOData> fpoLists, Boolean fromSplash, List<String> enableDaysList) {
        this.context = mcontext;
        this.allPickupResponseData = allPickupResponseData;
        this.currentPage = currentPage;
        this.fpoLists = fpoLists;
        this.fromSplash = fromSplash;
        this.enableDaysList = enableDaysList;

        // The dialogs are built from the given context, which must be one that can show windows.
        progressDialog = new ProgressDialog(mcontext);
        customProgressDialog = new CustomProgressDialog(mcontext);
        network = Network.getInstance(mcontext);
    }

    /**
     * Inflates the card with attachToRoot false, because RecyclerView adds the view to its parent
     * itself.
     */
    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pickup_requests, parent, false);
        CardHolder holder = new CardHolder(view);
        return holder;
    }

    /**
     * Fills one card and resets its listeners. Holders are reused across rows, so every
     * visibility, text and listener that differs between rows has to be set here; the listeners
     * capture position and look the record up when clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, final int position) {
        viewHoder = holder;
        // Hidden on every bind so a reused holder does not keep it visible from another row.
        holder.layout_file_name_upload.setVisibility(View.GONE);
        // Shows the pickup id only when it is non-null, not empty and not the text "null" or "N/A"
        // (case ignored); otherwise the temp shipping bill is shown, so a record with pickup id
        // "N/A" shows its temp shipping bill in both this field and the docket field.
        if (allPickupResponseData.get(position).getPickupId() != null && !allPickupResponseData.get(position).getPickupId().equalsIgnoreCase("")
                && !allPickupResponseData.get(position).getPickupId().equalsIgnoreCase("null") && !allPickupResponseData.get(position).getPickupId().equalsIgnoreCase("N/A")) {
            holder.txt_pickup_id.setText(allPickupResponseData.get(position).getPickupId());
        } else {
            holder.txt_pickup_id.setText(allPickupResponseData.get(position).getTempSBill());
        }

        // The docket number is the temp shipping bill, which is also the value the barcode scan
        // must match and the key every request sends.
        holder.txt_docket_no.setText(allPickupResponseData.get(position).getTempSBill());
        holder.finalorigin_name.setText(allPickupResponseData.get(position).getExporterDetails().getName());
        holder.finalorigin_code.setText(allPickupResponseData.get(position).getExporterDetails().getIeCode());
        // Parcel count is the number of box ids; tapping it lists those ids in a dialog.
        holder.txt_noof_Parcels.setText("" + allPickupResponseData.get(position).getBoxIds().size());

        // The address source depends on the text of isDiffPickupAdd, compared without case: "true"
        // uses the separate pickup address, "false" the exporter's address, each followed by a
        // line break and the pin code; any other value leaves the field's text unchanged.
        if (allPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText("" + allPickupResponseData.get(position).getPickupAddress().getAddress() + "\n"
                    + allPickupResponseData.get(position).getPickupAddress().getPincode());
        } else if (allPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            // Shows "-" when exporter details are null.
            holder.pickup_address.setText(allPickupResponseData.get(position).getExporterDetails() != null ? "" + allPickupResponseData.get(position).getExporterDetails().getAddress() + "\n"
                    + allPickupResponseData.get(position).getExporterDetails().getPin() : "-");
        }


        // Tapping the address opens a dialog with the same text, chosen the same way; for a value
        // other than "true" or "false" the dialog opens with no message.
        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (allPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                    builder.setMessage("" + allPickupResponseData.get(position).getPickupAddress().getAddress() + "\n"
                            + allPickupResponseData.get(position).getPickupAddress().getPincode());
                } else if (allPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                    builder.setMessage("" + allPickupResponseData.get(position).getExporterDetails().getAddress() + "\n"
                            + allPickupResponseData.get(position).getExporterDetails().getPin());
                }
                builder.show();
            }
        });

        // Finds the FPO name by scanning fpoLists for the first entry whose port code equals the
        // shipping bill's FPO value, ignoring case; with three entries and a match on the second,
        // the second name is shown and the third is never checked. With no match the text is left
        // as it was; any exception, such as null shipping bill details, clears it.
        try {
            if (fpoLists.size() > 0) {
                for (int i = 0; i < fpoLists.size(); i++) {
                    if (allPickupResponseData.get(position).getShippingBillDetails().getFpoName().equalsIgnoreCase(fpoLists.get(i).getPortCode())) {
                        holder.txt_fpo_name.setText(fpoLists.get(i).getFpoName());
                        break;
                    }
                }
            } else {
                holder.txt_fpo_name.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            holder.txt_fpo_name.setText("");
        }

        // Pending and declined requests show no scheduled date. Other statuses with a pickup date
        // convert it from ISO form with AppConstants.convertISoDate, pass it through
        // AppConstants.addfiveHoursformat, and show only the text before the first space.
        if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Pending")
                || allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Declined")) {
            holder.txt_scheduled_pickup_date.setText("");
        } else {
            if (!allPickupResponseData.get(position).getPickupDate().equalsIgnoreCase("")) {
                String date = AppConstants.convertISoDate(allPickupResponseData.get(position).getPickupDate());
                String newDate = AppConstants.addfiveHoursformat(date);
                String[] dd = newDate.split(" ");
                holder.txt_scheduled_pickup_date.setText("" + dd[0]);
            } else {
                holder.txt_scheduled_pickup_date.setText("");
            }
        }

        // Status labels are compared without case, one branch each; the branch decides which of
        // the spinner, status label, date, date-entry layout, scan icon, receipt layouts and
        // payment icon show.
        if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Booking Completed")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickup_request_status.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setText("Booking Completed");
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.txt_pickup_request_status.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.txt_pickup_request_status.setTextColor(context.getResources().getColor(R.color.white));
            // The upload area hides only when the record has both receipts and agent invoices; one
            // without the other still shows it. The payment icon follows the invoices and the view
            // area follows the receipts.
            if (allPickupResponseData.get(position).getReceipts().size() > 0 && allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.layout_upload_receipts.setVisibility(View.GONE);
            } else {
                holder.layout_upload_receipts.setVisibility(View.VISIBLE);
            }
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            if (allPickupResponseData.get(position).getReceipts().size() > 0) {
                holder.layout_view_receipts.setVisibility(View.VISIBLE);
            } else {
                holder.layout_view_receipts.setVisibility(View.GONE);
            }
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Confirmed")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.VISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            // The first entry is the row's current step and the rest follow in order. The spinner
            // starts at entry 0 and its listener ignores position 0, so a request is sent only
            // when a later step is picked; each later status drops the earlier steps, so the
            // spinner offers no way back.
            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("PICKUP CONFIRMED");
            pickupRequestInTransitSubStatusList.add("ON THE WAY TO PICKUP");
            pickupRequestInTransitSubStatusList.add("PICKED UP");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT HUB");
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            // Builds the spinner for this row from this list and ties its selection to this
            // record.
            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("In Transit")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("ON THE WAY TO PICKUP");
            pickupRequestInTransitSubStatusList.add("PICKED UP");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT HUB");
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Done")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("PICKED UP");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT HUB");
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived at Hub")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("ARRIVED AT HUB");
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Departed from Hub")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("DEPARTED FROM HUB");
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived at FPO")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.VISIBLE);
            holder.txt_pickup_request_status.setVisibility(View.GONE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.layout_upload_receipts.setVisibility(View.GONE);
            if (allPickupResponseData.get(position).getInvoiceNoForAgent().size() > 0) {
                holder.img_payment_status.setVisibility(View.VISIBLE);
            } else {
                holder.img_payment_status.setVisibility(View.GONE);
            }
            holder.layout_view_receipts.setVisibility(View.GONE);

            pickupRequestInTransitSubStatusList = new ArrayList<>();
            pickupRequestInTransitSubStatusList.add("ARRIVED AT FPO");
            pickupRequestInTransitSubStatusList.add("COMPLETE BOOKING");

            showPickupRequestInTransitSubStatus(allPickupResponseData.get(position), pickupRequestInTransitSubStatusList, holder.spinner_pickupRequest_inTransit_subStatus);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Date Confirmed")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickup_request_status.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.txt_pickup_request_status.setText("Awaiting confirmation from Customer");
            holder.txt_pickup_request_status.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            holder.txt_pickup_request_status.setTextColor(context.getResources().getColor(R.color.darkgrey2));
            holder.layout_upload_receipts.setVisibility(View.GONE);
            holder.img_payment_status.setVisibility(View.GONE);
            holder.layout_view_receipts.setVisibility(View.GONE);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Pending")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickup_request_status.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);
            holder.layout_pickup_scheduled.setVisibility(View.VISIBLE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.txt_pickup_request_status.setBackgroundColor(context.getResources().getColor(R.color.shaded_pikmycolor));
            holder.txt_pickup_request_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.layout_upload_receipts.setVisibility(View.GONE);
            holder.img_payment_status.setVisibility(View.GONE);
            holder.layout_view_receipts.setVisibility(View.GONE);
        } else if (allPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Request Declined")) {
            holder.spinner_pickupRequest_inTransit_subStatus.setVisibility(View.GONE);
            holder.txt_pickup_request_status.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.txt_pickup_request_status.setBackgroundColor(context.getResources().getColor(R.color.generatedcolour));
            holder.txt_pickup_request_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.layout_upload_receipts.setVisibility(View.GONE);
            holder.img_payment_status.setVisibility(View.GONE);
            holder.layout_view_receipts.setVisibility(View.GONE);
        } else {
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_pickup_scheduled.setVisibility(View.GONE);
            holder.img_scan.setVisibility(View.INVISIBLE);
            holder.txt_pickup_request_status.setBackgroundColor(context.getResources().getColor(R.color.generatedcolour));
            holder.txt_pickup_request_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.layout_upload_receipts.setVisibility(View.GONE);
            holder.img_payment_status.setVisibility(View.GONE);
            holder.layout_view_receipts.setVisibility(View.GONE);
        }

        // isPaid "true" shows PAID in green at 15sp and "false" shows N/A in black at 13sp; any
        // other value leaves the field unchanged.
        if (allPickupResponseData.get(position).getIsPaid().equalsIgnoreCase("true")) {
            holder.payment_status.setText("PAID");
            holder.payment_status.setTextSize(15);
            holder.payment_status.setTextColor(context.getResources().getColor(R.color.green));
        } else if (allPickupResponseData.get(position).getIsPaid().equalsIgnoreCase("false")) {
            holder.payment_status.setText("N/A");
            holder.payment_status.setTextSize(13);
            holder.payment_status.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The payment icon shows only for rows with agent invoices; tapping it lists them in a
        // dialog.
        holder.img_payment_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickupRequestsPaymentInvoices(allPickupResponseData.get(position));
            }
        });

        holder.txt_noof_Parcels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickupParcels(allPickupResponseData.get(position));
            }
        });

        holder.btn_upload_receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored here because the file picker answers later through onActivityResult,
                // which has no row position. That result is uploaded against this row's temp
                // shipping bill. It is stored before asking, as the picker may open after the
                // permission prompt.
                selectedPickupRequestData = allPickupResponseData.get(position);
                // checkPermission2 returns true when storage access is already granted and the
                // choice dialog opens at once; otherwise it starts the system prompt and the
                // dialog opens later from onRequestPermissionsResult.
                permission_status = checkPermission2(context, REQUEST_UPLOAD_RECEIPT);
                if (permission_status) {
                    chooseOption();
                }
            }
        });

        // Tapping the date text opens a picker that starts on today's date.
        holder.txt_pickup_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear counts from 0, hence the + 1. Day 5 of month index 2
                            // gives "5-3-" and the year; parsing and formatting with dd-MM-yyyy
                            // pads this to "05-03-" and the year, the form
                            // pickupRequestConfirmDate splits.
                            String dateString = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

                            // Stays empty if parsing fails, which clears the date text.
                            String outputDate = "";
                            SimpleDateFormat sdf_date_out = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                Date date = sdf_date_out.parse(dateString);
                                outputDate = sdf_date_out.format(date);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            holder.txt_pickup_summary.setText(outputDate);
                        }
                    }, year, month, day);
                    // The dialog is shown through the host activity's fragment manager before its
                    // selectable days are set.
                    datePickerDialog.show(((PickUpRequests) context).getSupportFragmentManager(), "DatePickerDialog");

                    // Each enabled day is parsed as dd-MM-yyyy in the US locale; one entry that
                    // fails to parse jumps to the catch below, so no day restriction is applied to
                    // the dialog already on screen.
                    List<Calendar> eligibleDates = new ArrayList<>();
                    for (int i = 0; i < enableDaysList.size(); i++) {
                        Calendar weekend = Calendar.getInstance();
                        weekend.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(enableDaysList.get(i)));
                        eligibleDates.add(weekend);
                    }
                    datePickerDialog.setSelectableDays(eligibleDates.toArray(new Calendar[eligibleDates.size()]));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The view area holding this button shows only for Booking Completed rows that have
        // receipts.
        holder.btn_view_receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickupRequestsViewReceipts(allPickupResponseData.get(position));
            }
        });

        // Confirms the date shown in the date text; an empty text sends nothing and asks for a
        // date instead.
        holder.img_pickup_confirm_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt_pickup_date = holder.txt_pickup_summary.getText().toString().trim();
                if (!txt_pickup_date.equalsIgnoreCase("")) {

                    pickupRequestConfirmDate(txt_pickup_date, allPickupResponseData.get(position));
                } else {
                    Toast.makeText(context, "Please select scheduled pickup date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Declining needs no date; only the row's temp shipping bill is sent.
        holder.img_pickup_decline_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupRequestDeclineDate(allPickupResponseData.get(position));
            }
        });

        // The icon is visible only for Pickup Confirmed rows.
        holder.img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBarCodeScanner(allPickupResponseData.get(position));
            }
        });
    }

    /**
     * Gives a spinner the step list and sends a status update when the user picks any entry after
     * the first.
     */
    private void showPickupRequestInTransitSubStatus(final AllPickupResponseData allPickupResponseData, List<String> transitSubStatusList, Spinner spinner) {
        adapter_pickupRequestInTransitSubStatus = new ArrayAdapter(context, android.R.layout.simple_spinner_item, transitSubStatusList);
        adapter_pickupRequestInTransitSubStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_pickupRequestInTransitSubStatus);
        // Starts on entry 0, the row's current step.
        spinner.setSelection(0);

        // A Spinner also reports its starting selection once laid out; the position > 0 checks
        // below keep that report from sending a request.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored in a field shared by all rows, then the shown item text is colored white.
                selectedPickupRequestInTransitSubStatus = parent.getSelectedItem().toString();
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));

                // Maps the picked step to a status pair. Every step but COMPLETE BOOKING sends
                // main status "In Transit" with its own sub status; for example ARRIVED AT HUB at
                // position 2 of an In Transit row sends "In Transit" and "Arrived at Hub".
                // Matching ignores case, so the list texts must equal these labels.
                if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ON THE WAY TO PICKUP") && position > 0) {
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "In Transit", "In Transit");
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("PICKED UP") && position > 0) {
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "In Transit", "Pickup Done");
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ARRIVED AT HUB") && position > 0) {
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "In Transit", "Arrived at Hub");
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("DEPARTED FROM HUB") && position > 0) {
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "In Transit", "Departed from Hub");
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("ARRIVED AT FPO") && position > 0) {
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "In Transit", "Arrived at FPO");
                } else if (selectedPickupRequestInTransitSubStatus.equalsIgnoreCase("COMPLETE BOOKING") && position > 0) {
                    // COMPLETE BOOKING sends "Booking Completed" as both status values.
                    updatePickupRequestStatus(allPickupResponseData.getTempSBill(), "Booking Completed", "Booking Completed");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts a status change for one temp shipping bill; the request object is built from the bill
     * number and the sub status.
     */
    private void updatePickupRequestStatus(String tempSbillNo, String pickupStatus, String pickupSubStatus) {
        try {
            // All five request methods follow this pattern: when offline, an alert is shown and
            // nothing is sent; when online, the progress dialog is shown non-cancelable and the
            // request goes out with a flag string that volleyResponsee matches to decide what to
            // do with the answer.
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The flag "updatePickupRequestStatus" must equal the one checked in
                // volleyResponsee.
                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "updatePickupRequestStatus",
                        new UpdatePickupStatusReq(tempSbillNo, pickupSubStatus), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Declines the requested pickup date by sending the action "decline" to the same pickup
     * endpoint that the date confirm and the scan use; the flag keeps their answers apart.
     */
    private void pickupRequestDeclineDate(AllPickupResponseData allPickupResponseData) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupRequestDeclineDate",
                        new DeclinePickupDate(allPickupResponseData.getTempSBill(), "decline"), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Confirms the picked date for the row's temp shipping bill with the action "slot".
     */
    private void pickupRequestConfirmDate(String txt_pickup_date, AllPickupResponseData allPickupResponseData) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The text is in dd-MM-yyyy form, so the parts are day, month and year, and they
                // are passed in reverse: "05-03-" plus a year gives the year, "03" and "05". Text
                // without two dashes throws here, is caught below, and no request is sent.
                String[] date = txt_pickup_date.split("-");
                ConfirmPickupDate.PickUpDate pickData = new ConfirmPickupDate.PickUpDate(date[2], date[1], date[0]);
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupRequestConfirmDate",
                        new ConfirmPickupDate(allPickupResponseData.getTempSBill(), "slot", pickData), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a dialog listing the row's agent invoices.
     */
    private void showDialogPickupRequestsPaymentInvoices(AllPickupResponseData allPickupResponseData) {
        final Dialog dialogPickupRequestPaymentInvoices = new Dialog(context);
        dialogPickupRequestPaymentInvoices.setContentView(R.layout.dialog_paymentinvoices);
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The window is 90% of the screen width, e.g. 972 pixels on a 1080-pixel screen after the
        // int cast, and as tall as its content.
        dialogPickupRequestPaymentInvoices.getWindow().setLayout((int) (screenWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestPaymentInvoices.show();

        // Looked up after setContentView, which puts the list in the dialog.
        RecyclerView recycler_view_payment_invoices = (RecyclerView) dialogPickupRequestPaymentInvoices.findViewById(R.id.recycler_view_payment_invoices);
        prepareInvoicesRecyclerView(allPickupResponseData, recycler_view_payment_invoices);
    }

    /**
     * Sets up the invoice list with a vertical layout manager, a slide-in layout animation and a
     * PbePickupPaymentInvoicesAdapter over the row's invoices.
     */
    private void prepareInvoicesRecyclerView(AllPickupResponseData data, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        // A failure to load the animation is logged and the list is still set up.
        try {
            int resId = R.anim.layout_animation_slide_from_right;
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resId);
            recyclerView.setLayoutAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets both the invoice list and the whole record.
        PbePickupPaymentInvoicesAdapter pbePickupPaymentInvoicesAdapter = new PbePickupPaymentInvoicesAdapter(context, data.getInvoiceNoForAgent(), data);
        recyclerView.setAdapter(pbePickupPaymentInvoicesAdapter);
        pbePickupPaymentInvoicesAdapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // With no invoices the list is hidden.
        if (data.getInvoiceNoForAgent().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the user choose an image or a PDF as the receipt; both choices act on
     * selectedPickupRequestData, set when the upload button was tapped.
     */
    private void chooseOption()
    {
        // Each option closes this dialog before starting its picker.
        final Dialog dialogChooseOption = new Dialog(context);
        dialogChooseOption.setContentView(R.layout.layout_choose_option);
        dialogChooseOption.show();

        final RelativeLayout select_image_layout = (RelativeLayout)dialogChooseOption.findViewById(R.id.layout_select_image);
        final RelativeLayout select_pdf_layout = (RelativeLayout)dialogChooseOption.findViewById(R.id.layout_select_pdf);

        select_image_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialogChooseOption.dismiss();
                loadImageReceipt(selectedPickupRequestData);
            }
        });

        select_pdf_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialogChooseOption.dismiss();
                loadPdfReceipt(selectedPickupRequestData);
            }
        });
    }

    /**
     * Opens a content picker for PDFs through the host activity, so the result reaches the
     * activity with request code 2 and reaches this adapter only through onActivityResult below.
     */
    private void loadPdfReceipt(AllPickupResponseData data) {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests) context).startActivityForResult(intent, SELECT_UPLOAD_PDF_RECEIPT);
    }

    /**
     * Same as loadPdfReceipt but for any image type, with request code 3.
     */
    private void loadImageReceipt(AllPickupResponseData allPickupResponseData) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((PickUpRequests) context).startActivityForResult(intent, SELECT_UPLOAD_IMAGE_RECEIPT);
    }

    /**
     * Handles the answer to the storage prompt started by checkPermission2. A RecyclerView adapter
     * receives no permission results on its own, so this runs only when the host activity passes
     * them on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
            // granted only when the result list is non-empty and every entry is granted
            boolean all_permission_granted = false;
            for (int grant_result : grantResults) {
                all_permission_granted = grant_result == PackageManager.PERMISSION_GRANTED;
                if (!all_permission_granted) {
                    break;
                }
            }
            if (all_permission_granted) {
                if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                    chooseOption();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Reached when the system will show no rationale for either storage permission, as
                // after a denial the user asked not to be asked about again; the prompt cannot
                // reappear, so this dialog offers the app's settings page instead.
                androidx.appcompat.app.AlertDialog.Builder checkPermissions = new androidx.appcompat.app.AlertDialog.Builder(context);
                checkPermissions.setMessage("MelsaTo need to access your Storage to continue");
                checkPermissions.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package URI for this app, which the settings action needs to
                        // open the app's own details page.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
                checkPermissions.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                checkPermissions.show();
            } else {
                // The rationale may be shown, so OK asks again through checkPermission2; the
                // choice dialog opens only if access is already granted by then, otherwise the new
                // answer comes back to this method.
                androidx.appcompat.app.AlertDialog.Builder checkPermissions = new androidx.appcompat.app.AlertDialog.Builder(context);
                checkPermissions.setMessage("MelsaTo need to access your Storage to continue");
                checkPermissions.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                            permission_status = checkPermission2(context, REQUEST_UPLOAD_RECEIPT);
                            if (permission_status) {
                                chooseOption();
                            }
                        }
                    }
                });
                checkPermissions.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                checkPermissions.show();
            }
        }
    }

    /**
     * Takes picker results for request codes 2 (PDF) and 3 (image) and ignores other codes. It
     * runs only when the host activity forwards its results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A null result intent throws here; for PDFs the catch shows a failure
                        // message, as it does for any exception from savePdfLocation.
                        fileUri = data.getData();
                        savePdfLocation(requestCode, fileUri, selectedPickupRequestData);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 3) {
            // For images the result goes to saveImageLocation, which shows its own failure
            // messages.
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        fileUri = data.getData();
                        saveImageLocation(requestCode, fileUri, selectedPickupRequestData);

                    } catch (Exception ex) {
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
     * Resolves the picked PDF to a file path, reads and encodes it, and uploads it for the given
     * row when it is at most 1 MiB.
     */
    private void savePdfLocation(int requestCode, Uri uri, AllPickupResponseData allPickupResponseData) {
        if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
            // The path comes from the fileUri field, set just before this call. A null path makes
            // the split below throw, which onActivityResult catches and turns into a failure
            // message.
            filePath = getRealPathFromURI(fileUri);
            // The file name is the last path segment, e.g. "a/b/receipt.pdf" gives "receipt.pdf".
            String[] file_ar = filePath.split("/");
            fileName = file_ar[file_ar.length - 1];
            File file = new File(filePath);

            // The exact byte count is checked, so nothing over 1 MiB (1,048,576 bytes) passes.
            if (file.length() <= 1024 * 1024) {
                encodeFileToBase64Binary = encodeFileToBase64BinaryF(file);
                // The payload is prefixed with the PDF MIME type to form a data URI.
                encodeFileToBase64Binary = "data:application/pdf;base64," + encodeFileToBase64Binary;
                base64UploadFile = encodeFileToBase64Binary;
                uploadReceiptFile(allPickupResponseData.getTempSBill(), base64UploadFile);
            } else {
                Toast.makeText(context, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the file-system path stored in the media store's DATA column for a content uri, or
     * null when the query fails, the column is missing or no row comes back.
     */
    private String getRealPathFromURI(Uri uri) {
        Cursor cursor = null;
        int column_index = 0;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery hands the cursor to the activity to manage, so it is not closed here.
            cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
            column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // Reads the first row's DATA value.
            if (cursor.moveToFirst()) {
                String Filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                return Filepath;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into memory and returns its bytes as base64 with no line breaks.
     */
    private String encodeFileToBase64BinaryF(File file) {
        String encodedfile = null;
        // The array size comes from the file length cast to int; the 1 MiB check before this call
        // keeps that small.
        byte[] bytes = new byte[(int) file.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Read errors are rethrown unchecked, so savePdfLocation stops and onActivityResult
            // shows its failure message.
            throw new RuntimeException(ex);
        }
        encodedfile = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        return encodedfile;
    }

    /**
     * Resolves the picked image to a path, compresses it with Compressor, re-encodes the bitmap,
     * and uploads it as a data URI for the given row.
     */
    public void saveImageLocation(int requestCode, Uri uri, AllPickupResponseData allPickupResponseData) {
        try {
            if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                image_from = "gallry";
                // A path that ImageFilePath cannot resolve ends the upload with a failure message.
                photoPath = ImageFilePath.getPath(context, uri);
                if (photoPath == null) {
                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // fileName is the last path segment and ext the text after its last dot, so
                // "photo.PNG" gives "PNG"; a name with no dot gives the whole name as ext.
                String[] file_ar = photoPath.split("/");
                fileName = file_ar[file_ar.length - 1];
                String[] fileexn_arr = fileName.split("\\.");
                String ext = fileexn_arr[fileexn_arr.length - 1];

                if (photoPath != null) {
                    // Unlike PDFs, no size check is made before encoding.
                    File compressedImageFile = new File(photoPath);
                    try {
                        // A compression failure ends the upload here with a message.
                        compressedImageBitmap = new Compressor(context).compressToBitmap(compressedImageFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    context.getSharedPreferences("photopath", Context.MODE_PRIVATE);
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is encoded as JPEG for jpg and jpeg files and as PNG otherwise,
                        // at quality 100. The MIME subtype in the data URI comes from the picked
                        // file's extension, so "photo.jpg" yields "data:image/jpg;base64,...".
                        compressedImageBitmap.compress(ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, baos);
                        // Base64.DEFAULT breaks lines, and the replace removes the line breaks so
                        // the payload is one line like the PDF one.
                        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT).replace("\n", "");
                        base64UploadFile = "data:image/" + ext + ";base64," + encodedImage;
                        uploadReceiptFile(allPickupResponseData.getTempSBill(), base64UploadFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the encoded receipt for one temp shipping bill under the flag "uploadreceipts".
     */
    private void uploadReceiptFile(String tempSbillNo, String base64UploadFile) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.uploadreceipts, "uploadreceipts",
                        new UploadReceiptFile(tempSbillNo, base64UploadFile), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when storage reading is already allowed, and also below API level 23
     * (VERSION_CODES.M), where permissions need no runtime request. Otherwise it asks for both
     * read and write storage with the given code and returns false, and the answer comes later
     * through onRequestPermissionsResult.
     */
    private Boolean checkPermission2(Context context, int reqCode) {
        Boolean access_granted;
        // Only the read permission decides the result; both are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, reqCode);
            access_granted = false;
        } else {
            access_granted = true;
        }
        return access_granted;
    }

    /**
     * Starts a back-camera barcode scan with autofocus on the host activity; a result equal to the
     * row's temp shipping bill, ignoring case, marks the pickup done, and any other value asks for
     * the correct docket.
     */
    private void openBarCodeScanner(final AllPickupResponseData allPickupResponseData) {
        try {
            materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                    .withActivity((PickUpRequests) context)
                    .withEnableAutoFocus(true)
                    .withBackfacingCamera().withText("Scanning...")
                    .withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan)
                    .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            barCodeVal = barcode.rawValue;
                            if (barCodeVal.equalsIgnoreCase(allPickupResponseData.getTempSBill())) {
                                pickupDoneByScan(allPickupResponseData);
                            } else {
                                Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).build();
            materialBarcodeScanner.startScan();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports the pickup as done after a matching scan, sending the action "pickupDone" with true
     * under the flag "pickupDoneByScan".
     */
    private void pickupDoneByScan(AllPickupResponseData allPickupResponseData) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupDoneByScan",
                        new RequestPickup(allPickupResponseData.getTempSBill(), "pickupDone", true), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a dialog listing the row's uploaded receipts, sized like the invoice dialog.
     */
    private void showDialogPickupRequestsViewReceipts(AllPickupResponseData allPickupResponseData) {
        final Dialog dialogPickupRequestPaymentInvoices = new Dialog(context);
        dialogPickupRequestPaymentInvoices.setContentView(R.layout.dialog_pickupreceipts);
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dialogPickupRequestPaymentInvoices.getWindow().setLayout((int) (screenWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestPaymentInvoices.show();

        RecyclerView recycler_view_pickup_receipts = (RecyclerView) dialogPickupRequestPaymentInvoices.findViewById(R.id.recycler_view_pickup_receipts);
        prepareReceiptsRecyclerView(allPickupResponseData, recycler_view_pickup_receipts);
    }

    /**
     * Sets up the receipts list the same way as the invoice list, using PbePickupReceiptsAdapter
     * over the row's receipts; an empty list is hidden.
     */
    private void prepareReceiptsRecyclerView(AllPickupResponseData data, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        try {
            int resId = R.anim.layout_animation_slide_from_right;
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resId);
            recyclerView.setLayoutAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PbePickupReceiptsAdapter pbePickupReceiptsAdapter = new PbePickupReceiptsAdapter(context, data.getReceipts());
        recyclerView.setAdapter(pbePickupReceiptsAdapter);
        pbePickupReceiptsAdapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        if (data.getReceipts().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a dialog listing the row's box ids, sized like the other dialogs.
     */
    private void showDialogPickupParcels(AllPickupResponseData allPickupResponseData) {
        final Dialog dialogPickupRequestsParcels = new Dialog(context);
        dialogPickupRequestsParcels.setContentView(R.layout.dialog_pickup_parcels);
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dialogPickupRequestsParcels.getWindow().setLayout((int) (screenWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPickupRequestsParcels.show();

        RecyclerView recycler_view_pickup_requests_parcels = (RecyclerView) dialogPickupRequestsParcels.findViewById(R.id.recycler_view_pickup_requests_parcels);
        preparePickupParcelsRecyclerView(allPickupResponseData.getBoxIds(), recycler_view_pickup_requests_parcels);
    }

    /**
     * Sets up the parcel list like the other two lists, using PickupRequestsParcelsAdapter over
     * the box ids; with none the list is hidden.
     */
    private void preparePickupParcelsRecyclerView(List<String> getBoxIds, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        try {
            int resId = R.anim.layout_animation_slide_from_right;
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resId);
            recyclerView.setLayoutAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PickupRequestsParcelsAdapter pickupRequestsParcelsAdapter = new PickupRequestsParcelsAdapter(context, getBoxIds);
        recyclerView.setAdapter(pickupRequestsParcelsAdapter);
        pickupRequestsParcelsAdapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        if (getBoxIds.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Single callback for every request this adapter sends; the flag passed with each request
     * tells the answers apart.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String flag, JSONObject response) throws Exception {
            // Dismissed first, whatever the answer, since each request method showed it before
            // sending.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as text and compared to "true" without case. A missing
                // "success" or "message" key throws, which is logged and leaves the screen as it
                // is.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    // Each of the five flags handles success the same way: it shows the server
                    // message, starts a new PickUpRequests with the same fromSplash value and
                    // finishes the current one, so the screen is rebuilt. A flag not listed here
                    // gets no further handling.
                    if (flag.equals("uploadreceipts")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests) context).finish();
                    } else if (flag.equals("pickupDoneByScan")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests) context).finish();
                    } else if (flag.equals("pickupRequestConfirmDate")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests) context).finish();
                    } else if (flag.equals("pickupRequestDeclineDate")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests) context).finish();
                    } else if (flag.equals("updatePickupRequestStatus")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, PickUpRequests.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests) context).finish();
                    }
                } else {
                    // On failure the server's message is shown in an alert and the screen stays as
                    // it is.
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * One card per record.
     */
    @Override
    public int getItemCount() {
        return allPickupResponseData.size();
    }

    /**
     * Looks up each card view once when the holder is created, so binds only set values and
     * listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView txt_pickup_id, txt_docket_no, finalorigin_name, finalorigin_code, txt_noof_Parcels, txt_fpo_name, txt_scheduled_pickup_date, txt_pickup_request_status;
        private Spinner spinner_pickupRequest_inTransit_subStatus;
        private TextView payment_status;
        private ImageView img_payment_status;
        private LinearLayout layout_upload_receipts, layout_view_receipts, layout_file_name_upload;
        private TextView pickup_address;
        private Button btn_view_receipts, btn_upload_receipts;
        private ImageView img_scan;
        private RelativeLayout layout_pickup_scheduled;
        private TextView txt_pickup_summary;
        private ImageView img_pickup_confirm_date, img_pickup_decline_date;
        private TextView txt_file_name;
        private ImageView img_file_cancel, img_file_upload;

        public CardHolder(@NonNull View itemView) {
            super(itemView);

            txt_pickup_id = (TextView) itemView.findViewById(R.id.txt_pickup_id);
            txt_docket_no = (TextView) itemView.findViewById(R.id.txt_docket_no);
            finalorigin_name = (TextView) itemView.findViewById(R.id.finalorigin_name);
            finalorigin_code = (TextView) itemView.findViewById(R.id.finalorigin_code);
            txt_noof_Parcels = (TextView) itemView.findViewById(R.id.txt_noof_Parcels);
            txt_fpo_name = (TextView) itemView.findViewById(R.id.txt_fpo_name);
            txt_scheduled_pickup_date = (TextView) itemView.findViewById(R.id.txt_scheduled_pickup_date);
            txt_pickup_request_status = (TextView) itemView.findViewById(R.id.txt_pickup_request_status);
            spinner_pickupRequest_inTransit_subStatus = (Spinner) itemView.findViewById(R.id.spinner_pickupRequest_inTransit_subStatus);

            payment_status = (TextView) itemView.findViewById(R.id.payment_status);
            img_payment_status = (ImageView) itemView.findViewById(R.id.img_payment_status);

            layout_upload_receipts = (LinearLayout) itemView.findViewById(R.id.layout_upload_receipts);
            layout_view_receipts = (LinearLayout) itemView.findViewById(R.id.layout_view_receipts);
            pickup_address = (TextView) itemView.findViewById(R.id.pickup_address);
            btn_view_receipts = (Button) itemView.findViewById(R.id.btn_view_receipts);
            btn_upload_receipts = (Button) itemView.findViewById(R.id.btn_upload_receipts);
            img_scan = (ImageView) itemView.findViewById(R.id.img_scan);

            layout_pickup_scheduled = (RelativeLayout) itemView.findViewById(R.id.layout_pickup_scheduled);
            txt_pickup_summary = (TextView) itemView.findViewById(R.id.txt_pickup_summary);
            img_pickup_confirm_date = (ImageView) itemView.findViewById(R.id.img_pickup_confirm_date);
            img_pickup_decline_date = (ImageView) itemView.findViewById(R.id.img_pickup_decline_date);

            layout_file_name_upload = (LinearLayout) itemView.findViewById(R.id.layout_file_name_upload);
        }
    }
}
