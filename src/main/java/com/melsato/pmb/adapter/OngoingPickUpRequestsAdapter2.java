/*
 * Binds a list of ongoing pickup records to RecyclerView cards and drives the pickup workflow from
 * them. Each card shows docket, exporter, parcel count, address, contact and scheduled date, and
 * shows its actions according to the pickup status and the filterPickupDate mode. Tapping
 * "arrived" posts a status update. Tapping the scan icon stores the record in a static field and
 * launches BarcodeCaptureActivity; BarcodeReceiver then matches the broadcast barcode against that
 * docket and opens the digital checklist dialog, whose answers go into static flags that
 * pickupDoneByScan sends to the server. Both requests share the static volleyResponsee callback,
 * which restarts PickUpRequests2 on success. Context, network and progress dialog are static and
 * set by the constructor, so the static paths depend on an adapter having been built first.
 */
package com.melsato.pmb.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.BarcodeCaptureActivity;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.barcode.BarcodeGraphic;
import com.melsato.pmb.barcode.BarcodeGraphicTracker;
import com.melsato.pmb.barcode.BarcodeTrackerFactory;
import com.melsato.pmb.camera.CameraSource;
import com.melsato.pmb.camera.CameraSourcePreview;
import com.melsato.pmb.camera.GraphicOverlay;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.CompletePickupReq;
import com.melsato.pmb.request.UpdatePickupStatusReq;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements BarcodeGraphicTracker.BarcodeUpdateListener so that detections from the in-card
 * camera path arrive at onBarcodeDetected; the rest of the scanning goes through
 * BarcodeCaptureActivity, MaterialBarcodeScanner and BarcodeReceiver.
 */
public class OngoingPickUpRequestsAdapter2 extends RecyclerView.Adapter<OngoingPickUpRequestsAdapter2.CardHolder> implements BarcodeGraphicTracker.BarcodeUpdateListener {

    private static final String TAG = "Barcode-reader";
    private static final int RC_HANDLE_GMS = 9001;
    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Static and overwritten by every constructor call, so the most recently built adapter's
     * context is the one used by volleyResponsee, showDialogDigitalChecklist callers and
     * BarcodeReceiver; several paths cast it to PickUpRequests2, so it must be that activity.
     */
    public static Context context;
    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    /**
     * Set by onTap to the barcode under or nearest to the last confirmed tap, or null when the
     * overlay has no graphics.
     */
    Barcode best;
    public static Network network;
    public static CustomProgressDialog customProgressDialog;
    /**
     * Raw value of the last result from the MaterialBarcodeScanner, compared against the chosen
     * record's docket.
     */
    private String barCodeVal = "";
    private List<AllPickupResponseData> ongoingPickupResponseData;
    /**
     * Starts at -1 and is set from the holder's layout position whenever a card control is tapped;
     * onBarcodeDetected indexes the list with it, so a card must have been tapped before a
     * detection arrives.
     */
    private int clickedPosition = -1;
    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;
    private int currentPage;
    /**
     * Static copy of the constructor flag, forwarded as the "fromSplash" extra when
     * volleyResponsee restarts PickUpRequests2.
     */
    public static Boolean fromSplash;
    private ProgressDialog progressDialog;
    private String filterPickupDate;
    private MaterialBarcodeScanner materialBarcodeScanner;
    /**
     * The record chosen by the last scan-icon tap; static so BarcodeReceiver, which has no adapter
     * instance, can compare the broadcast barcode with its docket and pass it to the checklist
     * dialog.
     */
    public static AllPickupResponseData ongoingPickupScannedData = new AllPickupResponseData();
    /**
     * Eleven checklist answers, written by the complete button in showDialogDigitalChecklist and
     * read by pickupDoneByScan; they are static because both methods are static and the values
     * pass between them through these fields rather than parameters.
     */
    public static Boolean isPacketListWithSign = false, isCountParcels = false, isShipLabelOnParcel = false,
            isCNFormOnParcel = false, isTakenPBECopies = false, isTakenExportInvoice = false, isAuthorityLetter = false,
            isTakenEDFCopies = false, isTakenCertificates = false, isLUT = false, isOther = false;
    /**
     * Last status pair picked by a card action or the checklist; only the sub-status reaches a
     * request. ongoingPickupReqRemarks holds the trimmed remarks text from the checklist.
     */
    public static String statusTemp = "", subStatusTemp = "", ongoingPickupReqRemarks = "";
    /**
     * Both are reset to false each time the scan icon launches a capture; BarcodeReceiver sets
     * isBarcodeReceived on the first matching broadcast so further broadcasts in the same scan
     * session are ignored.
     */
    public static Boolean isBarcodeDetected = false, isBarcodeReceived = false;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Card whose normal view was swapped for the scanning layout by openCustomScanner;
     * onBarcodeDetected swaps it back on a match.
     */
    private CardHolder selectedHolder;
    /**
     * Holder most recently passed to onBindViewHolder.
     */
    private CardHolder viewHoder;
    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";
    /**
     * Defaults handed to createCameraSource by openCustomScanner: continuous autofocus on, torch
     * off.
     */
    boolean autoFocus = true;
    boolean useFlash = false;

    /**
     * Stores the lists and filter mode for binding and also assigns the static context,
     * fromSplash, customProgressDialog and network, which the static callback and static methods
     * read. filterPickupDate drives the card actions: "" lets arrive and scan requests run,
     * "nextDay" replaces them with a toast, and any other value makes those taps do nothing.
     */
    public OngoingPickUpRequestsAdapter2(Context context, List<AllPickupResponseData> ongoingPickupResponseData, List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash, String filterPickupDate) {
        this.context = context;
        this.ongoingPickupResponseData = ongoingPickupResponseData;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList = enableDaysList;
        this.currentPage = currentPage;
        this.fromSplash = fromSplash;
        this.filterPickupDate = filterPickupDate;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ongoing_pickup_requests2, parent, false);
        return new CardHolder(view);
    }

    /**
     * Fills every text field from the record at position, using "-" when a value is missing, then
     * registers click listeners and sets control visibility from the pickup status. Listeners read
     * the holder's position at click time instead of the captured position, so they stay correct
     * after items move.
     */
    @Override
    public void onBindViewHolder(final CardHolder holder, final int position) {

        viewHoder = holder;


        /**
         * Docket No
         */
        if (!ongoingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("null") && !ongoingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("")) {
            holder.txt_docket_no.setText(ongoingPickupResponseData.get(position).getTempSBill());
        } else {
            holder.txt_docket_no.setText("-");
        }

        /**
         * Exp. Name
         */
        if (ongoingPickupResponseData.get(position).getExporterDetails() != null &&
                !ongoingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("null") &&
                !ongoingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText(ongoingPickupResponseData.get(position).getExporterDetails().getName());
        } else {
            holder.finalorigin_name.setText("-");
        }

        /**
         * Exp. Mobile No
         */
        if (ongoingPickupResponseData.get(position).getExporterDetails() != null &&
                !ongoingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("null") &&
                !ongoingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("")) {
            holder.txt_exp_mobile.setText(ongoingPickupResponseData.get(position).getExporterDetails().getMobile());
        } else {
            holder.txt_exp_mobile.setText("-");
        }

        /**
         * No of Parcels
         */
        if (ongoingPickupResponseData.get(position).getBoxIds() != null &&
                ongoingPickupResponseData.get(position).getBoxIds().size() != 0) {
            holder.txt_noof_Parcels.setText("" + ongoingPickupResponseData.get(position).getBoxIds().size());
        } else {
            holder.txt_noof_Parcels.setText("0");
        }
        /**
         * Pickup Address
         */
        if (ongoingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText(ongoingPickupResponseData.get(position).getPickupAddress().getAddress() + "," + ongoingPickupResponseData.get(position).getPickupAddress().getPincode());
        } else if (ongoingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            holder.pickup_address.setText(ongoingPickupResponseData.get(position).getExporterDetails() != null ? ongoingPickupResponseData.get(position).getExporterDetails().getAddress() + "," + ongoingPickupResponseData.get(position).getExporterDetails().getPin() : "-");
        }

        /**
         * Contact Person
         */
        if (ongoingPickupResponseData.get(position).getContactPerson() != null &&
                !ongoingPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("null") &&
                !ongoingPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("")) {
            holder.txt_contact_person.setText("" + ongoingPickupResponseData.get(position).getContactPerson());
        } else {
            holder.txt_contact_person.setText("-");
        }

        /**
         * Google Map
         */
        holder.layout_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The layout position assigned second is the value actually used for the
                    // lookup.
                    clickedPosition = holder.getAdapterPosition();
                    clickedPosition = holder.getLayoutPosition();

                    Intent intentMap = null;
                    if (ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                        String address = ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getAddress() + "," + ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getPincode();
                        intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    } else if (ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                        String address = ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getAddress() + "," + ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getPin();
                        intentMap = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    }

                    context.startActivity(intentMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * When Warehouse staff Arrived
         */
        holder.txt_arrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                if (filterPickupDate.equalsIgnoreCase("")) {
                    statusTemp = "In Transit";
                    subStatusTemp = "Arrived for Pickup";
                    // Only the docket and the sub-status go into the request; statusTemp is kept
                    // in the static field.
                    updatePickupRequestStatus(ongoingPickupResponseData.get(clickedPosition).getTempSBill(), statusTemp, subStatusTemp);
                } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context, "This pickup is scheduled for tomorrow.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /**
         * Scan Docket when Warehouse staff arrived
         */
        holder.img_pickupRequest_arrival_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();

                if (filterPickupDate.equalsIgnoreCase("")) {
                    isBarcodeDetected = false;
                    isBarcodeReceived = false;
                    ongoingPickupScannedData = new AllPickupResponseData();
                    // Ends up referring to the list element itself, so the receiver sees the same
                    // object the card was bound from.
                    ongoingPickupScannedData = ongoingPickupResponseData.get(clickedPosition);

                    Intent intent = new Intent(context, BarcodeCaptureActivity.class);
                    intent.putExtra(AutoFocus, true);
                    intent.putExtra(UseFlash, false);
                    context.startActivity(intent);
                } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context, "This pickup is scheduled for tomorrow.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**
         * Get Pickup Address in Alert
         *
         */
        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();


                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                if (ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                    builder.setMessage(ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getAddress() + "\n" + ongoingPickupResponseData.get(clickedPosition).getPickupAddress().getPincode());
                } else if (ongoingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                    builder.setMessage(ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getAddress() + "\n" + ongoingPickupResponseData.get(clickedPosition).getExporterDetails().getPin());
                }


                builder.show();

            }
        });

        // The ISO date goes through AppConstants.convertISoDate and then addfiveHoursformat; only
        // the text before the first space is shown, e.g. a result of "A B" displays "A".
        if (!ongoingPickupResponseData.get(position).getPickupDate().equalsIgnoreCase("")) {
            String utcDate = ongoingPickupResponseData.get(position).getPickupDate();
            String istDate = AppConstants.convertISoDate(utcDate);

            istDate = AppConstants.addfiveHoursformat(istDate);

            String[] dateName = istDate.split(" ");
            holder.txt_scheduled_pickup_date.setText("" + dateName[0]);
        } else {
            holder.txt_scheduled_pickup_date.setText("");
        }

        // Visibility is chosen per status because recycled holders keep the previous row's state.
        // "In Transit" offers the arrived button (today mode only), "Arrived for Pickup" offers
        // the scan icon (today mode only), and any other status hides all of these; the date
        // layout becomes INVISIBLE rather than GONE, so it keeps its space.
        if (ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("In Transit")) {

            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("In Transit");
            holder.img_pickupRequest_arrival_scan.setVisibility(View.GONE);

            if (filterPickupDate.equalsIgnoreCase("")) {
                holder.txt_arrived.setVisibility(View.VISIBLE);
            } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                holder.txt_arrived.setVisibility(View.GONE);
            }

        } else if (ongoingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived for Pickup")) {

            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);

            holder.txt_pickupStatus.setVisibility(View.VISIBLE);
            holder.txt_pickupStatus.setText("Arrived");
            holder.txt_arrived.setVisibility(View.GONE);
            if (filterPickupDate.equalsIgnoreCase("")) {
                holder.img_pickupRequest_arrival_scan.setVisibility(View.VISIBLE);
            } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                holder.img_pickupRequest_arrival_scan.setVisibility(View.GONE);
            }
        } else {
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.GONE);

            holder.txt_pickupStatus.setVisibility(View.GONE);
            holder.img_pickupRequest_arrival_scan.setVisibility(View.GONE);
            holder.txt_arrived.setVisibility(View.GONE);
        }
    }

    /**
     * Update Pickup Request Status
     **/
    static VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        // Dismisses the progress dialog first so it is cleared on both outcomes. A "success" value
        // of "true" shows the server message and restarts PickUpRequests2, finishing the current
        // one so the list reloads; any other value shows the server message in an alert. A missing
        // key throws JSONException, which the catch only prints.
        @Override
        public void onResponse2(String requestTAG, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                String resMsg;

                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (requestTAG.equals("pickupDoneByScan")) {

                        resMsg = response.getString("message");
                        Toast.makeText(context, resMsg, Toast.LENGTH_SHORT).show();


                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();

                    } else if (requestTAG.equals("updatePickupRequestStatus")) {
                        resMsg = response.getString("message");
                        Toast.makeText(context, resMsg, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Update Pickup Request Status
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
     * Swaps the card for its scanning layout, then builds and starts the camera source; the source
     * must exist before startCameraSource, which skips the preview when it is null. The gesture
     * detectors feed onTap and the zoom in ScaleListener.
     */
    private void openCustomScanner(CardHolder holder) {
        selectedHolder = holder;
        holder.cardViewOngoing.setVisibility(View.GONE);
        holder.layout_scanning.setVisibility(View.VISIBLE);

        createCameraSource(autoFocus, useFlash);

        startCameraSource();

        gestureDetector = new GestureDetector(context, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Builds a MaterialBarcodeScanner bound to the PickUpRequests2 activity with autofocus and the
     * back camera. Each result is compared case-insensitively with the record's docket; a match
     * opens the checklist, any other value shows a toast.
     */
    private void openBarCodeScanner(AllPickupResponseData ongoingPickupRes) {
        try {
            materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                    .withActivity((PickUpRequests2) context)
                    .withEnableAutoFocus(true)
                    .withBackfacingCamera()
                    .withText("Scanning...")
                    .withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan)
                    .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(Barcode barcode) {
                            barCodeVal = barcode.rawValue;
                            if (barCodeVal.equalsIgnoreCase(ongoingPickupRes.getTempSBill())) {
                                showDialogDigitalChecklist(context, ongoingPickupRes);
                            } else {
                                Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .build();

            materialBarcodeScanner.startScan();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires a BarcodeDetector to a MultiProcessor whose factory creates a tracker per barcode
     * drawing into mGraphicOverlay, then wraps the detector in a CameraSource at 15 fps. When
     * autoFocus is false the focus mode passed is null, and likewise the flash mode when useFlash
     * is false.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();

        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, context);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver only returns the current sticky broadcast for the
            // filter, so a non-null result means the low-storage state is active.
            boolean hasLowStorage = context.registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(context, "Dependencies cannot be downloaded due to low device storage", Toast.LENGTH_LONG).show();
                Log.w(TAG, "Dependencies cannot be downloaded due to low device storage");
            }
        }

        // Creates the camera source using the back-facing camera.
        CameraSource.Builder builder = new CameraSource.Builder(context, barcodeDetector)
                .setFacing(0)
                .setRequestedFps(15.0f);

        builder = builder.setFocusMode(
                autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);


        mCameraSource = builder
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    /**
     * Starts the camera source, if it exists.
     */
    @SuppressLint("MissingPermission")
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                context.getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog((PickUpRequests2) context, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (Exception e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Digital Checklist Dialog
     */
    public static void showDialogDigitalChecklist(Context context, AllPickupResponseData ongoingPickupRes) {
        try {
            final Dialog dialogPickupRequestDigitalChecklist = new Dialog(context);
            dialogPickupRequestDigitalChecklist.setContentView(R.layout.dialog_digital_checklist);

            int width = context.getResources().getDisplayMetrics().widthPixels;
            dialogPickupRequestDigitalChecklist.getWindow().setLayout((int) (width * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
            // The dialog is shown before its views are looked up; setContentView has already
            // created the content, so findViewById succeeds.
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

            EditText edt_remarks = dialogPickupRequestDigitalChecklist.findViewById(R.id.edt_remarks);

            Button btn_complete_pickup = dialogPickupRequestDigitalChecklist.findViewById(R.id.btn_complete_pickup);
            ImageView img_dialog_cancel = dialogPickupRequestDigitalChecklist.findViewById(R.id.img_dialog_cancel);

            TextView txt_digital_checklist_docket_no = dialogPickupRequestDigitalChecklist.findViewById(R.id.txt_digital_checklist_docket_no);

            /**
             * Scanned Docket No.
             */
            txt_digital_checklist_docket_no.setText(ongoingPickupRes.getTempSBill());
            // Both lines derive from the box id count, e.g. 4 ids give "Count Parcel = 4" and
            // "Export Invoice = 4 parcels x 3 copy of each".
            txt_checklist2.setText("Count Parcel" + " = " + ongoingPickupRes.getBoxIds().size());
            txt_checklist6.setText("Export Invoice" + " = " + ongoingPickupRes.getBoxIds().size() + " parcels x " + "3 copy of each");

            img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPickupRequestDigitalChecklist.dismiss();
                }
            });

            btn_complete_pickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checkboxes 1 to 11 map in order to isPacketListWithSign, isCountParcels,
                    // isShipLabelOnParcel, isCNFormOnParcel, isTakenPBECopies,
                    // isTakenExportInvoice, isAuthorityLetter, isTakenEDFCopies,
                    // isTakenCertificates, isLUT and isOther; each flag is written on every press,
                    // so unchecked boxes clear values left over from an earlier dialog.
                    if (checkbox_checklist1.isChecked()) {
                        isPacketListWithSign = true;
                    } else {
                        isPacketListWithSign = false;
                    }
                    if (checkbox_checklist2.isChecked()) {
                        isCountParcels = true;
                    } else {
                        isCountParcels = false;
                    }
                    if (checkbox_checklist3.isChecked()) {
                        isShipLabelOnParcel = true;
                    } else {
                        isShipLabelOnParcel = false;
                    }
                    if (checkbox_checklist4.isChecked()) {
                        isCNFormOnParcel = true;
                    } else {
                        isCNFormOnParcel = false;
                    }
                    if (checkbox_checklist5.isChecked()) {
                        isTakenPBECopies = true;
                    } else {
                        isTakenPBECopies = false;
                    }
                    if (checkbox_checklist6.isChecked()) {
                        isTakenExportInvoice = true;
                    } else {
                        isTakenExportInvoice = false;
                    }
                    if (checkbox_checklist7.isChecked()) {
                        isAuthorityLetter = true;
                    } else {
                        isAuthorityLetter = false;
                    }
                    if (checkbox_checklist8.isChecked()) {
                        isTakenEDFCopies = true;
                    } else {
                        isTakenEDFCopies = false;
                    }
                    if (checkbox_checklist9.isChecked()) {
                        isTakenCertificates = true;
                    } else {
                        isTakenCertificates = false;
                    }
                    if (checkbox_checklist10.isChecked()) {
                        isLUT = true;
                    } else {
                        isLUT = false;
                    }
                    if (checkbox_checklist11.isChecked()) {
                        isOther = true;
                    } else {
                        isOther = false;
                    }

                    // Trimmed so surrounding whitespace is not sent; an empty field sends an empty
                    // string.
                    ongoingPickupReqRemarks = edt_remarks.getText().toString().trim();

                    dialogPickupRequestDigitalChecklist.dismiss();

                    statusTemp = "In Transit";
                    subStatusTemp = "Pickup Done";

                    // The flags and remarks must be written before this call because
                    // pickupDoneByScan reads them from the static fields.
                    pickupDoneByScan(context, ongoingPickupRes, statusTemp, subStatusTemp);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pickup Done By Scan
     */
    public static void pickupDoneByScan(Context context, AllPickupResponseData ongoingPickupRes, String statusTemp, String subStatusTemp) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // Argument order must match the CompletePickupChecklistData constructor; swapping
                // two booleans would still compile but send the answers under the wrong fields.
                CompletePickupReq.CompletePickupChecklistData completePickupReq =
                        new CompletePickupReq.CompletePickupChecklistData(
                                isPacketListWithSign,
                                isCountParcels,
                                isShipLabelOnParcel,
                                isCNFormOnParcel,
                                isTakenPBECopies,
                                isTakenExportInvoice,
                                isAuthorityLetter,
                                isTakenEDFCopies,
                                isTakenCertificates,
                                isLUT,
                                isOther,
                                ongoingPickupReqRemarks);

                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "pickupDoneByScan", new CompletePickupReq(ongoingPickupRes.getTempSBill(), subStatusTemp, completePickupReq), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives detected barcode results.
     */

    @Override
    public void onBarcodeDetected(final Barcode barcode) {

        Log.i("detected", barcode.displayValue);

        if (barcode.displayValue.equalsIgnoreCase(ongoingPickupResponseData.get(clickedPosition).getTempSBill())) {
            selectedHolder.cardViewOngoing.setVisibility(View.VISIBLE);
            selectedHolder.layout_scanning.setVisibility(View.GONE);
            showDialogDigitalChecklist(context, ongoingPickupResponseData.get(clickedPosition));

        } else {
            Toast.makeText(context, "Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Main holder class where you cache the views in a row, to reduce the number of findViewById() calls.
     * A ViewHolder pattern that provides the ViewHolder class and the ViewHolder pattern to improve the performance
     * of a list.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        /**
         * Hidden while the card's scanning layout is shown and restored by onBarcodeDetected.
         */
        private CardView cardViewOngoing;

        /**
         * Docket No.
         */
        private TextView txt_docket_no;

        /**
         * Exporter Name
         */
        private TextView finalorigin_name;

        /**
         * No of Parcels
         */
        private TextView txt_noof_Parcels;

        /**
         * Scheduled Pickup Date
         */
        private RelativeLayout layout_scheduled_pickup_date;
        private TextView txt_scheduled_pickup_date;

        /**
         * Pickup address.
         */
        private TextView pickup_address;


        /**
         * Contact Person
         */
        private TextView txt_contact_person;
        private TextView txt_exp_mobile;

        /**
         * Google Map
         */
        private RelativeLayout layout_google_map;

        /**
         * Pickup Status
         */
        private TextView txt_pickupStatus;

        /**
         * Warehouse staff arrived
         */
        private TextView txt_arrived;


        private ImageView img_pickupRequest_arrival_scan;

        /**
         * Camera container shown in place of the card by openCustomScanner.
         */
        private RelativeLayout layout_scanning;

        /**
         * Looks up each row view once so binding does not repeat findViewById.
         */
        public CardHolder(View itemView) {

            super(itemView);

            cardViewOngoing = itemView.findViewById(R.id.cardViewOngoing);

            /**
             * Docket No.
             */
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);

            /**
             * Exporter Name
             */
            finalorigin_name = itemView.findViewById(R.id.finalorigin_name);

            /**
             * No of Parcels
             */
            txt_noof_Parcels = itemView.findViewById(R.id.txt_noof_Parcels);

            /**
             * Scheduled Pickup Date
             */
            layout_scheduled_pickup_date = itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = itemView.findViewById(R.id.txt_scheduled_pickup_date);

            /**
             * Pickup address.
             */
            pickup_address = itemView.findViewById(R.id.pickup_address);

            /**
             * Contact Person
             */
            txt_contact_person = itemView.findViewById(R.id.txt_contact_person);
            txt_exp_mobile = itemView.findViewById(R.id.txt_exp_mobile);

            /**
             * Google Map
             */
            layout_google_map = itemView.findViewById(R.id.layout_google_map);

            /**
             * Pickup Status
             */
            txt_pickupStatus = itemView.findViewById(R.id.txt_pickupStatus);

            /**
             * Warehouse staff arrived
             */
            txt_arrived = itemView.findViewById(R.id.txt_arrived);


            img_pickupRequest_arrival_scan = itemView.findViewById(R.id.img_pickupRequest_arrival_scan);

            layout_scanning = itemView.findViewById(R.id.layout_scanning);
            // These assign the adapter's fields rather than holder fields, so after each holder is
            // created the camera preview and overlay refer to the newest holder's views.
            mPreview = itemView.findViewById(R.id.preview);
            mGraphicOverlay = itemView.findViewById(R.id.graphicOverlay);


        }
    }

    @Override
    public int getItemCount() {
        // One card per record; the list is not copied, so it changes with the list that was passed
        // in.
        return ongoingPickupResponseData.size();
    }

    /**
     * Finds the barcode nearest to the tap point and keeps it in best.
     */
    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();
        best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();
            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            // Squared distance orders candidates the same as true distance while skipping the
            // square root.
            float distance = (dx * dx) + (dy * dy);  // actually squared distance
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        // Always false, so onSingleTapConfirmed falls back to the superclass result and the tap is
        // not reported as consumed.
        return false;
    }

    /**
     * Routes confirmed single taps to onTap with raw screen coordinates.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Applies zoom once per gesture, at its end, instead of on every scale event.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false keeps the detector accumulating from the gesture start, so the
            // factor read in onScaleEnd spans the whole pinch, e.g. fingers moving from 200 px to
            // 300 px apart give 1.5.
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // mCameraSource must be non-null here; it stays null until createCameraSource has run
            // and is cleared if the preview fails to start.
            mCameraSource.doZoom(detector.getScaleFactor());
        }
    }

    /**
     * Static nested, so it has no adapter instance and works only through the adapter's static
     * fields: context, ongoingPickupScannedData and isBarcodeReceived, all set by an adapter and
     * its scan-icon tap.
     */
    public static class BarcodeReceiver extends BroadcastReceiver {

        /**
         * Handles a scanned barcode broadcast and opens the digital checklist
         * when it matches the docket being scanned.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the barcode-received action; getAction must be non-null because it is
            // dereferenced directly.
            if (intent.getAction().equalsIgnoreCase("com.pikmyboxexport.BARCODE_RECEIVED")) {
                // Handles only the first broadcast after each scan-icon tap; the flag is set
                // before the comparison, so a wrong barcode also uses up the session until the
                // icon is tapped again.
                if (!isBarcodeReceived) {
                    isBarcodeReceived = true;
                    // The "barcode_scanned" extra must be present, since the value is dereferenced
                    // in the comparison below.
                    String barcode = intent.getStringExtra("barcode_scanned");

                    // Case-insensitive match against the chosen docket. The dialog uses the
                    // adapter's static context, not this method's parameter, so it opens on the
                    // context the adapter was built with.
                    if (barcode.equalsIgnoreCase(ongoingPickupScannedData.getTempSBill())) {
                        Toast.makeText(OngoingPickUpRequestsAdapter2.context, "" + barcode, Toast.LENGTH_SHORT).show();
                        showDialogDigitalChecklist(OngoingPickUpRequestsAdapter2.context, ongoingPickupScannedData);
                    } else {
                        Toast.makeText(OngoingPickUpRequestsAdapter2.context, barcode + " - Please scan correct Docket No.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
