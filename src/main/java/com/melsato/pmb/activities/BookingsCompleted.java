/*
 * Lists the user's completed bookings fetched from a server and lets the user attach a receipt,
 * either a PDF or an image, to one booking. On create and on each swipe-to-refresh, a request
 * tagged "getallCompletedBookings" asks for bookings of type "bookingCompleted". The shared
 * callback parses the JSON with Gson and rebuilds the adapter. Tapping a row's upload icon records
 * that row, checks storage permission, opens a chooser and starts a picker; the picker's result
 * returns to the activity, which hands the URI back to the adapter. The adapter turns the file
 * into a Base64 data URI and posts it with the row's getTempSBill value, and after a successful
 * upload the activity restarts itself to reload the list.
 */
package com.melsato.pmb.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.ImageFilePath;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.GetAllBookingsReq;
import com.melsato.pmb.request.UploadReceiptFile;
import com.melsato.pmb.response.AllPickupRequestRes;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.DateRes;
import com.melsato.pmb.response.GetNotifDetails;

import id.zelory.compressor.Compressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookingsCompleted extends AppCompatActivity {
    private Network network;
    private ImageView img_back_arrow;
    private RecyclerView recycler_view_completed_bookings;
    private TextView txt_noBookingsCompleted;
    private ProgressDialog progressDialog;
    /**
     * Holds the whole parsed response from the last successful fetch; each new fetch replaces it.
     */
    private AllPickupRequestRes allCompleteBookingsRes=new AllPickupRequestRes();
    private List<AllPickupResponseData> allCompleteBookingsData=new ArrayList<>();
    private BookingsCompletedAdapter bookingsCompletedAdapter;
    /**
     * Holds "day-month-year" strings built from the response's enable days, joined with hyphens
     * and no zero padding; they are passed to the adapter along with the bookings.
     */
    private List<String> enableDaysList=new ArrayList<>();
    /**
     * The adapter declares its own copies of these three codes and launches pickers with them,
     * while onActivityResult switches on the literals 2 and 3, so the values must stay equal in
     * all three places.
     */
    private int REQUEST_UPLOAD_RECEIPT=1,SELECT_UPLOAD_PDF_RECEIPT=2,SELECT_UPLOAD_IMAGE_RECEIPT=3;
    private CustomProgressDialog customProgressDialog;
    private Uri fileUri;
    /**
     * Holds the row whose upload icon was tapped last; onActivityResult passes it back to the
     * adapter so the upload is sent with that row's getTempSBill value.
     */
    private AllPickupResponseData selectedPickupRequestData=new AllPickupResponseData();
    private LinearLayoutManager linearLayoutManager;

    private ImageView img_fab;
    private SwipeRefreshLayout swipeToRefresh;


    private ArrayList<GetNotifDetails> getNotifList;
    /**
     * Receives the picker results started by the adapter through this activity and routes each one
     * back to the adapter with the remembered row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 2 is the PDF picker and case 3 the image picker; any other request code, including
        // 1, does nothing here.
        switch (requestCode) {
            case 2:
                if (requestCode == SELECT_UPLOAD_PDF_RECEIPT) {
                    if (resultCode == RESULT_OK) {
                        try {
                            // ACTION_GET_CONTENT returns a content URI in data; a null intent
                            // throws here and ends in the failure toast below.
                            fileUri = data.getData();
                            // Any exception thrown while resolving, encoding or uploading the PDF,
                            // including the RuntimeException from a failed read, is caught here
                            // and shown as the failure toast.
                            bookingsCompletedAdapter.savePdfLocation(requestCode,fileUri,selectedPickupRequestData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (requestCode == SELECT_UPLOAD_IMAGE_RECEIPT) {
                    if (resultCode == RESULT_OK) {
                        try {
                            // A failure in this branch is only logged; unlike the PDF branch, no
                            // toast is shown.
                            fileUri = data.getData();
                            // The adapter set by preparerecyclerview is the one whose row started
                            // the picker, since the upload icon exists only in its rows.
                            bookingsCompletedAdapter.saveImageLocation(requestCode,fileUri,selectedPickupRequestData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    /**
     * The rows ask for storage access from this activity, so the answer comes here; the adapter
     * that asked carries on with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bookingsCompletedAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Views are looked up before the first fetch because the fetch's offline and error paths stop
     * swipeToRefresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings_completed);
        network=Network.getInstance(BookingsCompleted.this);
        progressDialog=new ProgressDialog(BookingsCompleted.this);
        customProgressDialog=new CustomProgressDialog(BookingsCompleted.this);
        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        // The refresh spinner cycles through these colours while a reload is in progress.
        swipeToRefresh.setColorSchemeColors(
                Color.MAGENTA, Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN);
        img_back_arrow=findViewById(R.id.img_back_arrow);
        recycler_view_completed_bookings=findViewById(R.id.recycler_view_completed_bookings);
        txt_noBookingsCompleted=findViewById(R.id.txt_noBookingsCompleted);

        // First load of the list; the refresh listener below runs the same call again.
        getallCompletedBookings();


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the swipe is stopped in the response callback, or in the
                // offline and exception branches of getallCompletedBookings.
                getallCompletedBookings();
            }
        });


    }
    // Replaces the refresh spinner image through the private circle view of SwipeRefreshLayout
    private void setCustomSwipeRefresh() {
        try {
            // The field is looked up by name; if it is absent or is not an ImageView, the
            // exception is caught and the spinner keeps its default image.
            Field field = swipeToRefresh.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);
            ImageView img = (ImageView) field.get(swipeToRefresh);
            img.setImageResource(R.mipmap.contact_us);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the list fetch; onResponse2 checks the tag given to requestWithJsonObject2 to
     * know which request replied.
     */
    VolleyResponse volleyResponsee=new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {

        }

        @Override
        public void onResponse2(String volleyName, JSONObject jsonObject) throws Exception {
            // The dialog and the spinner are stopped before parsing, so they stop even when the
            // JSON below fails.
            if(customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            if(swipeToRefresh.isRefreshing())
                swipeToRefresh.setRefreshing(false);
            try {
                // "success" is compared as a string ignoring case, so "true" and "TRUE" both pass;
                // a missing key throws a JSONException, which is logged and leaves the current
                // list on screen.
                if(jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (volleyName.equals("getallCompletedBookings")) {
                        // A successful reply with no data or null data shows the server message
                        // and leaves the current list unchanged.
                        if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            allCompleteBookingsData = new ArrayList<>();
                            allCompleteBookingsRes = gson.fromJson(jsonObject.toString(), type);
                            // The adapter built below holds this list object itself.
                            allCompleteBookingsData = allCompleteBookingsRes.getData();
                            enableDaysList = new ArrayList<>();
                            // Enable days are parsed in their own try, so a missing or malformed
                            // enableDays list only cuts enableDaysList short and the bookings are
                            // still shown.
                            try {
                                for (int k = 0; k < allCompleteBookingsRes.getEnableDays().size(); k++) {
                                    DateRes dateRes = allCompleteBookingsRes.getEnableDays().get(k);
                                    String datee = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(datee);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each successful fetch rebuilds the whole list with a new adapter.
                            preparerecyclerview(allCompleteBookingsData, enableDaysList);
                        }else {
                            AppDialogs.showAlertMessage(BookingsCompleted.this, jsonObject.getString("message"));
                        }
                    }
                }else {
                    AppDialogs.showAlertMessage(BookingsCompleted.this, jsonObject.getString("message"));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    /**
     * Shows a non-cancellable progress dialog and posts GetAllBookingsReq("bookingCompleted")
     * tagged "getallCompletedBookings"; volleyResponsee dismisses the dialog. When offline, no
     * request is sent: the spinner is stopped and an alert is shown.
     */
    private void getallCompletedBookings() {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.getPickupRequestsbyType, "getallCompletedBookings",
                        new GetAllBookingsReq("bookingCompleted"), volleyResponsee);

            } else {
                if(swipeToRefresh.isRefreshing())
                    swipeToRefresh.setRefreshing(false);
                AppDialogs.showAlertMessage(BookingsCompleted.this, "Please check your Internet Connection and try again..");
            }

        }catch (Exception e){
            e.printStackTrace();
            if(swipeToRefresh.isRefreshing())
                swipeToRefresh.setRefreshing(false);
        }

    }
    /**
     * Binds the fetched bookings to the list. A new layout manager and a new adapter are made on
     * every call, so whatever the previous adapter held, such as its last picked file, is dropped.
     */
    private void preparerecyclerview(List<AllPickupResponseData> bookingsList,List<String> enableDays) {
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view_completed_bookings.setLayoutManager(linearLayoutManager);
        recycler_view_completed_bookings.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils
                    .loadLayoutAnimation(BookingsCompleted.this,
                            R.anim.layout_animation_slide_from_right);
            recycler_view_completed_bookings.setLayoutAnimation(controller);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter stores the list it is given as is, so it shows exactly the list parsed from
        // the response.
        bookingsCompletedAdapter=new BookingsCompletedAdapter(BookingsCompleted.this,
                bookingsList,enableDays);
        recycler_view_completed_bookings.setAdapter(bookingsCompletedAdapter);
        bookingsCompletedAdapter.notifyDataSetChanged();
        // Clearing first keeps repeated refreshes from stacking up scroll listeners; the listener
        // added next does nothing beyond the base class call.
        recycler_view_completed_bookings.clearOnScrollListeners();
        recycler_view_completed_bookings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // An empty list swaps the recycler for the "no bookings" text, and a non-empty list swaps
        // them back.
        if (bookingsList.size() == 0) {
            txt_noBookingsCompleted.setVisibility(View.VISIBLE);
            recycler_view_completed_bookings.setVisibility(View.GONE);
        } else if (bookingsList.size() > 0) {
            txt_noBookingsCompleted.setVisibility(View.GONE);
            recycler_view_completed_bookings.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds one row per completed booking and runs the receipt upload for a row: permission check,
     * chooser dialog, picker, encoding and posting. The context must be the BookingsCompleted
     * activity, because pickers, permission requests and finish are called on it through casts,
     * and their answers come back through that activity.
     */
    public class BookingsCompletedAdapter extends RecyclerView.Adapter<BookingsCompletedAdapter.CardHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
        private Context context;
        private List<AllPickupResponseData> allCompleteBookingsData;
        private List<String> enableDaysList;
        private ProgressDialog progressDialog;
        private Network network;
        /**
         * Result of the last checkPermission2 call; true means the chooser may open at once.
         */
        private Boolean permission_status;
        private int REQUEST_UPLOAD_RECEIPT=1,SELECT_UPLOAD_PDF_RECEIPT=2,SELECT_UPLOAD_IMAGE_RECEIPT=3;
        /**
         * Refers to the holder bound last, which changes as rows are bound while scrolling.
         */
        private CardHolder viewHoder ;
        private Uri fileUri;
        /**
         * These hold the last picked file's path, name and encoded payload between resolving the
         * file and sending it.
         */
        private String image_from="",photoPath="",fileName="",filePath="",encodeFileToBase64Binary = "",base64UploadFile="";
        private CustomProgressDialog customProgressDialog;
        private Bitmap bm,compressedImageBitmap;

        /**
         * Callback for the receipt upload; on success the server message is toasted and the
         * activity is started again so that onCreate reloads the list, then the current instance
         * finishes.
         */
        VolleyResponse volleyResponsee=new VolleyResponse() {
            @Override
            public void onResponse(JSONObject jsonObject) throws Exception {

            }

            @Override
            public void onResponse2(String volleyName, JSONObject jsonObject) throws Exception {
                if(customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                try {
                    if(jsonObject.getString("success").equalsIgnoreCase("true")) {
                        if (volleyName.equals("uploadreceipts")) {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, BookingsCompleted.class);
                            context.startActivity(intent);
                            ((BookingsCompleted) context).finish();
                        }
                    }else {
                        // A reply whose success is not true shows the server message, and the
                        // screen stays as it is.
                        AppDialogs.showAlertMessage(context, jsonObject.getString("message"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * The context given here must be the BookingsCompleted activity, since later calls cast it
         * to that type.
         */
        public BookingsCompletedAdapter(Context context, List<AllPickupResponseData> allCompleteBookingsData,
                                        List<String> enableDays) {
            this.context = context;
            this.allCompleteBookingsData = allCompleteBookingsData;
            this.enableDaysList = enableDays;
            progressDialog = new ProgressDialog(context);
            customProgressDialog=new CustomProgressDialog(context);
            network = Network.getInstance(context);
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookings_completed,viewGroup,false);
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, final int position1) {
            viewHoder = holder;
            holder.txt_docket_no.setText(allCompleteBookingsData.get(position1).getTempSBill());
            holder.img_file_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If permission is already granted, the option dialog opens at once. Otherwise
                    // the system prompt is shown and the flow continues in
                    // onRequestPermissionsResult.
                    // selectedPickupRequestData must be set before the picker opens (also when
                    // it opens after the permission prompt), because onActivityResult reads it to
                    // know which docket the file belongs to.
                    selectedPickupRequestData=allCompleteBookingsData.get(position1);
                    // Returns true at once when storage read permission is held, or on API levels
                    // below 23; otherwise the system prompt has already been started.
                    permission_status=checkPermission2(context,REQUEST_UPLOAD_RECEIPT);
                    if(permission_status){
                        chooseOption();
                    }}
            });
        }
        /**
         * Shows a dialog with an image option and a PDF option; each option closes the dialog and
         * then launches its picker.
         */
        private void chooseOption(){
            Dialog dialogChooseOption =new Dialog(context);
            dialogChooseOption.setContentView(R.layout.layout_choose_option);
            dialogChooseOption.show();
            RelativeLayout layoutSelectImage=dialogChooseOption.findViewById(R.id.layout_select_image);
            RelativeLayout layoutSelectPdf=dialogChooseOption.findViewById(R.id.layout_select_pdf);
            layoutSelectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogChooseOption.dismiss();
                    loadImageReceipt(selectedPickupRequestData);
                }
            });
            layoutSelectPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogChooseOption.dismiss();
                    loadPdfReceipt(selectedPickupRequestData);
                }
            });
        }
        /**
         * Opens a content picker limited to PDFs, started from the activity with code 2 so that
         * the result reaches its onActivityResult.
         */
        private void loadPdfReceipt(AllPickupResponseData pickupRequestData) {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            ((BookingsCompleted)context).startActivityForResult(intent, SELECT_UPLOAD_PDF_RECEIPT);

        }
        /**
         * Opens a content picker for any image type, started from the activity with code 3.
         */
        private void loadImageReceipt(AllPickupResponseData pickupRequestData) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            ((BookingsCompleted)context).startActivityForResult(photoPickerIntent, SELECT_UPLOAD_IMAGE_RECEIPT);
        }
        /**
         * Handles the answer to the storage request that checkPermission2 made with
         * REQUEST_UPLOAD_RECEIPT. If every permission was granted, the chooser opens. Otherwise
         * the user is asked again, or sent to the app settings when the system will no longer
         * prompt.
         */
        @Override
        public void onRequestPermissionsResult(final int requestCode,  String[] permissions,  int[] grantResults)
        {
            if (requestCode == REQUEST_UPLOAD_RECEIPT)
            {

                // An empty result array means the request was interrupted, so it counts as denied.
                boolean allPermissionsGranted = grantResults.length > 0;

                for (int grantResult : grantResults)
                {
                    if (grantResult != PackageManager.PERMISSION_GRANTED)
                    {
                        allPermissionsGranted = false;
                        break;
                    }
                }


                if (allPermissionsGranted)
                {
                    if (requestCode == REQUEST_UPLOAD_RECEIPT)
                    {
                        chooseOption();
                    }

                }
                else {
                    // shouldShowRequestPermissionRationale is false once the user has told the
                    // system not to ask again, so that case takes the settings route in the else
                    // branch.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("MelsaTo need to access your Storage to continue");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (requestCode == REQUEST_UPLOAD_RECEIPT) {
                                    // Asks again; the answer comes back into this method, or the
                                    // chooser opens at once if access has been granted meanwhile.
                                    permission_status = checkPermission2(context,REQUEST_UPLOAD_RECEIPT);
                                    if (permission_status)
                                        chooseOption();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("MelsaTo need to access your Storage to continue");
                        builder.setPositiveButton("Go to Settings",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The "package" URI points the app details screen at this
                                        // app.
                                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        }
        /**
         * The parameter shadows the field, so this compares the caller's code with the adapter's
         * code 2. The file name is the last path segment, so "/storage/docs/receipt.pdf" gives
         * "receipt.pdf". Only files within the size limit are encoded and uploaded.
         */
        private void savePdfLocation(int SELECT_UPLOAD_PDF_RECEIPT, Uri fileUri, final AllPickupResponseData pickupRequestData) {
            if (SELECT_UPLOAD_PDF_RECEIPT == this.SELECT_UPLOAD_PDF_RECEIPT) {
                filePath = getRealPathFromURI(fileUri);
                String[] filenameArray = filePath.split("/");
                fileName = filenameArray[filenameArray.length - 1];
                File file = new File(filePath);
                // The exact byte count is checked, so nothing over 1 MiB (1,048,576 bytes) passes.
                if(file.length()<=1024*1024){
                    // The "data:application/pdf;base64," prefix labels the payload for the server
                    // as a PDF data URI.
                    encodeFileToBase64Binary = "data:application/pdf;base64," + encodeFileToBase64BinaryF(file);
                    base64UploadFile = encodeFileToBase64Binary;
                    uploadReceiptFile(pickupRequestData.getTempSBill(),base64UploadFile);
                } else {
                    Toast.makeText(context, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
                }
            }
        }
        /**
         * Looks up the DATA column for the content URI through managedQuery and returns the file
         * path stored there, or else the path ImageFilePath finds for the URI.
         */
        private String getRealPathFromURI(Uri contentUri) {
            int column_index = 0;
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = ((Activity) context).managedQuery(contentUri, proj, null, null, null);
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The result of moveToFirst is checked on the next line; only a cursor with a
                // first row returns the DATA column.
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the query throws or returns no rows.
            return ImageFilePath.getPath(context, contentUri);
        }
        private String encodeFileToBase64BinaryF(File yourFile) {
            // The int cast holds for what the caller passes, since savePdfLocation only calls this
            // for files of at most 1,048,576 bytes.
            int size = (int) yourFile.length();
            byte[] bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(yourFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A read failure is rethrown, so the caller sends no upload and onActivityResult
                // shows the failure toast.
                throw new RuntimeException(e);
            }
            // NO_WRAP gives one line without breaks; every 3 bytes become 4 characters, so a
            // 1,048,576-byte file becomes 1,398,104 characters.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        /**
         * Compresses the picked image and uploads it as a Base64 data URI for the given row. Any
         * failure is logged and nothing is uploaded; a failed compression also shows a toast.
         */
        public void saveImageLocation(int selectfrom,Uri fileUri,AllPickupResponseData pickupRequestData){
            try{
                 // Only code 3, the image picker, is handled; any other code returns without
                 // uploading.
                 if (selectfrom == SELECT_UPLOAD_IMAGE_RECEIPT) {
                            image_from = "gallry";
                            photoPath = ImageFilePath.getPath(context, fileUri);
                            String[] filenameArray = photoPath.split("/");
                            fileName = filenameArray[filenameArray.length - 1];
                            // The data URI is labelled "data:image/png;base64,", matching the
                            // PNG bytes produced below.
                            if (photoPath != null) {
                                File file = new File(photoPath);
                                try {
                                    // Compressor shrinks the picked file into a Bitmap; if that
                                    // fails, a toast is shown and nothing is uploaded.
                                    compressedImageBitmap = new Compressor(context).compressToBitmap(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                context.getSharedPreferences("photopath", Context.MODE_PRIVATE);
                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 has no effect.
                                    compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] b = baos.toByteArray();
                                    // Base64.DEFAULT breaks lines every 76 characters; removing
                                    // the "\n" characters gives the single-line form the PDF path
                                    // gets from NO_WRAP.
                                    base64UploadFile = "data:image/png;base64," + Base64.encodeToString(b, Base64.DEFAULT).replace("\n", "");
                                    uploadReceiptFile(pickupRequestData.getTempSBill(),base64UploadFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Posts an UploadReceiptFile built from the bill value and the data URI, tagged
         * "uploadreceipts". The non-cancellable dialog shown here is dismissed in the adapter's
         * callback; when offline, only an alert is shown.
         */
        private void uploadReceiptFile(String BillNo,String base64UploadFile) {
            try {
                if (InternetConnection.isConnected(context)) {
                    customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();
                    network.requestWithJsonObject2(URLConstants.uploadreceipts, "uploadreceipts",
                            new UploadReceiptFile(BillNo, base64UploadFile), volleyResponsee);
                } else {
                    AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * On API 23 and above, only READ_EXTERNAL_STORAGE is checked; if it is missing, both
         * storage permissions are requested with the given code and false is returned, and the
         * answer later arrives through the activity's onRequestPermissionsResult. Below API 23
         * this always returns true.
         */
        private Boolean checkPermission2(Context context,int permissionRequestCode) {
            Boolean status = true;
            if ((Build.VERSION.SDK_INT >= 23) && (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                status = false;
            }
            return status;
        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, so an empty list gives no
            // rows.
            return allCompleteBookingsData.size();
        }

        /**
         * Holds the docket text and upload icon of one row, looked up once when the row view is
         * inflated.
         */
        public class CardHolder extends RecyclerView.ViewHolder {
            private TextView txt_docket_no;
            private ImageView img_file_upload;
            public CardHolder(@NonNull View itemView) {
                super(itemView);
                txt_docket_no = itemView.findViewById(R.id.txt_docket_no);
                img_file_upload = itemView.findViewById(R.id.img_file_upload);

            }
        }
    }

}
