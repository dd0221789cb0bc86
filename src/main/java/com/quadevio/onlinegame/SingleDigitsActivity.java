/*
 * Lets a player build a list of single-digit bets and send the whole list to the server. Each bet
 * is a digit from 0 to 9 with a points amount and an open or close session. onCreate wires the
 * views, fills the digit suggestions and moves focus from the digit field to the points field. The
 * add button runs its checks in order: both fields filled, the current time before the chosen
 * session's time, the wallet covering new and queued points, at least 10 points, and exactly one
 * character. Queued entries live in list, which AddNumberAdapter shares. PlayGame sends a copy of
 * it and, on success, takes the sent total off the locally stored wallet.
 */
package com.quadevio.onlinegame;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class SingleDigitsActivity extends BaseActivity implements View.OnClickListener {
    StringUtils stringUtils;

    /**
     * Digit input; the suggestions from makeAdapter and the focus jump in onCreate both act on it.
     */
    AutoCompleteTextView et_single_digits;
    EditText et_points;

    ImageView ic_arrow;
    RadioButton radio_open, radio_close;

    Button b;

    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    /**
     * Bets waiting to be sent. The adapter holds this same instance, so each add or remove needs
     * notifyDataSetChanged for the screen to match.
     */
    List<PlayGameRequest> list;

    Intent i;
    SPref sPref;
    String GAME_ID;
    String TAG = "SINGLE DIGIT";
    TextView tv_wallet;
    List<String> arrayList;
    String[] arr;
    Button btn_add;
    RadioGroup radio_group;
    int selectedId;

    /**
     * MODE is "1" for the open session and "2" for close. getMode sets it on each add tap, before
     * isAllowedByTime() reads it.
     */
    String TYPE = "1", MODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digits);

        initElements();
        setOnClickListner();
        addSingleDigits();
        makeAdapter();

        et_single_digits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A digit is one character, so focus moves to points as soon as one is typed;
                // pasted text longer than one character does not move it.
                if (s.length() == 1) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void addSingleDigits() {

        // Cleared first so that a repeat call does not duplicate the ten suggestions.
        arrayList.clear();
        arrayList.add("0");
        arrayList.add("1");
        arrayList.add("2");
        arrayList.add("3");
        arrayList.add("4");
        arrayList.add("5");
        arrayList.add("6");
        arrayList.add("7");
        arrayList.add("8");
        arrayList.add("9");
    }

    private void makeAdapter() {
        // Copies the digit list into an array for the ArrayAdapter; the threshold of 1 makes
        // suggestions show after one typed character.
        arr = new String[this.arrayList.size()];

        for (int i = 0; i < this.arrayList.size(); i++) {
            arr[i] = this.arrayList.get(i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, arr);
        et_single_digits.setThreshold(1);
        et_single_digits.setAdapter(adapter);
    }

    private void setOnClickListner() {
        ic_arrow.setOnClickListener(this);
    }

    private void initElements() {
        arrayList = new ArrayList<>();
        sPref = new SPref(SingleDigitsActivity.this);
        btn_add = findViewById(R.id.btn_add);
        stringUtils = new StringUtils();

        i = getIntent();
        GAME_ID = i.getStringExtra("id");

        b = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();

        // Gets the same list object, so entries added in the add handler appear once
        // notifyDataSetChanged runs.
        adapter = new AddNumberAdapter(SingleDigitsActivity.this, list, SingleDigitsActivity.this);
        recyclerView.setLayoutManager(new GridLayoutManager(SingleDigitsActivity.this, 1));
        recyclerView.setAdapter(adapter);

        et_single_digits = findViewById(R.id.et_single_digits);
        et_points = findViewById(R.id.et_points);

        radio_open = findViewById(R.id.radio_open);
        radio_close = findViewById(R.id.radio_close);

        tv_wallet = findViewById(R.id.tv_wallet);
        // Shows the locally stored amount, which changes only when PlayGame succeeds.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

        ic_arrow = findViewById(R.id.ic_arrow);

        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));

        // Open is offered, and preselected, only while the current time is before open_time; close
        // is offered only while the time is before close_time. If open is hidden it is never
        // checked, so getMode picks close.
        if (isAllowedByTime("1")) {
            radio_open.setVisibility(View.VISIBLE);
            radio_open.setChecked(true);
        } else
            radio_open.setVisibility(View.GONE);

        if (isAllowedByTime("2"))
            radio_close.setVisibility(View.VISIBLE);
        else
            radio_close.setVisibility(View.GONE);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run before isAllowedByTime() below, which reads MODE to choose between
                // open_time and close_time.
                getMode();

                // The checks run in order and the first one that fails shows its own message.
                // isAllowedByET shows its own messages, so its false branch needs none here.
                if (isAllowedByET(stringUtils.getString(et_single_digits), stringUtils.getString(et_points))) {
                    if (isAllowedByTime()) {
                        if (isMoneyAvailable()) {

                            if (allowedByMinPoints()) {

                                // Picking a suggestion gives one character, but typed text may be
                                // longer, so the length is checked again. Only at this point is
                                // the entry added, with type "1".
                                if (stringUtils.getString(et_single_digits).length() == 1) {
                                    list.add(new PlayGameRequest(sPref.getUSER_ID(), GAME_ID, stringUtils.getString(et_single_digits), MODE, "1", stringUtils.getString(et_points)));
                                    et_points.setText("");
                                    et_single_digits.setText("");

                                    et_single_digits.requestFocus();
                                } else
                                    displayMsgPopup(SingleDigitsActivity.this, "Number Not Allowed", Toast.LENGTH_SHORT);
                            } else
                                displayMsgPopup(SingleDigitsActivity.this, "Minimum Points Required 10", Toast.LENGTH_SHORT);
                        } else
                            displayMsgPopup(SingleDigitsActivity.this, "InSufficient Cash", Toast.LENGTH_SHORT);
                    } else {
                        displayMsgPopup(SingleDigitsActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }
                // Runs after every tap, whether or not an entry was added.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private boolean allowedByMinPoints() {
        // For example, "10" passes and "9" fails. This runs only after isMoneyAvailable has parsed
        // the same points text.
        return Integer.parseInt(et_points.getText().toString()) >= 10;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_arrow) {
            onBackPressed();
        }
    }

    /**
     * Sends the whole list in a single bulkInsert call. The wallet is only changed locally, and
     * only when the server reports success. Entries added while the call is in flight stay queued.
     */
    public void PlayGame(View view) {
        // The View parameter is not used. The request runs asynchronously, and its callbacks run
        // later.
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();

        NetworkInterface service = retrofit.create(NetworkInterface.class);
        // Takes a snapshot of the queue and its total at send time, so entries added during the
        // request are neither charged nor removed.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = service.bulkInsert(sent);

        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    // When the status is false, the list is kept.
                    if (response.body() != null && response.body().getStatus()) {
                        displayMsgPopup(SingleDigitsActivity.this, "Record is Noted", Toast.LENGTH_SHORT);

                        // Only the sent entries are charged. For example, wallet "500" with a
                        // sent total of 120 gives "380".
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

                        et_points.setText("");
                        et_single_digits.setText("");

                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null body also lands here, and the wallet is left unchanged.
                        displayMsgPopup(SingleDigitsActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(SingleDigitsActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            // On a network failure the list is kept for another try.
            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                displayMsgPopup(SingleDigitsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    private boolean isAllowedByET(String string, String string1) {
        // The digit is checked before the points, so when both are empty only the digit message
        // shows.
        if (string.isEmpty() || string.equalsIgnoreCase("")) {
            displayMsgPopup(SingleDigitsActivity.this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        } else if (string1.isEmpty() || string1.equalsIgnoreCase("")) {
            displayMsgPopup(SingleDigitsActivity.this, "Enter Points", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }

    }

    private boolean isMoneyAvailable() {
        double TEMP_BALANCE = 0;
        double BALANCE = 0;
        try {
            // Adds the new points to the adapter's total for queued entries, so the whole pending
            // list must fit the wallet. For example, points 50, queued 100 and wallet "200" give
            // 150 <= 200, which passes; wallet "120" fails. Non-numeric points or wallet text
            // lands in the catch.
            TEMP_BALANCE = Double.parseDouble(stringUtils.getString(et_points)) + adapter.getTotal();
            BALANCE = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception e) {
            displayMsgPopup(SingleDigitsActivity.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }

        if (TEMP_BALANCE <= BALANCE)
            return true;
        else
            return false;
    }

    /**
     * Same check as isAllowedByTime(String), except the session comes from MODE.
     */
    private boolean isAllowedByTime() {

        String TIME = "";
        String CURRENT_TIME = "";

        Log.d(TAG, "isAllowedByTime: TIME : " + TIME);
        Log.d(TAG, "isAllowedByTime: CURRENT_TIME : " + CURRENT_TIME);

        if (MODE.equalsIgnoreCase("1"))
            TIME = i.getStringExtra("open_time");
        else
            TIME = i.getStringExtra("close_time");

        Log.d(TAG, "isAllowedByTime: TIME : " + TIME);

        // Both times are formatted and parsed with HH:mm, so each becomes a clock time on the same
        // day and compareTo compares only hours and minutes.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);

            Log.d(TAG, "isAllowedByTime: CURR : " + CURR);
            Log.d(TAG, "isAllowedByTime: GAME : " + GAME);
            Log.d(TAG, "isAllowedByTime: COMPARISION :: " + CURR.compareTo(GAME));

            // True only when now is strictly before the session time: with open_time "15:00",
            // 14:30 passes, while 15:00 or later fails. A time that fails to parse goes to the
            // catch and gives false.
            if (CURR.compareTo(GAME) == -1)
                return true;
            else
                return false;
        } catch (Exception e) {
            Log.d(TAG, "isAllowedByTime: EXCEPTION DATE " + e.toString());
            return false;
        }
    }

    /**
     * Used at startup to choose which session radio buttons to show, with the same comparison as
     * the version without arguments.
     */
    private boolean isAllowedByTime(String mode) {
        String TIME = "";
        String CURRENT_TIME = "";

        Log.d(TAG, "isAllowedByTime: TIME : " + TIME);
        Log.d(TAG, "isAllowedByTime: CURRENT_TIME : " + CURRENT_TIME);

        if (mode.equalsIgnoreCase("1"))
            TIME = i.getStringExtra("open_time");
        else
            TIME = i.getStringExtra("close_time");

        Log.d(TAG, "isAllowedByTime: TIME : " + TIME);

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date GAME = sdf.parse(TIME);

            Log.d(TAG, "isAllowedByTime: CURR : " + CURR);
            Log.d(TAG, "isAllowedByTime: GAME : " + GAME);
            Log.d(TAG, "isAllowedByTime: COMPARISION :: " + CURR.compareTo(GAME));

            if (CURR.compareTo(GAME) == -1)
                return true;
            else
                return false;
        } catch (Exception e) {
            Log.d(TAG, "isAllowedByTime: EXCEPTION DATE " + e.toString());
            return false;
        }
    }

    private void getMode() {
        // When neither radio button is checked, the mode is "2" (close).
        if (radio_open.isChecked())
            MODE = "1";
        else
            MODE = "2";
    }
}
