/*
 * Collects a ten-character mobile number, sends it to the server's login call, and opens
 * VerificationActivity when the returned status is "1". Any other status shows a blocked-account
 * message and dialog. initElements parses the app settings JSON stored in SPref with Gson to
 * display contact numbers, and starts a shake animation on the rates text. call_admin,
 * whatsapp_admin and showRateCard each take a View, as click handlers do, and open a dialer, a
 * messaging chooser and RateChartActivity.
 */
package com.quadevio.onlinegame;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Networking.POJO.LoginData;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.Utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    Button btn_next;
    EditText et_mobile;
    StringUtils stringUtils;
    SPref sPref;
    /**
     * Parsed once in initElements from the JSON string SPref holds, not fetched from the server
     * here.
     */
    AppSettingsModel appSettingsModel;
    private TextView tv_checkrates;
    TextView tv_whatsapp_no,tv_mobile_number;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initElements();
        setOnClickListner();

    }



    private void setOnClickListner() {
        btn_next.setOnClickListener(this);
        // The mobile field is registered too, but onClick acts only on btn_next, so tapping the
        // field does nothing extra.
        et_mobile.setOnClickListener(this);
    }

    private void initElements() {
        btn_next = findViewById(R.id.btn_next);
        et_mobile = findViewById(R.id.etmobileno);
        stringUtils = new StringUtils();

        sPref = new SPref(this);

        tv_checkrates = findViewById(R.id.tv_checkrates);


        tv_checkrates.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
        appSettingsModel = new Gson().fromJson(sPref.getAPP_SETTINGS(), AppSettingsModel.class);
        tv_whatsapp_no = findViewById(R.id.tv_whatsapp_no);
        tv_mobile_number = findViewById(R.id.tv_mobile_number);
        tv_mobile_number.setText(appSettingsModel.getPhone_no());
        tv_whatsapp_no.setText(appSettingsModel.getWhatsapp_no());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {

            // Any length other than exactly 10 characters is refused, whether 9 or 11, and the
            // same message covers an empty field.
            if (stringUtils.getString(et_mobile).length() != 10 || stringUtils.getString(et_mobile).equalsIgnoreCase("")) {
                displayMsgPopup(LoginActivity.this, "Please Enter Contact number", Toast.LENGTH_SHORT);
            } else {
                connectToNetwork();
            }

        }
    }

    private void connectToNetwork() {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);
        // The number is sent as typed, with no trimming or formatting in this class.
        Call<LoginData> call = networkInterface.login(stringUtils.getString(et_mobile));
        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {

                if (response.isSuccessful()) {
                    LoginData loginModel = response.body();

                    // The status is compared as text; "1" continues, and every other value is
                    // treated as blocked.
                    if (loginModel.getStatus().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                        // The contact passed on is the one the server returned, not the text in
                        // et_mobile.
                        intent.putExtra("mobile", loginModel.getUser_contact());
                        startActivity(intent);

                    } else {
                        displayMsgPopup(LoginActivity.this, "YOU ARE BLOCKED", Toast.LENGTH_SHORT);

                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("Error");
                        builder.setMessage("Your Account is blocked. Please contact Admin");
                        // Back and outside taps do not close the dialog, so it stays until Okay is
                        // pressed.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        builder.show();
                    }
                } else {
                    // A non-successful HTTP status only prompts the user to try again; no screen
                    // changes.
                    displayMsgPopup(LoginActivity.this, "Please Enter again", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                // A network failure shows the exception's own text after the F :: prefix.
                displayMsgPopup(LoginActivity.this, "F :: " + t.toString(), Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Opens the dialer with the number in the URI below filled in; ACTION_DIAL waits for the user
     * to place the call. The number is separate from the settings values shown by initElements.
     */
    public void call_admin(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100100"));
        startActivity(intent);
    }

    /**
     * SENDTO with an smsto URI, limited to one app by setPackage, is wrapped in a chooser with an
     * empty title.
     */
    public void whatsapp_admin(View view) {
        Uri uri = Uri.parse("smsto:5550100100");
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(i, ""));
    }

    /**
     * Starts the rate chart screen with no extras.
     */
    public void showRateCard(View view) {
        startActivity(new Intent(this, RateChartActivity.class));
    }
}
