/*
 * Shows the questions recorded for one visit. The visit id arrives as the "id" intent extra, a
 * POST sends it together with the main user id, and a success response is parsed into a model
 * whose data list feeds a RecyclerView adapter. onCreate binds the views, sets up the toolbar with
 * an up button and calls initView, which installs the adapter before any request so that results
 * can be pushed into it later. A progress dialog spans the request and is hidden on response, on
 * error or on destroy. Each row hides its optional fields when they are empty and rewrites dates
 * from yyyy-MM-dd to dd-MM-yyyy.
 */
package com.renrovia.Ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrovia.Models.QuestionShowModel;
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

public class QuesActivity extends AppCompatActivity {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created once in initView; later responses only swap its list through setData.
     */
    private QuesAdapter adapter;
    /**
     * Stays null when no request was started, and onDestroy passes it to hideDialog either way.
     */
    private ProgressDialog dialog;
    /**
     * Stays null when the intent has no extras, and is then put into the visit_id parameter as
     * null.
     */
    String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");

        }
        // The toolbar field is filled by ButterKnife.bind, so it can only be installed after that
        // call.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Questions");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        initView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; the call still falls through to
        // super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Item changes do not alter the RecyclerView's own size, so it can skip a full relayout on
        // updates.
        recycler.setHasFixedSize(true);
        adapter = new QuesAdapter(this);
        recycler.setAdapter(adapter);
        // With no connection nothing is fetched and the list stays empty; nothing retries later.
        if (Helper.isDataConnected(getApplicationContext())) {
            getDataFromServer();
        }
    }

    private void getDataFromServer() {
        // The dialog is shown before the request is queued, so every listener path can hide it.
        dialog = Helper.showProgress(this, "Getting meeting details");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.get_visit_details), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(dialog);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a status of "success", in any letter case, leads to parsing; any other
                    // status leaves the current list unchanged.
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // The same response string is parsed twice: JSONObject reads only the
                        // status, and Gson maps the whole body onto the model.
                        Gson gson = new GsonBuilder()
                                .setLenient()
                                .disableHtmlEscaping()
                                .create();
                        QuestionShowModel model = gson.fromJson(response, QuestionShowModel.class);
                        if (model != null)
                            adapter.setData(model.getData());

                    }

                } catch (JSONException e) {
                    // A JSON error is only logged; the dialog is already hidden at this point.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(dialog);
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley builds these POST parameters when it sends the request, so they hold the
                // user id and visit id as they are at that moment.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", Utils.getMainUserId(getApplicationContext()));
                map.put("visit_id", id);
                return map;
            }
        };
        // Caching is off, so each opening of the screen asks the server again.
        request.setShouldCache(false);
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // The tag must match the one cancelled in onDestroy.
        MyApplication.getInstance().addToRequestQueue(request, "get_visit_details");
    }

    @Override
    protected void onDestroy() {
        // Cancels by the tag used in addToRequestQueue; must run before super.onDestroy while the
        // queue is still reachable. A cancelled request calls no listener, so its dialog is
        // closed here.
        MyApplication.getInstance().cancelPendingRequests("get_visit_details");
        Helper.hideDialog(dialog);
        super.onDestroy();
    }

    public class QuesAdapter extends RecyclerView.Adapter<QuesAdapter.ViewHolder> {
        /**
         * Starts empty so that getItemCount returns 0 before data arrives; setData replaces this
         * reference and does not copy the list.
         */
        private List<QuestionShowModel.DataBean> list = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public QuesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created lazily from the parent's context on the first call and then
            // reused for every later row.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // Passing false leaves attaching the row to the RecyclerView itself.
            View view = inflater.inflate(R.layout.ques_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            QuestionShowModel.DataBean bean = list.get(position);
            holder.ques.setText(bean.getQuestion());
            holder.ans.setText("Ans : " + bean.getAnswer());
            // A row is reused across positions, so every optional field is explicitly set to GONE
            // or VISIBLE on each bind rather than left as the previous bean set it.
            if (bean.getBy_whom().equalsIgnoreCase("")) {
                // A field hidden here is made VISIBLE again for later beans that have a value.
                holder.who.setVisibility(View.GONE);
            } else {
                holder.who.setVisibility(View.VISIBLE);
                holder.who.setText("By Whom : " + bean.getBy_whom());
            }
            // A date made only of zeros is treated as no date; any other value is shown after
            // getDate reorders it.
            if (bean.getBy_when().equalsIgnoreCase("") || bean.getBy_when().equalsIgnoreCase("0000-00-00")) {
                holder.when.setVisibility(View.GONE);
            } else {
                holder.when.setVisibility(View.VISIBLE);
                holder.when.setText("By When : " + getDate(bean.getBy_when()));
            }
            if (bean.getHow().equalsIgnoreCase("")) {
                holder.how.setVisibility(View.GONE);
            } else {
                holder.how.setVisibility(View.VISIBLE);
                holder.how.setText("By How : " + bean.getHow());
            }
            if (bean.getGroup_pic().equalsIgnoreCase("")) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                // Glide is given the activity as context; once decoded, the bitmap is placed into
                // this holder's image view.
                Glide.with(context).asBitmap().load(bean.getGroup_pic()).into(new BitmapImageViewTarget(holder.image) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        holder.image.setImageBitmap(bitmap);
                    }
                });
            }


        }

        public String getDate(String date) {
            // A new SimpleDateFormat is built on every call, using the default locale.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            try {
                date1 = originalFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The same day, month and year are written back in reverse order, with the same dash
            // separators.
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
            return targetFormat.format(date1);
        }

        @Override
        public int getItemCount() {
            // Reports the size of whichever list setData last installed.
            return list.size();
        }


        /**
         * The six fields are filled by ButterKnife in the constructor, so they are ready before
         * the first onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ques)
            AppCompatTextView ques;
            @Bind(R.id.ans)
            AppCompatTextView ans;
            @Bind(R.id.who)
            AppCompatTextView who;
            @Bind(R.id.when)
            AppCompatTextView when;
            @Bind(R.id.how)
            AppCompatTextView how;
            @Bind(R.id.image)
            AppCompatImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }

        /**
         * Called from the Volley response listener, which Volley runs on the main thread;
         * notifyDataSetChanged then redraws every row.
         */
        public void setData(List<QuestionShowModel.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }


    }
}
