package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovia.Models.SiteCodeModel;
import com.renrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists site codes in the shared safety_item layout, with a search over the code text.
 */
public class SafetySiteAdapter extends RecyclerView.Adapter<SafetySiteAdapter.MyViewHolder> {
    List<SiteCodeModel> list = new ArrayList<>();
    Context context;
    List<SiteCodeModel> contactlist = new ArrayList<>();
    OnItemClick onItemClick;

    public SafetySiteAdapter(Context context, List<SiteCodeModel> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        // The shown list and the full list start as one object.
        this.contactlist = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public SafetySiteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SiteCodeModel model = contactlist.get(position);
        // The row text is the site code itself, the same field the filter searches.
        holder.Name.setText(model.getSite_code());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the filtered list and the position within it.
                onItemClick.onClick(contactlist, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null filtered list gives zero rows.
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
     * Returns a new Filter that narrows contactlist by site code.
     */
    public Filter getFilter() {

        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence sequence) {

                String search_string = sequence.toString();
                List<SiteCodeModel> listFiltered;
                // An empty query shows every site again.
                if (search_string.isEmpty()) {
                    listFiltered = list;
                } else {
                    List<SiteCodeModel> newList = new ArrayList<>();

                    for (SiteCodeModel user : list) {
                        String name = user.getSite_code();


                        // The match is case-insensitive and can occur anywhere in the code, so
                        // "b1" matches "AB12". A null code throws.
                        if (name.toLowerCase().contains(search_string.toLowerCase())) {

                            newList.add(user);
                        }
                    }
                    listFiltered = newList;

                }

                // The result holds the list that publishResults stores in contactlist.
                FilterResults filterresults = new FilterResults();
                filterresults.values = listFiltered;
                return filterresults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {

                // The cast is sound because values always holds a List of SiteCodeModel.
                contactlist = (List<SiteCodeModel>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClick {
        void onClick(List<SiteCodeModel> data, int position);

    }
}
