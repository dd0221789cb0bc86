/*
 * Lets the user build a list of pending two-digit entries, each with points, for the game whose
 * id, name and open time arrive as intent extras, and then send them in one request. The add
 * button runs field, time, wallet, minimum-points and length checks in that order before appending
 * a PlayGameRequest to the list shown by AddNumberAdapter. addDoubleDigits and makeAdapter supply
 * the 00 to 99 autocomplete suggestions, and a text watcher moves focus to the points field once
 * two characters are typed. PlayGame submits the pending entries and lowers the stored wallet on
 * success.
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.quadevio.onlinegame.Adapter.AddNumberAdapter;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.POJO.PlayGameRequest;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;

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

public class JodiDigitsActivity extends BaseActivity implements View.OnClickListener {

    ImageView ic_arrow;
    AutoCompleteTextView et_jodi_digits;
    EditText et_points;
    String GAME_ID;

    Intent intent;
    String TYPE = "2";
    /**
     * Sent as the mode value of each entry; the add handler passes a literal "2" beside it.
     */
    String MODE = "2";

    TextView tv_wallet;
    /**
     * Entries not yet submitted; the same instance backs the adapter, whose total feeds the wallet
     * check and the deduction.
     */
    List<PlayGameRequest> list;
    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    SPref sPref;

    StringUtils stringUtils;
    Button btn_submit, btn_add;

    /**
     * Holds the 100 suggestion strings; arr is the array copy the ArrayAdapter is built from.
     */
    List<String> arrayList;

    String[] arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digits);


        // The order matters: initElements creates arrayList and finds et_jodi_digits, then
        // addDoubleDigits fills the list before makeAdapter copies it.
        initElements();
        setOnClickListner();
        addDoubleDigits();
        makeAdapter();


        et_jodi_digits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on any edit that leaves exactly two characters, including deleting
                // down from three.
                if (s.length() == 2)
                    et_points.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The first ten are zero-padded so every value has two characters: 10 padded plus 90 from the
     * loop gives 100 strings, 00 to 99. Clearing first keeps a repeat call from adding duplicates.
     */
    public void addDoubleDigits() {

        arrayList.clear();
        arrayList.add("00");
        arrayList.add("01");
        arrayList.add("02");
        arrayList.add("03");
        arrayList.add("04");
        arrayList.add("05");
        arrayList.add("06");
        arrayList.add("07");
        arrayList.add("08");
        arrayList.add("09");

        for (int i = 10; i < 100; i++)
            arrayList.add(String.valueOf(i));


    }

    private void makeAdapter() {
        arr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++)
            arr[i] = arrayList.get(i);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, arr);
        // Suggestions appear after one character and match by prefix, so typing 4 lists 40 to 49.
        et_jodi_digits.setThreshold(1);
        et_jodi_digits.setAdapter(adapter);

    }


    private void setOnClickListner() {
        ic_arrow.setOnClickListener(this);
    }


    private void initElements() {
        sPref = new SPref(this);
        arrayList = new ArrayList<>();
        btn_add = findViewById(R.id.btn_add);
        stringUtils = new StringUtils();
        et_jodi_digits = findViewById(R.id.et_jodi_digits);
        et_points = findViewById(R.id.et_points);
        intent = getIntent();
        GAME_ID = intent.getStringExtra("id");
        tv_wallet = findViewById(R.id.tv_wallet);
        // The wallet text is set here and refreshed only after a successful submit.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);
        btn_submit = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();
        adapter = new AddNumberAdapter(this, list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(intent.getStringExtra("name"));

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks stop at the first failure, and each failing check shows its own
                // message. Blank fields are caught before any points value is parsed.
                if (isAllowedByET(stringUtils.getString(et_jodi_digits), stringUtils.getString(et_points))) {
                    if (isAllowedByTime()) {
                        // The new points are added to the pending total. With a wallet of 500 and
                        // 450 pending, an entry of 60 gives 510 and is refused.
                        if (isMoneyAvailable()) {


                            if (allowedByMinPoints()) {


                                // Length is checked last, so a single digit such as 5 passes the
                                // earlier checks and is refused here, while 05 is accepted.
                                if (stringUtils.getString(et_jodi_digits).length() == 2) {
                                    list.add(new PlayGameRequest(sPref.getUSER_ID(), GAME_ID, stringUtils.getString(et_jodi_digits), MODE
                                            , "2", stringUtils.getString(et_points)));



                                    // The fields are cleared and focus returns to the digits only
                                    // when an entry was added, ready for the next one.
                                    et_points.setText("");
                                    et_jodi_digits.setText("");
                                    et_jodi_digits.requestFocus();
                                } else {
                                    displayMsgPopup(JodiDigitsActivity.this, "Number Not Allowed", Toast.LENGTH_SHORT);
                                }

                            } else {
                                displayMsgPopup(JodiDigitsActivity.this, "Minimum Points Required 10", Toast.LENGTH_SHORT);
                            }


                        } else {
                            displayMsgPopup(JodiDigitsActivity.this, "InSufficient Cash", Toast.LENGTH_SHORT);
                        }
                    } else {
                        displayMsgPopup(JodiDigitsActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }
                // This runs on every click, including rejected ones.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_arrow)
            onBackPressed();
    }

    private boolean allowedByMinPoints() {
        // The minimum is inclusive: 10 points pass, 9 are refused.
        return Integer.parseInt(et_points.getText().toString()) >= 10;
    }

    /**
     * Sends every pending entry in one request. Only a successful response whose status is true
     * changes the wallet or removes the sent entries. On other outcomes the entries stay pending,
     * and entries added while the request is in flight always do.
     */
    public void PlayGame(View view) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        // The total is read at the same moment as the snapshot, so the deduction matches what was
        // sent even if more entries are added before the response.
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = networkInterface.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus()) {

                        displayMsgPopup(JodiDigitsActivity.this, "Record is Noted", Toast.LENGTH_SHORT);

                        // The wallet is reduced locally by the sent total, not by a value from
                        // the response. For example, "500" minus a total of 120 stores "380".
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

                        et_points.setText("");
                        et_jodi_digits.setText("");
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                    } else {
                        displayMsgPopup(JodiDigitsActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(JodiDigitsActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                displayMsgPopup(JodiDigitsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Compares the new points plus everything pending against the stored wallet. A parse failure
     * of either value shows the points prompt and returns false.
     */
    private boolean isMoneyAvailable() {
        double total, wallet;
        try {
            total = Double.parseDouble(stringUtils.getString(et_points)) + adapter.getTotal();
            wallet = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception e) {
            //here we dont have value in points editText
            displayMsgPopup(this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }

        // Equal is allowed: a wallet of 500 with 400 pending accepts an entry of 100.
        return total <= wallet;
    }

    // Entries are accepted only before the game's open time.
    private boolean isAllowedByTime() {
        // The open time is expected in HH:mm, the same pattern used for the current time below.
        String TIME = intent.getStringExtra("open_time");


        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();


        // Formatting now to HH:mm and parsing it back puts both values on the same base day, so
        // only the times of day are compared.
        String CURRENT_TIME = dateFormat.format(cal.getTime());

        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            // Date.compareTo returns -1 only when strictly earlier. At 09:30 against 10:00 this is
            // true, while at exactly 10:00 it gives 0, which is false.
            return CURR.compareTo(GAME) == -1;
        } catch (Exception e) {
            // Any parse failure, including a missing open_time extra, counts as past the time and
            // shows Time is Over.
            return false;
        }
    }

    private boolean isAllowedByET(String digits, String points) {
        // Digits are checked before points, so only one message shows per click.
        if (digits.isEmpty() || digits.equalsIgnoreCase("")) {
            displayMsgPopup(this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        } else if (points.isEmpty() || points.equalsIgnoreCase("")) {
            displayMsgPopup(this, "Enter Points", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }


}
