/*
 * Builds the navigation drawer's menu and sends taps on it to screens of the Home activity. The
 * host inflates the fragment, which binds drawer_recycler, and then calls setUp with its
 * DrawerLayout and Toolbar. setUp wires the toggle and the toolbar click, then fills the list. The
 * list always starts with a dashboard entry and ends with a fixed run of entries; a sales or
 * activity-planner entry is added between them according to the stored account's user_role. Item
 * taps close the drawer and go through operFragment, whose cases are the numbers that
 * getDrawerItems gives the entries.
 */
package com.renrovia.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Adapters.DrawerRecyclerAdapter;
import com.renrovia.Interface.DrawerInterface;
import com.renrovia.Models.DrawerItems;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DrawerFragment extends Fragment {

    /**
     * Set by DrawerFragment$$ViewBinder in onCreateView. getDrawerItems uses it, so the list can
     * only be filled after the view exists.
     */
    @Bind(R.id.drawer_recycler)
    RecyclerView drawer_recycler;

    private DrawerRecyclerAdapter adapter;
    /**
     * Null until setUp runs; toggleDrawerMenu and closeDrawerMenu do nothing while it is null.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private final String tag = DrawerFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drawer, container, false);
        ButterKnife.bind(this, v);


        return v;

    }




    /**
     * Needs the fragment attached and its view created, because the toggle uses getActivity() and
     * getDrawerItems fills drawer_recycler.
     */
    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.content_description_open_navigation_drawer, R.string.content_description_close_navigation_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // invalidateOptionsMenu makes the activity rebuild its options menu, so the menu
                // can differ between the open and closed drawer.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };


        // A click on the toolbar view itself opens or closes the drawer through toggleDrawerMenu.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawerMenu();
            }
        });

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posting defers syncState until the layout has handled the work already queued, so the
        // toggle's indicator matches the drawer's actual open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        getDrawerItems();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        Helper.logcat(tag, "onStop");
    }

    /**
     * Each call builds a new list and a new adapter and replaces the ones set before.
     */
    public void getDrawerItems() {
        List<DrawerItems> drawerItemsList = new ArrayList<>();
        drawerItemsList.add(new DrawerItems("DashBoard", 0));

        try {
            // Sales is added only when user_role equals "1", ignoring case. If user_role is
            // absent, getString throws JSONException, which is printed, and the entry is left out.
            if (Helper.getJsonObjcet(Utils.getAccount(getActivity())).getString("user_role").equalsIgnoreCase("1")
                    && !Helper.getJsonObjcet(Utils.getAccount(getActivity())).getString("user_role").equalsIgnoreCase("0")) {
                drawerItemsList.add(new DrawerItems("Sales", 7));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Same check for "2": role "1" gets Sales, role "2" gets Activity Planner, and any
            // other role gets neither.
            if (Helper.getJsonObjcet(Utils.getAccount(getActivity())).getString("user_role").equalsIgnoreCase("2")
                    && !Helper.getJsonObjcet(Utils.getAccount(getActivity())).getString("user_role").equalsIgnoreCase("0")) {
                drawerItemsList.add(new DrawerItems("Activity Planner", 2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Each entry's number matches a case in operFragment. For example, Logout carries 10, and
        // case 10 calls Home's Logout.
        drawerItemsList.add(new DrawerItems("Product Requirement", 3));
        drawerItemsList.add(new DrawerItems("Safety Alert", 4));
        drawerItemsList.add(new DrawerItems("Allowances", 5));
        drawerItemsList.add(new DrawerItems("Change Password", 8));
        drawerItemsList.add(new DrawerItems("Feedback", 15));
        drawerItemsList.add(new DrawerItems("News", 9));
        drawerItemsList.add(new DrawerItems("Apply Leave", 12));
        drawerItemsList.add(new DrawerItems("Broadcasted News", 11));
        drawerItemsList.add(new DrawerItems("Logout", 10));

        adapter = new DrawerRecyclerAdapter(getActivity(), new DrawerInterface() {
            @Override
            public void onHeaderSelected() {
                // A header tap opens the profile through Home and then closes the drawer.
                Home.getInstance().takeToProfile();
                closeDrawerMenu();
            }

            @Override
            public void onItemSelected(int position) {
                // The drawer is closed before the Home navigation call runs.
                closeDrawerMenu();
                operFragment(position);

            }
        });


        drawer_recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The RecyclerView's own size does not depend on how many items the adapter holds, so item
        // changes do not force it to re-measure.
        drawer_recycler.setHasFixedSize(true);
        drawer_recycler.setAdapter(adapter);


        adapter.setDrawerItemCategoryList(drawerItemsList);
    }

    /**
     * Numbers that have no case, such as 1, do nothing.
     */
    private void operFragment(int position) {

        switch (position) {
            case 2:
                Home.getInstance().takeToActivityPlanner();

                break;
            case 3:
                Home.getInstance().takeProductRequirement();
                break;
            case 4:
                Home.getInstance().takeTOSafetyAlert();
                break;
            case 5:
                Home.getInstance().takeToAllowance();
                break;
            case 7:
                Home.getInstance().takeToSales();
                break;
            case 8:
                Home.getInstance().takeChangePassword();
                break;
            case 9:
                Home.getInstance().takeToNews();
                break;
            case 10:
                Home.getInstance().Logout();
                break;
            case 0:
                Home.getInstance().takeToDashboard();
                break;
            case 11:
                Home.getInstance().takeToBroadcast();
                break;
            case 12:
                Home.getInstance().takeToLeave();
                break;
            case 15:
                Home.getInstance().taketoFeedback();
                break;

        }
    }


    public void toggleDrawerMenu() {
        if (mDrawerLayout != null) {
            // isDrawerVisible is also true while the drawer is partly open, so a tap in mid-slide
            // closes it.
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    public void closeDrawerMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }

    }


}
