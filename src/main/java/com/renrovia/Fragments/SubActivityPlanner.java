/*
 * Lists the sub-activities of one daily plan entry and refreshes them after a sub-task is
 * completed. newInstance packs the entry into the arguments, and onCreateView unpacks it, builds
 * the adapter and, one second later, passes the list to the adapter again. Tapping a sub-task
 * opens TaskCompletedReasonForm. Its result, or any Intent posted on the default EventBus,
 * triggers a server fetch for the returned date, and the entry whose dp_id matches this fragment's
 * entry supplies the new sub-activities. The fragment is registered with EventBus from view
 * creation until view destruction.
 */
package com.renrovia.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.GsonBuilder;
import com.renrovia.Adapters.SubTaskAdapter_recycler;
import com.renrovia.Models.DAilyPlannerresponseModel;
import com.renrovia.R;
import com.renrovia.Ui.TaskCompletedReasonForm;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SubActivityPlanner extends Fragment {
    private String tag = SubActivityPlanner.class.getSimpleName();
    @Bind(R.id.sub_task_recy)
    RecyclerView sub_task_recy;
    /**
     * Plan entry taken from the arguments; its dp_id picks the matching entry out of later server
     * replies.
     */
    DAilyPlannerresponseModel.DataBean  dataBean;
    private SubTaskAdapter_recycler adapter;
    /**
     * Plan date of the entry, passed on to TaskCompletedReasonForm.
     */
    private String date;

    public SubActivityPlanner() {
        // Required empty public constructor
    }


    /**
     * The entry is stored as a Serializable argument so it is restored with the fragment. Create
     * the fragment this way, because initRecycler dereferences dataBean.
     */
    public static SubActivityPlanner newInstance(DAilyPlannerresponseModel.DataBean dataBean) {
        SubActivityPlanner fragment=new SubActivityPlanner();
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",dataBean);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_activity_planner, container, false);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind( this, view );
        if(getArguments() != null){
            dataBean=(DAilyPlannerresponseModel.DataBean)getArguments().getSerializable("data");
            date = dataBean.getPlan_date();
        }

        initRecycler();
        // After 1000 ms, the entry's sub-activity list goes to adapter.addData, in addition to the
        // list the adapter was built with.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        },1000);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister( this );
        // The kept adapter would otherwise hold the destroyed RecyclerView through its observer.
        sub_task_recy.setAdapter(null);
        // Unbinding comes after the adapter is cleared, because unbind sets sub_task_recy to null.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * method to add data to adapter
     */
    private void addData() {
        // Guards against a run before initRecycler has created the adapter.
        if(adapter !=null){
            adapter.addData(dataBean.getSub_activities());
        }
    }

    @Subscribe
    public void getMessage(Intent intent) {
        if(intent != null){
            Helper.logcat(tag, "new message recived");
            getDailyPlanner(intent.getStringExtra("status"));
        }
    }

    /**
     * method to init recycler view
     */
    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        sub_task_recy.setLayoutManager(mLayoutManager);
        sub_task_recy.setItemAnimator(new DefaultItemAnimator());
        // Each tapped sub-task opens the reason form with the plan id, the sub-task id and the
        // plan date; request code 22 ties the result back to onActivityResult.
        adapter=new SubTaskAdapter_recycler(getActivity(), dataBean.getSub_activities(), new SubTaskAdapter_recycler.OnTaskChooseListner() {
            @Override
            public void onTaskChossen(int position, DAilyPlannerresponseModel.DataBean.SubActivitiesBean subActivitiesBean) {
             Intent intent = new Intent(getActivity(), TaskCompletedReasonForm.class);
                intent.putExtra("dp_id", dataBean.getDp_id());
                Helper.logcat(tag, "dp_id >>  " + dataBean.getDp_id());
                intent.putExtra("sub_task_id", subActivitiesBean.getSub_activity_id());
                intent.putExtra("date", date);
                startActivityForResult(intent, 22);
            }
        });
        sub_task_recy.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Helper.logcat(tag, "onActivityResult  >>  " + requestCode);
        // Any other request code, or a cancelled form, leaves the list as it is.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // TaskCompletedReasonForm returns the plan's date under "status", or "error".
            if (!data.getStringExtra("status").equalsIgnoreCase("error")) {
                getMessage(data);
            }
        }
    }
    /**
     * method to get daily planner data
     */
    private void getDailyPlanner(final String date) {
        // Posts user_id and the date parameter, which shadows the date field, to the
        // get_daily_planner_1 URL; network errors are only printed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_daily_planner_1), new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                Helper.logcat(tag, "get activity tag >> " + string);
                pareseDailyPlanner(string);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", Utils.getMainUserId(getActivity()));
                map.put("date", date);
                return map;
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest, "");
    }
    /**
     * Only a reply with a success status is parsed. The first entry whose dp_id equals this
     * fragment's dp_id, ignoring case, has its sub-activities added to the adapter, and the loop
     * then stops. A reply with no match changes nothing.
     */
    private void pareseDailyPlanner(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                DAilyPlannerresponseModel getPlanner = new GsonBuilder().setLenient().create().fromJson(string, DAilyPlannerresponseModel.class);
                if (getPlanner != null) {
                    for(int i=0;i<getPlanner.getData().size();i++){
                        DAilyPlannerresponseModel.DataBean dailyActivity=getPlanner.getData().get(i);
                        if(dailyActivity.getDp_id().equalsIgnoreCase(dataBean.getDp_id()) &&adapter !=null){
                            adapter.addData(dailyActivity.getSub_activities());
                            break;
                        }
                    }

                }

            }
        } catch (JSONException e) {
            // Malformed JSON shows the server error message and leaves the list unchanged.
            Helper.showToast(getActivity(), getString(R.string.server_error));
        }
    }
}
