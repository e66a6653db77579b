/*
 * Supplies the fragments for a tabbed pager of DigiLocker documents. Position 0 gives the
 * issued-documents fragment and position 1 the uploaded-documents fragment. Both get the same file
 * list and access token in a Bundle under "filesData" and "access_token". The tab count comes from
 * the constructor, so any position beyond 1 gets null.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melsato.pmb.fragments.DigiLockerIssuedDocFragment;
import com.melsato.pmb.fragments.DigiLockerUploadedDocFragment;
import com.melsato.pmb.response.DigiLockerFilesData;

import java.io.Serializable;
import java.util.List;

public class DigiLockerAdapter extends FragmentPagerAdapter {

    private Context myContext;
    /**
     * Returned unchanged by getCount; the switch only builds fragments for 0 and 1.
     */
    private int totalTabs;
    private List<DigiLockerFilesData> filesObj;
    private String access_token;

    public DigiLockerAdapter(Context context, FragmentManager fm, int totalTabs, List<DigiLockerFilesData> filesObj, String access_token) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.filesObj = filesObj;
        this.access_token = access_token;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                try {
                    DigiLockerIssuedDocFragment digiLockerIssuedDocFragment = new DigiLockerIssuedDocFragment();
                    Bundle bundle = new Bundle();
                    // The list must be Serializable at runtime for this cast; a failure in case 0
                    // is caught and drops into case 1.
                    bundle.putSerializable("filesData", (Serializable) filesObj);
                    bundle.putString("access_token", access_token);
                    digiLockerIssuedDocFragment.setArguments(bundle);
                    return digiLockerIssuedDocFragment;
                }catch (Exception e){
                    e.printStackTrace();
                }
                // on failure, falls through to the uploaded documents tab
            case 1:
                try {
                    DigiLockerUploadedDocFragment digiLockerUploadedDocFragment = new DigiLockerUploadedDocFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filesData", (Serializable) filesObj);
                    bundle.putString("access_token", access_token);
                    digiLockerUploadedDocFragment.setArguments(bundle);
                    return digiLockerUploadedDocFragment;
                }catch (Exception e){
                    e.printStackTrace();
                    // A failure here returns null instead of a fragment.
                    return null;
                }
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
