/*
 * Runs a two-tab screen: tab 0 is a form that builds one activity with sub activity rows and posts
 * it as one JSON string, and tab 1 lists activities from the server, optionally for one date.
 * onCreateView binds views and sets up the lists and tabs, then requests dropdown data whose lists
 * end up in touch handlers on the picker fields. Picking a site fetches its site codes, and
 * picking an activity fetches its sub activities; each raw reply is parsed again on every tap.
 * Picks live in id fields that the two validators test for null, and rows collect in task_list.
 */
package com.renrovia.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;
import com.renrovia.Adapters.GetTaskAdapter;
import com.renrovia.Adapters.SubTaskAdapter;
import com.renrovia.Interface.onTaskCompleted;
import com.renrovia.Models.ActivitySpinnerModal;
import com.renrovia.Models.AddTaskModel;
import com.renrovia.Models.DAilyPlannerresponseModel;
import com.renrovia.Models.SiteCodeModel;
import com.renrovia.Models.SubActivityModel;
import com.renrovia.R;
import com.renrovia.Ui.Home;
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

public class ActivityPlnanner extends Fragment {

    @Bind(R.id.get_task)
    RecyclerView get_task;
    @Bind(R.id.date)
    EditText date;
    @Bind(R.id.site)
    EditText site;
    @Bind(R.id.front)
    EditText front;
    @Bind(R.id.sub_contractor)
    EditText sub_contractor;
    @Bind(R.id.activity)
    EditText activity_spinner;
    @Bind(R.id.subActivity)
    EditText subActivity;
    @Bind(R.id.s)
    EditText s;
    @Bind(R.id.e)
    EditText e;
    @Bind(R.id.h)
    EditText h;
    @Bind(R.id.time)
    EditText time;
    @Bind(R.id.plan)
    EditText plan;
    @Bind(R.id.subtask_list)
    RecyclerView subtask_list;
    @Bind(R.id.crete_activity_button)
    Button crete_activity_button;
    @Bind(R.id.create_activity)
    RelativeLayout create_activity;
    @Bind(R.id.list_parent)
    LinearLayout list_parent;
    @Bind(R.id.add_subtask)
    Button add_subtask;
    @Bind(R.id.unit)
    MaterialBetterSpinner unit;
    @Bind(R.id.sorting)
    EditText sorting;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.form_parent)
    LinearLayout form_parent;
    @Bind(R.id.sub_parent)
    LinearLayout sub_parent;
    @Bind(R.id.add_new)
    TextView add_new;
    @Bind(R.id.site_code)
    EditText site_code;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    private String tag = ActivityPlnanner.class.getSimpleName();
    private ProgressDialog progress;
    /**
     * Null until a site is picked in showSiteDialog. validate refuses to send while it is null,
     * and resetFullForm sets it back to null.
     */
    private String site_id = null;
    /**
     * Set by handleSelection and sent as "activity". Each new value also requests the matching sub
     * activity list.
     */
    String activity_id = null;
    /**
     * Set from the unit spinner or taken back from a row by Edit. resetForm clears it after each
     * row is added, so every row needs its own unit pick.
     */
    String unit_id = null;
    String manpoer = null;
    /**
     * Static so the static nested ToDatePickerDialogClassnew can reach it without a reference to
     * this fragment. initView replaces it each time a view is created, so dates go to the most
     * recently created view.
     */
    private static SetDateListner listner;
    /**
     * Set to 1 when the sorting field is tapped and back to 0 when the form's date field is
     * tapped, so a picked date goes only to the field that opened the picker.
     */
    private int date_default = 0;
    /**
     * Adapter of the View Activity list. It is created once in initGetTaskRecycler, and
     * pareseDailyPlanner hands it each loaded batch.
     */
    private GetTaskAdapter adapter;
    private DAilyPlannerresponseModel.DataBean modell;
    private int positionn;
    private ProgressDialog dialog;
    private Bundle savedInstanceState;
    private String mCurrentPhotoPath;
    private int REQUEST_TAKE_PHOTO = 525, TAKE_PHOTO = 526;
    /**
     * Id of the picked sub contractor. It is null until a pick, and resetFullForm nulls it again.
     */
    private String sub_contarcter_id = null;
    /**
     * Set together with sub_task_name by the sub activity dialog or by Edit, and nulled by
     * resetForm. ValidateSubTaskForm tests it first.
     */
    private String subActivity_id = null;
    /**
     * Rows added to the activity being built. The same list object is passed to
     * task_adapter.setData, and validate needs at least one row before sending.
     */
    private List<AddTaskModel> task_list = new ArrayList<>();
    private SubTaskAdapter task_adapter;
    /**
     * Name of the sub activity last chosen in the dialog or taken back by Edit. It is stored with
     * each AddTaskModel and is not cleared by resetForm().
     */
    private String sub_task_name = null;
    private String unit_name = null;
    /**
     * Name of the last accepted activity. It is used to put the field text back when the caution
     * dialog is cancelled.
     */
    private String activity_name = null;
    /**
     * Set by the site code dialog, and cleared when a site is picked.
     */
    private String site_code_id = null;

    public ActivityPlnanner() {
        // Required empty public constructor
    }


    /**
     * Takes no arguments and sets no Bundle. All data the screen shows comes from the requests
     * made once its view exists.
     */
    public static ActivityPlnanner newInstance() {
        ActivityPlnanner fragment = new ActivityPlnanner();
        return fragment;
    }

    private TimePickerDialog timePickerDialog;
    private String dateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

    /**
     * Order matters here. ButterKnife.bind must run first, because every later step touches bound
     * fields. initSpinner gives unit an empty adapter before the dropdown reply replaces it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_activity_plnanner, container, false);
        ButterKnife.bind(this, v);
        // Tab 0 is shown first, so the toolbar gets the same Home call that changePage makes for
        // tab 0.
        Home.getInstance().changetoolbarsize();
        initSpinner();
        // initGetTaskRecycler must run before any getDailyPlanner reply, because
        // pareseDailyPlanner only fills the list when adapter is not null.
        initcartRecycler();
        initGetTaskRecycler();
        initView();
        // Sends the dropdown request when either connection check passes. Without it, the site,
        // sub contractor and activity fields get no picker for this view, and only a toast is
        // shown.
        if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {
            getSpinnerFromServer();
        } else {
            Helper.showToast(getActivity(), "Please check your internet");
        }

        return v;

    }

    /**
     * Sets up the list of rows added so far. Both callbacks change task_list by position and then
     * hand the list back to task_adapter.
     */
    private void initcartRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        subtask_list.setLayoutManager(llm);
        subtask_list.setHasFixedSize(true);
        subtask_list.setItemAnimator(new DefaultItemAnimator());
        task_adapter = new SubTaskAdapter(getActivity(), new SubTaskAdapter.OnItemChossenListner() {
            @Override
            public void onItemDeleted(int postion) {
                // The position is used directly as an index into task_list, so it must follow the
                // order of the last setData call.
                task_list.remove(postion);
                // Removing the last row hides the whole section instead of handing the adapter an
                // empty list.
                if (task_list.isEmpty()) {
                    sub_parent.setVisibility(View.GONE);
                    subtask_list.setVisibility(View.GONE);
                } else {
                    sub_parent.setVisibility(View.VISIBLE);
                    task_adapter.setData(task_list);
                }
            }

            // Moves a row back into the form: its values fill the fields and the row leaves
            // task_list, so pressing add_subtask again appends it at the end. Editing row 1 of
            // three, for example, leaves rows 0 and 2 in the list and puts row 1's values in the
            // form.
            @Override
            public void onItemEdited(int postion, AddTaskModel model) {
                subActivity.setText("");
                time.setText("");
                s.setText("");
                e.setText("");
                h.setText("");
                plan.setText("");
                // The id and name are set together, so ValidateSubTaskForm sees a sub activity as
                // picked without the dialog being reopened.
                subActivity_id=model.getSub_task_id();
                sub_task_name=model.getSubtask();
                subActivity.setText(model.getSubtask());
                time.setText(model.getTime());
                s.setText(model.getS());
                e.setText(model.getE());
                h.setText(model.getH());
                plan.setText(model.getPlan());
                task_list.remove(postion);
                task_adapter.setData(task_list);
                // The unit text, id and name come back from the row, since resetForm cleared them
                // when the row was added.
                unit.setText(model.getUnit_name());
                unit_id = model.getUnit_id();
                unit_name = model.getUnit_name();

            }


        });
        subtask_list.setAdapter(task_adapter);
    }


    /**
     * Posts user_id to the get_dropdowns URL. A reply with status success installs the site, sub
     * contractor and activity pickers and fills the unit spinner, through parseResponse.
     */
    private void getSpinnerFromServer() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.get_dropdowns), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "dropdown response >>>  " + response);
                parseResponse(response);


            }
        }, new Response.ErrorListener() {
            // On failure the pickers stay without handlers, and the user is told.
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so the user id is read at
                // send time, not when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;

            }
        };
        // Caching is turned on for this request, so Volley may answer from a stored reply that is
        // still valid.
        jsonObjectRequest.setShouldCache(true);
        jsonObjectRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "");


    }

    /**
     * Reads status with org.json first and only then maps the whole reply with Gson. Any other
     * status leaves every picker without a handler, and a reply with no status key throws a
     * JSONException that is only printed.
     */
    private void parseResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equalsIgnoreCase("success")) {
                ActivitySpinnerModal modal = new GsonBuilder().setLenient().create().fromJson(response, ActivitySpinnerModal.class);
                // setSiteAdapter, setSubContracter and setActivityadapterWithSearch keep their
                // list inside a touch listener, while setUnitAdapter copies titles and ids into
                // new lists.
                setSiteAdapter(modal.getSites());
                setSubContracter(modal.getSubcontractors());
                setActivityadapterWithSearch(modal.getActivity());
                setUnitAdapter(modal.getMeasurement_units());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two parallel lists in server order, titles in site_list and ids in site_id_list, so
     * position i of the spinner maps to index i of both. Units titled m and kg with ids 3 and 7,
     * for example, give unit_id 7 and unit_name kg for position 1.
     */
    private void setUnitAdapter(List<ActivitySpinnerModal.MeasurementUnitsBean> measurement_units) {
        final List<String> site_list = new ArrayList<>();
        final List<String> site_id_list = new ArrayList<>();
        for (int i = 0; i < measurement_units.size(); i++) {
            site_list.add(measurement_units.get(i).getTitle());
            site_id_list.add(measurement_units.get(i).getUnit_id());
        }
        ArrayAdapter<String>
                arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, site_list) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Returns the row that ArrayAdapter builds from simple_spinner_dropdown_item, with
                // the title as its text.
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView.findViewById(android.R.id.text1);
                return mView;
            }
        };


        unit.setAdapter(arrayAdapter);
        // unit_id and unit_name change together here, so the row that ValidateSubTaskForm stores
        // pairs a matching name and id.
        unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                unit_id = site_id_list.get(i);
                unit_name = site_list.get(i);
            }
        });

    }

    /**
     * Shows a progress dialog held in the progress field, then posts user_id and activity_id. A
     * reply is handed raw to parseResponsesorSubActivity with no status check;
     * showSubActivityDialog parses it as a JSON array only when the field is tapped.
     */
    private void getSubActivityList(String activity_idd) {
        progress = Helper.showProgress(getActivity(), "Getting SubActivity");
        progress.show();
        Helper.logcat(tag, "get sub activity id >>  " + activity_idd);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.get_sub_activityy), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(progress);
                parseResponsesorSubActivity(response);
                Helper.logcat(tag, "sublist response >>>  " + response);


            }
        }, new Response.ErrorListener() {
            // Closes the progress dialog and reports the failure. The activity text and
            // activity_id already hold the new pick at this point.
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(progress);
                Helper.showToast(getActivity(), "Unable to get sub activity at this moment");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("activity_id", activity_idd);
                return params;

            }
        };
        // Caching is off, so every call for an activity reaches the server.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "");
    }

    /**
     * Sets the title each time the fragment starts, so it is shown again when the user returns
     * from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Home.getInstance().setTitle("Activity Planner");
    }

    /**
     * Gives unit an empty adapter until setUnitAdapter replaces it with the server's units.
     */
    private void initSpinner() {
        ArrayList<String> list = new ArrayList<>();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);

        unit.setAdapter(arrayAdapter);
    }

    /**
     * Wires every control of the form and of the list tab. Nothing here needs the dropdown reply;
     * the pickers that do are attached later by the set methods called from parseResponse.
     */
    private void initView() {
        // Positions 0 and 1 are the cases changePage switches on, so the order of these tabs must
        // match it.
        tabLayout.addTab(tabLayout.newTab().setText("Create Activity"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("View Activity"), 1);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setClickable(true);
        // The selection happens before the listener is set, so changePage does not run for it;
        // onCreateView already made the tab 0 toolbar call.
        tabLayout.getTabAt(0).select();
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.colorAccentDark), ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changePage(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // A reselected tab does nothing, so tapping View Activity again does not reload the
            // list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One listener for both date fields. The formatted date goes to date, and the parts to
        // sorting, depending on which field opened the picker last.
        listner = new SetDateListner() {
            // Receives the zero-padded string from onDateSet. Only the form's date field uses it.
            @Override
            public void onDateSelected(String formated_date) {
                if (date_default == 0) {
                    date.setText(formated_date);
                }
            }

            @Override
            public void nonFormatedDate(int selectedYear, int selectedMonth, int selectedDay) {
                // The month arrives already made 1-based by onDateSet. Month and day get a
                // leading zero, so 5 March 2024 becomes "2024-03-05".
                if (date_default == 1) {
                    sorting.setText(String.format("%d-%02d-%02d", selectedYear, selectedMonth, selectedDay));

                }
            }
        };
        // Sends only when validate passes every check.
        crete_activity_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        // Acts on ACTION_UP only and returns true, so the touch is consumed and the EditText's own
        // touch handling, such as placing a cursor, does not run.
        time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The picker opens at the current hour and minute in 24-hour mode, which the
                    // final true argument selects.
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(getActivity(),
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
                                    Helper.logcat(tag, hourOfDay + " : " + minute);
                                    // No zero padding is added: 9:05 is written as "9:5", and
                                    // 14:30 as "14:30".
                                    dateTime = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
                                    time.setText(dateTime);
                                }
                            }, hour, minute, true);
                    timePickerDialog.setTitle("Choose time");
                    timePickerDialog.show();
                    return true;
                }
                return false;
            }
        });
        date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Must be set before the dialog shows, because onDateSet reaches this fragment
                    // only through listner, which reads date_default.
                    date_default = 0;
                    // A new dialog fragment is made on each tap. It reports through the static
                    // listner, not through a reference to this fragment.
                    ToDatePickerDialogClassnew toDatePickerDialogClass = new ToDatePickerDialogClassnew();
                    toDatePickerDialogClass.show(getActivity().getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });
        // Adds one row from the sub activity fields, but only if ValidateSubTaskForm passes.
        add_subtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidateSubTaskForm();
            }
        });
        // Filters the list by the date in the sorting field, when any network (mobile data or
        // Wi-Fi) is connected.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty sorting field stops the search. Otherwise getDailyPlanner(true) sends
                // the field's text as the date parameter.
                if (sorting.getText().toString().equalsIgnoreCase("")) {
                    Helper.showToast(getActivity(), "select date first");
                } else {
                    if (Helper.isDataConnected(getActivity())) {
                        getDailyPlanner(true);
                    }
                }
            }
        });
        // Opens the requirement sheet, which leaves the activity form untouched.
        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheet();
            }
        });


    }

    /**
     * Inflates bottom_sheet with no parent and builds a new dialog each time, so earlier text is
     * not kept. Blank or whitespace-only input is refused, but the text that is sent is the
     * untrimmed one.
     */
    private void showBottomSheet() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        mBottomSheetDialog.setContentView(sheetView);
        final TextInputEditText textInputEditText = (TextInputEditText) sheetView.findViewById(R.id.edit_req);
        sheetView.findViewById(R.id.submit_requirement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textInputEditText.getText().toString().trim().isEmpty()) {
                    Helper.showToast(getActivity(), "Please enter requirement");
                } else {
                    submitRequirement(mBottomSheetDialog, textInputEditText.getText().toString());
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Checks only Helper.isDataConnected before sending. The sheet stays open unless the server
     * answers with status success, so the user can retry with the same text; a network error only
     * hides the progress dialog and prints the error.
     */
    private void submitRequirement(final BottomSheetDialog mBottomSheetDialog, final String msg) {
        if (Helper.isDataConnected(getActivity())) {
            final ProgressDialog progressDialog = Helper.showProgress(getActivity(), "Submitting requirement");
            progressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.set_activity_enquiry), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Helper.hideDialog(progressDialog);
                    try {
                        JSONObject object=new JSONObject(response);
                        if(object.getString("status").equalsIgnoreCase("success")){
                            Helper.showToast(getActivity(), "Requirement submitted successfully");
                            mBottomSheetDialog.dismiss();
                        }else{
                            Helper.showToast(getActivity(), "Error submitting requirement");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Helper.hideDialog(progressDialog);
                    error.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", Utils.getMainUserId(getActivity()));
                    params.put("message",msg);
                    return params;
                }
            };
            request.setShouldCache(false);
            MyApplication.getInstance().addToRequestQueue(request, "");

        } else {
            Helper.showToast(getActivity(), "No internet available");

        }
    }

    /**
     * Stops at the first failing check, so each press reports one problem. date and front are
     * checked by their text, while site, site code, sub contractor and activity are checked by
     * their ids, so text in those fields without a pick does not pass.
     */
    private void validate() {
        if (date.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
        } else if (site_id == null) {
            Toast.makeText(getActivity(), "Please select site", Toast.LENGTH_SHORT).show();
        } else if (site_code_id == null) {
            Toast.makeText(getActivity(), "Please select site code", Toast.LENGTH_SHORT).show();
        } else if (front.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please enter front", Toast.LENGTH_SHORT).show();
        } else if (sub_contarcter_id == null) {
            Toast.makeText(getActivity(), "Please select sub contractor", Toast.LENGTH_SHORT).show();
        } else if (activity_id == null) {
            Toast.makeText(getActivity(), "Please select activity type", Toast.LENGTH_SHORT).show();
        } else if (task_list.size() == 0) {
            Toast.makeText(getActivity(), "Please fill sub activity form", Toast.LENGTH_SHORT).show();
        } else makeJsonAndSendToServer();

    }

    /**
     * Builds one JSON object with the header fields and a sub_task_data array holding one object
     * per row, then posts it as the dp_data form field beside user_id. Two rows, for example, give
     * sub_task_data two objects, each with sub_activity, plan, time, s, e, h and unit_id.
     */
    private void makeJsonAndSendToServer() {
        dialog = Helper.showProgress(getActivity(), "creating activity");

        dialog.show();
        // Declared final because getParams reads it later, when Volley builds the request body.
        final JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            object.put("date", date.getText().toString());
            object.put("site", site_id);
            object.put("site_code", site_code_id);
            object.put("front", front.getText().toString());
            object.put("contractor", sub_contarcter_id);
            object.put("activity", activity_id);
            // validate, the only caller, has already required a non-empty task_list, so this
            // branch runs on every call from there.
            if (!task_list.isEmpty()) {
                for (int i = 0; i < task_list.size(); i++) {
                    JSONObject objectt = new JSONObject();
                    AddTaskModel model = task_list.get(i);
                    objectt.put("sub_activity", model.getSub_task_id());
                    objectt.put("plan", model.getPlan());
                    objectt.put("time", model.getTime());
                    objectt.put("s", model.getS());
                    objectt.put("e", model.getE());
                    objectt.put("h", model.getH());
                    objectt.put("unit_id", model.getUnit_id());
                    array.put(objectt);
                }
                object.put("sub_task_data", array);
                Helper.logcat(tag, "objet activity planner >>  " + object.toString());

            }
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.se_daily_planner), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissing first closes the progress dialog whether or not the reply parses.
                    dialog.dismiss();

                    try {
                        JSONObject object = new JSONObject(response);
                        // Only status success resets the form. With any other status, the entered
                        // data stays for another try.
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            Helper.showToast(getActivity(), "Activity created successfully");
                            resetFullForm();
                        } else {
                            Helper.showToast(getActivity(), "Error creating activity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Helper.showToast(getActivity(), "Error creating activity");
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", Utils.getMainUserId(getActivity()));
                    params.put("dp_data", object.toString());
                    return params;
                }
            };
            jsonObjectRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the header fields and their ids, then the row form through resetForm, then the rows.
     * site_code_id is not cleared here, but validate still needs a new site, and picking one
     * clears the code. The picker handlers stay attached, so the same lists can be picked from
     * again without a new request.
     */
    private void resetFullForm() {
        date.setText("");
        site.setText("");
        site_id = null;
        activity_spinner.setText("");
        activity_id = null;
        front.setText("");
        sub_contractor.setText("");
        sub_contarcter_id = null;
        activity_spinner.setText("");
        activity_id = null;
        resetForm();
        // Right after clear the list is empty, so the check below skips setData and the section is
        // hidden instead.
        task_list.clear();
        if (!task_list.isEmpty()) {
            task_adapter.setData(task_list);
        }
        subtask_list.setVisibility(View.GONE);
        sub_parent.setVisibility(View.GONE);
    }


    /**
     * Checks the row fields in order and stops at the first missing one. s, e and h must each be
     * non-empty, and the toast asks for 0 rather than a blank. On success the row is appended with
     * sub_task_name and unit_name stored beside their ids, and the form is reset for the next row.
     */
    private void ValidateSubTaskForm() {
        if (subActivity_id == null)
            Toast.makeText(getActivity(), "Please select sub activity type", Toast.LENGTH_SHORT).show();
        else if (s.getText().toString().equalsIgnoreCase("") ||
                e.getText().toString().equalsIgnoreCase("") || h.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please fill all manpower fields, fill 0 if no one is required", Toast.LENGTH_SHORT).show();
        } else if (time.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please select time", Toast.LENGTH_SHORT).show();
        } else if (plan.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please enter plan", Toast.LENGTH_SHORT).show();
        } else if (unit_id == null) {
            Toast.makeText(getActivity(), "Please select unit", Toast.LENGTH_SHORT).show();
        } else {
            subtask_list.setVisibility(View.VISIBLE);
            sub_parent.setVisibility(View.VISIBLE);
            // Values are copied as strings from the fields. The constructor order is sub activity
            // name, its id, s, e, h, time, plan, unit name and unit id.
            task_list.add(new AddTaskModel(sub_task_name, subActivity_id, s.getText().toString(), e.getText().toString(), h.getText().toString(), time.getText().toString(), plan.getText().toString(), unit_name, unit_id));
            task_adapter.setData(task_list);
            // resetForm clears the unit and sub activity ids, so the next row must pick both
            // again.
            resetForm();
        }
    }

    /**
     * Clears the row form only. sub_task_name and unit_name are kept, but they cannot reach a new
     * row with a wrong id, because each is only ever set together with its id, which
     * ValidateSubTaskForm requires to be set again.
     */
    private void resetForm() {
        subActivity.setText("");
        subActivity_id = null;
        s.setText("");
        e.setText("");
        h.setText("");
        time.setText("");
        plan.setText("");
        unit.setText("");
        unit_id = null;
    }

    /**
     * Position 0 shows the form and position 1 shows the list; any other position changes nothing.
     */
    private void changePage(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                Home.getInstance().changetoolbarsize();
                create_activity.setVisibility(View.VISIBLE);
                list_parent.setVisibility(View.GONE);
                break;
            case 1:
                Home.getInstance().makeAppbarScrollable();
                create_activity.setVisibility(View.GONE);
                list_parent.setVisibility(View.VISIBLE);

                // The list reloads without a date each time tab 1 is selected. With no connection,
                // the list area is hidden again right after being shown.
                if (Helper.isWiFiConnection(getActivity()) || Helper.isDataConnected(getActivity())) {
                    getDailyPlanner(false);
                } else {
                    list_parent.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * With bolean true, the sorting field's text is sent as date; with false, only user_id is
     * sent. The reply goes to pareseDailyPlanner before the progress dialog closes.
     */
    private void getDailyPlanner(boolean bolean) {
        final ProgressDialog progressDialog = Helper.showProgress(getActivity(), "Getting Activities");
        progressDialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.get_daily_planner_1), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "get activity tag >> " + response);

                pareseDailyPlanner(response);
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            // Errors are only printed, and the list keeps what it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                // sorting is read when Volley builds the body, so this is the field's text at send
                // time.
                if (bolean) {
                    params.put("date", sorting.getText().toString());
                }
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "");


    }

    /**
     * Results replace the adapter's list, so each load shows only its own items.
     */
    private void pareseDailyPlanner(String response) {
        try {
            // A status other than success leaves the list as it was, and a JSONException is
            // dropped without logging.
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equalsIgnoreCase("success")) {
                DAilyPlannerresponseModel model = new GsonBuilder().setLenient().create().fromJson(response, DAilyPlannerresponseModel.class);
                if (model != null) {
                    get_task.setVisibility(View.VISIBLE);

                    if (adapter != null) {
                        adapter.addItems(model.getData());
                    }
                }
            }


        } catch (JSONException ignored) {
        }
    }


    /**
     * Creates the list adapter before any load can arrive, and wires the sorting field's date
     * picker.
     */
    private void initGetTaskRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        get_task.setLayoutManager(llm);
        get_task.setItemAnimator(new DefaultItemAnimator());
        adapter = new GetTaskAdapter(getActivity(), new onTaskCompleted() {
            @Override
            public void onTaskdone(int position, DAilyPlannerresponseModel.DataBean bean) {
                positionn = position;
                modell = bean;
                Home.getInstance().takeToSubActivityPlanner(bean);
            }
        });
        get_task.setAdapter(adapter);

        sorting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The date picked next fills the sorting field only.
                    date_default = 1;
                    ToDatePickerDialogClassnew toDatePickerDialogClass = new ToDatePickerDialogClassnew();
                    toDatePickerDialogClass.show(getActivity().getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Static and public with an implicit no-arg constructor, which a DialogFragment needs in order
     * to be recreated. It reports only through the static listner.
     */
    @SuppressLint("ValidFragment")
    public static class ToDatePickerDialogClassnew extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private String todate;

        /**
         * The Material dialog theme used here exists only from API 21, which is the level the
         * annotation marks.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar mcurrentDate = Calendar.getInstance();
            int year = mcurrentDate.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, which is also what DatePickerDialog expects, so no shift
            // is made here; onDateSet adds 1.
            int month = mcurrentDate.get(Calendar.MONTH);
            int day = mcurrentDate.get(Calendar.DATE);
            return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);

        }


        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months run 0 to 11, so this makes them 1 to 12 before formatting and
            // before nonFormatedDate is called.
            selectedMonth = selectedMonth + 1;
            todate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
            // The four branches add a leading zero to the month, the day, or both. Month index 2
            // and day 5 become "03" and "05", while month index 11 and day 25 stay "12" and "25".
            if (selectedMonth < 10) {
                if (selectedDay < 10) {
                    todate = selectedYear + "-0" + selectedMonth + "-0" + selectedDay;

                } else {
                    todate = selectedYear + "-0" + selectedMonth + "-" + selectedDay;
                }
            } else {
                if (selectedDay < 10) {
                    todate = selectedYear + "-" + selectedMonth + "-0" + selectedDay;

                } else {
                    todate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                }
            }
            // Both callbacks fire on every pick. The listener itself decides which one acts, by
            // date_default.
            listner.onDateSelected(todate);
            listner.nonFormatedDate(selectedYear, selectedMonth, selectedDay);


        }
    }


    /**
     * Two forms of one date: a ready string and its parts, with the month already 1-based.
     */
    public interface SetDateListner {
        void onDateSelected(String formated_date);

        void nonFormatedDate(int selectedYear, int selectedMonth, int selectedDay);
    }

    /**
     * The caution dialog shown before a new activity replaces the current one. A back press
     * reaches onCancel, and the Cancel button also reports cancel; only Continue reports OK.
     */
    private void showDialog(final OnDialogTouchListner onDialogTouchListner) {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle("Caution")
                .setMessage("You have some sub activities created. Changing activity will lead to loss of subActivities. Are you sure to continue?")
                .setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onDialogTouchListner.onCAncelSelected();
                    }
                }).
                        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDialogTouchListner.onCAncelSelected();
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogTouchListner.onOKSelected();
                    }
                })

                .create();

        alertDialog.show();

    }

    public interface OnDialogTouchListner {
        void onOKSelected();

        void onCAncelSelected();
    }

    /**
     * Captures the activity list in a touch handler. Each ACTION_UP opens a fresh search dialog
     * over that same list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setActivityadapterWithSearch(final List<ActivitySpinnerModal.ActivityBean> activity) {
        activity_spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showActivityDialog(activity);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Full-screen dialog on the activity_list layout, the same layout the site, site code, sub
     * contractor and sub activity pickers use. Typing filters the adapter, and a tap on a row goes
     * to handleSelection and closes the dialog.
     */
    private void showActivityDialog(final List<ActivitySpinnerModal.ActivityBean> activity) {

        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);
        dialogg.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final EditText editText = (EditText) dialogg.findViewById(R.id.search);
        RecyclerView recyclerView = (RecyclerView) dialogg.findViewById(R.id.activity_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        final ActivityAdapter activity_adapter = new ActivityAdapter(getActivity(), activity, new onActivitySelected() {
            @Override
            public void onSelected(ActivitySpinnerModal.ActivityBean mode) {
                Helper.logcat(tag, "activity planner >>  " + mode.getActivity() + "   " + mode.getActivity_id());
                handleSelection(mode);
                dialogg.dismiss();
            }
        });
        recyclerView.setAdapter(activity_adapter);
        // Each change runs the filter with the whole current text, so deleting back to empty shows
        // the full list again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity_adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogg.show();
    }

    /**
     * With no rows yet, the pick is applied at once. With rows present, the caution dialog
     * decides: Continue drops every row and applies the pick, while cancel puts the previous
     * activity name back into the field.
     */
    private void handleSelection(final ActivitySpinnerModal.ActivityBean model) {

        if (!task_list.isEmpty()) {
            showDialog(new OnDialogTouchListner() {
                @Override
                public void onOKSelected() {
                    if (!task_list.isEmpty()) {
                        task_list.clear();
                        sub_parent.setVisibility(View.GONE);
                        subtask_list.setVisibility(View.GONE);
                        task_adapter.setData(task_list);
                        activity_name = model.getActivity();
                        activity_id = model.getActivity_id();
                        activity_spinner.setText(activity_name);
                        // A new sub activity list is requested for the new id. The sub activity
                        // field keeps its earlier handler until that reply arrives.
                        getSubActivityList(activity_id);
                    }

                }

                @Override
                public void onCAncelSelected() {
                    // activity_name is null only before any activity has been accepted; in that
                    // case the field text is left as it is.
                    if (activity_name != null)
                        activity_spinner.setText(activity_name);
                }
            });
        } else {
            activity_name = model.getActivity();
            activity_spinner.setText(activity_name);
            activity_id = model.getActivity_id();
            getSubActivityList(activity_id);
        }


    }

    /**
     * Attaches the site picker. The sites list is captured by the listener, not copied.
     */
    private void setSiteAdapter(final List<ActivitySpinnerModal.SitesBean> sites) {
        final List<String> site_list = new ArrayList<>();
        final List<String> site_id_list = new ArrayList<>();
        site.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSiteDialog(sites);
                    return true;
                }
                return false;
            }
        });
    }

    private void showSiteDialog(final List<ActivitySpinnerModal.SitesBean> sites) {
        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);
        dialogg.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final EditText editText = (EditText) dialogg.findViewById(R.id.search);
        RecyclerView recyclerView = (RecyclerView) dialogg.findViewById(R.id.activity_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        final SiteAdapter siteAdapter = new SiteAdapter(getActivity(), sites, new OnSiteSeletedListner() {
            @Override
            public void onSelected(ActivitySpinnerModal.SitesBean model) {
                // Picking a site loads that site's codes and drops the code picked for the
                // previous site.
                site_id = model.getSite_id();
                site_code_id = null;
                site_code.setText("");
                site.setText(model.getSite_name());
                // The site code field gets this site's list only when the reply to getSiteCOde
                // arrives.
                getSiteCOde(site_id);
                dialogg.dismiss();
            }
        });
        recyclerView.setAdapter(siteAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                siteAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogg.show();
    }

    /**
     * Posts user_id and site_id and hands the raw reply to parseSiteCOde with no status check.
     * Errors are only printed, leaving the site code field with whatever handler it had.
     */
    private void getSiteCOde(String site_id) {
        final ProgressDialog progressDialog = Helper.showProgress(getActivity(), "Getting Site codes");
        progressDialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getString(R.string.get_site_codes), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "get getSiteCOde  >> " + response);

                parseSiteCOde(response);
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("site_id", site_id);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "");


    }

    /**
     * Uses the same touch-handler pattern as the site picker, but picking a sub contractor starts
     * no further request.
     */
    private void setSubContracter(final List<ActivitySpinnerModal.SubcontractorsBean> subcontractors) {
        sub_contractor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSubcontractorDialog(subcontractors);
                    return true;
                }
                return false;
            }
        });
    }

    private void showSubcontractorDialog(final List<ActivitySpinnerModal.SubcontractorsBean> subcontractors) {
        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);
        dialogg.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final EditText editText = (EditText) dialogg.findViewById(R.id.search);
        RecyclerView recyclerView = (RecyclerView) dialogg.findViewById(R.id.activity_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        final SubContractorAdapter siteAdapter = new SubContractorAdapter(getActivity(), subcontractors, new OnSubContractorSeletedListner() {
            @Override
            public void onSelected(ActivitySpinnerModal.SubcontractorsBean model) {
                // Only the id and name are taken. The field text is for display, and validate
                // checks the id.
                sub_contarcter_id = model.getSubcontractor_id();
                sub_contractor.setText(model.getSubcontractor_name());
                dialogg.dismiss();
            }
        });
        recyclerView.setAdapter(siteAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                siteAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogg.show();
    }

    /**
     * Only stores the response behind a touch handler. Parsing is done on each tap in
     * showSubActivityDialog.
     */
    private void parseResponsesorSubActivity(final String response) {
        // A later reply replaces this handler, so the field opens the list from the most recent
        // successful reply.
        subActivity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSubActivityDialog(response);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Expects the reply to be a bare JSON array of objects with sub_activity_id and sub_activity.
     * A parse error stops at the bad item: items read before it stay in the list, and the dialog
     * still opens, possibly empty.
     */
    private void showSubActivityDialog(final String response) {
        final List<SubActivityModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(new SubActivityModel(object.getString("sub_activity_id"), object.getString("sub_activity")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);
        dialogg.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final EditText editText = (EditText) dialogg.findViewById(R.id.search);
        RecyclerView recyclerView = (RecyclerView) dialogg.findViewById(R.id.activity_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Keeps the id and name in step, so the row stored later pairs them correctly.
        final SubActivityAdapter siteAdapter = new SubActivityAdapter(getActivity(), list, new OnSubActivitySeletedListner() {
            @Override
            public void onSelected(SubActivityModel model) {
                subActivity_id = model.getSub_activity_id();
                sub_task_name = model.getSub_activity();
                subActivity.setText(model.getSub_activity());
                dialogg.dismiss();
            }
        });
        recyclerView.setAdapter(siteAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                siteAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogg.show();
    }

    /**
     * Keeps the raw reply inside site_code's touch handler, and every tap parses it again.
     */
    private void parseSiteCOde(final String response) {
        site_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSiteCodeDialog(response);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Expects a bare JSON array of objects with site_code_id and site_code. A malformed item ends
     * parsing there, keeping the items read before it.
     */
    private void showSiteCodeDialog(final String response) {
        final List<SiteCodeModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(new SiteCodeModel(object.getString("site_code_id"), object.getString("site_code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);
        dialogg.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final EditText editText = (EditText) dialogg.findViewById(R.id.search);
        RecyclerView recyclerView = (RecyclerView) dialogg.findViewById(R.id.activity_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        final SiteCodeAdapter siteAdapter = new SiteCodeAdapter(getActivity(), list, new OnSiteCodeSeletedListner() {
            @Override
            public void onSelected(SiteCodeModel model) {
                // This is the only place site_code_id gets a non-null value, which validate
                // requires.
                site_code_id = model.getSite_code_id();
                site_code.setText(model.getSite_code());
                dialogg.dismiss();
            }
        });
        recyclerView.setAdapter(siteAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                siteAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogg.show();
    }

    /**
     * A Filterable list of site codes with simple_list_item_1 rows. contactList keeps the full
     * list and contactListFiltered is what is shown; both start as the same list object, and
     * filtering only changes which list contactListFiltered points to.
     */
    public class SiteCodeAdapter extends RecyclerView.Adapter<SiteCodeAdapter.ViewHolder> implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<SiteCodeModel> contactList;
        private List<SiteCodeModel> contactListFiltered;
        private OnSiteCodeSeletedListner listener;

        public SiteCodeAdapter(Context context, List<SiteCodeModel> contactList, OnSiteCodeSeletedListner listner) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is made once, from the first parent's context, and reused for later
            // rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SiteCodeModel contact = contactListFiltered.get(position);
            holder.text1.setText(contact.getSite_code());
            // A new click listener is set on each bind, so it refers to the item now at that
            // position in the filtered list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            // Returns a new Filter on each call. Per android.widget.Filter, performFiltering runs
            // off the main thread and publishResults runs on it.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<SiteCodeModel> listFiltered;
                    // An empty query restores the full list. Otherwise matching is a
                    // case-insensitive substring test on the site code, so "b2" matches both
                    // "B2-North" and "Block b2".
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<SiteCodeModel> filteredList = new ArrayList<>();
                        for (SiteCodeModel row : contactList) {
                            if (row.getSite_code().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        listFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast works here because contactList comes from showSiteCodeDialog as an
                    // ArrayList, and the filtered list is built as one too.
                    contactListFiltered = (ArrayList<SiteCodeModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Binds text1 through ButterKnife in the constructor, so a holder is ready as soon as
         * onCreateViewHolder returns it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(android.R.id.text1)
            TextView text1;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    public interface OnSiteCodeSeletedListner {
        void onSelected(SiteCodeModel mode);
    }

    /**
     * Works like SiteCodeAdapter, but over sub activity names, with rows reporting to an
     * OnSubActivitySeletedListner.
     */
    public class SubActivityAdapter extends RecyclerView.Adapter<SubActivityAdapter.ViewHolder> implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<SubActivityModel> contactList;
        private List<SubActivityModel> contactListFiltered;
        private OnSubActivitySeletedListner listener;

        public SubActivityAdapter(Context context, List<SubActivityModel> contactList, OnSubActivitySeletedListner listner) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SubActivityModel contact = contactListFiltered.get(position);
            holder.text1.setText(contact.getSub_activity());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<SubActivityModel> listFiltered;
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<SubActivityModel> filteredList = new ArrayList<>();
                        for (SubActivityModel row : contactList) {
                            // Case-insensitive substring match on the sub activity name. "pour"
                            // matches "Slab Pouring".
                            if (row.getSub_activity().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        listFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    contactListFiltered = (ArrayList<SubActivityModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(android.R.id.text1)
            TextView text1;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
    public interface OnSubActivitySeletedListner {
        void onSelected(SubActivityModel subActivityModel);
    }

    /**
     * Works like SiteCodeAdapter, but over the sub contractor list from the dropdown reply,
     * matched by subcontractor name.
     */
    public class SubContractorAdapter extends RecyclerView.Adapter<SubContractorAdapter.ViewHolder> implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<ActivitySpinnerModal.SubcontractorsBean> contactList;
        private List<ActivitySpinnerModal.SubcontractorsBean> contactListFiltered;
        private OnSubContractorSeletedListner listener;

        public SubContractorAdapter(Context context, List<ActivitySpinnerModal.SubcontractorsBean> contactList, OnSubContractorSeletedListner listner) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ActivitySpinnerModal.SubcontractorsBean contact = contactListFiltered.get(position);
            holder.text1.setText(contact.getSubcontractor_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<ActivitySpinnerModal.SubcontractorsBean> listFiltered;
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<ActivitySpinnerModal.SubcontractorsBean> filteredList = new ArrayList<>();
                        for (ActivitySpinnerModal.SubcontractorsBean row : contactList) {
                            // Lower-casing both sides makes the match ignore case, so "ab" finds
                            // "Abc" as well as "xAB".
                            if (row.getSubcontractor_name().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        listFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    contactListFiltered = (ArrayList<ActivitySpinnerModal.SubcontractorsBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(android.R.id.text1)
            TextView text1;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }


    public interface OnSubContractorSeletedListner {
        void onSelected(ActivitySpinnerModal.SubcontractorsBean model);
    }

    /**
     * Works like SiteCodeAdapter, but over sites, showing and matching each site's name.
     */
    public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.ViewHolder> implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<ActivitySpinnerModal.SitesBean> contactList;
        private List<ActivitySpinnerModal.SitesBean> contactListFiltered;
        private OnSiteSeletedListner listener;

        public SiteAdapter(Context context, List<ActivitySpinnerModal.SitesBean> contactList, OnSiteSeletedListner listner) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ActivitySpinnerModal.SitesBean contact = contactListFiltered.get(position);
            holder.text1.setText(contact.getSite_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<ActivitySpinnerModal.SitesBean> listFiltered;
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<ActivitySpinnerModal.SitesBean> filteredList = new ArrayList<>();
                        for (ActivitySpinnerModal.SitesBean row : contactList) {
                            // Keeps sites whose lower-cased name contains the lower-cased query,
                            // in their original order.
                            if (row.getSite_name().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        listFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    contactListFiltered = (ArrayList<ActivitySpinnerModal.SitesBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(android.R.id.text1)
            TextView text1;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }


    public interface OnSiteSeletedListner {
        void onSelected(ActivitySpinnerModal.SitesBean mode);
    }

    public interface onActivitySelected {
        void onSelected(ActivitySpinnerModal.ActivityBean mode);
    }


    /**
     * Works like SiteCodeAdapter, but over activities, showing and matching the activity text; a
     * tap reports through onActivitySelected.
     */
    public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<ActivitySpinnerModal.ActivityBean> contactList;
        private List<ActivitySpinnerModal.ActivityBean> contactListFiltered;
        private onActivitySelected listener;

        public ActivityAdapter(Context context, List<ActivitySpinnerModal.ActivityBean> contactList, onActivitySelected listner) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ActivitySpinnerModal.ActivityBean contact = contactListFiltered.get(position);
            holder.text1.setText(contact.getActivity());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<ActivitySpinnerModal.ActivityBean> listFiltered;
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<ActivitySpinnerModal.ActivityBean> filteredList = new ArrayList<>();
                        for (ActivitySpinnerModal.ActivityBean row : contactList) {
                            // Matching uses getActivity() on each row, the same text
                            // onBindViewHolder shows, so what the user sees is what the filter
                            // tests.
                            if (row.getActivity().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        listFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    contactListFiltered = (ArrayList<ActivitySpinnerModal.ActivityBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(android.R.id.text1)
            TextView text1;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
