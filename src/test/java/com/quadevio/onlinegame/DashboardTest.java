/*
 * Drives the game menu reached from the main dashboard and checks what it carries and what it
 * starts. The menu's own intent holds start_time and end_time, while every bet screen it opens
 * receives the same game as id, name, open_time and close_time. The jodi and sangam cards are
 * refused in one menu state, and a stored user id of "2" sends the player back to LoginActivity.
 */
package com.quadevio.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.quadevio.onlinegame.games.DpMotorActivity;
import com.quadevio.onlinegame.games.FullSangamActivity;
import com.quadevio.onlinegame.games.HalfSangamActivity;
import com.quadevio.onlinegame.games.JodiFamilyActivity;
import com.quadevio.onlinegame.games.PannaFamily;
import com.quadevio.onlinegame.games.SPMotorActivity;
import com.quadevio.onlinegame.games.SpDpTpActivity;

import org.junit.Test;

public class DashboardTest extends AppTest {

    @Test
    public void mainDashboardShowsWalletAndGamesAndOpensAGameMenu() {
        Activity menu = gameMenu(home(), 1);
        assertEquals(DashboardActivity.class, menu.getClass());
        assertEquals("Day Bazaar", text(menu, R.id.tv_game_name));
        Intent intent = menu.getIntent();
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("13:30", intent.getStringExtra("start_time"));
        assertEquals("15:30", intent.getStringExtra("end_time"));
    }

    @Test
    public void gameMenuRefreshesWalletAndOpensEveryBetScreen() {
        // The stored amount 5 differs from the expected ₹1000, so the await only passes once the
        // menu has replaced the stored value with the refreshed one.
        sPref().insetWalletAmount("5");
        Activity menu = gameMenu(home(), 1);
        await(() -> text(menu, R.id.tv_wallet).equals("₹1000"));

        // cards and screens are parallel 12-entry arrays: clicking cards[i] must start screens[i],
        // so a new card needs a matching entry at the same index.
        int[] cards = {R.id.cv_single_digits, R.id.cv_jodi_digits, R.id.cv_single_pana, R.id.cv_double_pana,
                R.id.cv_triple_pana, R.id.cdSpDpTp, R.id.cv_sp_motor, R.id.cv_dp_motor, R.id.cv_jodi_family,
                R.id.cv_panna_family, R.id.cv_full_sangam, R.id.cv_half_sangam};
        Class<?>[] screens = {SingleDigitsActivity.class, JodiDigitsActivity.class, SinglePanaActivity.class,
                DoublePanaActivity.class, TriplePanaActivity.class, SpDpTpActivity.class, SPMotorActivity.class,
                DpMotorActivity.class, JodiFamilyActivity.class, PannaFamily.class, FullSangamActivity.class,
                HalfSangamActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("2", started.getStringExtra("id"));
            assertEquals("Day Bazaar", started.getStringExtra("name"));
            assertEquals("13:30", started.getStringExtra("open_time"));
            assertEquals("15:30", started.getStringExtra("close_time"));
        }
    }

    @Test
    public void gameMenuClosesJodiAndSangamsOnceTheGameHasStarted() {
        Activity menu = gameMenu(home(), 0);
        // Each of these four cards must toast "Game is Over" and start nothing, while the single
        // digits card below still opens its screen.
        for (int card : new int[]{R.id.cv_jodi_digits, R.id.cv_full_sangam, R.id.cv_jodi_family, R.id.cv_half_sangam}) {
            menu.findViewById(card).performClick();
            awaitToast("Game is Over");
            assertNull(nextStarted());
        }
        menu.findViewById(R.id.cv_single_digits).performClick();
        assertEquals(SingleDigitsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gameMenuSendsABlockedPlayerBackToLogin() {
        // The dashboard is reached before the stored id becomes "2", so the switch only applies
        // when the menu opens.
        MainDashboardActivity home = home();
        sPref().insertUserId("2");
        Activity menu = gameMenu(home, 1);
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(true, menu.isFinishing());
    }
}
