/*
 * Shows the visits of one organisation and opens a question screen for the tapped visit. onCreate
 * reads the organisation "id" and sets up the toolbar with up navigation. initView builds the list
 * and its adapter and, only when a data connection exists, posts user_id and organization_id
 * through the shared Volley queue. A "success" response is parsed with Gson into VisitModal, and a
 * non-empty data list is given to the adapter. Each row shows the visit title with its date
 * reformatted, and a tap sends the visit id to QuesActivity as "id". The request is tagged "visit"
 * so that onDestroy can cancel it.
 */
package com.renrovia.Ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrovia.Models.VisitModal;
import com.renrovia.R;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitList extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler)
    RecyclerView recycler;


    /**
     * The adapter is created in initView before any request is made, so a response always has a
     * list to fill.
     */
    private OrganisationAdapter adapter;
    /**
     * Stays null when the intent has no extras, and is then sent as organization_id.
     */
    private String id = null;
    /**
     * Stays null unless getDataFromSerever ran, which it does only when connected; onDestroy still
     * passes it to hideDialog.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Visit List");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells the RecyclerView that changes to the items do not change its own
        // size.
        recycler.setHasFixedSize(true);
        adapter = new OrganisationAdapter(new OnOrganisationClickListner() {
            @Override
            public void onClick(VisitModal.DataBean model) {
                Intent intent = new Intent(VisitList.this, QuesActivity.class);
                intent.putExtra("id", model.getVisit_id());
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        // Without a connection, no request is made and the list stays empty, with no message.
        if (Helper.isDataConnected(getApplicationContext())) {
            getDataFromSerever();
        }
    }

    private void getDataFromSerever() {
        progressDialog = Helper.showProgress(this, "Getting Visit");
        progressDialog.show();
        // The URL comes from a string resource, and the POST form body comes from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_visits), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat("visitlog", "  get data >>>  " + response);
                // The dialog is hidden before parsing, so it closes even when the JSON is
                // malformed.
                Helper.hideDialog(progressDialog);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, which the catch
                    // below logs; any status other than success leaves the list unchanged.
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        Gson gson = new GsonBuilder().setLenient().create();
                        VisitModal mainModal = gson.fromJson(response, VisitModal.class);
                        // A missing or empty data list keeps whatever the adapter already shows.
                        if (mainModal != null && mainModal.getData() != null && !mainModal.getData().isEmpty()) {
                            adapter.setData(mainModal.getData());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error is only logged and the dialog dismissed; the list stays as it
                // was.
                error.printStackTrace();
                Helper.hideDialog(progressDialog);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", Utils.getMainUserId(getApplicationContext()));
                map.put("organization_id", id);
                return map;
            }
        };
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // The "visit" tag matches the cancelPendingRequests call in onDestroy.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "visit");
    }


    /**
     * Starts with an empty list, so it shows no rows before data arrives. setData keeps the
     * caller's list reference and redraws every row.
     */
    public class OrganisationAdapter extends RecyclerView.Adapter<OrganisationAdapter.ViewHolder> {
        private List<VisitModal.DataBean> list = new ArrayList<>();
        private LayoutInflater inflater;
        private OnOrganisationClickListner listner;

        public OrganisationAdapter(OnOrganisationClickListner listner) {
            this.listner = listner;
        }

        public void setData(List<VisitModal.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created once, from the first parent's context, and reused for every
            // later row.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(R.layout.org_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final VisitModal.DataBean model = list.get(position);
            // Shows the title followed by two spaces and the date in parentheses, the date turned
            // from yyyy-MM-dd into dd-MM-yyyy by getDate.
            holder.text.setText(String.format("%s  (%s)", model.getVisit_title(),getDate(model.getVisit_date())));
            // The click listener is set on each bind, so a recycled holder always reports the
            // model it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onClick(model);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.text)
            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(ViewHolder.this, itemView);
            }
        }


        /**
         * Parses with the yyyy-MM-dd pattern; a ParseException leaves dc null, and the string is
         * then returned unchanged.
         */
        public String getDate(String date){

            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dc = null;
            try {
                dc = inputFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // unparseable date: show it as received
            if (dc == null) {
                return date;
            }
            // Both formats use the default locale, so only the field order changes, for example
            // yyyy-MM-dd becomes dd-MM-yyyy.
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            return outputFormat.format(dc);
        }
    }


    /**
     * The adapter calls this with the tapped row's model; VisitList's implementation opens
     * QuesActivity with that model's visit id.
     */
    public interface OnOrganisationClickListner {
        void onClick(VisitModal.DataBean model);
    }


    @Override
    protected void onDestroy() {
        // Cancels the tagged request before teardown so a late response does not update the
        // destroyed screen, and closes its dialog, which no callback will hide then.
        MyApplication.getInstance().cancelPendingRequests("visit");
        Helper.hideDialog(progressDialog);
        super.onDestroy();
    }
}
