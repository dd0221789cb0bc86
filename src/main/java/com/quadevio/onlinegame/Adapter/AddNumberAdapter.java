/*
 * Shows the bets the player has added so far, one row of number, OPEN/CLOSE and points per
 * PlayGameRequest, and sums their points. The adapter reads the caller's own List in place, so the
 * caller changes that list and notifies the adapter; getTotal reads the same list.
 */
package com.quadevio.onlinegame.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.POJO.PlayGameRequest;
import com.quadevio.onlinegame.R;

import java.util.List;

public class AddNumberAdapter extends RecyclerView.Adapter<AddNumberAdapter.MyViewHolder> {

    Context context;
    View view;
    List<PlayGameRequest> list;
    Activity activity;

    public AddNumberAdapter(Context context, List<PlayGameRequest> list, Activity activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches each row itself; passing parent
        // still lets the row's layout params be read.
        view = inflater.inflate(R.layout.tab_add, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        PlayGameRequest model = list.get(position);

        holder.tv_number.setText(model.getNumber());
        // Only the mode "1" shows OPEN; any other value, empty included, shows CLOSE.
        holder.tv_mode.setText(model.getMode().equals("1") ? "OPEN" : "CLOSE");
        holder.tv_points.setText(model.getPoints());
    }

    /**
     * Sums points over every row, not just the visible ones: an empty list gives 0, and rows of
     * "10" and "25" give 35.
     */
    public int getTotal() {
        int total = 0;
        for (PlayGameRequest model : list) {
            // A points string that is not a plain whole number, such as "" or "10.5", makes
            // parseInt throw NumberFormatException.
            total += Integer.parseInt(model.getPoints());
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_number;
        TextView tv_mode;
        TextView tv_points;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            tv_points = itemView.findViewById(R.id.tv_points);
        }
    }
}
