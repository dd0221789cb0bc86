/*
 * Lets the user build a batch of bets, each an open panna, a close panna and a point amount, and
 * submit them to the server in one request. The panna suggestions and the set of accepted values
 * both come from FullSangamDataHandler. The add button runs a chain of checks in order: fields
 * filled, time, wallet, minimum points, then panna membership. Only if all pass is the entry
 * appended to the pending list shown by the RecyclerView. Submitting sends a snapshot of that
 * list, and on success deducts its total from the locally stored wallet and drops the sent
 * entries.
 */
package com.quadevio.onlinegame.games;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Adapter.FullSangamGamingAdapter;
import com.quadevio.onlinegame.BaseActivity;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.PlayFullSangamModel;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.R;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;
import com.quadevio.onlinegame.data.FullSangamDataHandler;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FullSangamActivity extends BaseActivity {
    Intent i;
    /**
     * MODE picks which intent time the time check compares against, but isAllowedByTime resets it
     * to "1" on each call, so the open time is always the one used.
     */
    String GAME_ID,MODE="1";
    StringUtils stringUtils;
    AutoCompleteTextView et_open_panna,et_close_panna;
    EditText et_points;
    Button btn_submit_to_server;
    RecyclerView recyclerView;
    FullSangamGamingAdapter adapter;
    /**
     * Pending entries not yet submitted; the adapter shares this list, so any change needs
     * notifyDataSetChanged before the screen reflects it.
     */
    List<PlayFullSangamModel> list;
    SPref sPref;
    TextView tv_wallet;
    Button btn_add;
    /**
     * Allowed panna values; it fills the suggestion array and is the lookup set for
     * isNumberAllowed, so it must be populated before makeAdapter runs.
     */
    List<String> number_list;
    ImageView ic_arrow;
    String[] arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam);
        // The order matters: initElements creates number_list and the two panna fields, which
        // generateNumberList and makeAdapter then use.
        initElements();
        generateNumberList();
        makeAdapter();
        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void generateNumberList() {
        FullSangamDataHandler dataHandler = new FullSangamDataHandler();
        number_list.addAll(dataHandler.getAllPannas());
    }

    private void makeAdapter() {
          // The list is copied into an array for ArrayAdapter; one adapter instance serves both
          // panna fields, so both suggest the same values.
          arr = new String[ number_list.size()];
        for (int i = 0; i < number_list.size(); i++) {
            arr[i] = number_list.get(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, android.R.layout.select_dialog_item, arr);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        et_open_panna.setThreshold(1);
        et_open_panna.setAdapter(adapter);
        et_close_panna.setThreshold(1);
        et_close_panna.setAdapter(adapter);
    }

    private void initElements() {
        number_list = new ArrayList<>();
        sPref = new SPref(this);
        btn_add = findViewById(R.id.btn_add);
        stringUtils = new StringUtils();
        i = getIntent();
        GAME_ID = i.getStringExtra("id");
        tv_wallet = findViewById(R.id.tv_wallet);
        // The wallet text comes from the stored preference value and is refreshed again only after
        // a successful submit.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);

        et_open_panna = findViewById(R.id.et_open_panna);
        et_close_panna = findViewById(R.id.et_close_panna);
        et_points = findViewById(R.id.et_points);
        btn_submit_to_server = findViewById(R.id.btn_submit);

        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();
        // The activity is also passed as a third argument, so the adapter can call back into it,
        // for example makeBehaveSubmitButtonAccordingly after it changes the list.
        adapter = new FullSangamGamingAdapter(this, list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));

        et_open_panna.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once three characters are entered, focus moves to the close panna field, so the
                // user can type the whole bet without tapping.
                if (s.length()==3){
                    et_close_panna.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_close_panna.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()==3){
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty batch is never sent; the user gets a prompt instead.
                if (list.size() > 0) {
                    sendDataToServer();
                } else {
                    displayMsgPopup(FullSangamActivity.this, "Please add some values!", Toast.LENGTH_SHORT);
                }
            }
        });


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllowedByET(stringUtils.getString(et_open_panna),
                        stringUtils.getString(et_close_panna),
                        stringUtils.getString(et_points))) {
                    if (isAllowedByTime()) {
                        if (isMoneyAvailable()) {
                            if (allowedByMinPoints()) {
                                // Both pannas must exactly match an entry in number_list; text
                                // that only partly matches a suggestion is rejected.
                                if (isNumberAllowed(stringUtils.getString(et_open_panna))&&isNumberAllowed(stringUtils.getString(et_close_panna))) {
                                    list.add(new PlayFullSangamModel(GAME_ID,sPref.getUSER_ID(),
                                            stringUtils.getString(et_open_panna),
                                            stringUtils.getString(et_close_panna),
                                            stringUtils.getString(et_points)));
                                    et_close_panna.setText("");
                                    et_open_panna.setText("");
                                    et_points.setText("");
                                    et_open_panna.requestFocus();
                                }
                                else {
                                    displayMsgPopup(FullSangamActivity.this, "Number is not allowed", Toast.LENGTH_SHORT);
                                }
                            } else {
                                displayMsgPopup(FullSangamActivity.this, "Minimum point required 10", Toast.LENGTH_SHORT);
                            }

                        } else {
                            displayMsgPopup(FullSangamActivity.this, "InSufficient Cash", Toast.LENGTH_SHORT);
                        }
                    } else {
                        displayMsgPopup(FullSangamActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }
                // These lines run after every add attempt, whether it passed or failed, so the
                // label is refreshed and all three fields are cleared even when an error message
                // was shown.
                adapter.notifyDataSetChanged();
                btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
                et_points.setText("");
                et_open_panna.setText("");
                et_close_panna.setText("");
            }
        });
        // The label is set once at start-up, when the pending list is empty.
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }




    private void sendDataToServer() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface service = retrofit.create(NetworkInterface.class);
        Log.e("TAG", "sendDataToServer: "+new Gson().toJson(list));
        // The snapshot and its total are taken before the request is queued. Entries added while
        // the call is in flight are not part of what was sent or what gets deducted.
        final List<PlayFullSangamModel> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = service.bulkInsertFullSangam(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                Log.e("TAG", "onResponse: "+new Gson().toJson(response.body()) );
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus()) {
                        displayMsgPopup(FullSangamActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // The stored wallet is reduced by the snapshot's total only after the
                        // server reports a true status. For example, a wallet of 500 and a sent
                        // total of 120 leave 380.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        et_points.setText("");
                        et_close_panna.setText("");
                        et_open_panna.setText("");
                        // Only the sent entries are removed; anything still in the list stays
                        // pending and is counted in the refreshed button label.
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        makeBehaveSubmitButtonAccordingly();
                    } else {
                        displayMsgPopup(FullSangamActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }

                } else {
                    displayMsgPopup(FullSangamActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    try {
                        // errorBody() is read only on the non-successful branch, where Retrofit
                        // supplies the error body instead of body().
                        Log.e("TAG", "onFailure: "+response.errorBody().string());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                Log.e("TAG", "onFailure: "+t.toString() );
                displayMsgPopup(FullSangamActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }
    /**
     * Rewrites the submit label with the adapter's current total. It is public so code outside
     * this class, such as the adapter, can call it after changing the list.
     */
    public void makeBehaveSubmitButtonAccordingly() {
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }

    private boolean allowedByMinPoints() {
        // Uses integer parsing and the check is inclusive, so 10 passes and 9 fails.
        // isMoneyAvailable runs first and has already rejected input that is not a number.
        return Integer.parseInt(et_points.getText().toString())>=10;
    }

    private boolean isMoneyAvailable() {
        double sum;
        double WALLET_AMOUNT;
        try {
            // The new points are added to the pending batch total, so the whole batch must fit in
            // the wallet. For example, with a wallet of 100 and 60 pending, entering 50 gives 110
            // and is refused.
            sum = Double.parseDouble(stringUtils.getString(et_points)) + adapter.getTotal();
             WALLET_AMOUNT = Double.parseDouble(sPref.getWALLET_AMOUNT());

        } catch (Exception e) {
            // Any parse failure in either value shows a points prompt and blocks the add.
            displayMsgPopup(this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        return sum<=WALLET_AMOUNT;
    }

    // Bets are accepted only while the current time is before the game's open time
    private boolean isAllowedByTime() {
        MODE="1";
        String TIME;
        if (MODE.equalsIgnoreCase("1")){
            TIME = i.getStringExtra("open_time");
        }else {
            TIME = i.getStringExtra("close_time");
        }

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        // The current time is formatted to HH:mm and then parsed back, so both dates fall on the
        // same base day and only the time of day is compared.
        String CURRENT_TIME = dateFormat.format(cal.getTime());


        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try{
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            // Date.compareTo returns -1 only when the current time is strictly earlier. For
            // example, 14:59 against an open time of 15:00 passes, while 15:00 itself gives 0 and
            // is refused. A missing or unparsable time lands in the catch and also refuses.
            return CURR.compareTo(GAME) == -1;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Checks the three inputs in order and shows a message for the first empty one. Both panna
     * fields share the same "Enter Value Digit" message.
     */
    private boolean isAllowedByET(String openPanna, String closePanna, String points) {
        if (!openPanna.isEmpty()&&!openPanna.equalsIgnoreCase("")){
            if (!closePanna.isEmpty()&&!closePanna.equalsIgnoreCase("")){
                if (!points.isEmpty()&&!closePanna.equalsIgnoreCase("")){
                    return true;
                }else {
                    displayMsgPopup( this,"Enter Points",Toast.LENGTH_SHORT);
                    return false;
                }
            }else {
                displayMsgPopup( this,"Enter Value Digit",Toast.LENGTH_SHORT);
                return false;
            }
        }else {
            displayMsgPopup( this,"Enter Value Digit",Toast.LENGTH_SHORT);
            return false;
        }
    }

    private boolean isNumberAllowed(String string) {
        // This is a linear contains on the list with exact, case-sensitive matching.
        if (number_list.contains(string)){
            return true;
        }
        return false;
    }
}
