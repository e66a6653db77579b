/*
 * Supplies a three-page pager of pickup-request fragments: completed at position 0, ongoing at 1
 * and pending at 2. The constructor stores the three request lists along with the FPO and CHA
 * lists, the name and enabled-day lists, a page index, a splash flag and a pickup-date filter.
 * Whichever fragment getItem builds receives every one of these values in a new argument Bundle,
 * so each page gets the same full data set. Page titles come separately through addFrag, which has
 * to be called once per position, in page order, before the pager asks for titles. Because
 * getItemPosition reports every page as gone, notifyDataSetChanged makes the pager rebuild all
 * pages through getItem.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melsato.pmb.R;
import com.melsato.pmb.fragments.Completed_PickupRequests;
import com.melsato.pmb.fragments.Ongoing_PickupRequests;
import com.melsato.pmb.fragments.Pending_PickupRequests;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.FPOData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state, so
 * getItem can be called again for the same position and must build a new fragment each time rather
 * than return a cached one.
 */
public class MyPagerPickUpRequestsAdapter extends FragmentStatePagerAdapter {
    private List<AllPickupResponseData> allPickupResponseData;
    /**
     * The fixed page count matches the three cases in getItem, so the default branch that returns
     * null is not reached while this stays 3; raising it needs a matching new case.
     */
    private int NUM_ITEMS = 3;
    private List<AllPickupResponseData> pendingPickupResponseData;
    private List<AllPickupResponseData> ongoingPickupResponseData;
    private List<AllPickupResponseData> completedPickupResponseData;
    private Context context;
    private List<FPOData> fpoLists;
    private  List<CHAData> chaLists;
    private int currentPage;
    private List<String> chaNameList;
    private List<String> enableDaysList;
    /**
     * This is unboxed by Bundle.putBoolean in getItem, so a null here throws NullPointerException
     * as soon as any page is built.
     */
    private Boolean fromSplash;
    private String filterPickupDate;

    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * getPageTitle indexes this list by position, and addFrag appends to it, so the n-th addFrag
     * call supplies the title for position n.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    // Adapter constructor
    public MyPagerPickUpRequestsAdapter(FragmentManager fm, Context context, List<AllPickupResponseData> pendingPickupResponseData, List<AllPickupResponseData> ongoingPickupResponseData, List<AllPickupResponseData> completedPickupResponseData, List<FPOData> fpoLists, List<CHAData> chaLists, List<String> chaNameList, List<String> enableDaysList, int currentPage, Boolean fromSplash, String filterPickupDate) {
        super(fm);
        this.context = context;
        this.pendingPickupResponseData = pendingPickupResponseData;
        this.ongoingPickupResponseData = ongoingPickupResponseData;
        this.completedPickupResponseData = completedPickupResponseData;
        this.fpoLists = fpoLists;
        this.chaLists = chaLists;
        this.chaNameList = chaNameList;
        this.enableDaysList = enableDaysList;
        this.currentPage = currentPage;
        this.fromSplash = fromSplash;
        this.filterPickupDate = filterPickupDate;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Adds a fragment and its title
    public void addFrag(Fragment fragment, String title) {
        // Both lists grow together, so a fragment and its title share the same index.
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    //on below line we are setting
    // page title according to our position.
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when fewer titles were added than the requested
        // position needs, for example position 2 after only two addFrag calls.
        return mFragmentTitleList.get(position);
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // All three cases write the same bundle keys, and only the image and title values differ,
        // so each fragment can read its arguments under one shared set of key names.
        switch (position) {
            case 0: // Fragment # 0 - This will show CompletedFragment
                Completed_PickupRequests completedPickupRequests = new Completed_PickupRequests();
                //bundle for putting data
                Bundle bundle = new Bundle();
                // Stores the mipmap resource id as an int, not the image itself; the receiving
                // fragment has to resolve it.
                bundle.putInt("image", R.mipmap.download_icon);//pass your values and retrive them in the other Fragment
                bundle.putString("title", "Completed");//pass your values and retrive them in the other Fragment
                // The cast throws ClassCastException when the list implementation does not
                // implement Serializable, as ArrayList does; a null list passes the cast and is
                // stored as null.
                bundle.putSerializable("pendingPickupResponseData", (Serializable) pendingPickupResponseData);
                bundle.putSerializable("ongoingPickupResponseData", (Serializable) ongoingPickupResponseData);
                bundle.putSerializable("completedPickupResponseData", (Serializable) completedPickupResponseData);
                bundle.putSerializable("fpoLists", (Serializable) fpoLists);
                bundle.putSerializable("chaLists", (Serializable) chaLists);
                bundle.putSerializable("chaNameList", (Serializable) chaNameList);
                bundle.putSerializable("enableDaysList", (Serializable) enableDaysList);
                bundle.putInt("currentPage", currentPage);
                bundle.putBoolean("fromSplash", fromSplash);
                bundle.putString("filterPickupDate",filterPickupDate);
                // Arguments are attached before the fragment is returned to the pager, and they
                // are kept with the fragment's saved state when FragmentStatePagerAdapter
                // recreates it.
                completedPickupRequests.setArguments(bundle);

                return completedPickupRequests;
            case 1: // Fragment # 1 - This will show OngoingFragment
                Ongoing_PickupRequests ongoingPickupRequests = new Ongoing_PickupRequests();
                //bundle for putting data
                Bundle bundle1 = new Bundle();
                bundle1.putInt("image", R.mipmap.delete_icon);//pass your values and retrive them in the other Fragment
                bundle1.putString("title", "Ongoing");//pass your values and retrive them in the other Fragment
                bundle1.putSerializable("pendingPickupResponseData", (Serializable) pendingPickupResponseData);
                bundle1.putSerializable("ongoingPickupResponseData", (Serializable) ongoingPickupResponseData);
                bundle1.putSerializable("completedPickupResponseData", (Serializable) completedPickupResponseData);
                bundle1.putSerializable("fpoLists", (Serializable) fpoLists);
                bundle1.putSerializable("chaLists", (Serializable) chaLists);
                bundle1.putSerializable("chaNameList", (Serializable) chaNameList);
                bundle1.putSerializable("enableDaysList", (Serializable) enableDaysList);
                bundle1.putInt("currentPage", currentPage);
                bundle1.putBoolean("fromSplash", fromSplash);
                bundle1.putString("filterPickupDate",filterPickupDate);
                ongoingPickupRequests.setArguments(bundle1);

                return ongoingPickupRequests;
            case 2: // Fragment # 2 - This will show PendingFragment
                Pending_PickupRequests pendingPickupRequests = new Pending_PickupRequests();

                //bundle for putting data
                Bundle bundle2 = new Bundle();
                bundle2.putInt("image", R.mipmap.contact_us);//pass your values and retrive them in the other Fragment
                bundle2.putString("title", "Pending");//pass your values and retrive them in the other Fragment
                bundle2.putSerializable("pendingPickupResponseData", (Serializable) pendingPickupResponseData);
                bundle2.putSerializable("ongoingPickupResponseData", (Serializable) ongoingPickupResponseData);
                bundle2.putSerializable("completedPickupResponseData", (Serializable) completedPickupResponseData);
                bundle2.putSerializable("fpoLists", (Serializable) fpoLists);
                bundle2.putSerializable("chaLists", (Serializable) chaLists);
                bundle2.putSerializable("chaNameList", (Serializable) chaNameList);
                bundle2.putSerializable("enableDaysList", (Serializable) enableDaysList);
                bundle2.putInt("currentPage", currentPage);
                bundle2.putBoolean("fromSplash", fromSplash);
                bundle2.putString("filterPickupDate",filterPickupDate);
                pendingPickupRequests.setArguments(bundle2);

                return pendingPickupRequests;
            default:
                return null;
        }
    }

    public String getEntryText() {
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged each
        // fragment is removed and rebuilt through getItem; this is how changed lists reach the
        // pages, at the cost of rebuilding pages even when nothing changed.
        return POSITION_NONE;
    }
}
