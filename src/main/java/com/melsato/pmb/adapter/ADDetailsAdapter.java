/*
 * Lists AD entries (code, name, address) in a RecyclerView and lets the user delete one after
 * confirming. A delete tap opens showTitleDialog; on Yes, deleteAdDetails sends the entry's code
 * to the delete endpoint while a blocking progress dialog shows. volleyResponsee handles the reply
 * by toasting the server message and calling getADDetails on the hosting ADDetails screen. The
 * context given to the constructor is used both for the dialogs and as that host screen.
 */
package com.melsato.pmb.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.ADDetails;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteADReq;
import com.melsato.pmb.response.ADInfoDetails;

import java.util.List;

import org.json.JSONObject;

public class ADDetailsAdapter extends RecyclerView.Adapter<ADDetailsAdapter.CardHolder> {

    private Context context;
    /**
     * The caller's list is kept, not copied; its size decides the item count and whether deletion
     * is allowed.
     */
    private List<ADInfoDetails> adInfoDetailsList;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public ADDetailsAdapter(Context context, List<ADInfoDetails> adInfoDetailsList) {
        this.context = context;
        this.adInfoDetailsList = adInfoDetailsList;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @Override
    public ADDetailsAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_addetails_info, parent, false);
        return new ADDetailsAdapter.CardHolder(view);
    }

    @Override
    public void onBindViewHolder(ADDetailsAdapter.CardHolder holder, final int position) {
        holder.adCode.setText(adInfoDetailsList.get(position).getAdCode());
        holder.adName.setText(adInfoDetailsList.get(position).getAdName());
        holder.adAddress.setText(adInfoDetailsList.get(position).getAdAddress());

        holder.img_del_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused while only one entry is listed, so this screen never empties
                // the list; with two or more entries the confirmation dialog opens for the tapped
                // entry.
                if (adInfoDetailsList.size() == 1) {
                    Toast.makeText(context, "Min. 1 AD Details required.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    showTitleDialog(context, "Do you really want to delete ?", "Yes",
                            "No", adInfoDetailsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adInfoDetailsList.size();
    }

    /**
     * Holds the row's three text views and delete icon, looked up once per inflated row and reused
     * on each bind.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView adCode, adName, adAddress;
        private ImageView img_del_ad;

        public CardHolder(View itemView) {
            super(itemView);
            img_del_ad = (ImageView) itemView.findViewById(R.id.img_del_ad);
            adCode = (TextView) itemView.findViewById(R.id.adCode);
            adName = (TextView) itemView.findViewById(R.id.adName);
            adAddress = (TextView) itemView.findViewById(R.id.adAddress);
        }
    }

    /**
     * Callback for the delete request; the single-argument onResponse is left empty and all
     * handling happens in onResponse2.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // The progress dialog is closed before the reply is parsed, so it does not stay up
            // when parsing throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // Success is the string field "success" compared case-insensitively, so "true" and
                // "TRUE" both pass; any other value shows the server's "message" in an alert
                // instead.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("deleteAdDetails")) {
                        Toast.makeText(context, response.getString("message"),
                                Toast.LENGTH_SHORT).show();
                        ((ADDetails) context).getADDetails();
                    }
                } else {
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Showing progress when user clicks on delete... Initiating Api.
    private void deleteAdDetails(ADInfoDetails adDetails) {
        try {
            // Without a connection only an alert is shown and no request is sent.
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                // Non-cancelable so the user cannot dismiss it while the request is pending;
                // onResponse2 closes it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag "deleteAdDetails" is passed back to onResponse2 and must match the check
                // there for the toast and refresh to run; only the entry's code is sent.
                network.requestWithJsonObject2(URLConstants.deleteAdDetails,
                        "deleteAdDetails", new DeleteADReq(adDetails.getAdCode()),
                        volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Showing Confirmation Dialog Box when user clicks on delete.
    private void showTitleDialog(Context context, String title, String posText, String negText,
                                 final ADInfoDetails adInfoDetails) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.del_dialog);
        // The width matches the parent so the dialog spans the screen, and the height follows its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        Button btn_pos = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_neg = (Button) dialog.findViewById(R.id.btn_negative);

        txt_title.setText(title);
        btn_pos.setText(posText);
        btn_neg.setText(negText);

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the deletion uses the entry
                // captured when the dialog was built.
                dialog.dismiss();
                deleteAdDetails(adInfoDetails);
            }
        });

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
