/*
 * Drives a leave screen in which every step goes through a POST request and its callback.
 * onCreateView wires the form and list, then calls getLeave, whose reply parseLeave turns into two
 * index-aligned lists, leaveTypes and labels, plus the rows handed to the adapter. Apply runs
 * validateForm, which maps the picked spinner text back to a leave type by its index in labels and
 * posts the form through postLeave. A cancel tap in a row comes back through onCancel and posts
 * the row's leave_id through the same method. After a successful post, getLeave runs again so the
 * list and the "left" counts refresh, and every request carries a tag that onStop cancels.
 */
package com.renrovia.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Adapters.GetLeaveAdapter;
import com.renrovia.Interface.OnCancelListner;
import com.renrovia.Models.GetAttandance;
import com.renrovia.Models.LeaveModel;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leave form (type, from and to dates, reason) above the list of leaves already applied for, each
 * of which can be cancelled.
 */
public class LeaveRequest extends Fragment implements OnCancelListner {

    private MaterialBetterSpinner leave_type;
    private EditText from_date;
    private EditText to_date;
    private EditText reason;
    private GetLeaveAdapter adapter;
    /**
     * Leave types and their spinner labels at matching indexes; the picked label gives the type.
     */
    private List<LeaveModel> leaveTypes = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private final String tag = LeaveRequest.class.getSimpleName();

    public LeaveRequest() {
        // Required empty public constructor
    }

    /**
     * No arguments and no Bundle are set, so each instance starts from the same empty state and
     * loads everything from the server.
     */
    public static LeaveRequest newInstance() {
        return new LeaveRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_request, container, false);
        leave_type = (MaterialBetterSpinner) view.findViewById(R.id.leave_type);
        from_date = (EditText) view.findViewById(R.id.from_date);
        to_date = (EditText) view.findViewById(R.id.to_date);
        reason = (EditText) view.findViewById(R.id.reason);
        Button apply = (Button) view.findViewById(R.id.apply);
        RecyclerView leave_list = (RecyclerView) view.findViewById(R.id.leave_list);

        // Reaches the host activity through Home's static instance rather than getActivity(),
        // adjusting its toolbar each time the view is created.
        Home.getInstance().changetoolbarsize();

        // The fragment passes itself as the adapter's OnCancelListner, so a cancel in any row
        // calls onCancel below with that row's model.
        adapter = new GetLeaveAdapter(getActivity(), this);
        leave_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        leave_list.setAdapter(adapter);

        setDatePicker(from_date);
        setDatePicker(to_date);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });

        // Runs on every view creation. Until its reply arrives, labels is empty, so pressing apply
        // only shows "Please select leave type".
        getLeave();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart rather than onCreateView, so the title is restored whenever the fragment
        // becomes visible again, not only when its view is rebuilt.
        Home.getInstance().setTitle("Apply Leave");
    }

    /**
     * A tap opens a date picker that writes the picked date as yyyy-MM-dd.
     */
    private void setDatePicker(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date each time and ignores any date already in
                // the field.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // Clears the "Please select ... date" error that validateForm may
                                // have set on this field.
                                field.setError(null);
                                // DatePicker months are zero-based, so month + 1 is written: month
                                // index 2 and day 7 give "-03-07". Zero padding keeps the
                                // yyyy-MM-dd form the server is sent.
                                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void validateForm() {
        // The index of the spinner text in labels, or -1 when nothing is picked or the text is not
        // a current label. After clearForm the text is "", so it is -1. The same index selects the
        // entry in leaveTypes, because parseLeave fills both lists in step.
        final int type = labels.indexOf(leave_type.getText().toString());
        leave_type.setError(null);
        // The checks run in order and stop at the first failing field, so only one new error is
        // set per press.
        if (type < 0) {
            leave_type.setError("Please select leave type");
        } else if (from_date.getText().toString().isEmpty()) {
            from_date.setError("Please select from date");
        } else if (to_date.getText().toString().isEmpty()) {
            to_date.setError("Please select to date");
        } else if (reason.getText().toString().trim().isEmpty()) {
            reason.setError("Please enter reason");
        } else if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Utils.getMainUserId(getActivity()));
            // Sends the server's leave_type code from the model, not the visible label with its
            // "left" count.
            params.put("leave_type", leaveTypes.get(type).getLeave_type());
            params.put("from_date", from_date.getText().toString());
            params.put("to_date", to_date.getText().toString());
            params.put("reason", reason.getText().toString().trim());
            // "applyLeave" is both the Volley tag that onStop cancels and the value postLeave
            // tests to decide whether to clear the form.
            postLeave(getString(R.string.applyLeave), "applyLeave", "Applying leave", params);
        } else {
            Helper.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    @Override
    public void onCancel(int position, GetAttandance getAttandance) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Utils.getMainUserId(getActivity()));
        params.put("leave_id", getAttandance.getLeave_id());
        postLeave(getString(R.string.cancelLeave), "cancelLeave", "Cancelling leave", params);
    }

    /**
     * Shared by apply and cancel: both reply {status, msg}; on success the form is cleared and the
     * list reloaded.
     */
    private void postLeave(String url, final String requestTag, String message, final Map<String, String> params) {
        // Shown before the request is queued and hidden first thing in both the success and error
        // callbacks.
        final ProgressDialog customDialog = Helper.showProgress(getActivity(), message);
        customDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(customDialog);
                        Helper.logcat(tag, requestTag + " >> onResponse >> " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's msg is toasted whether the status is success or not. A
                            // reply that is not JSON, or lacks msg or status, throws and shows the
                            // server-error toast instead.
                            Helper.showToast(getActivity(), object.getString("msg"));
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                // Only a successful apply clears the form; a cancel leaves
                                // whatever is typed in place.
                                if (requestTag.equals("applyLeave")) {
                                    clearForm();
                                }
                                // Reloads both the list and the leave types, so the "N left"
                                // labels reflect the apply or cancel just made.
                                getLeave();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Helper.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(customDialog);
                Helper.logcat(tag, requestTag + " >> onErrorResponse >> " + error.getMessage());
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // No response caching, so each apply or cancel reaches the server.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // The tag must be one of those cancelled in onStop for the callback to be dropped when the
        // fragment stops.
        MyApplication.getInstance().addToRequestQueue(stringRequest, requestTag);
    }

    /**
     * Emptying the spinner text makes labels.indexOf return -1, so a type must be picked again
     * before the next apply.
     */
    private void clearForm() {
        leave_type.setText("");
        from_date.setText("");
        to_date.setText("");
        reason.setText("");
    }

    private void getLeave() {
        // Opens its own dialog. After a successful post, the post's dialog has already been hidden
        // before this one opens.
        final ProgressDialog customDialog = Helper.showProgress(getActivity(), "Fetching leaves");
        customDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.getLeave),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(customDialog);
                        Helper.logcat(tag, "getLeave >> onResponse >> " + response);
                        parseLeave(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(customDialog);
                Helper.logcat(tag, "getLeave >> onErrorResponse >> " + error.getMessage());
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, and uses the same main user id as the apply
                // and cancel posts.
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Uses the Const.getLeave tag, which onStop cancels alongside the two post tags.
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.getLeave);
    }

    /**
     * Fills the spinner with "title (N left)" labels and the list with the applied leaves.
     */
    private void parseLeave(String response) {
        // Fills local lists and swaps them in only at the end, so leaveTypes and labels are always
        // replaced together and stay index-aligned.
        List<LeaveModel> types = new ArrayList<>();
        List<String> typeLabels = new ArrayList<>();
        List<GetAttandance> leaves = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonTypes = object.getJSONArray("leave_types");
            for (int i = 0; i < jsonTypes.length(); i++) {
                JSONObject o = jsonTypes.getJSONObject(i);
                LeaveModel model = new LeaveModel(o.getString("leave_type"), o.getString("title"),
                        o.getString("leave_allowed"), o.getString("taken"));
                // Computed before either add, so an entry whose counts are not numbers is added to
                // neither list. For example, leave_allowed "12" and taken "5" give left 7 and the
                // label "title (7 left)".
                int left = Integer.parseInt(model.getLeave_allowed()) - Integer.parseInt(model.getTaken());
                types.add(model);
                typeLabels.add(model.getTitle() + " (" + left + " left)");
            }
            JSONArray data = object.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                // A JSON null comment is passed as null so the adapter shows "No Comments".
                leaves.add(new GetAttandance(o.getString("leave_id"), o.getString("leave_title"),
                        o.getString("from_date"), o.getString("to_date"), o.getString("applied_on"),
                        o.getString("leave_status"), o.isNull("comment") ? null : o.getString("comment")));
            }
        } catch (JSONException | NumberFormatException e) {
            // Entries parsed before the failure are kept and the rest are dropped. The lists below
            // are still swapped in, so a reply with no leave_types leaves both the spinner and the
            // list empty.
            e.printStackTrace();
        }
        leaveTypes = types;
        labels = typeLabels;
        // A new ArrayAdapter is built on each load, so the dropdown shows exactly the labels of
        // the latest reply.
        leave_type.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, labels));
        adapter.setList(leaves);
    }

    /**
     * Cancels the tagged requests so their callbacks do not run after the fragment stops.
     */
    @Override
    public void onStop() {
        // These three tags must match the ones passed to addToRequestQueue in getLeave and in the
        // two postLeave calls.
        MyApplication.getInstance().cancelPendingRequests(Const.getLeave);
        MyApplication.getInstance().cancelPendingRequests("applyLeave");
        MyApplication.getInstance().cancelPendingRequests("cancelLeave");
        super.onStop();
    }
}
