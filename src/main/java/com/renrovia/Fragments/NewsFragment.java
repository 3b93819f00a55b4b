/*
 * Shows a vertical list of news items fetched from the server for the current user. onCreateView
 * binds the views, builds the RecyclerView and its adapter, then sends a POST only when a data or
 * WiFi connection is reported; otherwise it shows a toast and the list stays empty. The reply is
 * parsed as a JSON array of title, message and publish_date objects into NewAndBroadcast items and
 * handed to the adapter. A progress dialog covers the request and is hidden on both the success
 * and the error path.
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

public class NewsFragment extends Fragment {

    private String tag = NewsFragment.class.getSimpleName();


    @Bind(R.id.news)
    RecyclerView news;

    private NewsAdapter adapter;

    public NewsFragment() {
    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        Home.getInstance().makeAppbarScrollable();

        // This must run before getNewNews, because parseResponse writes into the adapter that is
        // only created here.
        initcartRecycler();


        // Either check passing is enough to send the request.
        if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {

            getNewNews();

        } else {
            Helper.showToast(getActivity(), "No internet");
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back after another screen has changed it.
        Home.getInstance().setTitle("News Feed");

    }

    private void getNewNews() {

        final ProgressDialog progressDialog = Helper.showProgress(getActivity(), "Getting your news...");
        progressDialog.show();

        // The URL comes from the get_notification string resource, and the body carries only the
        // user_id parameter.
        StringRequest request = new StringRequest(Request.Method.POST,
                getString(R.string.get_notification), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "getNewNews >> onResponse >> " + response);
                Helper.hideDialog(progressDialog);
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null, and string concatenation then logs the text "null".
                Helper.logcat(tag, "getNewNews >> onResponse >> " + error.getMessage());
                Helper.hideDialog(progressDialog);
                Helper.serverError(getActivity());

            }
        }) {
            // Volley form-encodes this map as the body of the POST request.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Caching is off, so each fetch goes to the server instead of reusing an earlier reply.
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, Const.setActivity);
    }


    private void parseResponse(String response) {

        List<NewAndBroadcast> newsList = new ArrayList<>();


        try {
            // The reply must be a top-level array. For example,
            // [{"title":"A","message":"B","publish_date":"C"}] gives one item with those three
            // strings.
            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {

                JSONObject news = array.getJSONObject(i);

                newsList.add(new NewAndBroadcast(news.getString("title"),
                        news.getString("message"),
                        news.getString("publish_date")));


            }

            // The list is only handed to the adapter once every entry has parsed. A missing field
            // or non-array reply throws JSONException, so the adapter keeps its old items and the
            // user is told.
            adapter.setItems(newsList);

        } catch (JSONException e) {
            e.printStackTrace();
            Helper.showToast(getActivity(), getString(R.string.server_error));
        }


    }


    private void initcartRecycler() {

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        news.setLayoutManager(recyclerViewLayoutManager);
        // The content is not fixed in size, because the items arrive after the layout is first
        // shown.
        news.setHasFixedSize(false);
        news.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is filled later by parseResponse.
        adapter = new NewsAdapter(getActivity());
        news.setAdapter(adapter);

    }

}
