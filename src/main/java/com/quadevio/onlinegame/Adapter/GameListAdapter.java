/*
 * Shows the server's game list, one row per game with its name, start and end times and a result
 * line, and opens the game menu for the tapped row. The list is shared with the screen that
 * fetched it, which refills it and notifies this adapter.
 */
package com.quadevio.onlinegame.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.DashboardActivity;
import com.quadevio.onlinegame.Networking.POJO.GameListModel;
import com.quadevio.onlinegame.R;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.MyViewHolder> {

    Context context;
    List<GameListModel> list;
    Activity activity;

    public GameListAdapter(Context context, List<GameListModel> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_games, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GameListModel model = list.get(position);

        holder.tv_name.setText(model.getGame_name());
        holder.opentimetv.setText(model.getStart_time());
        holder.closetimetv.setText(model.getEnd_time());
        // The first + joins a value to "-", so everything after it is string joining rather than
        // addition: panels "123" and "458" with anks "6" and "7" read "123-67-458", the two anks
        // side by side.
        holder.scoretv.setText(model.getOpen_panel() + "-" + model.getOpen_ank() + model.getClose_ank() + "-" + model.getClose_panel());

        // The game menu reads these extras and hands them on to each bet screen.
        holder.itemView.setOnClickListener(v -> {
            // The lambda keeps the model bound at this position; when a row is recycled, binding
            // sets a new listener over the old one.
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.putExtra("id", model.getGame_id());
            intent.putExtra("name", model.getGame_name());
            intent.putExtra("start_time", model.getStart_time());
            intent.putExtra("end_time", model.getEnd_time());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four text views, so rebinding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView opentimetv;
        TextView closetimetv;
        TextView scoretv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            opentimetv = itemView.findViewById(R.id.opentimetv);
            closetimetv = itemView.findViewById(R.id.closetimetv);
            scoretv = itemView.findViewById(R.id.scoretv);
        }
    }
}
