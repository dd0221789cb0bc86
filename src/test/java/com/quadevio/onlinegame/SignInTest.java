/*
 * Walks the sign-in flow from the splash screen: the login screen validates the typed number,
 * refuses the blocked one with a toast and a dialog, and hands an accepted number to
 * VerificationActivity. Verification then signs in either by a typed OTP or by an incoming SMS
 * carrying the code, after which the stored user id, wallet and login flag are set and the
 * messaging token ends up on the server.
 */
package com.quadevio.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SignInTest extends AppTest {

    private Activity loginScreen() {
        open(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        return follow();
    }

    private void enterNumber(Activity login, String number) {
        ((EditText) login.findViewById(R.id.etmobileno)).setText(number);
        login.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void loginChecksTheNumberAndOpensVerification() {
        Activity login = loginScreen();
        assertEquals("9000000001", ((TextView) login.findViewById(R.id.tv_mobile_number)).getText().toString());
        assertEquals("9000000002", ((TextView) login.findViewById(R.id.tv_whatsapp_no)).getText().toString());

        // A five-digit number and an empty one get the same toast, and neither starts a screen.
        enterNumber(login, "98765");
        awaitToast("Please Enter Contact number");
        enterNumber(login, "");
        awaitToast("Please Enter Contact number");
        assertNull(nextStarted());

        enterNumber(login, BLOCKED);
        awaitToast("YOU ARE BLOCKED");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        enterNumber(login, ACTIVE);
        Activity verification = follow();
        assertEquals(VerificationActivity.class, verification.getClass());
        // The accepted number is carried over into the verification screen's own mobile field.
        assertEquals(ACTIVE, ((EditText) verification.findViewById(R.id.etmobileno)).getText().toString());
    }

    @Test
    public void verificationRefusesAWrongOtpAndSignsInWithTheRightOne() {
        enterNumber(loginScreen(), ACTIVE);
        Activity verification = follow();
        String otp = server.otpFor(ACTIVE);
        ((EditText) verification.findViewById(R.id.etotp)).setText(otp.equals("0000") ? "1111" : "0000");
        verification.findViewById(R.id.submitbtn).performClick();
        awaitToast("OTP Verification Failed");

        ((EditText) verification.findViewById(R.id.etotp)).setText(otp);
        verification.findViewById(R.id.submitbtn).performClick();
        assertEquals(MainDashboardActivity.class, follow().getClass());
        assertEquals("1", sPref().getUSER_ID());
        assertEquals("1000", sPref().getWALLET_AMOUNT());
        assertTrue(sPref().isUserLoggedIn());
        // The await lets the key reach the server after the dashboard has opened; it must end
        // equal to this device's messaging token, stored for user "1".
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        await(() -> token.equals(server.fcmKeyOf("1")));
    }

    @Test
    public void anSmsWithTheCodeFillsTheOtpAndSubmits() {
        enterNumber(loginScreen(), ACTIVE);
        Activity verification = follow();

        // The broadcast carries the "pdus" and "format" extras of the platform's SMS_RECEIVED
        // broadcast and no tap on submit follows, so the test passes only if the code lands in the
        // OTP field and the dashboard opens by itself.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{deliverPdu("Your OTP is " + server.otpFor(ACTIVE))});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        Activity dashboard = follow();
        assertEquals(server.otpFor(ACTIVE), ((EditText) verification.findViewById(R.id.etotp)).getText().toString());
        assertNotNull(dashboard);
        assertEquals(MainDashboardActivity.class, dashboard.getClass());
    }

    /** An SMS-DELIVER PDU from +15550100 carrying the text in UCS-2. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives two bytes per character, so a 16-character message makes 32 body bytes;
        // that count is written as the single byte just before the body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x07, (byte) 0x91, 0x51, 0x55, 0x10, (byte) 0xF0, 0x00, 0x08,
                0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
