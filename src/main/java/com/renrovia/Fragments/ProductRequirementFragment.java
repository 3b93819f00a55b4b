/*
 * Runs a two-tab screen for product requirements: the first tab is a form that posts a new
 * requirement, the second lists requirements fetched from the server. onCreateView binds the
 * views, then requests measurement units, sites and clients, each as a Volley POST carrying the
 * main user id, and the responses fill the spinners. Picking a spinner item stores its id or text
 * in unit_id, site_id, client_id or scopee, which validate checks and submitDetails sends. The
 * date field opens a picker dialog that writes its result back through the static listner, which
 * initView assigns.
 */
package com.renrovia.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Adapters.GetProductAdapters;
import com.renrovia.Interface.SetDateListner;
import com.renrovia.Models.ProductList;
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

public class ProductRequirementFragment extends Fragment {
    /**
     * Log tag passed to every Helper.logcat call in the fragment.
     */
    private String tag = ProductRequirementFragment.class.getSimpleName();

    /**
     * Takes no arguments and sets no Bundle, so the fragment starts with no saved input; all its
     * data is loaded in onCreateView.
     */
    public static ProductRequirementFragment newInstance() {
        return new ProductRequirementFragment();
    }

    /**
     * Static so the static nested date dialog can reach it without a reference to the fragment. It
     * holds whatever initView assigned last, so a newer instance of this fragment replaces an
     * older one's listener.
     */
    private static SetDateListner listner;

    /**
     * Each *_ti layout wraps the EditText of the same name below and shows the error text that
     * validate sets for that field.
     */
    @Bind(R.id.brand_ti)
    TextInputLayout brand_ti;
    @Bind(R.id.quantity_ti)
    TextInputLayout quantity_ti;
    @Bind(R.id.product_units_ti)
    TextInputLayout product_units_ti;
    @Bind(R.id.date_ti)
    TextInputLayout date_ti;
    @Bind(R.id.produect_ti)
    TextInputLayout produect_ti;

    @Bind(R.id.brand)
    EditText brand;
    @Bind(R.id.quantity)
    EditText quantity;
    @Bind(R.id.product_units)
    EditText product_units;
    @Bind(R.id.date)
    EditText date;
    @Bind(R.id.produect)
    EditText produect;

    /**
     * The selections in these spinners are read from unit_id and scopee, which the click listeners
     * set, not from the spinner text.
     */
    @Bind(R.id.unit)
    MaterialBetterSpinner unit;
    @Bind(R.id.scope)
    MaterialBetterSpinner scope;

    /**
     * Filled by getSiteName and getClientName. Their picks set site_id and client_id.
     */
    @Bind(R.id.site_spi)
    MaterialBetterSpinner site;
    @Bind(R.id.client_spi)
    MaterialBetterSpinner cllent_spi;

    @Bind(R.id.submit)
    Button submit;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * set_planner holds the create form and product_recy holds the list; changePage shows one and
     * hides the other.
     */
    @Bind(R.id.set_planner)
    LinearLayout set_planner;
    @Bind(R.id.product_recy)
    RecyclerView product_recy;
    @Bind(R.id.boq)
    EditText boq;
    @Bind(R.id.boq_ti)
    TextInputLayout boq_ti;
    /**
     * Set only by the site and client click listeners, and clearForm does not reset them. A second
     * submission therefore reuses the previous site and client unless the user picks again.
     */
    String site_id, client_id;
    private GetProductAdapters adapter;
    /**
     * Shared with adapter as its data. getProductList clears and refills this same list in place
     * and then notifies, so it must stay the object the adapter was built with.
     */
    ArrayList<ProductList> dlist;

    private DatePickerDialog datePickerDialog;
    /**
     * Text of the chosen scope entry. It is null until a pick and again after clearForm, and
     * validate treats null as not chosen.
     */
    private String scopee;
    /**
     * Id of the chosen unit, taken from the list parseResponse built. Null means no unit has been
     * picked.
     */
    private String unit_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_requirement, container, false);
        // Must run before anything touches the @Bind fields, since every later step here uses
        // them.
        ButterKnife.bind(this, view);
        Home.getInstance().changetoolbarsize();
        // Created before the adapter below is built over it, so the adapter and the fragment share
        // one list.
        dlist = new ArrayList<>();
        initcartRecycler();
        // Site and client lists load only when a network (mobile data or Wi-Fi) is connected.
        // Offline, the unit and site spinners get empty adapters and the client spinner gets none.
        if (Helper.isDataConnected(getActivity())) {
            getSpinner();
            getSiteName();
            getClientName();
        } else {
            initSpinner();
            IntitSite();
        }
        // The requests above are only queued, and Volley delivers their responses later on the
        // main thread, so their listeners run after initView and after this method returns.
        initView();
        product_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        product_recy.setItemAnimator(new DefaultItemAnimator());
        adapter = new GetProductAdapters(dlist);
        product_recy.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Home.getInstance().setTitle("Product Requirement");
    }

    private void initView() {
        final List<String> scopeList = new ArrayList<>();
        scopeList.add("Original Scope");
        scopeList.add("Additional Requirement");


        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, scopeList);
        scope.setAdapter(adapter);

        scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the entry text itself, so product_scope is sent as "Original Scope" or
                // "Additional Requirement".
                scopee = scopeList.get(position);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        date.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the picker on finger lift and consumes that event. Every other action
                // returns false, so the EditText handles it as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Helper.logcat(tag, "setOnTouchListener ");
                    new ToDatePickerDialogClassnew().show(
                            getActivity().getSupportFragmentManager(),
                            "Date Picker Dialog");

                    return true;
                }
                return false;
            }
        });

        // The dialog calls only setDate2, which puts the picked date into the date field; setDate1
        // does nothing here.
        listner = new SetDateListner() {
            @Override
            public void setDate1(String date1) {

            }

            @Override
            public void setDate2(String date2) {
                date.setText(date2);

            }
        };


        // Tab positions 0 and 1 are the cases that changePage switches on.
        tabLayout.addTab(tabLayout.newTab().setText("Create Requirement"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("View Requirement"), 1);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setClickable(true);
        // The tab listener is attached after this select, so this first selection does not call
        // changePage. The starting visibility of the form and the list comes from the layout.
        tabLayout.getTabAt(0).select();
        // This call replaces the colours set a few lines above: unselected tabs use
        // colorAccentDark and the selected tab uses white.
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.colorAccentDark), ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changePage(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Checks the fields in a fixed order and flags only the first one that fails. For example,
     * with brand filled and quantity empty, only quantity_ti shows "Enter quantity", whatever else
     * is missing. Only when all nine checks pass does it go on to the connection check and
     * submitDetails.
     */
    private void validate() {
        Helper.logcat(tag, "validate called");

        if (brand.getText().toString().isEmpty()) {
            brand_ti.setError("Enter Brand");
        } else if (quantity.getText().toString().isEmpty()) {
            quantity_ti.setError("Enter quantity");
        } else if (produect.getText().toString().isEmpty()) {
            produect_ti.setError("Enter item");
        } else if (date.getText().toString().isEmpty()) {
            date_ti.setError("Select Date");
        } else if (scopee == null) {
            scope.setError("Select scope");
        } else if (boq.getText().toString().isEmpty()) {
            boq_ti.setError("Enter BOQ");
        } else if (client_id == null) {
            cllent_spi.setError("Select Name");
        } else if (site_id == null) {
          site.setError("Select site");
        }
        else if (unit_id == null) {
            unit.setError("select unit");
        } else {
            if (!Helper.isWiFiConnection(getActivity()) && !Helper.isDataConnected(getActivity())) {
                Helper.showToast(getActivity(), "No internet available");
            } else {
                submitDetails();
            }
        }

    }


    /**
     * Shows a progress dialog, posts the form values to the set_product_requirement URL, and hides
     * the dialog in both the success and the error callback. The request is queued under the same
     * tag as the unit and list requests.
     */
    private void submitDetails() {
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Submitting requirement");
        dialog.show();
        StringRequest req = new StringRequest(Request.Method.POST, getString(R.string.set_product_requirement), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "submitDetails  >>  " + response);
                Helper.hideDialog(dialog);
                try {

                    JSONObject obj = new JSONObject(response);
                    // A success response clears the form. Any other status, or a non-JSON response,
                    // keeps the entries so the user can retry.
                    if (obj.getString("status").equalsIgnoreCase("success")) {
                        Helper.showToast(getActivity(), "Requirement submitted successfully");
                        clearForm();
                    } else {
                        Helper.showToast(getActivity(), "Can't submit requirement at the moment");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.showToast(getActivity(), "Can't submit requirement at the moment");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(dialog);
                // On a network or HTTP error the form is left as it was, like the failed-status
                // case above.
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // product_units is always sent empty, and the product_units field is never read.
                // unit_id, scopee, site_id and client_id come from the spinner callbacks.
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("brand", brand.getText().toString());
                params.put("quantity", quantity.getText().toString());
                params.put("unit_id", unit_id);
                params.put("boq", boq.getText().toString());
                params.put("product_units","");
                params.put("required_by", date.getText().toString());
                params.put("product_scope", scopee);
                params.put("product_item", produect.getText().toString());
                // site_id cannot be null here, because validate only calls submitDetails after
                // checking it.
                params.put("site_id", site_id);
                Log.v("site_id",site_id);
                params.put("client_id", client_id);
                return params;
            }
        };

        // Caching is turned off so each submission goes to the server instead of being answered
        // from a stored response.
        req.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        req.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(req, Const.product_unit);

    }

    /**
     * Empties the form and resets unit_id and scopee, so validate asks for a new unit and scope
     * before the next submission. site_id, client_id and their spinner text keep their values.
     */
    private void clearForm() {
        brand.setText("");
        produect.setText("");
        quantity.setText("");
        boq.setText("");
        unit.setText("");
        unit_id = null;

        date.setText("");
        scope.setText("");
        scopee = null;

    }

    /**
     * Loads the measurement units. On success parseResponse fills the unit spinner; on failure
     * initSpinner gives it an empty list.
     */
    private void getSpinner() {
        StringRequest req = new StringRequest(Request.Method.POST, getString(R.string.get_measurement_units), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "get units >>> " + response);
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                initSpinner();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        req.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        req.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(req, Const.product_unit);
    }

    /**
     * Expects a JSON array of objects with title and unit_id, and builds two lists in the same
     * order so a click position maps to its id. For example, position 2 picks the third unit_id.
     * If parsing fails partway, the entries read before the error remain, and the click listener
     * and final adapter below are installed either way.
     */
    private void parseResponse(String response) {
        final List<String> item = new ArrayList<>();
        final List<String> unit_id_list = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {

                JSONObject obj = array.getJSONObject(i);
                item.add(obj.getString("title"));
                unit_id_list.add(obj.getString("unit_id"));
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, item);
            unit.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unit_id = unit_id_list.get(position);
            }
        });

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, item);
        unit.setAdapter(adapter);
    }

    /**
     * Gives the unit spinner an empty list, so no unit can be picked, unit_id stays null and
     * validate stops at "select unit".
     */
    private void initSpinner() {
        List<String> list = new ArrayList<>();
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, list);
        unit.setAdapter(adapter2);
        unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unit_id = null;
            }
        });

    }

    /**
     * Position 0 restores the toolbar size and shows the form. Position 1 makes the app bar
     * scrollable, shows the list and fetches its contents.
     */
    private void changePage(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                // page 1
                Home.getInstance().changetoolbarsize();
                set_planner.setVisibility(View.VISIBLE);
                product_recy.setVisibility(View.GONE);
                break;
            case 1:
                // page 2
                Home.getInstance().makeAppbarScrollable();
                set_planner.setVisibility(View.GONE);
                product_recy.setVisibility(View.VISIBLE);
                getProductList();
                // With neither Wi-Fi nor data the list is hidden again.
                if (!Helper.isWiFiConnection(getActivity()) && !Helper.isDataConnected(getActivity())) {
                    product_recy.setVisibility(View.GONE);
                } else {
                    getProductList();

                }
                break;
        }
    }

    /**
     * Posts the user id and shows a progress dialog, which is hidden before the response is
     * parsed. On success dlist is emptied and refilled with one ProductList per array element, and
     * then the adapter is notified.
     */
    private void getProductList() {
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Fetching Product List");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_product_requirement),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(dialog);
                        Helper.logcat(tag, "getProductList >> onResponse >> " + response);
                        try {
                            dlist.clear();
                            JSONArray array;
                            JSONObject obj;
                            array = new JSONArray(response.trim());

                            for (int i = 0; i < array.length(); i++) {
                                obj = array.getJSONObject(i);
                                Log.v("respoooooooooo",""+obj);

                                // getString throws for any missing key, so every object must carry
                                // all twelve keys. They are passed in the constructor's argument
                                // order.
                                dlist.add(new ProductList(obj.getString("client_name"),
                                        obj.getString("site_name"),obj.getString("id"),obj.getString("product_item"),
                                        obj.getString("brand"),obj.getString("quantity"),obj.getString("title"),obj.getString("product_units"),
                                        obj.getString("required_by"),obj.getString("product_scope"),obj.getString("comment"),
                                        obj.getString("status")));
                            }
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.logcat(tag, "getProductList >> onErrorResponse >> " + error.getMessage());
                        Helper.serverError(getActivity());
                        Helper.hideDialog(dialog);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", Utils.getMainUserId(getActivity()));
                return param;
            }
        };

        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.product_unit);

    }

    /**
     * Parses the same array shape as getProductList's success handler, but it appends to dlist
     * without clearing it first and reads the site under the key site_Name. The list is made
     * visible once at least one object has been parsed.
     */
    private void showList(String response) {


        JSONArray array;
        JSONObject obj;


        try {

            array = new JSONArray(response.trim());

            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                Log.v("respoooooooooo",""+obj);

                dlist.add(new ProductList(obj.getString("client_name"),
                        obj.getString("site_Name"),obj.getString("id"),obj.getString("product_item"),
                        obj.getString("brand"),obj.getString("quantity"),obj.getString("title"),obj.getString("product_units"),
                        obj.getString("required_by"),obj.getString("product_scope"),obj.getString("comment"),
                        obj.getString("status")));

                product_recy.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Gives the site spinner an empty list and no click listener, so site_id stays null.
     */
    public void IntitSite() {

        List<String> list = new ArrayList<>();
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, list);
        site.setAdapter(adapter2);

    }

    /**
     * Installs an empty adapter at once, then fills that same backing list from the response and
     * notifies, so the spinner keeps one adapter. The click listener is attached only after the
     * whole array parses. On a request error IntitSite swaps in a new empty adapter.
     */
    public void getSiteName() {
        final ArrayList<String> arrayList;
        arrayList = new ArrayList<>();
        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, arrayList);
        site.setAdapter(arrayAdapter1);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_site_name), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("getsiteName", response);
                try {
                    final JSONArray Jarray = new JSONArray(response);
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);
                        String sitename = object.getString("site_name");
                        arrayList.add(sitename);
                    }
                    arrayAdapter1.notifyDataSetChanged();
                    // site_id is the id of the site the user picks.
                    site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the response array directly, because site names
                            // were added in array order. optString returns an empty string, not
                            // null, for a missing site_id, and validate lets an empty string
                            // through.
                            site_id = Jarray.optJSONObject(position).optString("site_id");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                IntitSite();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", Utils.getMainUserId(getActivity()));
                return param;
            }
        };

        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.site_name);

    }

    /**
     * Follows the same pattern as getSiteName for clients. On a request error it only logs, so the
     * spinner keeps its empty list and client_id stays null.
     */
    public void getClientName() {
        final ArrayList<String> clientlist;
        clientlist = new ArrayList<>();
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, clientlist);
        cllent_spi.setAdapter(arrayAdapter);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_client_name), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String client_name = obj.getString("client_name");
                        Log.v("getclientName", client_name);
                        clientlist.add(client_name);
                    }

                    arrayAdapter.notifyDataSetChanged();
                    // Likewise, client_id is the id of the client the user picks.
                    cllent_spi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A missing client_id key gives an empty string here, which validate
                            // also accepts as a pick.
                            client_id = array.optJSONObject(position).optString("client_id");
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {
                Log.v("getclientName", e.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.client_name);

    }

    private void initcartRecycler() {

    }

    public void intitclint() {
    }

    /**
     * Static so the framework can recreate the dialog without a reference to the fragment. It
     * reaches the fragment only through the static listner.
     */
    public static class ToDatePickerDialogClassnew extends DialogFragment implements
            android.app.DatePickerDialog.OnDateSetListener {

        private String todate;

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months run from 0 to 11, so 1 is added. For example, month 8 and day 5
            // become 09 and 05 after padding.
            month = month + 1;
            todate = year + "-" + month + "-" + day;
            Log.e("jdoe", todate);
            // zero-pad month and day to two digits
            todate = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
            // Sends the padded year-month-day text to the date field, where submitDetails later
            // posts it as required_by.
            listner.setDate2(todate);
        }
    }

}
