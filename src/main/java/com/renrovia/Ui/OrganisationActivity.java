/*
 * Shows a vertical list of organisations taken from an OrganisationModel passed in the "model"
 * extra. The activity reads the model, sets up the toolbar with an Up arrow, and then initView
 * hands the model's data to OrganisationAdapter. Tapping a row goes through
 * OnOrganisationClickListner and opens VisitList with that organisation's id in the "id" extra.
 */
package com.renrovia.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Models.OrganisationModel;
import com.renrovia.R;

import java.util.ArrayList;
import java.util.List;

public class OrganisationActivity extends AppCompatActivity {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    OrganisationModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organisation);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            // Read before initView, which passes model.getData() to the adapter.
            model = (OrganisationModel) getIntent().getSerializableExtra("model");

        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Organisation List");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // The list's own size does not change with its contents, so RecyclerView can skip a
        // re-layout when items change.
        recycler.setHasFixedSize(true);
       // The listener starts VisitList and passes the tapped bean's organisation id as the "id"
       // extra.
       OrganisationAdapter adapter = new OrganisationAdapter(new OnOrganisationClickListner() {
           @Override
           public void onClick(OrganisationModel.DataBean bean) {
               Intent intent = new Intent(OrganisationActivity.this,VisitList.class);
               intent.putExtra("id",bean.getOrganization_id());
               startActivity(intent);
           }
       });
       recycler.setAdapter(adapter);
       // Called after setAdapter, so notifyDataSetChanged inside setData redraws the list that is
       // already attached.
       adapter.setData(model.getData());
    }

    public interface OnOrganisationClickListner{
        void onClick(OrganisationModel.DataBean bean);
    }

    public class OrganisationAdapter extends RecyclerView.Adapter<OrganisationAdapter.ViewHolder> {
        private OnOrganisationClickListner listner;
        private LayoutInflater inflater;
        private List<OrganisationModel.DataBean> list = new ArrayList<>();

        public OrganisationAdapter(OnOrganisationClickListner listner) {
            this.listner = listner;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Created on the first call from the parent's context and reused for every later row.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View itemView = inflater.inflate(R.layout.org_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Final so the click listener keeps this position's bean. When the holder is rebound,
            // a new listener replaces the old one.
            final OrganisationModel.DataBean newModel = list.get(position);

            holder.text.setText(newModel.getOrganization());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onClick(newModel);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Keeps the caller's list reference and then redraws all rows. Until this is called, the
         * adapter shows an empty list.
         */
        public void setData(List<OrganisationModel.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.text)
            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the text field inside this row's view rather than an activity.
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
