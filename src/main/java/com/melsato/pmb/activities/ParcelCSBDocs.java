/*
 * Shows the documents attached to one parcel handover and lets the user replace its packet list or
 * shipment invoice. The handover arrives as a serialized CsbListResp under the "parcel_info"
 * extra. Stored documents get an image or PDF icon and open in an external viewer. An upload icon,
 * shown when a slot is empty or after its edit icon is tapped, leads through a storage permission
 * check, an image-or-PDF choice dialog and a system picker. onActivityResult routes the picked Uri
 * by request code to saveImageLocation or savePdfLocation, which build a Base64 data URL for
 * updateCloseout to post through Network under a tag naming the slot; volleyResponsee closes the
 * progress dialog and, on success, returns to MainActivity.
 */
package com.melsato.pmb.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.adapter.CsbDocsStep1Adapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.ImageFilePath;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UploadCsbFile;
import com.melsato.pmb.request.UploadCsbFile2;
import com.melsato.pmb.response.CsbListResp;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import id.zelory.compressor.Compressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * Reads csbParcelsData only as it was set in onCreate; nothing here reloads it, so a successful
 * upload leaves the activity through volleyResponsee instead of redrawing the rows with the new
 * file.
 */
public class ParcelCSBDocs extends AppCompatActivity {

    /**
     * The step2 and step4 packet list rows show the same document and are shown or hidden together
     * from getPacketList in onCreate; only step2 has an invoice row.
     */
    private RelativeLayout layout_packet_list_step2,layout_shipment_invoice_step2, layout_packet_list_step4;
    private ImageView img_edit_packet_list_step2, img_edit_shipment_invoice_step2, img_packet_list_step2, img_packet_list_step4;
    private ImageView img_upload_packet_list_step2, img_upload_shipment_invoice_step2, img_upload_packet_list_step4;

    private ImageView  img_shipment_invoice_step2;
    private RelativeLayout layout_list_step2, layout_list_step4;

    private TextView txt_handover_id;
    private RecyclerView recycler_view_docs_step1;
    private LinearLayoutManager layout_manager;
    private SharedPrefrences sharedPreferences;
    private Network network;
    private CustomProgressDialog customProgressDialog;
    private CsbListResp csbParcelsData;
    /**
     * Permission request codes passed to checkPermission2 and matched again in
     * onRequestPermissionsResult to decide which slot's chooser to reopen; they must differ from
     * each other.
     */
    private int REQUEST_UPLOAD_PACKET_LIST = 3;
    private int REQUEST_UPLOAD_SHIPMENT_INVOICE = 4;

    /**
     * Picker request codes given to startActivityForResult. Each pairs one slot with one file kind
     * (1 image/packet list, 2 image/invoice, 5 PDF/packet list, 6 PDF/invoice), and
     * onActivityResult and both save methods branch on them, so the four values must stay
     * distinct.
     */
    private int SELECT_UPLOAD_IMAGE_PACKET_LIST = 1;
    private int SELECT_UPLOAD_IMAGE_SHIPMENT_INVOICE = 2;
    private int SELECT_UPLOAD_PDF_PACKET_LIST = 5;
    private int SELECT_UPLOAD_PDF_SHIPMENT_INVOICE = 6;

    /**
     * Last result of checkPermission2; false means a permission request is pending and the chooser
     * waits for onRequestPermissionsResult.
     */
    private Boolean permission_status;
    /**
     * Uri of the most recent pick, set in onActivityResult just before it is handed to a save
     * method.
     */
    private Uri fileUri;
    private ProgressDialog progressDialog;
    private String image_from="";
    private String photoPath = "";
    private String fileName = "";
    private String filePath = "";
    private Bitmap compressedImageBitmap;
    /**
     * Set by saveImageLocation to the image request code it is handling.
     */
    private int store_requestCode;
    /**
     * Holds the last PDF data URL built by savePdfLocation; saveImageLocation declares a local of
     * the same name instead of using this field.
     */
    private String encodeFileToBase64Binary = "";
    private Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme has to run before setContentView so the inflated views pick up the theme's
        // attributes.
        super.onCreate(savedInstanceState);
        setTheme(R.style.SpecificTheme);
        // Window gained the navigation and status bar colour setters in Lollipop (API 21), so
        // older versions keep the theme's default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.setNavigationBarColor(getResources().getColor(R.color.shaded_blue));
            window.setStatusBarColor(getResources().getColor(R.color.shaded_blue));
        }
        setContentView(R.layout.activity_parcel_csbdocs);

        sharedPreferences = SharedPrefrences.getsharedprefInstance(ParcelCSBDocs.this);
        network = Network.getInstance(ParcelCSBDocs.this);

        progressDialog = new ProgressDialog(ParcelCSBDocs.this);
        customProgressDialog = new CustomProgressDialog(ParcelCSBDocs.this);

        // The getters below are called without a null check, so the activity needs a CsbListResp
        // under "parcel_info" to start at all.
        csbParcelsData = (CsbListResp) getIntent().getSerializableExtra("parcel_info");
        txt_handover_id = (TextView) findViewById(R.id.txt_handover_id);
        txt_handover_id.setText(csbParcelsData.getHandoverID());

        layout_packet_list_step2= (RelativeLayout) findViewById(R.id.layout_packet_list_step2);
        img_packet_list_step2 = (ImageView) findViewById(R.id.img_packet_list_step2);
        img_edit_packet_list_step2 = (ImageView) findViewById(R.id.img_edit_packet_list_step2);
        img_upload_packet_list_step2 = (ImageView) findViewById(R.id.img_upload_packet_list_step2);

        img_edit_shipment_invoice_step2 = (ImageView) findViewById(R.id.img_edit_shipment_invoice_step2);

        layout_shipment_invoice_step2= (RelativeLayout) findViewById(R.id.layout_shipment_invoice_step2);
        img_shipment_invoice_step2 = (ImageView) findViewById(R.id.img_shipment_invoice_step2);
        img_upload_shipment_invoice_step2 = (ImageView) findViewById(R.id.img_upload_shipment_invoice_step2);


        layout_packet_list_step4= (RelativeLayout) findViewById(R.id.layout_packet_list_step4);
        img_packet_list_step4= (ImageView) findViewById(R.id.img_packet_list_step4);
        img_upload_packet_list_step4 = (ImageView) findViewById(R.id.img_upload_packet_list_step4);

        layout_list_step2 =(RelativeLayout) findViewById(R.id.layout_list_step2);
        layout_list_step4 =(RelativeLayout) findViewById(R.id.layout_list_step4);



        // A packet list counts as present when the string is non-null and non-empty; then both
        // rows show and both upload icons hide, otherwise the reverse. The icon comes from a
        // substring match anywhere in the string, so "list.pdf.jpg" gets the gallery icon because
        // it contains ".jpg", and a string matching none of the extensions falls back to the PDF
        // icon.
        if(csbParcelsData.getPacketList()!=null && (!csbParcelsData.getPacketList().equalsIgnoreCase(""))){
            layout_packet_list_step2.setVisibility(View.VISIBLE);
            layout_packet_list_step4.setVisibility(View.VISIBLE);

            img_upload_packet_list_step2.setVisibility(View.GONE);
            img_upload_packet_list_step4.setVisibility(View.GONE);

            if(csbParcelsData.getPacketList().contains(".jpg") || csbParcelsData.getPacketList().contains(".jpeg") || csbParcelsData.getPacketList().contains(".png")) {
                img_packet_list_step2.setImageResource(R.mipmap.img_gallery);

                img_packet_list_step4.setImageResource(R.mipmap.img_gallery);
            }else if(csbParcelsData.getPacketList().contains(".pdf")){
                img_packet_list_step2.setImageResource(R.mipmap.img_pdf);
                img_packet_list_step4.setImageResource(R.mipmap.img_pdf);
            }else{
                img_packet_list_step2.setImageResource(R.mipmap.img_pdf);
                img_packet_list_step4.setImageResource(R.mipmap.img_pdf);
            }

        }else{
            layout_packet_list_step2.setVisibility(View.GONE);
            layout_packet_list_step4.setVisibility(View.GONE);

            img_upload_packet_list_step2.setVisibility(View.VISIBLE);
            img_upload_packet_list_step4.setVisibility(View.VISIBLE);
        }

        // Same presence rule and icon choice as the packet list, applied to the single step2
        // invoice row.
        if(csbParcelsData.getShipmentInvoice()!=null && (!csbParcelsData.getShipmentInvoice().equalsIgnoreCase(""))){
            layout_shipment_invoice_step2.setVisibility(View.VISIBLE);

            img_upload_shipment_invoice_step2.setVisibility(View.GONE);

            if(csbParcelsData.getShipmentInvoice().contains(".jpg") || csbParcelsData.getShipmentInvoice().contains(".jpeg") || csbParcelsData.getShipmentInvoice().contains(".png")){
                img_shipment_invoice_step2.setImageResource(R.mipmap.img_gallery);
            }else if(csbParcelsData.getShipmentInvoice().contains(".pdf")){
                img_shipment_invoice_step2.setImageResource(R.mipmap.img_pdf);
            }else{
                img_shipment_invoice_step2.setImageResource(R.mipmap.img_pdf);
            }
        }else{
            layout_shipment_invoice_step2.setVisibility(View.GONE);
            img_upload_shipment_invoice_step2.setVisibility(View.VISIBLE);
        }
        // Fills the horizontal shipment ID list before the click handlers are wired.
        preparerecyclerviewStep1(csbParcelsData);

        // Edit only swaps the document row for the upload icon; the record and the server stay as
        // they are until a file is picked and its upload succeeds.
        img_edit_packet_list_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_packet_list_step2.setVisibility(View.GONE);
                img_upload_packet_list_step2.setVisibility(View.VISIBLE);
            }
        });

        // Opens the chooser at once when storage access is already granted; otherwise
        // checkPermission2 asks for it with code 3 and onRequestPermissionsResult opens the
        // chooser after a grant.
        img_upload_packet_list_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_status = checkPermission2(ParcelCSBDocs.this, REQUEST_UPLOAD_PACKET_LIST);
                if (permission_status) {
                    chooseOption("packet_list");
                }
            }
        });

        // Opens the stored packet list URL in an external viewer. Strings containing ".undefined"
        // are refused with a toast. jpg, jpeg and png URLs are all sent as image/jpeg and pdf as
        // application/pdf, and any ActivityNotFoundException from startActivity becomes a toast
        // instead of a crash.
        img_packet_list_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(csbParcelsData.getPacketList()!=null && (!csbParcelsData.getPacketList().equalsIgnoreCase(""))) {
                    String pathURL = csbParcelsData.getPacketList();

                    if(!pathURL.contains(".undefined")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (pathURL.contains(".jpg") || pathURL.contains(".jpeg") || pathURL.contains(".png")) {
                            intent.setDataAndType(Uri.parse(pathURL), "image/jpeg");
                        } else if (pathURL.contains(".pdf")) {
                            intent.setDataAndType(Uri.parse(pathURL), "application/pdf");
                        }


                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ParcelCSBDocs.this, "Unable to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ParcelCSBDocs.this, "Unable to load data. Check url.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ParcelCSBDocs.this, "No data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Like the packet list edit icon, this only reveals the invoice upload icon.
        img_edit_shipment_invoice_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_shipment_invoice_step2.setVisibility(View.GONE);

                img_upload_shipment_invoice_step2.setVisibility(View.VISIBLE);
            }
        });

        // Same flow as the packet list upload icon, under permission code 4 and the
        // "shipment_invoice" option.
        img_upload_shipment_invoice_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_status = checkPermission2(ParcelCSBDocs.this, REQUEST_UPLOAD_SHIPMENT_INVOICE);
                if (permission_status) {
                    chooseOption("shipment_invoice");
                }
            }
        });

        // Opens the stored invoice URL under the same rules as the packet list viewer:
        // ".undefined" refused, image and PDF types by substring, missing viewer reported by
        // toast.
        img_shipment_invoice_step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(csbParcelsData.getShipmentInvoice()!=null && (!csbParcelsData.getShipmentInvoice().equalsIgnoreCase(""))) {
                    String pathURL = csbParcelsData.getShipmentInvoice();

                    if(!pathURL.contains(".undefined")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (pathURL.contains(".jpg") || pathURL.contains(".jpeg") || pathURL.contains(".png")) {
                            intent.setDataAndType(Uri.parse(csbParcelsData.getShipmentInvoice()), "image/jpeg");
                        } else if (pathURL.contains(".pdf")) {
                            intent.setDataAndType(Uri.parse(csbParcelsData.getShipmentInvoice()), "application/pdf");
                        }


                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ParcelCSBDocs.this, "Unable to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ParcelCSBDocs.this, "Unable to load data. Check url.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ParcelCSBDocs.this, "No data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_upload_packet_list_step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The step4 row opens the same packet list URL as the step2 row, with identical checks.
        img_packet_list_step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(csbParcelsData.getPacketList()!=null && (!csbParcelsData.getPacketList().equalsIgnoreCase(""))) {
                    String pathURL = csbParcelsData.getPacketList();

                    if(!pathURL.contains(".undefined")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (pathURL.contains(".jpg") || pathURL.contains(".jpeg") || pathURL.contains(".png")) {
                            intent.setDataAndType(Uri.parse(pathURL), "image/jpeg");
                        } else if (pathURL.contains(".pdf")) {
                            intent.setDataAndType(Uri.parse(pathURL), "application/pdf");
                        }


                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ParcelCSBDocs.this, "Unable to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ParcelCSBDocs.this, "Unable to load data. Check url.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ParcelCSBDocs.this, "No data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs last, once the step containers are bound, to give them their slide-in layout
        // animation.
        animateLayouts();
    }

    /**
     * Shows a dialog with image and PDF choices. option_type, "packet_list" or "shipment_invoice",
     * decides which of the four picker methods runs; any other value just dismisses the dialog
     * when a choice is tapped.
     */
    private void chooseOption(final String option_type) {
        final Dialog dialogChooseOption = new Dialog(ParcelCSBDocs.this);
        dialogChooseOption.setContentView(R.layout.layout_choose_option);
        dialogChooseOption.show();

        // Looked up in the dialog's own layout, which exists once setContentView has run on the
        // dialog.
        RelativeLayout
                layoutSelectImage = (RelativeLayout) dialogChooseOption.findViewById(R.id.layout_select_image),
                layoutSelectPdf = (RelativeLayout) dialogChooseOption.findViewById(R.id.layout_select_pdf);

        layoutSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChooseOption.dismiss();
                if (option_type.equalsIgnoreCase("packet_list")) {
                    loadImagePacketList();
                } else if (option_type.equalsIgnoreCase("shipment_invoice")) {
                    loadImageShipmentInvoice();
                }
            }
        });


        layoutSelectPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChooseOption.dismiss();
                if (option_type.equalsIgnoreCase("packet_list")) {
                    loadPdfPacketList();
                } else if (option_type.equalsIgnoreCase("shipment_invoice")) {
                    loadPdfShipmentInvoice();
                }
            }
        });
    }


    /**
     * Starts a system content picker limited to image types; the result returns to
     * onActivityResult under code 1.
     */
    private void loadImagePacketList() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_UPLOAD_IMAGE_PACKET_LIST);
    }

    /**
     * Image picker for the invoice slot; the result returns under code 2.
     */
    private void loadImageShipmentInvoice() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_UPLOAD_IMAGE_SHIPMENT_INVOICE);
    }

    /**
     * Content picker limited to PDFs for the packet list; the result returns under code 5.
     */
    private void loadPdfPacketList() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_UPLOAD_PDF_PACKET_LIST);
    }

    /**
     * PDF picker for the invoice slot; the result returns under code 6.
     */
    private void loadPdfShipmentInvoice() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_UPLOAD_PDF_SHIPMENT_INVOICE);
    }

    /**
     * Returns true at once below Android 6 (API 23), where storage access is granted at install.
     * From API 23 it tests read access only; if that is missing it requests read and write
     * together under REQUEST_CODE and returns false, and the user's answer arrives in
     * onRequestPermissionsResult. context is cast to Activity, so callers must pass one.
     */
    private Boolean checkPermission2(Context context, int REQUEST_CODE) {


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE);
                return false;
            }

        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           final int[] grantResults) {
        // Only codes 3 and 4 are handled below; other permission results pass through to the
        // superclass alone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_UPLOAD_PACKET_LIST || requestCode == REQUEST_UPLOAD_SHIPMENT_INVOICE) {
            // alldone ends true only if every entry is granted; starting at false makes an empty
            // grantResults array, which the platform delivers when a request is interrupted, count
            // as a refusal.
            boolean alldone = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    alldone = true;
                } else {
                    alldone = false;
                    break;
                }
            }
            // After a full grant, reopen the chooser for the slot whose code made the request.
            if (alldone) {
                if (requestCode == REQUEST_UPLOAD_PACKET_LIST) {
                    chooseOption("packet_list");
                } else if (requestCode == REQUEST_UPLOAD_SHIPMENT_INVOICE) {
                    chooseOption("shipment_invoice");
                }

            } else {
                // When the system will still show a rationale for either permission, the user
                // refused without choosing not to be asked again, so OK asks once more with the
                // same code. Otherwise the prompt can no longer appear, and the only route is the
                // app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(ParcelCSBDocs.this,

                        Manifest.permission.READ_EXTERNAL_STORAGE)

                        || ActivityCompat.shouldShowRequestPermissionRationale(ParcelCSBDocs.this,

                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ParcelCSBDocs.this);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (requestCode == REQUEST_UPLOAD_PACKET_LIST) {
                                // If access was granted meanwhile, checkPermission2 returns true
                                // and the chooser opens directly; otherwise a new request starts
                                // and this handler runs again.
                                permission_status = checkPermission2(ParcelCSBDocs.this, REQUEST_UPLOAD_PACKET_LIST);
                                if (permission_status) {
                                    chooseOption("packet_list");
                                }
                            } else if (requestCode == REQUEST_UPLOAD_SHIPMENT_INVOICE) {
                                permission_status = checkPermission2(ParcelCSBDocs.this, REQUEST_UPLOAD_SHIPMENT_INVOICE);
                                if (permission_status) {
                                    chooseOption("shipment_invoice");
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

                    AlertDialog.Builder builder = new AlertDialog.Builder(ParcelCSBDocs.this);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A Uri of the form package:<this package> opens this app's own
                            // details screen, where storage access can be switched on.
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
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
     * Each picker code follows the same shape: on RESULT_OK the picked Uri goes to the matching
     * save method, while cancelled or other results only show a toast. The try blocks also catch
     * the RuntimeException the save methods throw when reading or compressing fails, so a bad pick
     * ends in a toast rather than a crash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == SELECT_UPLOAD_IMAGE_PACKET_LIST) {
            if (requestCode == SELECT_UPLOAD_IMAGE_PACKET_LIST) {
                if (resultCode == RESULT_OK) {

                    try {

                        // A null data Intent throws here and is caught below like any other failed
                        // pick.
                        fileUri = data.getData();
                        saveImageLocation(requestCode, fileUri);

                    } catch (Exception e) {
                        Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == SELECT_UPLOAD_IMAGE_SHIPMENT_INVOICE) {
            if (requestCode == SELECT_UPLOAD_IMAGE_SHIPMENT_INVOICE) {
                if (resultCode == RESULT_OK) {

                    try {
                        fileUri = data.getData();
                        saveImageLocation(requestCode, fileUri);


                    } catch (Exception e) {
                        Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == SELECT_UPLOAD_PDF_PACKET_LIST) {
            if (requestCode == SELECT_UPLOAD_PDF_PACKET_LIST) {
                if (resultCode == RESULT_OK) {

                    try {
                        fileUri = data.getData();


                        savePdfLocation(requestCode, fileUri);


                    } catch (Exception e) {
                        Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == SELECT_UPLOAD_PDF_SHIPMENT_INVOICE) {
            if (requestCode == SELECT_UPLOAD_PDF_SHIPMENT_INVOICE) {
                if (resultCode == RESULT_OK) {

                    try {
                        fileUri = data.getData();


                        savePdfLocation(requestCode, fileUri);


                    } catch (Exception e) {
                        Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Pdf uploading cancelled", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Sorry! Failed to load pdf file", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Resolves the Uri to a path, keeps its last segment in fileName, and uploads the file only
     * when it is 1,048,576 bytes or less. The two branches differ only in the updateCloseout
     * argument that carries the data URL and in the file_type tag: "packetList" fills the second
     * argument, "invoice" the third.
     */
    private void savePdfLocation(int requestCode, Uri fileUri) {

        if (requestCode == SELECT_UPLOAD_PDF_PACKET_LIST) {
            // A null path makes split throw; that exception, like any read failure, propagates to
            // the catch in onActivityResult.
            filePath = getRealPathFromURI(fileUri);
            String split[] = filePath.split("/");

            // For "/storage/Download/list.pdf" this gives "list.pdf".
            fileName = split[split.length - 1];

            File file = new File(filePath);
            // File.length returns 0 for a path that is not a readable file, so such a path passes
            // the size check and then fails inside encodeFileToBase64BinaryF with a
            // RuntimeException.
            long fileSizeInBytes = file.length();
            // The check below uses the exact byte count, so nothing over 1 MiB (1,048,576 bytes)
            // is accepted.
            if (fileSizeInBytes <= 1024 * 1024) {

                // The file is held in memory twice, once raw and once as Base64. Base64 grows it
                // by a third, so the largest accepted file (1,048,576 bytes) becomes 1,398,104
                // characters, plus the data-URL prefix, inside the JSON body.
                encodeFileToBase64Binary = "data:application/pdf;base64," + encodeFileToBase64BinaryF(file);

                // The data URL goes in the packetList argument with an empty shipmentInvoice,
                // tagged "packetList".
                updateCloseout(csbParcelsData.getHandoverID(), encodeFileToBase64Binary, "", "packetList", "application/pdf");


            } else {
                Toast.makeText(this, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == SELECT_UPLOAD_PDF_SHIPMENT_INVOICE) {
            filePath = getRealPathFromURI(fileUri);
            String split[] = filePath.split("/");

            fileName = split[split.length - 1];

            File file = new File(filePath);
            long fileSizeInBytes = file.length();


            // Same 1 MiB limit as the packet list branch, compared in exact bytes.
            if (fileSizeInBytes <= 1024 * 1024) {

                encodeFileToBase64Binary = "data:application/pdf;base64," + encodeFileToBase64BinaryF(file);

                // Empty packetList argument and the data URL in shipmentInvoice, tagged "invoice".
                updateCloseout(csbParcelsData.getHandoverID(), "", encodeFileToBase64Binary, "invoice", "application/pdf");

            } else {
                Toast.makeText(this, "Select a file with size less than 1mb", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Reads the file into one array sized from file.length() and returns it Base64 encoded with
     * NO_WRAP, so the string has no line breaks. Base64 turns each 3 input bytes into 4
     * characters, so 1,000 bytes become 1,336 characters. The int cast is exact for files under 2
     * GiB, far above the 1 MiB cap the callers apply. Any read failure is rethrown unchecked.
     */
    private String encodeFileToBase64BinaryF(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);

    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, reading the first
     * row, or else to the path ImageFilePath finds for the Uri.
     */
    private String getRealPathFromURI(Uri contentUri) {

        Cursor cursor = null;

        int column_index = 0;

        try {

            String[] proj = {MediaStore.Images.Media.DATA};

            // managedQuery ties the cursor to the activity's lifecycle; the query asks only for
            // the DATA column.
            cursor = managedQuery(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws when the provider has no DATA column, which sends
            // control through the catch to the ImageFilePath route.
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            // An empty cursor skips this return and also falls through to ImageFilePath. A row
            // whose DATA value is null returns null, and the caller's split then throws.
            if(cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImageFilePath.getPath(ParcelCSBDocs.this, contentUri);
    }


    /**
     * Records the request code and the source, then compresses the picked image and uploads it as
     * an image data URL to the slot the request code names.
     */
    public void saveImageLocation(int requestCode, Uri fileUri) {


        store_requestCode = requestCode;

        if (requestCode == SELECT_UPLOAD_IMAGE_PACKET_LIST) {

            image_from = "gallry";
            photoPath = ImageFilePath.getPath(ParcelCSBDocs.this, fileUri);
            // fileName is the last path segment and extension the text after its last dot, so
            // "IMG_01.JPEG" gives "JPEG"; a name without a dot yields the whole name as the
            // extension.
            String split[] = photoPath.split("/");
            fileName = split[split.length - 1];
            String split1[] = fileName.split("\\.");
            String extension = split1[split1.length - 1];

            if (photoPath != null) {

                File file = new File(photoPath);

                try {

                     // Compressor reads the file and returns a compressed bitmap. A failure is
                     // rethrown unchecked and ends in the toast in onActivityResult.
                     compressedImageBitmap = new Compressor(this).compressToBitmap(file);

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }


                getSharedPreferences("photopath", MODE_PRIVATE);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // jpg and jpeg picks are sent as JPEG, anything else as PNG, so the bytes match
                // the label used below for those types.
                compressedImageBitmap.compress(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();


                // Base64.DEFAULT inserts line breaks; stripping "\n" leaves one line, matching
                // what NO_WRAP gives for PDFs.
                String encodeFileToBase64Binary = Base64.encodeToString(byteArray, Base64.DEFAULT).replace("\n","");




                // The label repeats the extension as picked, so "photo.jpg" gives a data URL
                // starting "data:image/jpg;base64," and the type "image/jpg"; the data goes in the
                // packetList argument with the "packetList" tag.
                updateCloseout(csbParcelsData.getHandoverID(), "data:image/" + extension + ";base64,"+encodeFileToBase64Binary, "", "packetList", "image/" + extension);



            }
        } else if (requestCode == SELECT_UPLOAD_IMAGE_SHIPMENT_INVOICE) {
            // Same steps as the packet list branch; only the argument slot and the "invoice" tag
            // differ.
            image_from = "gallry";
            photoPath = ImageFilePath.getPath(ParcelCSBDocs.this, fileUri);

            String split[] = photoPath.split("/");
            fileName = split[split.length - 1];
            String split1[] = fileName.split("\\.");
            String extension = split1[split1.length - 1];


            if (photoPath != null) {

                File file = new File(photoPath);

                try {
                    compressedImageBitmap = new Compressor(this).compressToBitmap(file);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                getSharedPreferences("photopath", MODE_PRIVATE);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                compressedImageBitmap.compress(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();


                String encodeFileToBase64Binary = Base64.encodeToString(byteArray, Base64.DEFAULT).replace("\n","");



                // The data URL goes in the shipmentInvoice argument, with an empty packetList and
                // the "invoice" tag.
                updateCloseout(csbParcelsData.getHandoverID(), "","data:image/" + extension + ";base64,"+encodeFileToBase64Binary, "invoice", "image/" + extension);


            }
        }
    }

    /**
     * Sends one slot's data URL to URLConstants.updateCloseout. file_type picks both the request
     * body class and the tag, "uploadPacketList" or "uploadShipmentInvoice", that volleyResponsee
     * switches on; callers pass only "packetList" or "invoice".
     */
    private void updateCloseout(String handoverID, String packetList, String shipmentInvoice, String file_type, String image_extension) {
        try {

            // Without a connection only an alert appears and no progress dialog is shown, so
            // volleyResponsee has nothing to dismiss.
            if (InternetConnection.isConnected(ParcelCSBDocs.this)) {
                String title = getResources().getString(R.string.title_progress_dialog);
                customProgressDialog.setTitle(title);
                // Not cancellable, so the user stays on this screen until volleyResponsee
                // dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                if (file_type.equalsIgnoreCase("packetList")) {
                    network.requestWithJsonObject2(URLConstants.updateCloseout, "uploadPacketList", new UploadCsbFile(handoverID, packetList, shipmentInvoice, file_type, image_extension), volleyResponsee);
                } else if (file_type.equalsIgnoreCase("invoice")) {
                    network.requestWithJsonObject2(URLConstants.updateCloseout, "uploadShipmentInvoice", new UploadCsbFile2(handoverID, packetList, shipmentInvoice, file_type, image_extension), volleyResponsee);
                }
            } else {
                AppDialogs.showAlertMessage(ParcelCSBDocs.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request are only logged here.
            e.printStackTrace();
        }
    }

    /**
     * Shared callback for both upload requests; onResponse2 receives the tag passed in
     * updateCloseout and decides what to do from it.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {

        @Override
        public void onResponse(JSONObject responseObject) throws Exception {


        }

        @Override
        public void onResponse2(String tag, JSONObject resp) throws Exception {
            // Dismissed before parsing, so the progress dialog closes even when the body cannot be
            // read.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                // success is read as a string, so both a JSON true and the text "true" pass. A
                // missing key throws and is only logged, leaving the user on this screen with no
                // message.
                if (resp.getString("success").equalsIgnoreCase("true")) {

                    if (tag.equals("uploadPacketList")) {

                        Toast.makeText(ParcelCSBDocs.this, "Document uploaded successfully", Toast.LENGTH_SHORT).show();
                        // CLEAR_TOP brings back an existing MainActivity and drops the activities
                        // above it, and the "moveTo" extra carries "csb" to it; finish() removes
                        // this screen so back does not return to the old document state.
                        Intent intent = new Intent(ParcelCSBDocs.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("moveTo", "csb");
                        startActivity(intent);
                        finish();
                    } else if(tag.equals("uploadShipmentInvoice")){
                        Toast.makeText(ParcelCSBDocs.this, "Document uploaded successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ParcelCSBDocs.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("moveTo", "csb");
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // On failure the server's message is shown and the activity stays open so the
                    // user can pick and upload again.
                    AppDialogs.showAlertMessage(ParcelCSBDocs.this, resp.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Both step containers share one controller loaded from the slide-in animation; a load failure
     * is logged and the containers simply appear without animation.
     */
    private void animateLayouts(){

        try{
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right);
            layout_list_step2.setLayoutAnimation(controller);
            layout_list_step4.setLayoutAnimation(controller);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a horizontal list of the record's shipment IDs through CsbDocsStep1Adapter.
     * setHasFixedSize tells RecyclerView its own size does not change with the adapter's contents.
     * getShipmentIDs must not return null, since the adapter receives it and size() is called on
     * it below.
     */
    private void preparerecyclerviewStep1(CsbListResp results_section1) {


        recycler_view_docs_step1 = (RecyclerView) findViewById(R.id.recycler_view_docs_step1);
        layout_manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_docs_step1.setLayoutManager(layout_manager);
        recycler_view_docs_step1.setHasFixedSize(true);

        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right);
            recycler_view_docs_step1.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CsbDocsStep1Adapter csbDocsStep1Adapter = new CsbDocsStep1Adapter(ParcelCSBDocs.this, results_section1.getShipmentIDs());
        recycler_view_docs_step1.setAdapter(csbDocsStep1Adapter);
        csbDocsStep1Adapter.notifyDataSetChanged();
        recycler_view_docs_step1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // With no shipment IDs the list is hidden entirely; any positive count shows it.
        if (results_section1.getShipmentIDs().size() == 0) {
            recycler_view_docs_step1.setVisibility(View.GONE);
        } else if (results_section1.getShipmentIDs().size() > 0) {
            recycler_view_docs_step1.setVisibility(View.VISIBLE);
        }
    }

}
