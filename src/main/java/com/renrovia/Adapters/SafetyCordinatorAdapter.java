package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovia.Models.SafetyBean;
import com.renrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Same filtering layout as the client list, but for subcontractors and matched through getName.
 */
public class SafetyCordinatorAdapter extends RecyclerView.Adapter<SafetyCordinatorAdapter.MyViewHolder> {
    List<SafetyBean.subcontractors> list =new ArrayList<>();
    Context context;
    List<SafetyBean.subcontractors> contactlist =new ArrayList<>();
    OnItemClick onItemClick;

    public SafetyCordinatorAdapter(Context context, List<SafetyBean.subcontractors> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        // The shown list starts as the full list object itself, not a copy of it.
        this.contactlist = list;
        this.onItemClick=onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the filtered list, which can be shorter than the full one.
        SafetyBean.subcontractors model = contactlist.get(position);
        holder.Name.setText(model.getName());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the filtered list, so the position is resolved against that
                // list.
                onItemClick.onClick(contactlist,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null filtered list is treated as zero rows.
        if (contactlist != null) {
            return contactlist.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Name;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            Name = itemView.findViewById(R.id.safety_name);
            linearLayout = itemView.findViewById(R.id.item_layout);
        }
    }


    /**
     * Only publishResults writes to contactlist.
     */
    public Filter getFilter() {

        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence sequence) {

                String search_string = sequence.toString();
                List<SafetyBean.subcontractors> listFiltered;
                // An empty query brings back every subcontractor.
                if (search_string.isEmpty()) {
                    listFiltered = list;
                } else {
                    List<SafetyBean.subcontractors> newList = new ArrayList<>();

                    for (SafetyBean.subcontractors user : list) {
                        String name = user.getName();


                        // The comparison lower-cases both sides, so "SMI" matches "Smith". A null
                        // name throws.
                        if (name.toLowerCase().contains(search_string.toLowerCase())) {

                            newList.add(user);
                        }
                    }
                    listFiltered = newList;

                }

                // The result carries the list that publishResults assigns to contactlist.
                FilterResults filterresults = new FilterResults();
                filterresults.values = listFiltered;
                return filterresults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {

                // The unchecked cast holds because values is always a List of subcontractors.
                contactlist = (List<SafetyBean.subcontractors>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }


    public interface OnItemClick {
        void onClick(List<SafetyBean.subcontractors> data, int position);

    }
}
