/*
 * Shows a user's pickup requests in three tabbed pages (completed, ongoing and pending) inside a
 * screen with a navigation drawer. On creation it looks up the views, wires every drawer entry to
 * one click handler, shows any stored logo and asks the server for a fresh one. Picking a date
 * filter in the spinner starts a chain of network calls: the FPO list, then the agent list, then
 * pending, ongoing and completed requests. One shared response handler, keyed by request tag,
 * stores each parsed result in fields and then starts the next call. When the completed step
 * finishes, the view pager is rebuilt from those fields, so the tabs show whatever the chain has
 * stored by then.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.MyPagerPickUpRequestsAdapter;
import com.melsato.pmb.adapter.PickUpRequestsAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CircleTransform;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.Encoder_class;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.constants.ZoomOutPageTransformer;
import com.melsato.pmb.fragments.Completed_PickupRequests;
import com.melsato.pmb.fragments.Ongoing_PickupRequests;
import com.melsato.pmb.fragments.Pending_PickupRequests;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.PickupReq;
import com.melsato.pmb.response.AllPickupRequestRes;
import com.melsato.pmb.response.AllPickupResponseData;
import com.melsato.pmb.response.CHAData;
import com.melsato.pmb.response.DateRes;
import com.melsato.pmb.response.FPOData;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every drawer row and the header, dispatching on view id in
 * onClick. It is also the NavigationView item listener, which only closes the drawer.
 */
public class PickUpRequests2 extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private SwipeRefreshLayout swipeToRefresh;
    private Intent intent;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private LinearLayoutManager linearLayoutManager;
    private TextView txt_header_parcels, txt_noPickupRequests;
    private LinearLayout top_layout, layout_view_parcels, parcel_tracking, notifications, layout_myAccount, privacy_policy, contact_us, logout;
    /**
     * Static, so it points at the view from whichever instance of this screen last ran initUI; the
     * logo response and onCreate both load images into it.
     */
    public static ImageView img_profile;
    private ImageView img_back_arrow, img_refresh, img_expand_invoices;
    private RelativeLayout layout_top_profile, layout_view_docs, layout_submenu_invoices, layout_profile_header, layout_services_header;
    public static TextView txt_userName;
    private Spinner spinner_filter_pickupDate;
    /**
     * Raw adapter over the two filter labels; rebuilt each time showSpinnerFilterPickupDate runs.
     */
    private ArrayAdapter adapter_filter_pickupDate;
    /**
     * selectedFilterPickupDate holds the spinner label as shown, while filterPickupDate holds the
     * value sent with each pickup request: "" for "Pickups Today" and "nextDay" for "Pickups
     * Tomorrow".
     */
    private String selectedFilterPickupDate = "", filterPickupDate = "";

    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    private LinearLayout layout_view_docs_submenu, layout_submenu_pbe, layout_submenu_csb, layout_profile_submenu, layout_services_submenu, layout_submenu_pickup_requests,
            layout_submenu_complete_bookings, layout_submenu_invoices_submenu, layout_submenu_invoices_submenu_taxInvoice, layout_submenu_invoices_submenu_exportInvoice, layout_submenu_profile, layout_submenu_addetails;
    private LinearLayout layout_privacy_contact;
    private View vw_docs, vw_services, vw_profile, vw_parcel_tracking, vw_notifications, vw_myAccount, vw_logout, vw_privacy_contact;
    private Network network;
    private View view, view_above_pagination;
    public static TextView txt_account_balance;
    private SharedPrefrences sharedPrefrences;
    /**
     * Never changed in this class, so the pager adapter always receives 1.
     */
    private int currentPage = 1;
    /**
     * Replaced by each successful getfpolist response, or set to an empty list when the response
     * has no data or fails; handed to the pager adapter.
     */
    private List<FPOData> fpoLists = new ArrayList<>();
    private String getCountTotal;
    private List<CHAData> chaLists = new ArrayList<>();
    /**
     * When agents are present, index 0 is the prompt "Select an Agent" and index i + 1 holds the
     * name of chaLists.get(i); with no agents both lists are empty and the prompt is absent.
     */
    private List<String> chaNameList = new ArrayList<>();
    private SpotsDialog spotsDialog;
    private PickUpRequestsAdapter pickUpRequestsAdapter;
    /**
     * Each holder is replaced by a fresh Gson result when its tag's response has data; the initial
     * empty objects only stand until then.
     */
    private AllPickupRequestRes allPickupRequestRes = new AllPickupRequestRes(), pendingPickupRequestRes = new AllPickupRequestRes(), ongoingPickupRequestRes = new AllPickupRequestRes(),
            completedPickupRequestRes = new AllPickupRequestRes();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPagerPickUpRequestsAdapter adapterViewPager;
    /**
     * The pending, ongoing and completed lists are the ones passed to the pager adapter and
     * counted in the tab titles, so they must be filled before addTabs runs.
     */
    private List<AllPickupResponseData> allPickupResponseData = new ArrayList<>(), pendingPickupResponseData = new ArrayList<>(), ongoingPickupResponseData = new ArrayList<>(), completedPickupResponseData = new ArrayList<>();
    /**
     * Read from the starting intent in onCreate; decides in back_arrow whether the back arrow
     * reopens this screen or just closes it.
     */
    private Boolean fromSplash = false;
    private Intent intentFrom;
    /**
     * Holds "day-month-year" strings built from the server's enable-days entries; a day d, month m
     * and year y become "d-m-y". Every parsed pickup response rebuilds it, so after a full chain
     * it holds the completed response's days.
     */
    private List<String> enableDaysList = new ArrayList<>();
    /**
     * Three drawable ids applied by setupTabIcons to tabs 0, 1 and 2 in that order.
     */
    private int[] tabIcons = {
            R.mipmap.contact_us,
            R.mipmap.delete_icon,
            R.mipmap.download_icon
    };
    private List<String> pickupDateFilterList = new ArrayList<>();
    /**
     * Reset to false in onCreate and refreshLayout; only the getallpickuprequests branch reads it.
     */
    public boolean clickedOnSearch;
    private int totalPages;
    private ImageView img_expand_viewDocs, img_expand_profile, img_expand_services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because every findViewById there looks into this
        // content view.
        setContentView(R.layout.activity_main3);
        intentFrom = getIntent();
        // Defaults to false when the extra is missing, as it is for the intents this screen starts
        // from layout_view_parcels and back_arrow.
        fromSplash = intentFrom.getBooleanExtra("fromSplash", false);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(this);
        spotsDialog = new SpotsDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        progressDialog = new ProgressDialog(this);
        // initUI must run before initListeners, since the listeners are attached to the fields
        // that initUI assigns; in the other order those fields would still be null.
        initUI();
        initListeners();
        // A logo URI stored by an earlier logo response is shown at once, so the header has an
        // image before getLogo's network reply arrives.
        if (!sharedPrefrences.getLogoUri().equals("")) {
            Uri imageUri = Uri.parse(sharedPrefrences.getLogoUri());
            // Picasso shows the profile placeholder until the image loads, then crops it with
            // CircleTransform.
            Picasso.with(PickUpRequests2.this).load(imageUri).placeholder(R.mipmap.profile3)
                    .transform(new CircleTransform()).into(img_profile);
        }
        if (!sharedPrefrences.getUserName().equals("")) {
            txt_userName.setText(sharedPrefrences.getUserName());
        } else {
            txt_userName.setText("HELLO USER");
        }
        // For user type "12" the drawer keeps only the services block, privacy/contact and logout;
        // parcels, documents, profile, tracking, notifications, account and the balance text are
        // hidden.
        if (sharedPrefrences.getUserType().equals("12")) {
            layout_view_parcels.setVisibility(View.GONE);
            vw_docs.setVisibility(View.GONE);
            layout_view_docs.setVisibility(View.GONE);
            layout_submenu_csb.setVisibility(View.GONE);
            vw_services.setVisibility(View.VISIBLE);
            layout_services_header.setVisibility(View.VISIBLE);
            vw_profile.setVisibility(View.GONE);
            layout_profile_header.setVisibility(View.GONE);
            layout_submenu_addetails.setVisibility(View.GONE);
            vw_parcel_tracking.setVisibility(View.GONE);
            parcel_tracking.setVisibility(View.GONE);
            vw_notifications.setVisibility(View.GONE);
            notifications.setVisibility(View.GONE);
            vw_myAccount.setVisibility(View.GONE);
            layout_myAccount.setVisibility(View.GONE);
            vw_logout.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            vw_privacy_contact.setVisibility(View.VISIBLE);
            layout_privacy_contact.setVisibility(View.VISIBLE);
            txt_account_balance.setVisibility(View.GONE);
        }
        // Runs before the drawer field is assigned; that is harmless because the logo branch of
        // the response handler never touches the drawer.
        getLogo();
        // The drawer field assigned here is used by onClick, onBackPressed and
        // onNavigationItemSelected, so it must be set before the user can interact.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's menu icon to the drawer; syncState draws the icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The order of these labels fixes the spinner positions: position 0 is today and position
        // 1 is tomorrow.
        pickupDateFilterList = new ArrayList<>();
        pickupDateFilterList.add("Pickups Today");
        pickupDateFilterList.add("Pickups Tomorrow");
        // A Spinner reports its initial selection to its listener after layout, so this call is
        // what starts the first data load; onCreate never calls getFPOList directly.
        showSpinnerFilterPickupDate(pickupDateFilterList);
        clickedOnSearch = false;
        // Hidden until a getallpickuprequests response decides whether the empty-list message is
        // needed.
        txt_noPickupRequests.setVisibility(View.GONE);
        // Only onPageSelected does anything: for positions 1 to 3 it sets the pager's current item
        // to the page just selected, and position 0 is left alone.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position == 1){
                    viewPager.setCurrentItem(position);
                } else if(position ==2){
                    viewPager.setCurrentItem(position);
                } else if(position ==3){
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Looks up every view the screen uses and must run after setContentView. The four submenu
     * containers (documents, invoices, services, profile) start hidden, so the first header tap in
     * onClick opens them.
     */
    private void initUI() {
        viewPager = findViewById(R.id.viewPager);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_expand_invoices = findViewById(R.id.img_expand_invoices);
        img_expand_viewDocs = findViewById(R.id.img_expand_viewDocs);
        img_expand_profile = findViewById(R.id.img_expand_profile);
        img_expand_services = findViewById(R.id.img_expand_services);
        view_above_pagination = findViewById(R.id.view_above_pagination);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        spinner_filter_pickupDate = findViewById(R.id.spinner_filter_pickupDate);
        txt_noPickupRequests = findViewById(R.id.txt_noPickupRequests);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        txt_header_parcels = (TextView) findViewById(R.id.txt_header_parcels);
        img_profile = (ImageView) findViewById(R.id.img_profile);
        txt_userName = (TextView) findViewById(R.id.txt_userName);
        layout_top_profile = (RelativeLayout) findViewById(R.id.layout_top_profile);
        layout_view_parcels = (LinearLayout) findViewById(R.id.layout_view_parcels);
        vw_docs = (View) findViewById(R.id.vw_docs);
        layout_view_docs = (RelativeLayout) findViewById(R.id.layout_view_docs);
        layout_view_docs_submenu = (LinearLayout) findViewById(R.id.layout_view_docs_submenu);
        layout_view_docs_submenu.setVisibility(View.GONE);
        layout_submenu_pbe = (LinearLayout) findViewById(R.id.layout_submenu_pbe);
        layout_submenu_csb = (LinearLayout) findViewById(R.id.layout_submenu_csb);
        layout_submenu_invoices = (RelativeLayout) findViewById(R.id.layout_submenu_invoices);
        layout_submenu_invoices_submenu = (LinearLayout) findViewById(R.id.layout_submenu_invoices_submenu);
        layout_submenu_invoices_submenu.setVisibility(View.GONE);
        layout_submenu_invoices_submenu_taxInvoice = (LinearLayout) findViewById(R.id.layout_submenu_invoices_submenu_taxInvoice);
        layout_submenu_invoices_submenu_exportInvoice = (LinearLayout) findViewById(R.id.layout_submenu_invoices_submenu_exportInvoice);
        vw_services = (View) findViewById(R.id.vw_services);
        layout_services_header = (RelativeLayout) findViewById(R.id.layout_services_header);
        layout_services_submenu = (LinearLayout) findViewById(R.id.layout_services_submenu);
        layout_services_submenu.setVisibility(View.GONE);
        layout_submenu_pickup_requests = (LinearLayout) findViewById(R.id.layout_submenu_pickup_requests);
        layout_submenu_complete_bookings = (LinearLayout) findViewById(R.id.layout_submenu_complete_bookings);
        vw_profile = (View) findViewById(R.id.vw_profile);
        layout_profile_header = (RelativeLayout) findViewById(R.id.layout_profile_header);
        layout_profile_submenu = (LinearLayout) findViewById(R.id.layout_profile_submenu);
        layout_profile_submenu.setVisibility(View.GONE);
        layout_submenu_profile = (LinearLayout) findViewById(R.id.layout_submenu_profile);
        layout_submenu_addetails = (LinearLayout) findViewById(R.id.layout_submenu_addetails);
        vw_parcel_tracking = (View) findViewById(R.id.vw_parcel_tracking);
        parcel_tracking = (LinearLayout) findViewById(R.id.parcel_tracking);
        vw_notifications = (View) findViewById(R.id.vw_notifications);
        notifications = (LinearLayout) findViewById(R.id.notifications);
        vw_myAccount = (View) findViewById(R.id.vw_myAccount);
        layout_myAccount = (LinearLayout) findViewById(R.id.layout_myAccount);
        vw_privacy_contact = (View) findViewById(R.id.vw_privacy_contact);
        layout_privacy_contact = (LinearLayout) findViewById(R.id.layout_privacy_contact);
        privacy_policy = (LinearLayout) findViewById(R.id.privacy_policy);
        contact_us = (LinearLayout) findViewById(R.id.contact_us);
        vw_logout = (View) findViewById(R.id.vw_logout);
        logout = (LinearLayout) findViewById(R.id.logout);
        txt_account_balance = (TextView) findViewById(R.id.txt_account_balance);
    }

    /**
     * Every view registers this activity, so all taps arrive in onClick's switch. The four submenu
     * containers are registered too, but onClick has no case for their ids, so a tap on a
     * container itself matches nothing.
     */
    private void initListeners() {
        img_back_arrow.setOnClickListener(this);
        img_refresh.setOnClickListener(this);
        layout_top_profile.setOnClickListener(this);
        layout_view_parcels.setOnClickListener(this);
        layout_view_docs.setOnClickListener(this);
        layout_view_docs_submenu.setOnClickListener(this);
        layout_submenu_pbe.setOnClickListener(this);
        layout_submenu_csb.setOnClickListener(this);
        layout_submenu_invoices.setOnClickListener(this);
        layout_submenu_invoices_submenu.setOnClickListener(this);
        layout_submenu_invoices_submenu_taxInvoice.setOnClickListener(this);
        layout_submenu_invoices_submenu_exportInvoice.setOnClickListener(this);
        layout_profile_header.setOnClickListener(this);
        layout_services_header.setOnClickListener(this);
        layout_services_submenu.setOnClickListener(this);
        layout_submenu_pickup_requests.setOnClickListener(this);
        layout_submenu_complete_bookings.setOnClickListener(this);
        layout_profile_submenu.setOnClickListener(this);
        layout_submenu_profile.setOnClickListener(this);
        layout_submenu_addetails.setOnClickListener(this);
        parcel_tracking.setOnClickListener(this);
        notifications.setOnClickListener(this);
        layout_myAccount.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    /**
     * Clears the search flag and restarts the whole chain from the FPO list, using whatever
     * filterPickupDate the spinner last set; the pager is rebuilt when the completed step returns.
     */
    private void refreshLayout() {
        clickedOnSearch = false;
        getFPOList();
    }

    /**
     * Shows a non-cancelable progress dialog and sends a GET tagged "getLogo", whose reply is
     * handled in onResponse2. Without a connection it shows an alert and sends nothing; any
     * exception is only printed.
     */
    private void getLogo() {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObjectGet(URLConstants.getLogo, "getLogo", null, volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Handling server response
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // Dismissed before parsing, so the dialog closes even if the reply is malformed; the
            // next chained call shows it again right away.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // On success this reply needs no action; on failure the server's "message" is
                // shown.
                if (response.getString("success").equalsIgnoreCase("true")) {

                } else {
                    //Showing Alert Message
                    AppDialogs.showAlertMessage(PickUpRequests2.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // getString returns "true" for a JSON boolean true as well as for the string. A
                // missing "success" key throws, which the outer catch prints, and the chain stops
                // at this step.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    // Plain equals, so the logo branch matches only the exact tag "getLogo".
                    if (tag.equals("getLogo")) {
                        if (response.has("data") && !(response.isNull("data"))) {
                            // Keeps the text after the "base64," marker: a value of the form
                            // "prefix base64,XYZ" gives "XYZ". With no marker, index 1 does not
                            // exist and the outer catch absorbs the exception.
                            String dt = response.getString("data").split("base64,")[1];
                            // Flag 0 is Base64.DEFAULT.
                            byte[] decodedBytes = Base64.decode(dt, 0);
                            // decodeByteArray returns null for bytes that are not an image, and
                            // the compress call below then throws, which the outer catch absorbs.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Re-encodes the bitmap as PNG, which is lossless, so the quality of
                            // 100 has no effect. The PNG bytes are turned into a Base64 string and
                            // decoded back into the bitmap that getImageUri stores.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            String base64String = Base64.encodeToString(stream.toByteArray(), 0);
                            Bitmap bitmap1 = Encoder_class.decodeBase64(base64String);
                            // getImageUri replaces the previously stored logo image in the media
                            // store, so its URI must still be in preferences when this runs; the
                            // new URI is saved only after that.
                            Uri imageUri = getImageUri(getApplicationContext(), bitmap1);
                            Picasso.with(PickUpRequests2.this).load(imageUri).placeholder(R.mipmap.profile3)
                                    .transform(new CircleTransform()).into(img_profile);
                            // Persisting the URI lets the next onCreate show the logo before any
                            // network reply.
                            sharedPrefrences.setLogoUri(imageUri.toString());
                        }
                    } else if (tag.equalsIgnoreCase("getfpolist")) {
                        if (response.has("data") && !(response.isNull("data"))) {
                            Type type = new TypeToken<List<FPOData>>() {
                            }.getType();
                            fpoLists = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                        } else {
                            fpoLists = new ArrayList<>();
                        }
                        getChaList();
                    }  else if (tag.equalsIgnoreCase("getchaList")) {
                        // Agent entries arrive under "users", not "data".
                        if (response.has("users") && !(response.isNull("users"))) {
                            Type type = new TypeToken<List<CHAData>>() {
                            }.getType();
                            chaLists = new Gson().fromJson(response.getJSONArray("users").toString(), type);
                            chaNameList = new ArrayList<>();
                            chaNameList.add("Select an Agent");
                            // Example: agents named A and B give chaNameList ["Select an Agent",
                            // "A", "B"], so a spinner position p above 0 maps to chaLists.get(p -
                            // 1).
                            for (int i = 0; i < chaLists.size(); i++) {
                                chaNameList.add(chaLists.get(i).getName());
                            }
                        } else {
                            chaLists = new ArrayList<>();
                            chaNameList = new ArrayList<>();
                        }
                        // Passes the filterPickupDate field, so the pending, ongoing and completed
                        // requests all use the same date filter that started the chain.
                        getPendingPickupRequests(filterPickupDate);
                    }  else if (tag.equalsIgnoreCase("getPendingPickupRequests")) {
                        // A successful response without "data" leaves the pending list empty
                        // and the chain continues to the ongoing requests.
                        if (response.has("data") && !(response.isNull("data"))) {
                            // The whole response is parsed, not only "data", because the enable
                            // days sit beside the list in the same object.
                            Type type = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            pendingPickupResponseData = new ArrayList<>();
                            pendingPickupRequestRes = new Gson().fromJson(response.toString(), type);
                            pendingPickupResponseData = pendingPickupRequestRes.getData();
                            enableDaysList = new ArrayList<>();
                            // If getEnableDays returns null, size() throws and this catch absorbs
                            // it, leaving enableDaysList empty while the chain still moves on to
                            // the ongoing step.
                            try {
                                for (int i = 0; i < pendingPickupRequestRes.getEnableDays().size(); i++) {
                                    DateRes dateRes = pendingPickupRequestRes.getEnableDays().get(i);
                                    String date_string = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(date_string);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Both branches of the pending step call the ongoing step, so the
                            // pending result never ends the chain.
                            getOngoingPickupRequests(filterPickupDate);
                        } else {
                            pendingPickupResponseData = new ArrayList<>();
                            getOngoingPickupRequests(filterPickupDate);
                        }
                    }  else if (tag.equalsIgnoreCase("getOngoingPickupRequests")) {
                        // When "data" is absent or null this branch sends nothing further, so the
                        // completed request is not made and the pager is not built on this pass.
                        if (response.has("data") && !(response.isNull("data"))) {
                            Type type = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            ongoingPickupResponseData = new ArrayList<>();
                            ongoingPickupRequestRes = new Gson().fromJson(response.toString(), type);
                            // getData's list replaces the fresh empty list assigned just above, so
                            // this field ends up as whatever the parsed object holds.
                            ongoingPickupResponseData = ongoingPickupRequestRes.getData();
                            enableDaysList = new ArrayList<>();
                            try {
                                for (int i = 0; i < ongoingPickupRequestRes.getEnableDays().size(); i++) {
                                    DateRes dateRes = ongoingPickupRequestRes.getEnableDays().get(i);
                                    String date_string = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(date_string);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The completed step is sent only from inside this data branch and
                            // from the failure branch below.
                            getCompletedPickupRequests(filterPickupDate);
                        }
                    } else if (tag.equalsIgnoreCase("getCompletedPickupRequests")) {
                        // The pager is rebuilt only when this response carries "data", or on
                        // failure in the else branch below; a successful reply without data leaves
                        // the old pager in place.
                        if (response.has("data") && !(response.isNull("data"))) {
                            Type type = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            completedPickupResponseData = new ArrayList<>();
                            completedPickupRequestRes = new Gson().fromJson(response.toString(), type);
                            completedPickupResponseData = completedPickupRequestRes.getData();
                            enableDaysList = new ArrayList<>();
                            try {
                                for (int i = 0; i < completedPickupRequestRes.getEnableDays().size(); i++) {
                                    DateRes dateRes = completedPickupRequestRes.getEnableDays().get(i);
                                    String date_string = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(date_string);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            //set adapter for view pager
                            initialiseViewPager();
                        }
                    }else if (tag.equalsIgnoreCase("getallpickuprequests")) {
                        if (response.has("data") && !(response.isNull("data"))) {
                            Type type = new TypeToken<AllPickupRequestRes>() {
                            }.getType();
                            allPickupRequestRes = new Gson().fromJson(response.toString(), type);
                            allPickupResponseData = allPickupRequestRes.getData();
                            enableDaysList = new ArrayList<>();
                            try {
                                for (int i = 0; i < allPickupRequestRes.getEnableDays().size(); i++) {
                                    DateRes dateRes = allPickupRequestRes.getEnableDays().get(i);
                                    String date_string = dateRes.getDay() + "-" + dateRes.getMonth() + "-" + dateRes.getYear();
                                    enableDaysList.add(date_string);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Both empty cases show the message, so clickedOnSearch makes no
                            // difference to the outcome.
                            if (allPickupResponseData.size() == 0 && clickedOnSearch) {
                                txt_noPickupRequests.setVisibility(View.VISIBLE);
                            } else if (allPickupResponseData.size() == 0 && !clickedOnSearch) {
                                txt_noPickupRequests.setVisibility(View.VISIBLE);
                            } else if (allPickupResponseData.size() > 0) {
                                txt_noPickupRequests.setVisibility(View.GONE);
                            }
                            // Fresh lists before the split, so items from an earlier load are not
                            // counted twice.
                            pendingPickupResponseData = new ArrayList<>();
                            ongoingPickupResponseData = new ArrayList<>();
                            completedPickupResponseData = new ArrayList<>();
                            try {
                                for (int i = 0; i < allPickupResponseData.size(); i++) {
                                    // Case-insensitive status mapping: "Pickup Confirmed" goes to
                                    // pending; "In Transit" or "Arrived for Pickup" goes to
                                    // ongoing; "Pickup Done", "Arrived at Hub", "Departed from
                                    // Hub", "Arrived at FPO" or "Booking Completed" goes to
                                    // completed. Any other status is dropped from all three.
                                    if (allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Pickup Confirmed")) {
                                        pendingPickupResponseData.add(allPickupResponseData.get(i));
                                    } else if (allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("In Transit")
                                            || allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Arrived for Pickup")) {
                                        ongoingPickupResponseData.add(allPickupResponseData.get(i));
                                    } else if (allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Pickup Done")
                                            || allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Arrived at Hub")
                                            || allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Departed from Hub")
                                            || allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Arrived at FPO")
                                            || allPickupResponseData.get(i).getPickupStatus().equalsIgnoreCase("Booking Completed")) {
                                        completedPickupResponseData.add(allPickupResponseData.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                // A null status throws on equalsIgnoreCase; the catch stops the
                                // loop, so items before it stay sorted and later ones are skipped.
                                e.printStackTrace();
                            }
                        } else {
                            // A successful reply without "data" shows the server's message instead
                            // of changing the lists.
                            AppDialogs.showAlertMessage(PickUpRequests2.this, response.getString("message"));
                        }
                    }
                } else {
                    // On failure each chain step stores an empty list and still calls the next
                    // step, so one failing request does not stop the rest; a failed completed step
                    // still builds the pager. A failed logo reply is ignored, and any other tag
                    // shows the server message.
                    if (tag.equalsIgnoreCase("getLogo")) {

                    } else if (tag.equalsIgnoreCase("getfpolist")) {
                        fpoLists = new ArrayList<>();
                        getChaList();
                    }   else if (tag.equalsIgnoreCase("getchaList")) {
                        chaLists = new ArrayList<>();
                        chaNameList = new ArrayList<>();
                        getPendingPickupRequests(filterPickupDate);
                    }  else if (tag.equalsIgnoreCase("getPendingPickupRequests")) {
                        pendingPickupResponseData = new ArrayList<>();
                        getOngoingPickupRequests(filterPickupDate);
                    }  else if (tag.equalsIgnoreCase("getOngoingPickupRequests")) {
                        ongoingPickupResponseData = new ArrayList<>();
                        getCompletedPickupRequests(filterPickupDate);
                    }   else if (tag.equalsIgnoreCase("getCompletedPickupRequests")) {
                        completedPickupResponseData = new ArrayList<>();
                        initialiseViewPager();
                    } else {
                        //Showing Alert Message
                        AppDialogs.showAlertMessage(PickUpRequests2.this, response.getString("message"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the spinner with the given labels and selects position 0. Each selection maps the
     * label to filterPickupDate and restarts the chain through getFPOList directly, so unlike
     * refreshLayout it leaves clickedOnSearch unchanged.
     */
    private void showSpinnerFilterPickupDate(List<String> pickupDateFilterList) {
        adapter_filter_pickupDate = new ArrayAdapter(this, android.R.layout.simple_spinner_item, pickupDateFilterList);
        adapter_filter_pickupDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_filter_pickupDate.setAdapter(adapter_filter_pickupDate);
        spinner_filter_pickupDate.setSelection(0);
        spinner_filter_pickupDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem returns the label at the chosen position, for example "Pickups
                // Tomorrow" at position 1.
                selectedFilterPickupDate = parent.getSelectedItem().toString();
                ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                // A label other than these two leaves filterPickupDate at its previous value.
                if (selectedFilterPickupDate.equalsIgnoreCase("Pickups Today")) {
                    filterPickupDate = "";
                } else if (selectedFilterPickupDate.equalsIgnoreCase("Pickups Tomorrow")) {
                    filterPickupDate = "nextDay";
                }
                getFPOList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second step of the chain, sent only from the FPO branches of the response handler; a GET
     * tagged "getchaList" with no body.
     */
    private void getChaList() {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObjectGet(URLConstants.getchaList, "getchaList", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step: asks the shared by-type endpoint for type "pending" with the date filter. The
     * parameter shadows the field, but every caller passes the field itself, so the values match.
     */
    private void getPendingPickupRequests(String filterPickupDate) {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObject2(URLConstants.getPickupRequestsbyType, "getPendingPickupRequests", new PickupReq("pending", filterPickupDate), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fourth step, reached from both outcomes of the pending step; same endpoint with type
     * "ongoing".
     */
    private void getOngoingPickupRequests(String filterPickupDate) {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObject2(URLConstants.getPickupRequestsbyType, "getOngoingPickupRequests", new PickupReq("ongoing", filterPickupDate), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fifth and last step; same endpoint with type "completed". Its reply leads to
     * initialiseViewPager.
     */
    private void getCompletedPickupRequests(String filterPickupDate) {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObject2(URLConstants.getPickupRequestsbyType, "getCompletedPickupRequests", new PickupReq("completed", filterPickupDate), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the chain, called on each spinner selection and by refreshLayout. Without a
     * connection it shows an alert and the chain does not start, so the pager keeps its previous
     * contents.
     */
    private void getFPOList() {
        try {
            //To check Network is Connected or not
            if (InternetConnection.isConnected(this)) {
                //Loading Screen
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                //Handling response
                network.requestWithJsonObjectGet(URLConstants.getfpolist, "getfpolist", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a content URI for the bitmap by storing it in the device's media store.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Each call inserts a new image titled "ProfileLogo" into the shared media store and
        // returns its content URI. insertImage returns null when the insert fails, and parsing
        // null throws; the caller's catch absorbs that. The image stored by the previous call is
        // removed first, so only one copy is kept.
        String oldUri = sharedPrefrences.getLogoUri();
        // A stored URI that cannot be deleted, for example one already removed, only prints the
        // exception; the new insert still goes ahead.
        if (!oldUri.equals("")) {
            try {
                inContext.getContentResolver().delete(Uri.parse(oldUri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "ProfileLogo", null);
        return Uri.parse(path);
    }

    /**
     * Navigation rows close the drawer if it is open and then start their screen; header rows
     * toggle their submenu and swap the arrow icon between down (closed) and up (open).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow:
                back_arrow();
                break;
            case R.id.img_refresh:
                refreshLayout();
                break;
            case R.id.layout_top_profile:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // User type "1" opens Profile2 and "2" opens Profile3; for "12", or any other
                // value, the tap only closes the drawer.
                if (sharedPrefrences.getUserType().equals("1")) {
                    intent = new Intent(PickUpRequests2.this, Profile2.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("2")) {
                    intent = new Intent(PickUpRequests2.this, Profile3.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("12")) {

                }
                break;
            case R.id.layout_view_parcels:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Starts a new instance of this same screen without the fromSplash extra, so that
                // instance treats it as false; this one stays on the back stack.
                intent = new Intent(PickUpRequests2.this, PickUpRequests2.class);
                startActivity(intent);
                break;
            case R.id.layout_view_docs:
                // Opening or closing the documents submenu always collapses the nested invoices
                // submenu and resets its arrow, so the documents submenu always reopens with
                // invoices collapsed.
                if (layout_view_docs_submenu.getVisibility() == View.VISIBLE) {
                    img_expand_viewDocs.setImageResource(R.mipmap.arrow_down);
                    layout_view_docs_submenu.setVisibility(View.GONE);
                    layout_submenu_invoices_submenu.setVisibility(View.GONE);
                    img_expand_invoices.setImageResource(R.mipmap.arrow_down);
                } else {
                    img_expand_viewDocs.setImageResource(R.mipmap.arrow_up);
                    layout_view_docs_submenu.setVisibility(View.VISIBLE);
                    layout_submenu_invoices_submenu.setVisibility(View.GONE);
                    img_expand_invoices.setImageResource(R.mipmap.arrow_down);
                }
                break;
            case R.id.layout_submenu_pbe:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, MainActivity.class);
                // "pbe" and "csb" are passed to MainActivity under the key "moveTo"; both rows
                // open the same activity and differ only in this value.
                intent.putExtra("moveTo", "pbe");
                startActivity(intent);
                break;
            case R.id.layout_submenu_csb:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, MainActivity.class);
                intent.putExtra("moveTo", "csb");
                startActivity(intent);
                break;
            case R.id.layout_submenu_invoices:
                if (layout_submenu_invoices_submenu.getVisibility() == View.VISIBLE) {
                    layout_submenu_invoices_submenu.setVisibility(View.GONE);
                    img_expand_invoices.setImageResource(R.mipmap.arrow_down);
                } else {
                    layout_submenu_invoices_submenu.setVisibility(View.VISIBLE);
                    img_expand_invoices.setImageResource(R.mipmap.arrow_up);
                }
                break;
            case R.id.layout_submenu_invoices_submenu_taxInvoice:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, Tax_Invoice.class);
                startActivity(intent);
                break;
            case R.id.layout_submenu_invoices_submenu_exportInvoice:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, Export_Invoice.class);
                startActivity(intent);
                break;
            case R.id.layout_profile_header:
                if (layout_profile_submenu.getVisibility() == View.VISIBLE) {
                    layout_profile_submenu.setVisibility(View.GONE);
                    img_expand_profile.setImageResource(R.mipmap.arrow_down);
                } else {
                    layout_profile_submenu.setVisibility(View.VISIBLE);
                    img_expand_profile.setImageResource(R.mipmap.arrow_up);
                }
                break;
            case R.id.layout_services_header:
                if (layout_services_submenu.getVisibility() == View.VISIBLE) {
                    layout_services_submenu.setVisibility(View.GONE);
                    img_expand_services.setImageResource(R.mipmap.arrow_down);
                } else {
                    layout_services_submenu.setVisibility(View.VISIBLE);
                    img_expand_services.setImageResource(R.mipmap.arrow_up);
                }
                break;
            case R.id.layout_submenu_pickup_requests:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, PickUpRequests2.class);
                // Passing false explicitly has the same effect as leaving the extra out, since
                // onCreate defaults it to false.
                intent.putExtra("fromSplash", false);
                startActivity(intent);
                break;
            case R.id.layout_submenu_complete_bookings:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, BookingsCompleted.class);
                startActivity(intent);
                break;
            case R.id.layout_submenu_profile:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (sharedPrefrences.getUserType().equals("1")) {
                    intent = new Intent(PickUpRequests2.this, Profile2.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("2")) {
                    intent = new Intent(PickUpRequests2.this, Profile3.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("12")) {

                }
                break;
            case R.id.layout_submenu_addetails:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, ADDetails.class);
                startActivity(intent);
                break;
            case R.id.parcel_tracking:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, TrackParcel.class);
                startActivity(intent);
                break;
            case R.id.notifications:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, Notifications.class);
                startActivity(intent);
                break;
            case R.id.layout_myAccount:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, MyAccount.class);
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, Privacy.class);
                startActivity(intent);
                break;
            case R.id.contact_us:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(PickUpRequests2.this, Contact.class);
                startActivity(intent);
                break;
            case R.id.logout:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // The message TextView exists only once the dialog is shown, so findViewById is
                // chained onto show() and the text is styled afterwards.
                TextView textView = (TextView) new AlertDialog.Builder(PickUpRequests2.this)
                        .setTitle("Confirmation")
                        .setMessage("Are you sure you want to logout?")
                        .setIcon(getResources().getDrawable(R.drawable.alert))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                intent = new Intent(PickUpRequests2.this, Login.class);
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity in the task, so back from Login cannot return to this
                                // logged-in screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //Flag to define the BACK button action on each activity
                                startActivity(intent);
                                // The named keys are emptied one by one, then clear() and commit()
                                // wipe every key in the editor's preferences file synchronously
                                // before this screen finishes.
                                sharedPrefrences.setLoginStatus(false);
                                sharedPrefrences.setLoginId("");
                                sharedPrefrences.setUserType("");
                                sharedPrefrences.setUserName("");
                                sharedPrefrences.setLogoUri("");
                                SharedPreferences.Editor clearEditor = sharedPrefrences.getPrefsEditor();
                                clearEditor.clear();
                                clearEditor.commit();
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show().findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With fromSplash true, the back arrow opens a new instance of this screen, with no extra so
     * fromSplash is false there, and closes the current one; the next back-arrow tap just
     * finishes.
     */
    private void back_arrow() {
        if (fromSplash) {
            startActivity(new Intent(PickUpRequests2.this, PickUpRequests2.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The item id is read but not used, so every menu item does the same thing: close the
        // drawer and return true so the item shows as selected.
        item.getItemId();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a new adapter on each call, so tab titles and counts reflect the latest lists. The
     * TabLayout is bound after the adapter is set, so tabs take their titles from it.
     */
    private void initialiseViewPager() {
        addTabs(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Expects tabs 0 to 2 to exist, since getTabAt returns null for an index with no tab.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void addTabs(ViewPager viewPager) {
        // The adapter receives the current list objects and filter value; later reassignments of
        // these fields do not reach it until addTabs runs again.
        adapterViewPager = new MyPagerPickUpRequestsAdapter(getSupportFragmentManager(), PickUpRequests2.this, pendingPickupResponseData, ongoingPickupResponseData, completedPickupResponseData, fpoLists, chaLists, chaNameList, enableDaysList, currentPage, fromSplash, filterPickupDate);
        // The order of addFrag sets the tab order: Completed is tab 0, Ongoing tab 1 and Pending
        // tab 2. A completed list of 4 items gives the title "Completed (4)".
        adapterViewPager.addFrag(new Completed_PickupRequests(), "Completed (" + completedPickupResponseData.size() + ")");
        adapterViewPager.addFrag(new Ongoing_PickupRequests(), "Ongoing (" + ongoingPickupResponseData.size() + ")");
        adapterViewPager.addFrag(new Pending_PickupRequests(), "Pending (" + pendingPickupResponseData.size() + ")");
        viewPager.setAdapter(adapterViewPager);
        // With three pages and a limit of 3, every page stays alive off-screen, so swiping between
        // tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        // The first argument true draws pages in reverse order while ZoomOutPageTransformer
        // animates the swipe.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }
}
