/*
 * Fragment that shows the list of completed pickup requests. onCreate copies the pending, ongoing
 * and completed request lists, the lookup lists, and the paging and date values out of the
 * arguments Bundle. onCreateView then inflates the layout, binds the views and decides on the "all
 * completed" banner. It derives a service type from the first completed request and passes
 * everything to CompletedPickUpRequestsAdapter2. Several views are held in static fields shared by
 * all instances. onDestroyView clears them only while they still belong to this instance's view.
 * onCreate has to run before onCreateView, because the latter reads the lists it stores.
 */
package com.melsato.pmb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.adapter.CompletedPickUpRequestsAdapter;
import com.melsato.pmb.adapter.CompletedPickUpRequestsAdapter2;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for layout_complete_booking; onClick reads the view id
 * but takes no action on it.
 */
public class Completed_PickupRequests extends Fragment implements View.OnClickListener{
    private TextView txt_allPickupsCompleted;

    /**
     * These views are static, so all instances share them. They point at the views of whichever
     * instance last ran initUI, until that instance's view is destroyed.
     */
    public static RelativeLayout layout_navigate;
    public static TextView txt_navigate,txt_navigate_address,txt_arrivedatFPO;
    public static RelativeLayout layout_arrivedatFPO;

    /**
     * Besides being shared, this field also serves in onDestroyView as the marker of which
     * instance currently owns all of the static views.
     */
    public static RelativeLayout layout_complete_booking;
    private Spinner spinner_filter_pickup_clearance;
    private ArrayAdapter adapter_filter_pickupClearance;
    private List<String> filterPickupClearanceList = new ArrayList<>();
    /**
     * Holds the text of the last spinner choice. It stays empty until the selection listener first
     * fires, and no other code shown reads it.
     */
    private String selectedFilterPickupClearance="";
    private String filterPickupDate;

    private List<AllPickupResponseData> completedPickupResponseData;
    private List<AllPickupResponseData> ongoingPickupResponseData;
    private List<AllPickupResponseData> pendingPickupResponseData;

    private RecyclerView recycler_view_completed_pickup_requests;
    private LinearLayoutManager linearLayoutManager;
    private CompletedPickUpRequestsAdapter completedPickUpRequestsAdapter;
    private CompletedPickUpRequestsAdapter2 completedPickUpRequestsAdapter2;

    private TextView txt_noCompletedPickupRequests;
    private LinearLayout layout_top_pickup_completed,layout_bottom;

    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;

    private int currentPage;
    private Boolean fromSplash;

    /**
     * The default used when the first completed request does not decide the type. onCreateView may
     * overwrite it.
     */
    private String serviceType="Pickup only";

    private View view;
    private String title;
    private int image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. A missing int key reads as 0 and a missing boolean
        // as false. A missing list reads as null, and onCreateView then fails when it calls size()
        // on the pending, ongoing or completed list.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        // These casts are unchecked. The Bundle must hold lists of the stated element types, or a
        // ClassCastException appears later, when an element is used.
        pendingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("pendingPickupResponseData");
        ongoingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("ongoingPickupResponseData");
        completedPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("completedPickupResponseData");
        fpoLists = (List<FPOData>) getArguments().getSerializable("fpoLists");
        chaLists = (List<CHAData>) getArguments().getSerializable("chaLists");
        chaNameList = (List<String>) getArguments().getSerializable("chaNameList");
        enableDaysList = (List<String>) getArguments().getSerializable("enableDaysList");
        currentPage = getArguments().getInt("currentPage");
        fromSplash = getArguments().getBoolean("fromSplash");
        filterPickupDate = getArguments().getString("filterPickupDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_completed_pickup_requests, container, false);
        // initUI must run before initListeners, because it is what assigns
        // layout_complete_booking, which initListeners attaches the click listener to.
        initUI();
        initListeners();

        // The spinner still gets an adapter and a listener below, but it stays hidden, so the user
        // cannot change the choice.
        spinner_filter_pickup_clearance.setVisibility(View.GONE);

        // The banner appears only when nothing is pending or ongoing and at least one request is
        // completed. Counts of 0/0/3 show it, 0/0/0 hide it (the empty-list message is shown
        // instead), and 1/0/3 hide it.
        if (pendingPickupResponseData.size()==0 && ongoingPickupResponseData.size()==0 && completedPickupResponseData.size()>0) {
            txt_allPickupsCompleted.setVisibility(View.VISIBLE);
            txt_allPickupsCompleted.setText("All Pickup's have been completed");
        }
        else {
            txt_allPickupsCompleted.setVisibility(View.GONE);
            txt_allPickupsCompleted.setText("");
        }

        // A new list replaces the field's initial one, so the spinner always offers exactly these
        // two options, in this order.
        filterPickupClearanceList = new ArrayList<>();
        filterPickupClearanceList.add("Pickup only");
        filterPickupClearanceList.add("Pickup & Clearance");
        showSpinnerFilterPickupClearance(filterPickupClearanceList);

        // Only the first completed request is inspected. Exactly one service equal to "Pickup"
        // (ignoring case) gives "Pickup only", and two or more services give "Pickup & Clearance".
        // A single service other than "Pickup" leaves the current value unchanged. An empty list
        // throws IndexOutOfBoundsException from get(0), and a null services list throws
        // NullPointerException. Both are caught, and the value falls back to "Pickup only".
        try {
            if (completedPickupResponseData.get(0).getServices().size() == 1 && completedPickupResponseData.get(0).getServices().get(0).equalsIgnoreCase("Pickup")) {
                serviceType = "Pickup only";
            } else if (completedPickupResponseData.get(0).getServices().size() > 1) {
                serviceType = "Pickup & Clearance";
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            serviceType = "Pickup only";
        }




        // The field values read in onCreate are passed on, not the method's own locals, which do
        // not exist here.
        prepareCompletedPickupRequestsRecyclerview(completedPickupResponseData,fpoLists,chaLists,chaNameList,enableDaysList,currentPage,fromSplash,serviceType,filterPickupDate);
        return view;
    }


    private void initUI() {
        txt_allPickupsCompleted = view.findViewById(R.id.txt_allPickupsCompleted);
        recycler_view_completed_pickup_requests = view.findViewById(R.id.recycler_view_completed_pickup_requests);
        txt_noCompletedPickupRequests = view.findViewById(R.id.txt_noCompletedPickupRequests);
        spinner_filter_pickup_clearance = view.findViewById(R.id.spinner_filter_pickup_clearance);
        layout_top_pickup_completed = view.findViewById(R.id.layout_top_pickup_completed);
        layout_bottom = view.findViewById(R.id.layout_bottom);

        // Assigning these static fields replaces whatever views another instance had stored in
        // them; the last instance to run initUI wins.
        layout_navigate = view.findViewById(R.id.layout_navigate);
        txt_navigate = view.findViewById(R.id.txt_navigate);
        txt_navigate_address = view.findViewById(R.id.txt_navigate_address);
        layout_arrivedatFPO = view.findViewById(R.id.layout_arrivedatFPO);
        txt_arrivedatFPO = view.findViewById(R.id.txt_arrivedatFPO);
        layout_complete_booking = view.findViewById(R.id.layout_complete_booking);

    }

    private void initListeners() {
        layout_complete_booking.setOnClickListener(this);
    }

    private void showSpinnerFilterPickupClearance(List<String> filterList) {
        // Uses the hosting activity as context, so the fragment must be attached when this runs.
        adapter_filter_pickupClearance = new ArrayAdapter(getActivity(),android.R.layout
                .simple_spinner_item,filterList);
        adapter_filter_pickupClearance
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_filter_pickup_clearance.setAdapter(adapter_filter_pickupClearance);
        spinner_filter_pickup_clearance.setSelection(0);
        spinner_filter_pickup_clearance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast assumes the selected row view is the TextView that simple_spinner_item
                // inflates. The colour is set again on every selection.
                selectedFilterPickupClearance  = adapterView.getSelectedItem().toString();
                ((TextView)view).setTextColor(getResources().getColor(R.color.black));
                if (selectedFilterPickupClearance.equalsIgnoreCase("Pickup only")){

                }
                else if (selectedFilterPickupClearance.equalsIgnoreCase("Pickup & Clearance")){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void prepareCompletedPickupRequestsRecyclerview(List<AllPickupResponseData> completedPickupResponseData, List<FPOData> fpoLists, List<CHAData> chaLists,
                                                            List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash,String serviceType, String filterPickupDate) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_completed_pickup_requests.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes do not alter the list's own size, which
        // lets it skip some layout passes.
        recycler_view_completed_pickup_requests.setHasFixedSize(true);

        try {
            // If the animation resource fails to load, the stack trace is printed and the list is
            // shown without the slide-in effect.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_slide_from_right);
            recycler_view_completed_pickup_requests.setLayoutAnimation(controller);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // The adapter receives the completed requests together with the lookup lists, paging,
        // origin flag, derived service type and date filter. The other two request lists are not
        // passed to it.
        completedPickUpRequestsAdapter2 = new CompletedPickUpRequestsAdapter2(getActivity(),completedPickupResponseData,fpoLists, chaLists,
                chaNameList, enableDaysList,currentPage, fromSplash,serviceType,filterPickupDate);
        recycler_view_completed_pickup_requests.setAdapter(completedPickUpRequestsAdapter2);
        completedPickUpRequestsAdapter2.notifyDataSetChanged();

        // The listener only forwards to the default behaviour, so scrolling triggers no paging or
        // loading here.
        recycler_view_completed_pickup_requests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // With no completed requests, only the "none" message is shown, and the list and both
        // surrounding layouts are hidden.
        if (completedPickupResponseData.size()==0){
            txt_noCompletedPickupRequests.setVisibility(View.VISIBLE);
            recycler_view_completed_pickup_requests.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            layout_top_pickup_completed.setVisibility(View.GONE);
        }
        else if (completedPickupResponseData.size()>0){
            txt_noCompletedPickupRequests.setVisibility(View.GONE);
            recycler_view_completed_pickup_requests.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);
            layout_top_pickup_completed.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are cleared only when the static layout_complete_booking is the one found in
        // this instance's own view. If another instance has since run initUI, the statics point at
        // its views and are left alone. Otherwise they are nulled so they stop holding this
        // destroyed view.
        if (view != null && layout_complete_booking == view.findViewById(R.id.layout_complete_booking)) {
            layout_navigate = null;
            txt_navigate = null;
            txt_navigate_address = null;
            txt_arrivedatFPO = null;
            layout_arrivedatFPO = null;
            layout_complete_booking = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The id is read but matched against nothing, so clicks on layout_complete_booking
        // currently have no effect.
        int id = view.getId();

    }
}
