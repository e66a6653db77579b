/*
 * Binds a list of pickup records into cards that show the docket number, exporter name and mobile,
 * parcel count, address, contact person and scheduled date, and lets the user act on each card.
 * Tapping the address opens a dialog with the full address, and the map row opens a geo search
 * intent. Start sends a status update and Reject sends a decline request, both through the shared
 * Network instance with a header string, and both replies come back to one VolleyResponse that
 * routes on that header. On a successful reply the handler relaunches PickUpRequests2 with the
 * fromSplash flag and finishes the current screen, so the list is reloaded rather than edited in
 * place.
 */
package com.melsato.pmb.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DeclinePickupDate;
import com.melsato.pmb.request.UpdatePickupStatusReq;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.List;

import org.json.JSONObject;

/**
 * The context given here must be a PickUpRequests2 activity, because the response handler casts it
 * to that type to finish it after relaunching.
 */
public class PendingPickUpRequestsAdapter2 extends RecyclerView.Adapter<PendingPickUpRequestsAdapter2.CardHolder> {
    private Context context;
    /**
     * Both are set to "In Transit" just before a Start request; only the sub-status value reaches
     * the request body.
     */
    private String statusTemp = "", subStatusTemp = "";
    private List<AllPickupResponseData> pendingPickupResponseData;
    /**
     * Holds -1 until a click handler stores the tapped holder's current position, which is then
     * used to read the record.
     */
    private int clickedPosition = -1;
    /**
     * Passed on as the "fromSplash" extra when the list screen is relaunched after a successful
     * request.
     */
    private Boolean fromSplash;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;
    private Network network;
    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    /**
     * Overwritten on every bind, so it refers to whichever holder was bound last.
     */
    private PendingPickUpRequestsAdapter2.CardHolder viewHoder;
    private List<String> chaNameList;
    private int currentPage;
    private List<String> enableDaysList;
    /**
     * Controls what Start does: an empty string allows the In Transit update, "nextDay" only shows
     * a toast, and any other value makes Start do nothing.
     */
    private String filterPickupDate;

    /**
     * Keeps the given lists by reference, so getItemCount follows the caller's list; the dialogs
     * are built from the same context, and Network comes from its getInstance call.
     */
    public PendingPickUpRequestsAdapter2(Context context, List<AllPickupResponseData> pendingPickupResponseData,
                                         List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList,
                                         List<String> enableDaysList, int currentPage, Boolean fromSplash, String filterPickupDate) {
        this.context = context;
        this.pendingPickupResponseData = pendingPickupResponseData;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList = enableDaysList;
        this.currentPage = currentPage;
        this.fromSplash = fromSplash;
        this.filterPickupDate = filterPickupDate;
        this.progressDialog = new ProgressDialog(context);
        this.customProgressDialog = new CustomProgressDialog(context);
        this.network = Network.getInstance(context);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pending_pickup_requests2, parent, false);
        return new CardHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        viewHoder = holder;
        if (!pendingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("null") &&
                !pendingPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("")) {
            holder.txt_docket_no.setText(pendingPickupResponseData.get(position).getTempSBill());
        } else {
            holder.txt_docket_no.setText("-");
        }

        // The exporter object is checked for null before its name is read, and the mobile check
        // below does the same.
        if (pendingPickupResponseData.get(position).getExporterDetails() != null &&
                !pendingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("null") &&
                !pendingPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText(pendingPickupResponseData.get(position).getExporterDetails().getName());
        } else {
            holder.finalorigin_name.setText("-");
        }


        if (pendingPickupResponseData.get(position).getExporterDetails() != null &&
                !pendingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("null") &&
                !pendingPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("")) {
            holder.txt_exp_mobile.setText(pendingPickupResponseData.get(position).getExporterDetails().getMobile());
        } else {
            holder.txt_exp_mobile.setText("-");
        }

        // The count is the size of the boxIds list; for example three box IDs show "3", while a
        // null or empty list shows "0".
        if (pendingPickupResponseData.get(position).getBoxIds() != null && pendingPickupResponseData.get(position).getBoxIds().size() != 0) {
            holder.txt_noof_Parcels.setText(pendingPickupResponseData.get(position).getBoxIds().size() + "");
        } else {
            holder.txt_noof_Parcels.setText("0");
        }

        // isDiffPickupAdd is a string flag: "true" uses the separate pickup address and "false"
        // uses the exporter's address, each shown as address followed by a comma and the pincode.
        if (pendingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText(pendingPickupResponseData.get(position).getPickupAddress().getAddress()
                    + "," + pendingPickupResponseData.get(position).getPickupAddress().getPincode());
        } else if (pendingPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            holder.pickup_address.setText(pendingPickupResponseData.get(position).getExporterDetails() != null ? pendingPickupResponseData.get(position).getExporterDetails().getAddress()
                    + "," + pendingPickupResponseData.get(position).getExporterDetails().getPin() : "-");
        }

        if (pendingPickupResponseData.get(position).getContactPerson() != null &&
                !pendingPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("null") &&
                !pendingPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("")) {
            holder.txt_contact_person.setText(pendingPickupResponseData.get(position).getContactPerson() + "");
        } else {
            holder.txt_contact_person.setText("-");
        }

        // The position is read from the holder at click time rather than from the bound position,
        // because the row may have moved since it was bound.
        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                // Uses the same address choice as the card, but puts the pincode on its own line
                // in a dialog that has no buttons.
                if (pendingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                    builder.setMessage(pendingPickupResponseData.get(clickedPosition).getPickupAddress().getAddress()
                            + "\n" + pendingPickupResponseData.get(clickedPosition).getPickupAddress().getPincode());
                } else if (pendingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                    builder.setMessage(pendingPickupResponseData.get(clickedPosition).getExporterDetails().getAddress()
                            + "\n" + pendingPickupResponseData.get(clickedPosition).getExporterDetails().getPin());
                }
                builder.show();
            }
        });
        // The date is converted by convertISoDate, then passed through addfiveHoursformat, and
        // only the text before the first space is shown, which drops any time part.
        if (!pendingPickupResponseData.get(position).getPickupDate().equalsIgnoreCase("")) {
            String datetime = AppConstants.convertISoDate(pendingPickupResponseData.get(position).getPickupDate());
            String[] dateArray = AppConstants.addfiveHoursformat(datetime).split(" ");
            holder.txt_scheduled_pickup_date.setText("" + dateArray[0]);
        } else {
            holder.txt_scheduled_pickup_date.setText("");
        }

        // Only "Pickup Confirmed" records show the date row, the map link and the Start and Reject
        // buttons. Both branches set all five views, so a recycled card never keeps the visibility
        // of the record it showed before. The date layout becomes INVISIBLE, so it keeps its
        // space, while the other views become GONE.
        if (pendingPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Confirmed")) {
            holder.layout_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_start.setVisibility(View.VISIBLE);
            holder.txt_reject.setVisibility(View.VISIBLE);
        } else {
            holder.layout_scheduled_pickup_date.setVisibility(View.INVISIBLE);
            holder.txt_scheduled_pickup_date.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.GONE);
            holder.txt_start.setVisibility(View.GONE);
            holder.txt_reject.setVisibility(View.GONE);
        }

        // A geo:0,0?q= URI with the encoded address asks a maps app to search for that text. Any
        // exception, for example when no app can handle the intent, is caught and printed.
        holder.layout_google_map.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                try {
                    clickedPosition = holder.getAdapterPosition();
                    clickedPosition = holder.getLayoutPosition();
                    Intent intent = null;
                    if (pendingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
                        String address = pendingPickupResponseData.get(clickedPosition).getPickupAddress().getAddress() + "," + pendingPickupResponseData.get(clickedPosition).getPickupAddress().getPincode();
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    } else if (pendingPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
                        String address = pendingPickupResponseData.get(clickedPosition).getExporterDetails().getAddress() + "," + pendingPickupResponseData.get(clickedPosition).getExporterDetails().getPin();
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.txt_start.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                // Both status and sub-status are "In Transit". The request is keyed by the
                // record's temporary shipping bill.
                if (filterPickupDate.equalsIgnoreCase("")) {
                    statusTemp = "In Transit";
                    subStatusTemp = "In Transit";
                    updatePickupRequestStatus(pendingPickupResponseData.get(clickedPosition).getTempSBill(), statusTemp, subStatusTemp);
                } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context, "This pickup is scheduled for tomorrow.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.txt_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a decline for the tapped record with no confirmation step; the reply is
                // handled in volleyResponsee.
                clickedPosition = holder.getAdapterPosition();
                clickedPosition = holder.getLayoutPosition();
                pickupRequestDeclineDate(pendingPickupResponseData.get(clickedPosition));
            }
        });

    } // end of onBindViewHolder

    /**
     * When online, shows a progress dialog that cannot be cancelled and posts a DeclinePickupDate
     * body with the bill and "decline" to the requestPickup URL. The header
     * "pickupRequestDeclineDate" lets the response handler recognise the reply, and the handler
     * also dismisses the dialog. When offline, it only shows an alert and sends nothing.
     */
    private void pickupRequestDeclineDate(AllPickupResponseData allPickupResponseData) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                Object object = new DeclinePickupDate(allPickupResponseData.getTempSBill(), "decline");
                network.requestWithJsonObject2(URLConstants.requestPickup, "pickupRequestDeclineDate",
                        object, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same online check, dialog and network path as the decline request, but posts to
     * updatepickupstatus under the header "updatePickupRequestStatus". The request body is built
     * from the bill and the sub-status.
     */
    private void updatePickupRequestStatus(String tempBill, String pickUpStatus, String subpickUpstatus) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                Object object = new UpdatePickupStatusReq(tempBill, subpickUpstatus);
                network.requestWithJsonObject2(URLConstants.updatepickupstatus, "updatePickupRequestStatus",
                        object, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both requests. The handler tells their replies apart by matching the header
     * against the strings the two request methods pass.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String header, JSONObject response) throws Exception {
            // Dismissing before parsing closes the dialog on every path through onResponse2,
            // including failure replies and parse errors.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as a string and compared with "true". A missing key makes
                // getString throw, and the catch below prints it without telling the user.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (header.equals("updatePickupRequestStatus")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        // Starts a fresh list screen and then finishes this one. If the context is
                        // not a PickUpRequests2, the cast throws after the new screen has already
                        // started, and the catch below prints it.
                        final Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    } else if (header.equals("pickupRequestDeclineDate")) {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                        final Intent intent = new Intent(context, PickUpRequests2.class);
                        intent.putExtra("fromSplash", fromSplash);
                        context.startActivity(intent);
                        ((PickUpRequests2) context).finish();
                    }
                } else {
                    // A reply that does not report success shows the server's message in an alert,
                    // and the current screen stays open.
                    AppDialogs.showAlertMessage(context, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getItemCount() {
        return pendingPickupResponseData.size();
    }

    /**
     * Looks up each view once when a row is inflated, so binding only sets text, visibility and
     * listeners.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView txt_docket_no, finalorigin_name, txt_noof_Parcels, txt_scheduled_pickup_date, pickup_address, txt_contact_person,
                txt_start, txt_reject, txt_pickup_id, txt_exp_mobile;
        private RelativeLayout layout_scheduled_pickup_date, layout_google_map;

        public CardHolder(View itemView) {
            super(itemView);
            txt_pickup_id = itemView.findViewById(R.id.txt_pickup_id);
            txt_docket_no = itemView.findViewById(R.id.txt_docket_no);
            finalorigin_name = itemView.findViewById(R.id.finalorigin_name);
            txt_noof_Parcels = itemView.findViewById(R.id.txt_noof_Parcels);
            layout_scheduled_pickup_date = itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = itemView.findViewById(R.id.txt_scheduled_pickup_date);
            pickup_address = itemView.findViewById(R.id.pickup_address);
            txt_contact_person = itemView.findViewById(R.id.txt_contact_person);
            layout_google_map = itemView.findViewById(R.id.layout_google_map);
            txt_start = itemView.findViewById(R.id.txt_start);
            txt_reject = itemView.findViewById(R.id.txt_reject);
            txt_exp_mobile = itemView.findViewById(R.id.txt_exp_mobile);
        }
    }
}
