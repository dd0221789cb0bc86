/*
 * Lets the user pick one digit and a points amount, expands that digit through SpDpTpHandler into
 * a group of entries for each checked box, and queues them in a list shown by the RecyclerView
 * before sending the whole queue in one bulk request. Each add passes ordered checks: both fields
 * filled, the time window of the chosen session, a 10-point minimum, a one-character digit, and
 * enough wallet balance for the whole group. The session is held in MODE, which getMode sets from
 * the radio buttons before the time check reads it; the intent's open_time and close_time decide
 * which radio buttons are shown. The adapter's total feeds the submit label, the balance check and
 * the amount taken off the wallet stored in SPref after a successful submit.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.quadevio.onlinegame.data.SpDpTpHandler;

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

public class SpDpTpActivity extends BaseActivity {

    RecyclerView recyclerView;
    AddNumberAdapter adapter;
    /**
     * Queue of entries awaiting submit; the same instance is handed to AddNumberAdapter, so
     * changes here appear only after notifyDataSetChanged.
     */
    List<PlayGameRequest> list;
    Button btn_submit_to_server,btn_add;
    EditText et_points;
    AutoCompleteTextView et_single_digits;
    String[] arr;

    RadioGroup radio_group;
    RadioButton radio_open, radio_close;
    /**
     * MODE is "1" when the open radio is checked and "2" otherwise, and is set only by getMode;
     * GAME_ID comes from the intent's "id" extra.
     */
    int selectedId;
    String MODE,TYPE="1",GAME_ID;
    SPref sPref;
    /**
     * Backing list for the digit suggestions, created in initElements and filled by
     * addSingleDigits.
     */
    List<String > arrayList;
    StringUtils stringUtils;
    /**
     * The launching intent is kept so both time checks can read the open_time and close_time
     * extras long after onCreate.
     */
    Intent i;
    String TAG="SINGLE DIGIT";
    /**
     * Each checked box adds its own group of entries to an add, with type codes "3", "4" and "5"
     * in that order.
     */
    CheckBox cbSp,cbDp,cbTp;
    TextView tv_wallet;
    ImageView ic_arrow;
    /**
     * initElements must run first because it creates arrayList and binds the views;
     * addSingleDigits then fills arrayList before makeAdapter copies it into the suggestion array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_dp_tp);
        initElements();
        setOnClickListner();
        addSingleDigits();
        makeAdapter();

        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_single_digits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the digit field holds exactly one character, focus jumps to the points
                // field, since only one-character digits are accepted.
                if (s.length()==1){
                    et_points.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refills the suggestion source with "0" to "9"; the clear keeps repeated calls from
     * duplicating entries.
     */
    public void addSingleDigits(){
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
        // Copies into a plain array for ArrayAdapter, so later changes to arrayList do not reach
        // the dropdown.
        arr = new String[arrayList.size()];
        for (int i=0 ;i<arrayList.size();i++) {
            arr[i] = arrayList.get(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,android.R.layout.select_dialog_item, arr);
        // A threshold of 1 shows suggestions after the first typed character.
        et_single_digits.setThreshold(1);
        et_single_digits.setAdapter(adapter);
    }

    private void setOnClickListner() {

        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_submit_to_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty queue never reaches the server; the user only sees a message.
                if (list.size()>0) {
                    sendDataToServer();
                }
                else {
                    displayMsgPopup(SpDpTpActivity.this, "Please add some values!", Toast.LENGTH_SHORT);
                }
            }

        });

    }

    private void sendDataToServer() {

        Retrofit retrofit=RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface service = retrofit.create(NetworkInterface.class);
        // All queued entries go to the server in a single bulk request. Entries added while it is
        // in flight are not part of it and stay queued.
        final List<PlayGameRequest> sent = new ArrayList<>(list);
        // Captured together with the snapshot before the request starts, so entries queued while
        // it is in flight do not change the amount deducted on success.
        final int sentTotal = adapter.getTotal();
        final Call<PlayGameModel> call = service.bulkInsert(sent);
        call.enqueue(new Callback<PlayGameModel>() {
            @Override
            public void onResponse(Call<PlayGameModel> call, Response<PlayGameModel> response) {
                if(response.isSuccessful()){

                    // A false status leaves the list and wallet untouched.
                    if (response.body() != null && response.body().getStatus()){
                        displayMsgPopup(SpDpTpActivity.this, "Record is Noted", Toast.LENGTH_SHORT);
                        // The stored wallet is parsed as a whole number and reduced by sentTotal,
                        // e.g. "500" with sentTotal 120 becomes "380"; the label is then refreshed
                        // from the stored value.
                        sPref.insetWalletAmount(String.valueOf(Integer.parseInt(sPref.getWALLET_AMOUNT())-sentTotal));
                        tv_wallet.setText("₹"+sPref.getWALLET_AMOUNT());
                        et_points.setText("");
                        et_single_digits.setText("");
                        list.removeAll(sent);
                        adapter.notifyDataSetChanged();
                        // Refreshes the submit label after the sent entries are removed.
                        makeBehaveSubmitButtonAccordingly();
                    }
                    else {
                        displayMsgPopup(SpDpTpActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                    }

                }
                else {
                    displayMsgPopup(SpDpTpActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PlayGameModel> call, Throwable t) {
                // On a network failure the queue is kept, so pressing submit again resends the
                // same entries.
                displayMsgPopup(SpDpTpActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });

    }

    public void makeBehaveSubmitButtonAccordingly() {
        btn_submit_to_server.setText("Submit (₹" + adapter.getTotal() + ")");
    }

    /**
     * Binds views and reads the intent extras; list and adapter must exist before the final line
     * reads the adapter total for the submit label.
     */
    private void initElements() {
        arrayList=new ArrayList<>();
        sPref=new SPref(this);
        btn_add=findViewById(R.id.btn_add);
        stringUtils=new StringUtils();
        i = getIntent();
        GAME_ID = i.getStringExtra("id");
        btn_submit_to_server=findViewById(R.id.btn_submit);
        cbSp=findViewById(R.id.cb_sp);
        cbDp=findViewById(R.id.cb_dp);
        cbTp=findViewById(R.id.cb_tp);
        recyclerView=findViewById(R.id.recycler_played);
        list=new ArrayList<>();
        adapter=new AddNumberAdapter(this,list,this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView.setAdapter(adapter);
        et_single_digits=findViewById(R.id.et_single_digits);
        et_points=findViewById(R.id.et_points);
        radio_open=findViewById(R.id.radio_open);
        radio_close=findViewById(R.id.radio_close);
        tv_wallet=findViewById(R.id.tv_wallet);
        tv_wallet.setText("₹"+sPref.getWALLET_AMOUNT());
        ic_arrow=findViewById(R.id.ic_arrow);
        final TextView tv_gameName=findViewById(R.id.tv_game_name);
        tv_gameName.setText(i.getStringExtra("name"));

        // Each radio is shown only while its session time is still ahead, and open is also
        // preselected. Example: open_time "11:00", close_time "17:00", now 12:30 hides open and
        // shows close unchecked, so getMode yields "2" and adds are checked against close_time.
        if (isAllowedByTime("1")){
            radio_open.setVisibility(View.VISIBLE);
            radio_open.setChecked(true);
        }
        else {
            radio_open.setVisibility(View.GONE);
        }
        if (isAllowedByTime("2")) {
            radio_close.setVisibility(View.VISIBLE);
        }
        else{
            radio_close.setVisibility(View.GONE);
        }

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CALLING getMode frist from settting game mode.!
                getMode();

                if(isAllowedByET(stringUtils.getString(et_single_digits),stringUtils.getString(et_points))){
                    if (isAllowedByTime()){
                        if (allowedByMinPoints()){
                            // Runs after the empty check, so "12" reaches here and is rejected as
                            // "Number Not Allowed".
                            if (stringUtils.getString(et_single_digits).length() == 1){

                                List<PlayGameRequest> tempList=new ArrayList<>();

                                // With no box checked, tempList stays empty, its cost is 0 and
                                // nothing is queued, with no message shown.
                                SpDpTpHandler handler=new SpDpTpHandler();
                                if (cbSp.isChecked()){
                                    for (String digit:handler.getSpForDigit(stringUtils.getString(et_single_digits))){
                                        tempList.add(new PlayGameRequest(sPref.getUSER_ID(),GAME_ID,digit,MODE,"3",stringUtils.getString(et_points)));
                                    }
                                }
                                if (cbDp.isChecked()){
                                    for (String digit:handler.getDpForDigit(stringUtils.getString(et_single_digits))){
                                        tempList.add(new PlayGameRequest(sPref.getUSER_ID(),GAME_ID,digit,MODE,"4",stringUtils.getString(et_points)));
                                    }
                                }
                                if (cbTp.isChecked()){
                                    for (String digit:handler.getTpForDigit(stringUtils.getString(et_single_digits))){
                                        tempList.add(new PlayGameRequest(sPref.getUSER_ID(),GAME_ID,digit,MODE,"5",stringUtils.getString(et_points)));
                                    }
                                }

                                double points=Double.parseDouble(stringUtils.getString(et_points));

                                // The whole group is priced at entries times points, e.g. 4
                                // entries at 20 points gives "80.0", checked on top of the queued
                                // total; the group is queued whole or not at all.
                                if (isMoneyAvailable(String.valueOf(tempList.size()*points))){
                                    list.addAll(tempList);
                                }
                                else {
                                    displayMsgPopup(SpDpTpActivity.this,"Insufficient Credit",Toast.LENGTH_SHORT);
                                }
                            }
                            else {
                                displayMsgPopup(SpDpTpActivity.this, "Number Not Allowed", Toast.LENGTH_SHORT);
                            }
                        }
                        else {
                            displayMsgPopup(SpDpTpActivity.this, "Minimum Points Required 10", Toast.LENGTH_SHORT);
                        }

                    }
                    else {
                        displayMsgPopup(SpDpTpActivity.this, "Time is Over", Toast.LENGTH_SHORT);
                    }
                }

                // Fields are cleared and the label refreshed after every press, including rejected
                // ones, so a rejected entry has to be typed again.
                et_single_digits.setText("");
                et_points.setText("");
                et_single_digits.requestFocus();
                adapter.notifyDataSetChanged();
                btn_submit_to_server.setText("Submit (₹"+adapter.getTotal()+")");
            }
        });

        btn_submit_to_server.setText("Submit (₹"+adapter.getTotal()+")");

    }

    /**
     * Below 10 is rejected and 10 itself passes; this parses the raw text of et_points rather than
     * the stringUtils value.
     */
    private boolean allowedByMinPoints() {
        if(Double.parseDouble(et_points.getText().toString())<10){
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * The digit is checked before the points, so only the first empty field is reported.
     */
    private boolean isAllowedByET(String digit, String points){
        if(digit.isEmpty() || digit.equalsIgnoreCase("")){
            displayMsgPopup(this, "Enter Value Digit", Toast.LENGTH_SHORT);
            return false;
        }
        else if(points.isEmpty() || points.equalsIgnoreCase("")){
            displayMsgPopup(this, "Enter Points", Toast.LENGTH_SHORT);
            return false;
        }
        else return true;
    }
    /**
     * Passes while new cost plus queued total stays at or under the wallet: wallet 100, total 40,
     * cost 60 gives 100, not above 100, so true. Any parse failure shows a message and returns
     * false.
     */
    private boolean isMoneyAvailable(String points){
        try {
            if (Double.parseDouble(points) + adapter.getTotal() > Double.parseDouble(sPref.getWALLET_AMOUNT())) {
                return false;
            }
            else {
                return true;
            }
        }
        catch (Exception e){
            displayMsgPopup(this, "Please Enter Points", Toast.LENGTH_SHORT);
            return  false;
        }

    }

    /**
     * Reads MODE, so getMode must have run first; uses open_time for "1" and close_time otherwise.
     * Both strings are parsed with only HH:mm, so they fall on the same default day and only clock
     * time is compared.
     */
    private boolean isAllowedByTime(){
        String TIME="",CURRENT_TIME="";
        Log.d(TAG, "isAllowedByTime: TIME : "+TIME);
        Log.d(TAG, "isAllowedByTime: CURRENT_TIME : "+CURRENT_TIME);

        if (MODE.equalsIgnoreCase("1")){
            TIME = i.getStringExtra("open_time");
        }
        else {
            TIME = i.getStringExtra("close_time");
        }
        Log.d(TAG, "isAllowedByTime: TIME : "+TIME);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        CURRENT_TIME = dateFormat.format(cal.getTime());

        String pattern ="HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR=null,GAME=null;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            Log.d(TAG, "isAllowedByTime: CURR : "+CURR);
            Log.d(TAG, "isAllowedByTime: GAME : "+GAME);
            Log.d(TAG, "isAllowedByTime: COMPARISION :: "+CURR.compareTo(GAME));

        } catch (Exception e) {
            Log.d(TAG, "isAllowedByTime: EXCEPTION DATE "+e.toString());

            return false;
        }

        // True only when now is strictly earlier: 10:59 against 11:00 passes, 11:00 against 11:00
        // fails.
        if (CURR.compareTo(GAME) == -1){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same comparison as the no-argument form, but the caller names the session, so it can run
     * before any radio is checked to decide visibility.
     */
    private boolean isAllowedByTime(String mode) {
        String TIME="",CURRENT_TIME="";
        Log.d(TAG, "isAllowedByTime: TIME : "+TIME);
        Log.d(TAG, "isAllowedByTime: CURRENT_TIME : "+CURRENT_TIME);

        if (mode.equalsIgnoreCase("1")){
            TIME = i.getStringExtra("open_time");
        }
        else {
            TIME = i.getStringExtra("close_time");
        }
        Log.d(TAG, "isAllowedByTime: TIME : "+TIME);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        CURRENT_TIME = dateFormat.format(cal.getTime());

        String pattern ="HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date CURR=null,GAME=null;
        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);
            Log.d(TAG, "isAllowedByTime: CURR : "+CURR);
            Log.d(TAG, "isAllowedByTime: GAME : "+GAME);
            Log.d(TAG, "isAllowedByTime: COMPARISION :: "+CURR.compareTo(GAME));

        } catch (Exception e) {
            Log.d(TAG, "isAllowedByTime: EXCEPTION DATE "+e.toString());

            return false;
        }

        if (CURR.compareTo(GAME) == -1){
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Falls back to "2" whenever open is not checked, including when both radios are hidden.
     */
    private void getMode() {
        if (radio_open.isChecked()){
            MODE = "1";
        }
        else {
            MODE = "2";
        }

    }

}
