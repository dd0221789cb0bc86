/*
 * Lets the user type a set of digits and a point amount, turns the digits into a list of values
 * through DPMotorDataHandler, and queues one PlayGameRequest per value in a cart that the
 * RecyclerView shows. The add handler runs its checks in a fixed order: it reads the mode from the
 * radio buttons, then requires both fields to be non-empty, the current time to be before the
 * cut-off for that mode, at least 10 points, at least four digits, and a wallet large enough for
 * the cart plus the new cost. Cut-off times come from the "open_time" and "close_time" intent
 * extras and are compared as HH:mm. Submit sends the whole cart in one bulkInsert call, and on
 * success it lowers the wallet stored in SPref. The list, the adapter and MODE are shared by all
 * of these steps.
 */
package com.quadevio.onlinegame.games;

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

public class DpMotorActivity extends BaseActivity {
    ImageView ic_arrow;
    AutoCompleteTextView et_sp_motor;
    EditText et_points;
    RadioButton radio_open, radio_close;
    RecyclerView recyclerView;
    Button btn_submit_to_server;
    /**
     * Cart entries. This same list object is handed to the adapter, so changes show once
     * notifyDataSetChanged is called.
     */
    List<PlayGameRequest> list;
    AddNumberAdapter adapter;
    Button btn_add;
    DPMotorDataHandler DPMotorDataHandler;
    StringUtils stringUtils;
    SPref sPref;
    String GAME_ID;
    String[] arr;
    List<String> number_list;
    /**
     * "1" for open and "2" for close. getMode sets it again before every add.
     */
    String MODE;
    TextView tv_wallet;
    /**
     * The launching intent is kept so that the time checks can read its extras on each add, not
     * only during setup.
     */
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_motor);
        // initElements assigns ic_arrow, so it has to run before the listener is attached.
        initElements();
        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initElements() {
        number_list = new ArrayList<>();
        sPref = new SPref(this);
        btn_add = findViewById(R.id.btn_add);
        DPMotorDataHandler = new DPMotorDataHandler();
        stringUtils = new StringUtils();
        i = getIntent();
        // Copied into every request added to the cart.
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
        adapter = new AddNumberAdapter(this, list, this);
        // A span count of 1 gives a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));

        // Open is shown and preselected only while the current time is before open_time. If it is
        // hidden, getMode always yields "2", because radio_close is never checked here by default.
        if (isAllowedByTime("1")) {
            radio_open.setVisibility(View.VISIBLE);
            radio_open.setChecked(true);
        } else {
            radio_open.setVisibility(View.GONE);
        }

        // Close is shown only before close_time, using the same comparison.
        if (isAllowedByTime("2")) {
            radio_close.setVisibility(View.VISIBLE);
        } else {
            radio_close.setVisibility(View.GONE);
        }

        et_sp_motor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Removes repeated characters as they are typed, so "1231" becomes "123". setText
                // fires this watcher again, but the second pass finds no duplicates and leaves the
                // text alone.
                String unique_text_value = et_sp_motor.getText().toString();
                String removed_duplicate = removeDuplicates(unique_text_value);
                if (!removed_duplicate.equals(unique_text_value)) {
                    et_sp_motor.setText(removed_duplicate);
                    // setText resets the cursor, so it is moved back to the end for continued
                    // typing.
                    et_sp_motor.setSelection(et_sp_motor.getText().length());
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart is never sent.
                if (list.size() > 0) {
                    sendDataToServer();
                } else {
                    displayMsgPopup(DpMotorActivity.this, "Please add some values!", Toast.LENGTH_SHORT);
                }
            }
        });


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must run first because isAllowedByTime() reads MODE.
                getMode();
                // isAllowedByET shows its own message on failure. Each later check shows its
                // message from the matching else branch.
                if (isAllowedByET(stringUtils.getString(et_sp_motor), stringUtils.getString(et_points))) {
                    if (isAllowedByTime()) {
                        if (allowedByMinPoints()) {
                            if (isNumberAllowed(stringUtils.getString(et_sp_motor))) {
                                DPMotorDataHandler dpMotorDataHandler = new DPMotorDataHandler();
                                // Each string in the returned list becomes one cart entry.
                                List<String> retrievedList = dpMotorDataHandler.printDPMotor(3, stringUtils.getString(et_sp_motor).toCharArray(), new char[3]);
                                double points = Double.parseDouble(stringUtils.getString(et_points));


                                // The cost is the number of values times the points. For example,
                                // 5 values at 20 points cost 100, and that has to fit in the
                                // wallet together with the current cart total.
                                if (isMoneyAvailable(retrievedList.size() * points)) {
                                    // adding dynamic array list to the add Number array list which is global scope
                                    for (String value : retrievedList) {
                                        // The points are stored as the text typed, not as the
                                        // parsed double.
                                        list.add(new PlayGameRequest(sPref.getUSER_ID(), GAME_ID, value, MODE, "4", stringUtils.getString(et_points)));
                                    }
                                } else {
                                    displayMsgPopup(DpMotorActivity.this, "Insufficient Balance", Toast.LENGTH_SHORT);
                                }


                            } else {
                                displayMsgPopup(DpMotorActivity.this, "Number is not allowed", Toast.LENGTH_SHORT);
                            }
                        } else {
                            displayMsgPopup(DpMotorActivity.this, "Minimum point required 10", Toast.LENGTH_SHORT);
                        }
                    } else {
                        displayMsgPopup(DpMotorActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }
                // This runs whether or not anything was added, so the inputs are cleared and the
                // label refreshed even after a rejected add.
                adapter.notifyDataSetChanged();
                btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");

                et_points.setText("");
                et_sp_motor.setText("");
                et_sp_motor.requestFocus();
            }
        });
        // Sets the starting label from the empty cart's total.
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }


    /**
     * 10 itself passes. The raw field text is parsed here.
     */
    private boolean allowedByMinPoints() {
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
     * The argument is the cost of the new entries only. The existing cart total is added inside.
     */
    private boolean isMoneyAvailable(double points) {

        double total, wallet_amount;
        try {
            total = points + adapter.getTotal();
            wallet_amount = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception ex) {
            // A failed parse, such as a wallet string that is not a number, shows this message and
            // returns false.
            displayMsgPopup(DpMotorActivity.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        // A cost exactly equal to the wallet is allowed.
        return total <= wallet_amount;
    }

    /**
     * Picks the cut-off by the current MODE, so getMode must have run before this.
     */
    private boolean isAllowedByTime() {
        String TIME;
        if (MODE.equalsIgnoreCase("1")) {
            TIME = i.getStringExtra("open_time");
        } else {
            TIME = i.getStringExtra("close_time");
        }

        // The current time is formatted to HH:mm and parsed back, which drops the date so that
        // both values fall on the same day. For example, 14:30 against 15:00 returns true, while
        // the same minute as the cut-off returns false.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            return CURR.compareTo(GAME) == -1;
        } catch (Exception exception) {
            // A missing or unparseable time extra counts as closed.
            return false;
        }
    }

    /**
     * Same check, but the mode is passed in, which lets setup test both modes before MODE has been
     * set.
     */
    private boolean isAllowedByTime(String mode) {
        String TIME;
        if (mode.equalsIgnoreCase("1")) {
            TIME = i.getStringExtra("open_time");
        } else {
            TIME = i.getStringExtra("close_time");
        }

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);
            return CURR.compareTo(GAME) == -1;
        } catch (Exception exception) {
            return false;
        }
    }

    private boolean isNumberAllowed(String number) {
        // The watcher has already removed repeats, so this needs four distinct characters.
        return number.length() >= 4;
    }

    private boolean isAllowedByET(String value, String points) {
        // Both tests in each condition mean the same thing: the field is blank.
        if (value.isEmpty() || value.equalsIgnoreCase("")) {
            displayMsgPopup(DpMotorActivity.this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        } else if (points.isEmpty() || points.equalsIgnoreCase("")) {
            displayMsgPopup(DpMotorActivity.this, "Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * Keeps only the first occurrence of each character, in order, so "5515" gives "51".
     */
    public String removeDuplicates(String str) {
        String newStr = "";
        for (int i = 0; i < str.length(); i++) {
            if (!newStr.contains(String.valueOf(str.charAt(i)))) {
                newStr += String.valueOf(str.charAt(i));
            }
        }
        return newStr;
    }


    private void sendDataToServer() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);
        // Sends the whole cart in one call. Values added while it is in flight stay in the cart.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        // The total is taken at send time, so entries added later are not charged when this
        // response arrives.
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = networkInterface.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    // The request counts as recorded only with a successful HTTP response, a body,
                    // and a true status.
                    if (response.body() != null && response.body().getStatus()) {
                        displayMsgPopup(DpMotorActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // The stored wallet is parsed as an int here, so it must hold a whole
                        // number. Only the sent values are charged and removed from the cart.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        et_points.setText("");
                        et_sp_motor.setText("");
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        // Resets the button label to the remaining cart total.
                        makeBehaveSubmitButtonAccordingly();
                    } else {
                        // A false status or an empty body leaves the cart and the wallet
                        // unchanged.
                        displayMsgPopup(DpMotorActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(DpMotorActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                // On a network failure the cart is kept, so the user can submit again.
                displayMsgPopup(DpMotorActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Public, so it can be called from outside after the cart changes. It rebuilds the label from
     * the adapter's current total.
     */
    public void makeBehaveSubmitButtonAccordingly() {
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }
}
