/*
 * Shows saved addresses as cards, each with a one-line address, a marker when the address is
 * flagged for ship labels, and a popup menu. The menu's edit item hands the chosen
 * SavedAddressData to Profile_EditAddress as an intent extra and finishes the host activity.
 * volleyResponsee closes the progress dialog on a reply and shows the server's message when the
 * reply reports failure.
 */
package com.melsato.pmb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Profile_EditAddress;
import com.melsato.pmb.activities.Profile_contact;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.SavedAddressData;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ProfileSavedAddressesAdapter extends RecyclerView.Adapter<ProfileSavedAddressesAdapter.ViewHolder> {

    private Context context;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private List<SavedAddressData> savedAddressList;
    private Network network;

    /**
     * The address list is kept by reference, not copied.
     */
    public ProfileSavedAddressesAdapter(Context context, List<SavedAddressData> savedAddressList) {
        this.context = context;
        this.savedAddressList = savedAddressList;
        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network = Network.getInstance(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_savedaddress_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Example: address "A", city "B", state "C" and pincode "123" give "A, B, C - 123". A null
        // part appears as "null", since string concatenation converts it that way.
        String fullAddress = savedAddressList.get(position).getAddress()+", "+savedAddressList.get(position).getCity()+", "+savedAddressList.get(position).getState()+" - "+savedAddressList.get(position).getPincode();

        holder.txt_full_address.setText(fullAddress);

        // Only the exact, case-sensitive string "true" shows the marker; any other value hides it
        // with INVISIBLE, so the row keeps its space.
        if(savedAddressList.get(position).getForShipLabel().equals("true")){
            holder.txt_current_address.setVisibility(View.VISIBLE);
        }else if (savedAddressList.get(position).getForShipLabel().equals("false")){
            holder.txt_current_address.setVisibility(View.INVISIBLE);

        }else{
            holder.txt_current_address.setVisibility(View.INVISIBLE);
        }

        holder.img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap. The item listener is attached after show(),
                // which is enough because it is only consulted when an item is clicked.
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.activity_profile_address, popup.getMenu());
                popup.show();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.address_edit:
                                // The record is passed under the key "edit_address" and must be
                                // Serializable for this cast. The finish call's cast requires the
                                // host to be a Profile_contact activity.
                                Intent intent = new Intent(context, Profile_EditAddress.class);
                                intent.putExtra("edit_address",(Serializable) savedAddressList.get(position));
                                context.startActivity(intent);
                                ((Profile_contact)context).finish();
                                break;
                        }
                        // Returning true marks the click as handled for any item, including ones
                        // no case matches.
                        return true;
                    }
                });
            }
        });
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }
        @Override
        public void onResponse2(String requestTag, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
                String isSuccess = response.getString("success");
                // A "success" value other than "true", ignoring case, shows the server's
                // "message"; a missing key throws and is caught below.
                if (isSuccess.equalsIgnoreCase("true")){
                    if (requestTag.equals("")){
                    }else if (requestTag.equals("")){
                    }
                }else{
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return savedAddressList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_current_address, txt_address_title, txt_full_address;
        private ImageView img_menu;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_current_address = itemView.findViewById(R.id.txt_current_address);
            txt_address_title = itemView.findViewById(R.id.txt_address_title);
            txt_full_address = itemView.findViewById(R.id.txt_full_address);
            img_menu = itemView.findViewById(R.id.img_menu);
        }
    }
}
