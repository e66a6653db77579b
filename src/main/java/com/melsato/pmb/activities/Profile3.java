/*
 * Shows the signed-in user's profile screen: on creation it fetches the profile over the network
 * and shows the name, then fetches a base64 logo image and shows it in the local picture and in
 * ViewParcels.img_profile. All network replies arrive in the single volleyResponsee listener,
 * which branches on the request tag ("getprofile", "getLogo", "updateLogo"). A successful profile
 * reply is what starts the logo request. Tapping the picture checks camera and storage permissions
 * and offers gallery or camera; onActivityResult passes the result to saveImageLocation, which
 * shows the image, records its MediaStore URI through SharedPrefrences and uploads it as a PNG
 * data URI. Tapping a detail row opens another screen with the loaded ProfileDetails and closes
 * this one.
 */
package com.melsato.pmb.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CircleTransform;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.Encoder_class;
import com.melsato.pmb.constants.ImageFilePath;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UploadLogoReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Profile3 extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back_arrow;
    private ImageView img_profile;
    private LinearLayout layout_below;
    private LinearLayout layout_bussiness_details;
    private LinearLayout layout_contact_details;
    private LinearLayout layout_change_paswrd;
    private LinearLayout layout_exporters;
    /**
     * Request code for the permission prompt, matched only in onRequestPermissionsResult; it
     * shares the value 1 with SELECT_IMAGE without conflict, because permission results and
     * activity results arrive in separate callbacks.
     */
    private int REQUEST_PROFILE = 1;
    private Boolean permission_status;
    private SharedPrefrences sharedPreferences;
    private Network network;
    /**
     * Filled only by a successful "getprofile" reply; until then it is null, and onClick passes
     * whatever it holds as the "data" extra.
     */
    private ProfileDetails profileDetails;
    private String name;
    private String mobile;
    private String new_mobile;
    private String lastMobile;
    private String email;
    private String new_email;
    private String lastEmail;
    private Boolean isActive;
    private String address;
    private String city;
    private String state;
    private String pin;
    private String ieCode;
    private String refBy;
    private String createdAt;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private TextView txt_name;
    /**
     * Request codes for startActivityForResult; onActivityResult and saveImageLocation both branch
     * on these exact values.
     */
    private int SELECT_IMAGE = 1, CAPTURE_IMAGE = 2;
    private String photoPath;
    private Uri fileUri;
    private String image_from = "";
    /**
     * bm holds the camera thumbnail read from the result extras; compressedImageBitmap holds the
     * output of the last Compressor run.
     */
    private Bitmap compressedImageBitmap, bm;
    private int store_requestCode;
    /**
     * Last path segment of the picked or captured file, set in saveImageLocation.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile3);
        // Shared helper instances; they must exist before getProfileInfo runs at the end of
        // onCreate, because the reply handler uses both.
        sharedPreferences = SharedPrefrences.getsharedprefInstance(Profile3.this);
        network = Network.getInstance(Profile3.this);
        progressDialog = new ProgressDialog(Profile3.this);
        customProgressDialog = new CustomProgressDialog(Profile3.this);
        txt_name = (TextView) findViewById(R.id.txt_name);

        img_profile = (ImageView) findViewById(R.id.img_profile);
        img_profile.setOnClickListener(this);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);
        layout_below = (LinearLayout) findViewById(R.id.layout_below);
        // Fades the lower layout in over 3000 ms; any failure here is only printed, so the rest of
        // the setup still runs.
        try {
            Animation anim = AnimationUtils.loadAnimation(Profile3.this, R.anim.fade_in);
            anim.setDuration(3000);
            layout_below.setAnimation(anim);
            layout_below.animate();
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        layout_bussiness_details = (LinearLayout) findViewById(R.id.layout_bussiness_details);
        layout_contact_details = (LinearLayout) findViewById(R.id.layout_contact_details);
        layout_change_paswrd = (LinearLayout) findViewById(R.id.layout_change_paswrd);
        layout_exporters = (LinearLayout) findViewById(R.id.layout_exporters);

        layout_bussiness_details.setOnClickListener(this);
        layout_contact_details.setOnClickListener(this);
        layout_change_paswrd.setOnClickListener(this);
        layout_exporters.setOnClickListener(this);
        // Starts the load chain: profile first, then the logo from inside the reply handler.
        getProfileInfo();

    }

    /**
     * Shows a non-cancelable progress dialog that onResponse2 dismisses, then sends a GET with no
     * body; offline, only an alert appears and the picture keeps its placeholder.
     */
    private void getLogo() {
        try {
            if (InternetConnection.isConnected(Profile3.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getLogo, "getLogo", null, volleyResponsee);
            } else
                AppDialogs.showAlertMessage(Profile3.this, "Please check your Internet Connection and try again..");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Takes the full data URI string built in saveImageLocation, wraps it in UploadLogoReq and
     * posts it under the "updateLogo" tag so the reply handler shows the server's message.
     */
    private void updateLogo(String logo) {

        try {
            if (InternetConnection.isConnected(Profile3.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UploadLogoReq req = new UploadLogoReq(logo);
                network.requestWithJsonObject2(URLConstants.updateLogo, "updateLogo", req, volleyResponsee);
            } else
                AppDialogs.showAlertMessage(Profile3.this, "Please check your Internet Connection and try again..");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Single listener shared by all three requests; the type argument is the tag string each call
     * passed, so a new request needs a matching branch below.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {

        // Left empty; every request in this class is handled in onResponse2.
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String type, JSONObject response)
                throws Exception {
            // Dismissed before any parsing, so the dialog closes even when the handling below
            // throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // The flag is read as a string and compared ignoring case, so a JSON boolean true
                // and the text "TRUE" both count; a missing key throws and the outer catch only
                // prints it.
                String success = response.getString("success");
                if (success.equalsIgnoreCase("true")) {
                    if (type.equals("getprofile")) {
                        if (response.has("data") && !response.isNull("data")) {
                            // TypeToken gives Gson the target type for mapping the "data" object
                            // onto ProfileDetails.
                            Type feedResponseType = new TypeToken<ProfileDetails>() {
                            }.getType();
                            Gson gson = new Gson();
                            profileDetails = gson.fromJson(response.getJSONObject("data").toString(), feedResponseType);
                            // Sets the header, the ViewParcels name view and the stored user name
                            // in that order; if any of them throws, the local header is reset to
                            // empty, and getLogo still runs afterwards.
                            try {
                                txt_name.setText(profileDetails.getName());
                                ViewParcels.txt_userName.setText(profileDetails.getName());
                                sharedPreferences.setUserName(profileDetails.getName());
                            } catch (Exception e) {
                                txt_name.setText("");
                            }

                            // The logo is requested only after a successful profile reply, so the
                            // two progress dialogs never overlap.
                            getLogo();
                        } else {
                            AppDialogs.showAlertMessage(Profile3.this, response.getString("message"));
                        }
                    } else if (type.equals("getLogo")) {
                        if (response.has("data") && !response.isNull("data")) {
                            String data = response.getString("data");
                            // Keeps only what follows the "base64," marker, so a value shaped
                            // "data:image/png;base64,<payload>" yields "<payload>"; a value
                            // without the marker throws here and ends in the outer catch.
                            String encodephoto = (data.split("base64,")[1]);
                            // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes it
                            // cannot read, and the compress call below then throws into the outer
                            // catch.
                            byte[] imageBytes = Base64.decode(encodephoto, 0);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Round-trips the bitmap through PNG bytes and base64 text before
                            // handing it to Encoder_class.decodeBase64.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                            Bitmap qrImageData = Encoder_class.decodeBase64(encoded);
                            // getImageUri stores the bitmap as a new MediaStore entry and deletes
                            // the entry whose URI was stored last time.
                            Uri myImageUri = getImageUri(getApplicationContext(), qrImageData);
                            Picasso.with(Profile3.this)
                                    .load(myImageUri)
                                    .placeholder(R.mipmap.profile3)
                                    .transform(new CircleTransform())
                                    .into(img_profile);
                            Picasso.with(Profile3.this)
                                    .load(myImageUri)
                                    .placeholder(R.mipmap.profile3)
                                    .transform(new CircleTransform())
                                    .into(ViewParcels.img_profile);
                            // Records the new entry so the next getImageUri call removes it before
                            // inserting another.
                            sharedPreferences.setLogoUri(myImageUri.toString());
                        }

                    } else if (type.equals("updateLogo")) {
                        AppDialogs.showAlertMessage(Profile3.this, response.getString("message"));
                    }
                } else {
                    // A failed logo fetch resets both pictures to the placeholder and clears the
                    // stored URI, so getImageUri later skips the delete step; any other failed
                    // request shows the server's message.
                    if (type.equals("getLogo")) {
                        Picasso.with(Profile3.this)
                                .load((Uri) null)
                                .placeholder(R.mipmap.profile3)
                                .transform(new CircleTransform())
                                .into(img_profile);
                        Picasso.with(Profile3.this)
                                .load((Uri) null)
                                .placeholder(R.mipmap.profile3)
                                .transform(new CircleTransform())
                                .into(ViewParcels.img_profile);
                        sharedPreferences.setLogoUri("");
                    } else
                        AppDialogs.showAlertMessage(Profile3.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Entry point of the load chain; called from onCreate and public, so it can be run again to
     * reload name and logo.
     */
    public void getProfileInfo() {
        try {
            if (InternetConnection.isConnected(Profile3.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getprofile, "getprofile", null, volleyResponsee);
            } else
                AppDialogs.showAlertMessage(Profile3.this, "Please check your Internet Connection and try again..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The four detail rows each pass profileDetails as the "data" extra and then finish(),
        // which takes this screen off the back stack, so Back from the next screen does not return
        // here.
        switch (v.getId()) {
            case R.id.layout_bussiness_details:
                Intent p1 = new Intent(Profile3.this, Profile_bussiness_SP.class);
                p1.putExtra("data", profileDetails);
                startActivity(p1);
                finish();
                break;
            case R.id.layout_contact_details:
                Intent p3 = new Intent(Profile3.this, Profile_contact_SP.class);
                p3.putExtra("data", profileDetails);
                startActivity(p3);
                finish();
                break;
            case R.id.layout_change_paswrd:
                Intent p4 = new Intent(Profile3.this, Profile_change_pass.class);
                p4.putExtra("data", profileDetails);
                startActivity(p4);
                finish();
                break;
            case R.id.layout_exporters:
                Intent p5 = new Intent(Profile3.this, Profile_exporters_SP.class);
                p5.putExtra("data", profileDetails);
                startActivity(p5);
                finish();
                break;
            // Opens the chooser straight away only when permissions are already held; otherwise a
            // request is started and onRequestPermissionsResult continues the flow.
            case R.id.img_profile:
                permission_status = checkPermission2(Profile3.this, REQUEST_PROFILE);
                if (permission_status) {
                    chooseImage();
                }
                break;

            case R.id.img_back_arrow:
                finish();
                break;
        }
    }


    /**
     * Below API 23 permissions are granted at install, so it returns true. From 23 on it checks
     * CAMERA and READ_EXTERNAL_STORAGE but requests CAMERA, WRITE and READ together, with the same
     * set in both branches. It returns false whenever a request was started, because the answer
     * comes back later in onRequestPermissionsResult.
     */
    private Boolean checkPermission2(Context contextCon, int MY_PERMISSIONS_REQUEST_CAMERA) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(contextCon, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(contextCon, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) contextCon,
                        Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(contextCon);
                    ActivityCompat.requestPermissions(((Activity) contextCon),
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            MY_PERMISSIONS_REQUEST_CAMERA);

                } else {
                    ActivityCompat.requestPermissions(((Activity) contextCon),
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            MY_PERMISSIONS_REQUEST_CAMERA);

                }
                return false;
            } else {

                return true;
            }
        } else {
            return true;
        }
    }


    private void chooseImage() {
        // The chosen row is matched by its label text, so renaming an item means changing the
        // comparisons below as well.
        final CharSequence[] items = {"Gallery", "Camera", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Profile3.this);
        builder.setTitle("Choose Your Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Gallery")) {
                    loadImage();
                } else if (items[item].equals("Camera")) {
                    captureImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    private void loadImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_IMAGE);
    }

    private void captureImage() {
        // No EXTRA_OUTPUT is supplied, so the camera app returns only a small thumbnail bitmap
        // under the "data" extra, which the CAPTURE_IMAGE branch reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_IMAGE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant counts only when every result is granted: for [GRANTED, DENIED, GRANTED] the loop
        // stops at the second entry with false, and an empty array from a cancelled request also
        // leaves false.
        if (requestCode == REQUEST_PROFILE) {
            boolean isPermissionGranted = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true;
                } else {
                    isPermissionGranted = false;
                    break;
                }
            }
            if (isPermissionGranted) {

                chooseImage();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //Show an explanation to the user.
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                alertBuilder.setMessage("MelsaTo need to access your Storage to continue");

                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Retrying runs the same check, which starts a new request if anything is
                        // still missing, so this dialog can come back.
                        permission_status = checkPermission2(Profile3.this, REQUEST_PROFILE);
                        if (permission_status) {
                            chooseImage();
                        }
                    }
                });
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                alertBuilder.show();

            } else {
                //never ask again
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                alertBuilder.setMessage("MelsaTo need to access your Storage to continue");
                alertBuilder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent();
                        // Opens this app's page in system settings; after granting there, the user
                        // has to tap the picture again, because nothing here resumes the flow.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                alertBuilder.show();
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Any exception here, including one from a null data intent, is reported to the
                // user with a short message.
                try {
                    // A null data intent throws here and takes the catch below, like any other
                    // failure in this block.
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
        } else if (requestCode == CAPTURE_IMAGE) {
            if (requestCode == CAPTURE_IMAGE) {
                if (resultCode == RESULT_OK) {
                    // Saves the thumbnail as base64 JPEG at quality 100 under "bitmap" in the
                    // "photopath" preferences; saveImageLocation's camera branch reads it back.
                    // commit writes synchronously, so the value exists before that read.
                    bm = (Bitmap) data.getExtras().get("data");
                    SharedPreferences preferenceManager = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                    SharedPreferences.Editor pref = preferenceManager.edit();
                    pref.putString("bitmap", Encoder_class.encodeToBase64(bm, Bitmap.CompressFormat.JPEG, 100));
                    pref.commit();
                    // Displaying captured image to the user's screen
                    try {
                        // Above API 23 the path is wrapped in a FileProvider content URI,
                        // otherwise a plain file URI is used; getOutputMediaFile only builds a
                        // timestamped path and does not create the file.
                        if (Build.VERSION.SDK_INT > 23) {
                            fileUri = getOutputMediaFileUri_1(1);
                        } else {
                            fileUri = getOutputMediaFileUri(1);
                        }
                        saveImageLocation(requestCode, fileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    // Failed to capture image
                    Toast.makeText(this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private Uri getOutputMediaFileUri(int mediaTypeImage) {
        return Uri.fromFile(getOutputMediaFile(mediaTypeImage));
    }

    private Uri getOutputMediaFileUri_1(int mediaTypeImage) {
        // The authority string must equal one declared for a FileProvider in the app, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(getApplicationContext(), "com.melsato.pmb", getOutputMediaFile(mediaTypeImage));
    }

    /**
     * Returns null when the directory cannot be created or when type is not 1. The name uses a
     * yyyyMMdd_HHmmss stamp, so two calls within the same second produce the same path.
     */
    private File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ".PickMyBoxImages");


        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File mediaFile;
        // type 1 is an image
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "Image_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * The parameter shadows the field of the same name; the field keeps the request code of the
     * last image handled.
     */
    public void saveImageLocation(int store_requestCode, Uri imagePathUri) {

        this.store_requestCode = store_requestCode;

        if (store_requestCode == SELECT_IMAGE) {
            image_from = "gallry";

            // ImageFilePath.getPath resolves the content URI to a file path; on null the gallery
            // branch does nothing and shows no message.
            photoPath = ImageFilePath.getPath(Profile3.this, imagePathUri);
            String fullFilepath = photoPath;

            if (photoPath != null) {
                // Takes the last path segment as the file name, for example "/sdcard/DCIM/a.jpg"
                // gives "a.jpg".
                String[] filename = fullFilepath.split("/");
                fileName = filename[filename.length - 1];

                File ImagePathFile = new File(photoPath);

                try {
                    // If compression throws, the user is told and nothing is shown or uploaded.
                    compressedImageBitmap = new Compressor(Profile3.this).compressToBitmap(ImagePathFile);
                } catch (Exception e) {
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences preferenceManager = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                // Inserting into MediaStore also removes the previously stored logo entry; see
                // getImageUri.
                Uri bitmapUri = getImageUri(getApplicationContext(), compressedImageBitmap);

                Picasso.with(Profile3.this)
                        .load(bitmapUri)
                        .placeholder(R.mipmap.ic_launcher)
                        .transform(new CircleTransform())
                        .into(img_profile);
                Picasso.with(Profile3.this)
                        .load(bitmapUri)
                        .placeholder(R.mipmap.ic_launcher)
                        .transform(new CircleTransform())
                        .into(ViewParcels.img_profile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT adds
                // line breaks to the text that is sent.
                compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                // The stored URI is updated before the upload, so local state keeps the new
                // picture even if the server rejects it.
                sharedPreferences.setLogoUri(bitmapUri.toString());

                // The "data:image/png;base64," prefix matches the marker that the getLogo branch
                // splits on when it reads the logo back.
                updateLogo("data:image/png;base64," + encoded);
            }
        } else if (store_requestCode == CAPTURE_IMAGE) {
            image_from = "camera";
            // Only the file name is taken from this path; the picture shown and uploaded is the
            // thumbnail saved under "bitmap" in onActivityResult, not compressedImageBitmap.
            photoPath = getRealPathFromURI(imagePathUri);
            String fullFilepath = photoPath;
            String[] filename = fullFilepath.split("/");
            fileName = filename[filename.length - 1];
            if (photoPath != null) {
                File ImagePathFile = new File(photoPath);
                try {
                    compressedImageBitmap = new Compressor(Profile3.this).compressToBitmap(ImagePathFile);
                } catch (Exception e) {

                }
                SharedPreferences preferenceManager = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                // Decodes the saved thumbnail string and stores it as the new MediaStore logo
                // entry.
                Uri bitmapUri = getImageUri(getApplicationContext(),
                        Encoder_class.decodeBase64(preferenceManager.getString("bitmap", null)));


                Picasso.with(Profile3.this)
                        .load(bitmapUri)
                        .placeholder(R.mipmap.ic_launcher)
                        .transform(new CircleTransform())
                        .into(img_profile);
                Picasso.with(Profile3.this)
                        .load(bitmapUri)
                        .placeholder(R.mipmap.ic_launcher)
                        .transform(new CircleTransform())
                        .into(ViewParcels.img_profile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Decodes the saved string a second time to produce the PNG bytes for the upload,
                // in the same data URI format as the gallery branch.
                Encoder_class.decodeBase64(preferenceManager.getString("bitmap", null)).compress(Bitmap.CompressFormat.PNG, 100, baos);
                String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                sharedPreferences.setLogoUri(bitmapUri.toString());
                updateLogo("data:image/png;base64," + encoded);
            }
        }

    }

    /**
     * Asks the content resolver for the DATA column of the URI. Any exception, such as a null
     * cursor, a missing column or an empty result where moveToFirst fails and getString throws,
     * falls back to the URI's own path part; the cursor is closed in every case.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
            result = contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Every call adds a new MediaStore entry titled "ProfileLogo" and first removes the entry
     * stored by the previous call, so only one copy is kept. insertImage returns null when the
     * insert fails, and Uri.parse then throws.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        // The PNG bytes written here are not used afterwards; insertImage takes the bitmap itself.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String oldUri = sharedPreferences.getLogoUri();
        // An empty stored value, as written by the failed-logo branch, skips the delete; a delete
        // that fails is only printed and the insert still goes ahead.
        if (!oldUri.equals("")) {
            try {
                inContext.getContentResolver().delete(Uri.parse(oldUri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Inserts with the title "ProfileLogo" and no description; the returned string is the
        // content URI that callers store through setLogoUri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "ProfileLogo", null);
        return Uri.parse(path);
    }

}
