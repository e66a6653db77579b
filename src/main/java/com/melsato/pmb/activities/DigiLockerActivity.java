/*
 * Shows documents in two swipeable tabs, issued and uploaded. It takes a file list and an access
 * token from the intent extras that started it. Both go to one adapter together with the tab
 * count. The pager and the tab strip are wired both ways, so swiping moves the selected tab and
 * tapping a tab moves the pager.
 */
package com.melsato.pmb.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.DigiLockerAdapter;
import com.melsato.pmb.response.DigiLockerFilesData;

import java.util.List;

public class DigiLockerActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    String access_token;
    List<DigiLockerFilesData> filesObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_digilocker);
        // The cast is unchecked: the caller must put a serializable List of DigiLockerFilesData
        // under "filesData", otherwise this is null or fails later when the list is used.
        filesObj = (List<DigiLockerFilesData>) getIntent().getSerializableExtra("filesData");
        access_token = (String) getIntent().getStringExtra("access_token");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("ISSUED DOCUMENTS"));
        tabLayout.addTab(tabLayout.newTab().setText("UPLOADED DOCUMENTS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is read after both tabs are added, so the adapter is told there are 2
        // pages; adding a tab above means the adapter must supply a page for it.
        final DigiLockerAdapter adapter = new DigiLockerAdapter(DigiLockerActivity.this,getSupportFragmentManager(),
                tabLayout.getTabCount(), filesObj,access_token);
        viewPager.setAdapter(adapter);
        // Pager to tab direction: a swipe selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to pager direction: the tab position is used directly as the page index, so
                // tab order must match the adapter's page order.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

}
