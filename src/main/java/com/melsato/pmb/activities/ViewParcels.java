/*
 * Shows parcel lists for one of three modes at a time, IP, DHL or Aramex, inside a
 * navigation-drawer screen whose menu rows depend on the stored user type. Every request in this
 * activity is answered through volleyResponsee.onResponse2, which branches on the tag the request
 * method passed and starts the next step. A count reply for IP or DHL sets the page total and then
 * requests the parcel list, and a list reply fills the shared RecyclerView through the matching
 * preparerecyclerview method. IP is paged by the server, with one request per page, while DHL and
 * Aramex pages are cut locally from the whole reply by the internalPagination methods.
 * selectedParcelType, the per-mode page counters and the one pair of Next and Previous buttons
 * together decide which list moves on each tap.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.AramexParcelsAdapter;
import com.melsato.pmb.adapter.DHLParcelsAdapter;
import com.melsato.pmb.adapter.ParcelsAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CircleTransform;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.Encoder_class;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.GetAllParcelsReq;
import com.melsato.pmb.response.AramexParcelList;
import com.melsato.pmb.response.DHLParcelList;
import com.melsato.pmb.response.ParcelList2;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the drawer menu listener and the view click listener, so onNavigationItemSelected
 * and onClick handle every menu item and drawer row registered with this.
 */
public class ViewParcels extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {


    /**
     * Drawer rows and submenu containers. onCreate shows or hides them by user type and registers
     * most of them with onClick, which expands submenus or opens other screens.
     */
    private LinearLayout logout, notifications, contact_us, privacy_policy, layout_myAccount, parcel_tracking, layout_profile_submenu,
            layout_submenu_pbe, layout_submenu_csb, layout_submenu_profile, layout_submenu_addetails, bottm_layout, layout_view_docs_submenu, top_layout, layout_view_parcels, layout_services_submenu,
    layout_submenu_pickup_requests,layout_submenu_complete_bookings,layout_submenu_invoices_submenu,layout_submenu_invoices_submenu_taxInvoice,
    layout_submenu_invoices_submenu_exportInvoice;

    /**
     * One pair of paging buttons shared by all three modes. Their listeners read
     * selectedParcelType to decide which counter to move, and the toggleButtons methods set their
     * enabled and visible state.
     */
    private Button nextBtn, prevBtn;
    /**
     * Recreated by every preparerecyclerview call, so it always belongs to the list on screen. The
     * floating button uses it to jump to the first row, and it is null until the first list has
     * been shown.
     */
    private LinearLayoutManager ll_manager;
    /**
     * Shown before each request and dismissed at the top of onResponse2. When several requests are
     * outstanding, whichever reply arrives first closes it.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Reused by onClick for each screen it opens, including inside the logout confirmation
     * callback.
     */
    private  Intent intent;
    private FloatingActionButton fab;
    /**
     * Set by the list request methods just before the request is built. The IP and DHL requests
     * pass it to GetAllParcelsReq together with the page number.
     */
    private Boolean isDhl = false;
    private TextView txt_header_parcels, btn_switch_IP,btn_switch_dhl,btn_switch_aramex;
    private View vw_profile, vw_logout, vw_services, vw_privacy_contact, vw_notifications, vw_parcel_tracking, vw_myAccount, vw_docs, view_above_pagination;
    private ProgressDialog progressDialog;
    /**
     * Static, so they are reachable without an instance; onCreate rebinds them to this instance's
     * views each time it runs.
     */
    public static TextView txt_userName, txt_account_balance;
    /**
     * Holds the count from the server, or the Aramex list size, as a string. It is parsed back to
     * a float for the page calculation.
     */
    private String getCountTotal;
    private ImageView img_expand_profile, img_expand_invoices, img_back_arrow, img_expand_viewDocs,
            img_expand_services, img_fab;
    /**
     * Static like the name and balance views. onCreate loads the cached logo into it, and the
     * getLogo reply loads the fresh one.
     */
    public static ImageView img_profile;
    private RelativeLayout layout_profile_header, layout_submenu_invoices, layout_view_docs, layout_top_profile, layout_pages_count,
            layout_services_header;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Each page total is ceil(count / DATA_PER_PAGE) and stays 0 until the matching count or list
     * reply arrives. The current-page counters are 1-based and are reset to 1 by each such reply.
     */
    private int totalPagesDHL = 0, totalPagesIP = 0,totalPagesAramex=0, currentPageIP = 1, currentPageDHL = 1;
    /**
     * Public, unlike the other counters; it is reset to 1 by every Aramex list reply and moved by
     * the paging buttons.
     */
    public int currentPageAramex = 1;
    private Switch switch_IP_Dhl;
    private Toolbar toolbar;
    private TextView txt_pages_count, txt_noParcels;
    private RecyclerView recycler_view_parcels;
    private ParcelsAdapter parcelsAdapter;
    private DHLParcelsAdapter dhlParcelsAdapter;
    private AramexParcelsAdapter aramexParcelsAdapter;

    private DrawerLayout drawer;
    private LinearLayout layout_privacy_contact;
    /**
     * Each list is replaced wholesale by its list reply. For DHL and Aramex it holds every parcel
     * returned and pages are sliced from it, while for IP it holds only the page the server sent.
     */
    private List<ParcelList2> parcelLists = new ArrayList<>();
    private List<DHLParcelList> dhlParcelLists = new ArrayList<>();
    private List<AramexParcelList> aramexParcelLists = new ArrayList<>();
    private FrameLayout layout_floating;
    /**
     * One of "indiaPost", "dhl" or "aramex", set by the switchTo methods. It is empty only before
     * onCreate calls switchToIndiaPost, and while empty Next and Previous do nothing.
     */
    private String selectedParcelType = "";
    /**
     * Rows per page for every mode, used both for the page totals and for slicing. With 20, a
     * count of 45 gives ceil(2.25) = 3 pages.
     */
    private int DATA_PER_PAGE = 20;
    private SpotsDialog spotsDialog;

    /**
     * Single callback for every request in this activity. All handling lives in onResponse2, which
     * branches on the tag each request method passes to Network; onResponse is left empty.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String requestType, JSONObject response) throws Exception {
            // Dismissed before any parsing, so the dialog closes even when the reply is a failure
            // or the parsing below throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            // Any exception below, such as a JSONException from a missing "success" or "message"
            // key, is only printed. The screen is left as it was and no message is shown.
            try {
                // Only the text "true", in any letter case, counts as success. Every other value
                // falls to the failure branch at the bottom.
                if (response.getString("success").equalsIgnoreCase("true")) {

                    // The logo arrives as a data URI string. It is decoded to a bitmap, re-encoded
                    // as PNG, and passed through Encoder_class.decodeBase64 before being stored
                    // and shown.
                    if (requestType.equals("getLogo")) {
                        if (response.has("data") && !response.isNull("data")) {
                            String base64_Image = response.getString("data");
                            // Splitting on "base64," drops the data-URI prefix. A value without
                            // that marker has no second element, so the index below throws and the
                            // outer catch swallows it.
                            String[] data = base64_Image.split("base64,");
                            String decoded =  data[1];
                            // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the
                            // bytes are not a supported image, and the compress call then throws
                            // into the outer catch.
                            byte[] decodedBytes = Base64.decode(decoded, 0);
                            Bitmap convert  = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                            ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
                            convert.compress(Bitmap.CompressFormat.PNG, 100, bYtE);
                            String encoded = Base64.encodeToString(bYtE.toByteArray(),Base64.DEFAULT);
                            Bitmap encoded2 = Encoder_class.decodeBase64(encoded);
                            // getImageUri stores the bitmap in MediaStore and returns a content
                            // URI. Saving that URI lets onCreate show the logo on the next launch
                            // before this request returns.
                            Uri imageUri = getImageUri(getApplicationContext(), encoded2);
                            // Picasso loads from the stored URI with a circular crop and keeps the
                            // placeholder until the load finishes.
                            Picasso.with(ViewParcels.this).load(imageUri).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);
                            sharedPrefrences.setLogoUri(imageUri.toString());
                        }

                    } else if (requestType.equalsIgnoreCase("getIPboxcount")) {
                        // IP count reply: the count becomes a page total, and when there is at
                        // least one page the first page is requested from the server.
                        if (response.has("data") && !response.isNull("data")) {
                            // Resetting to page 1 here means every switch back to IP restarts at
                            // the first page.
                            currentPageIP = 1;
                            getCountTotal = response.getInt("data") + "";
                            // Float division, then ceiling: 41 parcels give 41 / 20 = 2.05,
                            // rounded up to 3 pages. 40 parcels give exactly 2, and 0 gives 0.
                            int FLAG_PAGE_NUMBER = Integer.valueOf((int) Math.ceil(Float.parseFloat(getCountTotal) / DATA_PER_PAGE));
                            totalPagesIP = FLAG_PAGE_NUMBER;
                            // More than one page: the pager bar, counter and Next are shown, and
                            // Previous is not touched here.
                            if (totalPagesIP > 1) {
                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);
                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageIP + "/" + totalPagesIP);
                                getIPAllParcels(currentPageIP);
                            } else if (totalPagesIP == 1) {
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageIP + "/" + totalPagesIP);
                                getIPAllParcels(currentPageIP);
                            } else if (totalPagesIP == 0) {
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                bottm_layout.setVisibility(View.INVISIBLE);
                                view_above_pagination.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.INVISIBLE);
                                layout_pages_count.setVisibility(View.INVISIBLE);
                                txt_pages_count.setText("0" + "/" + totalPagesIP);
                                parcelLists = new ArrayList<>();
                                preparerecyclerview(parcelLists);
                            }
                        } else {
                            // A success reply without data shows the server's message instead.
                            AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                        }

                    } else if (requestType.equalsIgnoreCase("getDHLboxcount")) {
                        // DHL count reply, handled like the IP one. The difference is that the
                        // later DHL list reply is sliced locally instead of being fetched page by
                        // page.
                        if (response.has("data") && !response.isNull("data")) {
                            currentPageDHL = 1;

                            getCountTotal = response.getInt("data") + "";
                            int FLAG_PAGE_NUMBER = Integer.valueOf((int) Math.ceil(Float.parseFloat(getCountTotal) / DATA_PER_PAGE));
                            totalPagesDHL = FLAG_PAGE_NUMBER;

                            Log.d(VolleyLog.TAG, String.valueOf(totalPagesDHL));

                            if (totalPagesDHL> 1) {
                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);
                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageDHL + "/" + totalPagesDHL);
                                getDHLAllParcels(currentPageDHL);

                            } else if (totalPagesDHL == 1) {
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageDHL + "/" + totalPagesDHL);
                                getDHLAllParcels(currentPageDHL);
                            } else if (totalPagesDHL== 0) {
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                bottm_layout.setVisibility(View.INVISIBLE);
                                view_above_pagination.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.INVISIBLE);
                                layout_pages_count.setVisibility(View.INVISIBLE);
                                txt_pages_count.setText("0" + "/" + totalPagesDHL);
                                dhlParcelLists = new ArrayList<>();
                                preparerecyclerviewDHL(dhlParcelLists);
                            }
                        } else {
                            AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                        }

                    } else if (requestType.equalsIgnoreCase("getIPAllParcels")) {
                        // IP list reply: it holds only the page asked for, so it is shown as is
                        // without slicing.
                        if (response.has("data") && !response.isNull("data")) {
                            // The anonymous TypeToken subclass keeps the generic element type for
                            // Gson. With a plain List class, Gson would produce untyped maps
                            // instead of ParcelList2 objects.
                            Type t1 = new TypeToken<List<ParcelList2>>() {
                            }.getType();
                            parcelLists = new Gson().fromJson(response.getJSONArray("data").toString(), t1);

                            // The floating area is hidden when two or fewer parcels arrived and
                            // shown for three or more.
                            if (parcelLists.size() <= 2) {
                                layout_floating.setVisibility(View.INVISIBLE);
                            } else {
                                layout_floating.setVisibility(View.VISIBLE);

                            }
                            preparerecyclerview(parcelLists);
                        } else {
                            AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                        }

                    } else if (requestType.equalsIgnoreCase("getDHLAllParcels")) {
                        // DHL list reply: the whole reply is kept in dhlParcelLists, and
                        // internalPaginationDHL cuts out page currentPageDHL, which the count
                        // reply set to 1. With 45 parcels, rows 0 to 19 show first.
                        if (response.has("data") && !response.isNull("data")) {
                            Type t1 = new TypeToken<List<DHLParcelList>>() {
                            }.getType();
                            dhlParcelLists = new Gson().fromJson(response.getJSONArray("data").toString(), t1);

                            if (dhlParcelLists.size() <= 2) {
                                layout_floating.setVisibility(View.INVISIBLE);
                            } else {
                                layout_floating.setVisibility(View.VISIBLE);

                            }
                            preparerecyclerviewDHL(internalPaginationDHL(currentPageDHL, dhlParcelLists));
                        } else {
                            AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                        }

                    }else if (requestType.equalsIgnoreCase("getAramexAllParcels")) {
                        // Aramex has no count request. The page total is computed from the size of
                        // this list, so the same reply sets the totals and fills page 1.
                        if (response.has("data") && !response.isNull("data")) {
                            Type t1 = new TypeToken<List<AramexParcelList>>() {
                            }.getType();
                            aramexParcelLists = new Gson().fromJson(response.getJSONArray("data").toString(), t1);

                            // Forces page 1 whichever page getAramexAllParcels was called with, so
                            // switching back to Aramex always restarts at the first page.
                            currentPageAramex = 1;

                            getCountTotal = aramexParcelLists.size() + "";
                            // With 20 per page, 45 Aramex parcels give ceil(2.25) = 3 pages, and
                            // the first view shows rows 0 to 19.
                            int FLAG_PAGE_NUMBER = Integer.valueOf((int) Math.ceil(Float.parseFloat(getCountTotal) / DATA_PER_PAGE));
                            totalPagesAramex = FLAG_PAGE_NUMBER;



                            if (totalPagesAramex > 1) {
                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);
                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageAramex + "/" + totalPagesAramex);
                                preparerecyclerviewAramex((internalPaginationAramex(currentPageAramex,aramexParcelLists)));

                            } else if (totalPagesAramex == 1) {
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(currentPageAramex + "/" + totalPagesAramex);
                                preparerecyclerviewAramex((internalPaginationAramex(currentPageAramex,aramexParcelLists)));
                            } else if (totalPagesAramex== 0) {
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                bottm_layout.setVisibility(View.INVISIBLE);
                                view_above_pagination.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.INVISIBLE);
                                layout_pages_count.setVisibility(View.INVISIBLE);
                                txt_pages_count.setText("0" + "/" + totalPagesAramex);
                                aramexParcelLists = new ArrayList<>();
                                preparerecyclerviewAramex(aramexParcelLists);
                            }
                        } else {
                            AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                        }

                    }
                } else {

                    // Failure replies: the two paged list requests also hide the floating area.
                    // Every tag except getLogo shows the server message, so a failed logo load
                    // stays silent and the cached logo remains.
                    if (requestType.equalsIgnoreCase("getIPAllParcels")) {
                        layout_floating.setVisibility(View.INVISIBLE);
                        AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                    } else if (requestType.equalsIgnoreCase("getDHLAllParcels")) {
                        layout_floating.setVisibility(View.INVISIBLE);
                        AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                    } else if (!requestType.equals("getLogo")) {
                        AppDialogs.showAlertMessage(ViewParcels.this, response.getString("message"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView must come before the findViewById calls below. The listeners are wired
        // before switchToIndiaPost starts the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Shared preferences supply the user type, name, cached logo URI and balance read below.
        // network issues every request this screen makes.
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        spotsDialog = new SpotsDialog(this);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);


        img_expand_invoices = (ImageView) findViewById(R.id.img_expand_invoices);
        img_expand_viewDocs = (ImageView) findViewById(R.id.img_expand_viewDocs);
        img_expand_profile = (ImageView) findViewById(R.id.img_expand_profile);
        img_expand_services = (ImageView) findViewById(R.id.img_expand_services);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        prevBtn = (Button) findViewById(R.id.prevBtn);
        // Page 1 is the starting state, so Previous starts hidden and disabled.
        prevBtn.setEnabled(false);
        prevBtn.setVisibility(View.INVISIBLE);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        txt_header_parcels = (TextView) findViewById(R.id.txt_header_parcels);
        bottm_layout = (LinearLayout) findViewById(R.id.bottm_layout);
        view_above_pagination = (View) findViewById(R.id.view_above_pagination);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        layout_floating = (FrameLayout) findViewById(R.id.layout_floating);
        img_profile = (ImageView) findViewById(R.id.img_profile);
        // A logo URI saved by an earlier getLogo reply is shown at once. The getLogo request made
        // below replaces it when its reply arrives.
        if (!sharedPrefrences.getLogoUri().equals("")) {
            Uri imageUri = Uri.parse(sharedPrefrences.getLogoUri());
            Picasso.with(ViewParcels.this).load(imageUri).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);

        }

        txt_userName = (TextView) findViewById(R.id.txt_userName);
        // An empty stored name falls back to a fixed greeting.
        if (!sharedPrefrences.getUserName().equals("")) {
            txt_userName.setText(sharedPrefrences.getUserName());
        } else {
            txt_userName.setText("HELLO USER");

        }

        layout_top_profile = (RelativeLayout) findViewById(R.id.layout_top_profile);
        layout_view_parcels = (LinearLayout) findViewById(R.id.layout_view_parcels);
        vw_docs = (View) findViewById(R.id.vw_docs);
        layout_view_docs = (RelativeLayout) findViewById(R.id.layout_view_docs);
        layout_view_docs_submenu = (LinearLayout) findViewById(R.id.layout_view_docs_submenu);
        // Every drawer submenu starts collapsed; their header rows expand them in onClick.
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
        layout_pages_count = (RelativeLayout) findViewById(R.id.layout_pages_count);
        txt_pages_count = (TextView) findViewById(R.id.txt_pages_count);
        switch_IP_Dhl = (Switch) findViewById(R.id.switch_IP_Dhl);
        btn_switch_IP = (TextView) findViewById(R.id.btn_switch_IP);
        btn_switch_dhl = (TextView) findViewById(R.id.btn_switch_dhl);
        btn_switch_aramex = (TextView)findViewById(R.id.btn_switch_aramex);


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
        btn_switch_IP.setOnClickListener(this);
        btn_switch_dhl.setOnClickListener(this);
        btn_switch_aramex.setOnClickListener(this);
        txt_noParcels = (TextView) findViewById(R.id.txt_noParcels);
        txt_noParcels.setVisibility(View.GONE);
        // The user type decides the drawer layout. "1" shows parcels, documents with the csb row,
        // profile with the addetails row, and the account rows. "2" shows the same without csb and
        // addetails. "12" hides those and shows only services, privacy and contact, and logout.
        // Any other value keeps the layout's own visibility.
        if (sharedPrefrences.getUserType().equals("1")) {
            layout_view_parcels.setVisibility(View.VISIBLE);
            vw_docs.setVisibility(View.VISIBLE);
            layout_view_docs.setVisibility(View.VISIBLE);
            layout_submenu_csb.setVisibility(View.VISIBLE);
            vw_services.setVisibility(View.GONE);
            layout_services_header.setVisibility(View.GONE);
            vw_profile.setVisibility(View.VISIBLE);
            layout_profile_header.setVisibility(View.VISIBLE);
            layout_submenu_addetails.setVisibility(View.VISIBLE);
            vw_parcel_tracking.setVisibility(View.VISIBLE);
            parcel_tracking.setVisibility(View.VISIBLE);
            vw_notifications.setVisibility(View.VISIBLE);
            notifications.setVisibility(View.VISIBLE);
            vw_myAccount.setVisibility(View.VISIBLE);
            layout_myAccount.setVisibility(View.VISIBLE);
            vw_logout.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            vw_privacy_contact.setVisibility(View.VISIBLE);
            layout_privacy_contact.setVisibility(View.VISIBLE);
            txt_account_balance.setVisibility(View.VISIBLE);
        } else if (sharedPrefrences.getUserType().equals("2")) {
            layout_view_parcels.setVisibility(View.VISIBLE);
            vw_docs.setVisibility(View.VISIBLE);
            layout_view_docs.setVisibility(View.VISIBLE);
            layout_submenu_csb.setVisibility(View.GONE);
            vw_services.setVisibility(View.GONE);
            layout_services_header.setVisibility(View.GONE);
            vw_profile.setVisibility(View.VISIBLE);
            layout_profile_header.setVisibility(View.VISIBLE);
            layout_submenu_addetails.setVisibility(View.GONE);
            vw_parcel_tracking.setVisibility(View.VISIBLE);
            parcel_tracking.setVisibility(View.VISIBLE);
            vw_notifications.setVisibility(View.VISIBLE);
            notifications.setVisibility(View.VISIBLE);
            vw_myAccount.setVisibility(View.VISIBLE);
            layout_myAccount.setVisibility(View.VISIBLE);
            vw_logout.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            vw_privacy_contact.setVisibility(View.VISIBLE);
            layout_privacy_contact.setVisibility(View.VISIBLE);
            txt_account_balance.setVisibility(View.VISIBLE);
        } else if (sharedPrefrences.getUserType().equals("12")) {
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
        try {
            // This runs after the user-type block, so the balance's final visibility depends only
            // on the stored value. It is hidden for "00.00", "0" or an empty string, for every
            // user type.
            if (!sharedPrefrences.getAccBalance().equalsIgnoreCase("00.00") && !sharedPrefrences.getAccBalance().equalsIgnoreCase("0") && !sharedPrefrences.getAccBalance().equalsIgnoreCase("")) {
                txt_account_balance.setVisibility(View.VISIBLE);
                txt_account_balance.setText(getResources().getString(R.string.rupee_sign) + " " + sharedPrefrences.getAccBalance());
            } else {
                txt_account_balance.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            txt_account_balance.setVisibility(View.GONE);
        }
        // The back arrow closes this screen; it does not open the drawer.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Jumps the list back to its first row. ll_manager is null until a list has been prepared;
        // the exception that tap would raise is caught, so the tap does nothing.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ll_manager.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // This second pass overrides the registrations made above. Type "1" keeps all three mode
        // buttons, while types "2" and "12" keep only the IP button, so the other two ignore taps.
        // Any other type keeps all three.
        if (sharedPrefrences.getUserType().equals("1")) {
            btn_switch_IP.setOnClickListener(this);
            btn_switch_dhl.setOnClickListener(this);
            btn_switch_aramex.setOnClickListener(this);
        } else if (sharedPrefrences.getUserType().equals("2") || sharedPrefrences.getUserType().equals("12")) {
            btn_switch_IP.setOnClickListener(this);
            btn_switch_dhl.setOnClickListener(null);
            btn_switch_aramex.setOnClickListener(null);
        }
        // Starts in IP mode, which fires the IP count request. getLogo follows, so two requests
        // can be in flight, and the first reply dismisses the shared progress dialog.
        switchToIndiaPost();

        getLogo();

        // Next moves only the counter of the mode in selectedParcelType and stops at that mode's
        // last page. DHL and Aramex re-slice the list they already hold, while IP asks the server
        // for the new page.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedParcelType.equalsIgnoreCase("dhl")) {

                    // The stop test is equality with the total. When the total is 0 or 1, the
                    // count or list reply has already disabled this button.
                    if (!(currentPageDHL == totalPagesDHL)) {

                        currentPageDHL = currentPageDHL + 1;
                        txt_pages_count.setText(currentPageDHL + "/" + (totalPagesDHL));
                        preparerecyclerviewDHL((internalPaginationDHL(currentPageDHL,dhlParcelLists)));
                        toggleButtonsDHL();
                    }
                } else if (selectedParcelType.equalsIgnoreCase("indiaPost")) {

                    if (!(currentPageIP == totalPagesIP)) {

                        currentPageIP = currentPageIP + 1;
                        txt_pages_count.setText(currentPageIP + "/" + (totalPagesIP));
                        // The counter text and buttons update at once from the new page number,
                        // before the requested page arrives.
                        getIPAllParcels(currentPageIP);
                        toggleButtonsIP();
                    }
                } else if (selectedParcelType.equalsIgnoreCase("aramex")) {

                    if (!(currentPageAramex == totalPagesAramex)) {

                        currentPageAramex = currentPageAramex + 1;
                        txt_pages_count.setText(currentPageAramex + "/" + (totalPagesAramex));
                        preparerecyclerviewAramex((internalPaginationAramex(currentPageAramex,aramexParcelLists)));
                        toggleButtonsAramex();
                    }
                }


            }

        });
        // Previous mirrors Next, stopping at page 1.
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedParcelType.equalsIgnoreCase("dhl")) {

                    if (currentPageDHL > 1) {

                        currentPageDHL = currentPageDHL - 1;
                        txt_pages_count.setText(currentPageDHL + "/" + (totalPagesDHL));
                        preparerecyclerviewDHL(internalPaginationDHL(currentPageDHL,dhlParcelLists));
                        toggleButtonsDHL();
                    }
                } else if (selectedParcelType.equalsIgnoreCase("indiaPost")) {

                    if (currentPageIP > 1) {

                        currentPageIP = currentPageIP - 1;
                        txt_pages_count.setText(currentPageIP + "/" + (totalPagesIP));
                        getIPAllParcels(currentPageIP);
                        toggleButtonsIP();
                    }
                } else if (selectedParcelType.equalsIgnoreCase("aramex")) {

                    if (currentPageAramex > 1) {

                        currentPageAramex = currentPageAramex - 1;
                        txt_pages_count.setText(currentPageAramex + "/" + (totalPagesAramex));
                        preparerecyclerviewAramex(internalPaginationAramex(currentPageAramex,aramexParcelLists));
                        toggleButtonsAramex();
                    }
                }



            }
        });
        // The toolbar and drawer toggle are set up after the first request has started. syncState
        // makes the toolbar icon match whether the drawer is open.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The switch is another way to change mode: checked selects DHL and unchecked selects IP.
        // It has no Aramex position.
        switch_IP_Dhl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    switchToDHL();
                } else {

                    switchToIndiaPost();
                }
            }
        });


    }

    /**
     * Fetches the account logo; the reply is handled in the getLogo branch of onResponse2. When
     * offline, only an alert is shown and the cached logo stays.
     */
    private void getLogo() {

        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getLogo, "getLogo", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects IP mode. It records the mode in selectedParcelType and recolours the bars, the
     * header and the mode buttons to the pink colours. It then requests the IP count, whose reply
     * sets the page total and fetches the first page.
     */
    private void switchToIndiaPost() {
        setTheme(R.style.AppTheme);
        selectedParcelType = "indiaPost";
        // Window bar colours can only be set from API 21 on; older versions keep the theme's bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.color_pikmycolor_dark_pink));
            window.setStatusBarColor(
                    getResources().getColor(R.color.color_pikmycolor_dark_pink));
        }
        txt_header_parcels.setTextColor(getResources().getColor(R.color.grey_brown));
        top_layout.setBackgroundColor(getResources().getColor(R.color.color_pikmycolor_light_pink));
        // The selected mode's button takes the light header colour and the other two take dark
        // grey. From API 21 the view's own tint setter is used, and below that ViewCompat.
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_IP instanceof TextView) {
            ((TextView) btn_switch_IP).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_light_pink)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_IP,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_light_pink)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_dhl instanceof TextView) {
            ((TextView) btn_switch_dhl).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_dhl,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_aramex instanceof TextView) {
            ((TextView) btn_switch_aramex).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_aramex,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }

        getIPboxcount();

    }

    /**
     * Selects DHL mode with the blue colours and requests the DHL count. The count reply then
     * fetches the list, which is paged locally.
     */
    private void switchToDHL() {
        setTheme(R.style.SpecificTheme);
        selectedParcelType = "dhl";
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.shaded_blue));
            window.setStatusBarColor(
                    getResources().getColor(R.color.shaded_blue));
        }
        txt_header_parcels.setTextColor(Color.WHITE);
        top_layout.setBackgroundColor(getResources().getColor(R.color.shaded_blue));
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_IP instanceof TextView) {
            ((TextView) btn_switch_IP).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_IP,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_dhl instanceof TextView) {
            ((TextView) btn_switch_dhl).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.shaded_blue)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_dhl,
                    ColorStateList.valueOf(getResources().getColor(R.color.shaded_blue)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_aramex instanceof TextView) {
            ((TextView) btn_switch_aramex).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_aramex,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }

        getDHLboxcount();

    }

    /**
     * Selects Aramex mode with the blue colours and fetches the Aramex list directly. There is no
     * count request: the reply resets the page to 1 and computes the total from the list size.
     */
    public void switchToAramex(){
        setTheme(R.style.SpecificTheme);
        selectedParcelType = "aramex";
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.shaded_blue));
            window.setStatusBarColor(
                    getResources().getColor(R.color.shaded_blue));
        }
        txt_header_parcels.setTextColor(Color.WHITE);
        top_layout.setBackgroundColor(getResources().getColor(R.color.shaded_blue));
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_IP instanceof TextView) {
            ((TextView) btn_switch_IP).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_IP,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_dhl instanceof TextView) {
            ((TextView) btn_switch_dhl).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_dhl,
                    ColorStateList.valueOf(getResources().getColor(R.color.color_pikmycolor_dark_grey)));
        }
        if (Build.VERSION.SDK_INT >= 21 && btn_switch_aramex instanceof TextView) {
            ((TextView) btn_switch_aramex).setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.shaded_blue)));
        } else {
            ViewCompat.setBackgroundTintList(btn_switch_aramex,
                    ColorStateList.valueOf(getResources().getColor(R.color.shaded_blue)));
        }

        getAramexAllParcels(currentPageAramex);
    }



    /**
     * Binds IP rows to the shared RecyclerView. A new layout manager and adapter are created on
     * each call, and the empty-state text replaces the list when there are no rows.
     */
    private void preparerecyclerview(List<ParcelList2> parcelLists) {
        recycler_view_parcels = (RecyclerView) findViewById(R.id.recycler_view_parcels);
        ll_manager = new LinearLayoutManager(this);
        recycler_view_parcels.setLayoutManager(ll_manager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, which
        // lets it skip some layout passes.
        recycler_view_parcels.setHasFixedSize(true);
        // The fall-down layout animation plays when the new adapter's rows are first laid out. A
        // failure to load it is logged and the list still shows.
        try {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recycler_view_parcels.setLayoutAnimation(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        parcelsAdapter = new ParcelsAdapter(this, ViewParcels.this, parcelLists);
        recycler_view_parcels.setAdapter(parcelsAdapter);
        parcelsAdapter.notifyDataSetChanged();

        // The same RecyclerView is reused by all three modes, so old scroll listeners are removed
        // first. Without this, every call would stack another listener.
        recycler_view_parcels.clearOnScrollListeners();
        recycler_view_parcels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // && binds tighter than ||, so this reads dy > 0 || (dy < 0 && fab.isShown()). Any
                // downward scroll hides the button, and an upward one does so while it is shown.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the button and its image return
                // once scrolling stops.
                if (newState == 0) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        // The text is set on every call but shown only for an empty list. A size of 0 swaps the
        // list for the message, and any positive size swaps back.
        txt_noParcels.setText("Currently you dont have any IndiaPost Parcels.");
        if (parcelLists.size() == 0) {
            txt_noParcels.setVisibility(View.VISIBLE);
            recycler_view_parcels.setVisibility(View.GONE);
        } else if (parcelLists.size() > 0) {
            txt_noParcels.setVisibility(View.GONE);
            recycler_view_parcels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * DHL counterpart of preparerecyclerview. It receives one slice from internalPaginationDHL, or
     * an empty list from the zero-count reply.
     */
    private void preparerecyclerviewDHL(List<DHLParcelList> parcelLists) {
        recycler_view_parcels = (RecyclerView) findViewById(R.id.recycler_view_parcels);
        ll_manager = new LinearLayoutManager(this);
        recycler_view_parcels.setLayoutManager(ll_manager);
        recycler_view_parcels.setHasFixedSize(true);
        try {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recycler_view_parcels.setLayoutAnimation(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dhlParcelsAdapter = new DHLParcelsAdapter(this, ViewParcels.this, parcelLists);
        recycler_view_parcels.setAdapter(dhlParcelsAdapter);
        dhlParcelsAdapter.notifyDataSetChanged();
        recycler_view_parcels.clearOnScrollListeners();
        recycler_view_parcels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
        txt_noParcels.setText("Currently you dont have any DHL Parcels.");
        if (parcelLists.size() == 0) {
            txt_noParcels.setVisibility(View.VISIBLE);
            recycler_view_parcels.setVisibility(View.GONE);
        } else if (parcelLists.size() > 0) {
            txt_noParcels.setVisibility(View.GONE);
            recycler_view_parcels.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Aramex counterpart, with the same listener and empty-state handling. Its adapter receives
     * this activity in all three leading arguments.
     */
    private void preparerecyclerviewAramex(List<AramexParcelList> parcelLists) {
        recycler_view_parcels = (RecyclerView) findViewById(R.id.recycler_view_parcels);
        ll_manager = new LinearLayoutManager(this);
        recycler_view_parcels.setLayoutManager(ll_manager);
        recycler_view_parcels.setHasFixedSize(true);
        try {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recycler_view_parcels.setLayoutAnimation(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        aramexParcelsAdapter = new AramexParcelsAdapter(this,this, ViewParcels.this, parcelLists);
        recycler_view_parcels.setAdapter(aramexParcelsAdapter);
        aramexParcelsAdapter.notifyDataSetChanged();
        recycler_view_parcels.clearOnScrollListeners();
        recycler_view_parcels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
        txt_noParcels.setText("Currently you dont have any Aramex Parcels.");
        if (parcelLists.size() == 0) {
            txt_noParcels.setVisibility(View.VISIBLE);
            recycler_view_parcels.setVisibility(View.GONE);
        } else if (parcelLists.size() > 0) {
            txt_noParcels.setVisibility(View.GONE);
            recycler_view_parcels.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Handles items of the NavigationView menu. Each id opens its screen, logout asks for
     * confirmation first, and the drawer is closed in every case. Returning true shows the item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id == R.id.pbe) {
            Intent intent = new Intent(ViewParcels.this, MainActivity.class);
            intent.putExtra("moveTo", "pbe");
            startActivity(intent);
        } else if (id == R.id.layout_view_parcels) {
            Intent intent = new Intent(ViewParcels.this, ViewParcels.class);
            startActivity(intent);
        } else if (id == R.id.invoices) {
            Intent intent = new Intent(ViewParcels.this, Tax_Invoice.class);
            startActivity(intent);
        } else if (id == R.id.parcel_tracking) {
            Intent intent = new Intent(ViewParcels.this, TrackParcel.class);
            startActivity(intent);
        } else if (id == R.id.ad_details) {
            Intent intent = new Intent(ViewParcels.this, ADDetails.class);
            startActivity(intent);
        } else if (id == R.id.profile) {
            Intent intent = new Intent(ViewParcels.this, Profile.class);
            startActivity(intent);
        } else if (id == R.id.notifications) {
            Intent intent = new Intent(ViewParcels.this, Notifications.class);
            startActivity(intent);
        } else if (id == R.id.layout_myAccount) {
            Intent intent = new Intent(ViewParcels.this, MyAccount.class);
            startActivity(intent);
        } else if (id == R.id.report_issue) {
            Intent intent = new Intent(ViewParcels.this, Report.class);
            startActivity(intent);
        } else if (id == R.id.privacy_policy) {
            Intent intent = new Intent(ViewParcels.this, Privacy.class);
            startActivity(intent);
        } else if (id == R.id.contact_us) {
            Intent intent = new Intent(ViewParcels.this, Contact.class);
            startActivity(intent);
        } else if (id == R.id.logout) {
            // The message TextView exists only after show(), so the dialog is shown first. Its
            // message is then restyled to 20 sp black.
            TextView textView = new AlertDialog.Builder(ViewParcels.this)
                    .setTitle("Confirmation")
                    .setMessage("Are you sure you want to logout?")
                    .setIcon(getResources().getDrawable(R.drawable.alert))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Login starts in a new task with the old one cleared, so Back cannot
                            // return here. The named keys are blanked, then the whole editor is
                            // cleared and committed synchronously before this activity finishes.
                            Intent intent = new Intent(ViewParcels.this, Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            sharedPrefrences.setLoginStatus(false);
                            sharedPrefrences.setLoginId("");
                            sharedPrefrences.setUserType("");
                            sharedPrefrences.setUserName("");
                            sharedPrefrences.setLogoUri("");
                            SharedPreferences.Editor prefsEditor = sharedPrefrences.getPrefsEditor();
                            prefsEditor.clear();
                            prefsEditor.commit();
                            finish();

                        }})
                    .setNegativeButton(android.R.string.no, null).show()
                    .findViewById(android.R.id.message);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer shut does it leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Requests one IP page from the server. The page number is sent as a string with isDhl false.
     * When offline, only an alert is shown.
     */
    private void getIPAllParcels(int currentPage) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                isDhl = false;
                network.requestWithJsonObject2(URLConstants.allordersbybox, "getIPAllParcels", new GetAllParcelsReq(currentPage + "", isDhl), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same endpoint as the IP list but with isDhl true. The reply branch slices the
     * returned parcels by currentPageDHL.
     */
    private void getDHLAllParcels(int currentPage) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                isDhl = true;
                network.requestWithJsonObject2(URLConstants.allordersbybox, "getDHLAllParcels", new GetAllParcelsReq(currentPage + "", isDhl), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the Aramex endpoint. Only the page number is passed to GetAllParcelsReq.
     */
    private void getAramexAllParcels(int currentPage) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                isDhl = true;
                network.requestWithJsonObject2(URLConstants.getAramexParcels, "getAramexAllParcels", new GetAllParcelsReq(currentPage + ""), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets Next and Previous for the current IP page. Page 1 is checked first, so with a single
     * page only that branch runs and both buttons stay hidden. With 3 pages, page 1 shows Next
     * only, page 2 shows both, and page 3 shows Previous only.
     */
    private void toggleButtonsIP() {
        if (currentPageIP == 1) {
            if (totalPagesIP >1) {
                nextBtn.setEnabled(true);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setVisibility(View.INVISIBLE);
            }
            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.INVISIBLE);
        } else if ((currentPageIP == totalPagesIP)) {
            nextBtn.setEnabled(false);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        } else if ((currentPageIP >= 1) && (currentPageIP <= totalPagesIP)) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules applied to the DHL counters; called after each local re-slice.
     */
    private void toggleButtonsDHL() {
        if (currentPageDHL == 1) {
            if (totalPagesDHL>1) {
                nextBtn.setEnabled(true);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setVisibility(View.INVISIBLE);
            }
            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.INVISIBLE);
        } else if ((currentPageDHL == totalPagesDHL)) {
            nextBtn.setEnabled(false);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        } else if ((currentPageDHL >= 1) && (currentPageDHL <= totalPagesDHL)) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules applied to the Aramex counters; called after each local re-slice.
     */
    private void toggleButtonsAramex() {
        if (currentPageAramex == 1) {
            if (totalPagesAramex >1) {
                nextBtn.setEnabled(true);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setVisibility(View.INVISIBLE);
            }
            prevBtn.setEnabled(false);
            prevBtn.setVisibility(View.INVISIBLE);
        } else if ((currentPageAramex == totalPagesAramex)) {
            nextBtn.setEnabled(false);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        } else if ((currentPageAramex >= 1) && (currentPageAramex <= totalPagesAramex)) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Requests the DHL total. Its reply sets totalPagesDHL, resets to page 1 and then fetches the
     * list.
     */
    private void getDHLboxcount() {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getDhlboxcount, "getDHLboxcount", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the IP total. Its reply sets totalPagesIP, resets to page 1 and fetches that page,
     * or shows the empty state when the count is 0.
     */
    private void getIPboxcount() {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObjectGet(URLConstants.getboxcount, "getIPboxcount", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap to the shared MediaStore images collection under the title "ProfileLogo"
     * and returns its content URI. insertImage returns null when the insert fails. The image
     * stored by the previous call is removed first, so only one copy is kept.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String oldUri = sharedPrefrences.getLogoUri();
        if (!oldUri.equals("")) {
            try {
                // A failed delete, for example when the stored URI no longer resolves, is logged,
                // and the insert below still goes ahead.
                inContext.getContentResolver().delete(Uri.parse(oldUri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "ProfileLogo", null);
        return Uri.parse(path);
    }

    /**
     * Returns one page of rows, from (page - 1) * DATA_PER_PAGE up to page * DATA_PER_PAGE, capped
     * at the list size. For 45 rows, page 3 is subList(40, 45), which is 5 rows, and page 1 is
     * subList(0, 20). A page past the end puts the start beyond the size, and subList throws.
     */
    private List<ParcelList2> internalPaginationIP(int currentPageIP, List<ParcelList2> parcelList2s) {

        // The subList view is copied into a new list, so the adapter holds its own rows and not a
        // window into the full reply.
        List<ParcelList2> list = new ArrayList<ParcelList2>();

        list.addAll(parcelList2s.subList((currentPageIP - 1) * DATA_PER_PAGE, DATA_PER_PAGE * currentPageIP > parcelList2s.size() ? parcelList2s.size() : currentPageIP * DATA_PER_PAGE));
        return list;
    }

    /**
     * Same slicing for DHL rows. With 45 rows, page 2 is subList(20, 40).
     */
    private List<DHLParcelList> internalPaginationDHL(int currentPageDHL, List<DHLParcelList> dhlParcelLists) {

        List<DHLParcelList> list = new ArrayList<DHLParcelList>();

        list.addAll(dhlParcelLists.subList((currentPageDHL - 1) * DATA_PER_PAGE, DATA_PER_PAGE * currentPageDHL > dhlParcelLists.size() ? dhlParcelLists.size() : currentPageDHL * DATA_PER_PAGE));
        return list;
    }

    /**
     * Same slicing for Aramex rows. With 20 rows there is 1 page, and page 1 is subList(0, 20).
     */
    private List<AramexParcelList> internalPaginationAramex(int currentPageAramex, List<AramexParcelList> aramexParcelLists) {

        List<AramexParcelList> list = new ArrayList<AramexParcelList>();

        list.addAll(aramexParcelLists.subList((currentPageAramex - 1) * DATA_PER_PAGE, DATA_PER_PAGE * currentPageAramex > aramexParcelLists.size() ? aramexParcelLists.size() : currentPageAramex * DATA_PER_PAGE));
        return list;
    }

    /**
     * Handles the mode buttons and drawer rows registered in onCreate. Rows that open a screen
     * close the drawer first, and header rows only toggle their submenu and swap the arrow icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch_IP:
                switchToIndiaPost();
                break;
            case R.id.btn_switch_dhl:
                switchToDHL();
                break;
            case R.id.btn_switch_aramex:
                switchToAramex();
                break;
            // Both the header profile area and the profile submenu row open a profile screen
            // chosen by user type: "1" gets Profile2 and "2" gets Profile3. For "12" or any other
            // type, the drawer closes and nothing opens.
            case R.id.layout_top_profile:
            case R.id.layout_submenu_profile:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (sharedPrefrences.getUserType().equals("1")) {
                    intent = new Intent(this, Profile2.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("2")) {
                    intent=new Intent(this, Profile3.class);
                    startActivity(intent);
                } else if (sharedPrefrences.getUserType().equals("12")) {

                }
                break;
            case R.id.layout_view_parcels:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this,ViewParcels.class);
                startActivity(intent);
                break;
            case R.id.layout_view_docs:

                // Either way the invoices submenu is collapsed, so it is always closed when the
                // documents submenu next opens.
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
            case R.id.layout_submenu_addetails:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, ADDetails.class);
                startActivity(intent);
                break;
            case R.id.parcel_tracking:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, TrackParcel.class);
                startActivity(intent);
                break;
            case R.id.notifications:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, Notifications.class);
                startActivity(intent);
                break;
            case R.id.layout_myAccount:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, MyAccount.class);
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, Privacy.class);
                startActivity(intent);
                break;
            case R.id.contact_us:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, Contact.class);
                startActivity(intent);
                break;
            case R.id.logout:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                // Same confirmation as the logout in the navigation menu. Here the shared intent
                // field is reused inside the callback.
                TextView textView = new AlertDialog.Builder(this)
                        .setTitle("Confirmation")
                        .setMessage("Are you sure you want to logout?")
                        .setIcon(getResources().getDrawable(R.drawable.alert))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                intent = new Intent(ViewParcels.this, Login.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                sharedPrefrences.setLoginStatus(false);
                                sharedPrefrences.setLoginId("");
                                sharedPrefrences.setUserType("");
                                sharedPrefrences.setUserName("");
                                sharedPrefrences.setLogoUri("");
                                SharedPreferences.Editor prefsEditor = sharedPrefrences.getPrefsEditor();
                                prefsEditor.clear();
                                prefsEditor.commit();
                                finish();

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show()
                        .findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
                break;
            // Taps on the documents submenu container itself are consumed with no action.
            case R.id.layout_view_docs_submenu:
                break;
            case R.id.layout_submenu_pbe:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // MainActivity receives moveTo "pbe" here; the csb row below sends "csb" to the
                // same activity.
                intent=new Intent(this, MainActivity.class);
                intent.putExtra("moveTo", "pbe");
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
            case R.id.layout_submenu_invoices_submenu_exportInvoice:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, Export_Invoice.class);
                startActivity(intent);
                break;
            case R.id.layout_submenu_invoices_submenu_taxInvoice:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, Tax_Invoice.class);
                startActivity(intent);
                break;
            case R.id.layout_submenu_pickup_requests:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, PickUpRequests2.class);
                intent.putExtra("fromSplash", false);
                startActivity(intent);
                break;
            case R.id.layout_submenu_complete_bookings:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, BookingsCompleted.class);
                startActivity(intent);
                break;
            case R.id.layout_submenu_csb:
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                intent=new Intent(this, MainActivity.class);
                intent.putExtra("moveTo", "csb");
                startActivity(intent);
                break;
        }
    }
}
