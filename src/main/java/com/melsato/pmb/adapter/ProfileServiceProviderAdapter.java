/*
 * Lists service providers by name and code in a RecyclerView, and lets a row be removed after the
 * user confirms in a dialog. Confirming sends a remove request for that row's code through the
 * shared Network instance, tagged "addremoveserviceProvider". The reply comes back to
 * volleyResponsee, which closes the progress dialog first. On success it shows the server message,
 * opens Profile2 and finishes the host, which must therefore be a Profile_service_providers
 * activity; on failure it shows the server message in an alert.
 */
package com.melsato.pmb.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Profile2;
import com.melsato.pmb.activities.Profile_service_providers;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeleteServiceProviderReq;
import com.melsato.pmb.response.ServiceProvidersData;

import java.util.List;

import org.json.JSONObject;

public class ProfileServiceProviderAdapter extends RecyclerView.Adapter<ProfileServiceProviderAdapter.ViewHolder> {

    /**
     * Used for dialogs, toasts and starting activities, and cast to Profile_service_providers
     * after a successful remove, so the adapter must be created by that activity.
     */
    private Context context;
    /**
     * Rows are read straight from this list by position, so its size and order define what is
     * shown.
     */
    private List<ServiceProvidersData> serviceProvidersList;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;

    public ProfileServiceProviderAdapter(Context context, List<ServiceProvidersData> serviceProvidersList) {
        this.context = context;
        this.serviceProvidersList = serviceProvidersList;

        // Both dialogs and the network handle are made once per adapter and reused by every delete
        // request.
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @Override
    public ProfileServiceProviderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_service_provider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProfileServiceProviderAdapter.ViewHolder holder, final int position) {

        // Edit and update icons are hidden on each bind, so their click handlers below are never
        // reached from the screen.
        holder.img_update_service_provider.setVisibility(View.GONE);
        holder.img_edit_service_provider.setVisibility(View.GONE);
        holder.serviceproviderName.setText(serviceProvidersList.get(position).getName());
        holder.serviceproviderUserCode.setText(serviceProvidersList.get(position).getCode());

        /***  hide delete button  ******/
        holder.img_del_service_provider.setVisibility(View.INVISIBLE);

        // The listener keeps the position from bind time and reads the list item only when the
        // icon is clicked.
        holder.img_del_service_provider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showTitleDialog(context, "Do you really want to delete ?", "Yes", "No", serviceProvidersList.get(position));
            }
        });

        holder.img_edit_service_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        holder.img_update_service_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Builds the confirm dialog from del_dialog and shows it before filling in the title and
     * button texts; the views come from the dialog's content, which is set before the lookups.
     */
    private void showTitleDialog(Context context, String msg, String btnPositive, String btnNegative, ServiceProvidersData serviceProvidersDetails) {
        final Dialog dialog;
        TextView text;
        Button btnPos, btnNeg;


        dialog = new Dialog(context);
        dialog.setContentView(R.layout.del_dialog);
        // Called after setContentView so the window spans the screen width while its height
        // follows the content.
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

                // The confirm dialog is closed before the request starts, so it does not stay open
                // behind the progress dialog.
                dialog.dismiss();

                deleteServiceProviderDetails(serviceProvidersDetails);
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
     * Does nothing remote when offline and only shows an alert; when online it shows a
     * non-cancelable progress dialog that only the callback closes.
     */
    private void deleteServiceProviderDetails(ServiceProvidersData serviceProvidersData) {

        try {

            if (InternetConnection.isConnected(context)) {

                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The provider is named only by its code; the second argument is empty and the
                // action is "remove".
                DeleteServiceProviderReq deleteServiceProviderReq = new DeleteServiceProviderReq(serviceProvidersData.getCode(), "", "remove");

                // The tag "addremoveserviceProvider" is what volleyResponsee receives as url and
                // uses to pick its branch.
                network.requestWithJsonObject2(URLConstants.addremoveserviceProvider, "addremoveserviceProvider", deleteServiceProviderReq, volleyResponsee);

            } else {

                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String url, JSONObject result) throws Exception {

            // Dismissed before parsing, so the progress dialog closes even when the reply is
            // malformed.
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();

            try {

                // The flag is read as a string and compared ignoring case; a reply without
                // "success" throws, is caught below, and shows nothing to the user.
                String success = result.getString("success");

                if (success.equalsIgnoreCase("true")) {

                    // Only the remove tag is handled; a successful reply with any other tag is
                    // ignored.
                    if (url.equals("addremoveserviceProvider")) {

                        String re_message = result.getString("message");

                        Toast.makeText(context, re_message, Toast.LENGTH_SHORT).show();
                        // The row is never removed from the list here; instead the screen is left
                        // for Profile2.
                        Intent i2 = new Intent(context, Profile2.class);
                        context.startActivity(i2);
                        ((Profile_service_providers) context).finish();
                    }

                } else {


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
        return serviceProvidersList.size();
    }

    /**
     * Ids equal positions, so they change when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceproviderName, serviceproviderUserCode;
        private ImageView img_del_service_provider, img_edit_service_provider, img_update_service_provider;

        public ViewHolder(View view) {
            super(view);

            //find view by id
            serviceproviderName = (TextView) view.findViewById(R.id.serviceproviderName);
            serviceproviderUserCode = (TextView) view.findViewById(R.id.serviceproviderUserCode);
            img_del_service_provider = (ImageView) view.findViewById(R.id.img_del_service_provider);
            img_edit_service_provider = (ImageView) view.findViewById(R.id.img_edit_service_provider);
            img_update_service_provider = (ImageView) view.findViewById(R.id.img_update_service_provider);

        }
    }

}
