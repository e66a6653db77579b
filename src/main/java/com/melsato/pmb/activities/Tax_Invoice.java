/*
 * Lists tax invoices fetched from the server and lets the user search them by invoice number or
 * parcel ID. Every load goes through getInvoices, which sends an InvoiceReq tagged "getInvoices";
 * the reply reaches volleyResponsee, which parses the "data" array with Gson and hands it to
 * preparerecyclerview. preparerecyclerview rebuilds the layout manager, adapter and scroll
 * listener each time and switches between the list and the empty message. The clickedOnSearch flag
 * records whether the current load came from a search, and both the first load and pull-to-refresh
 * reset it for a full listing.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.TaxInvoiceAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.InvoiceReq;
import com.melsato.pmb.response.InvoiceDetails;
import com.melsato.pmb.validations.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Tax_Invoice extends AppCompatActivity implements TextWatcher {

    private EditText edt_searchInvoiceNoParcelID;
    private ImageView img_back_arrow, img_search_invoice_parcelid, img_fab;
    private TextView txt_noInvoice;
    private FrameLayout layout_floating;
    private FloatingActionButton fab;
    /**
     * Replaced on every preparerecyclerview call; the floating button scrolls through whichever
     * one is current.
     */
    private LinearLayoutManager ll_manager;

    private SwipeRefreshLayout swipeToRefresh;
    private ProgressDialog progressDialog;
    private Network network;
    private TaxInvoiceAdapter taxInvoiceAdapter;
    private RecyclerView recycler_view_invoices;
    /**
     * True after a search was sent, false after the first load or a refresh; read by
     * preparerecyclerview when the list is empty.
     */
    public boolean clickedOnSearch;
    /**
     * Reset to an empty list at the start of each reply, so the failure branch renders an empty
     * list rather than old rows.
     */
    private List<InvoiceDetails> invoicesList;
    /**
     * Shown while a request is in flight and dismissed first thing in onResponse2.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_invoice);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(
                Color.MAGENTA,
                Color.YELLOW,
                Color.RED,
                Color.GREEN,
                Color.CYAN
        );
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        recycler_view_invoices = (RecyclerView) findViewById(R.id.recycler_view_invoices);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        layout_floating = (FrameLayout) findViewById(R.id.layout_floating);
        clickedOnSearch = false;
        // Loads the full list ("taxInvoice", no search, empty term) as soon as the screen opens.
        getInvoices("taxInvoice", false, "");
        edt_searchInvoiceNoParcelID = (EditText) findViewById(R.id.edt_searchInvoiceNoParcelID);
        img_search_invoice_parcelid = (ImageView) findViewById(R.id.img_search_invoice_parcelid);
        img_search_invoice_parcelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search goes ahead only when Validation.isBlankField returns true; it is
                // given the box and the message to show.
                boolean valid = Validation.isBlankField(edt_searchInvoiceNoParcelID, "Please Enter Invoice No / Parcel ID");

                if (valid) {
                    // The trimmed text must be at least 3 characters, so " 12 " (length 2 after
                    // trimming) shows the error and sends nothing, while "123" searches.
                    if (edt_searchInvoiceNoParcelID.getText().toString().trim().length() >= 3) {
                        clickedOnSearch = true;
                        edt_searchInvoiceNoParcelID.setError(null);
                        String strSearch = edt_searchInvoiceNoParcelID.getText().toString().trim();
                        getInvoices("taxInvoice", true, strSearch);
                    } else {
                        edt_searchInvoiceNoParcelID.setError("Please enter min 3 digits");
                    }
                }
            }
        });
        // Registers this activity's TextWatcher methods for the search box.
        edt_searchInvoiceNoParcelID.addTextChangedListener(this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first row through the layout manager set by the latest
                // preparerecyclerview call.
                ll_manager.scrollToPosition(0);
            }
        });
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops any search and reloads the full list.
                clickedOnSearch = false;
                getInvoices("taxInvoice", false, "");
            }
        });
        txt_noInvoice = (TextView) findViewById(R.id.txt_noInvoice);
        // Starts hidden until a reply turns out empty.
        txt_noInvoice.setVisibility(View.GONE);

    }


    /**
     * Shows a non-cancelable progress dialog and posts the request; the dialog and the refresh
     * spinner are cleared in the reply handler. Offline, no request is made: the spinner stops, an
     * alert is shown, and the list keeps what it had. An exception while sending also stops the
     * spinner.
     */
    public void getInvoices(String invoiceFor, Boolean clickSearchBtn, String searchInvoice) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.getInvoices, "getInvoices", new InvoiceReq(invoiceFor, clickSearchBtn, searchInvoice), volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }
    }


    /**
     * Only onResponse2 has a body; it handles the tagged reply.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String tag_string_req, JSONObject response) throws Exception {
            // Dialog and spinner are cleared before any parsing, so no branch below has to clear
            // them again.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
            invoicesList = new ArrayList<>();
            try {
                // "true" in any letter case counts as success; a missing key throws into the
                // catch, which leaves the current list as it was.
                boolean success = response.getString("success").equalsIgnoreCase("true") ? true : false;
                if (success == true) {

                    if (tag_string_req.equals("getInvoices")) {
                        // A successful reply without a non-null "data" field does not rebuild the
                        // list, so the previous rows stay visible.
                        if (response.has("data") && !response.isNull("data")) {
                            // The TypeToken carries the generic List<InvoiceDetails> type, which a
                            // plain class literal cannot, so Gson builds InvoiceDetails elements.
                            Type listType = new TypeToken<List<InvoiceDetails>>() {
                            }.getType();
                            invoicesList = new Gson().fromJson(response.getJSONArray("data").toString(), listType);

                            // An empty data array hides the scroll-to-top button and rebuilds the
                            // list empty, which shows txt_noInvoice.
                            if (invoicesList.size() > 0) {
                                // The scroll-to-top control shows only for three or more invoices:
                                // 2 rows hide it, 3 rows show it.
                                if (invoicesList.size() <= 2) {
                                    layout_floating.setVisibility(View.GONE);
                                } else {
                                    layout_floating.setVisibility(View.VISIBLE);
                                }
                                preparerecyclerview(invoicesList);
                            } else {
                                layout_floating.setVisibility(View.GONE);
                                preparerecyclerview(invoicesList);
                            }
                        }
                    }

                } else {
                    // On a failed reply the server's "message" is shown and the list is rebuilt
                    // empty, which shows txt_noInvoice.
                    AppDialogs.showAlertMessage(Tax_Invoice.this, response.getString("message"));
                    if (swipeToRefresh.isRefreshing()) {
                        swipeToRefresh.setRefreshing(false);
                    }
                    preparerecyclerview(invoicesList);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
            }
        }
    };

    /**
     * Builds a fresh layout manager and adapter from the given list on every call. setHasFixedSize
     * tells the view that its own size does not change with the adapter's content.
     */
    private void preparerecyclerview(List<InvoiceDetails> invoicesList) {
        ll_manager = new LinearLayoutManager(this);
        recycler_view_invoices.setLayoutManager(ll_manager);
        recycler_view_invoices.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right);
            recycler_view_invoices.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        taxInvoiceAdapter = new TaxInvoiceAdapter(this, this, invoicesList);
        recycler_view_invoices.setAdapter(taxInvoiceAdapter);
        // Clearing first keeps scroll listeners from piling up, since this method runs on every
        // load and refresh.
        recycler_view_invoices.clearOnScrollListeners();
        recycler_view_invoices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // && binds tighter than ||, so any downward scroll (dy > 0) hides the button,
                // while an upward scroll (dy < 0) hides it only when it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, the button and its image come back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // An empty list shows txt_noInvoice and hides the rows whether or not it came from a
        // search; a non-empty list does the reverse.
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
        // Clearing the box triggers no reload; the list stays as the last reply left it.
        if (s.toString().length() == 0) {
        }
    }

}
