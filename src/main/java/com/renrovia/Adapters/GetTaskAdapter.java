/*
 * Lists daily planner entries. Each row shows the site name and code, the activity, the plan date
 * reformatted by getDate, and a progress bar and text comparing completed with total tasks.
 * addItems replaces the list and refreshes the rows. The view_subtask link appears only for
 * entries that have sub activities, and pressing it passes the row position and its entry to the
 * onTaskCompleted listener given to the constructor.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Interface.onTaskCompleted;
import com.renrovia.Models.DAilyPlannerresponseModel;
import com.renrovia.R;
import com.renrovia.Utils.Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetTaskAdapter extends RecyclerView.Adapter<GetTaskAdapter.Viewholder>
{
    /**
     * Starts empty, so nothing shows until addItems is called.
     */
    private List<DAilyPlannerresponseModel.DataBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflator;
    private onTaskCompleted listner;

    public GetTaskAdapter(Context context,onTaskCompleted listner)
    {
        this.context= context;
        this.listner = listner;
    }
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (inflator==null)
        {
            inflator = LayoutInflater.from(parent.getContext());
        }
        View view=inflator.inflate(R.layout.get_task_items,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder,int position)
    {
        DAilyPlannerresponseModel.DataBean model=list.get(position);
        // Stores the entry and position on the holder first so the view_subtask listener reports
        // this row.
        viewholder.onBind(model,position);
        // The progress bar is set to a determinate range of the task count on each bind, and
        // filled to the completed count.
        viewholder.task_progress.setMax(Integer.parseInt(model.getTotal_tasks()));
        // Both counts arrive as strings parsed with Integer.parseInt; non-numeric text throws
        // NumberFormatException during binding. For example, total "8" and completed "3" fill 3 of
        // 8 steps.
        viewholder.task_progress.setProgress(Integer.parseInt(model.getCompleted()));
        viewholder.task_progress.setIndeterminate(false);
        // getSub_activities must not be null. With an empty list the link is GONE, so it takes no
        // space in the row.
        if (!model.getSub_activities().isEmpty()) {
            viewholder.view_subtask.setVisibility(View.VISIBLE);
        } else {
            viewholder.view_subtask.setVisibility(View.GONE);
        }
        // For example, site "North" with code "N1" shows "North (N1)".
        viewholder.site_name.setText(String.format("%s (%s)",model.getSite_name(),model.getSite_code()));
        viewholder.activity.setText(String.format("Activity : %s",model.getActivity()));
        viewholder.quantity.setText(String.format("Plan date : %s",getDate(model.getPlan_date())));
        // Uses the raw strings, so the text matches the bar: "Progress : 3 out of 8 completed".
        viewholder.completed.setText(String.format("Progress : %s out of %s completed",model.getCompleted(),model.getTotal_tasks()));

    }
    @Override
    public int getItemCount()
    {
        return list.size();
    }




    public class Viewholder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.site_name)
        TextView site_name;
        @Bind(R.id.activity)
        TextView activity;
        @Bind(R.id.quantity)
        TextView quantity;
        @Bind(R.id.task_done)
        LinearLayout task_done;
        @Bind(R.id.view_subtask)
        LinearLayout view_subtask;
        @Bind(R.id.completed)
        TextView completed;
        @Bind(R.id.task_progress)
        ProgressBar task_progress;

        private DAilyPlannerresponseModel.DataBean model;
        private int position;
        public Viewholder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);

            // Only the view_subtask link is clickable. It reads model and position when clicked,
            // which are the values onBind stored for the row currently shown.
            view_subtask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Helper.logcat("adapter", "item with poition >> "+position);
                    listner.onTaskdone(position,model);




                }
            });
        }
        public void onBind(DAilyPlannerresponseModel.DataBean model, int position)
        {
            this.model = model;
            this.position = position;

        }
    }

    /**
     * Replaces the whole list with the caller's list itself rather than appending, then redraws
     * every row.
     */
    public void addItems(List<DAilyPlannerresponseModel.DataBean> getPlanner)
    {

        this.list=getPlanner;
        notifyDataSetChanged();
    }
    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy. On a parse failure the date is returned as it came.
     */
    public static String getDate(String unprocessedDate) {
        // Day and year swap ends while the dash separator stays. Parsing reads only the leading
        // yyyy-MM-dd part, so trailing text such as a time is dropped from the result.
        DateFormat unprocessedFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = unprocessedFormat.parse(unprocessedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return unprocessedDate;
        }
        // A new formatter is built on each call; SimpleDateFormat instances are not safe to share
        // across threads.
        DateFormat processedFormat = new SimpleDateFormat("dd-MM-yyyy");
        return processedFormat.format(date1);

    }
}
