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
 * Employee list with a search; the full and shown lists are the same object until a filter runs.
 */
public class SafetyEmpAdapter extends RecyclerView.Adapter<SafetyEmpAdapter.MyViewHolder> {
    List<SafetyBean.employees> list = new ArrayList<>();
    Context context;
    List<SafetyBean.employees> contactlist = new ArrayList<>();
    OnItemClick onItemClick;

    public SafetyEmpAdapter(Context context, List<SafetyBean.employees> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        // Aliasing the list means an empty query later yields exactly the original list.
        this.contactlist = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public SafetyEmpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position is read from the filtered list.
            SafetyBean.employees model = contactlist.get(position);
            holder.Name.setText(model.getName());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reports the filtered list and this row's position.
                    onItemClick.onClick(contactlist, position);
                }
            });

    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as no rows.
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
     * The filter replaces contactlist, and publishResults then redraws the whole list.
     */
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {

                String search_string = sequence.toString();
                List<SafetyBean.employees> listFiltered;
                // An empty query resets the view to every employee.
                if (search_string.isEmpty()) {
                    listFiltered = list;
                } else {
                    List<SafetyBean.employees> newList = new ArrayList<>();

                    for (SafetyBean.employees user : list) {
                        String name = user.getName();


                        // This is a case-insensitive substring match on the name; a null name
                        // throws.
                        if (name.toLowerCase().contains(search_string.toLowerCase())) {

                            newList.add(user);
                        }
                    }
                    listFiltered = newList;

                }

                // The list is handed back and assigned to contactlist in publishResults.
                FilterResults filterresults = new FilterResults();
                filterresults.values = listFiltered;
                return filterresults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {

                // The cast is sound because values is only ever set to a List of employees.
                contactlist = (List<SafetyBean.employees>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }


    public interface OnItemClick {
        void onClick(List<SafetyBean.employees> data, int position);
    }
}
