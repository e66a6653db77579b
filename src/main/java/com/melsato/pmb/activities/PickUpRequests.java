/*
 * Shows the server's pickup requests as a paged list, 20 per page, and can ask the server for a
 * pickup summary for a chosen date. Loading is a chain of requests: the record count sets the page
 * count, then the FPO list is fetched, and then the current page of requests is fetched and handed
 * to a newly built PickUpRequestsAdapter. Every request goes to the one VolleyResponse field, and
 * onResponse2 picks the branch by comparing its url argument with the name string given to each
 * network call. currentPage, totalPages, fpoLists and enableDaysList are kept in fields so that a
 * swipe refresh or a page change can reuse them. The summary request goes to the same endpoint
 * with the "download" format, and its result opens WebViewActivity2.
 */
package com.melsato.pmb.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.PickUpRequestsAdapter;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.BlankObj;
import com.melsato.pmb.request.GetPickUpRequests;
import com.melsato.pmb.request.PickUpSummaryRequest;
import com.melsato.pmb.response.AllPickupRequestRes;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.DateRes;
import com.melsato.pmb.response.FPOData;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * One onClick serves all six views registered in initListeners, and the view id picks the case.
 */
public class PickUpRequests extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recycler_view_pickup_requests;
    private LinearLayoutManager linearLayoutManager;
    private PickUpRequestsAdapter pickUpRequestsAdapter;

    private FloatingActionButton fab;
    private ImageView img_fab;
    private FrameLayout layout_floating;

    private Button nextBtn, prevBtn;
    private LinearLayout bottm_layout;
    private RelativeLayout layout_pages_count;
    private Intent intentFrom;
    private View view, view_above_pagination;

    private TextView txt_noPickupRequests;
    private ImageView img_back_arrow;
    private SwipeRefreshLayout swipeToRefresh;
    /**
     * Set from the count response as ceil(count / 20), and stays 0 until that response arrives.
     */
    private int totalPages;
    /**
     * One-based page number that persists across swipe refreshes, so a refresh reloads the page
     * being viewed rather than page one.
     */
    private int currentPage = 1;
    /**
     * Reset to false on refresh and on page changes, and read only in the empty-list check in
     * preparerecyclerview.
     */
    public boolean clickedOnSearch;
    /**
     * Raw record count taken from the count response's "data" value.
     */
    private String getCountTotal;

    /**
     * Replaced by a successful FPO response; when that response has no data, the previous list is
     * kept and still passed to the adapter.
     */
    private List<FPOData> fpoLists = new ArrayList<>();

    private Network network;
    private SharedPrefrences sharedPrefrences;
    private SpotsDialog spotsDialog;
    private ProgressDialog progressDialog;
    private CustomProgressDialog customProgressDialog;

    /**
     * Both are replaced on each successful page response; the list is what the adapter shows.
     */
    private AllPickupRequestRes allPickupRequestRes = new AllPickupRequestRes();
    private List<AllPickupResponseData> allPickupResponseData = new ArrayList<AllPickupResponseData>();
    /**
     * Read from the launching intent; it decides where the back arrow goes and is also passed to
     * the adapter.
     */
    private Boolean fromSplash = false;
    private EditText edt_pickup_summary;
    private Button btn_pickup_summary;
    private TextView txt_pages_count;

    /**
     * Holds "day-month-year" strings built from the page response's enableDays, rebuilt on each
     * response and passed to the adapter.
     */
    List<String> enableDaysList = new ArrayList<>();

    /**
     * Forwards results to the adapter once it exists; before the first page has been shown, no
     * adapter exists and the result goes only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pickUpRequestsAdapter != null) {
            pickUpRequestsAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter asks for the storage permissions on this screen; the answer is its to handle.
        pickUpRequestsAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * initUI must run before initListeners and the view calls below it, and the count request at
     * the end needs the progress dialog and swipeToRefresh created earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_requests);

        intentFrom = getIntent();
        fromSplash = intentFrom.getBooleanExtra("fromSplash", false);

        sharedPrefrences = SharedPrefrences.getsharedprefInstance(PickUpRequests.this);
        network = Network.getInstance(PickUpRequests.this);
        spotsDialog = new SpotsDialog(PickUpRequests.this);
        customProgressDialog = new CustomProgressDialog(PickUpRequests.this);
        progressDialog = new ProgressDialog(PickUpRequests.this);

        initUI();
        initListeners();

        // With focus off, a tap reaches onClick and opens the date picker instead of the keyboard,
        // so the text only ever comes from the picker.
        edt_pickup_summary.setFocusable(false);
        edt_pickup_summary.setCursorVisible(false);

        clickedOnSearch = false;

        // Starts on page one; the count response sets the buttons again through toggleButtons.
        prevBtn.setEnabled(false);
        prevBtn.setVisibility(View.INVISIBLE);

        txt_noPickupRequests.setVisibility(View.GONE);

        // A refresh restarts the whole chain from the count request; onResponse2 clears the
        // refresh indicator.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                clickedOnSearch = false;
                getAllPickupRequestsCount();
            }
        });

        getAllPickupRequestsCount();


    }

    /**
     * The RecyclerView is not looked up here; preparerecyclerview finds it each time it builds an
     * adapter.
     */
    private void initUI() {
        //swipeToRefresh
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(Color.MAGENTA, Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN);

        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

        bottm_layout = (LinearLayout) findViewById(R.id.bottm_layout);

        img_fab = (ImageView) findViewById(R.id.img_fab);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        layout_floating = (FrameLayout) findViewById(R.id.layout_floating);

        view_above_pagination = (View) findViewById(R.id.view_above_pagination);

        layout_pages_count = (RelativeLayout) findViewById(R.id.layout_pages_count);

        txt_pages_count = (TextView) findViewById(R.id.txt_pages_count);

        edt_pickup_summary = (EditText) findViewById(R.id.edt_pickup_summary);

        btn_pickup_summary = (Button) findViewById(R.id.btn_pickup_summary);

        nextBtn = (Button) findViewById(R.id.nextBtn);

        prevBtn = (Button) findViewById(R.id.prevBtn);

        txt_noPickupRequests = (TextView) findViewById(R.id.txt_noPickupRequests);

    }

    private void initListeners() {
        edt_pickup_summary.setOnClickListener(this);

        btn_pickup_summary.setOnClickListener(this);

        img_back_arrow.setOnClickListener(this);

        fab.setOnClickListener(this);

        nextBtn.setOnClickListener(this);

        prevBtn.setOnClickListener(this);
    }


    /**
     * documentDate comes from the picker as "dd-MM-yyyy", so after the split index 0 is the day, 1
     * the month and 2 the year.
     */
    private void getAllPickupSummary(String pageNo, String Format, String documentDate) {
        try {
            if (InternetConnection.isConnected(PickUpRequests.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // Indexes 0 to 2 are read below, so the text needs at least two hyphens; otherwise
                // the exception is caught at the end of this method.
                String[] strlist = documentDate.split("-");

                PickUpSummaryRequest.PickupSummaryDate pickupSummaryDate = null;

                // Day-month-year text, kept in the same order as the input.
                String new_date = strlist[0] + "-" + strlist[1] + "-" + strlist[2];

                // Reordered to year/month/day with a midnight time, which is the input to
                // subfiveHoursformat.
                String new_date2 = strlist[2] + "/" + strlist[1] + "/" + strlist[0] + " " + "00:00:00";

                // DateReq takes its parts as year, month, day, the reverse of the input order.
                PickUpSummaryRequest.DateReq dateReq = new PickUpSummaryRequest.DateReq(strlist[2], strlist[1], strlist[0]);

                String Sub_new_date2 = AppConstants.subfiveHoursformat(new_date2);
                // The day-month-year text with a midnight time appended is converted to the epoch
                // string sent with the request.
                String convertedDateWOHours = new_date + "T00:00:00";
                String convertedEPOCH = AppConstants.convertDateTimeToTimestamp(convertedDateWOHours);


                pickupSummaryDate = new PickUpSummaryRequest.PickupSummaryDate(AppConstants.convert("" + Sub_new_date2), new_date, convertedEPOCH, dateReq);


                // Uses the same URL as the page request, but the "getAllPickupSummary" name routes
                // the reply to the branch that opens the returned path.
                network.requestWithJsonObject2(URLConstants.getallpickuprequests, "getAllPickupSummary", new PickUpSummaryRequest(pageNo, Format, pickupSummaryDate), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(PickUpRequests.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page; the reply rebuilds the adapter through preparerecyclerview. When offline,
     * the refresh indicator is stopped here because no reply will arrive to clear it.
     */
    private void getAllPickupRequests(int currentPage, String format) {
        try {
            if (InternetConnection.isConnected(PickUpRequests.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.getallpickuprequests, "getallpickuprequests", new GetPickUpRequests(currentPage, format), volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

                AppDialogs.showAlertMessage(PickUpRequests.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

        }
    }

    /**
     * First link of the load chain; the body is an empty request object, and the reply computes
     * totalPages and then asks for the FPO list.
     */
    private void getAllPickupRequestsCount() {
        try {
            if (InternetConnection.isConnected(PickUpRequests.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.getallpickuprequestscount, "getallpickuprequestscount", new BlankObj(), volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

                AppDialogs.showAlertMessage(PickUpRequests.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

        }
    }

    /**
     * Fetched with GET and no body. Its reply leads to the page request whether it succeeds or
     * fails, so the page list is loaded after this request.
     */
    private void getFPOList() {
        try {
            if (InternetConnection.isConnected(PickUpRequests.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObjectGet(URLConstants.getfpolist, "getfpolist", null, volleyResponsee);
            } else {
                if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

                AppDialogs.showAlertMessage(PickUpRequests.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

        }
    }

    // handle button activation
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
     * Called on every page response, so each call builds a new adapter with the current page
     * number, FPO list and enabled days, and any state held in the previous adapter is dropped.
     */
    private void preparerecyclerview(final List<AllPickupResponseData> allPickupResponseData, List<FPOData> fpoLists, List<String> listDays) {

        recycler_view_pickup_requests = (RecyclerView) findViewById(R.id.recycler_view_pickup_requests);
        linearLayoutManager = new LinearLayoutManager(PickUpRequests.this);
        recycler_view_pickup_requests.setLayoutManager(linearLayoutManager);
        recycler_view_pickup_requests.setHasFixedSize(true);
        try {
            // If the animation fails to load, the list is still shown without it.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right);
            recycler_view_pickup_requests.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickUpRequestsAdapter = new PickUpRequestsAdapter(PickUpRequests.this, allPickupResponseData, currentPage, fpoLists, fromSplash, listDays);
        recycler_view_pickup_requests.setAdapter(pickUpRequestsAdapter);
        pickUpRequestsAdapter.notifyDataSetChanged();

        // Clearing first keeps listeners from piling up, since this method runs once per page
        // load.
        recycler_view_pickup_requests.clearOnScrollListeners();
        recycler_view_pickup_requests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only when it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The button returns whenever scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        });

        // The first two branches have the same effect: an empty list always shows the empty-state
        // text, whatever clickedOnSearch holds.
        if (allPickupResponseData.size() == 0 && clickedOnSearch) {
            txt_noPickupRequests.setVisibility(View.VISIBLE);
            recycler_view_pickup_requests.setVisibility(View.GONE);

        } else if (allPickupResponseData.size() == 0 && !clickedOnSearch) {
            txt_noPickupRequests.setVisibility(View.VISIBLE);
            recycler_view_pickup_requests.setVisibility(View.GONE);

        } else if(allPickupResponseData.size() > 0) {
            txt_noPickupRequests.setVisibility(View.GONE);
            recycler_view_pickup_requests.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow:
                // When launched from the splash screen, the back arrow opens ViewParcels before
                // finishing; otherwise it only finishes.
                if (fromSplash) {
                    startActivity(new Intent(PickUpRequests.this, ViewParcels.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.fab:
                // linearLayoutManager is null until the first page has been shown, so a tap before
                // then does nothing.
                if (linearLayoutManager != null) {
                    linearLayoutManager.scrollToPosition(0);
                }
                break;

            case R.id.edt_pickup_summary:

                // The picker opens on the current date.
                final Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(PickUpRequests.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. The string is unpadded, so day
                        // 5 with month index 2 gives "5-3-" plus the year, and the parse/format
                        // round trip pads it to "05-03-". If parsing fails, the field is set to an
                        // empty string.
                        String str = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        String inputInString = "";

                        try {
                            Date date = format.parse(str);
                            inputInString = format.format(date);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        edt_pickup_summary.setText(inputInString);

                    }
                }, year, month, day);

                datePickerDialog.show();
                break;

            case R.id.btn_pickup_summary:

                // The field is empty until a date is picked, so the toast is the only guard before
                // the summary request.
                String date = edt_pickup_summary.getText().toString().trim();
                if (date.equalsIgnoreCase("")) {
                    Toast.makeText(PickUpRequests.this, "Please select date", Toast.LENGTH_SHORT).show();
                } else {
                    // The summary always asks for page "1" in "download" format.
                    getAllPickupSummary("1", "download", date);
                }
                break;

            case R.id.nextBtn:
                // Only advances while a later page exists. The page label is updated before the
                // request returns.
                if (currentPage < totalPages) {
                    currentPage += 1;
                    clickedOnSearch = false;
                    txt_pages_count.setText(currentPage + "/" + totalPages);
                    getAllPickupRequests(currentPage, "view");
                    toggleButtons();
                }
                break;

            // Mirrors nextBtn: it only steps back from pages above 1, and it updates the label
            // before the reply arrives.
            case R.id.prevBtn:
                if (currentPage > 1) {
                    currentPage -= 1;
                    clickedOnSearch = false;
                    txt_pages_count.setText(currentPage + "/" + totalPages);
                    getAllPickupRequests(currentPage, "view");
                    toggleButtons();
                }
                break;
        }
    }


    /**
     * One callback instance serves every request on this screen; onResponse2 tells them apart by
     * the name each call passed.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                } else {
                    AppDialogs.showAlertMessage(PickUpRequests.this, response.getString("message"));
                    if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onResponse2(String url, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            // The refresh indicator is cleared before dispatching, so the chained FPO and page
            // requests run without it.
            if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);

            try {

                if (response.getString("success").equalsIgnoreCase("true")) {

                    // The count reply sets the pagination layout for one of three cases: more than
                    // one page, exactly one page, or none.
                    if (url.equalsIgnoreCase("getallpickuprequestscount")) {

                        if (!response.has("data") || response.isNull("data")) {
                            AppDialogs.showAlertMessage(PickUpRequests.this, response.getString("message"));
                        } else {
                            getCountTotal = response.getString("data");

                            // Example: a count of "45" gives 45/20 = 2.25, which rounds up to 3
                            // pages; "40" gives 2; "0" gives 0. A non-numeric count throws, and
                            // the outer catch handles it.
                            totalPages = (int) Math.ceil(Float.parseFloat(getCountTotal) / 20);
                            // Keeps a refreshed page in range when the count has shrunk. For
                            // example, page 4 with a new total of 3 moves to page 3. When the
                            // total is 0, currentPage is left as it was.
                            if (totalPages > 0 && currentPage > totalPages) {
                                currentPage = totalPages;
                            }
                            if (totalPages > 1) {

                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);

                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);

                                layout_floating.setVisibility(View.VISIBLE);

                                layout_pages_count.setVisibility(View.VISIBLE);

                                // A refresh reloads the page being viewed, so the label and the
                                // buttons follow currentPage.
                                txt_pages_count.setText(currentPage + "/" + totalPages);
                                toggleButtons();

                                //get FPO List
                                getFPOList();


                            } else if (totalPages == 1) {
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);

                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);

                                layout_floating.setVisibility(View.VISIBLE);

                                layout_pages_count.setVisibility(View.VISIBLE);

                                txt_pages_count.setText("1" + "/" + totalPages);

                                //get FPO List
                                getFPOList();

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

                                allPickupResponseData = new ArrayList<>();
                                enableDaysList = new ArrayList<>();
                                preparerecyclerview(allPickupResponseData, fpoLists, enableDaysList);
                            }
                        }
                    } else if (url.equalsIgnoreCase("getfpolist")) {
                        if (!response.has("data") || response.isNull("data")) {

                        } else {
                            Type listType = new TypeToken<List<FPOData>>() {
                            }.getType();
                            fpoLists = new Gson().fromJson(response.getJSONArray("data").toString(), listType);
                        }
                        getAllPickupRequests(currentPage, "view");
                    } else if (url.equalsIgnoreCase("getallpickuprequests")) {
                        if (!response.has("data") || response.isNull("data")) {
                            AppDialogs.showAlertMessage(PickUpRequests.this, response.getString("message"));
                        } else {

                            Type pickup_map_obj = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            // Gson maps the whole response, both the data list and the enabled
                            // days, into AllPickupRequestRes.
                            allPickupRequestRes = new Gson().fromJson(response.toString(), pickup_map_obj);
                            allPickupResponseData = allPickupRequestRes.getData();

                            enableDaysList = new ArrayList<>();
                            // If enableDays is missing, the resulting exception is caught here,
                            // and the list stays empty or partly filled while the page is still
                            // shown.
                            try {


                                for (int i = 0; i < allPickupRequestRes.getEnableDays().size(); i++) {
                                    DateRes dateRes = allPickupRequestRes.getEnableDays().get(i);

                                    // Built from the DateRes getters as day-month-year, with no
                                    // padding added here.
                                    String date = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(date);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The scroll-to-top button is hidden for pages of two rows or fewer.
                            if (allPickupResponseData.size() <= 2) {
                                layout_floating.setVisibility(View.INVISIBLE);
                            } else {
                                layout_floating.setVisibility(View.VISIBLE);
                            }

                            preparerecyclerview(allPickupResponseData, fpoLists, enableDaysList);
                        }
                    } else if (url.equalsIgnoreCase("getAllPickupSummary")) {
                        if (!response.has("data") || response.isNull("data")) {
                            Toast.makeText(PickUpRequests.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            // The returned "data" string is passed unchanged as the "data" extra
                            // to WebViewActivity2.
                            String excel_path = response.getString("data");

                            Intent intent = new Intent(PickUpRequests.this, WebViewActivity2.class);
                            intent.putExtra("data", excel_path);
                            startActivity(intent);
                        }
                    }
                } else {
                    // A failed FPO reply still continues to the page request, so the list loads
                    // without FPO data instead of stopping the chain.
                    if (url.equalsIgnoreCase("getfpolist")) {
                        getAllPickupRequests(currentPage, "view");
                    } else {
                        AppDialogs.showAlertMessage(PickUpRequests.this, response.getString("message"));
                    }
                    if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);
                }

            } catch (Exception e) {
                // Parsing errors in any branch end here, and the refresh indicator is stopped so
                // the spinner does not stay visible.
                e.printStackTrace();
                if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);
            }
        }
    };

}
