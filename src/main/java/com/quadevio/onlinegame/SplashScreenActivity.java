/*
 * Makes the settings call once per launch. Only a successful reply with a body moves on, and the
 * splash closes itself at that point. Any other outcome shows a toast and leaves the splash open
 * with no retry.
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Fetches the app settings and stores their JSON, which the login and payment screens
 * read, then opens the main dashboard for a logged-in player, else login.
 */
public class SplashScreenActivity extends BaseActivity {

    SPref sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        sPref = new SPref(this);
        checkSettings();
    }

    private void checkSettings() {
        NetworkInterface networkInterface = RetrofitClientInstance.getRetrofitInstance().create(NetworkInterface.class);
        Call<AppSettingsModel> call = networkInterface.checkSettings("1.0");
        call.enqueue(new Callback<AppSettingsModel>() {
            @Override
            public void onResponse(Call<AppSettingsModel> call, Response<AppSettingsModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The settings are stored before the next screen starts, so that screen can
                    // read them from SPref on its first run.
                    sPref.setAPP_SETTINGS(new Gson().toJson(response.body()));
                    // The login flag set by SPref.makeUserLogin picks the next screen; it reads
                    // false until that has run.
                    if (sPref.isUserLoggedIn()) {
                        startActivity(new Intent(SplashScreenActivity.this, MainDashboardActivity.class));
                    } else {
                        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    }
                    // Closing the splash keeps the back button from returning to it.
                    finish();
                } else {
                    // An error code or a reply without a body keeps the player on this screen.
                    displayMsgPopup(SplashScreenActivity.this, "Contact ADministrator", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<AppSettingsModel> call, Throwable t) {
                displayMsgPopup(SplashScreenActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }
}
