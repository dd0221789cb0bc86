package com.quadevio.onlinegame;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the message as a toast for the given duration, such as Toast.LENGTH_SHORT.
     */
    public void displayMsgPopup(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
