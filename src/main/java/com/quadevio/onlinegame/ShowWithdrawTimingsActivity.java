/*
 * Shows the support WhatsApp and phone numbers from the app settings, which SPref stores as JSON
 * and Gson parses into an AppSettingsModel once in onCreate. Tapping the WhatsApp text opens a
 * WhatsApp send link, and tapping the phone text opens the dialer. The WhatsApp row forwards its
 * taps to the WhatsApp text, so both reach the same handler.
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Utils.SPref;

public class ShowWithdrawTimingsActivity extends BaseActivity {

    ImageView ic_arrow;
    SPref sPref;
    TextView txt_whatsapp, txt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_withdraw_timings);

        sPref = new SPref(ShowWithdrawTimingsActivity.this);

        ic_arrow = findViewById(R.id.ic_arrow);
        ic_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        txt_whatsapp = findViewById(R.id.txt_whatsapp);
        txt_phone = findViewById(R.id.txt_phone);

        Gson gson = new Gson();
        // Both click listeners read this parsed model, so they use the numbers loaded here and not
        // any value stored later.
        AppSettingsModel appSettingsModel = gson.fromJson(sPref.getAPP_SETTINGS(),AppSettingsModel.class);

        txt_whatsapp.setText(appSettingsModel.getWhatsapp_no());
        txt_phone.setText(appSettingsModel.getPhone_no());

        txt_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is prefixed with 91 before use; for example, a stored number 12345
                // gives a link ending in phone=9112345.
                String url = "https://api.whatsapp.com/send?phone=91" + appSettingsModel.getWhatsapp_no();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer with the tel: URI, and the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", appSettingsModel.getPhone_no(), null));
                startActivity(intent);
            }
        });

        LinearLayout lyt_whatsapp = findViewById(R.id.lyt_whatsapp);
        lyt_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_whatsapp.performClick();
            }
        });

    }

}
