/*
 * Launches from the splash screen twice: with no login stored it must reach LoginActivity and save
 * app settings holding the WhatsApp number, and after makeUserLogin the same launch must reach
 * MainDashboardActivity.
 */
package com.quadevio.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher; the README's start command runs this class and prints the screen reached. */
public class StartTest extends AppTest {

    private Activity launch() {
        open(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        Activity reached = follow();
        // This printed line is the output the start command shows.
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        return reached;
    }

    @Test
    public void storesSettingsAndRoutesByLogin() {
        assertTrue(launch() instanceof LoginActivity);
        assertTrue(sPref().getAPP_SETTINGS().contains("\"whatsapp_no\":\"9000000002\""));

        sPref().makeUserLogin();
        assertEquals(MainDashboardActivity.class, launch().getClass());
    }
}
