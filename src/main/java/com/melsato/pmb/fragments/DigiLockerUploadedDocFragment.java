/*
 * Shows the user's own uploads, meaning files with a null or blank issuer, as one expandable group
 * that opens when shown. onCreate reads the serialized file list from the arguments and
 * substitutes an empty list when it is absent. onCreateView filters the names, creates the single
 * header only when something matched, and switches between the list and a placeholder text.
 */
package com.melsato.pmb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ExpandableListAdapterDigiLockerUploaded;
import com.melsato.pmb.response.DigiLockerFilesData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "UPLOADED DOCUMENTS" tab of DigiLockerActivity. Of the files in "filesData" it lists those
 * without an issuer (the user's own uploads) as the rows of one group.
 */
public class DigiLockerUploadedDocFragment extends Fragment {

    /**
     * The same string serves as the header entry and as the map key that holds the rows.
     */
    private static final String HEADER_UPLOADED = "Uploaded Documents";

    private List<DigiLockerFilesData> filesData;
    private String access_token;
    private View view;
    private ExpandableListView expandable_list_uploaded;
    private TextView txt_noUploadedDocs;

    public DigiLockerUploadedDocFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filesData = (List<DigiLockerFilesData>) getArguments().getSerializable("filesData");
            access_token = getArguments().getString("access_token");
        }
        // Missing arguments or a missing key leave an empty list, which leads to the placeholder.
        if (filesData == null) {
            filesData = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_digilocker_uploaded, container, false);
        expandable_list_uploaded = view.findViewById(R.id.expandable_list_uploaded);
        txt_noUploadedDocs = view.findViewById(R.id.txt_noUploadedDocs);

        List<String> names = new ArrayList<>();
        for (DigiLockerFilesData file : filesData) {
            String issuer = file.getIssuer();
            // This is the exact opposite of the issued tab's test, so each file appears in one of
            // the two tabs and never in both.
            if (issuer == null || issuer.trim().equals("")) {
                names.add(file.getName());
            }
        }

        List<String> listDataHeader = new ArrayList<>();
        HashMap<String, List<String>> listDataChild = new HashMap<>();
        // With zero names no header is added, so the adapter gets empty structures and the size
        // check below picks the placeholder.
        if (names.size() > 0) {
            listDataHeader.add(HEADER_UPLOADED);
            listDataChild.put(HEADER_UPLOADED, names);
        }

        expandable_list_uploaded.setAdapter(new ExpandableListAdapterDigiLockerUploaded(getActivity(), listDataHeader, listDataChild));

        if (listDataHeader.size() == 0) {
            txt_noUploadedDocs.setVisibility(View.VISIBLE);
            expandable_list_uploaded.setVisibility(View.GONE);
        } else {
            txt_noUploadedDocs.setVisibility(View.GONE);
            expandable_list_uploaded.setVisibility(View.VISIBLE);
            // Group 0 exists only in this branch, so the expand never runs on an empty list; it
            // opens the single group so the rows show without a tap.
            expandable_list_uploaded.expandGroup(0);
        }
        return view;
    }
}
