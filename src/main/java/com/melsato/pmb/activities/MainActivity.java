package com.melsato.pmb.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melsato.pmb.R;
import com.melsato.pmb.fragments.CsbList;
import com.melsato.pmb.fragments.PbeList;

/**
 * Hosts one list fragment, chosen by the String extra "moveTo": "csb" shows the CSB handovers
 * (CsbList), "pbe" or anything else the postal bills of export (PbeList). The fragments restart
 * this activity with a new "moveTo" and finish it to reload.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            String moveTo = getIntent().getStringExtra("moveTo");
            Fragment fragment;
            if ("csb".equalsIgnoreCase(moveTo)) {
                fragment = new CsbList();
            } else {
                fragment = new PbeList();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, fragment)
                    .commit();
        }
    }
}
