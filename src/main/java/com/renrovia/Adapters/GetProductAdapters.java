/*
 * Shows a list of ProductList entries, filling eleven text views per row from the model's getters.
 * The list is given once to the constructor, and nothing here replaces it or calls a notify
 * method. Row views are bound through ButterKnife in Viewholder, and a row click only logs the
 * position of the entry it currently shows.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Models.ProductList;
import com.renrovia.R;
import com.renrovia.Utils.Helper;

import java.util.ArrayList;

public class GetProductAdapters extends RecyclerView.Adapter<GetProductAdapters.Viewholder>
{
    /**
     * Held by reference from the constructor; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<ProductList> list;
    private LayoutInflater inflator;
    private Context context;


    public GetProductAdapters(ArrayList<ProductList> list)
    {
        this.list = list;
    }
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (inflator==null)
        {
            inflator = LayoutInflater.from(parent.getContext());
        }
        View view = inflator.inflate(R.layout.get_product,parent,false);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder,int position)
    {
        ProductList model = list.get(position);
        // Stores the model and position on the holder, where the click listener created once per
        // holder reads them, so a recycled row logs its current position.
        viewholder.onBind(model,position);
        viewholder.product_item.setText(model.getProduct_item());
        viewholder.brand.setText(model.getBrand());
        viewholder.quantity.setText(model.getQuantity());
        viewholder.title.setText(model.getTitle());
        viewholder.product_units.setText(model.getProduct_units());
        viewholder.required_by.setText(model.getRequired_by());
        viewholder.product_scope.setText(model.getProduct_scope());
        viewholder.status.setText(model.getStatus());
        viewholder.comment.setText(model.getComment());
        viewholder.client_Name.setText(model.getClient());
        viewholder.site_Name.setText(model.getSite());
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.product_item)
        TextView product_item;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.brand)
        TextView brand;
        @Bind(R.id.quantity)
        TextView quantity;
        @Bind(R.id.product_units)
        TextView product_units;
        @Bind(R.id.required_by)
        TextView required_by;
        @Bind(R.id.product_scope)
        TextView product_scope;
        @Bind(R.id.site_Name)
        TextView site_Name;
        @Bind(R.id.comment)
        TextView comment;
        @Bind(R.id.client_Name)
        TextView client_Name;


        private ProductList model;
        /**
         * Overwritten by onBind on every bind and read only by the click listener.
         */
        private int position;

        public Viewholder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Helper.logcat("adapter", "item with poition >> "+position);
                }
            });
        }

        public void onBind(ProductList model,int position) {
            this.model = model;
            this.position = position;

        }
    }



}
