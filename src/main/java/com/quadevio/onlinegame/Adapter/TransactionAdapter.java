/*
 * Turns a list of TransactionModel records into RecyclerView rows, one row per list entry.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its child views once.
 * onBindViewHolder then fills those views for a position: it sets debit or credit styling from the
 * transaction type and, when the record has a game name, adds a formatted number line and game
 * labels. The static getGameFromType turns the numeric type code into the label shown.
 */
package com.quadevio.onlinegame.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Networking.POJO.TransactionModel;
import com.quadevio.onlinegame.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    Context context;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View view;
    /**
     * Assigned by reference, not copied, so getItemCount and onBindViewHolder see whatever the
     * caller's list holds at the time.
     */
    List<TransactionModel> list;
    Activity activity;

    public TransactionAdapter(Context context, List<TransactionModel> list, Activity activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the returned row itself; parent is still
        // passed so the row's layout params resolve.
        view = inflater.inflate(R.layout.tab_transactions, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TransactionModel model = list.get(position);


        holder.tv_trnx_amount.setText(model.getAmount());

        // A trans_type of "-1" marks a debit, and any other value falls to the credit branch. Both
        // trans_type and comment must be non-null, since they are dereferenced.
        if(model.getTrans_type().equals("-1")){
            holder.img_trnx_type.setImageResource(R.drawable.ic_arrow_to_left);
            holder.tv_trnx_type.setText("(Debit)");
        } else {
            holder.img_trnx_type.setImageResource(R.drawable.ic_arrow_to_right);
            holder.tv_trnx_type.setText("(Credit)");
        }

        // Reset the optional views first because rows are recycled; without this, a row reused
        // from a game entry would keep the digit line and labels of the earlier record.
        holder.lyt_digit.setVisibility(View.GONE);
        holder.tv_comment_bottom.setVisibility(View.GONE);
        holder.tv_comment_middle.setVisibility(View.GONE);

        // A comment such as "Money added" is shown, while one starting with "Play" is hidden; a
        // game entry below replaces this middle text anyway.
        if(!model.getComment().startsWith("Play")) {
            holder.tv_comment_middle.setText(model.getComment());
            holder.tv_comment_middle.setVisibility(View.VISIBLE);
        }

        if(model.getParticipation_game_name() != null){
            holder.lyt_digit.setVisibility(View.VISIBLE);

            String NUMBER = model.getParticipation_number();

            // Full sangam (type "6") shows both pannas, e.g. open 123 and close 456 give "O.P: 123
            // => C.P: 456"; other types keep the raw participation number.
            if(model.getParticipation_type().equalsIgnoreCase("6")) {
                NUMBER = "O.P: "+model.getParticipation_open_panna()+" => C.P: "+model.getParticipation_close_panna();
            }

            if(model.getParticipation_type().equalsIgnoreCase("7")){
                String OP = model.getParticipation_open_panna();
                String CP = model.getParticipation_close_panna();
                String OD = model.getParticipation_open_ank();
                String CD = model.getParticipation_close_ank();

                // A non-empty open panna gives "O.P: 123 => C.D: 4", and an empty one gives "O.D:
                // 5 => C.P: 789"; the open panna must be non-null here.
                if(!OP.equalsIgnoreCase("")){
                    NUMBER = "O.P: "+ OP+" => C.D: "+ CD;
                } else {
                    NUMBER = "O.D: "+ OD+" => C.P: "+ CP;
                }
            }

            holder.tv_digit.setText(NUMBER);
            // Mode "1" is labelled OPEN and every other mode CLOSE, e.g. "Name : OPEN".
            holder.tv_comment_bottom.setText(model.getParticipation_game_name()+" : "+(model.getParticipation_mode().equals("1") ? "OPEN" : "CLOSE"));
            holder.tv_comment_bottom.setVisibility(View.VISIBLE);
            holder.tv_comment_middle.setText(getGameFromType(model.getParticipation_type()));
            holder.tv_comment_middle.setVisibility(View.VISIBLE);
        }

        holder.tv_timestamp.setText(model.getCreated_on());
    }

    /**
     * Maps codes "1" to "7" to labels; any other code, such as "9", is returned unchanged, and a
     * null code throws.
     */
    public static String getGameFromType(String TYPE) {

        if(TYPE.equalsIgnoreCase("1")) TYPE = "Single Digit";
        else if(TYPE.equalsIgnoreCase("2")) TYPE = "Jodi Digit";
        else if(TYPE.equalsIgnoreCase("3")) TYPE = "Single Pana";
        else if(TYPE.equalsIgnoreCase("4")) TYPE = "Double Pana";
        else if(TYPE.equalsIgnoreCase("5")) TYPE = "Triple Pana";
        else if(TYPE.equalsIgnoreCase("6")) TYPE = "Full Sangam";
        else if(TYPE.equalsIgnoreCase("7")) TYPE = "Half Sangam";

        return TYPE;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_trnx_type;
        TextView tv_digit;
        TextView tv_trnx_amount;
        TextView tv_trnx_type;
        TextView tv_comment_middle;
        TextView tv_timestamp;
        TextView tv_comment_bottom;
        LinearLayout lyt_digit;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_trnx_type = itemView.findViewById(R.id.img_trnx_type);
            tv_digit = itemView.findViewById(R.id.tv_digit);
            tv_trnx_amount = itemView.findViewById(R.id.tv_trnx_amount);
            tv_trnx_type = itemView.findViewById(R.id.tv_trnx_type);
            tv_comment_middle = itemView.findViewById(R.id.tv_comment_middle);
            tv_timestamp = itemView.findViewById(R.id.tv_timestamp);
            tv_comment_bottom = itemView.findViewById(R.id.tv_comment_bottom);
            lyt_digit = itemView.findViewById(R.id.lyt_digit);
        }
    }
}
