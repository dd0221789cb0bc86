/*
 * Lists full sangam bets, each row an open panna, a close panna and its points, and totals the
 * points. The list is the caller's own and is read in place by both binding and getTotal, so
 * changes to it show once the adapter is notified.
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

import com.quadevio.onlinegame.Networking.POJO.PlayFullSangamModel;
import com.quadevio.onlinegame.R;

import java.util.List;

public class FullSangamGamingAdapter extends RecyclerView.Adapter<FullSangamGamingAdapter.MyViewHolder> {

    Context context;
    View view;
    List<PlayFullSangamModel> list;
    Activity activity;

    public FullSangamGamingAdapter(Context context, List<PlayFullSangamModel> list, Activity activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows come from tab_add_full_sangam; the holder looks up its three text views once, when
        // the row is created.
        view = inflater.inflate(R.layout.tab_add_full_sangam, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        PlayFullSangamModel model = list.get(position);

        holder.tv_open_panna.setText(model.getOpenPanna());
        holder.tv_close_Panna.setText(model.getClosePanna());
        holder.tv_points.setText(model.getPoints());
    }

    /**
     * Walks the whole list on each call and caches nothing, so a changed list gives a fresh sum.
     * An empty list gives 0; a points value that parseInt can't read throws NumberFormatException.
     */
    public int getTotal() {
        int total = 0;
        for (PlayFullSangamModel model : list) {
            total += Integer.parseInt(model.getPoints());
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the looked-up views, so binding a recycled row only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_open_panna;
        TextView tv_close_Panna;
        TextView tv_points;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_open_panna = itemView.findViewById(R.id.tv_open_panna);
            tv_close_Panna = itemView.findViewById(R.id.tv_close_Panna);
            tv_points = itemView.findViewById(R.id.tv_points);
        }
    }
}
