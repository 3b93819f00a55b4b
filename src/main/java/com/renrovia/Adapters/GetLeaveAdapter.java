/*
 * Lists leave requests, one row per GetAttandance entry, showing title, date range, status and
 * comment, plus a cancel button. setList replaces the whole list and refreshes the rows. Pressing
 * cancel passes the row position and its entry to the OnCancelListner given to the constructor.
 * Row views are bound through ButterKnife in Viewholder.
 */
package com.renrovia.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrovia.Interface.OnCancelListner;
import com.renrovia.Models.GetAttandance;
import com.renrovia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetLeaveAdapter extends RecyclerView.Adapter<GetLeaveAdapter.Viewholder>
{
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<GetAttandance> list = new ArrayList<>();
    private OnCancelListner listner;
    private LayoutInflater inflator;
    private Context context;

    public GetLeaveAdapter(Context context,OnCancelListner listner)
    {
        this.listner = listner;
        this.context = context;
    }
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (inflator==null)
        {
            inflator = LayoutInflater.from(parent.getContext());
        }
        View view = inflator.inflate(R.layout.get_leave_items,parent,false);
        return new Viewholder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Viewholder viewholder,int position)
    {
        GetAttandance modell = list.get(position);
        viewholder.heading.setText(modell.getLeave_title());
        viewholder.from.setText(String.format("From : %s",modell.getFrom_date()));
        viewholder.to.setText(String.format("To : %s",modell.getTo_date()));
        viewholder.status.setText(String.format("Status :  %s",modell.getLeave_status()));
        // Only a null comment gets the fallback text; an empty string still goes through the
        // format and shows "Comment :  " with nothing after it.
        if (modell.getComment()!=null)
        {
            viewholder.comment.setText(String.format("Comment :  %s",modell.getComment()));
        }else
        {
            viewholder.comment.setText("Comment :  No Comments");

        }
        // A new listener replaces the old one on every bind, so a recycled button reports the
        // entry and position of its latest bind.
        viewholder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCancel(position,modell);
            }
        });

    }
    @Override
    public int getItemCount()
    {
        return list.size();
    }


   public class Viewholder extends RecyclerView.ViewHolder
   {
       @Bind(R.id.heading)
       TextView heading;
       @Bind(R.id.from)
       TextView from;
       @Bind(R.id.to)
       TextView to;
       @Bind(R.id.status)
       TextView status;
       @Bind(R.id.comment)
       TextView comment;
       @Bind(R.id.cancel)
       Button cancel;


       private  Date finalDate = null;
       private String tripDate;
       private Date oneWayTripDate;

       public Viewholder(View view)
       {
           super(view);
           ButterKnife.bind(this,view);



       }

       /**
        * Parses both strings as dd/MM/yyyy and returns true only when the first date is strictly
        * earlier than the second. Equal dates, a later first date, or unparseable text all return
        * false.
        */
       public boolean fromatdate(String date1, String date2)
       {

           try {
               // SimpleDateFormat is lenient by default, so an out-of-range value such as day 32
               // rolls into the next month rather than failing.
               SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

               Date firstDate = sdf.parse(date1);
               Date secondDate = sdf.parse(date2);

               if (firstDate.compareTo(secondDate) < 0) {
                   Log.e("", "date2 is Greater than my date1");

                   return true;
               }
               else
                   return false;

           } catch( ParseException e) {
               e.printStackTrace();
           }
       return false;
       }

   }

    /**
     * Keeps the caller's list itself; later changes to it show only after another notify call.
     */
    public void setList(List<GetAttandance> attandancelist)
    {
        this.list = attandancelist;
        notifyDataSetChanged();
    }

}
