/*
 * Builds a queue of half-sangam bets and submits it in one request. Two radio buttons choose the
 * layout: an open digit with a close panna, or a close digit with an open panna. The entry fields
 * suggest values from generated panna and digit lists and move focus forward once a field holds a
 * full value. The add button checks the input, the time, the wallet and the minimum points, in
 * that order, before appending a model to the list the adapter shows. Submit sends a copy of that
 * list through Retrofit and, when the reply status is true, deducts the sent total from the stored
 * wallet.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Adapter.HalfSangamGamingAdapter;
import com.quadevio.onlinegame.BaseActivity;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.POJO.PlayHalfSangamModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.R;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;
import com.quadevio.onlinegame.data.Digit;
import com.quadevio.onlinegame.data.Pannas;
import com.quadevio.onlinegame.data.PannasModel;

import java.io.IOException;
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

public class HalfSangamActivity extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Queued bets; the same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged refreshes the screen.
     */
    List<PlayHalfSangamModel> list;
    HalfSangamGamingAdapter adapter;
    /**
     * Used both as suggestion data and as the accept-list in isAllowedByEt, so a value must match
     * an entry exactly to be added.
     */
    List<String> digit_number_list;
    List<String> panna_number_list;
    Button btn_add, btn_submitToServer;
    SPref sPref;
    EditText et_points;
    StringUtils stringUtils;
    Intent intent;
    /**
     * Taken from the "id" intent extra and copied into every queued model.
     */
    String GAME_ID;
    TextView tv_wallet;
    ImageView ic_arrow;
    RelativeLayout lyt_option1, lyt_option2;
    RadioButton rb_option1, rb_option2;
    AutoCompleteTextView et_opendigit, et_closePanna, et_closeDigit, et_openPanna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam);
        // initElements must run first, because makeDataAdaptersReady adds to panna_number_list and
        // sets adapters on fields that initElements creates or looks up.
        initElements();
        makeDataAdaptersReady();
        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_opendigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single digit is one character, so focus moves on to the panna field of the
                // same option.
                if (s.length() == 1) {
                    et_closePanna.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_closePanna.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A panna is three characters; once complete, focus jumps to points.
                if (s.length() == 3) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_closeDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same one-character jump as the open digit, for the second option.
                if (s.length() == 1) {
                    et_openPanna.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_openPanna.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three characters completes the open panna, so focus goes to points.
                if (s.length() == 3) {
                    et_points.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void makeDataAdaptersReady() {
        Pannas pannas_array = new Pannas();
        HashMap<String, PannasModel> panna_map = pannas_array.getPannas();
        // Joins the single, double and triple pannas for keys "0" to "9" into one list; each key
        // must be present in the map or get() yields null and this throws.
        for (int i = 0; i < 10; i++) {
            panna_number_list.addAll(panna_map.get(String.valueOf(i)).getSinglePanna());
            panna_number_list.addAll(panna_map.get(String.valueOf(i)).getDoublePanna());
            panna_number_list.addAll(panna_map.get(String.valueOf(i)).getTriplePanna());
        }
        // ArrayAdapter is built here from a plain array copy of the list.
        String[] arr = new String[panna_number_list.size()];
        for (int i = 0; i < panna_number_list.size(); i++) {
            arr[i] = panna_number_list.get(i);
        }
        // This local adapter shadows the HalfSangamGamingAdapter field, so nothing in this method
        // touches the bet list's adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, arr);//Creating the instance of ArrayAdapter containing list of pannas
        et_closePanna.setThreshold(1);//will start working from first character
        // Both panna fields share one suggestion adapter.
        et_closePanna.setAdapter(adapter);
        et_openPanna.setThreshold(1);//will start working from first character
        et_openPanna.setAdapter(adapter);

        Digit digit_array = new Digit();
        // Replaces the empty list made in initElements with the one from Digit.
        digit_number_list = digit_array.getSingleDigits();
        arr = new String[digit_number_list.size()];
        for (int i = 0; i < digit_number_list.size(); i++) {
            arr[i] = digit_number_list.get(i);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, arr);//Creating the instance of ArrayAdapter containing list of single digits
        et_closeDigit.setThreshold(1);//will start working from first character
        et_closeDigit.setAdapter(adapter);
        et_opendigit.setThreshold(1);//will start working from first character
        et_opendigit.setAdapter(adapter);
    }

    private void initElements() {
        recyclerView = findViewById(R.id.recycler_played);
        list = new ArrayList<>();
        // The adapter holds the same list instance, which is why later code only mutates list and
        // then notifies.
        adapter = new HalfSangamGamingAdapter(this, list, this);
        // A one-column grid lays the bets out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        panna_number_list = new ArrayList<>();
        digit_number_list = new ArrayList<>();
        sPref = new SPref(this);
        btn_add = findViewById(R.id.btn_add);
        stringUtils = new StringUtils();
        intent = getIntent();
        GAME_ID = intent.getStringExtra("id");
        tv_wallet = findViewById(R.id.tv_wallet);
        // The wallet is kept in preferences as a string and shown with a rupee prefix.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
        ic_arrow = findViewById(R.id.ic_arrow);
        et_opendigit = findViewById(R.id.et_open_digit);
        et_closePanna = findViewById(R.id.et_close_panna);
        et_closeDigit = findViewById(R.id.et_close_digit);
        et_openPanna = findViewById(R.id.et_open_panna);
        et_points = findViewById(R.id.et_points);
        btn_submitToServer = findViewById(R.id.btn_submit);
        TextView tv_gameName = findViewById(R.id.tv_game_name);
        tv_gameName.setText(intent.getStringExtra("name"));
        lyt_option1 = findViewById(R.id.lyt_view1);
        lyt_option2 = findViewById(R.id.lyt_view2);
        rb_option1 = findViewById(R.id.radio_op1);
        rb_option2 = findViewById(R.id.radio_op2);
        // Both radio buttons route to the same method, which reads whichever is checked rather
        // than the isChecked argument.
        rb_option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                behaveViewAccordingToOption();
            }
        });
        rb_option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                behaveViewAccordingToOption();
            }
        });
        // Applies visibility once at start; if neither button is checked, neither branch runs and
        // the layouts keep their layout-file visibility.
        behaveViewAccordingToOption();
        btn_submitToServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting an empty queue only shows a message and makes no request.
                if (list.size() > 0)
                    sendDataToServer();
                else
                    displayMsgPopup(HalfSangamActivity.this, "Please add some values!", Toast.LENGTH_SHORT);
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMoneyAvailable comes before allowedByMinPoints because it catches an
                // unparseable points field and returns false, so the uncaught parse in
                // allowedByMinPoints only runs on points that have already parsed.
                if (isAllowedByEt()) {
                    if (isAllowedByTime()) {
                        if (isMoneyAvailable()) {
                            if (allowedByMinPoints()) {
                                // All four number fields are stored whatever the option; the
                                // hidden pair holds whatever text it has, and resetAllEts clears
                                // both pairs after each add.
                                list.add(new PlayHalfSangamModel(GAME_ID, sPref.getUSER_ID(), stringUtils.getString(et_openPanna), stringUtils.getString(et_closePanna), stringUtils.getString(et_opendigit), stringUtils.getString(et_closeDigit), stringUtils.getString(et_points)));
                                resetAllEts();
                            } else {
                                displayMsgPopup(HalfSangamActivity.this, "Minimum 10 points!", Toast.LENGTH_SHORT);
                            }
                        } else {
                            displayMsgPopup(HalfSangamActivity.this, "Insufficient Cash Please Add Fund", Toast.LENGTH_SHORT);
                        }
                    } else
                        displayMsgPopup(HalfSangamActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                } else
                    displayMsgPopup(HalfSangamActivity.this, "Please enter proper number", Toast.LENGTH_SHORT);
                // The list refresh and the submit label update run after every click, accepted or
                // rejected.
                adapter.notifyDataSetChanged();
                makeBehaveSubmitButtonAccordingly();
            }
        });
    }

    private void sendDataToServer() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface service = retrofit.create(NetworkInterface.class);
        Log.e("TAG", "sendDataToServer: " + new Gson().toJson(list));
        // A snapshot of the queue and its total is taken at send time, so bets added while the
        // request is in flight are neither removed nor charged.
        final List<PlayHalfSangamModel> sent = new ArrayList<>(list);
        final int sentTotal = adapter.getTotal();
        Call<PlayGameModel> call = service.bulkInsertHalfSangam(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                Log.e("TAG", "onResponse: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // A successful HTTP reply with a null body or a false status leaves the queue
                    // and wallet unchanged.
                    if (response.body() != null && response.body().getStatus()) {
                        displayMsgPopup(HalfSangamActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // The wallet is reduced by the total of the bets just sent, taken when
                        // they were sent; entries added since stay queued.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT()) - sentTotal));
                        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        resetAllEts();
                        // Removes only the submitted entries; anything queued during the request
                        // stays for the next submit.
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        makeBehaveSubmitButtonAccordingly();
                    } else {
                        displayMsgPopup(HalfSangamActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(HalfSangamActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    try {
                        // On an HTTP error the error body is read only to log it; reading it can
                        // throw IOException.
                        Log.e("TAG", "onFailure: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a network failure the list and wallet stay as they were.
            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                displayMsgPopup(HalfSangamActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows the adapter's running total, for example "Submit (₹120)".
     */
    public void makeBehaveSubmitButtonAccordingly() {
        btn_submitToServer.setText("Submit (₹" + adapter.getTotal() + ")");
    }

    /**
     * Clears all five fields, including the hidden pair, then puts focus on the first field of the
     * active option.
     */
    private void resetAllEts() {
        et_opendigit.setText("");
        et_closeDigit.setText("");
        et_closePanna.setText("");
        et_openPanna.setText("");
        et_points.setText("");
        if (rb_option1.isChecked()) {
            et_opendigit.requestFocus();
        } else {
            et_closeDigit.requestFocus();
        }
    }

    /**
     * The minimum stake is 10 points: "9" is rejected and "10" accepted.
     */
    private boolean allowedByMinPoints() {
        return (Integer.parseInt(et_points.getText().toString()) >= 10);
    }

    /**
     * Each option needs a non-empty digit found in digit_number_list and a non-empty panna found
     * in panna_number_list; the hidden option's fields are ignored.
     */
    private boolean isAllowedByEt() {
        if (rb_option1.isChecked()) {
            return !stringUtils.getString(et_opendigit).equalsIgnoreCase("") && digit_number_list.contains(stringUtils.getString(et_opendigit)) && !stringUtils.getString(et_closePanna).equalsIgnoreCase("") && panna_number_list.contains(stringUtils.getString(et_closePanna));
        } else {
            return !stringUtils.getString(et_closeDigit).equalsIgnoreCase("") && digit_number_list.contains(stringUtils.getString(et_closeDigit)) && !stringUtils.getString(et_openPanna).equalsIgnoreCase("") && panna_number_list.contains(stringUtils.getString(et_openPanna));
        }
    }

    /**
     * The new points plus the total already queued must not exceed the wallet; with a wallet of
     * 100 and 60 queued, adding 50 gives 110 and is refused. An unparseable points field or wallet
     * shows "Please Enter Points" and returns false.
     */
    private boolean isMoneyAvailable() {
        double total;
        double wallet;
        try {
            total = Double.parseDouble(stringUtils.getString(et_points)) + adapter.getTotal();
            wallet = Double.parseDouble(sPref.getWALLET_AMOUNT());
        }catch (Exception e){
            displayMsgPopup(this,"Please Enter Points",Toast.LENGTH_SHORT);
            return false;
        }
        return total <= wallet;
    }

    private boolean isAllowedByTime() {
        // The deadline is the "open_time" intent extra in HH:mm form.
        String TIME = intent.getStringExtra("open_time");
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        // The current time is cut down to hours and minutes and parsed back with the same pattern,
        // so both dates fall on the same base day and only the clock times are compared.
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR, GAME;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            // Betting is allowed only strictly before the deadline: with "14:30", 14:29 passes and
            // 14:30 fails. A missing or unparseable extra throws, is caught, and reaches the false
            // below.
            return CURR.compareTo(GAME) == -1;
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * INVISIBLE rather than GONE keeps the hidden layout's space, so the screen does not shift
     * when the option changes.
     */
    private void behaveViewAccordingToOption() {
        if (rb_option1.isChecked()) {
            lyt_option1.setVisibility(View.VISIBLE);
            lyt_option2.setVisibility(View.INVISIBLE);
        } else if (rb_option2.isChecked()) {
            lyt_option1.setVisibility(View.INVISIBLE);
            lyt_option2.setVisibility(View.VISIBLE);
        }
    }
}
