/*
 * Lets the player queue bets on triple-digit numbers for one game and then submit them together.
 * Each press of the add button runs a fixed chain of checks before a PlayGameRequest is appended
 * to list: both fields filled, the chosen session's time not yet passed, enough wallet balance, at
 * least 10 points, and a number from the fixed list. PlayGame sends a snapshot of that list in one
 * request. Only on a positive reply does it deduct the snapshot's total from the stored wallet and
 * drop the sent entries.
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
import android.widget.RadioButton;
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

public class TriplePanaActivity extends BaseActivity {
    Intent intent;
    ImageView ic_arrow;
    AutoCompleteTextView et_triple_pana;
    EditText et_points;
    /**
     * Read once from the "id" extra and attached to every queued entry.
     */
    String GAME_ID;
    /**
     * "1" for the open session, "2" for close; getMode sets it on each add, and isAllowedByTime()
     * reads it, so getMode must run first.
     */
    String MODE;
    /**
     * Sent unchanged as the type of every PlayGameRequest built here.
     */
    String TYPE = "5";
    // SinglePanaActivity and DoublePanaActivity reuse this screen with their own layout, input
    // field, TYPE and number list.
    int layout = R.layout.activity_triple_pana, numberInput = R.id.et_triple_pana;
    Button btn_add, btn_submit;
    RadioButton radio_open, radio_close;
    TextView tv_wallet;
    SPref sPref;
    RecyclerView recyclerView;
    StringUtils stringUtils;
    /**
     * Entries queued but not yet submitted; it is handed to the adapter at creation, and
     * notifyDataSetChanged is called after each change so the grid redraws.
     */
    List<PlayGameRequest> list;
    AddNumberAdapter adapter;
    String[] arr;
    /**
     * The only numbers accepted; feeds both the autocomplete suggestions and isNumberAllowed.
     */
    List<String> number_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Order matters: initElements finds et_triple_pana before makeAdapter attaches suggestions
        // to it, and generateList fills number_list before makeAdapter sizes its array from it.
        initElements();
        generateList();
        makeAdapter();
        et_triple_pana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three characters is the length of every listed number, so focus moves to the
                // points field as soon as a full number is typed.
                if (s.length() == 3) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Ten numbers whose three digits are all equal; the order only affects how suggestions are
     * listed.
     */
    void generateList() {
        number_list = new ArrayList<>();
        number_list.add("777");
        number_list.add("444");
        number_list.add("111");
        number_list.add("888");
        number_list.add("555");
        number_list.add("222");
        number_list.add("999");
        number_list.add("333");
        number_list.add("000");
        number_list.add("666");
    }

    private void makeAdapter() {
        // ArrayAdapter takes an array here, so the list is copied into one. Threshold 1 offers
        // suggestions after the first digit, e.g. typing "7" shows "777".
        arr = new String[number_list.size()];
        for (int i = 0; i < number_list.size(); i++) {
            arr[i] = number_list.get(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, arr);
        et_triple_pana.setThreshold(1);
        et_triple_pana.setAdapter(adapter);
    }

    private void initElements() {
        sPref = new SPref(this);
        stringUtils = new StringUtils();
        btn_add = findViewById(R.id.btn_add);
        ic_arrow = findViewById(R.id.ic_arrow);
        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_triple_pana = findViewById(numberInput);
        et_points = findViewById(R.id.et_points);
        radio_open = findViewById(R.id.radio_open);
        radio_close = findViewById(R.id.radio_close);
        intent = getIntent();
        GAME_ID = intent.getStringExtra("id");
        tv_wallet = findViewById(R.id.tv_wallet);
        // Shows the locally stored wallet amount; it is refreshed only after a successful submit.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        btn_submit = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();
        adapter = new AddNumberAdapter(this, list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(intent.getStringExtra("name"));

        // Each session radio is shown only while its closing time has not passed, and open is
        // pre-checked when available. If open has passed, no radio is checked, so getMode falls
        // back to "2" and entries go to the close session.
        if (isAllowedByTime("1")) {
            radio_open.setVisibility(View.VISIBLE);
            radio_open.setChecked(true);
        } else {
            radio_open.setVisibility(View.GONE);
        }

        if (isAllowedByTime("2")) {
            radio_close.setVisibility(View.VISIBLE);
        } else {
            radio_close.setVisibility(View.GONE);
        }

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must precede isAllowedByTime(), which reads MODE.
                getMode();
                // Each failed check shows its own message and skips the rest; isAllowedByET shows
                // its message itself.
                if (isAllowedByET(stringUtils.getString(et_triple_pana), stringUtils.getString(et_points))) {

                    if (isAllowedByTime()) {


                        // Also reports unparseable points, so allowedByMinPoints is reached only
                        // with numeric text.
                        if (isMoneyAvailable()) {
                            if (allowedByMinPoints()) {
                                if (isNumberAllowed(stringUtils.getString(et_triple_pana))) {
                                    // After adding, both fields are cleared and focus returns to
                                    // the number field for the next entry.
                                    list.add(new PlayGameRequest(sPref.getUSER_ID(), GAME_ID, stringUtils.getString(et_triple_pana), MODE, TYPE, stringUtils.getString(et_points)));
                                    et_points.setText("");
                                    et_triple_pana.setText("");
                                    et_triple_pana.requestFocus();
                                } else {
                                    displayMsgPopup(TriplePanaActivity.this, "Number Not Allowed", Toast.LENGTH_SHORT);
                                }
                            } else {
                                displayMsgPopup(TriplePanaActivity.this, "Minimum Points Required 10", Toast.LENGTH_SHORT);
                            }


                        } else {
                            displayMsgPopup(TriplePanaActivity.this, "InSufficient Cash", Toast.LENGTH_SHORT);
                        }
                    } else {
                        displayMsgPopup(TriplePanaActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }

                // Runs whether or not an entry was added.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private boolean allowedByMinPoints() {
        // Parsed as an integer: "10" passes, "9" is rejected.
        int points = Integer.parseInt(et_points.getText().toString());
        if (points >= 10) {
            return true;
        }
        return false;

    }

    private boolean isNumberAllowed(String number) {
        // Exact string match: "777" passes, "77" or "778" does not.
        if (number_list.contains(number)) {
            return true;
        }
        return false;
    }

    private boolean isMoneyAvailable() {
        double total_points;
        double current_wallet_balance;

        try {
            // The new points are added to adapter.getTotal() and checked against the stored
            // wallet, which is not reduced until submit. Example: wallet 100, total 60, new 50
            // gives 110 > 100, so false; new 40 gives exactly 100, so true.
            total_points = Double.parseDouble(stringUtils.getString(et_points)) + adapter.getTotal();
            current_wallet_balance = Double.parseDouble(sPref.getWALLET_AMOUNT());

        } catch (Exception e) {
            displayMsgPopup(TriplePanaActivity.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        if (total_points <= current_wallet_balance) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAllowedByTime() {
        String TIME;
        if (MODE.equalsIgnoreCase("1")) {
            TIME = intent.getStringExtra("open_time");
        } else {
            TIME = intent.getStringExtra("close_time");
        }

        // The current time is formatted to HH:mm and then parsed back, so both Dates share the
        // same base day and only hour and minute are compared, with seconds dropped. The result is
        // true only while strictly before the game time: with "15:00", 14:59 is true and 15:00 is
        // false. A missing or malformed time gives false.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            if (CURR.compareTo(GAME) == -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same check for an explicit mode, used at startup when MODE is not yet set and no radio is
     * checked.
     */
    private boolean isAllowedByTime(String mode) {
        String TIME;
        if (mode.equalsIgnoreCase("1")) {
            TIME = intent.getStringExtra("open_time");
        } else {
            TIME = intent.getStringExtra("close_time");
        }

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            if (CURR.compareTo(GAME) == -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Anything other than open being checked counts as close, including when neither radio is
     * visible.
     */
    private void getMode() {
        if (radio_open.isChecked()) {
            MODE = "1";
        } else {
            MODE = "2";
        }
    }

    private boolean isAllowedByET(String number, String points) {
        // Checked in order, so only the first empty field is reported.
        if (number.isEmpty() || number.equalsIgnoreCase("")) {
            displayMsgPopup(TriplePanaActivity.this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        } else if (points.isEmpty() || points.equalsIgnoreCase("")) {
            displayMsgPopup(TriplePanaActivity.this, "Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Sends every queued entry in one bulkInsert call.
     */
    public void PlayGame(View view) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface playgame_endpoint = retrofit.create(NetworkInterface.class);
        // Copying the list and total before the call means entries added while the request is
        // pending are neither charged nor removed when the reply arrives.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = playgame_endpoint.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus()) {
                        displayMsgPopup(TriplePanaActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // Deducts the snapshot total from the stored wallet string, e.g. "500"
                        // minus 120 gives "380".
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        et_points.setText("");
                        et_triple_pana.setText("");
                        // Removes only the submitted entries and keeps any added in the meantime.
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On any failure the list and wallet stay unchanged, so the same entries
                        // can be submitted again.
                        displayMsgPopup(TriplePanaActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(TriplePanaActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                displayMsgPopup(TriplePanaActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });


    }
}
