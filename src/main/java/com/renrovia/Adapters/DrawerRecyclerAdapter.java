/*
 * Feeds a navigation drawer list in which adapter position 0 is a profile header and each later
 * position shows one entry of the list given to setDrawerItemCategoryList, shifted by one.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Category rows show their item's name and keep the item for click
 * handling. The header shows a name and picture read from the stored profile JSON through
 * displayProfile. Clicks on either row kind go to the DrawerInterface given to the constructor,
 * and category rows slide in from the left whenever they are attached to the window.
 */
package com.renrovia.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.renrovia.Interface.DrawerInterface;
import com.renrovia.Models.DrawerItems;
import com.renrovia.R;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 0 for the
     * header, 1 for a category row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_CATEGORY = 1;
    private Context context;
    private DrawerInterface drawerRecyclerInterface;
    /**
     * Category entries shown below the header; list index i appears at adapter position i + 1.
     */
    private List<DrawerItems> drawerItemCategoryList;
    /**
     * Created from the first parent's context the first time a row is needed, then reused for
     * every later inflation.
     */
    private LayoutInflater layoutInflater;


    public DrawerRecyclerAdapter(Context context, DrawerInterface drawerInterface) {
        this.context = context;
        this.drawerRecyclerInterface = drawerInterface;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View view;
        RecyclerView.ViewHolder viewHolder;

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_HEADER) {
            view = layoutInflater.inflate(R.layout.list_item_drawer_header, parent, false);
            viewHolder = new ViewHolderHeader(view, drawerRecyclerInterface);
        } else if (viewType == TYPE_ITEM_CATEGORY) {
            view = layoutInflater.inflate(R.layout.list_item_drawer_category, parent, false);
            viewHolder = new ViewHolderItemCategory(view, drawerRecyclerInterface);
        } else { //Null viewHolder is returned for Unknown viewType
            return null;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        // Holders are told apart by their class rather than by position, so the header branch runs
        // only for the holder built for TYPE_HEADER.
        if (holder instanceof ViewHolderItemCategory) {

            ViewHolderItemCategory vich = (ViewHolderItemCategory) holder;

            // Subtract one because position 0 is the header; for example, position 3 binds list
            // index 2.
            DrawerItems currentItem = drawerItemCategoryList.get(position - 1);
            //Set view holder data according to item in list, via methods in holder class
            vich.bindContent(currentItem);


            // Color and compound drawables are set on every bind, so a recycled row never keeps
            // values set on it for an earlier item.
            vich.itemText.setText(currentItem.getName());
            vich.itemText.setTextColor(ContextCompat.getColor(context, R.color.colorAccentDark));
            vich.itemText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            vich.divider.setVisibility(View.GONE);

        } else if (holder instanceof ViewHolderHeader) {

            ViewHolderHeader vih = (ViewHolderHeader) holder;


            // Placeholder name; displayProfile overwrites it when the profile JSON holds
            // user_detail entries.
            vih.userName.setText(context.getString(R.string.Unknown_user));
            displayProfile(vih);



        }
    }




    /**
     * Plays the platform's slide_in_left animation on the view. It is called from
     * onViewAttachedToWindow, so it replays each time a row scrolls back into view, not only on
     * first bind.
     */
    private void setAnimation(View viewToAnimate) {
        viewToAnimate.startAnimation(AnimationUtils.loadAnimation(context,
                android.R.anim.slide_in_left));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof ViewHolderItemCategory) {
            setAnimation(((ViewHolderItemCategory) holder).layout);
        }
    }

    /**
     * Keeps the given list reference and redraws every row. It must be called before the
     * RecyclerView asks for getItemCount, which reads this list.
     */
    public void setDrawerItemCategoryList(List<DrawerItems> _list){
        this.drawerItemCategoryList = _list;
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {

        // One extra slot for the header; an empty list still gives 1, so only the header shows.
        return drawerItemCategoryList.size() + 1; //inluded header
    }

    @Override
    public int getItemViewType(int position) {


        // Only position 0 is the header; every other position is a category row.
        if (position == 0) {
            return TYPE_HEADER;
        } else{
            return TYPE_ITEM_CATEGORY;
        }
    }

    /**
     * Category row holder. The click listener is set once at creation, so it reads the DrawerItems
     * stored by the latest bindContent and reports that item's id.
     */
    private class ViewHolderItemCategory extends RecyclerView.ViewHolder {
        public TextView itemText;
        public ImageView subMenuIndicator;
        public LinearLayout layout;
        private View divider;
        private DrawerItems drawerItemCategory;


        public ViewHolderItemCategory(View itemView, final DrawerInterface drawerRecyclerInterface) {

            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.drawer_list_item_text);
            layout = (LinearLayout) itemView.findViewById(R.id.drawer_list_item_layout);
            divider = itemView.findViewById(R.id.drawer_list_item_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerRecyclerInterface.onItemSelected(drawerItemCategory.getId());
                }
            });
        }


        public void bindContent(DrawerItems drawerItemCategory) {
            this.drawerItemCategory = drawerItemCategory;
        }
    }


    /**
     * Header holder; its click calls the adapter's drawerRecyclerInterface field and reads nothing
     * from the constructor's drawerInterface argument.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        public CircularImageView profile;
        public TextView userName;

        public ViewHolderHeader(View itemView, Object drawerInterface) {
            super(itemView);

            userName = (TextView) itemView.findViewById(R.id.navigation_drawer_list_header_text);
            profile =(CircularImageView) itemView.findViewById(R.id.profile);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerRecyclerInterface.onHeaderSelected();
                }
            });
        }
    }



    /**
     * Parses Utils.getprofile(context) as JSON. A parse failure leaves loginData null and skips
     * both loops, so the header keeps the placeholder name and any image it already had.
     */
    private void displayProfile(final ViewHolderHeader headerHolder) {

        JSONObject loginData = null;
        try {
            loginData = new JSONObject(Utils.getprofile(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Helper.logcat("header ", " data >>  "+loginData);


        // Each user_detail entry overwrites the name, so the last entry wins; the string "null"
        // or an empty name stands for a missing name.
        if (loginData != null) {
            try {

                // A missing user_detail or profile_detail key, or a missing field, throws
                // JSONException, which is caught below and skips all later steps; for example, no
                // user_detail means the profile image is never loaded.
                JSONArray jsonArray = loginData.getJSONArray("user_detail");
                for (int n = 0; n < jsonArray.length(); n++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(n);
                    final String empname = jsonObject.getString("emp_name");
                    if (empname.equalsIgnoreCase("null") || empname.isEmpty()) {
                        headerHolder.userName.setText("Unknown User");
                    } else {
                        headerHolder.userName.setText(jsonObject.getString("emp_name"));
                    }
                }
                // Each profile_detail entry starts a Glide load into the same view, and Glide
                // replaces an earlier request on that view, so the last entry's image stays. The
                // string "null" loads the bundled user drawable instead.
                JSONArray profileArray = loginData.getJSONArray("profile_detail");
                for (int n = 0; n < profileArray.length(); n++) {

                    JSONObject jsonObject = profileArray.getJSONObject(n);

                    if (jsonObject.getString("emp_image").equalsIgnoreCase("null")) {
                        Glide.with(context).load(R.drawable.user).into(headerHolder.profile);
                    } else {

                        String image = jsonObject.getString("emp_image");
                        Glide.with(context)
                                .load(image)
                                .into(headerHolder.profile);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
