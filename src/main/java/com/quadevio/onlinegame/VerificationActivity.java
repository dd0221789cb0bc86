/*
 * Completes login by sending the mobile number and one-time code to the server. This runs when the
 * submit button is pressed, or automatically when a local "otp" broadcast delivers a message
 * containing four digits. On a positive reply it stores the user id, wallet balance and contact
 * number, and registers this device's messaging token for that user. It then marks the user logged
 * in, subscribes to the all-users topic and opens the dashboard. The broadcast receiver listens
 * only between onResume and onPause.
 */
package com.quadevio.onlinegame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.LoginData;
import com.quadevio.onlinegame.Networking.POJO.VerifyOTPModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerificationAct";
    EditText et_mobile, et_otp;
    Button btn_login;
    String mVerificationId;
    TextView tv_rate_chart;
    /**
     * Finds the first run of four digits anywhere in the text, e.g. "code 4821 valid" gives
     * "4821"; a longer run "123456" yields "1234".
     */
    public Pattern p = Pattern.compile("(|^)\\d{4}");
    /**
     * Fills the code field and clicks submit so verification runs without user input; messages
     * without four digits are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String message = intent.getStringExtra("message");
                Matcher m = p.matcher(message);
                if (m.find()) {
                    et_otp.setText(m.group(0));
                    btn_login.performClick();
                }

            }

        }
    };
    SPref sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initElements();
        setOnClickListner();

    }

    private void setOnClickListner() {
        btn_login.setOnClickListener(this);
    }

    private void initElements() {
        sPref = new SPref(this);
        btn_login = findViewById(R.id.submitbtn);
        et_mobile = findViewById(R.id.etmobileno);
        et_otp = findViewById(R.id.etotp);
        Intent intent = getIntent();
        // Prefilled from the "mobile" extra and sent as currently shown when verifying.
        et_mobile.setText(intent.getStringExtra("mobile"));
        tv_rate_chart = findViewById(R.id.tv_checkrates);
        tv_rate_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VerificationActivity.this, RateChartActivity.class));
                // Closes this screen, so going back from the rate chart does not return here.
                finish();
            }
        });
        tv_rate_chart.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener; the id check keeps other views
        // from triggering verification.
        if (v.getId() == R.id.submitbtn) {
            verifyOTP();
        }
    }

    private void verifyOTP() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface verify_otp_endpoint = retrofit.create(NetworkInterface.class);
        // Both fields are read at call time, so an auto-filled code is already in place.
        Call<VerifyOTPModel> call = verify_otp_endpoint.verify_otp(et_mobile.getText().toString(), et_otp.getText().toString());
        call.enqueue(new Callback<VerifyOTPModel>() {
            @Override
            public void onResponse(Call<VerifyOTPModel> call, Response<VerifyOTPModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        LoginData loginModel = response.body().getData();
                        // The user id must be stored before saveFCMToken, whose asynchronous
                        // callback reads it back from sPref.
                        sPref.insertUserId(loginModel.getUser_id());
                        sPref.insetWalletAmount(loginModel.getWallet_balance());
                        sPref.insertContactNumber(loginModel.getUser_contact());
                        // Runs asynchronously; login continues without waiting, and its outcome is
                        // never reported.
                        saveFCMToken();
                        sPref.makeUserLogin();
                        try {
                            sPref.setIsDisplayNotification(true);
                            // The subscription result is ignored and any exception is swallowed,
                            // so login still reaches the dashboard.
                            FirebaseMessaging.getInstance().subscribeToTopic("all-users")
                                    .addOnCompleteListener(task -> {
                                        if (!task.isSuccessful()) {
                                        }

                                    });
                        } catch (Exception e) {

                        }
                        // Finishing first keeps the verification screen out of the back stack
                        // behind the dashboard.
                        finish();
                        startActivity(new Intent(VerificationActivity.this, MainDashboardActivity.class));
                    } else {
                        // The server answered but rejected the code; the HTTP error case below
                        // gets a different message.
                        displayMsgPopup(VerificationActivity.this, "OTP Verification Failed", Toast.LENGTH_SHORT);
                    }
                } else {
                    displayMsgPopup(VerificationActivity.this, "Please Enter again", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<VerifyOTPModel> call, Throwable t) {
                displayMsgPopup(VerificationActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    public void onResume() {
        // Register receiver to receive OTP messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Fetches the current messaging token and posts it with the stored user id. A failed token
     * fetch skips the post, and the server's reply is ignored.
     */
    private void saveFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
                        NetworkInterface update_fcm_token = retrofit.create(NetworkInterface.class);
                        Call<Boolean> call = update_fcm_token.updateFcmToken(sPref.getUSER_ID(), token);
                        call.enqueue(new Callback<Boolean>() {
                            @Override
                            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            }

                            @Override
                            public void onFailure(Call<Boolean> call, Throwable t) {

                            }
                        });
                    }
                });
    }
}
