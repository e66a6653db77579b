/*
 * Binds a list of pickup records into RecyclerView cards that show docket, exporter, parcel count,
 * address and a destination that depends on each record's status. Each bind also sets the
 * visibility, text and click handlers of the action panels on the hosting Completed_PickupRequests
 * fragment, based on record 0's status. Ticking a row's check box writes a flag into that record.
 * Complete booking sends only the flagged dockets, while mark arrived sends every docket. Both go
 * through updateMultiplePickupRequestStatus. Its callback dismisses the progress dialog, reopens
 * PickUpRequests2 and finishes the current context, which must be that activity.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.fragments.Completed_PickupRequests;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateMultiplePickupStatusReq;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Row views are built from the records, and the fragment's shared panels are driven from the same
 * adapter. Fields such as fpoNameTemp and clickedPosition are shared by all rows, so their values
 * reflect the most recent bind or click rather than any one card.
 */
public class CompletedPickUpRequestsAdapter2 extends RecyclerView.Adapter<CompletedPickUpRequestsAdapter2.CardHolder> {

    /**
     * Each fragment button handler sets these just before it sends a request. Only the sub-status
     * goes into the request body.
     */
    private String statusTemp ="",subStatusTemp="";
    /**
     * Stays -1 until the first click. After that, each click listener overwrites it with the
     * clicked holder's position, and that index is used to read the record.
     */
    private int clickedPosition=-1;
    /**
     * Held by reference, so check box changes made here update the caller's own record objects.
     */
    private List<AllPickupResponseData> completedPickupResponseData;
    /**
     * Lookup table that maps a shipping bill's port code to a display name. It is searched on each
     * bind.
     */
    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;
    private Context context;
    private CardHolder viewHoder;

    private ProgressDialog progressDialog;
    /**
     * Shown while a status update is in flight, not cancelable, and dismissed at the start of the
     * response callback.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    /**
     * Compared case-insensitively with "Pickup only" and "Pickup & Clearance". Any other value
     * leaves the texts and map actions that depend on it unset.
     */
    private String serviceType="";

    /**
     * Only passed through, as an extra on the PickUpRequests2 intent started after a successful
     * update.
     */
    private Boolean fromSplash=false;

    /**
     * Written by the port-code lookup in every bind. Row labels read it in the same bind, but the
     * fragment buttons read whatever the last bound row left here.
     */
    private String fpoNameTemp ="";
    private int currentPage;
    /**
     * An empty value enables the fragment actions. "nextDay" shows a toast instead. Any other
     * value makes those actions do nothing.
     */
    private String filterPickupDate="";
    /**
     * Stores the lists by reference and creates the dialogs and the network helper from the given
     * context. That context is later cast to PickUpRequests2, so it must be that activity.
     */
    public CompletedPickUpRequestsAdapter2(Context context, List<AllPickupResponseData> completedPickupResponseData, List<FPOData> fpoLists,
                                           List<CHAData> chaLists, List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash,
                                           String serviceType, String filterPickupDate) {
        this.context = context;
        this.completedPickupResponseData = completedPickupResponseData;
        this.fpoLists=fpoLists;
        this.chaLists=chaLists;
        this.chaNameList=chaNameList;
        this.enableDaysList=enableDaysList;
        this.currentPage=currentPage;
        this.fromSplash=fromSplash;
        this.serviceType=serviceType;
        this.filterPickupDate=filterPickupDate;

        progressDialog = new ProgressDialog(context);
        customProgressDialog = new CustomProgressDialog(context);
        network= Network.getInstance(context);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completed_pickup_requests2,parent,false);
        return new CardHolder(view);
    }

    /**
     * Fills the card from the record at this position, then rewrites the fragment's panels from
     * record 0 and attaches new listeners to them. Because views are recycled, every branch sets
     * text or visibility explicitly.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, final int position) {
        // Keeps the most recently bound holder only. It does not follow any one row.
        viewHoder = holder;

        // The literal text "null" from the server and an empty string both count as missing and
        // show a dash. The getter itself must return non-null, because equalsIgnoreCase is called
        // on its result.
        if (!completedPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("null") && !completedPickupResponseData.get(position).getTempSBill().equalsIgnoreCase("")){
            holder.txt_docket_no.setText(completedPickupResponseData.get(position).getTempSBill());
        } else {
            holder.txt_docket_no.setText("-");
        }

        // Exporter details may be absent, and the null check comes first so the name getter is
        // only reached when they are present. When present, the name must be non-null.
        if (completedPickupResponseData.get(position).getExporterDetails()!=null
                && !completedPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("null")
                && !completedPickupResponseData.get(position).getExporterDetails().getName().equalsIgnoreCase("")) {
            holder.finalorigin_name.setText(completedPickupResponseData.get(position).getExporterDetails().getName());
        } else{
            holder.finalorigin_name.setText("-");
        }

        if (completedPickupResponseData.get(position).getExporterDetails()!=null
                && !completedPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("null")
                && !completedPickupResponseData.get(position).getExporterDetails().getMobile().equalsIgnoreCase("")) {
            holder.txt_exp_mobile.setText(completedPickupResponseData.get(position).getExporterDetails().getMobile());
        }else {
            holder.txt_exp_mobile.setText("-");
        }

        // A record with three box IDs shows "3". A null or empty list shows "0".
        if (completedPickupResponseData.get(position).getBoxIds()!=null
                && completedPickupResponseData.get(position).getBoxIds().size()!=0){
            holder.txt_noof_Parcels.setText(""+completedPickupResponseData.get(position).getBoxIds().size());
        } else {
            holder.txt_noof_Parcels.setText("0");
        }

        // "true" uses the separate pickup address, and "false" uses the exporter's address. Any
        // other flag value sets no text here. The status branches further down may overwrite this
        // text anyway.
        if (completedPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("true")) {
            holder.pickup_address.setText(completedPickupResponseData.get(position).getPickupAddress().getAddress() + ","
                    + completedPickupResponseData.get(position).getPickupAddress().getPincode());
        } else if (completedPickupResponseData.get(position).getIsDiffPickupAdd().equalsIgnoreCase("false")) {
            if (completedPickupResponseData.get(position).getExporterDetails()!=null) {
                holder.pickup_address.setText(completedPickupResponseData.get(position).getExporterDetails().getAddress() + ","
                        + completedPickupResponseData.get(position).getExporterDetails().getPin());
            } else {
                holder.pickup_address.setText("-");
            }
        }

        // Same rule as the other fields: null, the text "null" and empty all show a dash.
        if (completedPickupResponseData.get(position).getContactPerson() !=null
                && !completedPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("null")
                && !completedPickupResponseData.get(position).getContactPerson().equalsIgnoreCase("")){
            holder.txt_contact_person.setText(""+completedPickupResponseData.get(position).getContactPerson());
        } else{
            holder.txt_contact_person.setText("-");
        }

        try {
            // fpoNameTemp is a shared field, not per row, so it is reset before each lookup. It
            // stays empty when no port code matches, fpoLists is empty or the lookup throws, for
            // example when shipping bill details are absent.
            fpoNameTemp ="";
            // The shipping bill's FPO value is compared case-insensitively with each port code,
            // and the first match wins. If the record's code is "abc" and a list entry's port code
            // is "ABC", that entry's name is used.
            if (fpoLists.size()>0){
                for (int i=0;i<fpoLists.size();i++){
                    if (completedPickupResponseData.get(position).getShippingBillDetails().getFpoName().equalsIgnoreCase(fpoLists.get(i).getPortCode())){
                        fpoNameTemp =""+fpoLists.get(i).getFpoName();
                        break;
                    }
                }
            }else {
                fpoNameTemp ="";
            }
        } catch (Exception e){
            e.printStackTrace();
            fpoNameTemp ="";
        }

        // This writes the tick state back into the model, and the tick is restored from the model
        // on each bind because views are recycled.
        // The model flag is what the complete-booking button reads.
        holder.checkbox_pickup_request.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so restoring the tick here cannot fire the previous
        // row's listener and write into a different record. A null flag reads as unchecked,
        // because "true".equalsIgnoreCase(null) is false.
        holder.checkbox_pickup_request.setChecked("true".equalsIgnoreCase(completedPickupResponseData.get(position).getIsDocketChecked()));
        holder.checkbox_pickup_request.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The index is read from the holder at click time instead of using the captured
                // position, which can go stale after the list changes. The layout position
                // overwrites the adapter position and is the one used.
                clickedPosition=holder.getAdapterPosition();
                clickedPosition=holder.getLayoutPosition();
                if (isChecked) {
                    completedPickupResponseData.get(clickedPosition).setIsDocketChecked("true");
                } else{
                    completedPickupResponseData.get(clickedPosition).setIsDocketChecked("false");
                }
            }
        });

        holder.layout_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickedPosition=holder.getAdapterPosition();
                    clickedPosition=holder.getLayoutPosition();
                    
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.pickup_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition=holder.getAdapterPosition();
                clickedPosition=holder.getLayoutPosition();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The dialog shows the same address source as the row, split over two lines.
                    // Any other flag value, or "false" without exporter details, shows a dialog
                    // with no message.
                    if (completedPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("true")){
                        builder.setMessage(completedPickupResponseData.get(clickedPosition).getPickupAddress().getAddress()+"\n"+completedPickupResponseData.get(clickedPosition).getPickupAddress().getPincode());
                    }else if (completedPickupResponseData.get(clickedPosition).getIsDiffPickupAdd().equalsIgnoreCase("false")
                            && completedPickupResponseData.get(clickedPosition).getExporterDetails()!=null) {
                        builder.setMessage(completedPickupResponseData.get(clickedPosition).getExporterDetails().getAddress()+"\n"+completedPickupResponseData.get(clickedPosition).getExporterDetails().getPin());
                    }
                    builder.show();
            }
        });

        holder.btn_upload_receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition=holder.getAdapterPosition();
                clickedPosition=holder.getLayoutPosition();

                // On this button, only a "nextDay" filter has a visible effect, a toast.
                if (!filterPickupDate.equalsIgnoreCase("")) {
                    if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                        Toast.makeText(context,"This pickup is scheduled for tomorrow.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        //schedule pickup date
        if (!completedPickupResponseData.get(position).getPickupDate().equalsIgnoreCase("")){
            // The ISO date is converted, shifted by the AppConstants helper, and then split on
            // spaces. Only the part before the first space is shown, so a value in the form date,
            // space, time keeps just the date. The pickup date getter must be non-null. An empty
            // value blanks the field.
            String originaldate=AppConstants.convertISoDate(completedPickupResponseData.get(position).getPickupDate());
            String scheduleFormattedDate= AppConstants.addfiveHoursformat(originaldate);
            String[] spilitScheduleDate=scheduleFormattedDate.split(" ");
            holder.txt_scheduled_pickup_date.setText(""+spilitScheduleDate[0]);
 
        } else{
            holder.txt_scheduled_pickup_date.setText("");
        }

        // The row's own status decides its label, destination text and check box. Only "Arrived at
        // FPO" shows the check box, so only those records can be ticked for booking completion. An
        // unknown status hides the box and leaves the map layout and address text as set above.
        if (completedPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Booking Completed")){
            holder.checkbox_pickup_request.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_pickup_address.setText("Booking Completed");
            holder.pickup_address.setText(fpoNameTemp);
        } else if (completedPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Pickup Done")){
            holder.checkbox_pickup_request.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.VISIBLE);

            // With "Pickup Done" and a service type other than the two handled ones, the label and
            // address keep the values set earlier in this bind.
            if (serviceType.equalsIgnoreCase("Pickup only")){
                holder.txt_pickup_address.setText("Go to warehouse :");
                holder.pickup_address.setText("Unit 12 Sample Industrial Area, Example City 000000");
            } else if (serviceType.equalsIgnoreCase("Pickup & Clearance")){
                holder.txt_pickup_address.setText("Go to "+fpoNameTemp);
                holder.pickup_address.setText(fpoNameTemp);
            }

        } else if (completedPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived at Hub")){
            holder.checkbox_pickup_request.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_pickup_address.setText("At Warehouse");
            holder.pickup_address.setText("Unit 12 Sample Industrial Area, Example City 000000");
        } else if (completedPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Departed from Hub")){
            holder.checkbox_pickup_request.setVisibility(View.GONE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_pickup_address.setText("Go to "+fpoNameTemp);
            holder.pickup_address.setText(fpoNameTemp);
        } else if (completedPickupResponseData.get(position).getPickupStatus().equalsIgnoreCase("Arrived at FPO")){
            holder.checkbox_pickup_request.setVisibility(View.VISIBLE);
            holder.layout_google_map.setVisibility(View.VISIBLE);
            holder.txt_pickup_address.setText("At "+fpoNameTemp);
            holder.pickup_address.setText(fpoNameTemp);
        } else {
            holder.checkbox_pickup_request.setVisibility(View.GONE);
        }

        // Record 0 alone decides which fragment panels show, and this repeats on every bind. The
        // FPO names used come from fpoNameTemp, so they belong to the row just bound, which may
        // not be row 0. For example, if record 0 is "Pickup Done" under "Pickup & Clearance",
        // complete booking is hidden and both the navigate and mark-arrived panels appear, with
        // the name in upper case.
        if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Booking Completed")){
            Completed_PickupRequests.layout_navigate.setVisibility(View.GONE);
            Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.GONE);
            Completed_PickupRequests.layout_complete_booking.setVisibility(View.GONE);
        } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Pickup Done")){
            Completed_PickupRequests.layout_complete_booking.setVisibility(View.GONE);
            if (serviceType.equalsIgnoreCase("Pickup only")){
                Completed_PickupRequests.layout_navigate.setVisibility(View.VISIBLE);
                Completed_PickupRequests.txt_navigate.setText("NAVIGATE TO WAREHOUSE");
                Completed_PickupRequests.txt_navigate_address.setText("(Unit 12 Sample Industrial Area, Example City 000000)");
                Completed_PickupRequests.txt_navigate.setTextSize(14);
                Completed_PickupRequests.txt_navigate_address.setTextSize(9);
                Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.GONE);
            } else if (serviceType.equalsIgnoreCase("Pickup & Clearance")){
                Completed_PickupRequests.layout_navigate.setVisibility(View.VISIBLE);
                // Text sizes are set along with the text. Without them, sizes set by another
                // status branch would stay on these shared views.
                Completed_PickupRequests.txt_navigate.setText("NAVIGATE TO "+fpoNameTemp.toUpperCase());
                Completed_PickupRequests.txt_navigate_address.setText("("+fpoNameTemp.toUpperCase()+")");

                Completed_PickupRequests.txt_navigate.setTextSize(10);
                Completed_PickupRequests.txt_navigate_address.setTextSize(7);

                Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.VISIBLE);
                Completed_PickupRequests.txt_arrivedatFPO.setText("MARK ARRIVED AT "+fpoNameTemp.toUpperCase());
                Completed_PickupRequests.txt_arrivedatFPO.setTextSize(12);
            }
        } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Arrived at Hub")){
            Completed_PickupRequests.layout_complete_booking.setVisibility(View.GONE);
            Completed_PickupRequests.layout_navigate.setVisibility(View.VISIBLE);
            Completed_PickupRequests.txt_navigate.setText("AT WAREHOUSE");
            Completed_PickupRequests.txt_navigate_address.setText("(Unit 12 Sample Industrial Area, Example City 000000)");

            Completed_PickupRequests.txt_navigate.setTextSize(14);
            Completed_PickupRequests.txt_navigate_address.setTextSize(9);

            Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.GONE);
        } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Departed from Hub")){
            Completed_PickupRequests.layout_complete_booking.setVisibility(View.GONE);
            Completed_PickupRequests.layout_navigate.setVisibility(View.VISIBLE);
            Completed_PickupRequests.txt_navigate.setText("NAVIGATE TO "+fpoNameTemp.toUpperCase());
            Completed_PickupRequests.txt_navigate_address.setText("("+fpoNameTemp.toUpperCase()+")");

            Completed_PickupRequests.txt_navigate.setTextSize(10);
            Completed_PickupRequests.txt_navigate_address.setTextSize(7);

            Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.VISIBLE);
            Completed_PickupRequests.txt_arrivedatFPO.setText("MARK ARRIVED AT "+fpoNameTemp.toUpperCase());
            Completed_PickupRequests.txt_arrivedatFPO.setTextSize(12);
        } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Arrived at FPO")){
           // This is the only status that shows complete booking, matching the rows where the
           // check box is visible.
           Completed_PickupRequests.layout_complete_booking.setVisibility(View.VISIBLE);
            Completed_PickupRequests.layout_navigate.setVisibility(View.GONE);
            Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.GONE);
        } else {
            Completed_PickupRequests.layout_navigate.setVisibility(View.GONE);
            Completed_PickupRequests.layout_arrivedatFPO.setVisibility(View.GONE);
            Completed_PickupRequests.layout_complete_booking.setVisibility(View.GONE);
        }

        // Every bind replaces this listener, and the last one set is the one that runs. Each
        // listener reads the shared fields at click time, including fpoNameTemp as left by the
        // latest bind.
        Completed_PickupRequests.layout_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPickupDate.equalsIgnoreCase("")) {

                    Uri gmmIntentUri;
                    Intent mapIntent;

                    // Destinations follow record 0's status, like the panel text. "Pickup Done"
                    // with another service type starts no intent.
                    if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Pickup Done")) {

                        if (serviceType.equalsIgnoreCase("Pickup only")) {

                            String query="Example Logistics Hub";
                            // A geo URI with coordinates 0,0 and a q parameter asks a map app to
                            // search for the query text rather than open a fixed point.
                            gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

                            mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            context.startActivity(mapIntent);

                        } else if (serviceType.equalsIgnoreCase("Pickup & Clearance")) {

                            // An empty fpoNameTemp gives an empty search term.
                            String query = ""+fpoNameTemp;
                            gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

                            mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            context.startActivity(mapIntent);
                        }

                    } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Arrived at Hub")) {

                        String query = "Example Logistics Hub";
                        gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

                        mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        context.startActivity(mapIntent);

                    } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Departed from Hub")) {

                        String query = "" + fpoNameTemp;
                        gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

                        mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        context.startActivity(mapIntent);

                    } else if (completedPickupResponseData.get(0).getPickupStatus().equalsIgnoreCase("Arrived at FPO")) {

                        String query = ""+fpoNameTemp;
                        gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

                        mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        context.startActivity(mapIntent);
                    }
                } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context,"This pickup is scheduled for tomorrow.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The list is sent as one batch whatever the check boxes say. The status is set to "In
        // Transit", but only the sub-status is sent.
        Completed_PickupRequests.layout_arrivedatFPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPickupDate.equalsIgnoreCase("")){
                    statusTemp ="In Transit";
                    subStatusTemp ="Arrived at FPO";

                    List<String> tempDocketList = new ArrayList<String>();
                    // With no records, no request is made. A docket value of null would be added
                    // to the list as is.
                    if (completedPickupResponseData.size()>0){
                        for (int i=0;i<completedPickupResponseData.size();i++){
                            tempDocketList.add(completedPickupResponseData.get(i).getTempSBill());
                        }
                        updateMultiplePickupRequestStatus(tempDocketList, statusTemp, subStatusTemp);
                    }
                } else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context,"This pickup is scheduled for tomorrow.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only ticked records are collected. Every record needs a non-null flag here, because
        // equalsIgnoreCase is called on it.
        Completed_PickupRequests.layout_complete_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPickupDate.equalsIgnoreCase("")){
                    statusTemp ="Booking Completed";
                    subStatusTemp ="Booking Completed";

                    List<String> tempDocketList = new ArrayList<String>();
                    if (completedPickupResponseData.size()>0) {
                        for (int i = 0; i < completedPickupResponseData.size(); i++) {
                            if (completedPickupResponseData.get(i).getIsDocketChecked().equalsIgnoreCase("true")){
                                tempDocketList.add(completedPickupResponseData.get(i).getTempSBill());
                            }
                        }
                        // For example, with three records where the second and third are ticked,
                        // two dockets are sent. With none ticked, a toast appears and no request
                        // is made.
                        if (tempDocketList.size()>0) {
                            updateMultiplePickupRequestStatus(tempDocketList, statusTemp, subStatusTemp);
                        } else{
                            Toast.makeText(context,"Please select checkbox's to complete booking.",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if (filterPickupDate.equalsIgnoreCase("nextDay")) {
                    Toast.makeText(context,"This pickup is scheduled for tomorrow.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list. Changing that list needs the matching notify call so
        // that positions stay in step.
        return completedPickupResponseData.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no repeated findViewById
     * calls.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView txt_docket_no, finalorigin_name, txt_noof_Parcels, txt_scheduled_pickup_date, pickup_address, txt_contact_person,
                txt_pickup_address,txt_exp_mobile;
        private RelativeLayout layout_scheduled_pickup_date,layout_google_map;
        private CheckBox checkbox_pickup_request;
        private Button btn_upload_receipts;

        public CardHolder(@NonNull View itemView) {
            super(itemView);

            checkbox_pickup_request = (CheckBox) itemView.findViewById(R.id.checkbox_pickup_request);
            txt_docket_no = (TextView) itemView.findViewById(R.id.txt_docket_no);
            finalorigin_name = (TextView) itemView.findViewById(R.id.finalorigin_name);
            txt_noof_Parcels = (TextView) itemView.findViewById(R.id.txt_noof_Parcels);
            layout_scheduled_pickup_date = (RelativeLayout) itemView.findViewById(R.id.layout_scheduled_pickup_date);
            txt_scheduled_pickup_date = (TextView) itemView.findViewById(R.id.txt_scheduled_pickup_date);
            pickup_address = (TextView) itemView.findViewById(R.id.pickup_address);
            txt_contact_person = (TextView) itemView.findViewById(R.id.txt_contact_person);
            txt_pickup_address = (TextView) itemView.findViewById(R.id.txt_pickup_address);

            txt_exp_mobile = (TextView) itemView.findViewById(R.id.txt_exp_mobile);

            layout_google_map = (RelativeLayout) itemView.findViewById(R.id.layout_google_map);

            btn_upload_receipts = (Button) itemView.findViewById(R.id.btn_upload_receipts);
        }
    }

    /**
     * Checks connectivity, shows the blocking progress dialog, then sends the docket list and
     * sub-status. When offline, an alert is shown and nothing is sent. Exceptions are printed and
     * swallowed, so callers get no failure signal.
     */
    private void updateMultiplePickupRequestStatus(List<String> docketNumbers, String status, String substatus) {
        try {
            if (InternetConnection.isConnected(context)) {
                customProgressDialog.setTitle(context.getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The tag string passed here must equal the one onResponse2 compares, or a
                // successful reply skips the relaunch.
                network.requestWithJsonObject2(URLConstants.updatemultiplepickup, "updateMultiplePickupRequestStatus", new UpdateMultiplePickupStatusReq(docketNumbers, substatus), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(context, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the status update reply. On success it relaunches the requests screen so the lists
     * are fetched again.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject result) throws Exception {

        }


        @Override
        public void onResponse2(String Url, JSONObject result) throws Exception {
            // The dialog is dismissed before parsing, so it closes on failure and on malformed
            // replies as well.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // A reply without "success" or "message" throws a JSONException, which is caught
                // and printed, so no message is shown.
                if (result.getString("success").equalsIgnoreCase("true")) {
                    if (Url.equals("updateMultiplePickupRequestStatus")) {

                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                        // A new PickUpRequests2 is started with the same fromSplash extra, and the
                        // current one is finished, so the screen reloads its data. The cast
                        // requires the context to be that activity.
                        Intent i=new Intent(context, PickUpRequests2.class);
                        i.putExtra("fromSplash",fromSplash);
                        context.startActivity(i);
                        ((PickUpRequests2)(context)).finish();

                    }
                } else {
                    // When success is anything other than "true", the server's message is shown in
                    // an alert and the screen stays as it is.
                    AppDialogs.showAlertMessage(context, result.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
