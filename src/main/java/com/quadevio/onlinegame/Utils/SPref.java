/*
 * Keeps the login state, user id, wallet amount, contact number, settings JSON and notification
 * flag in one private SharedPreferences file named onlinegame. Every instance opens that same
 * file, so a value written from one screen is seen by any other.
 */
package com.quadevio.onlinegame.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPref {

    private static final String USER_ID = "user_id";
    private static final String WALLET_AMOUNT = "wallet_amount";
    private static final String CONTACT_NUMBER = "contact_number";
    private static final String IS_LOGIN = "is_login";
    private static final String APP_SETTINGS = "app_settings";
    private static final String IS_DISPLAY_NOTIFICATION = "is_display_notification";

    SharedPreferences sharedPreferences;

    public SPref(Context context) {
        sharedPreferences = context.getSharedPreferences("onlinegame", Context.MODE_PRIVATE);
    }

    public String getUSER_ID() {
        return sharedPreferences.getString(USER_ID, "");
    }

    public void insertUserId(String userId) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sharedPreferences.edit().putString(USER_ID, userId).apply();
    }

    public String getWALLET_AMOUNT() {
        // Defaults to "0" until an amount is stored, so a new install shows a zero wallet.
        return sharedPreferences.getString(WALLET_AMOUNT, "0");
    }

    public void insetWalletAmount(String amount) {
        sharedPreferences.edit().putString(WALLET_AMOUNT, amount).apply();
    }

    public void insertContactNumber(String contactNumber) {
        sharedPreferences.edit().putString(CONTACT_NUMBER, contactNumber).apply();
    }

    public void makeUserLogin() {
        sharedPreferences.edit().putBoolean(IS_LOGIN, true).apply();
    }

    public boolean isUserLoggedIn() {
        // False until makeUserLogin has run on this install.
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    public String getAPP_SETTINGS() {
        // Empty until the splash screen stores the settings JSON.
        return sharedPreferences.getString(APP_SETTINGS, "");
    }

    public void setAPP_SETTINGS(String settingsJson) {
        sharedPreferences.edit().putString(APP_SETTINGS, settingsJson).apply();
    }

    public void setIsDisplayNotification(boolean isDisplayNotification) {
        sharedPreferences.edit().putBoolean(IS_DISPLAY_NOTIFICATION, isDisplayNotification).apply();
    }
}
