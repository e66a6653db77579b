/*
 * Feeds an expandable list where each group is a header string and its children are the strings
 * mapped to that header in a map. Group and child rows are inflated once, reused through
 * convertView, and refilled on each call. When a connection is found, tapping a child's share
 * label shows a blocking progress dialog and posts a fixed document description through the shared
 * Network instance under the request id fetchDoc. The vr listener then closes the dialog and
 * either shows the server message and finishes the activity, or shows the failure message in an
 * alert.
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

public class ExpandableListAdapterDigiLockerUploaded extends BaseExpandableListAdapter
{

    private ProgressDialog progressdialog;
    private CustomProgressDialog customProgressDialog;
    private Context _context;

    private Network network;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * The list and map are kept by reference, not copied. Every header in listDataHeader must be a
     * key in listChildData, because getChild and getChildrenCount look children up by header text.
     */
    public ExpandableListAdapterDigiLockerUploaded(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData)
    {
        this._context           = context;
        this._listDataHeader    = listDataHeader;
        this._listDataChild     = listChildData;
        this.network              = Network.getInstance(context);
        progressdialog          = new ProgressDialog(_context);
        customProgressDialog    = new CustomProgressDialog(_context);

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the header at groupPosition, then that header's child list. A header missing from
        // the map gives null, and this line then throws NullPointerException. Example: headers [A,
        // B] with B mapped to [x, y] make getChild(1, 1) return y.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Only a fresh row is inflated. A recycled convertView already has the layout, so only its
        // text and click listener are replaced below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_digilocker, null);
        }

        TextView txtListChild   = (TextView) convertView.findViewById(R.id.lblListItem);
        TextView txt_share      = (TextView)convertView.findViewById(R.id.txt_share_doc);

        txtListChild.setText(childText);

        // A new listener is set on every bind and replaces the one a recycled row kept from an
        // earlier child.
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(_context,"clicked on share uploaded",Toast.LENGTH_SHORT).show();
                // With no connection nothing is sent and no dialog is shown; the alert in the else
                // branch is the only feedback.
                if (InternetConnection.isConnected(_context))
                {
                    customProgressDialog.setTitle(_context.getResources().getString(R.string.title_progress_dialog));
                    // Not cancelable, so the dialog stays up until vr.onResponse2 dismisses it.
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // The body is built only from fixed values, and childText does not feed into
                    // it, so every row sends the same document description.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name","Aadhaar Card");
                        jsonObject.put("type","file");
                        jsonObject.put("size","");
                        jsonObject.put("date","19-04-2019");
                        jsonObject.put("parent","");
                        jsonObject.put("mime","application/pdf");
                        jsonObject.put("uri","in.gov.uidai-ADHAR-000000000000");
                        jsonObject.put("description","Aadhaar Card");
                        jsonObject.put("issuer","UIDAI");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // vr.onResponse2 checks for the request id fetchDoc before it finishes the
                    // activity, so a new id here needs the same change there.
                    network.requestWithJsonObject2(URLConstants.fetchDoc,"fetchDoc",
                            new DigiDocReq("CLIENT_ID_PLACEHOLDER",
                                    "TOKEN_PLACEHOLDER",
                                    jsonObject), vr);
                }
                else
                {
                    AppDialogs.showAlertMessage(_context, "Please check your Internet Connection and try again..");
                }
            }
        });
        return convertView;
    }

    /**
     * This is the listener for the share request. onResponse is empty, so only onResponse2 acts on
     * replies.
     */
    VolleyResponse vr = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) {

        }

        @Override
        public void onResponse2(String requestId, JSONObject response) throws Exception {
            // The dialog is closed before any parsing, so it goes away even when the reply lacks a
            // field and the catch below takes over.
            if (customProgressDialog.isShowing())
            {
                customProgressDialog.dismiss();
            }
            // getString turns a boolean success into text, so both true and "true" pass the
            // case-insensitive test. A reply with no success key throws, and the error is only
            // logged.
            try
            {
                //success Response
                if (response.getString("success").equalsIgnoreCase("true"))
                {
                    // Only the fetchDoc id leads to the toast and finish; a success for any other
                    // id does nothing. The cast needs the adapter's context to be a
                    // DigiLockerActivity; any other context throws inside the try, and the error
                    // is only logged.
                    if (requestId.equals("fetchDoc"))
                    {
                        Toast.makeText(_context,response.getString("message"), Toast.LENGTH_SHORT).show();
                        ((DigiLockerActivity)_context).finish();
                    }

                }  //failureResponse
                else {
                    // A reply without a message key throws here, so no alert appears and the catch
                    // only logs the error.
                    String alertmsg = response.getString("message");
                    AppDialogs.showAlertMessage(_context, alertmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same lookup as getChild, so the same header-to-key rule applies; an empty child
        // list gives zero rows.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Same reuse rule as child rows: a layout is inflated only when no recycled view is passed
        // in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_digilocker, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // A null typeface with BOLD keeps the default font family and only adds the bold style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    /**
     * Group and child ids are raw positions, which shift when the lists change, so the ids are
     * reported as not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
