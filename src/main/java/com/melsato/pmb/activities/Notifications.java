/*
 * Shows a list of notifications loaded from a server and reloads it on pull-to-refresh. onCreate
 * wires the views and starts the first load. getallNotifications shows a blocking progress dialog
 * and sends a GET tagged "getallnews". The reply arrives in volleyResponsee, which stops both
 * progress indicators, parses the "data" array into GetNotifDetails objects and passes them to
 * preparerecyclerview to rebuild the list. A floating button scrolls back to the top; it hides
 * while the list scrolls and reappears when scrolling stops.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.NotificationAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.response.GetNotifDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notifications extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private Network network;
    private CustomProgressDialog customProgressDialog;
    private SwipeRefreshLayout swipeToRefresh;
    private ImageView img_back_arrow;
    /**
     * Replaced by a new list on each successful "getallnews" response and passed to the adapter
     * built in preparerecyclerview.
     */
    private ArrayList<GetNotifDetails> getNotifList;
    private NotificationAdapter notificationAdapter;
    private RecyclerView recycler_view_notifications;
    private LinearLayoutManager ll_manager;
    private FloatingActionButton fab;
    private ImageView img_fab;
    /**
     * Container for the scroll-to-top button; each load sets its visibility from the number of
     * parsed items.
     */
    private FrameLayout layout_floating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // The refresh spinner cycles through these colors while a pull-to-refresh load runs.
        swipeToRefresh.setColorSchemeColors(Color.MAGENTA, Color.YELLOW,
                Color.RED, Color.GREEN, Color.CYAN);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        recycler_view_notifications = (RecyclerView) findViewById(R.id.recycler_view_notifications);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        layout_floating = (FrameLayout)findViewById(R.id.layout_floating);
        // The first load starts before the listeners below are attached, but its reply comes back
        // through volleyResponsee, so it is handled later.
        getallNotifications();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ll_manager is assigned only in preparerecyclerview, which runs after a load
                // returns a "data" array.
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

        // A pull gesture runs the same load; the spinner is stopped either in the response
        // callback or in the offline branch of getallNotifications.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getallNotifications();
            }
        });
    }



    // Replaces the refresh spinner's circle image via reflection on the private field
    private void setCustomSwipeRefresh() {
        try {
            Field circleViewField = swipeToRefresh.getClass().getDeclaredField("mCircleView");
            circleViewField.setAccessible(true);

            ImageView circleView = (ImageView) circleViewField.get(swipeToRefresh);
            circleView.setImageResource(R.mipmap.contact_us);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Starts a load only when a connection is reported. Otherwise it stops the refresh spinner and
     * shows an alert without ever showing the progress dialog. The result is delivered
     * asynchronously to volleyResponsee.
     */
    private void getallNotifications() {

        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // Not cancelable, so the user waits until the callback dismisses it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The tag "getallnews" must match the from.equals check in volleyResponsee, or the
                // reply is ignored. No request body is sent.
                network.requestWithJsonObjectGet(URLConstants.getallnews, "getallnews", null, volleyResponsee);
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
     * Receives replies from network requests through onResponse2, with the tag passed at request
     * time as from.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse2(String from, JSONObject response) throws Exception {

            // Both indicators are cleared before any parsing, so a reply that fails to parse still
            // leaves the screen usable.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
            try {
                // getString throws if "success" is missing; the outer catch then only logs it, so
                // no list and no alert appear. Comparing the string form with equalsIgnoreCase
                // also accepts a JSON boolean true, read here as "true".
                String status = response.getString("success");

                if (status.equalsIgnoreCase("true")) {

                    if (from.equals("getallnews")) {
                        // Each response gets a new list. An empty "data" array rebuilds the list
                        // empty. If "data" is missing or null, preparerecyclerview is not called
                        // and the adapter already on screen stays.
                        getNotifList=new ArrayList<>();
                        try {
                            if (response.has("data") && !response.isNull("data")) {
                                JSONArray array = response.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    GetNotifDetails getNotifDetails = new GetNotifDetails();
                                    try {
                                        // An element that is not a JSON object throws here. The
                                        // catch below logs it and skips only that element, so the
                                        // rest of the array is still parsed.
                                        JSONObject object = (JSONObject) array.get(i);
                                        try {
                                            // optString returns "" for a missing key and
                                            // optBoolean returns false, so a missing field gets
                                            // the same value as its catch fallback.
                                            getNotifDetails.setDate(object.optString("date"));
                                        } catch (Exception e) {
                                            getNotifDetails.setDate("");
                                        }
                                        try {
                                            getNotifDetails.set_id(object.optString("_id"));
                                        } catch (Exception e) {
                                            getNotifDetails.set_id("");
                                        }
                                        try {
                                            getNotifDetails.setNewIcon(object.optBoolean("isNewIcon"));
                                        } catch (Exception e) {
                                            getNotifDetails.setNewIcon(false);
                                        }
                                        try {
                                            getNotifDetails.setTitle(object.optString("title"));
                                        } catch (Exception e) {
                                            getNotifDetails.setTitle("");
                                        }
                                        try {
                                            getNotifDetails.setDescription(object.optString("description"));
                                        } catch (Exception e) {
                                            getNotifDetails.setDescription("");
                                        }
                                        try {
                                            getNotifDetails.setActive(object.optBoolean("isActive"));
                                        } catch (Exception e) {
                                            getNotifDetails.setActive(false);
                                        }
                                        getNotifList.add(getNotifDetails);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // show the list; the scroll-to-top button only for more than three items
                                if (getNotifList.size()>0) {

                                    // For example, 3 items hide the button and 4 items show it.
                                    if(getNotifList.size()<=3){
                                        layout_floating.setVisibility(View.GONE);
                                    }else{
                                        layout_floating.setVisibility(View.VISIBLE);
                                    }
                                    preparerecyclerview(getNotifList);
                                } else {
                                    // With zero items the list is still rebuilt, which clears
                                    // entries from an earlier load.
                                    layout_floating.setVisibility(View.GONE);
                                    preparerecyclerview(getNotifList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // When "success" is not "true", the server's "message" is shown. If "message"
                    // is absent, getString throws and the outer catch only logs it.
                    AppDialogs.showAlertMessage(Notifications.this, response.getString("message"));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(JSONObject response) throws Exception {

        }
    };




    /**
     * Builds a fresh layout manager, adapter and scroll listener on every successful load,
     * replacing the previous ones.
     */
    private void preparerecyclerview(ArrayList<GetNotifDetails> docketlist) {
        // A new manager is assigned on each load, so the fab click handler always scrolls the
        // current one.
        ll_manager = new LinearLayoutManager(this);
        recycler_view_notifications.setLayoutManager(ll_manager);
        recycler_view_notifications.setHasFixedSize(true);
        try {
            // The slide-in animation plays when the items are first laid out after the new adapter
            // is set. A failure to load it is only logged, and the list still appears without the
            // animation.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_bottom);
            recycler_view_notifications.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationAdapter = new NotificationAdapter(this, docketlist);
        recycler_view_notifications.setAdapter(notificationAdapter);
        // Without clearing, each reload would add another listener, and all of them would hide and
        // show the button together.
        recycler_view_notifications.clearOnScrollListeners();
        recycler_view_notifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only if it is currently shown.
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

    }

}
