/*
 * Lets the user build a list of bets from a set of distinct digits and send them to the server in
 * one request. initElements wires the views: typed digits are de-duplicated on every change. The
 * add button runs a chain of checks before adding one PlayGameRequest per three-digit combination
 * to the list shown by the adapter: both fields filled, betting window still open for the chosen
 * mode, at least 10 points, at least four digits, and enough wallet balance. The adapter's total
 * drives the submit button label and the balance check. Submitting posts a snapshot of the list,
 * and on a confirmed success the local wallet is reduced by the snapshot total and only those
 * entries are removed.
 */
package com.quadevio.onlinegame.games;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Adapter.AddNumberAdapter;
import com.quadevio.onlinegame.BaseActivity;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.POJO.PlayGameRequest;
import com.quadevio.onlinegame.R;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;
import com.quadevio.onlinegame.data.DPMotorDataHandler;
import com.quadevio.onlinegame.data.SPMotorDataHandler;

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

public class SPMotorActivity extends BaseActivity {

    /**
     * Launching intent; its extras id, name, open_time and close_time are read here and by both
     * time checks.
     */
    Intent i;
    String GAME_ID;
    DPMotorDataHandler DPMotorDataHandler;
    EditText et_points;
    RadioButton radio_open, radio_close;
    Button btn_add, btn_submit_to_server;
    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    /**
     * Pending bets not yet sent, shared with the adapter, so every change must be followed by
     * notifyDataSetChanged to keep the grid and its total in step.
     */
    List<PlayGameRequest> list;
    TextView tv_wallet;
    StringUtils stringUtils;
    SPref sPref;
    List<String> number_list;
    /**
     * "1" when the open radio is checked, otherwise "2"; set by getMode just before the time check
     * that depends on it.
     */
    String MODE;
    AutoCompleteTextView et_sp_motor;
    ImageView ic_arrow;
    String[] arr;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_p_motor);

        initElements();

        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initElements() {
        number_list = new ArrayList<>();
        sPref = new SPref(SPMotorActivity.this);
        btn_add = findViewById(R.id.btn_add);
        DPMotorDataHandler = new DPMotorDataHandler();
        stringUtils = new StringUtils();
        i = getIntent();
        GAME_ID = i.getStringExtra("id");
        tv_wallet = findViewById(R.id.tv_wallet);
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);
        et_sp_motor = findViewById(R.id.et_sp_motor);
        et_points = findViewById(R.id.et_points);
        radio_open = findViewById(R.id.radio_open);
        radio_close = findViewById(R.id.radio_close);
        btn_submit_to_server = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();
        adapter = new AddNumberAdapter(SPMotorActivity.this, list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));
        // The open option is shown and preselected only while the current time is before
        // open_time; when it is hidden radio_open stays unchecked and getMode falls back to mode
        // "2".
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
        // Each digit may be entered only once
        et_sp_motor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; setting the cleaned text fires this
                // listener again, but the second pass finds no duplicates, so it stops there.
                // Example: typing 1, 2, 1 leaves 12.
                String str = et_sp_motor.getText().toString();
                String processedString = removeDuplicates(str);
                if (!processedString.equals(str)) {
                    et_sp_motor.setText(processedString);
                    // setText moves the cursor to the start, so it is put back at the end to keep
                    // typing natural.
                    et_sp_motor.setSelection(et_sp_motor.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is never sent.
                if (list.size() > 0) {
                    sendDataToServer();
                } else {
                    displayMsgPopup(SPMotorActivity.this, "Please add some values!", Toast.LENGTH_SHORT);
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MODE must be refreshed first, because isAllowedByTime() reads it to pick
                // open_time or close_time.
                getMode();
                // Checks run in a fixed order and the first failure shows its own message.
                if (isAllowedByET(stringUtils.getString(et_sp_motor), stringUtils.getString(et_points))) {
                    if (isAllowedByTime()) {
                        if (allowedByMinPoints()) {
                            if (isNumberAllowed(stringUtils.getString(et_sp_motor))) {
                                DPMotorDataHandler dpMotorDataHandler = new DPMotorDataHandler();
                                dpMotorDataHandler.printDPMotor(3, stringUtils.getString(et_sp_motor).toCharArray(), new char[3]);
                                SPMotorDataHandler permutator = new SPMotorDataHandler();
                                // The distinct digits are split into single-character strings and
                                // passed with n as the pool size, asking for groups of 3.
                                String[] digits = stringUtils.getString(et_sp_motor).split("");
                                int n = digits.length;
                                List<String> combinations = permutator.printCombination(digits, n, 3);
                                double points = Double.parseDouble(stringUtils.getString(et_points));
                                // Cost is the number of combinations times points per entry; for
                                // example 4 combinations at 10 points asks for 40 on top of what
                                // is already listed.
                                if (isMoneyAvailable(combinations.size() * points)) {
                                    for (String s : combinations) {
                                        // One entry per combination, each carrying the same points
                                        // string; nothing is added if the balance check fails.
                                        list.add(new PlayGameRequest(sPref.getUSER_ID(), GAME_ID, s, MODE, "3", stringUtils.getString(et_points)));
                                    }
                                } else {
                                    displayMsgPopup(SPMotorActivity.this, "Insufficient Balance", Toast.LENGTH_SHORT);
                                }
                            } else {
                                displayMsgPopup(SPMotorActivity.this, "Number is not allowed", Toast.LENGTH_SHORT);
                            }
                        } else {
                            displayMsgPopup(SPMotorActivity.this, "Minimum point required 10", Toast.LENGTH_SHORT);
                        }
                    } else {
                        displayMsgPopup(SPMotorActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }
                // Runs whether or not anything was added, so a failed check still clears both
                // inputs and refreshes the label.
                adapter.notifyDataSetChanged();
                btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
                et_points.setText("");
                et_sp_motor.setText("");
                et_sp_motor.requestFocus();
            }
        });
        // Sets the initial label from the adapter total of the empty list.
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");

    }

    @SuppressLint("SetTextI18n")
    private void sendDataToServer() {
        Retrofit retrofitInstance = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofitInstance.create(NetworkInterface.class);
        // A copy and the total are captured now, so entries added while the request is in flight
        // are neither deducted nor removed when it returns.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> add = networkInterface.bulkInsert(sent);
        add.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(@NonNull Call<PlayGameModel> call, @NonNull Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    PlayGameModel datum = response.body();
                    // Only a non-null body with a true status counts as success; every other
                    // response keeps the list for another try.
                    if (datum != null && datum.getStatus()) {
                        displayMsgPopup(SPMotorActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // The wallet is reduced locally by the snapshot total rather than re-read
                        // from the server.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        et_points.setText("");
                        et_sp_motor.setText("");
                        // removeAll drops only the sent entries, leaving any added after the
                        // request started.
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        makeBehaveSubmitButtonAccordingly();
                    } else {
                        displayMsgPopup(SPMotorActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(SPMotorActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayGameModel> call, @NonNull Throwable t) {
                // A network failure leaves the list and the wallet unchanged.
                displayMsgPopup(SPMotorActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void makeBehaveSubmitButtonAccordingly() {
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }

    private boolean allowedByMinPoints() {
        // At least 10 points per entry: 9.5 is rejected and 10 passes.
        return Double.parseDouble(et_points.getText().toString()) >= 10;
    }

    private void getMode() {
        if (radio_open.isChecked()) {
            MODE = "1";
        } else {
            MODE = "2";
        }
    }

    /**
     * Compares the wallet with the whole listed total plus the new cost, not the new cost alone.
     * With 100 already listed and 40 new, the wallet must hold at least 140. A wallet value that
     * will not parse shows a message and returns false.
     */
    private boolean isMoneyAvailable(double mPoints) {
        double moneyToDeduct = 0;
        double walletAmount;
        try {
            moneyToDeduct = adapter.getTotal() + mPoints;
            walletAmount = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception e) {
            displayMsgPopup(SPMotorActivity.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        if (moneyToDeduct <= walletAmount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as isAllowedByTime(String) but takes the mode from MODE. Both times are formatted
     * then parsed as HH:mm, so they fall on the same day and only hour and minute are compared.
     */
    private boolean isAllowedByTime() {
        String TIME;
        if (MODE.equalsIgnoreCase("1")) {
            TIME = i.getStringExtra("open_time");
        } else {
            TIME = i.getStringExtra("close_time");
        }
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR, GAME;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            // True only when the current minute is strictly before the game time: 14:59 against
            // 15:00 passes, 15:00 does not. A missing or unparsable time lands in the catch and
            // ends as false.
            if (CURR.compareTo(GAME) == -1) {
                return true;
            }
        } catch (Exception Ex) {
        }
        return false;
    }

    /**
     * Used at start-up to decide which radio buttons to show; "1" checks open_time and any other
     * value checks close_time.
     */
    private boolean isAllowedByTime(String mMODE) {
        String TIME;
        if (mMODE.equalsIgnoreCase("1")) {
            TIME = i.getStringExtra("open_time");
        } else {
            TIME = i.getStringExtra("close_time");
        }
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR, GAME;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            if (CURR.compareTo(GAME) == -1) {
                return true;
            }
        } catch (Exception Ex) {
        }
        return false;
    }

    private boolean isNumberAllowed(String number) {
        boolean isAllowed = false;
        // Since duplicates are removed while typing, this requires at least four distinct
        // characters.
        if (number.length() >= 4) {
            isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * @return true means allowed, else not allowed
     */
    private boolean isAllowedByET(String digit_value, String points) {
        // Returns at the first empty field, so only one message is shown.
        if (digit_value.isEmpty() || digit_value.equalsIgnoreCase("")) {
            displayMsgPopup(SPMotorActivity.this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        } else {
            if (points.isEmpty() || points.equalsIgnoreCase("")) {
                displayMsgPopup(SPMotorActivity.this, "Enter Points", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the first occurrence of each character in order: "3313" becomes "31".
     */
    public String removeDuplicates(String s) {
        String result = "";
        for (int i = 0; i < s.length(); i++) {
            if (!result.contains(String.valueOf(s.charAt(i)))) {
                result = result + String.valueOf(s.charAt(i));
            }
        }
        return result;
    }

}
