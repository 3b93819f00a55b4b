/*
 * Shows a list of broadcast news items for the signed-in user. When the view is created it binds
 * the views and sets up the list with an empty adapter. If mobile data or WiFi is connected, it
 * then posts the user id to the broadcasting endpoint. The JSON array reply is turned into
 * NewAndBroadcast items and handed to that adapter, which is the state shared between setup and
 * the asynchronous response. A progress dialog covers the request and is hidden on both success
 * and error.
 */
package com.renrovia.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Adapters.NewsAdapter;
import com.renrovia.Models.NewAndBroadcast;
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

public class BroadcastFragment extends Fragment {


    @Bind(R.id.news)
    RecyclerView news;
    private String tag=BroadcastFragment.class.getSimpleName();
    private NewsAdapter adapter;

    public BroadcastFragment() {
        // Required empty public constructor
    }
    public static BroadcastFragment newInstance(){
        return new BroadcastFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_broadcast, container, false);
        // Must run before initcartRecycler, which uses the bound news field and would find it null
        // otherwise.
        ButterKnife.bind(this, view);
        Home.getInstance().makeAppbarScrollable();
        // The adapter is created here, before any request is queued, so parseResponse finds it
        // already set when the reply arrives.
        initcartRecycler();
        if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {
            getNewNews();
        } else {
            Helper.showToast(getActivity(),"No internet");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again when the user comes back to this screen.
        Home.getInstance().setTitle("Broadcasted News ");
    }

    private void getNewNews() {
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Getting Broadcast");
        dialog.show();
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.get_broadcasting),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.logcat(tag, "getNewNews >> onResponse >> " + response);
                        Helper.hideDialog(dialog);

                        parseResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.logcat(tag,"getNewNews >> onResponse >> "+error.getMessage());
                Helper.hideDialog(dialog);
                Helper.serverError(getActivity());
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                // Volley calls this when it builds the POST body; the only form field sent is the
                // main user id.
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Caching is off, so each time the screen opens it asks the server again.
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, Const.setActivity);
    }

    private void parseResponse(String response) {
        List<NewAndBroadcast> newAndBroadcasts=new ArrayList<>();
        try {
            // The reply must be a JSON array of objects, each holding title, message and
            // publish_date strings; an empty array passes an empty list to the adapter.
            JSONArray jarr=new JSONArray(response);
            for(int i=0;i<jarr.length();i++)
            {
                // A non-object element or a missing key throws, which abandons the whole parse:
                // items built so far are dropped and the adapter keeps what it had.
                JSONObject jobj=jarr.getJSONObject(i);
                newAndBroadcasts.add(new NewAndBroadcast(jobj.getString("title"),
                        jobj.getString("message"),
                        jobj.getString("publish_date")));
            }
            adapter.setItems(newAndBroadcasts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initcartRecycler() {
        // Vertical and not reversed, so the first item in the reply appears at the top.
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        news.setLayoutManager(manager);
        news.setItemAnimator(new DefaultItemAnimator());
        adapter=new NewsAdapter(getActivity());
        news.setAdapter(adapter);
    }
}
