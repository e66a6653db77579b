/*
 * Shows the user's profile screen and lets them replace their logo. On creation it requests the
 * profile, then the logo, then an FPO list. Each next request is started from the previous one's
 * success branch in the single tag-keyed callback, so the three calls run strictly in that order.
 * Tapping the avatar checks camera and storage permissions, offers gallery or camera, and turns
 * the result into a bitmap. That bitmap is shown in a circle here and on ViewParcels and is
 * uploaded as a PNG data URL. Tapping a section row opens its detail screen with the parsed
 * profile and FPO list as extras.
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
import com.melsato.pmb.response.FPOData;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every tappable view uses this activity as its click listener, and onClick dispatches on the view
 * id.
 */
public class Profile2 extends AppCompatActivity implements View.OnClickListener {
    private TextView txt_name;
    private ImageView img_profile, img_back_arrow;
    private LinearLayout layout_below, layout_bussiness_details, layout_contact_details, layout_adCode_details, layout_signatures,
            layout_rbi_edf, layout_change_paswrd, layout_service_providers, layout_dhl_acc_details, layout_bnpl_acc_details;

    /**
     * Holds the gallery result URI, or for the camera a URI for a new timestamped file name.
     */
    private Uri fileUri;
    /**
     * Camera thumbnail taken from the result extras; it is also persisted as Base64 before
     * saveImageLocation runs.
     */
    private Bitmap bm;
    private Bitmap compressedImageBitmap;
    /**
     * photoPath is the resolved file path of the chosen image; fileName is its last "/" segment.
     */
    private String photoPath, fileName;

    private Boolean permission_status;
    /**
     * REQUEST_PROFILE and SELECT_IMAGE are both 1 but arrive through different callbacks
     * (permission results versus activity results). store_requestCode keeps the code last passed
     * to saveImageLocation.
     */
    private int REQUEST_PROFILE = 1, SELECT_IMAGE = 1, CAPTURE_IMAGE = 2, store_requestCode;
    /**
     * Set to "gallry" or "camera" by saveImageLocation according to the branch taken.
     */
    private String image_from = "";
    private Network network;
    private SharedPrefrences sharedPreferences;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    /**
     * Null until a successful getprofile response; the detail screens receive whatever value is
     * here at tap time.
     */
    private ProfileDetails profileDetails;
    /**
     * Starts as an empty ArrayList so the extra passed to detail screens exists even before
     * getfpolist answers; replaced on a successful response.
     */
    private List<FPOData> fpoLists = new ArrayList<>();

    /**
     * One callback serves all four requests; the tag passed to the Network call selects the branch
     * in onResponse2. onResponse has no body.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {

        }

        @Override
        public void onResponse2(String tag, JSONObject jsonObject) throws Exception {
            // Each request shows the shared progress dialog, so it is dismissed first here; a
            // chained request shows it again.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as a string and compared ignoring case. A missing key throws
                // JSONException, which the outer catch only logs, so the chain stops with no
                // message.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("getprofile")) {
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                            // The "data" object is turned back into text and parsed by Gson into
                            // ProfileDetails.
                            Type type = new TypeToken<ProfileDetails>() {
                            }.getType();
                            profileDetails = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), type);
                            // The name is written to this screen, the ViewParcels header and
                            // shared preferences. If any step throws, only the local label is
                            // blanked and the chain still continues to getLogo.
                            try {
                                txt_name.setText(profileDetails.getName());
                                ViewParcels.txt_userName.setText(profileDetails.getName());
                                sharedPreferences.setUserName(profileDetails.getName());
                            } catch (Exception e) {
                                txt_name.setText("");
                            }

                            // The logo is requested only after a profile was parsed, which gives
                            // the fixed order profile, logo, FPO list.
                            getLogo();
                        } else {
                            AppDialogs.showAlertMessage(Profile2.this, jsonObject.getString("message"));
                        }
                    } else if (tag.equals("getLogo")) {
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                            String image_data = jsonObject.getString("data");
                            // Expects a data URL and keeps the text after the first "base64,"
                            // marker. Without the marker, index 1 throws, the outer catch logs it,
                            // and getFPOList is never reached.
                            byte[] img_bytes = Base64.decode(image_data.split("base64,")[1], Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(img_bytes, 0, img_bytes.length);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Re-encodes the decoded image as PNG Base64 and decodes it again
                            // through Encoder_class, so getImageUri receives a Bitmap to insert
                            // into the image store.
                            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            String decode_image = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

                            Uri path = getImageUri(getApplicationContext(), Encoder_class.decodeBase64(decode_image));

                            // Picasso loads the stored content URI into both avatars, cropped to a
                            // circle, and shows the profile3 placeholder until it is ready.
                            Picasso.with(Profile2.this).load(path).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);
                            Picasso.with(Profile2.this).load(path).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(ViewParcels.img_profile);
                            // The saved URI is the entry that the next getImageUri call deletes
                            // before inserting a new copy.
                            sharedPreferences.setLogoUri(path.toString());
                        }
                        // Runs whether or not "data" was present, so a user without a logo still
                        // gets the FPO list.
                        getFPOList();
                    } else if (tag.equals("updateLogo")) {
                        AppDialogs.showAlertMessage(Profile2.this, jsonObject.getString("message"));
                    } else if (tag.equalsIgnoreCase("getfpolist")) {
                        try {
                            if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                                Type type = new TypeToken<List<FPOData>>() {
                                }.getType();
                                // The "data" array becomes a List of FPOData. A parse error is
                                // logged and leaves the previous list in place; a null or missing
                                // "data" resets it to empty.
                                fpoLists = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), type);
                            } else {
                                fpoLists = new ArrayList<FPOData>();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed logo fetch shows the placeholder in both avatars and clears the
                    // stored URI, so the next getImageUri skips deletion. It does not go on to
                    // getFPOList, so fpoLists stays as it was.
                    if (tag.equals("getLogo")) {
                        Picasso.with(Profile2.this).load((Uri) null).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);
                        Picasso.with(Profile2.this).load((Uri) null).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(ViewParcels.img_profile);
                        sharedPreferences.setLogoUri("");
                    } else {
                        // Any other failed request shows the server's "message" text.
                        AppDialogs.showAlertMessage(Profile2.this, jsonObject.getString("message"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile2);

        // Preferences and the network helper are obtained through their own getInstance-style
        // factories rather than constructed here.
        sharedPreferences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        txt_name = (TextView) findViewById(R.id.txt_name);
        img_profile = (ImageView) findViewById(R.id.img_profile);
        img_profile.setOnClickListener(Profile2.this);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(Profile2.this);

        layout_below = (LinearLayout) findViewById(R.id.layout_below);

        try {
            // The fade-in is stretched to 3000 ms for the lower section. Animation errors are only
            // logged so the screen still builds.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            anim.setDuration(3000);
            layout_below.setAnimation(anim);
            layout_below.animate();
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        layout_bussiness_details = (LinearLayout) findViewById(R.id.layout_bussiness_details);
        layout_contact_details = (LinearLayout) findViewById(R.id.layout_contact_details);
        layout_adCode_details = (LinearLayout) findViewById(R.id.layout_adCode_details);
        layout_signatures = (LinearLayout) findViewById(R.id.layout_signatures);
        layout_rbi_edf = (LinearLayout) findViewById(R.id.layout_rbi_edf);
        layout_change_paswrd = (LinearLayout) findViewById(R.id.layout_change_paswrd);
        layout_service_providers = (LinearLayout) findViewById(R.id.layout_service_providers);
        layout_dhl_acc_details = (LinearLayout) findViewById(R.id.layout_dhl_acc_details);
        layout_bnpl_acc_details = (LinearLayout) findViewById(R.id.layout_bnpl_acc_details);

        layout_bussiness_details.setOnClickListener(Profile2.this);
        layout_contact_details.setOnClickListener(Profile2.this);
        layout_adCode_details.setOnClickListener(Profile2.this);
        layout_signatures.setOnClickListener(Profile2.this);
        layout_rbi_edf.setOnClickListener(Profile2.this);
        layout_change_paswrd.setOnClickListener(Profile2.this);
        layout_service_providers.setOnClickListener(Profile2.this);
        layout_dhl_acc_details.setOnClickListener(Profile2.this);
        layout_bnpl_acc_details.setOnClickListener(Profile2.this);

        // User type "1" shows the DHL and BNPL rows, and "2" or "12" hides them. Any other value
        // leaves the visibility set in the layout.
        if (sharedPreferences.getUserType().equals("1")) {
            layout_dhl_acc_details.setVisibility(View.VISIBLE);
            layout_bnpl_acc_details.setVisibility(View.VISIBLE);
        } else if (sharedPreferences.getUserType().equals("2") || sharedPreferences.getUserType().equals("12")) {
            layout_dhl_acc_details.setVisibility(View.GONE);
            layout_bnpl_acc_details.setVisibility(View.GONE);
        }

        // Starts the profile, logo, FPO request chain.
        getProfileInfo();
    }

    /**
     * Shows a non-cancelable progress dialog and sends a GET tagged "getLogo". When offline it
     * shows an alert instead, and the chain ends here.
     */
    private void getLogo() {
        try {
            if (InternetConnection.isConnected(Profile2.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getLogo, "getLogo", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile2.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the data URL wrapped in UploadLogoReq under tag "updateLogo"; the response branch only
     * shows the server message.
     */
    private void updateLogo(String logo) {
        try {
            if (InternetConnection.isConnected(Profile2.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.updateLogo, "updateLogo", new UploadLogoReq(logo), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile2.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the chain, tagged "getprofile". When offline, none of the later requests run.
     */
    public void  getProfileInfo() {
        try {
            if (InternetConnection.isConnected(Profile2.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getprofile, "getprofile", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile2.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last link of the chain; its response fills fpoLists and starts nothing further.
     */
    private void getFPOList() {
        try {
            if (InternetConnection.isConnected(Profile2.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getfpolist, "getfpolist", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile2.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back_arrow:
                finish();
                break;

            // If both permissions are already held the picker opens at once. Otherwise a request
            // is made and onRequestPermissionsResult opens the picker after a grant.
            case R.id.img_profile:
                permission_status = checkPermission2(Profile2.this, REQUEST_PROFILE);
                if (permission_status) {
                    chooseImage();
                }

                break;

            // Detail rows pass the profile and the FPO list (cast to Serializable) as extras, then
            // finish this screen. Returning later means a new instance, which repeats the fetch
            // chain.
            case R.id.layout_bussiness_details:
                Intent intent = new Intent(Profile2.this, Profile_bussiness.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_contact_details:
                intent = new Intent(Profile2.this, Profile_contact.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            // Opens without extras and without finishing, so this screen stays on the back stack.
            case R.id.layout_adCode_details:
                startActivity(new Intent(Profile2.this, ADDetails.class));
                break;

            case R.id.layout_signatures:
                intent = new Intent(Profile2.this, Profile_signatures.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_rbi_edf:
                intent = new Intent(Profile2.this, Profile_rbi_edf.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_change_paswrd:
                intent = new Intent(Profile2.this, Profile_change_pass.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_service_providers:
                intent = new Intent(Profile2.this, Profile_service_providers.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_dhl_acc_details:
                intent = new Intent(Profile2.this, Profile_DHL_Acc_Details.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            case R.id.layout_bnpl_acc_details:
                intent = new Intent(Profile2.this, Profile_BNPL_Acc_Details.class);
                intent.putExtra("data", profileDetails);
                intent.putExtra("fpo_data", (Serializable) fpoLists);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * On API 23 and above, returns true only when CAMERA and READ_EXTERNAL_STORAGE are both
     * granted. Otherwise it asks for camera, write and read storage under the given code and
     * returns false. Below 23 it returns true.
     */
    private Boolean checkPermission2(Context context, int REQUEST_PROFILE) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Activity activity = (Activity) context;
                // Both branches make the same request, so the rationale check does not change what
                // the user is asked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        android.Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PROFILE);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PROFILE);
                }
                return false;
            }
        } else {
            return true;
        }
    }

    private void chooseImage() {
        // The tapped item is matched by its label text, so changing a label requires changing the
        // matching string below.
        final CharSequence[] items = {"Gallery", "Camera", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Profile2.this);
        builder.setTitle("Choose Your Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (items[which].equals("Gallery")) {
                    loadImage();

                } else if (items[which].equals("Camera")) {
                    captureImage();

                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    private void loadImage() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, SELECT_IMAGE);
    }

    /**
     * No EXTRA_OUTPUT is supplied, so the camera app returns only a small thumbnail bitmap in the
     * result extras under "data".
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant counts only if every result is granted; the loop stops at the first denial. An
        // empty results array leaves granted false and goes to the denial dialogs.
        if (requestCode == REQUEST_PROFILE) {
            boolean granted = false;
            for (int x = 0; x < grantResults.length; x++) {
                if (grantResults[x] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                //permission granted
                chooseImage();
            } else {
                //permission denied
                boolean READ_EXTERNAL_STORAGE = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean WRITE_EXTERNAL_STORAGE = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // If either storage permission still allows a rationale, OK asks again through
                // checkPermission2. Otherwise the user can only grant it in the app's system
                // settings page, opened from the package name.
                if (READ_EXTERNAL_STORAGE || WRITE_EXTERNAL_STORAGE) {
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(Profile2.this);
                    dialog.setMessage("ParcelHub need to access your Storage to continue");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            permission_status = checkPermission2(Profile2.this, REQUEST_PROFILE);
                            if (permission_status) {
                                chooseImage();
                            }
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(Profile2.this);
                    dialog.setMessage("ParcelHub need to access your Storage to continue");
                    dialog.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            //Open Settings Page
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the gallery pick and code 2 the camera capture, matching SELECT_IMAGE and
        // CAPTURE_IMAGE.
        if (requestCode == 1) {
            if (requestCode == SELECT_IMAGE) {
                if (resultCode == RESULT_OK) {
                    try {
                        // A null data intent or any failure in saveImageLocation is caught and
                        // shown as a load-failure toast.
                        fileUri = data.getData();
                        saveImageLocation(requestCode, fileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            if (requestCode == CAPTURE_IMAGE) {
                if (resultCode == RESULT_OK) {
                    // The thumbnail is stored as JPEG Base64 under "bitmap" in the private
                    // "photopath" file. commit writes synchronously, so saveImageLocation can read
                    // it back immediately.
                    bm = (Bitmap) data.getExtras().get("data");
                    SharedPreferences prefs = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("bitmap", Encoder_class.encodeToBase64(bm, Bitmap.CompressFormat.JPEG, 100));
                    editor.commit();
                    try {
                        // Above API 23 a FileProvider content URI is built, otherwise a file URI;
                        // both name the same kind of timestamped file.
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
                    Toast.makeText(this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //method to get the file Uri
    private Uri getOutputMediaFileUri(int type) {
        // Wraps the file in a file URI; a null file throws and is caught in onActivityResult.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    private Uri getOutputMediaFileUri_1(int type) {
        // getUriForFile requires that the authority string matches a FileProvider declared for the
        // app, and that the file lies in one of its configured paths.
        return FileProvider.getUriForFile(getApplicationContext(), "com.melsato.pmb", getOutputMediaFile(type));
    }

    //creating file uri to store the image
    private File getOutputMediaFile(int type) {
        // Uses a dot-prefixed folder under the public Pictures directory. If the folder cannot be
        // created, null is returned.
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ".ParcelHubImages");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Names look like Image_yyyyMMdd_HHmmss.jpg in the default locale, so two captures within
        // the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = null;
        // Only type 1 (image) is handled; any other type yields null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "Image_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    //shows the picked or captured image as profile logo and uploads it
    public void saveImageLocation(int _requestCode, Uri _fileUri) {
        store_requestCode = _requestCode;
        // Gallery branch: ImageFilePath turns the URI into a file path. If it returns null,
        // nothing is shown or uploaded and no message appears.
        if (store_requestCode == SELECT_IMAGE) {
            image_from = "gallry";

            photoPath = ImageFilePath.getPath(Profile2.this, _fileUri);

            if (photoPath != null) {
                String[] path = photoPath.split("/");
                // For example "/storage/emulated/0/DCIM/a.jpg" splits on "/" and keeps "a.jpg".
                fileName = path[path.length - 1];

                File sourceFile = new File(photoPath);
                try {
                    // Compressor reads the source file into a reduced bitmap. On failure a toast
                    // is shown and the method returns before any display or upload.
                    compressedImageBitmap = new Compressor(Profile2.this).compressToBitmap(sourceFile);
                } catch (Exception e) {
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences pref = getSharedPreferences("photopath", Context.MODE_PRIVATE);

                // getImageUri inserts the bitmap into the shared image store and removes the
                // previous logo entry; its URI feeds both avatars.
                Uri path1 = getImageUri(getApplicationContext(), compressedImageBitmap);

                Picasso.with(Profile2.this).load(path1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(img_profile);
                Picasso.with(Profile2.this).load(path1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(ViewParcels.img_profile);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                // The bitmap is sent as PNG Base64 with a data-URL prefix, the same shape the
                // getLogo branch parses by splitting on "base64,".
                String encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

                // The new URI is saved before the upload, so the stored logo changes even if the
                // server rejects it.
                sharedPreferences.setLogoUri(path1.toString());
                updateLogo("data:image/png;base64," + encodedImage);
            }
        } else if (store_requestCode == CAPTURE_IMAGE) {
            // Camera branch: the path is resolved from the new file URI through
            // getRealPathFromURI.
            image_from = "camera";

            photoPath = getRealPathFromURI(_fileUri);
            if (photoPath != null) {
                String[] path = photoPath.split("/");
                fileName = path[path.length - 1];

                File sourceFile = new File(photoPath);
                try {
                    // Compression errors are ignored here, so the branch continues to display and
                    // upload regardless.
                    compressedImageBitmap = new Compressor(Profile2.this).compressToBitmap(sourceFile);
                } catch (Exception e) {

                }
                SharedPreferences pref = getSharedPreferences("photopath", Context.MODE_PRIVATE);

                // The image shown and uploaded is the thumbnail saved under "bitmap" in
                // onActivityResult, decoded again from Base64.
                Uri path1 = getImageUri(getApplicationContext(), Encoder_class.decodeBase64(pref.getString("bitmap", null)));

                Picasso.with(Profile2.this).load(path1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(img_profile);
                Picasso.with(Profile2.this).load(path1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(ViewParcels.img_profile);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                Encoder_class.decodeBase64(pref.getString("bitmap", null)).compress(Bitmap.CompressFormat.PNG, 100, bytes);
                String encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

                sharedPreferences.setLogoUri(path1.toString());

                updateLogo("data:image/png;base64," + encodedImage);
            }
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        String imagePath;
        Cursor cursor = null;

        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        } catch (Exception e) {
            imagePath = contentUri.getPath();
        } finally {
            // The cursor is closed on both the success and fallback paths.
            if (cursor != null) {
                cursor.close();
            }
        }

        return imagePath;
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Each call adds a "ProfileLogo" entry to the shared image store, once per logo load and
        // once per pick, and first removes the entry stored by the previous call, so only one copy
        // is kept. insertImage returns null on failure, and parsing null throws.
        String oldUri = sharedPreferences.getLogoUri();
        // An empty stored URI, on first use or after a failed logo fetch, skips deletion; a failed
        // delete is only logged.
        if (!oldUri.equals("")) {
            try {
                inContext.getContentResolver().delete(Uri.parse(oldUri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "ProfileLogo", null);
        return Uri.parse(path);
    }
}
