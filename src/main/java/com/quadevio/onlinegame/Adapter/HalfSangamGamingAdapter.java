/*
 * Lists half sangam bets and totals their points. A bet carries either an open panna with a close
 * digit or an open digit with a close panna, and binding picks the labels by whether the open
 * panna is empty. The list belongs to the caller and is read in place.
 */
package com.quadevio.onlinegame.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Networking.POJO.PlayHalfSangamModel;
import com.quadevio.onlinegame.R;

import java.util.List;

public class HalfSangamGamingAdapter extends RecyclerView.Adapter<HalfSangamGamingAdapter.MyViewHolder> {

    Context context;
    View view;
    List<PlayHalfSangamModel> list;
    Activity activity;

    public HalfSangamGamingAdapter(Context context, List<PlayHalfSangamModel> list, Activity activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.tab_add_half_sangam, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        PlayHalfSangamModel model = list.get(position);

        // equalsIgnoreCase against "" matches only the empty string, so any non-empty open panna
        // takes this branch: "123" with close digit "5" shows "O.P: 123" and "C.D: 5".
        if(!model.getOpenPanna().equalsIgnoreCase("")){
            holder.tv_open_panna.setText("O.P: " + model.getOpenPanna());
            holder.tv_close_Panna.setText("C.D: " + model.getCloseDigit());
        } else {
            // An empty open panna means the other kind of bet: open digit "4" with close panna
            // "560" shows "O.D: 4" and "C.P: 560".
            holder.tv_open_panna.setText("O.D: " + model.getOpenDigit());
            holder.tv_close_Panna.setText("C.P: " + model.getClosePanna());
        }
        holder.tv_points.setText(model.getPoints());
    }

    /**
     * Sums every row's points as ints; an empty list gives 0, and points that can't be parsed
     * throw NumberFormatException.
     */
    public int getTotal() {
        int total = 0;
        for (PlayHalfSangamModel model : list) {
            total += Integer.parseInt(model.getPoints());
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
