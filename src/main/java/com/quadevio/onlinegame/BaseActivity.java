package com.quadevio.onlinegame;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the message as a toast; duration 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG.
     */
    public void displayMsgPopup(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
