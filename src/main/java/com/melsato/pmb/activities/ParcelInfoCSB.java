/*
 * Shows the parcels of one handover batch passed in by the launching screen, with the handover ID
 * as a header. onCreate applies a theme and bar colors, reads two Intent extras, sets the
 * scroll-to-top button's visibility from the list size and builds the list once.
 * CSBParcelsClickAdapter receives the parcel list and the batch record. The floating button hides
 * during scrolling and scrolls the list to the top when tapped.
 */
package com.melsato.pmb.activities;

import android.os.Build;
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
import com.melsato.pmb.adapter.CSBParcelsClickAdapter;
import com.melsato.pmb.response.CsbListResp;
import com.melsato.pmb.response.DHLParcelList;

import java.util.List;

public class ParcelInfoCSB extends AppCompatActivity {
    private TextView txt_handover_id;
    private RecyclerView csb_parcels_recycler_view;
    private com.melsato.pmb.adapter.CSBParcelsClickAdapter csb_parcels_adapter;
    private LinearLayoutManager layout_manager;
    private List<DHLParcelList> csbParcelsList;
    private CsbListResp csbList;
    private  FloatingActionButton fab;
    private ImageView img_fab;
    private FrameLayout layout_floating;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the layout is inflated with it.
        setTheme(R.style.SpecificTheme);
        // The navigation and status bar color setters exist only from API 21, so older devices
        // keep their default bar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.shaded_blue));
            getWindow().setStatusBarColor(getResources().getColor(R.color.shaded_blue));
        }
        setContentView(R.layout.activity_csb_parcel_info);
        txt_handover_id = (TextView)findViewById(R.id.txt_handover_id);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        img_fab = (ImageView) findViewById(R.id.img_fab);
        layout_floating = (FrameLayout)findViewById(R.id.layout_floating);

        csb_parcels_recycler_view = (RecyclerView) findViewById(R.id.fragment_frag__erection_rv__erection);

        // The list under "parcel_info" and the record under "csbParcelData" must be sent as
        // Serializable values of these types.
        csbParcelsList = (List<DHLParcelList>) getIntent().getSerializableExtra("parcel_info");
        csbList = (CsbListResp) getIntent().getSerializableExtra("csbParcelData");

        txt_handover_id.setText(csbList.getHandoverID());
        // For example, one parcel hides the button and two parcels show it.
        if (csbParcelsList.size() <= 1) {
            layout_floating.setVisibility(View.GONE);
        } else {
            layout_floating.setVisibility(View.VISIBLE);
        }
        // This runs before the click listener is attached, because it creates layout_manager,
        // which the handler below uses.
        preparerecyclerview(csbParcelsList);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_manager.scrollToPosition(0);
            }
        });

    }
    private void preparerecyclerview(List<DHLParcelList> docketlist) {
        layout_manager = new LinearLayoutManager(this);
        csb_parcels_recycler_view.setLayoutManager(layout_manager);
        csb_parcels_recycler_view.setHasFixedSize(true);
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_bottom);
            csb_parcels_recycler_view.setLayoutAnimation(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter receives the activity twice plus the batch record, in addition to the parcel
        // list.
        csb_parcels_adapter = new CSBParcelsClickAdapter(this, this, docketlist, csbList);
        csb_parcels_recycler_view.setAdapter(csb_parcels_adapter);
        csb_parcels_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds before ||, so a downward scroll always hides the button, while an
                // upward scroll hides it only if it is visible.
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide(true);
                    img_fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the button and its image are shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show(true);
                    img_fab.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

}
