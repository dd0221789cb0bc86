/*
 * Lets the user enter a three-digit panna and a stake, expands it into its family through
 * PannaFamilies, queues one request per family member with that member's own panna type, and
 * bulk-submits the queue. Radio buttons choose the open or close session, and each is shown only
 * while the matching "open_time" or "close_time" extra is still ahead of the clock. The Add
 * handler calls getMode first, then checks the fields, the session deadline, the minimum points,
 * membership in the known panna list and the wallet balance before appending to the list
 * AddNumberAdapter shows. A successful submit deducts the sent total from the stored wallet.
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
import com.quadevio.onlinegame.data.PannaFamilies;
import com.quadevio.onlinegame.data.Pannas;
import com.quadevio.onlinegame.data.PannasModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PannaFamily extends BaseActivity {


    AutoCompleteTextView et_single_pana;
    EditText et_points;
    Button btn_add, btn_submit_to_server;
    PannaFamilies pannaFamilies;
    /**
     * Queue of pending bets shared with the adapter. It grows on Add and is trimmed only by a
     * successful submit.
     */
    List<PlayGameRequest> list;

    Intent i;
    String GAME_ID;
    RadioButton radio_open, radio_close;


    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    ImageView ic_arrow;
    SPref sPref;

    TextView tv_wallet;
    StringUtils stringUtils;


    String[] arr;
    List<String> number_list;



    /**
     * Stays null until getMode runs. It is "1" when the open radio is checked and "2" otherwise,
     * and is read by isAllowedByTime() and copied into each request.
     */
    String MODE;
    String TYPE = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panna_family);
        initElements();
        // Runs after initElements because it needs et_single_pana. It replaces number_list with
        // the full panna list that isNumberAllowed later searches.
        makeAdapter();

        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        et_single_pana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three characters make a complete panna, so focus moves on to the points field.
                if (s.length() == 3) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Gathers the single, double and triple pannas for keys "0" to "9" from Pannas into
     * number_list. Every key must be present, or get returns null and the loop throws. The array
     * then feeds the autocomplete, which shows suggestions from the first character.
     */
    private void makeAdapter() {
        number_list = new ArrayList<>();
        Pannas pannas = new Pannas();
        HashMap<String, PannasModel> hashMap = pannas.getPannas();


        for (int i = 0; i < 10; i++) {
            number_list.addAll(hashMap.get(String.valueOf(i)).getSinglePanna());
            number_list.addAll(hashMap.get(String.valueOf(i)).getDoublePanna());
            number_list.addAll(hashMap.get(String.valueOf(i)).getTriplePanna());
        }
        arr = new String[number_list.size()];
        for (int i = 0; i < number_list.size(); i++) {
            arr[i] = number_list.get(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, arr);
        et_single_pana.setThreshold(1);
        //Set adapter to AutoCompleteTextView
        et_single_pana.setAdapter(adapter);
    }


    private void initElements() {
        // A placeholder only; makeAdapter replaces this list during onCreate.
        number_list = new ArrayList<>();
        sPref = new SPref(this);
        btn_add = findViewById(R.id.btn_add);
        pannaFamilies = new PannaFamilies();
        stringUtils = new StringUtils();


        i = getIntent();
        GAME_ID = i.getStringExtra("id");

        tv_wallet = findViewById(R.id.tv_wallet);

        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);
        et_single_pana = findViewById(R.id.et_single_pana);
        et_points = findViewById(R.id.et_points);
        radio_open = findViewById(R.id.radio_open);
        radio_close = findViewById(R.id.radio_close);
        btn_submit_to_server = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();

        adapter = new AddNumberAdapter(this, list, this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));
        // The open radio is shown and preselected only before the open time. The close radio is
        // shown only before the close time and is never preselected, so if the open radio is
        // hidden, nothing starts checked.
        if (isAllowedByTime("1")) {
            radio_open.setVisibility(View.VISIBLE);
            radio_open.setChecked(true);

        } else {
            radio_open.setVisibility(View.GONE);
        }
        if (isAllowedByTime("2"))
            radio_close.setVisibility(View.VISIBLE);
        else
            radio_close.setVisibility(View.GONE);


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must come before isAllowedByTime(), which reads MODE. With the open radio
                // unchecked, MODE becomes "2" even when the close radio is hidden, and the
                // close-time check then decides.
                getMode();

                if (isAllowedByET(stringUtils.getString(et_single_pana),
                        stringUtils.getString(et_points))) {

                    if (isAllowedByTime()) {
                        if (allowedByMinPoints()) {
                            // Rejects any text not found in number_list, so three digits that are
                            // not a known panna are refused with a message.
                            if (isNumberAllowed(stringUtils.getString(et_single_pana))) {
                                List<String> tempList = pannaFamilies.getFamilyList(stringUtils.getString(et_single_pana));

                                double points = Double.parseDouble(stringUtils.getString(et_points));
                                // The cost is the stake times the family size. For example, 6
                                // family members at 10 points check "60.0" plus the queued total
                                // against the wallet.
                                if (isMoneyAvailable(String.valueOf(tempList.size() * points))) {
                                    for (String s : tempList) {
                                        // The type comes per family member from getPannaType
                                        // rather than from the TYPE field, so one family can yield
                                        // requests with different types.
                                        String type = pannaFamilies.getPannaType(s);

                                        list.add(new PlayGameRequest(sPref.getUSER_ID(),
                                                GAME_ID, s, MODE, type,
                                                stringUtils.getString(et_points)));

                                    }
                                } else
                                    displayMsgPopup(PannaFamily.this, "Insufficient Credit", Toast.LENGTH_SHORT);

                            } else
                                displayMsgPopup(PannaFamily.this, "Number is not allowed", Toast.LENGTH_SHORT);
                        } else
                            displayMsgPopup(PannaFamily.this, "Minimum point required 10", Toast.LENGTH_SHORT);
                    } else
                        displayMsgPopup(PannaFamily.this, "Time is Over", Toast.LENGTH_SHORT);
                }
                // The inputs are cleared and the total refreshed whether or not anything was
                // queued.
                et_single_pana.setText("");
                et_points.setText("");
                et_single_pana.requestFocus();
                adapter.notifyDataSetChanged();
                makeBehaveSubmitButtonAccordingly();
            }
        });

        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() > 0)
                    sendDataToServer();
                else
                {
                    displayMsgPopup(PannaFamily.this,"Please add some values!",Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private boolean allowedByMinPoints() {
        // Parses the raw text. This is reached only after isAllowedByET has confirmed it is not
        // empty.
        return Double.parseDouble(et_points.getText().toString()) >= 10;
    }

    private void getMode() {
        if (radio_open.isChecked())
            MODE = "1";
        else
            MODE = "2";
    }


    /**
     * Adds the candidate cost to the adapter's running total and compares the sum with the stored
     * wallet. A parse failure shows a message and returns false.
     */
    private boolean isMoneyAvailable(String points) {
        double total = 0;
        double wallet = 0;
        try {
            total = Double.parseDouble(points) + adapter.getTotal();
            wallet = Double.parseDouble(sPref.getWALLET_AMOUNT());
        } catch (Exception e) {
            displayMsgPopup(PannaFamily.this, "Please Enter Points", Toast.LENGTH_SHORT);
            return false;
        }

        if (total <= wallet)
            return true;
        else
            return false;
    }

    /**
     * Picks the open or close deadline from MODE, then returns true only when the current HH:mm is
     * strictly earlier. At 11:59 against 12:00 it allows the bet; at 12:00 it does not. A missing
     * or malformed time returns false.
     */
    private boolean isAllowedByTime() {

        String TIME ;
        if(MODE.equalsIgnoreCase("1"))
            TIME=i.getStringExtra("open_time");
        else
            TIME=i.getStringExtra("close_time");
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
    /**
     * Runs the same comparison for an explicit mode. It is used during setup, before MODE exists,
     * to decide which radio buttons to show.
     */
    private boolean isAllowedByTime(String mode) {

        String TIME ;
        if(mode.equalsIgnoreCase("1"))
            TIME=i.getStringExtra("open_time");
        else
            TIME=i.getStringExtra("close_time");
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
    private boolean isNumberAllowed(String number) {
        // Exact string match against every entry built by makeAdapter.
        if (number_list.contains(number))
            return true;
        else
            return false;
    }

    private boolean isAllowedByET(String digits, String points) {
        // Shows a message naming the first empty field, checking the panna before the points.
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
        // The snapshot keeps later additions out of this request, and on success only these
        // entries are removed and only their total is deducted.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = networkInterface.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus() == true) {
                        displayMsgPopup(PannaFamily.this, "Record is Noted", Toast.LENGTH_SHORT);

                        // The wallet string from SPref is parsed as an integer, reduced by the
                        // sent total, stored back, and then redisplayed.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT())
                                - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

                        et_points.setText("");
                        et_single_pana.setText("");
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        makeBehaveSubmitButtonAccordingly();

                    } else {
                        // If the server reports failure or returns no body, the queue and wallet
                        // stay unchanged so the user can resubmit.
                        displayMsgPopup(PannaFamily.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(PannaFamily.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                // On a network failure the queue is kept for another attempt.
                displayMsgPopup(PannaFamily.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The button label shows the adapter's current total and is refreshed after each change to the
     * queue.
     */
    public void makeBehaveSubmitButtonAccordingly() {

        btn_submit_to_server.setText("Submit (₹"+adapter.getTotal()+")");

    }
}
