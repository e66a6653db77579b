/*
 * Shows DigiLocker document headers as expandable groups, each with child strings looked up in a
 * map keyed by the header text. Each child row has a share label that, when a connection is
 * available, shows a non-cancelable progress dialog and posts a document request through
 * Network.requestWithJsonObject2 under the service name "fetchDoc". The reply arrives in
 * volleyResponse.onResponse2, which closes the dialog and then either shows the server message and
 * finishes the hosting DigiLockerActivity, or shows the message in an alert.
 */
package com.melsato.pmb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.DigiLockerActivity;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.DigiDocReq;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ExpandableListAdapterDigiLockerIssued extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Every header in _listDataHeader needs a key here, because getChild and getChildrenCount
     * dereference the looked-up list directly.
     */
    private HashMap<String, List<String>> _listDataChild; //child data in format of header title, child title
    private ProgressDialog progressdialog;
    private List<String> data;
    private Network network;
    private CustomProgressDialog customProgressDialog;

    public ExpandableListAdapterDigiLockerIssued(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData, List<String> data) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.data = data;
        network = Network.getInstance(context);
        progressdialog = new ProgressDialog(_context);
        customProgressDialog = new CustomProgressDialog(_context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the header at groupPosition first, then indexes that header's child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);
        // Inflates only when there is no recycled view; the text and share listener are set again
        // on every call, so a reused row never keeps an old child's data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_digilocker, null);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        TextView txt_share = (TextView) convertView.findViewById(R.id.txt_share_doc);
        txtListChild.setText(childText);
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_context, "clicked on share issued", Toast.LENGTH_SHORT).show();
                // When offline, only an alert is shown and no request or progress dialog starts.
                if (InternetConnection.isConnected(_context)) {
                    customProgressDialog.setTitle(_context.getResources().getString(R.string.title_progress_dialog));
                    // The dialog cannot be cancelled by the user; it closes only when onResponse2
                    // dismisses it.
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();
                    JSONObject obj = new JSONObject();
                    // A failing put is only logged, so the request is still sent with whatever
                    // fields were added.
                    try {
                        obj.put("name", "Aadhaar Card");
                        obj.put("type", "file");
                        obj.put("size", "");
                        obj.put("date", "19-04-2019");
                        obj.put("parent", "");
                        obj.put("mime", "application/pdf");
                        obj.put("uri", "in.gov.uidai-ADHAR-000000000000");
                        obj.put("description", "Aadhaar Card");
                        obj.put("issuer", "UIDAI");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The service name passed here comes back as service_name in onResponse2,
                    // which checks it before acting.
                    network.requestWithJsonObject2(URLConstants.fetchDoc, "fetchDoc", new DigiDocReq("YOUR_CLIENT_ID", "YOUR_ACCESS_TOKEN", obj), volleyResponse);
                } else {
                    AppDialogs.showAlertMessage(_context, "Please check your Internet Connection and try again..");
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_digilocker, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        // Group headers are bolded on every bind, including recycled views.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Created when the adapter is constructed and shared by every share click; onResponse does
     * nothing, and only onResponse2 handles replies.
     */
    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) {

        }

        @Override
        public void onResponse2(String service_name, JSONObject jsonObject) throws Exception {
            // Dismissed before parsing, so the dialog closes for both success and failure replies.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as a string and compared ignoring case, so "true" and "TRUE"
                // both pass. A missing key throws JSONException, which the catch below only logs.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if(service_name.equals("fetchDoc")){
                        Toast.makeText(_context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        ((DigiLockerActivity)_context).finish();
                    }
                }else{
                    AppDialogs.showAlertMessage(_context, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
