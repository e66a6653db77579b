/*
 * Builds an issuer-grouped expandable list from a serialized list of DigiLocker files passed in
 * the arguments. onCreate reads the arguments and leaves filesData non-null. onCreateView groups
 * the files that have a non-blank issuer into a header list and an issuer-to-names map, and passes
 * both, plus a flat list of names, to the adapter. When no group is made, it shows a placeholder
 * text instead of the list.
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
import com.melsato.pmb.adapter.ExpandableListAdapterDigiLockerIssued;
import com.melsato.pmb.response.DigiLockerFilesData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "ISSUED DOCUMENTS" tab of DigiLockerActivity. Of the files in "filesData" it lists those that
 * carry an issuer, grouped by issuer: each group header is an issuer and its rows are the names of
 * the documents it issued.
 */
public class DigiLockerIssuedDocFragment extends Fragment {

    /**
     * Never null after onCreate, so the loop in onCreateView iterates without a check.
     */
    private List<DigiLockerFilesData> filesData;
    private String access_token;
    private View view;
    private ExpandableListView expandable_list_issued;
    private TextView txt_noIssuedDocs;

    public DigiLockerIssuedDocFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filesData = (List<DigiLockerFilesData>) getArguments().getSerializable("filesData");
            access_token = getArguments().getString("access_token");
        }
        // Missing arguments and a missing "filesData" key both leave an empty list, which ends in
        // the placeholder text.
        if (filesData == null) {
            filesData = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_digilocker_issued, container, false);
        expandable_list_issued = view.findViewById(R.id.expandable_list_issued);
        txt_noIssuedDocs = view.findViewById(R.id.txt_noIssuedDocs);

        // listDataHeader keeps issuers in first-seen order, which the HashMap alone does not; data
        // collects every grouped name in input order.
        List<String> listDataHeader = new ArrayList<>();
        HashMap<String, List<String>> listDataChild = new HashMap<>();
        List<String> data = new ArrayList<>();

        for (DigiLockerFilesData file : filesData) {
            String issuer = file.getIssuer();
            // Null, empty and whitespace-only issuers are skipped; those are exactly the files the
            // uploaded tab lists.
            if (issuer == null || issuer.trim().equals("")) {
                continue;
            }
            // Duplicate issuers share one header: files A(issuer X), B(issuer Y), C(issuer X) give
            // headers [X, Y], and X's rows are [A, C].
            if (!listDataChild.containsKey(issuer)) {
                listDataHeader.add(issuer);
                listDataChild.put(issuer, new ArrayList<String>());
            }
            listDataChild.get(issuer).add(file.getName());
            data.add(file.getName());
        }

        expandable_list_issued.setAdapter(new ExpandableListAdapterDigiLockerIssued(getActivity(), listDataHeader, listDataChild, data));

        // The check counts headers, not filesData, so a list holding only uploaded files still
        // shows the placeholder here.
        if (listDataHeader.size() == 0) {
            txt_noIssuedDocs.setVisibility(View.VISIBLE);
            expandable_list_issued.setVisibility(View.GONE);
        } else {
            txt_noIssuedDocs.setVisibility(View.GONE);
            expandable_list_issued.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
