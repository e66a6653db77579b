/*
 * Hosts a toolbar with a navigation drawer whose menu items each open another screen, with logout
 * returning to Login in a fresh task. onCreate links the drawer and toolbar through an
 * ActionBarDrawerToggle and registers this activity to receive item selections. After any
 * selection the drawer closes, and Back closes an open drawer before it leaves the screen.
 */
package com.melsato.pmb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melsato.pmb.R;

public class MainActivity2 extends AppCompatActivity  implements
        NavigationView.OnNavigationItemSelectedListener{

    private Toolbar toolbar;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle listens to the drawer, and syncState draws the toolbar icon to match the
        // drawer's current state, so the drawer can be opened from the toolbar button.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

        @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each branch starts another screen on top of this one; only logout also finishes this
        // activity.
        if (id == R.id.pbe) {
            Intent pbe = new Intent(MainActivity2.this,MainActivity.class);
            // PBE is reached through MainActivity with a moveTo extra of "pbe", rather than
            // through a screen of its own.
            pbe.putExtra("moveTo","pbe");
            startActivity(pbe);
        } else if (id == R.id.view_parcels) {
            startActivity(new Intent(MainActivity2.this, ViewParcels.class));
        } else if (id == R.id.invoices) {
            startActivity(new Intent(MainActivity2.this, Tax_Invoice.class));
        } else if (id == R.id.parcel_tracking) {
            startActivity(new Intent(MainActivity2.this, TrackParcel.class));
        } else if (id == R.id.ad_details) {
            startActivity(new Intent(MainActivity2.this, ADDetails.class));
        } else if (id == R.id.profile) {
            startActivity(new Intent(MainActivity2.this, Profile.class));
        } else if (id == R.id.notifications) {
            startActivity(new Intent(MainActivity2.this, Notifications.class));
        } else if (id == R.id.report_issue) {
            startActivity(new Intent(MainActivity2.this, Report.class));
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(MainActivity2.this, Privacy.class));
        } else if (id == R.id.contact_us) {
            startActivity(new Intent(MainActivity2.this, Contact.class));
        } else if (id == R.id.logout) {
            Intent logout = new Intent(MainActivity2.this,Login.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so pressing
            // Back on Login cannot return here.
            logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(logout);
            finish();
        }

        // The drawer closes for every item, including ids not matched above. Returning true shows
        // the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
