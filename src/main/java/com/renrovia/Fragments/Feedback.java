/*
 * Lets a user send a feedback message over a Volley POST, optionally addressed to a recipient
 * picked from a list the server supplies. When the view is created, the fragment fetches that list
 * and keeps the raw response in a touch listener on the email field. Each tap on the field parses
 * the response into a searchable full-screen dialog. Picking a row fills the email field and
 * id_email, and getParams adds id_email to the submitted request. Both requests carry tags and
 * their progress dialogs are recorded, so onDestroyView can cancel the requests and hide the
 * dialogs.
 */
package com.renrovia.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Models.SubActivityModel;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Fragment {

    /**
     * The four bound views are set by Feedback$$ViewBinder in onCreateView.
     */
    @Bind(R.id.email)
    EditText email;

    @Bind(R.id.feedback_ti)
    TextInputLayout feedback_ti;
    @Bind(R.id.feedback)
    EditText feedback;

    @Bind(R.id.submit)
    Button submit;
    private String tag = Feedback.class.getSimpleName();
    /**
     * Stays null until a row is picked in the email dialog; while it is null, getParams leaves the
     * id_email parameter out.
     */
    private String id_email = null;
    /** The progress dialogs shown so far, hidden when the view goes. */
    private List<ProgressDialog> dialogs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);

        Home.getInstance().changetoolbarsize();
        // The email list is requested only when isDataConnected is true, which it is on any
        // active network, Wi-Fi included.
        if (Helper.isDataConnected(getActivity())) {
            getEmailId();
        }

        initButtons();
        return view;
    }

    private void initButtons() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateUser();
            }
        });

    }

    private void validateUser() {

        // The test is isEmpty, so text made only of spaces passes and is submitted.
        if (feedback.getText().toString().isEmpty()) {
            feedback_ti.setError("Can't post empty feedback");

        } else if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {
            submitData();
        } else {
            Helper.showToast(getActivity(), "Please check your internet");
        }

    }

    private void submitData() {
        // Both the success and the error callback hide this dialog. It is also recorded in case
        // the view goes first.
        final ProgressDialog customDialog = Helper.showProgress(getActivity(), "Submitting Feedback");
        customDialog.show();
        dialogs.add(customDialog);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.set_feedback),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(customDialog);
                        try {
                            // Only a JSON object whose "status" equals "success", ignoring case,
                            // counts as success. A body that is not JSON, or that has no status,
                            // throws JSONException and gets the same failure toast as any other
                            // status.
                            if (new JSONObject(response).getString("status").equalsIgnoreCase("success")) {
                                Helper.showToast(getActivity(), "Feedback submitted successfully");
                            } else {
                                Helper.showToast(getActivity(), "Something went wrong");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Helper.showToast(getActivity(), "Something went wrong");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(customDialog);
                Helper.showToast(getActivity(), "Something went wrong");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the message is read
                // at that point, not at the moment submit was tapped.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("message", feedback.getText().toString());
                // The recipient picked in the email picker, if any.
                if (id_email != null) {
                    params.put("id_email", id_email);
                }
                return params;

            }

        };

        // With caching off, Volley writes no cache entry for this request and reads none.
        stringRequest.setShouldCache(false);

        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // The tag lets onDestroyView cancel this request.
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.submit_feedback);

    }

    /**
     * The response is not parsed here: populateSipnner only stores it for the email field. If the
     * request fails, the field never gets its touch listener, so no recipient can be picked.
     */
    private void getEmailId() {
        final ProgressDialog customDialog = Helper.showProgress(getActivity(), "Fetching Feedback emails");
        customDialog.show();
        dialogs.add(customDialog);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_email_id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.logcat(tag, "getSpinnerFromServer >> onResponse >> " + response);
                        Helper.hideDialog(customDialog);
                        populateSipnner(response);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Helper.logcat(tag, "getSpinnerFromServer >> onErrorResponse >> " + error.getMessage());
                Helper.serverError(getActivity());
                Helper.hideDialog(customDialog);
            }
        });


        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.get_email);

    }

    /**
     * The response string is captured by the listener and parsed again on every tap.
     */
    private void populateSipnner(final String response) {

        email.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_UP opens the dialog, and returning true consumes that event. Other
                // events return false and reach the EditText as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showEmailDialog(response);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Cancels both tagged requests so that their callbacks do not run after the view is gone, and
     * hides their progress dialogs, which the cancelled callbacks would have hidden.
     */
    @Override
    public void onDestroyView() {
        MyApplication.getInstance().cancelPendingRequests(Const.get_email);
        MyApplication.getInstance().cancelPendingRequests(Const.submit_feedback);
        for (ProgressDialog dialog : dialogs) {
            Helper.hideDialog(dialog);
        }
        super.onDestroyView();
    }

    /**
     * The list is rebuilt from the string on each call, so every opened dialog starts unfiltered
     * with no search text.
     */
    private void showEmailDialog(final String response) {

        List<SubActivityModel> subActivityModels = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);
            // Each element needs "id" and "user_type". The catch sits outside the loop, so a bad
            // element stops parsing and keeps only the rows read before it. For example, if the
            // third object lacks "user_type", the dialog lists the first two.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                subActivityModels.add(new SubActivityModel(jsonObject.getString("id"), jsonObject.getString("user_type")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialogg = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView, or the window raises an error.
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);

        dialogg.setTitle("Choose Email");
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.activity_list);

        // Setting the layout after the content view makes the dialog fill the screen.
        dialogg.getWindow().setLayout((ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));

        final EditText search = (EditText) dialogg.findViewById(R.id.search);


        final RecyclerView activity_recy = (RecyclerView) dialogg.findViewById(R.id.activity_recy);

        activity_recy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        activity_recy.setHasFixedSize(true);


        final SubActivityAdapter siteAdapter = new SubActivityAdapter(getActivity(), subActivityModels, new OnSubActivitySeletedListner() {
            @Override
            public void onSelected(SubActivityModel subActivity) {
                email.setText(subActivity.getSub_activity());
                id_email = subActivity.getSub_activity_id();
                dialogg.dismiss();
            }
        });
        activity_recy.setAdapter(siteAdapter);


        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new filter run on the adapter.
                siteAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialogg.show();

    }

    /**
     * Callback through which the adapter reports the row the user tapped.
     */
    public interface OnSubActivitySeletedListner {
        public void onSelected(SubActivityModel subActivity);
    }

    /**
     * Lists SubActivityModel rows in a RecyclerView and narrows them by a search string.
     * getItemCount and binding read contactListFiltered, which starts as the same list as
     * contactList and is replaced only in publishResults.
     */
    public class SubActivityAdapter extends RecyclerView.Adapter<SubActivityAdapter.ViewHolder> implements Filterable {

        private LayoutInflater inflater;
        private List<SubActivityModel> contactList;
        private List<SubActivityModel> contactListFiltered;
        private Context context;
        private OnSubActivitySeletedListner listener;

        public SubActivityAdapter(Context context, List<SubActivityModel> contactList, OnSubActivitySeletedListner listener) {
            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
            this.listener = listener;
        }

        @Override
        public SubActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for later rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // This platform row layout contains the android.R.id.text1 view that ViewHolder binds.
            View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

            return new SubActivityAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SubActivityAdapter.ViewHolder holder, int position) {


            // position indexes the filtered list, so it matches what is on screen after a search.
            final SubActivityModel pageModel = contactListFiltered.get(position);
            holder.text1.setText(pageModel.getSub_activity());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets a new listener holding that row's model, so a recycled view
                    // reports the row it currently shows.
                    listener.onSelected(pageModel);
                }
            });

        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {


            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // main thread. getFilter returns a new Filter on every call.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // Built apart from contactListFiltered, which only publishResults replaces on
                    // the main thread, together with the notify.
                    List<SubActivityModel> listFiltered;

                    // An empty query restores the full list. Otherwise a row is kept when its
                    // getSub_activity text contains the query, ignoring case; for example, "Adm"
                    // keeps a row reading "sysadmin".
                    if (charString.isEmpty()) {
                        listFiltered = contactList;
                    } else {
                        List<SubActivityModel> filteredList = new ArrayList<>();
                        for (SubActivityModel row : contactList) {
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
                    // The cast requires values to be an ArrayList. The full list is created that
                    // way in showEmailDialog, and the filtered one in performFiltering.
                    contactListFiltered = (ArrayList<SubActivityModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(android.R.id.text1)
            TextView text1;

            /**
             * ButterKnife.bind fills text1 through
             * Feedback$SubActivityAdapter$ViewHolder$$ViewBinder.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }
}
