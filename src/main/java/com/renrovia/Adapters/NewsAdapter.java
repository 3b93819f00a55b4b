/*
 * Shows a list of NewAndBroadcast items as rows with a title, a prefixed publish date and a
 * message rendered from HTML. setItems swaps in a new list and redraws. onCreateViewHolder
 * inflates new_item, and the Viewholder binds its views through ButterKnife. onBindViewHolder then
 * fills those views for each position.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Models.NewAndBroadcast;
import com.renrovia.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends  RecyclerView.Adapter<NewsAdapter.Viewholder>{

    private Context context;
    private LayoutInflater inflator;
    private List<NewAndBroadcast> list=new ArrayList<>();


    public NewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once from the parent's context and reused for every later holder.
        if(inflator==null)
            inflator=LayoutInflater.from(parent.getContext());

        View view= inflator.inflate(R.layout.new_item,parent,false);

        return new Viewholder(view);

    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        NewAndBroadcast news=list.get(position);
        holder.bindContent(news);
        holder.title.setText(news.getTitle());
        // The date is shown after a fixed label, so a date of 2020-01-05 reads "Published on :
        // 2020-01-05".
        holder.date.setText("Published on :  "+news.getPublish_date());

        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // one-argument form. Compact mode separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.body.setText(Html.fromHtml(news.getMessage(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.body.setText(Html.fromHtml(news.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another
     * notify call.
     */
    public void setItems(List<NewAndBroadcast> list) {
        this.list=list;
        notifyDataSetChanged();

    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.body)
        TextView body;

        private NewAndBroadcast model;

        public Viewholder(View itemView) {
            super(itemView);

            ButterKnife.bind( this,itemView);
        }

        /**
         * Stores the bound item on the holder before onBindViewHolder fills the views.
         */
        public void bindContent(NewAndBroadcast model) {
            this.model=model;
        }
    }
}
