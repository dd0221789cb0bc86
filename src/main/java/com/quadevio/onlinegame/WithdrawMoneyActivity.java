/*
 * Collects withdrawal details and hands them off as a prefilled chat message instead of calling
 * the app's own API. withdrawMoney requires both payment-number fields and an amount, then a time
 * between 11:00 and 23:00 and an amount of at least 1000; the bank fields are optional. When all
 * pass, it builds a text listing every field and opens a WhatsApp send URL addressed to the number
 * from the stored app settings.
 */
package com.quadevio.onlinegame;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Utils.SPref;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WithdrawMoneyActivity extends BaseActivity {
    EditText et_googlepayNumber,et_phonepeNumber,amount_et,et_account_number,et_bank_ifsc_code,et_account_holder_name,et_bank_name;
    SPref sPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_money);
        sPref=new SPref(this);
        amount_et=findViewById(R.id.amount_et);
        et_googlepayNumber=findViewById(R.id.et_googlepayNumber);
        et_phonepeNumber=findViewById(R.id.et_phonepeNumber);
        et_account_number=findViewById(R.id.et_account_number);
        et_bank_ifsc_code=findViewById(R.id.et_bank_ifsc_code);
        et_account_holder_name=findViewById(R.id.et_account_holder_name);
        et_bank_name=findViewById(R.id.et_bank_name);

    }
    /**
     * No trimming, so a field holding only spaces counts as filled.
     */
    public boolean isStringEmpty(String str)
    {
        return str.isEmpty();
    }
    public String getString(EditText et)
    {
        return et.getText().toString();
    }


    /**
     * Checks are nested, so only the first failing one shows its error. The order is the two
     * payment numbers, amount presence, time window, then amount size.
     */
    public void withdrawMoney(View view) {
        if(!isStringEmpty(getString(et_googlepayNumber)))
        {
            if(!isStringEmpty(getString(et_phonepeNumber)))
            {
                // Only presence is checked here; the numeric value is parsed in isAllowedByAmount.
                if(!getString(amount_et).equalsIgnoreCase(""))
                {
                    if(isAllowedByTime())
                    {
                        if(isAllowedByAmount(amount_et)) {
                              String phonepeNumber=getString(et_phonepeNumber);
                              String googlepeNumber=getString(et_googlepayNumber);
                              String accHolderName=getString(et_account_holder_name);
                              String bankName=getString(et_bank_name);
                              String accNumber=getString(et_account_number);
                              String ifscCode=getString(et_bank_ifsc_code);
                              // Bank fields are included as typed, even when empty.
                              String message="Phonepe : "+phonepeNumber+"\nGooglePay : "+googlepeNumber+"\nAccount Holder Name : "+accHolderName+"\nBank Name : "+bankName+"\nAccount Number : "+accNumber+"\nIFSC Code : "+ifscCode+"\nAmount : "+getString(amount_et);
                            try {
                                // App settings are kept as a JSON string and parsed with Gson on
                                // each request to get the chat number.
                                AppSettingsModel appSettingsModel=new Gson().fromJson(sPref.getAPP_SETTINGS(),AppSettingsModel.class);
                                // The message is URL-encoded as UTF-8 so its newlines and spaces
                                // survive as the text parameter; the stored number is appended
                                // after the fixed 91 prefix.
                                String url = "https://api.whatsapp.com/send?phone=91"+appSettingsModel.getWhatsapp_no()+"&text=" + URLEncoder.encode(message, "UTF-8");
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } catch (UnsupportedEncodingException e) {
                                // Every Java runtime must support UTF-8, so this branch is not
                                // expected to run.
                                throw new RuntimeException(e);
                            }

                        }
                        else
                        {
                            // Both a dialog and a toast with the same text are shown.
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setTitle("Withdraw Money");
                            alertDialog.setMessage("Minimum Wallet balance must be 1000");
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton(
                                    "Okay",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                            displayMsgPopup(WithdrawMoneyActivity.this,"Minimum Wallet balance must be 1000",Toast.LENGTH_SHORT);
                        }

                    }
                    else
                    {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle("Withdraw Money");
                        alertDialog.setMessage("Please Check at Withdraw Time");
                        alertDialog.setCancelable(true);
                        alertDialog.setPositiveButton(
                                "Okay",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                        displayMsgPopup(WithdrawMoneyActivity.this,"Please Check at Withdraw Time",Toast.LENGTH_SHORT);
                    }
                }
                else
                {
                    amount_et.setError("Required");
                }


            }
            else
            {
                et_phonepeNumber.setError("Required");
            }

        }
        else
        {
            et_googlepayNumber.setError("Required");
        }


    }

    private boolean isAllowedByAmount(EditText amount_et) {
        // Example: "999.99" gives false and "1000" gives true.
        double input_amount=Double.parseDouble(getString(amount_et));
        if(input_amount>=1000)
        {
            return true;
        }
        else
        {
            return false;
        }
    }



    /**
     * The current time is formatted to HH:mm and parsed back, so all three Dates share the same
     * base day and compare only hour and minute on the device clock. Both bounds are strict: 11:00
     * is false, 11:01 and 22:59 are true, 23:00 is false.
     */
    private boolean isAllowedByTime() {
        String FirstHalfStart="11:00";
        String FirstHalfEnd="23:00";
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        String CURRENT_TIME = dateFormat.format(cal.getTime());
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date CURR = sdf.parse(CURRENT_TIME);
            Date fhStart = sdf.parse(FirstHalfStart);
            Date fhEnd = sdf.parse(FirstHalfEnd);

            if (CURR.compareTo(fhStart) == 1 && CURR.compareTo(fhEnd) == -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

}
