/*
 * Shows saved signatures as rows of name, designation, date and an image decoded from Base64 text,
 * with delete and edit actions per row. Delete asks for confirmation and sends the signature's
 * _id; edit opens a dialog prefilled with name and designation, validates both, then sends an
 * update with the trimmed values. Both requests go through the shared Network instance with a tag
 * ("deleteSignatory" or "updatesignatory") that volleyResponsee uses to route the reply. On
 * success either tag shows the server message, opens Profile2 and finishes the host, which must be
 * a Profile_signatures activity; on failure the server message is shown in an alert.
 */
package com.melsato.pmb.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Profile2;
import com.melsato.pmb.activities.Profile_signatures;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteSignatureReq;
import com.melsato.pmb.request.UpdateSignatureReq;
import com.melsato.pmb.response.SignatureData;
import com.melsato.pmb.validations.Validation;

import java.util.List;

import org.json.JSONObject;

public class ProfileSignatureAdapter extends RecyclerView.Adapter<ProfileSignatureAdapter.ViewHolder> {

    private Context context;
    private List<SignatureData> signatureDataList;
    /**
     * Assigned each time showEditDialog runs and read later by its save button, so they always
     * refer to the most recently opened edit dialog.
     */
    private EditText et_signatureName, et_signatureDesignation;
    private ProgressDialog progressDialog;
    /**
     * Shared by update and delete requests and closed by the callback.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public ProfileSignatureAdapter(Context context, List<SignatureData> signatureDataList) {
        this.context = context;
        this.signatureDataList = signatureDataList;

        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @Override
    public ProfileSignatureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_signature_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileSignatureAdapter.ViewHolder holder, final int position) {

        // Only the update icon is hidden; delete and edit stay visible.
        holder.img_update_signature.setVisibility(View.GONE);
        holder.signatureName.setText(signatureDataList.get(position).getName());
        holder.signatureDesignation.setText(signatureDataList.get(position).getDesignation());

        /** date format is change here **/
        String date = "";
        // Keeps the text before the first "T"; if the stored date has no "T", date stays empty and
        // that empty text is what formatrevdate2 gets.
        int index = signatureDataList.get(position).getDate().indexOf("T");

        if (index != -1) {

            date = signatureDataList.get(position).getDate().substring(0, index);
        }

        holder.signatureDate.setText(AppConstants.formatrevdate2(date));

        // Listeners keep the bind-time position and read the list item when tapped.
        holder.img_del_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTitleDialog(context, "Do you really want to delete ?", "Yes", "No", signatureDataList.get(position));
            }
        });

        holder.img_edit_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showEditDialog(context, signatureDataList.get(position));

            }
        });

        holder.img_update_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // get sig image
        String base64ImageList[] = signatureDataList.get(position).getData().split("base64,");
        // Takes the text after the "base64," marker, so the stored data must contain that marker
        // or this line throws.
        String base64Image = base64ImageList[1];

        // BitmapFactory returns null when the bytes are not a decodable image, and
        // setImageBitmap(null) then leaves the image view empty.
        byte[] imageAsBytes = Base64.decode(base64Image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

        // set signature image
        holder.img_signature.setImageBitmap(bitmap);

    }

    /**
     * The dialog is shown first and then its fields are found and prefilled from the row's current
     * name and designation.
     */
    private void showEditDialog(Context context, SignatureData signatureData) {
        final Dialog dialog;
        Button btnPos, btnNeg;


        dialog = new Dialog(context);
        dialog.setContentView(R.layout.edit_signature_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        btnPos = (Button) dialog.findViewById(R.id.btn_positive);
        btnNeg = (Button) dialog.findViewById(R.id.btn_negative);

        et_signatureName = (EditText) dialog.findViewById(R.id.et_signatureName);
        et_signatureDesignation = (EditText) dialog.findViewById(R.id.et_signatureDesignation);

        et_signatureName.setText(signatureData.getName());
        et_signatureDesignation.setText(signatureData.getDesignation());

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks must return true before the dialog closes and the update is sent;
                // otherwise it stays open. With && the designation is only checked once the name
                // check passes.
                if (Validation.isBlankField(et_signatureName, "Please enter signatory name")
                        && Validation.isBlankField(et_signatureDesignation, "Please enter signatory designation")) {

                    dialog.dismiss();
                    // Values are trimmed here; the text inside the fields is left as typed.
                    updateSignatory(et_signatureName.getText().toString().trim(), et_signatureDesignation.getText().toString().trim(), signatureData);
                }
            }
        });

        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * When offline only an alert appears; when online a non-cancelable progress dialog is shown
     * until the callback closes it.
     */
    private void updateSignatory(String signatureName, String signatureDesignation, SignatureData signatureData) {
        try {

            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The record is named by its _id; the first argument is empty and the flag is
                // passed as true.
                UpdateSignatureReq updateSignatureReq = new UpdateSignatureReq("", signatureName, signatureDesignation, true, signatureData.get_id());

                network.requestWithJsonObject2(URLConstants.updatesignatory, "updatesignatory", updateSignatureReq, volleyResponsee);

            } else {

                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same confirm dialog as for editing, built from del_dialog; confirming dismisses it and then
     * deletes.
     */
    private void showTitleDialog(Context context, String msg, String btnPositive, String btnNegative, SignatureData signatureDetails) {
        final Dialog dialog;
        TextView text;
        Button btnPos, btnNeg;


        dialog = new Dialog(context);
        dialog.setContentView(R.layout.del_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        text = (TextView) dialog.findViewById(R.id.txt_title);
        btnPos = (Button) dialog.findViewById(R.id.btn_positive);
        btnNeg = (Button) dialog.findViewById(R.id.btn_negative);

        text.setText(msg);
        btnPos.setText(btnPositive);
        btnNeg.setText(btnNegative);

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                deleteSignatureDetails(signatureDetails);
            }
        });

        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Follows the same offline check and progress dialog rule as updateSignatory.
     */
    private void deleteSignatureDetails(SignatureData signatureDetails) {

        try {

            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The delete request carries only the signature's _id.
                DeleteSignatureReq deleteSignatureReq = new DeleteSignatureReq(signatureDetails.get_id());

                network.requestWithJsonObject2(URLConstants.deleteSignatory, "deleteSignatory", deleteSignatureReq, volleyResponsee);

            } else {

                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives both request tags; the dialog is closed before parsing so it closes even on a
     * malformed reply.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String url, JSONObject result) throws Exception {

            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();

            try {

                // A reply without "success" or "message" throws, is caught below and shows the
                // user nothing.
                String success = result.getString("success");

                if (success.equalsIgnoreCase("true")) {

                    // Both tags end the same way: toast, open Profile2, finish the host; the list
                    // itself is never changed.
                    if (url.equals("deleteSignatory")) {

                        String re_message = result.getString("message");

                        Toast.makeText(context, re_message, Toast.LENGTH_SHORT).show();
                        Intent i2 = new Intent(context, Profile2.class);
                        context.startActivity(i2);
                        ((Profile_signatures) context).finish();

                    } else if (url.equals("updatesignatory")) {

                        String re_message = result.getString("message");

                        Toast.makeText(context, re_message, Toast.LENGTH_SHORT).show();
                        Intent i2 = new Intent(context, Profile2.class);
                        context.startActivity(i2);
                        ((Profile_signatures) context).finish();
                    }

                } else {


                    // Failure replies must carry "message"; it is shown in an alert and the screen
                    // stays open.
                    String re_message = result.getString("message");
                    AppDialogs.showAlertMessage(context, re_message);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponse(JSONObject result) throws Exception {

        }
    };

    @Override
    public int getItemCount() {
        return signatureDataList.size();
    }

    /**
     * Ids equal positions, so they are not stable when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView signatureName, signatureDesignation, signatureDate;
        private ImageView img_signature, img_update_signature, img_edit_signature, img_del_signature;

        public ViewHolder(View view) {
            super(view);

            //find view by id

            signatureName = (TextView) view.findViewById(R.id.signatureName);
            signatureDesignation = (TextView) view.findViewById(R.id.signatureDesignation);
            signatureDate = (TextView) view.findViewById(R.id.signatureDate);
            img_signature = (ImageView) view.findViewById(R.id.img_signature);
            img_update_signature = (ImageView) view.findViewById(R.id.img_update_signature);
            img_edit_signature = (ImageView) view.findViewById(R.id.img_edit_signature);
            img_del_signature = (ImageView) view.findViewById(R.id.img_del_signature);
        }
    }

}
