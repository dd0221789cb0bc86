package com.quadevio.onlinegame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands the text of an incoming SMS on as the local "otp" broadcast, which VerificationActivity
 * reads the code from.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder message = new StringBuilder();
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            message.append(sms.getMessageBody());
        }
        Intent otpIntent = new Intent("otp");
        otpIntent.putExtra("message", message.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
    }
}
