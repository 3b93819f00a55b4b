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
 * Lists clients by name; `list` holds every entry while `contactlist` holds the rows currently
 * shown.
 */
public class SafetyAdapter extends RecyclerView.Adapter<SafetyAdapter.MyViewHolder> {
    List<SafetyBean.clients> list =new ArrayList<>();
    Context context;
    List<SafetyBean.clients> contactlist =new ArrayList<>();
    OnItemClick onItemClick;

    public SafetyAdapter(Context context, List<SafetyBean.clients> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        // Both fields start as the same list object, so until a filter runs the shown rows are the
        // full set.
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
        // Rows come from the filtered list, so a position only matches an entry in contactlist,
        // not in list.
        SafetyBean.clients model = contactlist.get(position);
        holder.Name.setText(model.getClient_name());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the filtered list together with the position bound to this
                // row.
                onItemClick.onClick(contactlist,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null result from a filter would otherwise make the size call throw.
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
     * A new Filter is returned on each call; only publishResults writes to contactlist.
     */
    public Filter getFilter() {

        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence sequence) {

                String search_string = sequence.toString();
                List<SafetyBean.clients> listFiltered;
                // An empty query restores the full list, so every row is shown again.
                if (search_string.isEmpty()) {
                    listFiltered = list;
                } else {
                    List<SafetyBean.clients> newList = new ArrayList<>();

                    for (SafetyBean.clients user : list) {
                        String name = user.getClient_name();


                        // The match is a case-insensitive substring test, so "an" matches "Jane".
                        // A null client name would throw here.
                        if (name.toLowerCase().contains(search_string.toLowerCase())) {

                            newList.add(user);
                        }
                    }
                    listFiltered = newList;

                }

                // contactlist is left as it is here; publishResults assigns it on the main thread
                // and then redraws.
                FilterResults filterresults = new FilterResults();
                filterresults.values = listFiltered;
                return filterresults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {

                contactlist = (List<SafetyBean.clients>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClick {

        void onClick(List<SafetyBean.clients> data, int position);
    }
}
