/*
 * Shows the export invoices fetched from the server, with search by invoice number or parcel ID
 * and pull-to-refresh. onCreate wires the views and requests the unfiltered list at once. The
 * search icon and the swipe gesture both go through getInvoices, which shows a blocking progress
 * dialog and posts an InvoiceReq. The shared volleyResponsee callback stops the dialog and
 * spinner, parses the "data" array with Gson and hands the result to preparerecyclerview, which
 * builds a new layout manager, adapter and scroll listener on every load. clickedOnSearch records
 * whether the latest load came from a search.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ExportInvoiceAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.InvoiceReq;
import com.melsato.pmb.response.ExportInvoiceDetails;
import com.melsato.pmb.validations.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is also the TextWatcher for the search field; it is registered in onCreate.
 */
public class Export_Invoice extends AppCompatActivity implements TextWatcher {

    private RecyclerView recycler_view_invoices;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private ProgressDialog progressDialog;
    private Network network;
    /**
     * Null until the first response reaches preparerecyclerview, which replaces it on every load.
     */
    private LinearLayoutManager ll_manager;
    private ExportInvoiceAdapter exportInvoiceAdapter;
    private List<ExportInvoiceDetails> invoicesList;
    private SwipeRefreshLayout swipeToRefresh;
    private ImageView img_back_arrow;
    private EditText edt_searchInvoiceNoParcelID;
    private ImageView img_search_invoice_parcelid;
    /**
     * Set true only by a search that passes validation, reset to false by pull-to-refresh, and
     * read by preparerecyclerview.
     */
    public boolean clickedOnSearch;
    private CustomProgressDialog customProgressDialog;
    private FrameLayout layout_floating;
    private TextView txt_noInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_invoice);
        network = Network.getInstance(Export_Invoice.this);
        progressDialog = new ProgressDialog(Export_Invoice.this);
        customProgressDialog = new CustomProgressDialog(Export_Invoice.this);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(Color.MAGENTA, Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        recycler_view_invoices = findViewById(R.id.recycler_view_invoices);
        fab = findViewById(R.id.fab);
        img_fab = findViewById(R.id.img_fab);
        layout_floating = findViewById(R.id.layout_floating);
        clickedOnSearch = false;
        // The first load asks for all export invoices with no search text.
        getInvoices("export", false, "");
        edt_searchInvoiceNoParcelID = findViewById(R.id.edt_searchInvoiceNoParcelID);
        img_search_invoice_parcelid = findViewById(R.id.img_search_invoice_parcelid);
        img_search_invoice_parcelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search goes ahead only when Validation.isBlankField returns true for the
                // field; the prompt string is passed to it.
                if (Validation.isBlankField(edt_searchInvoiceNoParcelID, "Please Enter Invoice No / Parcel ID")) {
                    // The length is measured after trimming: "AB1" passes, while " 12 " trims to
                    // "12" (length 2) and gets the error instead.
                    if (edt_searchInvoiceNoParcelID.getText().toString().trim().length() >= 3) {
                        // The flag is set before the request so that preparerecyclerview sees the
                        // search mode when the response arrives.
                        clickedOnSearch = true;
                        edt_searchInvoiceNoParcelID.setError(null);
                        String searchText = edt_searchInvoiceNoParcelID.getText().toString().trim();
                        getInvoices("export", true, searchText);
                    } else {
                        edt_searchInvoiceNoParcelID.setError("Please enter min 3 digits");
                    }
                }
            }
        });
        edt_searchInvoiceNoParcelID.addTextChangedListener(this);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ll_manager is assigned only in preparerecyclerview, so a tap before any list
                // has been built does nothing.
                if (ll_manager != null) {
                    ll_manager.scrollToPosition(0);
                }
            }
        });

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh leaves search mode and reloads the unfiltered list, though the search
                // field keeps its text.
                clickedOnSearch = false;
                getInvoices("export", false, "");
            }
        });
        txt_noInvoice = findViewById(R.id.txt_noInvoice);
        txt_noInvoice.setVisibility(View.GONE);
    }

    /**
     * Only onResponse2 does work; every request in this class is sent with the tag "getInvoices".
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject resultObj) throws Exception {
        }

        @Override
        public void onResponse2(String requestTag, JSONObject resultObj) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
            // The list is reset first, so a success with a missing or null "data" renders an empty
            // list instead of the previous one.
            invoicesList = new ArrayList<>();
            try {
                // getString turns a boolean into its text, so both true and "TRUE" pass; a missing
                // "success" key throws and lands in the catch block.
                if (resultObj.getString("success").equalsIgnoreCase("true")) {
                    // A success with any other tag leaves the list and the floating button
                    // untouched.
                    if (requestTag.equals("getInvoices")) {
                        if (resultObj.has("data") && !resultObj.isNull("data")) {
                            Type type = new TypeToken<List<ExportInvoiceDetails>>() {
                            }.getType();
                            invoicesList = new Gson().fromJson(resultObj.getJSONArray("data").toString(), type);
                        }
                        // The scroll-to-top button is hidden for 0 to 2 invoices and shown from 3
                        // on: 2 gives GONE, 3 gives VISIBLE.
                        if (invoicesList.size() <= 2) {
                            layout_floating.setVisibility(View.GONE);
                        } else {
                            layout_floating.setVisibility(View.VISIBLE);
                        }
                        preparerecyclerview(invoicesList);
                    }
                } else {
                    // On a failure flag the server's message is shown and the empty list is
                    // rendered, so the no-invoice text appears.
                    AppDialogs.showAlertMessage(Export_Invoice.this, resultObj.getString("message"));
                    if (swipeToRefresh.isRefreshing()) {
                        swipeToRefresh.setRefreshing(false);
                    }
                    preparerecyclerview(invoicesList);
                }
            } catch (Exception e) {
                // A missing key or a "data" value that is not an array ends here; the list is
                // cleared and the button hidden.
                e.printStackTrace();
                invoicesList = new ArrayList<>();
                layout_floating.setVisibility(View.GONE);
                preparerecyclerview(invoicesList);
                AppDialogs.showAlertMessage(Export_Invoice.this, "Unable to load invoices, please try again.");
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
            }

        }
    };

    /**
     * When offline, no request is sent and the current list stays on screen; only the spinner is
     * stopped and an alert shown.
     */
    public void getInvoices(String type, Boolean searchbyInvoice, String searchText) {
        try {
            if (InternetConnection.isConnected(Export_Invoice.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // The dialog cannot be cancelled by the user; onResponse2 dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag "getInvoices" must match the check in onResponse2, or a successful
                // response is ignored.
                network.requestWithJsonObject2(URLConstants.getInvoices, "getInvoices", new InvoiceReq(type, searchbyInvoice, searchText), volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
                AppDialogs.showAlertMessage(Export_Invoice.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * Each call replaces the layout manager, the adapter and the scroll listener, so the fab click
     * always scrolls the list shown last.
     */
    private void preparerecyclerview(List<ExportInvoiceDetails> invoicesList) {
        ll_manager = new LinearLayoutManager(Export_Invoice.this);
        recycler_view_invoices.setLayoutManager(ll_manager);
        recycler_view_invoices.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Export_Invoice.this, R.anim.layout_animation_slide_from_right);
            recycler_view_invoices.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        exportInvoiceAdapter = new ExportInvoiceAdapter(Export_Invoice.this, Export_Invoice.this, invoicesList);
        recycler_view_invoices.setAdapter(exportInvoiceAdapter);
        // The scroll listener from the previous load is removed before the new one is added.
        recycler_view_invoices.clearOnScrollListeners();
        recycler_view_invoices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // && binds tighter than ||, so a downward scroll (dy = 5) always hides the button,
                // while an upward one (dy = -5) hides it only if it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The button returns each time scrolling stops, whatever the direction.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // An empty result shows the no-invoice text and hides the list in both search and normal
        // mode; a non-empty one does the reverse.
        if (invoicesList.size() == 0 && clickedOnSearch) {
            txt_noInvoice.setVisibility(View.VISIBLE);
            recycler_view_invoices.setVisibility(View.GONE);
        } else if (invoicesList.size() == 0 && !clickedOnSearch) {
            txt_noInvoice.setVisibility(View.VISIBLE);
            recycler_view_invoices.setVisibility(View.GONE);
        } else if (invoicesList.size() > 0) {
            txt_noInvoice.setVisibility(View.GONE);
            recycler_view_invoices.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        s.toString().length();
    }
}
