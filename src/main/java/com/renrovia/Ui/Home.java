/*
 * Runs the app's main screen: it sets up the toolbar and the navigation drawer, picks the first
 * content fragment, asks whether to remember the signed-in account, and posts the Firebase
 * registration token with the user id to the server. Every take* method swaps one fragment into
 * the single content frame through replaceFragments, which also manages the back stack. Other
 * components can reach these methods through the static instance that onCreate stores. Logout asks
 * for confirmation and reports status "0" through Helper.userLoginStatus; only a confirmed logout
 * opens Login. Pusher events come through EventBus only between onStart and onStop.
 */
package com.renrovia.Ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renrovia.Fragments.ActivityPlnanner;
import com.renrovia.Fragments.Allowence;
import com.renrovia.Fragments.BroadcastFragment;
import com.renrovia.Fragments.ChangePassword;
import com.renrovia.Fragments.DashBoard;
import com.renrovia.Fragments.DrawerFragment;
import com.renrovia.Fragments.Feedback;
import com.renrovia.Fragments.LeaveRequest;
import com.renrovia.Fragments.NewsFragment;
import com.renrovia.Fragments.ProductRequirementFragment;
import com.renrovia.Fragments.Profile;
import com.renrovia.Fragments.SafetyAlert;
import com.renrovia.Fragments.SalesFragment;
import com.renrovia.Fragments.SubActivityPlanner;
import com.renrovia.Fragments.UpdateProfileFragment;
import com.renrovia.Interface.UserLoginLsitner;
import com.renrovia.Login;
import com.renrovia.Models.DAilyPlannerresponseModel;
import com.renrovia.Models.Pusher;
import com.renrovia.R;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends AppCompatActivity{
    private final  String tag = Home.class.getSimpleName();
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    private Toolbar toolbar;
    private ActionBar actionbar;
    private DrawerFragment drawerFragment;
    /**
     * Assigned in onCreate, so it points at the most recently created Home; it is null until the
     * first onCreate.
     */
    public static Home mInstance;
    Context context;



    /**
     * Returns null if no Home has been created yet, so callers must check before using it.
     */
    public static synchronized Home getInstance() {
        return mInstance;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        // Has to run after setContentView so that the appbar view can be found; changetoolbarsize
        // and makeAppbarScrollable depend on that field.
        ButterKnife.bind(this);
        mInstance = this;


        // Initialised before getAndPostRegId, which asks FirebaseInstanceId for a token a few
        // lines below.
        FirebaseApp.initializeApp(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must come first, otherwise getSupportActionBar returns null.
        // initDrawer below also needs toolbar to be set.
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false);
        }
        initDrawer();
        getAndPostRegId();

        Bundle bundle=getIntent().getExtras();

        // An intent with extras opens News or Broadcast on top of an empty frame, and no dashboard
        // is added. Extras with neither key leave the frame empty. A recreated activity keeps the
        // fragments the fragment manager restored, so none is added again.
        if(bundle!=null && savedInstanceState==null){
            if (bundle.containsKey("newsFragment")){

                Helper.logcat(tag,"newsFragment");
                goNewsIntent();

            }else  if (bundle.containsKey("broadcastFragment")){
                Helper.logcat(tag,"broadcastFragment");
                goBroadcastIntent();


            }
        }else if (savedInstanceState==null) {
            addInitialFragment();
        }



        // Runs on every onCreate, including when the activity is recreated, so the prompt can
        // appear again.
        checkRememberMe();
    }

    private void checkRememberMe() {
        Helper.logcat(tag,"checkRememberMe 1");
        final JSONObject object = Helper.getJsonObjcet(Utils.getAccount(getApplicationContext()));
        Helper.logcat(tag, " user json home >>  "+object.toString());
         if (!Utils.getEmail(getApplicationContext()).isEmpty()){
             Helper.logcat(tag,"checkRememberMe 2");
             try {
                 Helper.logcat(tag,"checkRememberMe 3");
                if ( !Utils.getEmail(getApplicationContext()).equalsIgnoreCase(object.getString("email"))){
                    Helper.logcat(tag,"checkRememberMe 4");
                    showRememberMeDialog(object);
                }

             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }else {
             Helper.logcat(tag,"checkRememberMe 5");
            showRememberMeDialog(object);
         }
    }

    /**
     * The message needs the account's "name". Because the argument is evaluated before show, a
     * missing name throws and no dialog is shown. Yes stores the account email, so the next
     * checkRememberMe finds a match. No stores nothing, so the question comes back on the next
     * onCreate.
     */
    private void showRememberMeDialog(final JSONObject object) {
        Helper.logcat(tag,"checkRememberMe 6");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Note");
        try {
            builder.setMessage(String.format("Hello %s. Want TES to remember you for future Login?",object.getString("name")))
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                Utils.setEmail(getApplicationContext(),object.getString("email"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        } catch (JSONException e) {
            Helper.logcat(tag,"checkRememberMe 7");
            e.printStackTrace();
        }





    }

    /**
     * Posts the token only when Helper reports a data connection; otherwise nothing is retried
     * here.
     */
    private void getAndPostRegId() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.e(tag, "Refreshed token: " + refreshedToken);
        // The token is null if Firebase has not issued one yet; then nothing is sent.
        if (Helper.isDataConnected(getApplicationContext()) && refreshedToken != null) {
            submitRegId(refreshedToken);
        }
    }


    /**
     * The drawer fragment is looked up by its container id in the fragment manager, not added by a
     * transaction. setUp gets the DrawerLayout and the toolbar that is already set as the action
     * bar.
     */
    private void initDrawer() {
       drawerFragment = (DrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.main_navigation_drawer_fragment);

        drawerFragment.setUp(
                (DrawerLayout) findViewById(R.id.main_drawer_layout),
                toolbar);
    }

    /**
     * Uses add with no back-stack entry, so this dashboard sits at the bottom of the frame and
     * Back from it leaves the activity. executePendingTransactions attaches it synchronously
     * before supportInvalidateOptionsMenu rebuilds the menu.
     */
    private void addInitialFragment() {
        DashBoard dashBoard = new DashBoard();
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction transaction = fragMan.beginTransaction();
        transaction.add(R.id.main_content_frame, dashBoard).commit();
        fragMan.executePendingTransactions();
        supportInvalidateOptionsMenu();
    }

    /**
     * News is added on top of an empty frame with an unnamed back-stack entry. The first Back pops
     * it and leaves the frame blank, and a second Back leaves the activity.
     */
    private void goNewsIntent() {
        NewsFragment newsFragment = NewsFragment.newInstance();
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction transaction = fragMan.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_content_frame, newsFragment).commit();
        fragMan.executePendingTransactions();
        supportInvalidateOptionsMenu();
    }

    /**
     * Same flow as goNewsIntent, with BroadcastFragment: one Back empties the frame.
     */
    private void goBroadcastIntent() {
        BroadcastFragment broadcastFragment = BroadcastFragment.newInstance();
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction transaction = fragMan.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_content_frame, broadcastFragment).commit();
        fragMan.executePendingTransactions();
        supportInvalidateOptionsMenu();
    }


    /**
     * The parameter tag hides the class field, so the log lines here use the passed name as their
     * log tag. In the normal branch, that name also becomes the back-stack entry name that
     * clearBackStack pops to.
     */
    private void replaceFragments(Fragment fragment, String tag, boolean clearBackStack) {
        Log.e(tag,"replaceFragments  >> "+tag);
        if (fragment != null) {
            FragmentManager fragMan = getSupportFragmentManager();
            FragmentTransaction transaction = fragMan.beginTransaction();
            // For UpdateProfileFragment the entry has no name, and popBackStack is queued before
            // this transaction's commit. executePendingTransactions then runs the pop first and
            // this transaction second. The current top entry, for example Profile, is therefore
            // undone before the update screen replaces it.
            if (tag.equalsIgnoreCase(UpdateProfileFragment.class.getSimpleName())){
                transaction.addToBackStack(null);
                transaction.remove(fragment);
                fragMan.popBackStack();
            }else {
                transaction.addToBackStack(tag);

            }

            // popBackStackImmediate(tag, 0) pops every entry above the most recent entry with this
            // name and keeps that entry. If no entry has the name, nothing is popped. For example,
            // the stack [Leave, profile, News] becomes [Leave, profile] after takeToProfile, and
            // the commit below then pushes a second "profile".
            if (clearBackStack) {
                getSupportFragmentManager().popBackStackImmediate(tag,0);
            }

            // replace removes whatever is in the frame, including a fragment added without a
            // back-stack entry. executePendingTransactions makes the swap finish before the method
            // returns.
            transaction.replace(R.id.main_content_frame, fragment).commit();
            fragMan.executePendingTransactions();


        }else {
            Helper.logcat(tag,"fragment is null buddy");
        }
    }


    /**
     * Pops up to and including the first entry, which empties the whole stack; an empty stack is
     * left alone. The pop is only queued, and the executePendingTransactions of the next
     * replaceFragments runs it first.
     */
    public void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    public void updateDrawer(){
        drawerFragment.getDrawerItems();
    }




    /**
     * After the stack is cleared, a new dashboard is pushed under the full class name, while the
     * other screens use simple names. Back then pops it and shows whatever was added without an
     * entry: the initial dashboard, or an empty frame after a News or Broadcast launch.
     */
    public void takeToDashboard() {
        clearBackStack();
       replaceFragments(DashBoard.newInstance(), DashBoard.class.getName(),false);
    }

    /**
     * The only caller that passes true, so reopening Profile first trims the stack back to the
     * last "profile" entry.
     */
    public void takeToProfile() {
        replaceFragments(Profile.newInstance(),"profile",true);

    }

    public void updateProfile(){
        replaceFragments(UpdateProfileFragment.newInstance(),UpdateProfileFragment.class.getSimpleName(),false);

    }

    public void takeToActivityPlanner() {
        replaceFragments(ActivityPlnanner.newInstance(),ActivityPlnanner.class.getSimpleName(),false);
    }

    public void takeTOSafetyAlert() {
        replaceFragments(SafetyAlert.newInstance(),SafetyAlert.class.getSimpleName(),false);

    }

    public void takeProductRequirement() {
        replaceFragments(ProductRequirementFragment.newInstance(),ProductRequirementFragment.class.getSimpleName(),false);

    }

    public void takeToAllowance() {
        replaceFragments(Allowence.newInstance(),Allowence.class.getSimpleName(),false);

    }

    public void takeChangePassword() {
        replaceFragments(ChangePassword.newInstance(),ChangePassword.class.getSimpleName(),false);

    }


    public void takeToLeave() {
        replaceFragments(LeaveRequest.newInstance(),LeaveRequest.class.getSimpleName(),false);

    }

    public void takeToNews() {
        replaceFragments(NewsFragment.newInstance(),NewsFragment.class.getSimpleName(),false);


    }
    public void takeToBroadcast() {
        replaceFragments(BroadcastFragment.newInstance(),BroadcastFragment.class.getSimpleName(),false);


    }

    /**
     * The dialog cannot be cancelled, so only Yes or No closes it.
     */
    public void Logout() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setCancelable(false);
        builder.setMessage("Do you want to sign out?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                Helper.logcat(tag, "logout proceesing");
                // The progress dialog stays up until userLoginStatus calls back; both onLogout and
                // onFailure hide it.
                final ProgressDialog dialog = Helper.showProgress(Home.this, "Please Wait.");
                dialog.show();
                Helper.userLoginStatus(getApplicationContext(), "0", new UserLoginLsitner() {
                    @Override
                    public void onLogin() {
                    }

                    @Override
                    public void onLogout() {
                        // Runs only once the server has confirmed; onFailure below covers every
                        // other outcome.
                        Helper.hideDialog(dialog);
                        Helper.logcat(tag, "logout proceesing 2");
                        // The login state is marked "logout" before Login starts, and finish
                        // removes Home so that Back from Login does not return to it.
                        Utils.setlogin(getApplicationContext(), "logout");
                        startActivity(new Intent(Home.this, Login.class));
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // The user stays signed in on this screen.
                        Helper.hideDialog(dialog);
                        Helper.showToast(getApplicationContext(), getString(R.string.server_error));
                    }
                });

            }
        }).create().show();

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Sends a form POST with user_id and reg_id. Volley calls getParams when it builds the body,
     * so the user id is read at send time, not at queue time. The response is only logged, and
     * nothing is done with errors. Caching is off so every call reaches the server, and the
     * request is queued under the Const.setActivity tag.
     */
    private void submitRegId(final String refreshedToken) {

        StringRequest request = new StringRequest(Request.Method.POST,
                getString(R.string.update_reg_id), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Helper.logcat(tag, "refreshed token " + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getApplicationContext()));

                params.put("reg_id", refreshedToken);
                Log.d("checkIT",""+Utils.getMainUserId(getApplicationContext()));
                return params;
            }
        };
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, Const.setActivity);

    }


    /**
     * Expands the app bar with animation and sets the toolbar's scroll flags to 0, which pins it
     * in place instead of letting it scroll off.
     */
    @SuppressLint("RestrictedApi")
    public void changetoolbarsize() {
        appbar.setExpanded(true, true);
        toolbar.setCollapsible(false);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(0);
    }

    /**
     * SCROLL lets the toolbar scroll away with the content, and ENTER_ALWAYS brings it back on any
     * upward scroll. setLayoutParams applies the new flags.
     */
    @SuppressLint("RestrictedApi")
    public void makeAppbarScrollable() {
        toolbar.setCollapsible(true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        toolbar.setLayoutParams(params);

    }

    /**
     * Passes the selected planner item to SubActivityPlanner.newInstance; the entry is named with
     * the simple class name.
     */
    public void takeToSubActivityPlanner(DAilyPlannerresponseModel.DataBean item){
        replaceFragments(SubActivityPlanner.newInstance(item),SubActivityPlanner.class.getSimpleName(),false);

    }

    public void takeToSales() {
        replaceFragments(new SalesFragment(),SalesFragment.class.getSimpleName(),false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getMessage(Pusher pusher){

    }

    public void taketoFeedback() {
        replaceFragments(new Feedback(),Feedback.class.getSimpleName(),false);

    }
}
