/*
 * Game-mode menu for one game chosen on a previous screen: the incoming intent supplies the game's
 * id, name, start time and end time. Each menu card forwards these to its mode screen, renaming
 * start_time and end_time to open_time and close_time. Four modes (jodi digits, full sangam, jodi
 * family, half sangam) open only while the current clock time is before the start time; the rest
 * always open. The wallet label first shows the cached balance from SPref. It is then refreshed by
 * a user profile request on create and on every resume, which also sends the user to login when
 * the profile comes back without status "1".
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.LoginData;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.games.FullSangamActivity;
import com.quadevio.onlinegame.games.HalfSangamActivity;
import com.quadevio.onlinegame.games.JodiFamilyActivity;
import com.quadevio.onlinegame.games.DpMotorActivity;
import com.quadevio.onlinegame.games.PannaFamily;
import com.quadevio.onlinegame.games.SPMotorActivity;
import com.quadevio.onlinegame.games.SpDpTpActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {
    CardView cv_single_digits, cv_jodi_digits, cv_single_pana, cv_double_pana,
            cv_triple_pana, cv_full_sangam, cv_jodi_family, cv_panna_family, cv_half_sangam,cdSpDpTp,
            cv_sp_motor, cv_dp_motor;
    ImageView ic_arrow;
    String TAG = "DASHBOARD - GAME";
    TextView tv_game_name, tv_wallet;

    /**
     * Launch intent kept for the life of the screen; onClick, openGamingActivity and
     * isAllowedByTime read its extras at each call.
     */
    Intent gameIntent;
    /**
     * Game id from the "id" extra, passed on as-is to every mode screen.
     */
    String GAME_ID;
    SPref sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        initElements();
        setOnClickListner();

        checkUserProfile();
    }

    /**
     * Asks the server for the profile of the stored user id and updates the wallet asynchronously;
     * the Retrofit callback runs on the main thread after this method returns, so it can touch
     * views directly.
     */
    private void checkUserProfile() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface service = retrofit.create(NetworkInterface.class);
        Call<LoginData> call = service.fetch_user_profile(sPref.getUSER_ID());

        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                // A non-2xx HTTP response does nothing, so the cached wallet figure stays on
                // screen.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // The balance is saved first and the label is then read back from
                            // SPref, so the cached value shown next time matches what was
                            // displayed.
                            sPref.insetWalletAmount(response.body().getWallet_balance());
                            tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());
                        } else {
                            // A status other than "1" closes this screen and opens login instead;
                            // the same happens below for an empty body.
                            finish();
                            startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                        }
                    } else {
                        finish();
                        startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                    }
                }
            }

            // Network failures are ignored; the label keeps the cached balance.
            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {

            }
        });
    }

    /**
     * ic_arrow and every card share this activity as their listener, so onClick must branch on the
     * view id.
     */
    private void setOnClickListner() {
        cv_single_digits.setOnClickListener(this);
        cv_jodi_digits.setOnClickListener(this);
        cv_single_pana.setOnClickListener(this);
        cv_double_pana.setOnClickListener(this);
        cv_triple_pana.setOnClickListener(this);
        ic_arrow.setOnClickListener(this);
        cv_full_sangam.setOnClickListener(this);
        cv_jodi_family.setOnClickListener(this);
        cv_panna_family.setOnClickListener(this);
        cv_half_sangam.setOnClickListener(this);
        cdSpDpTp.setOnClickListener(this);
        cv_sp_motor.setOnClickListener(this);
        cv_dp_motor.setOnClickListener(this);
    }

    /**
     * Must run before setOnClickListner and checkUserProfile, which use the views and sPref
     * assigned here.
     */
    private void initElements() {
        gameIntent = getIntent();
        GAME_ID = gameIntent.getStringExtra("id");

        sPref = new SPref(this);
        tv_wallet = findViewById(R.id.tv_wallet);
        // Shows the cached balance straight away so the label is filled before the profile request
        // returns.
        tv_wallet.setText("₹" + sPref.getWALLET_AMOUNT());

        cdSpDpTp = findViewById(R.id.cdSpDpTp);
        cv_single_digits = findViewById(R.id.cv_single_digits);
        cv_jodi_digits = findViewById(R.id.cv_jodi_digits);
        cv_single_pana = findViewById(R.id.cv_single_pana);
        cv_double_pana = findViewById(R.id.cv_double_pana);
        cv_triple_pana = findViewById(R.id.cv_triple_pana);
        cv_full_sangam = findViewById(R.id.cv_full_sangam);
        cv_jodi_family = findViewById(R.id.cv_jodi_family);
        cv_panna_family = findViewById(R.id.cv_panna_family);
        cv_half_sangam = findViewById(R.id.cv_half_sangam);
        cv_sp_motor = findViewById(R.id.cv_sp_motor);
        cv_dp_motor = findViewById(R.id.cv_dp_motor);

        ic_arrow = findViewById(R.id.ic_arrow);
        tv_game_name = findViewById(R.id.tv_game_name);
        tv_game_name.setText(gameIntent.getStringExtra("name"));
    }

    /**
     * Each game branch builds an intent carrying id, open_time, close_time and name; the inline
     * branches do the same as openGamingActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_single_digits) {
            Intent intent = new Intent(this, SingleDigitsActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));
            startActivity(intent);
        } else if (v.getId() == R.id.cv_jodi_digits) {
            Intent intent = new Intent(this, JodiDigitsActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));

            // Jodi digits is gated by time; single digits, the pana modes and SpDpTp open without
            // the check.
            if(isAllowedByTime()){
                startActivity(intent);
            } else {
                displayMsgPopup(this,"Game is Over",Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.cv_single_pana) {
            Intent intent = new Intent(this, SinglePanaActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));
            startActivity(intent);
        } else if (v.getId() == R.id.cv_double_pana) {
            Intent intent = new Intent(this, DoublePanaActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));
            startActivity(intent);
        } else if (v.getId() == R.id.cv_triple_pana) {
            Intent intent = new Intent(this, TriplePanaActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));
            startActivity(intent);
        }
        else if(v.getId()==R.id.ic_arrow){
            onBackPressed();
        }else if(v.getId()==R.id.cv_full_sangam){

            if(isAllowedByTime()){
                openGamingActivity(FullSangamActivity.class);
            } else {
                displayMsgPopup(this,"Game is Over",Toast.LENGTH_SHORT);
            }
        }else if(v.getId()==R.id.cv_jodi_family){

            if(isAllowedByTime()){
                openGamingActivity(JodiFamilyActivity.class);
            } else {
                displayMsgPopup(this,"Game is Over",Toast.LENGTH_SHORT);
            }

        }else if(v.getId()== R.id.cv_panna_family){
            // Panna family, SP motor and DP motor open without the time check, unlike the jodi
            // family and sangam cards.
            openGamingActivity(PannaFamily.class);
        }
        else if(v.getId()== R.id.cv_half_sangam){
            if(isAllowedByTime()){
                openGamingActivity(HalfSangamActivity.class);
            } else {
                displayMsgPopup(this,"Game is Over",Toast.LENGTH_SHORT);
            }

        } else if(v.getId()==R.id.cdSpDpTp){
            Intent intent = new Intent(this, SpDpTpActivity.class);
            intent.putExtra("id", GAME_ID);
            intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
            intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
            intent.putExtra("name", gameIntent.getStringExtra("name"));
            startActivity(intent);
        } else if (v.getId() == R.id.cv_sp_motor) {
            openGamingActivity(SPMotorActivity.class);
        } else if (v.getId() == R.id.cv_dp_motor) {
            openGamingActivity(DpMotorActivity.class);
        }
    }

    /**
     * Takes the target activity class and forwards the same four extras as the inline branches,
     * reading the times from the launch intent at call time.
     */
    private void openGamingActivity(Class s) {
        Intent intent = new Intent(this, s);
        intent.putExtra("id", GAME_ID);
        intent.putExtra("open_time", gameIntent.getStringExtra("start_time"));
        intent.putExtra("close_time", gameIntent.getStringExtra("end_time"));
        intent.putExtra("name", gameIntent.getStringExtra("name"));
        startActivity(intent);
    }

    /**
     * Runs after onCreate as well, so the profile request goes out again whenever the screen comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUserProfile();
    }

    /**
     * True only when the current hour and minute are strictly before the game's start_time; the
     * close time is not consulted.
     */
    private boolean isAllowedByTime() {
        String TIME = gameIntent.getStringExtra("start_time");

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        // Formatting now to HH:mm and parsing it back drops the date and seconds, so both values
        // land on the same base day and only clock time is compared.
        String CURRENT_TIME = dateFormat.format(cal.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date CURR;
        Date GAME;

        try {
            CURR = sdf.parse(CURRENT_TIME);
            GAME = sdf.parse(TIME);

            // Example: now 13:45 and start 14:00 gives -1, so true; at 14:00 exactly compareTo
            // gives 0 and the mode is refused.
            return CURR.compareTo(GAME) == -1;
        } catch (Exception e) {

            // A missing or unparsable start_time lands here and refuses the mode; the caller then
            // shows "Game is Over".
            return false;
        }
    }
}
