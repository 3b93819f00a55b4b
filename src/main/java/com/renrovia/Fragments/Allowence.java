/*
 * Runs a two-tab screen: the first tab is a form for submitting one travel allowance entry, the
 * second a list of the user's earlier entries loaded from the server. onCreateView binds views and
 * fills the tier and commuter-mode spinners only when a connection exists; initView then wires the
 * date picker, tabs and Submit button. Spinner clicks store tierid and mode_id, which validateForm
 * checks, submitdata sends and clearForm resets. The date dialog reaches the form only through the
 * static listner. Selecting the second tab posts the user id, parses the reply in showList and
 * hands the rows to AllowanceAdapter.
 */
package com.renrovia.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Interface.SetDateListner;
import com.renrovia.Models.AllowanceModel;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Allowence extends Fragment {

    private String tag = Allowence.class.getSimpleName();
    /**
     * Id of the chosen commuter mode, taken from the id list built in populateSipnner; it stays
     * null until the user picks one, and validateForm refuses to submit while it is null.
     */
    private String mode_id = null;
    /**
     * The chosen tier text, "1", "2" or "3"; null means no pick yet, and clearForm sets it back to
     * null after a successful submit.
     */
    private String tierid = null;
    /**
     * Kept as a field so showList can push parsed rows into the adapter that initRecycler creates.
     */
    private AllowanceAdapter adapter = null;
    /**
     * Static so the static ToDatePickerDialogClassnew can reach it without a fragment reference;
     * each initView call replaces it, so the picker writes into the most recently created form.
     */
    private static SetDateListner listner;
    /**
     * Sets no arguments, so the fragment carries no state in its Bundle.
     */
    public static Allowence newInstance() {
        Allowence fragment = new Allowence();
        return fragment;
    }


    public Allowence() {
        // Required empty public constructor
    }

    @Bind(R.id.set_parent)
    LinearLayout set_parent;

    @Bind(R.id.date_ti)
    TextInputLayout date_ti;

    @Bind(R.id.city_ti)
    TextInputLayout city_ti;

    @Bind(R.id.distance_ti)
    TextInputLayout distance_ti;

    @Bind(R.id.from_ti)
    TextInputLayout from_ti;

    @Bind(R.id.to_ti)
    TextInputLayout to_ti;

    @Bind(R.id.cost_ti)
    TextInputLayout cost_ti;

    @Bind(R.id.date)
    EditText date;

    @Bind(R.id.city)
    EditText city;

    @Bind(R.id.distance)
    EditText distance;

    @Bind(R.id.from)
    EditText from;

    @Bind(R.id.to)
    EditText to;

    @Bind(R.id.cost)
    EditText cost;

    @Bind(R.id.submit)
    Button submit;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.allowance_recy)
    RecyclerView allowance_recy;

    @Bind(R.id.tier)
    MaterialBetterSpinner tier;

    @Bind(R.id.commuter_mode)
    MaterialBetterSpinner commuter_mode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_allowence, container, false);
        // Binding must come first, since initSpinner, initView and the tab setup all use the bound
        // fields.
        ButterKnife.bind(this,view);

        // Offline, the spinners get no items and no click listeners, so tierid and mode_id stay
        // null and validateForm stops at the tier check until the view is recreated.
        if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())){
            initSpinner();
        }else {
            commuter_mode.setOnItemClickListener(null);
            tier.setOnItemClickListener(null);
        }

        Home.getInstance().changetoolbarsize();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so it is reapplied each time the fragment
        // returns to the foreground.
        Home.getInstance().setTitle("Allowance");
    }

    private void initView(){





        // The recycler gets its adapter before the tabs are built, so the list tab has an adapter
        // even before any fetch.
        initRecycler();

        date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-lift opens the picker, so one tap shows one dialog; returning
                // true keeps the EditText from handling that event itself, while other actions
                // such as ACTION_DOWN return false and get default handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ToDatePickerDialogClassnew newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getActivity().getSupportFragmentManager(), "Date Picker Dialog");
                    return true;

                }else {
                    return false;
                }
            }
        });




        // Points the static listener at this fragment's date field; the picker calls only
        // setDate2, and setDate1 does nothing here.
        listner = new SetDateListner() {
            @Override
            public void setDate2(String date1) {
                    date.setText(date1);
            }

            @Override
            public void setDate1(String date1) {

            }
        };

        //Build the tabs
        tabLayout.addTab(tabLayout.newTab().setText("Create Allowance"), 0);
        // Position 0 is the form and position 1 the list; changePage switches on exactly these
        // positions.
        tabLayout.addTab(tabLayout.newTab().setText("View Allowance"), 1);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setClickable(true);
        // The first tab is selected before the listener is attached, so changePage does not run at
        // start-up and the initial visibility of form and list comes from the layout.
        tabLayout.getTabAt(0).select();
        // This second call replaces the colors set above: unselected tabs use colorAccentDark and
        // the selected tab white.
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.colorAccentDark), ContextCompat.getColor(getActivity(), R.color.white));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changePage(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Re-tapping the selected tab does nothing, so the list is refetched only by moving to
            // the list tab from the form tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only validates here; the network call happens inside validateForm once
                // every field passes.
                validateForm();
            }
        });
    }

    /**
     * Static so the system can recreate the dialog without an outer fragment; it reports the
     * chosen date through the static listner instead of holding a reference to Allowence.
     */
    public static class ToDatePickerDialogClassnew extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private String todate;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date; Calendar.MONTH counts from 0, which is what
            // DatePickerDialog expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
                // Builds a year-month-day string with month and day padded to two digits. With
                // month index 2 and day 5 it goes Y-3-5, then Y-03-5 after the month step, then
                // Y-03-05; with month index 10 and day 7 the month step is skipped and the day
                // step gives Y-11-07.
                todate = year + "-" + (month + 1) + "-" + day;
                Log.e("devlog", todate);

                // month now holds the 1-based value that the day branch below reuses, so this
                // increment must come before it.
                month = month + 1;
                if (month < 10) {
                    todate = year + "-0" + month + "-" + day;
                }

                /*  SAME FOR DATE  */
                if (day < 10) {
                    todate = year + "-" + (month < 10 ? "0" : "") + month + "-0" + day;
                }
                // Writes the formatted date into the form's date field through the fragment's
                // listener.
                listner.setDate2(todate);

        }

    }

    private void initRecycler() {
        allowance_recy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that content changes don't alter its own size, so it can skip
        // re-measuring on updates.
        allowance_recy.setHasFixedSize(true);
        allowance_recy.setItemAnimator(new DefaultItemAnimator());
         adapter = new AllowanceAdapter(getActivity());
        allowance_recy.setAdapter(adapter);

    }

    private void changePage(TabLayout.Tab tab) {
        switch (tab.getPosition()){
            case 0:
                // Showing the form hides the list; nothing is fetched for this tab.
                set_parent.setVisibility(View.VISIBLE);
                allowance_recy.setVisibility(View.GONE);
                break;

            case 1:
                set_parent.setVisibility(View.GONE);
                allowance_recy.setVisibility(View.VISIBLE);
                // The list is refetched each time this tab is selected; offline, the list is
                // hidden as well, so the tab shows neither form nor rows.
                if (Helper.isWiFiConnection(getActivity()) || Helper.isDataConnected(getActivity())){
                    getAllowanceList();
                }else {
                    allowance_recy.setVisibility(View.GONE);
                }
                break;
        }
    }


    private void getAllowanceList() {
        // The dialog is hidden in both the success and the error callback.
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Fetching allowance List");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, this.getString(R.string.get_allowance),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(dialog);
                        Helper.logcat(tag, "getAllowanceList >> onResponse >> " + response);
                        showList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.logcat(tag, "getAllowanceList >> onErrorResponse >> " + error.getMessage());
                Helper.serverError(getActivity());
                Helper.hideDialog(dialog);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> prams = new HashMap<>();
                // The server identifies whose entries to return only by this user_id form field.
                prams.put("user_id", Utils.getMainUserId(getActivity()));
                return prams;
            }
        };
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        request.setShouldCache(false);// Don't cache responses
        MyApplication.getInstance().addToRequestQueue(request, Const.product_unit);
    }

    /**
     * This expects a JSON array of objects that each have all eleven keys; getString throws on a
     * missing key, and then no rows are shown. A null (or missing) status or notes is kept as null.
     */
    private void  showList(String response){
        List<AllowanceModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0 ; i <jsonArray.length(); i++){
                JSONObject c = jsonArray.getJSONObject(i);
                com.renrovia.Models.AllowanceModel model = new AllowanceModel(
                        c.getString("allowance_id"),  c.getString("date"),  c.getString("city"),
                        c.getString("tier"), c.getString("travelling_distance"),  c.getString("commuter_mode"),
                        c.getString("from_place"), c.getString("to_place"), c.getString("total_cost"),
                        c.isNull("allowance_status") ? null : c.getString("allowance_status"),
                        c.isNull("spcl_notes") ? null : c.getString("spcl_notes"));
                list.add(model);
            }
            // An empty array leaves the adapter untouched, so rows from an earlier fetch stay on
            // screen.
            if (!list.isEmpty()){
                adapter.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initSpinner(){
        // Tier choices are fixed in code; the chosen string itself, not a separate id, becomes
        // tierid and is sent as the tier parameter.
        final List<String> tier_list = new ArrayList<>();
        tier_list.add("1");
        tier_list.add("2");
        tier_list.add("3");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1 ,tier_list);
        tier.setAdapter(adapter);

        tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tierid = tier_list.get(position);
            }
        });
        // Commuter modes come from the server, so this request is made only on the online path of
        // onCreateView.
        getComuterdata();
    }
    private void getComuterdata() {
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Fetching commuter mode");
        dialog.show();
        // No getParams override, so this POST carries no form fields.
        StringRequest request = new StringRequest(Request.Method.POST, this.getString(R.string.get_commuter_mode),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.logcat(tag, "getSpinnerFromServer >> onResponse >> " + response);
                        Helper.hideDialog(dialog);
                        populateSipnner(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.logcat(tag, "getSpinnerFromServer >> onErrorResponse >> " + error.getMessage());
                Helper.serverError(getActivity());
                Helper.hideDialog(dialog);
            }
        });
        request.setShouldCache(false);// Don't cache responses
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(request, Const.getActivitySpinner);
    }

    private void populateSipnner(String response) {
        // Names and ids fill two parallel lists in the same loop, so a spinner position indexes
        // the id of the name shown at that position.
        List<String> list = new ArrayList<>();
        final List<String> id_list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
                for (int i = 0 ; i <jsonArray.length(); i++){
                    JSONObject c= jsonArray.getJSONObject(i);
                    list.add(c.getString("commuter_mode"));
                    id_list.add(c.getString("commuter_id"));

                }

                // The adapter is set only after the whole array parses; a parse error leaves the
                // spinner without these items.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1 ,list);
                commuter_mode.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Installed outside the try, so it is set even when parsing fails; id_list then holds only
        // the entries read before the error.
        commuter_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mode_id = id_list.get(position);
            }
        });

    }

    /**
     * Checks fields in on-screen order and stops at the first gap, so only one error appears per
     * tap; tier and commuter mode are checked through tierid and mode_id rather than their text.
     */
    private void validateForm(){

        if (date.getText().toString().isEmpty()){
            date_ti.setError("Select date");
            return;
        }
       else if (city.getText().toString().isEmpty()){
            city_ti.setError("Enter City");
            return;
        } else if (tierid == null){
            tier.setError("Select tier");
            return;
        }else if (distance.getText().toString().isEmpty()){
            distance_ti.setError("Enter distance");
            return;
        }else if (mode_id == null){
            commuter_mode.setError("select Commuter mode");
            return;
        }else if (from.getText().toString().isEmpty()){
            from_ti.setError("Enter starting point");
            return;
        }else if (to.getText().toString().isEmpty()){
            to_ti.setError("Enter Destination");
            return;
        }else if (cost.getText().toString().isEmpty()){
            cost_ti.setError("Enter appropriate cost");
            return;
        }else{

            // Connectivity is checked again at submit time, since it may differ from when the
            // spinners were loaded.
            if (Helper.isWiFiConnection(getActivity()) || Helper.isDataConnected(getActivity())){
                submitdata();
            }else {
                Helper.showToast(getActivity(),"No internet");
            }

        }

    }

    private void submitdata() {

        // The same dialog is hidden first thing in both callbacks.
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Submitting Allowance");

        StringRequest request = new StringRequest(Request.Method.POST, this.getString(R.string.set_allowance),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(dialog);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Only a status equal to success, ignoring case, clears the form; any
                            // other status leaves the entries in place.
                            String status = jobj.getString("status");
                            if (status.equalsIgnoreCase("success")){
                                Helper.showToast(getActivity(), "Allowance submitted successfully");
                                clearForm();
                            }else {
                                Helper.showToast(getActivity(), "Unable to show allowance at the moment");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks a status key ends here: the dialog
                            // is already hidden and no toast is shown.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure hides the progress dialog and tells the user, leaving the form
                // filled in.
                Helper.hideDialog(dialog);
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // tierid and mode_id are non-null here because validateForm returns before
                // submitdata while either is null. The keys from and to differ from the from_place
                // and to_place keys that the list reply uses.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("date", date.getText().toString());
                params.put("city", city.getText().toString());
                params.put("tier", tierid);
                params.put("travelling_distance", distance.getText().toString());
                params.put("commuter_mode", mode_id);
                params.put("from", from.getText().toString());
                params.put("to", to.getText().toString());
                params.put("total_cost", cost.getText().toString());
                return params;
            }
        };
        request.setShouldCache(false);// Don't cache responses
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(request, Const.set_allowance);
    }

    /**
     * Resetting tierid and mode_id matters as much as clearing the text: validateForm checks those
     * ids, so clearing only the text would let the next submit reuse the old choices.
     */
    private void clearForm(){
        date.setText("");
        city.setText("");
        tier.setText("");
        tierid = null;
        distance.setText("");
        commuter_mode.setText("");
        mode_id = null;
        from.setText("");
        to.setText("");
        cost.setText("");
    }

    /**
     * Not static, so each adapter holds a reference to the fragment; rows come only from setData,
     * and the list starts empty, giving zero items before the first fetch.
     */
    public class AllowanceAdapter extends RecyclerView.Adapter<AllowanceAdapter.ViewHolder>{

        private List<AllowanceModel> list = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

       /**
        * Keeps the caller's list object rather than a copy, then redraws every row.
        */
       public void setData(List<AllowanceModel> list){
            this.list = list;
            notifyDataSetChanged();
        }

        public AllowanceAdapter(Context context){
            this.context = context;
        }

        @Override
        public AllowanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created once from the first parent's context and reused for every
            // later row.
            if (inflater == null){
                inflater = LayoutInflater.from(parent.getContext());
            }

            View view = inflater.inflate(R.layout.allowance_item, parent, false);

            return new AllowanceAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
           AllowanceModel model = list.get(position);
            vh.city.setText(model.getCity());
            // Values appear as the server sent them, with a fixed prefix on cost and unit suffixes
            // on distance and tier; for example tier 2 shows as 2 Tier.
            vh.cost.setText("\u20b9 "+model.getTotal_cost());
            vh.Date.setText(model.getDate());
            vh.distance.setText(model.getTravelling_distance()+" KM");
            vh.from.setText(model.getFrom_place());
            vh.to.setText(model.getTo_place());
            vh.tier.setText(model.getTier()+" Tier");
            vh.mode.setText(model.getCommuter_mode());
            // Null status and notes come from showList turning JSON nulls into Java nulls; they
            // are shown as Pending and No Notes.
            if (model.getAllowance_status()!= null){
                vh.status.setText(model.getAllowance_status());
            }else{
                vh.status.setText("Pending");
            }

            if (model.getSpcl_notes() != null){
                vh.notes.setText(model.getSpcl_notes());
            }else {
                vh.notes.setText("No Notes");
            }




        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            @Bind(R.id.Date)
            TextView Date;

            @Bind(R.id.city)
            TextView city;

            @Bind(R.id.tier)
            TextView tier;

            @Bind(R.id.distance)
            TextView distance;

            @Bind(R.id.mode)
            TextView mode;

            @Bind(R.id.from)
            TextView from;

            @Bind(R.id.to)
            TextView to;

            @Bind(R.id.cost)
            TextView cost;

            @Bind(R.id.status)
            TextView status;

            @Bind(R.id.notes)
            TextView notes;
            public ViewHolder(View itemView) {
                super(itemView);

                // Binding in the constructor fills each holder's ten fields once, when
                // onCreateViewHolder inflates the row, and onBindViewHolder then reuses them on
                // every rebind.
                ButterKnife.bind(this,itemView);
            }
        }
    }

}
