/*
 * Shows a paged list of parcel records from the server, with pull-to-refresh, page buttons, a
 * docket-number search and a few navigation actions. Loading takes two steps. hitPbeCount asks for
 * the total count. The shared volleyResponsee callback turns that count into a page count and
 * calls hitApiPbeList for the current page. The list reply is parsed with Gson and handed to
 * preparerecyclerview. currentPage, totalPages and clickedOnSearch are shared by the callback, the
 * click handler and the empty-list messages, and each request shows a progress dialog that the
 * response handlers dismiss.
 */
package com.melsato.pmb.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.MainActivity;
import com.melsato.pmb.activities.QrScan;
import com.melsato.pmb.adapter.PbeLogsAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.PbeRequestData;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance acts as both the search-field text watcher and the click handler registered in
 * initListeners, so the screen's UI events arrive here.
 */
public class PbeList extends Fragment implements TextWatcher, View.OnClickListener {
    private View view;
    private EditText edt_searchDocketNo;
    private ImageView img_back_arrow, img_logout;
    private SwipeRefreshLayout swipeToRefresh;
    /**
     * One-based page index sent with page-button list requests and with the list request made from
     * the count handler; pull-to-refresh and page buttons change it, while a search does not.
     */
    private int currentPage = 1;
    /**
     * Number of pages of 20 records, set only from the count response; it stays 0 until the first
     * count reply arrives.
     */
    private int totalPages;
    private TextView txt_noPbe;
    private Button prevBtn, nextBtn;
    private LinearLayout bottm_layout;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private RelativeLayout layout_pages_count;
    private TextView txt_pages_count;
    /**
     * Raw count string from the count reply, kept only to compute totalPages.
     */
    private String getCountTotal;
    private SharedPrefrences sharedPrefrences;
    private Network network;
    /**
     * Chooses which empty-list message preparerecyclerview shows. A docket search sets it true;
     * view creation, refresh and page changes set it false.
     */
    public boolean clickedOnSearch = false;
    private ImageView img_search_docket, qrCode;
    private SpotsDialog spotsDialog;
    private ProgressDialog progressDialog;
    private View view_above_pagination;
    private FrameLayout layout_floating;
    private PbeLogsAdapter rv_pbeLogs_adapter;
    private RecyclerView rv_pbeLogs;
    /**
     * Replaced as a whole by each list reply rather than appended to, so it holds one page or one
     * search result.
     */
    private List<PbeLogsList2> pbeLogsLists = new ArrayList<>();
    private LinearLayoutManager rv_pbeLogs_manager;
    private CustomProgressDialog customProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers are built once per fragment instance in onCreate, while the views found in
        // initUI are looked up again each time onCreateView runs.
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        network = Network.getInstance(getActivity());
        spotsDialog = new SpotsDialog(getActivity());
        customProgressDialog = new CustomProgressDialog(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field because initUI and preparerecyclerview find their views
        // through it later.
        view = inflater.inflate(R.layout.pbe_recycler, container, false);
        initUI();
        initListeners();
        prevBtn.setEnabled(false);
        prevBtn.setVisibility(View.INVISIBLE);
        // The logout icon is hidden here, and nothing in this class makes it visible again.
        img_logout.setVisibility(View.INVISIBLE);
        txt_noPbe.setVisibility(View.GONE);
        clickedOnSearch = false;
        // Starts the first load. The list itself is requested from the count handler, so nothing
        // is listed until the count reply arrives.
        hitPbeCount("all", "", "", false, 1, "", "", "", "", "");

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh redoes the whole count-then-list sequence. The spinner is
                // stopped in the response handler, or in hitPbeCount when offline or when it
                // throws. The list restarts at page 1, as its label does.
                clickedOnSearch = false;
                currentPage = 1;
                hitPbeCount("all", "", "", false, 1, "", "", "", "", "");
            }
        });

        return view;
    }

    private void initUI() {
        edt_searchDocketNo = view.findViewById(R.id.edt_searchDocketNo);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(Color.MAGENTA, Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN);
        img_back_arrow = view.findViewById(R.id.img_back_arrow);
        bottm_layout = view.findViewById(R.id.bottm_layout);
        img_fab = view.findViewById(R.id.img_fab);
        fab = view.findViewById(R.id.fab);
        layout_floating = view.findViewById(R.id.layout_floating);
        view_above_pagination = view.findViewById(R.id.view_above_pagination);
        layout_pages_count = view.findViewById(R.id.layout_pages_count);
        txt_pages_count = view.findViewById(R.id.txt_pages_count);
        img_search_docket = view.findViewById(R.id.img_search_docket);
        qrCode = view.findViewById(R.id.qrCode);
        img_logout = view.findViewById(R.id.img_logout);
        txt_noPbe = view.findViewById(R.id.txt_noPbe);
        nextBtn = view.findViewById(R.id.nextBtn);
        prevBtn = view.findViewById(R.id.prevBtn);
    }

    private void initListeners() {
        img_search_docket.setOnClickListener(this);
        img_back_arrow.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        fab.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        img_logout.setOnClickListener(this);
        edt_searchDocketNo.addTextChangedListener(this);
    }

    /**
     * Sets the page buttons after a page change. With 3 pages, page 1 shows only next, page 2
     * shows both, and page 3 shows only previous. With a single page both are hidden. A
     * currentPage outside 1..totalPages matches no branch and leaves the buttons as they were.
     */
    private void toggleButtons() {
        if (currentPage == 1) {
            if (totalPages > 1) {
                nextBtn.setEnabled(true);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setVisibility(View.INVISIBLE);
            }
            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.INVISIBLE);
        } else if (currentPage == totalPages) {
            nextBtn.setEnabled(false);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        } else if (currentPage >= 1 && currentPage <= totalPages) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single callback shared by both requests. onResponse2 branches on the request name, so the
     * names tested below must match the ones passed to Network in hitPbeCount and hitApiPbeList.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject result) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                if (!result.getString("success").equalsIgnoreCase("true")) {
                    AppDialogs.showAlertMessage(getActivity(), result.getString("message"));
                    if (swipeToRefresh.isRefreshing()) {
                        swipeToRefresh.setRefreshing(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
            }
        }

        @Override
        public void onResponse2(String requestName, JSONObject result) throws Exception {
            // The dialog and spinner are cleared before any parsing, so they end whatever the
            // reply holds. A list request started below shows the dialog again.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
            try {
                // A success value other than "true" (case ignored) falls to the alert at the
                // bottom. A missing success key throws and ends in the catch.
                if (result.getString("success").equalsIgnoreCase("true")) {
                    if (requestName.equalsIgnoreCase("getpbecount")) {
                        if (result.has("data") && !result.isNull("data")) {
                            getCountTotal = result.getString("data");
                            // Pages are the count divided by 20 and rounded up. A count of 45
                            // gives 2.25 and so 3 pages, 40 gives exactly 2, and 0 gives 0. A
                            // count that does not parse as a number throws and is caught below.
                            float x = Float.parseFloat(getCountTotal);
                            float y = 20;
                            float z = x / y;
                            int zr = (int) Math.ceil(z);
                            totalPages = zr;
                            // With several pages, the pagination bar shows with only next enabled
                            // and the label at page 1. The list is then fetched for currentPage,
                            // which a refresh has reset to 1.
                            if (totalPages > 1) {
                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);
                                prevBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText("" + 1 + "/" + totalPages);
                                hitApiPbeList("all", "", "", false, currentPage, "", "", "", "", "");
                            } else if (totalPages == 1) {
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText("" + 1 + "/" + totalPages);
                                hitApiPbeList("all", "", "", false, currentPage, "", "", "", "", "");
                            } else if (totalPages == 0) {
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                bottm_layout.setVisibility(View.INVISIBLE);
                                view_above_pagination.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.INVISIBLE);
                                layout_pages_count.setVisibility(View.INVISIBLE);
                                txt_pages_count.setText("" + 0 + "/" + totalPages);
                                pbeLogsLists = new ArrayList<>();
                                preparerecyclerview(pbeLogsLists);
                            }
                        } else {
                            AppDialogs.showAlertMessage(getActivity(), result.getString("message"));
                        }
                    } else if (requestName.equalsIgnoreCase("allordersbypbe")) {
                        if (result.has("result") && !result.isNull("result")) {

                            //gson
                            Type type = new TypeToken
                                    <List<PbeLogsList2>>() {
                            }.getType();
                            // Gson maps each element of the result array to PbeLogsList2. The same
                            // array is then read again as raw JSON to see which elements carry an
                            // expName key.
                            pbeLogsLists = new Gson().fromJson(result.getJSONArray("result").toString(), type);
                            JSONObject jsonObject_result = new JSONObject(result.toString());
                            JSONArray jsonArray = jsonObject_result.getJSONArray("result");

                            // Both lists come from the same array, so index i is the same record
                            // in each. A record without expName gets its flag set to false.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                if (json.has("expName")) {
                                    pbeLogsLists.get(i).setStatusExp(true);
                                } else {
                                    pbeLogsLists.get(i).setStatusExp(false);
                                }
                            }

                            // Two or fewer records hide the floating area; three or more show it.
                            if (pbeLogsLists.size() <= 2) {
                                layout_floating.setVisibility(View.INVISIBLE);
                            } else {
                                layout_floating.setVisibility(View.VISIBLE);
                            }

                            preparerecyclerview(pbeLogsLists);
                        } else {
                            AppDialogs.showAlertMessage(getActivity(), result.getString("message"));
                        }
                    }

                } else {
                    AppDialogs.showAlertMessage(getActivity(), result.getString("message"));
                    if (swipeToRefresh.isRefreshing()) {
                        swipeToRefresh.setRefreshing(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
            }
        }

    };

    /**
     * Public because the search and page buttons also call it. The arguments go into
     * PbeRequestData in the order given. When offline it shows an alert only, without touching the
     * refresh spinner.
     */
    public void hitApiPbeList(String callFrom, String getStartDate, String getEndDate, Boolean aBoolean, int getCurrentPage, String getDocketNo, String getBookedFrom, String getBookedTo, String getUserId,
                              String getCompanyId) {
        try {
            if (InternetConnection.isConnected(getActivity())) {
                // The dialog cannot be cancelled by the user; it stays up until a response handler
                // dismisses it.
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.allordersbypbe,
                        "allordersbypbe", new PbeRequestData(callFrom, getStartDate, getEndDate, aBoolean, getCurrentPage, getDocketNo, getBookedFrom, getBookedTo, getUserId,
                                getCompanyId), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(getActivity(), "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first step of every full reload. It always sends page 1, and its reply drives the list
     * request in onResponse2.
     */
    private void hitPbeCount(String callFrom, String getStartDate, String getEndDate, Boolean aBoolean, int getCurrentPage, String getDocketNo, String getBookedFrom, String getBookedTo, String getUserId, String getCompanyId) {
        try {
            if (InternetConnection.isConnected(getActivity())) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.getpbecount,
                        "getpbecount", new PbeRequestData(callFrom, getStartDate, getEndDate, aBoolean, getCurrentPage, getDocketNo, getBookedFrom, getBookedTo, getUserId,
                                getCompanyId), volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
                AppDialogs.showAlertMessage(getActivity(), "Please check your Internet Connection and try again..");

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Rebuilds the recycler on every call, with a new layout manager, adapter and scroll listener.
     * It then picks what to show from the list size, clickedOnSearch and the stored user type.
     */
    private void preparerecyclerview(List<PbeLogsList2> pbeLogsLists) {
        rv_pbeLogs = view.findViewById(R.id.fragment_frag__erection_rv__erection);
        rv_pbeLogs_manager = new LinearLayoutManager(getActivity());
        rv_pbeLogs.setLayoutManager(rv_pbeLogs_manager);
        rv_pbeLogs.setHasFixedSize(true);

        try {
            // The slide-in animation plays when the new adapter lays out. If loading it fails, the
            // error is printed and the list is still shown.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_slide_from_right);
            rv_pbeLogs.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter receives currentPage when it is created, so a page change reaches it only
        // through the new adapter that the next call builds.
        rv_pbeLogs_adapter = new PbeLogsAdapter(getActivity(), getActivity(), this, pbeLogsLists, currentPage);
        rv_pbeLogs.setAdapter(rv_pbeLogs_adapter);
        rv_pbeLogs_adapter.notifyDataSetChanged();

        /*FOR FAB SCROLL*/
        rv_pbeLogs.clearOnScrollListeners();
        // Old listeners are removed first because this method runs on every reply and would
        // otherwise add one more listener each time.
        rv_pbeLogs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so the button hides on any downward scroll, and on an
                // upward scroll only while it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button and its image come back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // An empty result after a docket search. Only user types "1", "2" and "12" get a message;
        // any other type leaves the text and list visibility unchanged.
        if (pbeLogsLists.size() == 0 && clickedOnSearch) {

            if (sharedPrefrences.getUserType().equals("1") || sharedPrefrences.getUserType().equals("2")) {
                txt_noPbe.setVisibility(View.VISIBLE);
                rv_pbeLogs.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString("No Parcel found for above search. Please visit www.shop.example to add a new parcel.");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the site in whatever app handles web links.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/"));
                        startActivity(intent);
                    }
                };
                // Offsets 47 to 63 cover exactly the 16-character site address in this message, so
                // any change to the text before it needs new offsets.
                spannableString.setSpan(clickableSpan, 47, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_noPbe.setText(spannableString);
                txt_noPbe.setMovementMethod(LinkMovementMethod.getInstance());
                txt_noPbe.setHighlightColor(getResources().getColor(R.color.colorPrimary));
            } else if (sharedPrefrences.getUserType().equals("12")) {
                txt_noPbe.setVisibility(View.VISIBLE);
                txt_noPbe.setText("No Parcel found for above search.");
                rv_pbeLogs.setVisibility(View.GONE);
            }
        } else if (pbeLogsLists.size() == 0 && !clickedOnSearch) {
            if (sharedPrefrences.getUserType().equals("1") || sharedPrefrences.getUserType().equals("2")) {
                txt_noPbe.setVisibility(View.VISIBLE);
                rv_pbeLogs.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString("Currently you dont have any Parcels. Please visit www.shop.example to get started.");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/"));
                        startActivity(intent);
                    }
                };
                // Offsets 50 to 66 cover the same address in this longer message and must move
                // with any change to the text before it.
                spannableString.setSpan(clickableSpan, 50, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_noPbe.setText(spannableString);
                txt_noPbe.setMovementMethod(LinkMovementMethod.getInstance());
                txt_noPbe.setHighlightColor(getResources().getColor(R.color.colorPrimary));
            } else if (sharedPrefrences.getUserType().equals("12")) {
                txt_noPbe.setVisibility(View.VISIBLE);
                txt_noPbe.setText("Packages will appear here, right now there is no parcel found in our records.");
                rv_pbeLogs.setVisibility(View.GONE);
            }
        } else if (pbeLogsLists.size() > 0) {
            txt_noPbe.setVisibility(View.GONE);
            rv_pbeLogs.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit but acts only when the field becomes empty, including when the last
     * character is deleted. It restarts MainActivity with moveTo set to "pbe" and finishes the
     * current activity instead of restoring the list in place.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("moveTo", "pbe");
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow:
                getActivity().finish();
                break;
            // Acts only above page 1. The label is updated and clickedOnSearch cleared before the
            // request, and the buttons are set right away rather than when the reply arrives.
            case R.id.prevBtn:
                if (currentPage > 1) {
                    currentPage--;
                    clickedOnSearch = false;
                    txt_pages_count.setText("" + currentPage + "/" + totalPages);
                    hitApiPbeList("all", "", "", false, currentPage, "", "", "", "", "");
                    toggleButtons();

                }
                break;
            case R.id.nextBtn:

                // Guarded by inequality: with 3 pages, a tap on page 3 does nothing, and a tap on
                // page 2 moves to page 3 and hides next.
                if (currentPage != totalPages) {
                    currentPage++;
                    clickedOnSearch = false;
                    txt_pages_count.setText("" + currentPage + "/" + totalPages);
                    hitApiPbeList("all", "", "", false, currentPage, "", "", "", "", "");
                    toggleButtons();
                }
                break;
            case R.id.fab:
                // Scrolls to the first row. The manager only exists after the first list response
                // has built the recycler, so a tap before that does nothing.
                if (rv_pbeLogs_manager != null) {
                    rv_pbeLogs_manager.scrollToPosition(0);
                }
                break;
            // The scanner screen replaces the host activity, which is finished.
            case R.id.qrCode:
                startActivity(new Intent(getActivity(), QrScan.class));
                getActivity().finish();
                break;
            case R.id.img_logout:

                // The message view exists only after show(), so it is looked up from the shown
                // dialog and restyled afterwards.
                TextView messageText = new AlertDialog.Builder(getActivity())
                        .setTitle("Confirmation")
                        .setMessage("Are you sure you want to logout?")
                        .setIcon(getResources().getDrawable(R.drawable.alert))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            // Logging out here only clears the stored login flag, opens Login and
                            // finishes the host activity; no request is sent.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //User Log Out Here
                                sharedPrefrences.setLoginStatus(false);
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show()
                        .findViewById(android.R.id.message);
                messageText.setTextSize(20);
                messageText.setTextColor(Color.BLACK);
                break;
            case R.id.img_search_docket:
                // The search runs only when Validation.isBlankField returns true for the field. It
                // asks for page 1 with the search flag set and the trimmed docket number.
                // currentPage, the page label and the page buttons are left as they were.
                if (Validation.isBlankField(edt_searchDocketNo, "Please Enter Docket No")) {
                    clickedOnSearch = true;
                    String getSearchedDocketNo = edt_searchDocketNo.getText().toString().trim();
                    hitApiPbeList("all", "", "", true, 1, getSearchedDocketNo,
                            "tempSBill", "doc", "", "");
                }
                break;
        }
    }
}
