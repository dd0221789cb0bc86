/*
 * Shows past bets from HistoryModel, one row each with game, number, mode, game type, points and
 * creation time. The caller owns the list and notifies the adapter after changing it. The type
 * label comes from TransactionAdapter.getGameFromType rather than from this class.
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

import com.quadevio.onlinegame.POJO.HistoryModel;
import com.quadevio.onlinegame.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    Context context;
    View view;
    List<HistoryModel> list;
    Activity activity;

    public HistoryAdapter(Context context, List<HistoryModel> list, Activity activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.tab_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        HistoryModel model = list.get(position);

        holder.tv_gamee.setText(model.getGame_name());
        holder.tv_numberr.setText(model.getNumber());
        // Mode "1" reads OPEN; every other value reads CLOSE.
        holder.tv_modee.setText(model.getMode().equals("1") ? "OPEN" : "CLOSE");
        // The model stores only the type code; its readable name is worked out at bind time by the
        // static helper.
        holder.tv_typee.setText(TransactionAdapter.getGameFromType(model.getType()));
        holder.tv_amountt.setText(model.getPoints());
        // created_on is shown exactly as the server sent it, with no date parsing.
        holder.tv_date_.setText(model.getCreated_on());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six text views once per created row, so recycled rows skip findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_gamee;
        TextView tv_numberr;
        TextView tv_modee;
        TextView tv_typee;
        TextView tv_amountt;
        TextView tv_date_;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_gamee = itemView.findViewById(R.id.tv_gamee);
            tv_numberr = itemView.findViewById(R.id.tv_numberr);
            tv_modee = itemView.findViewById(R.id.tv_modee);
            tv_typee = itemView.findViewById(R.id.tv_typee);
            tv_amountt = itemView.findViewById(R.id.tv_amountt);
            tv_date_ = itemView.findViewById(R.id.tv_date_);
        }
    }
}
