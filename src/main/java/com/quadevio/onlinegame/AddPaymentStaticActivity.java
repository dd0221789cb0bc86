/*
 * Shows contact options and a QR code for adding payment, all read from app settings stored as
 * JSON in SPref. On create, the settings are parsed once into appSettingsModel, which both click
 * handlers and the QR image load then share.
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;

public class AddPaymentStaticActivity extends BaseActivity {
    RelativeLayout whatsappBtn, callNowBtn;
    ImageView img_qr_code;
    SPref sPref;
    AppSettingsModel appSettingsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_static);

        whatsappBtn=findViewById(R.id.whatsappBtn);
        callNowBtn=findViewById(R.id.googlepaybtn);
        img_qr_code=findViewById(R.id.img_qr_code);

        sPref = new SPref(this);
        // Parsed only at create time, so settings saved later reach this screen only when it is
        // recreated.
        appSettingsModel=new Gson().fromJson(sPref.getAPP_SETTINGS(),AppSettingsModel.class);

        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored WhatsApp number is prefixed with 91 before going into the send link,
                // which ACTION_VIEW hands to whatever app handles it.
                String url = "https://api.whatsapp.com/send?phone="+"91"+ appSettingsModel.getWhatsapp_no();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        callNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "tel:"+ appSettingsModel.getPhone_no();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // The QR path is relative to the API base URL; any exception while starting the load is
        // swallowed, leaving the image view unchanged.
        try{
            Glide.with(this).load(RetrofitClientInstance.getBaseUrl()+appSettingsModel.getQrCodeURL()).into(img_qr_code);
        }catch(Exception e){

        }
    }
}
