/*
 * Shows a list of Orders as order_history_list rows, each with its id, date and time, an icon for
 * the order type, a highlighted status step and an optional pickup line. The list lives in a
 * public static field that the constructor overwrites, so the newest adapter's list is the one
 * every instance and any other class reads. Tapping a row opens OrderDetailsActivity, passing only
 * that row's index as an extra.
 */
package com.obvedex.jt.retailshopuser.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.jt.retailshopuser.Activity.OrderDetailsActivity;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
    Context context;
    /**
     * Static, so creating a second adapter replaces the list seen by the first; getItemCount and
     * onBindViewHolder both read whatever list was assigned last.
     */
    public static ArrayList<Order> ordersList;


    public OrderHistoryAdapter(Context context, ArrayList<Order> ordersList) {
        this.context = context;
        OrderHistoryAdapter.ordersList = ordersList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_history_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.orderIdtxt.setText(ordersList.get(position).getOrderId());
        holder.timedatetxt.setText(ordersList.get(position).getOrderDateTime());
        // An order whose type equals TYPE_NOTES, ignoring case, gets the notes icon; every other
        // type value gets the camera icon.
        if (ordersList.get(position).getOrdertype().equalsIgnoreCase(FirebaseConstants.TYPE_NOTES)) {
            holder.orderTypeicn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_notes_black_24dp));
        } else {
            holder.orderTypeicn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo_camera_black_24dp));
        }

        // Each of the three status steps is set in both branches so a recycled row never keeps the
        // previous order's highlight: the step whose constant equals the status, ignoring case,
        // gets overlay_dark_20 and the rest get textColorPrimary.
        if (ordersList.get(position).getOrderStatus().equalsIgnoreCase(FirebaseConstants.STATUS_NEWORDER)) {
            holder.neworderbtn.setBackgroundColor(context.getResources().getColor(R.color.overlay_dark_20));
        } else {
            holder.neworderbtn.setBackgroundColor(context.getResources().getColor(R.color.textColorPrimary));
        }
        if (ordersList.get(position).getOrderStatus().equalsIgnoreCase(FirebaseConstants.STATUS_PREPARING)) {
            holder.preparingbtn.setBackgroundColor(context.getResources().getColor(R.color.overlay_dark_20));
        } else {
            holder.preparingbtn.setBackgroundColor(context.getResources().getColor(R.color.textColorPrimary));
        }
        if (ordersList.get(position).getOrderStatus().equalsIgnoreCase(FirebaseConstants.STATUS_READY)) {
            holder.readybtn.setBackgroundColor(context.getResources().getColor(R.color.overlay_dark_20));
        } else {
            holder.readybtn.setBackgroundColor(context.getResources().getColor(R.color.textColorPrimary));
        }

        // A null or empty pickup date hides the line; otherwise the date and time are joined with
        // a space after the "Pickup at : " prefix.
        if (ordersList.get(position).getPickupDate()==null || ordersList.get(position).getPickupDate().equalsIgnoreCase("")){
            holder.pickuptimetv.setVisibility(View.GONE);
        }else{
            holder.pickuptimetv.setVisibility(View.VISIBLE);
            holder.pickuptimetv.setText("Pickup at : " + ordersList.get(position).getPickupDate() +" "+ordersList.get(position).getPickupTime());
        }


        // A new listener is attached on every bind, replacing the one left by an earlier binding
        // of this recycled row.
        holder.mainrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                // Only the index into ordersList is sent, not the Order itself, so the receiving
                // screen gets a number that means something only against that same static list.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdtxt, storenametxt, addresstxt, timedatetxt, newordertxt, preparingtxt, readytxt, pickuptimetv;
        ImageView orderTypeicn;
        RelativeLayout neworderbtn, preparingbtn, readybtn, mainrelative;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            orderIdtxt = itemView.findViewById(R.id.orderIdtxt);
            storenametxt = itemView.findViewById(R.id.storenametxt);
            addresstxt = itemView.findViewById(R.id.addresstxt);
            timedatetxt = itemView.findViewById(R.id.timedatetxt);
            neworderbtn = itemView.findViewById(R.id.neworderbtn);
            newordertxt = itemView.findViewById(R.id.newordertxt);
            preparingbtn = itemView.findViewById(R.id.preparingbtn);
            preparingtxt = itemView.findViewById(R.id.preparingtxt);
            readybtn = itemView.findViewById(R.id.readybtn);
            readytxt = itemView.findViewById(R.id.readytxt);
            mainrelative = itemView.findViewById(R.id.mainrelative);
            orderTypeicn = itemView.findViewById(R.id.orderstatustxt);
            pickuptimetv=itemView.findViewById(R.id.pickuptimetv);


        }
    }
}
