/*
 * Shows the parcels passed in by the launching screen, together with a docket number taken from an
 * accompanying log record. onCreate reads both Intent extras, sets the header text, decides
 * whether the scroll-to-top button is visible and builds the list once. ParcelsClickAdapter2
 * receives the parcel list and the log record. The floating button hides while the list scrolls
 * and reappears when scrolling stops.
 */
package com.melsato.pmb.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ParcelsClickAdapter2;
import com.melsato.pmb.response.PbeLogsList2;
import com.melsato.pmb.response.PbeParcelDialogList2;

import java.util.List;

public class ParcelInfo extends AppCompatActivity {

    private List<PbeParcelDialogList2> pbeParcelDialogLists;
    private RecyclerView rv_parcels;
    private ParcelsClickAdapter2 rv_parcels_adapter;
    private LinearLayoutManager rv_parcels_manager;
    private PbeLogsList2 pbeLogsList;
    private FloatingActionButton fab;
    private ImageView img_fab;
    private FrameLayout layout_floating;
    private TextView docketNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parcel_info);
        docketNo=(TextView)findViewById(R.id.docketNo);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        layout_floating = (FrameLayout)findViewById(R.id.layout_floating);
        rv_parcels = (RecyclerView) findViewById(R.id.fragment_frag__erection_rv__erection);
        try {

            // The sender must put these extras under these exact keys as Serializable values of
            // these types.
            pbeParcelDialogLists = (List<PbeParcelDialogList2>) getIntent().getSerializableExtra("parcel_info");
            pbeLogsList = (PbeLogsList2) getIntent().getSerializableExtra("pbeLogsList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        docketNo.setText(pbeLogsList.getTempSBill());
        // Here the button is shown as soon as there are two items; a single item hides it.
        if (pbeParcelDialogLists.size() <= 1) {
            layout_floating.setVisibility(View.GONE);
        } else {
            layout_floating.setVisibility(View.VISIBLE);
        }

        // This must run before the click listener below can fire, because it creates
        // rv_parcels_manager.
        preparerecyclerview(pbeParcelDialogLists);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_parcels_manager.scrollToPosition(0);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    private void preparerecyclerview(List<PbeParcelDialogList2> docketlist) {
        rv_parcels_manager = new LinearLayoutManager(this);
        rv_parcels.setLayoutManager(rv_parcels_manager);
        rv_parcels.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_bottom);
            rv_parcels.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity is passed twice along with the log record, so the adapter can use both for
        // item clicks.
        rv_parcels_adapter = new ParcelsClickAdapter2(this, this, docketlist,pbeLogsList);
        rv_parcels.setAdapter(rv_parcels_adapter);
        // A single listener is added, because preparerecyclerview runs only once, from onCreate.
        rv_parcels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so scrolling down always hides the button, while
                // scrolling up hides it only if it is showing.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button returns once the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


}
