/*
 * Shows a paged list of parcels fetched from the server, with a search by handover ID and
 * pull-to-refresh. Loading starts with getCsbCount, whose reply reaches the shared volleyResponsee
 * callback and becomes totalPages at 20 rows per page. When there is at least one page, getCsbList
 * then fetches the page held in currentPage, and its reply is parsed into csbList and drawn by
 * preparerecyclerview. The next and previous buttons, the refresh gesture and toggleButtons all
 * read and change the shared currentPage and totalPages fields, while clickedOnSearch decides
 * which empty-list message is shown.
 */
package com.melsato.pmb.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.MainActivity;
import com.melsato.pmb.adapter.CsbListAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.BlankObj;
import com.melsato.pmb.request.CsbListRequest;
import com.melsato.pmb.response.CsbListResp;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the TextWatcher of its own search field, so that emptying the field restarts the
 * screen through MainActivity.
 */
public class CsbList extends Fragment implements TextWatcher {

    private View view;
    private ImageView img_back_arrow;
    private LinearLayout bottm_layout;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private LinearLayoutManager layout_manager;
    private EditText edt_searchHandoverId;
    private ImageView img_search_csb;
    private SharedPrefrences sharedPrefrences;
    private Network network;
    private SpotsDialog spotsDialog;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog progressDialog;
    /**
     * Set true by a search tap and false on view creation or a refresh; preparerecyclerview uses
     * it to choose between the search wording and the empty-account wording when it is given an
     * empty list.
     */
    public boolean clickedOnSearch;
    private TextView txt_noCsb;
    private CsbListAdapter csb_list_adapter;
    private RecyclerView recycler_view_csb;

    /**
     * Holds the rows of the last page fetched and is replaced by each getallcsbs reply; the search
     * scans only this page, not the whole account.
     */
    private List<CsbListResp> csbList=new ArrayList<>();

    /**
     * One-based page number sent with each getallcsbs request and shown in the "current/total"
     * label.
     */
    private int currentPage = 1;
    /**
     * Derived from the count reply as ceil(count / 20). It stays 0 until that reply arrives, so
     * toggleButtons before then treats page 1 as the only page.
     */
    private int totalPages;
    private SwipeRefreshLayout swipeToRefresh;

    private View view_above_pagination;

    private RelativeLayout layout_pages_count;
    private TextView txt_pages_count;
    /**
     * The count from the getallcsbscount reply kept as text; it is parsed back to a float for the
     * page division.
     */
    private String getCountTotal;
    private FrameLayout layout_floating;
    private Button nextBtn, prevBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These helpers are built once per fragment instance, before any view exists, so the
        // request methods can use network and customProgressDialog whenever the view calls them.
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        network = Network.getInstance(getActivity());
        spotsDialog = new SpotsDialog(getActivity());
        customProgressDialog = new CustomProgressDialog(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Theme and bar colors are set on the hosting activity, so they stay changed for the whole
        // activity, not just this fragment.
        getActivity().setTheme(R.style.SpecificTheme);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.shaded_blue));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.shaded_blue));
        }

        view = inflater.inflate(R.layout.csb_recycler, container, false);

        edt_searchHandoverId = view.findViewById(R.id.edt_searchHandoverId);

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

        img_search_csb = view.findViewById(R.id.img_search_csb);
        img_search_csb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The search runs only when Validation.isBlankField returns true for the field;
                // the hint text is passed to it as the message.
                if (Validation.isBlankField(edt_searchHandoverId, "Please Enter Handover ID")) {

                    clickedOnSearch = true;

                    String handoverIDString = edt_searchHandoverId.getText().toString().trim();

                    List<CsbListResp> searchedList = new ArrayList<>();

                    try {
                        // Only the page now in csbList is searched. The loop stops at the first
                        // case-insensitive exact match, so searchedList holds at most one row;
                        // e.g. typing "ab12" finds a row whose ID is "AB12" but not one whose ID
                        // is "AB123".
                        if ((csbList!= null) && (csbList.size() > 0)) {
                            for (int i = 0; i <csbList.size(); i++) {
                                if (handoverIDString.equalsIgnoreCase(csbList.get(i).getHandoverID())) {
                                    searchedList.add(csbList.get(i));
                                    break;
                                }
                            }

                            // A found row replaces the visible list; a miss leaves the current
                            // list on screen and only shows a toast.
                            if (searchedList.size() > 0) {
                                preparerecyclerview(searchedList);
                            } else {
                                Toast.makeText(getActivity(), "No Parcel found with this " +
                                        "Handover ID.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "No Parcel found.", Toast.LENGTH_SHORT)
                                    .show();
                        }


                    } catch (Exception e) {
                        // Any failure in the search is logged and dropped, leaving the list
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            }
        });

        // The fragment is its own watcher; afterTextChanged decides what an emptied field does.
        edt_searchHandoverId.addTextChangedListener(this);

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // layout_manager stays null until preparerecyclerview first runs, so this guard
                // turns an early tap into a no-op.
                if (layout_manager != null) {
                    layout_manager.scrollToPosition(0);
                }
            }
        });

        nextBtn = view.findViewById(R.id.nextBtn);
        prevBtn = view.findViewById(R.id.prevBtn);

        // Page 1 has nothing before it, so the previous button starts hidden; the next button is
        // set later by the count reply.
        prevBtn.setEnabled(false);
        prevBtn.setVisibility(View.INVISIBLE);
        clickedOnSearch = false;
        // The first load; the list itself is requested only after the count reply has set
        // totalPages.
        getCsbCount();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page the tap does nothing. The label is updated before the request,
                // so it shows the new page while the request is running; e.g. page 2 of 3 becomes
                // "3/3" and toggleButtons then hides next.
                if (currentPage != totalPages) {
                    currentPage++;
                    txt_pages_count.setText(currentPage + "/" + totalPages);
                    getCsbList(currentPage);
                    toggleButtons();
                }
            }
        });

        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the next button: on page 1 the tap does nothing, otherwise the page
                // before is loaded and the buttons are reset.
                if (currentPage > 1) {
                    currentPage--;
                    txt_pages_count.setText(currentPage + "/" + totalPages);
                    getCsbList(currentPage);
                    toggleButtons();
                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is not a search, so the full-list empty message applies. The
                // count is fetched again, which may change totalPages, and the list restarts at
                // page 1 as its label does.
                clickedOnSearch = false;
                currentPage = 1;
                toggleButtons();
                getCsbCount();
            }
        });

        txt_noCsb = view.findViewById(R.id.txt_noCsb);
        txt_noCsb.setVisibility(View.GONE);

        return view;

    }

    //    Button enable/disable and show/hide while last and first page
    private void toggleButtons() {
        // Checked in this order so a single page (currentPage 1, totalPages 1) hides both buttons
        // instead of taking the last-page branch, which would show the previous button.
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
            // A middle page, e.g. 2 of 3, shows both buttons. A currentPage outside 1..totalPages
            // matches no branch and leaves the buttons as they were.
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the total number of rows; the reply goes to volleyResponsee tagged
     * "getallcsbscount", which then starts the page fetch.
     */
    private void getCsbCount() {
        try {
            if (InternetConnection.isConnected(getActivity())) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag string must equal the one onResponse2 compares with call_from, otherwise
                // the reply matches no branch and is dropped.
                network.requestWithJsonObject2(URLConstants.getallcsbscount, "getallcsbscount", new BlankObj(),
                        volleyResponsee);
            } else {
                // The refresh spinner is stopped here because, when offline, no reply will arrive
                // to stop it.
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
                AppDialogs.showAlertMessage(getActivity(), "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e) {
            // Stops the spinner for the same reason when setting up the request throws.
            e.printStackTrace();
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fetches one page of rows. The parameter shadows the field, so callers pass the page they
     * want and this method never changes currentPage itself.
     */
    public void getCsbList(int currentPage) {
        try {
            if (InternetConnection.isConnected(getActivity())) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The requested page number is wrapped in CsbListRequest as the request body.
                CsbListRequest csbListRequest = new CsbListRequest(currentPage);
                network.requestWithJsonObject2(URLConstants.getallcsbs, "getallcsbs", csbListRequest,
                        volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(getActivity(), "Please check your Internet Connection and try again..");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void preparerecyclerview(List<CsbListResp> csbList) {

        // The layout manager and adapter are rebuilt on every call. layout_manager is only
        // assigned here, so a fab tap before the first call does nothing.
        recycler_view_csb = view.findViewById(R.id.recycler_view_csb);
        layout_manager = new LinearLayoutManager(getActivity());
        recycler_view_csb.setLayoutManager(layout_manager);
        // setHasFixedSize lets RecyclerView skip resizing itself when the adapter contents change.
        recycler_view_csb.setHasFixedSize(true);
        try {
            // A failure to load the slide-in animation is logged and the list is then shown
            // without it.
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_slide_from_right);
            recycler_view_csb.setLayoutAnimation(animationController);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter receives this fragment and currentPage as well as the list passed in, which
        // may be a one-row search result rather than the csbList field.
        csb_list_adapter = new CsbListAdapter(getActivity(),getActivity(), CsbList.this, csbList, currentPage);
        recycler_view_csb.setAdapter(csb_list_adapter);
        csb_list_adapter.notifyDataSetChanged();
        // Clearing first keeps a single scroll listener, since this method runs again on every
        // page load and every search.
        recycler_view_csb.clearOnScrollListeners();
        recycler_view_csb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Downward scrolling, or upward scrolling while the button is shown, hides the
                // scroll-to-top button and its image; both come back once scrolling stops.
                if (dy > 0 || (dy < 0 && fab.isShown())) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // An empty list after a search gets the search wording; an empty list otherwise gets the
        // getting-started wording.
        if (csbList.size() == 0 && clickedOnSearch) {
            txt_noCsb.setVisibility(View.VISIBLE);
            recycler_view_csb.setVisibility(View.GONE);

            String text = "No Parcel found for above search. Please visit www.ship.example to add a new parcel.";

            SpannableString spannableString = new SpannableString(text);

//            Making a part of text as a link
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ship.example/"));
                    startActivity(intent);
                }
            };
            // Offsets 47 to 63 cover exactly the 16-character web address inside text, so editing
            // the words before it means recomputing both numbers.
            spannableString.setSpan(clickableSpan, 47, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_noCsb.setText(spannableString);
            // LinkMovementMethod is what makes the span react to taps; without it the link text
            // would do nothing.
            txt_noCsb.setMovementMethod(LinkMovementMethod.getInstance());
            txt_noCsb.setHighlightColor(getResources().getColor(R.color.colorPrimary));


        } else if (csbList.size() == 0 && !clickedOnSearch) {
            txt_noCsb.setVisibility(View.VISIBLE);
            recycler_view_csb.setVisibility(View.GONE);
            String text = "Currently you dont have any DHL Shipments. Please visit www.ship.example to get started.";

            SpannableString spannableString = new SpannableString(text);

//            Making a part of text as a link
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ship.example/"));
                    startActivity(intent);
                }
            };
            // Here the address runs from 56 to 72, again 16 characters, because the sentence
            // before it is longer.
            spannableString.setSpan(clickableSpan, 56, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_noCsb.setText(spannableString);
            txt_noCsb.setMovementMethod(LinkMovementMethod.getInstance());
            txt_noCsb.setHighlightColor(getResources().getColor(R.color.colorPrimary));

        } else if (csbList.size() > 0) {
            // Any non-empty list, searched or not, shows the RecyclerView and hides the message.
            txt_noCsb.setVisibility(View.GONE);
            recycler_view_csb.setVisibility(View.VISIBLE);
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
        // Fires after every edit but acts only when the field becomes empty, e.g. after deleting
        // the last character. It restarts MainActivity with moveTo set to "csb" and closes this
        // activity, which discards any search result along with this screen.
        if (s.toString().length() == 0) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("moveTo", "csb");
            startActivity(intent);
            getActivity().finish();
        }
    }


    /**
     * One callback serves both requests; onResponse2 tells them apart by the call_from tag passed
     * to requestWithJsonObject2.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String call_from, JSONObject response) throws Exception {
            // The progress dialog and refresh spinner are cleared first, so they go away even when
            // the reply later fails to parse.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }

            try {
                // success is read as a string and compared ignoring case; a missing key throws and
                // lands in the catch below.
                if (response.getString("success").equalsIgnoreCase("true")) {

                    if (call_from.equalsIgnoreCase("getallcsbscount")) {
                        if (response.has("data") && !response.isNull("data")) {
                            getCountTotal = String.valueOf(response.getInt("data"));
                            // Rounds up so a partial last page counts: 45 rows give 45 / 20 =
                            // 2.25, so 3 pages; 20 rows give exactly 1; 0 rows give 0.
                            totalPages = (int) Math.ceil((Float.parseFloat(getCountTotal) / 20.0F));
                            // The label always starts at "1/N" here, while getCsbList uses
                            // currentPage, which the refresh handler resets to 1 before fetching
                            // the count.
                            if (totalPages > 1) {
                                bottm_layout.setVisibility(View.VISIBLE);
                                view_above_pagination.setVisibility(View.VISIBLE);
                                nextBtn.setEnabled(true);
                                nextBtn.setVisibility(View.VISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(1 + "/" + totalPages);
                                getCsbList(currentPage);
                            } else if (totalPages == 1) {
                                // With one page the pagination bar is hidden but the count label
                                // still shows "1/1".
                                bottm_layout.setVisibility(View.GONE);
                                view_above_pagination.setVisibility(View.GONE);
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.VISIBLE);
                                layout_pages_count.setVisibility(View.VISIBLE);
                                txt_pages_count.setText(1 + "/" + totalPages);
                                getCsbList(currentPage);
                            } else if (totalPages == 0) {
                                // No rows at all: every pagination control is hidden and an empty
                                // list is drawn so preparerecyclerview shows its empty message; no
                                // page request is made.
                                prevBtn.setEnabled(false);
                                nextBtn.setEnabled(false);
                                prevBtn.setVisibility(View.INVISIBLE);
                                nextBtn.setVisibility(View.INVISIBLE);
                                bottm_layout.setVisibility(View.INVISIBLE);
                                view_above_pagination.setVisibility(View.INVISIBLE);
                                layout_floating.setVisibility(View.INVISIBLE);
                                layout_pages_count.setVisibility(View.INVISIBLE);
                                txt_pages_count.setText(0 + "/" + totalPages);
                                csbList = new ArrayList<>();
                                preparerecyclerview(csbList);
                            }
                        } else {
                            AppDialogs.showAlertMessage(getActivity(), response.getString("message"));
                        }

                    } else if (call_from.equalsIgnoreCase("getallcsbs")) {
                        if (response.has("data") && !response.isNull("data")) {

                            Type type = new TypeToken<List<CsbListResp>>() {
                            }.getType();

                            // Gson needs the TypeToken to build a List of CsbListResp objects; the
                            // parsed list replaces csbList, which later searches then scan.
                            csbList = new Gson().fromJson(response.getJSONArray("data").toString(), type);

                            // The scroll-to-top control is hidden for two rows or fewer; e.g. a
                            // page of 2 rows hides it and a page of 3 shows it.
                            if (csbList.size() <= 2) {
                                layout_floating.setVisibility(View.INVISIBLE);
                            } else {
                                layout_floating.setVisibility(View.VISIBLE);
                            }

                            preparerecyclerview(csbList);


                        } else {
                            AppDialogs.showAlertMessage(getActivity(), response.getString("message"));
                        }
                    }
                } else {
                    if (swipeToRefresh.isRefreshing()) {
                        swipeToRefresh.setRefreshing(false);
                    }
                    // A failed count reply clears the list and hides pagination just as a zero
                    // count does, and also shows an alert; a failed page reply only shows the
                    // server message and keeps the old rows.
                    if (call_from.equalsIgnoreCase("getallcsbscount")) {
                        AppDialogs.showAlertMessage(getActivity(), "No Shipments Found");
                        prevBtn.setEnabled(false);
                        nextBtn.setEnabled(false);
                        prevBtn.setVisibility(View.INVISIBLE);
                        nextBtn.setVisibility(View.INVISIBLE);
                        bottm_layout.setVisibility(View.INVISIBLE);
                        view_above_pagination.setVisibility(View.INVISIBLE);
                        layout_floating.setVisibility(View.INVISIBLE);
                        layout_pages_count.setVisibility(View.INVISIBLE);
                        // The label uses totalPages as it stood after the last count reply, which
                        // is 0 on the first load.
                        txt_pages_count.setText(0 + "/" + totalPages);
                        csbList = new ArrayList<>();
                        preparerecyclerview(csbList);
                    } else {
                        AppDialogs.showAlertMessage(getActivity(), response.getString("message"));
                    }
                }

            } catch (Exception e) {
                // Parse errors are only logged; no dialog tells the user.
                e.printStackTrace();
                if (swipeToRefresh.isRefreshing()) {
                    swipeToRefresh.setRefreshing(false);
                }
            }
        }
    };


}
