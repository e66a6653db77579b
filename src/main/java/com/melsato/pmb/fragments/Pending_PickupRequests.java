/*
 * Fragment for the pending tab. onCreate copies the arguments into fields, and onCreateView
 * inflates the layout and calls preparePendingPickupRequestsRecyclerview. That method sets up a
 * LinearLayoutManager, an optional slide-in animation and a PendingPickUpRequestsAdapter, then
 * shows either the list or a placeholder depending on whether the pending list is null or empty.
 * Unlike the ongoing tab, it registers no receiver and needs no teardown.
 */
package com.melsato.pmb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.adapter.PendingPickUpRequestsAdapter;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.List;

/**
 * Lists the pending pickup requests. All of its data comes in through the arguments Bundle (the
 * same keys as Completed_PickupRequests), and nothing is fetched here.
 */
public class Pending_PickupRequests extends Fragment {

    /**
     * All three lists are read from the arguments, but only pendingPickupResponseData is handed to
     * the adapter.
     */
    private List<AllPickupResponseData> completedPickupResponseData;
    private List<AllPickupResponseData> ongoingPickupResponseData;
    private List<AllPickupResponseData> pendingPickupResponseData;

    private RecyclerView recycler_view_pending_pickup_requests;
    private LinearLayoutManager linearLayoutManager;
    private PendingPickUpRequestsAdapter pendingPickUpRequestsAdapter;
    private TextView txt_noPendingPickupRequests;

    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;

    private int currentPage;
    private Boolean fromSplash;
    private String filterPickupDate;

    private View view;
    private String title;
    private int image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments Bundle.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        pendingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("pendingPickupResponseData");
        ongoingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("ongoingPickupResponseData");
        completedPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("completedPickupResponseData");
        fpoLists = (List<FPOData>) getArguments().getSerializable("fpoLists");
        chaLists = (List<CHAData>) getArguments().getSerializable("chaLists");
        chaNameList = (List<String>) getArguments().getSerializable("chaNameList");
        enableDaysList = (List<String>) getArguments().getSerializable("enableDaysList");
        // An absent key gives 0 or false here, while absent lists come back null and are passed to
        // the adapter as they are.
        currentPage = getArguments().getInt("currentPage");
        fromSplash = getArguments().getBoolean("fromSplash");
        filterPickupDate = getArguments().getString("filterPickupDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views are looked up before the prepare call because that method uses both of them.
        view = inflater.inflate(R.layout.layout_pending_pickup_requests, container, false);
        recycler_view_pending_pickup_requests = view.findViewById(R.id.recycler_view_pending_pickup_requests);
        txt_noPendingPickupRequests = view.findViewById(R.id.txt_noPendingPickupRequests);

        preparePendingPickupRequestsRecyclerview();
        return view;
    }

    private void preparePendingPickupRequestsRecyclerview() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_pending_pickup_requests.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself.
        recycler_view_pending_pickup_requests.setHasFixedSize(true);

        // If the animation cannot be loaded, the error is logged and the list shows without the
        // slide-in.
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_slide_from_right);
            recycler_view_pending_pickup_requests.setLayoutAnimation(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // PendingPickUpRequestsAdapter (not ...Adapter2, which only starts or rejects a confirmed
        // pickup) is the one whose rows also confirm a date slot and reassign the agent. It casts
        // its context to PickUpRequests2, so the host activity is passed.
        pendingPickUpRequestsAdapter = new PendingPickUpRequestsAdapter(getActivity(), pendingPickupResponseData, fpoLists, chaLists,
                chaNameList, enableDaysList, currentPage, fromSplash);
        recycler_view_pending_pickup_requests.setAdapter(pendingPickUpRequestsAdapter);
        // The adapter is new, so this only repeats the full refresh that setAdapter already
        // starts.
        pendingPickUpRequestsAdapter.notifyDataSetChanged();

        // Null and empty both show the placeholder and hide the list, and the adapter keeps
        // whatever list it was given.
        if (pendingPickupResponseData == null || pendingPickupResponseData.size() == 0) {
            txt_noPendingPickupRequests.setVisibility(View.VISIBLE);
            recycler_view_pending_pickup_requests.setVisibility(View.GONE);
        } else {
            txt_noPendingPickupRequests.setVisibility(View.GONE);
            recycler_view_pending_pickup_requests.setVisibility(View.VISIBLE);
        }
    }
}
