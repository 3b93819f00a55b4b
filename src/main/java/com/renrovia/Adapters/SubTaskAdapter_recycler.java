/*
 * Fills a RecyclerView with daily-planner sub-activities, one row per item, and reports taps on a
 * row's update control to an OnTaskChooseListner. Rows come from addData, which swaps in a new
 * list and redraws. onCreateViewHolder inflates the row layout, and onBindViewHolder fills each
 * row's text, image and status views from the item at that position. Before filling a row,
 * onBindViewHolder hands the position and the item to the holder through bindData. The holder's
 * click listener reads those two fields, so a tap reports the item last bound to that row.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.renrovia.Models.DAilyPlannerresponseModel;
import com.renrovia.R;
import com.renrovia.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class SubTaskAdapter_recycler extends RecyclerView.Adapter<SubTaskAdapter_recycler.ViewHOlder>
{
    private Context context;
    private OnTaskChooseListner listner;
    private List<DAilyPlannerresponseModel.DataBean.SubActivitiesBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    // The list argument is not used; items are supplied through addData.
    public SubTaskAdapter_recycler(Context context,
                                   List<DAilyPlannerresponseModel.DataBean.SubActivitiesBean> list,
                                   OnTaskChooseListner listner) {
        this.context = context;
        this.listner = listner;
    }

    @Override
    public SubTaskAdapter_recycler.ViewHOlder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once from the parent's context and reused for every later row.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.sub_task_item_list, parent, false);
        return new ViewHOlder(view);
    }

    @Override
    public void onBindViewHolder(SubTaskAdapter_recycler.ViewHOlder holder, int position) {
        DAilyPlannerresponseModel.DataBean.SubActivitiesBean subActivitiesBean = list.get(position);
        holder.bindData(position, subActivitiesBean);


        holder.name.setText(subActivitiesBean.getSub_activity());
        // For plan 5 and unit m this reads "5 m".
        holder.plan.setText(subActivitiesBean.getPlan() + " " + subActivitiesBean.getUnit());
        holder.time.setText(subActivitiesBean.getStart_time() + " (start time)");
        // One supervisor, two electricians and three helpers give "1 S, 2 E, 3 H".
        holder.helper.setText(subActivitiesBean.getSuperviser() + " S"
                + ", " + subActivitiesBean.getElectrician() + " E"
                + ", " + subActivitiesBean.getHelper() + " H");

        // An empty snapshot skips loading and puts the placeholder back, so a recycled row does
        // not keep the image loaded for an earlier item.
        if(!subActivitiesBean.getSnapshot().equalsIgnoreCase("")) {

            Helper.logcat("adapter ", "image string >>>  " + subActivitiesBean.getSnapshot());
            Picasso.with(context).load(subActivitiesBean.getSnapshot()).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.placeholder_photo);
        }

        // Status comes from two flags. partially_completed "0" means no update yet and shows the
        // update control. "1" with completed "0" shows the achieved amount, the reason and the
        // finish time. "1" with completed "1" shows full achievement and the finish time. Each
        // branch sets the visibility of reason, update_time and update_task itself, so a recycled
        // row does not keep them from its earlier item.
        if(subActivitiesBean.getPartially_completed().equalsIgnoreCase("0")) {
            Helper.logcat("adapter", "1");
            holder.completed.setText("Completed : Yet to get updated");
            holder.reason.setVisibility(View.GONE);
            holder.update_time.setVisibility(View.GONE);
            holder.update_task.setVisibility(View.VISIBLE);
        } else if(subActivitiesBean.getPartially_completed().equalsIgnoreCase("1") &&
                subActivitiesBean.getCompleted().equalsIgnoreCase("0")) {
            Helper.logcat("adapter", "2");
            // Achieved 3 with unit m gives "Completed :3 m (Not Fully achieved)".
            holder.completed.setText("Completed :" + subActivitiesBean.getAchieved() + " " + subActivitiesBean.getUnit() + " (Not" + " Fully achieved)");
            holder.reason.setText("reason : " + subActivitiesBean.getReason());
            holder.reason.setVisibility(View.VISIBLE);
            holder.update_task.setVisibility(View.GONE);
            holder.update_time.setText("Updated at : " + subActivitiesBean.getFinish_time());
            holder.update_time.setVisibility(View.VISIBLE);
        } else if(subActivitiesBean.getPartially_completed().equalsIgnoreCase("1") &&
                subActivitiesBean.getCompleted().equalsIgnoreCase("1")) {
            Helper.logcat("adapter", "3");
            holder.completed.setText("Completed : Fully achieved");
            holder.update_time.setText("Updated at : " + subActivitiesBean.getFinish_time());
            holder.update_time.setVisibility(View.VISIBLE);
            holder.reason.setVisibility(View.GONE);
            holder.update_task.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list itself as the backing data, then redraws every row, since no change to
     * a single item is reported.
     */
    public void addData(List<DAilyPlannerresponseModel.DataBean.SubActivitiesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so the click listener can reach the adapter's listner field.
     */
    public class ViewHOlder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;

        @Bind(R.id.plan)
        TextView plan;

        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.helper)
        TextView helper;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.update_task)
        LinearLayout update_task;

        @Bind(R.id.reason)
        TextView reason;

        @Bind(R.id.completed)
        TextView completed;

        @Bind(R.id.update_time)
        TextView update_time;

        private DAilyPlannerresponseModel.DataBean.SubActivitiesBean model;

        private int position;


        public ViewHOlder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Attached once per holder rather than on each bind, and reads position and model when
            // the tap happens; before the first bindData call they are 0 and null.
            update_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onTaskChossen(position, model);
                }

            });

        }

        /**
         * Called from onBindViewHolder before the views are filled, so the next tap reports this
         * item.
         */
        public void bindData(int position, DAilyPlannerresponseModel.DataBean.SubActivitiesBean subActivitiesBean) {
            this.position = position;
            this.model = subActivitiesBean;
        }
    }

    /**
     * Receives the adapter position and the item of the row whose update control was tapped.
     */
    public interface OnTaskChooseListner {
        void onTaskChossen(int position, DAilyPlannerresponseModel.DataBean.SubActivitiesBean subActivitiesBean);
    }
}
