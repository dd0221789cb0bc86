/*
 * Lets the user pick a two-digit jodi and a stake, expands the jodi into its family of numbers,
 * queues one bet request per family member, and sends the whole queue to the server in one bulk
 * call. onCreate builds the views and the 00 to 99 suggestion list. The Add handler checks the
 * inputs, the "open_time" deadline, the 10-point minimum and the wallet, then appends to the
 * shared list that AddNumberAdapter displays. The Submit handler posts a snapshot of that list
 * and, on success, deducts its total from the stored wallet.
 */
package com.quadevio.onlinegame.games;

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
import com.quadevio.onlinegame.BaseActivity;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.POJO.PlayGameRequest;
import com.quadevio.onlinegame.R;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;
import com.quadevio.onlinegame.data.JodiFamilies;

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

public class JodiFamilyActivity extends BaseActivity {

    AutoCompleteTextView et_jodi_digits;
    EditText et_points;
    Button btn_add, btn_submit_to_server;
    JodiFamilies jodiFamilies;
    /**
     * Queue of pending bets shared with the adapter. Add appends to it and a successful submit
     * trims it, and each change is followed by notifyDataSetChanged so the list view stays in
     * step.
     */
    List<PlayGameRequest> list;

    Intent i;
    String GAME_ID;
    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    ImageView ic_arrow;
    SPref sPref;

    TextView tv_wallet;
    StringUtils stringUtils;

    List<String> arrayList;
    String[] arr;



    /**
     * Fixed type and mode codes, copied into every request this screen builds.
     */
    String TYPE = "2";
    String MODE = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_family);
        // initElements must run first, because it creates arrayList and finds et_jodi_digits,
        // which addDoubleDigits and makeAdapter both use.
        initElements();
        addDoubleDigits();

        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();


            }
        });

        et_jodi_digits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters make a complete jodi, so focus moves on to the points field.
                if (s.length() == 2) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills arrayList with the 100 strings "00" to "99" and hands them to the autocomplete. The
     * first ten are written zero-padded so that every entry has exactly two characters, which the
     * length checks expect.
     */
    public void addDoubleDigits()
    {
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
        for (int i = 10; i < 100; i++) {
            arrayList.add(String.valueOf(i));
        }
        makeAdapter();
    }

    private void makeAdapter() {
        // Copies the list into a plain array for ArrayAdapter. With a threshold of 1, suggestions
        // appear after the first typed character.
        arr=new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            arr[i] = arrayList.get(i);

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, arr);
        et_jodi_digits.setThreshold(1);
        //Set adapter to AutoCompleteTextView
        et_jodi_digits.setAdapter(adapter);
    }

    private void initElements() {
        jodiFamilies = new JodiFamilies();
        sPref = new SPref(this);
        arrayList = new ArrayList<>();
        btn_add = findViewById(R.id.btn_add);
        stringUtils = new StringUtils();
        et_jodi_digits = findViewById(R.id.et_jodi_digits);
        et_points = findViewById(R.id.et_points);

        i = getIntent();
        GAME_ID = i.getStringExtra("id");

        tv_wallet = findViewById(R.id.tv_wallet);

        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);
        btn_submit_to_server = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();

        adapter = new AddNumberAdapter(this, list, this);

        // A span of 1 lays the queued bets out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: both fields filled,
                // current time before the open time, at least 10 points, exactly two digits, and
                // enough wallet for the whole family.
                if (isAllowedByET(stringUtils.getString(et_jodi_digits),
                        stringUtils.getString(et_points))) {

                    if (isAllowedByTime()) {
                        if (allowedByMinPoints()) {

                            if (stringUtils.getString(et_jodi_digits).length() == 2) {
                                List<String> tempList = jodiFamilies.getFamilyList(stringUtils.getString(et_jodi_digits));

                                double points = Double.parseDouble(stringUtils.getString(et_points));
                                // The cost is the stake times the family size. For example, a
                                // 4-number family at 10 points passes "40.0", which is added to
                                // the queued total and compared with the wallet.
                                if (isMoneyAvailable(String.valueOf(tempList.size() * points))) {
                                    for (String s : tempList) {
                                        // One request per family number, each with the same stake
                                        // text, user id, GAME_ID and the fixed MODE and TYPE.
                                        list.add(new PlayGameRequest(

                                                sPref.getUSER_ID(), GAME_ID, s, MODE, TYPE,
                                                stringUtils.getString(et_points)));
                                    }
                                } else {
                                    displayMsgPopup(JodiFamilyActivity.this, "Insufficient Credit", Toast.LENGTH_SHORT);
                                }
                            } else {
                                displayMsgPopup(JodiFamilyActivity.this, "Number Not Allowed", Toast.LENGTH_SHORT);
                            }
                        } else {
                            displayMsgPopup(JodiFamilyActivity.this, "Minimum Points Required 10", Toast.LENGTH_SHORT);
                        }
                    } else
                        displayMsgPopup(JodiFamilyActivity.this, "Time is Over", Toast.LENGTH_SHORT);

                }
                // The inputs are cleared and the button total refreshed whether or not a bet was
                // added.
                et_points.setText("");
                et_jodi_digits.setText("");
                et_jodi_digits.requestFocus();
                adapter.notifyDataSetChanged();
                makeBehaveSubmitButtonAccordingly();

            }
        });

        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty queue is never sent; the user only sees a message.
                if (list.size() > 0)
                    sendDataToServer();
                else
                {
                    displayMsgPopup(JodiFamilyActivity.this,"Please add some values!",Toast.LENGTH_SHORT);
                }

            }
        });
    }

    private boolean allowedByMinPoints() {
        // Parses the raw text. This is reached only after isAllowedByET has confirmed the field is
        // not empty.
        return Double.parseDouble(et_points.getText().toString()) >= 10;
    }


    /**
     * Adds the candidate cost to the adapter's running total (the same figure shown on the Submit
     * button) and compares the sum with the stored wallet. If either value fails to parse, a
     * message is shown and the method returns false.
     */
    private boolean isMoneyAvailable(String points) {
        double total = 0;
        double wallet = 0;
        try {
            total = Double.parseDouble(points) + adapter.getTotal();
            wallet = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception e) {
            displayMsgPopup(JodiFamilyActivity.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }

        if (total <= wallet)
            return true;
        else
            return false;
    }

    private boolean isAllowedByTime() {

        String TIME ;
        TIME=i.getStringExtra("open_time");

        // Both the current time and the open time are parsed from HH:mm text, so only hour and
        // minute are compared. The result is true only when now is strictly earlier: at 14:59
        // against 15:00 it allows the bet, at 15:00 it does not. A missing or malformed time ends
        // in the catch and blocks the bet.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR, GAME;
        int compare;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            compare = CURR.compareTo(GAME);
        } catch (Exception e) {
            return false;
        }
        if (compare == -1)
            return true;
        else
            return false;
    }

    private boolean isAllowedByET(String digits, String points) {
        // Shows a message naming the first empty field, checking digits before points.
        if (!digits.isEmpty() && !digits.equalsIgnoreCase("")) {
            if (!points.isEmpty() && !points.equalsIgnoreCase("")) {
                return true;
            } else {
                displayMsgPopup(this, "Enter Points", Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            displayMsgPopup(this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        }
    }

    private void sendDataToServer() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);
        // The queue and its total are snapshotted before the asynchronous call. On success only
        // those entries are removed and only that total is deducted, so bets added while the
        // request is in flight stay queued and are not charged.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = networkInterface.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus() == true) {
                        displayMsgPopup(JodiFamilyActivity.this, "Record is Noted", Toast.LENGTH_SHORT);

                        // The wallet is stored as a string in SPref. It is parsed as an integer,
                        // reduced by the sent total, written back, and then redisplayed.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT())
                                - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

                        et_points.setText("");
                        et_jodi_digits.setText("");
                        list.removeAll(sent);

                        adapter.notifyDataSetChanged();
                        makeBehaveSubmitButtonAccordingly();

                    } else {
                        // If the server reports failure or returns no body, the queue and wallet
                        // are left untouched so the user can retry.
                        displayMsgPopup(JodiFamilyActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(JodiFamilyActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                // On a network failure the queue stays intact for a later submit.
                displayMsgPopup(JodiFamilyActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * The button label shows the adapter's current total, for example "Submit (₹40)", and is
     * called after every queue change.
     */
    public void makeBehaveSubmitButtonAccordingly() {

        btn_submit_to_server.setText("Submit (₹"+adapter.getTotal()+")");

    }
}
