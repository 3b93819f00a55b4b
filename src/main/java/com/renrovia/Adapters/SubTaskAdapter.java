/*
 * Shows AddTaskModel sub-tasks as rows with a name, a time, an S/E/H manpower line and a plan with
 * its unit, each row with edit and delete buttons. setData replaces the list, and itemAdded
 * appends one entry. onBindViewHolder fills a row and records its position and model on the
 * holder. The button listeners are set once per holder, read those recorded values at click time,
 * and report them to the OnItemChossenListner given to the constructor.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Models.AddTaskModel;
import com.renrovia.R;

import java.util.ArrayList;
import java.util.List;

public class SubTaskAdapter extends RecyclerView.Adapter<SubTaskAdapter.ViewHolder>
{

    private Context context;
    private LayoutInflater layoutInflater;
    private List<AddTaskModel>list =new ArrayList<>();
    private OnItemChossenListner listner;




    public  SubTaskAdapter(Context context,OnItemChossenListner listner)
    {
        this.context=context;
        this.listner=listner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(layoutInflater==null)
            layoutInflater= LayoutInflater.from(parent.getContext());

        View view=layoutInflater.inflate(R.layout.sub_task_item,parent,false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AddTaskModel addTaskModel=list.get(position);
        // This call must run on every bind. Recycled holders keep their listeners, which read
        // position and model from the last bindData call.
        holder.bindData(position,addTaskModel);

        holder.subactivity_name.setText(addTaskModel.getSubtask());
        holder.time.setText(addTaskModel.getTime());
        // For example, S=2, E=1 and H=0 render as "2 S, 1 E, 0 H". Each value goes through %s, so
        // a null prints as "null".
        holder.manpower.setText(String.format("%s S, %s E, %s H", addTaskModel.getS(), addTaskModel.getE(), addTaskModel.getH()));
        // Plan amount and unit name are joined by a space, so 10 and m give "10 m".
        holder.plan.setText(String.format("%s %s", addTaskModel.getPlan(), addTaskModel.getUnit_name()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Takes the caller's list by reference; itemAdded later appends to this same list.
     */
    public void setData(List<AddTaskModel> subtask) {

        list=subtask;
        notifyDataSetChanged();
    }

    public void itemAdded(AddTaskModel addTaskModel) {

        // Appends only when the list already holds entries, then notifies just the new last index
        // (size minus one). On an empty list nothing is added or notified.
        if(!list.isEmpty())
        {
            list.add(addTaskModel);
            notifyItemInserted(list.size()-1);
        }


    }

     public class ViewHolder extends  RecyclerView.ViewHolder
     {
         @Bind(R.id.subactivity_name)
         TextView subactivity_name;
         @Bind(R.id.manpower)
         TextView manpower;
         @Bind(R.id.time)
         TextView time;
         @Bind(R.id.plan)
         TextView plan;
         @Bind(R.id.edit)
         ImageView edit;
         @Bind(R.id.delete)
         ImageView delete;

         /**
          * Position and model from the most recent bind, read by the click listeners below.
          */
         private int position;
         private AddTaskModel model;

       public void bindData(int position, AddTaskModel addTaskModel) {

            this.position=position;
            this.model=addTaskModel;
       }

       public ViewHolder(View itemView)
       {
           super(itemView);

           ButterKnife.bind( this,itemView);

           // position here is the holder's field, read when the click happens, so it holds the
           // index from the most recent bindData.
           delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                    listner.onItemDeleted(position);
               }
           });

           edit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   listner.onItemEdited(position,model);

               }
           });
       }

   }

    /**
     * Receives row actions: a delete with its position, or an edit with its position and model.
     */
    public interface OnItemChossenListner
    {
        public void onItemDeleted(int position);

        public void onItemEdited(int position, AddTaskModel addTaskModel);
    }
}
