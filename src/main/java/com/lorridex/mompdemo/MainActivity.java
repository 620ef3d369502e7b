/*
 * Hosts every screen of the app in the single frame container, starting with the dashboard. Each
 * options-menu pick replaces the frame's fragment and records the swap on the back stack, so Back
 * steps through earlier screens in reverse order.
 */
package com.lorridex.mompdemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation; after a recreation the fragment manager restores the frame's
        // fragment itself, and replacing it again would throw that one away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_dashboard:
                fragment = new DashboardFragment();
                break;
            case R.id.menu_new_pqe:
                fragment = new NewPQEFragment();
                break;
            case R.id.menu_new_project:
                fragment = new NewProjectFragment();
                break;
            case R.id.menu_pqe_applications:
                fragment = new PQEApplicationsFragment();
                break;
            // Unknown items go to the default handling, and the frame is left as it is.
            default:
                return super.onOptionsItemSelected(item);
        }
        // The dashboard added in onCreate is not on the back stack, so Back from it leaves the
        // activity, while Back from any screen opened here pops back one step.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
        return true;
    }
}
