/*
 * Fragment for the ongoing tab. onCreate unpacks the arguments and registers the barcode receiver
 * on the host activity, and onCreateView inflates the layout and builds the RecyclerView with
 * OngoingPickUpRequestsAdapter2. onDestroy removes the registration. The registration therefore
 * follows the fragment instance rather than its view, and lasts across view recreation. The
 * arguments Bundle is required, because onCreate reads it without a null check.
 */
package com.melsato.pmb.fragments;

import android.content.IntentFilter;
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
import com.melsato.pmb.adapter.OngoingPickUpRequestsAdapter2;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.util.List;

/**
 * Lists the ongoing pickup requests. All of its data comes in through the arguments Bundle (the
 * same keys as Completed_PickupRequests), and nothing is fetched here.
 *
 * While this fragment exists it also registers OngoingPickUpRequestsAdapter2's BarcodeReceiver,
 * which hears the docket scanned in BarcodeCaptureActivity (action
 * com.pikmyboxexport.BARCODE_RECEIVED) and opens the digital checklist.
 */
public class Ongoing_PickupRequests extends Fragment {

    /**
     * The IntentFilter built in onCreate matches only this action, so a broadcast must use this
     * exact string to reach the receiver.
     */
    public static final String ACTION_BARCODE_RECEIVED = "com.pikmyboxexport.BARCODE_RECEIVED";

    private List<AllPickupResponseData> completedPickupResponseData;
    private List<AllPickupResponseData> ongoingPickupResponseData;
    private List<AllPickupResponseData> pendingPickupResponseData;

    private RecyclerView recycler_view_ongoing_pickup_requests;
    private LinearLayoutManager linearLayoutManager;
    private OngoingPickUpRequestsAdapter2 ongoingPickUpRequestsAdapter2;
    private TextView txt_noOngoingPickupRequests;

    private List<FPOData> fpoLists;
    private List<CHAData> chaLists;
    private List<String> chaNameList;
    private List<String> enableDaysList;

    private int currentPage;
    private Boolean fromSplash;
    private String filterPickupDate;

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered; it is set to
     * null afterwards.
     */
    private OngoingPickUpRequestsAdapter2.BarcodeReceiver barcodeReceiver;

    private View view;
    private String title;
    private int image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so creating this fragment without arguments
        // throws here.
        image = getArguments().getInt("image");
        title = getArguments().getString("title");
        pendingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("pendingPickupResponseData");
        ongoingPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("ongoingPickupResponseData");
        completedPickupResponseData = (List<AllPickupResponseData>) getArguments().getSerializable("completedPickupResponseData");
        fpoLists = (List<FPOData>) getArguments().getSerializable("fpoLists");
        chaLists = (List<CHAData>) getArguments().getSerializable("chaLists");
        chaNameList = (List<String>) getArguments().getSerializable("chaNameList");
        enableDaysList = (List<String>) getArguments().getSerializable("enableDaysList");
        // getInt and getBoolean give 0 and false for an absent key, while the absent Serializable
        // lists and the date string come back null and are passed on as null.
        currentPage = getArguments().getInt("currentPage");
        fromSplash = getArguments().getBoolean("fromSplash");
        filterPickupDate = getArguments().getString("filterPickupDate");

        // Registered on the host activity, which stays alive (stopped) while
        // BarcodeCaptureActivity is in front, so the scanned docket reaches the receiver.
        barcodeReceiver = new OngoingPickUpRequestsAdapter2.BarcodeReceiver();
        // One registration per onCreate, matched by exactly one unregister in onDestroy.
        getActivity().registerReceiver(barcodeReceiver, new IntentFilter(ACTION_BARCODE_RECEIVED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_ongoing_pickup_requests, container, false);
        recycler_view_ongoing_pickup_requests = view.findViewById(R.id.recycler_view_ongoing_pickup_requests);
        txt_noOngoingPickupRequests = view.findViewById(R.id.txt_noOngoingPickupRequests);

        prepareOngoingPickupRequestsRecyclerview();
        return view;
    }

    private void prepareOngoingPickupRequestsRecyclerview() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_ongoing_pickup_requests.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recycler_view_ongoing_pickup_requests.setHasFixedSize(true);

        // A failure to load the animation is logged, and the list then appears without the
        // slide-in.
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_slide_from_right);
            recycler_view_ongoing_pickup_requests.setLayoutAnimation(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The adapters cast their context to PickUpRequests2, so the host activity is passed.
        ongoingPickUpRequestsAdapter2 = new OngoingPickUpRequestsAdapter2(getActivity(), ongoingPickupResponseData, fpoLists, chaLists,
                chaNameList, enableDaysList, currentPage, fromSplash, filterPickupDate);
        recycler_view_ongoing_pickup_requests.setAdapter(ongoingPickUpRequestsAdapter2);
        ongoingPickUpRequestsAdapter2.notifyDataSetChanged();

        // Null and empty are treated alike: the placeholder shows and the list hides, although the
        // adapter was still given the null list.
        if (ongoingPickupResponseData == null || ongoingPickupResponseData.size() == 0) {
            txt_noOngoingPickupRequests.setVisibility(View.VISIBLE);
            recycler_view_ongoing_pickup_requests.setVisibility(View.GONE);
        } else {
            txt_noOngoingPickupRequests.setVisibility(View.GONE);
            recycler_view_ongoing_pickup_requests.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets super.onDestroy still run.
        try {
            // getActivity() is null once the fragment is detached, and in that case the unregister
            // is skipped.
            if (barcodeReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(barcodeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        barcodeReceiver = null;
        super.onDestroy();
    }
}
