/*
 * Drives each bet screen of Day Bazaar's game menu under Robolectric, from a dashboard signed in
 * with a wallet of 1000. Each test gets a fresh dashboard and menu through screen(), queues bets
 * with add(), which reports the toast the Add tap showed, and reads queued or listed rows through
 * cell(), which binds a row without laying out the list. Submits are checked on the screen (rows,
 * wallet text), in the saved wallet amount and in the history list opened from the same dashboard.
 * The clock set by setClock decides which session a bet may take and when Add answers "Time is
 * Over".
 */
package com.quadevio.onlinegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The bet screens of Day Bazaar's game menu (open 13:30, close 15:30; wallet 1000): queueing bets,
 * the refusals, the open and close sessions, and submitting.
 */
public class BetScreensTest extends AppTest {

    /**
     * Set by each menu() call and used after a submit to open the history from the same dashboard.
     */
    private MainDashboardActivity home;

    /** Day Bazaar's game menu, once both of its wallet refreshes have landed. */
    private Activity menu() {
        // settle() waits until the app has no request in flight, so no late wallet answer can
        // overwrite a value a test sets afterwards, such as the 5000 in
        // aSubmitTheServerRefusesKeepsTheListAndTheWallet.
        home = home();
        Activity menu = gameMenu(home, 1);
        settle();
        return menu;
    }

    private Activity screen(int card) {
        // Each call builds a new dashboard and menu, so a test that opens two screens gets two
        // separate dashboards, and home then points at the latest one.
        menu().findViewById(card).performClick();
        return follow();
    }

    /** Types the number and the points and taps Add; returns the toast shown, or null. */
    private static String add(Activity screen, int numberField, String number, String points) {
        // Toasts are cleared first, so a null return means this tap showed no toast. Only the
        // latest toast is returned.
        ShadowToast.reset();
        ((TextView) screen.findViewById(numberField)).setText(number);
        ((TextView) screen.findViewById(R.id.et_points)).setText(points);
        screen.findViewById(R.id.btn_add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tick(Activity screen, boolean sp, boolean dp, boolean tp) {
        ((CheckBox) screen.findViewById(R.id.cb_sp)).setChecked(sp);
        ((CheckBox) screen.findViewById(R.id.cb_dp)).setChecked(dp);
        ((CheckBox) screen.findViewById(R.id.cb_tp)).setChecked(tp);
    }

    /** A view's text in a row of a list, bound the way the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String cell(Activity screen, int listId, int position, int id) {
        // Creating and binding a holder directly reads any position without a layout pass. The id
        // must name a TextView in that row's view type.
        RecyclerView list = screen.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Queues two bets of 100 and 150 points and submits them: the wallet goes from 1000 to 750 and
     * the history shows the bets under the screen's game type.
     */
    private void queueTwoAndSubmit(int card, int numberField, String first, String second, String type) {
        // The first Add must clear both the number and points fields, which the concatenation
        // checks in one assert: both empty gives "".
        Activity screen = screen(card);
        assertNull(add(screen, numberField, first, "100"));
        assertEquals(1, rows(screen));
        assertEquals("", text(screen, numberField) + text(screen, R.id.et_points));
        assertNull(add(screen, numberField, second, "150"));
        assertEquals(2, rows(screen));
        assertEquals(first, cell(screen, R.id.recycler_played, 0, R.id.tv_number));
        assertEquals("150", cell(screen, R.id.recycler_played, 1, R.id.tv_points));

        screen.findViewById(R.id.btn_submit).performClick();
        awaitToast("Record is Noted");
        assertEquals(0, rows(screen));
        // 1000 - 100 - 150 = 750, shown on the screen and saved in the preferences.
        assertEquals("₹750", text(screen, R.id.tv_wallet));
        assertEquals("750", sPref().getWALLET_AMOUNT());

        home.findViewById(R.id.gamebatll).performClick();
        Activity history = follow();
        await(() -> rows(history, R.id.rclv_view_game) == 2);
        // The history lists the bets in the order queued: row 0 holds the first number and row 1
        // the second bet's type.
        assertEquals(first, cell(history, R.id.rclv_view_game, 0, R.id.tv_numberr));
        assertEquals(type, cell(history, R.id.rclv_view_game, 1, R.id.tv_typee));
    }

    @Test
    public void singleDigitsQueuesAndSubmitsBets() {
        // The second numbers test edge values: digit 0, a jodi with a leading zero, and pannas
        // where 0 sorts last (190, 100, 000).
        queueTwoAndSubmit(R.id.cv_single_digits, R.id.et_single_digits, "5", "0", "Single Digit");
    }

    @Test
    public void jodiDigitsQueuesAndSubmitsBets() {
        queueTwoAndSubmit(R.id.cv_jodi_digits, R.id.et_jodi_digits, "05", "99", "Jodi Digit");
    }

    @Test
    public void singlePanaQueuesAndSubmitsBets() {
        queueTwoAndSubmit(R.id.cv_single_pana, R.id.et_single_pana, "128", "190", "Single Pana");
    }

    @Test
    public void doublePanaQueuesAndSubmitsBets() {
        queueTwoAndSubmit(R.id.cv_double_pana, R.id.et_double_pana, "550", "100", "Double Pana");
    }

    @Test
    public void triplePanaQueuesAndSubmitsBets() {
        queueTwoAndSubmit(R.id.cv_triple_pana, R.id.et_triple_pana, "777", "000", "Triple Pana");
    }

    @Test
    public void spDpTpQueuesThePannasOfADigitAndTheHistoryShowsEachUnderItsType() {
        Activity screen = screen(R.id.cdSpDpTp);
        tick(screen, true, true, true);
        // Ticking all three types and adding digit 0 queues its 12 single, 9 double and 1 triple
        // pannas: 22 rows at 10 points each gives ₹220.
        assertNull(add(screen, R.id.et_single_digits, "0", "10"));
        assertEquals(22, rows(screen));
        assertEquals("", text(screen, R.id.et_single_digits) + text(screen, R.id.et_points));
        assertEquals("Submit (₹220)", text(screen, R.id.btn_submit));
        // With only DP ticked, digit 5 adds its 9 double pannas at 20 points: 31 rows and 220 +
        // 180 = 400. The wallet goes to 1000 - 400 = 600.
        tick(screen, false, true, false);
        assertNull(add(screen, R.id.et_single_digits, "5", "20"));
        assertEquals(31, rows(screen));
        assertEquals("Submit (₹400)", text(screen, R.id.btn_submit));

        screen.findViewById(R.id.btn_submit).performClick();
        awaitToast("Record is Noted");
        assertEquals(0, rows(screen));
        assertEquals("Submit (₹0)", text(screen, R.id.btn_submit));
        assertEquals("₹600", text(screen, R.id.tv_wallet));
        assertEquals("600", sPref().getWALLET_AMOUNT());

        home.findViewById(R.id.gamebatll).performClick();
        Activity history = follow();
        await(() -> rows(history, R.id.rclv_view_game) == 31);
        // The number of distinct digits picks the type: 1 means triple, 2 double, 3 single (550
        // has 2, so it is a Double Pana). Points of 10 mark the digit-0 batch and 20 the digit-5
        // batch, so the digit sum mod 10 must match: 5+5+0 = 10 gives 0. Expected counts: 1
        // triple, 9 + 9 doubles and 12 singles.
        String[] types = {"Triple Pana", "Double Pana", "Single Pana"};
        int[] perType = new int[3];
        for (int i = 0; i < 31; i++) {
            String number = cell(history, R.id.rclv_view_game, i, R.id.tv_numberr);
            int distinct = (int) number.chars().distinct().count();
            assertEquals(number, types[distinct - 1], cell(history, R.id.rclv_view_game, i, R.id.tv_typee));
            int digit = cell(history, R.id.rclv_view_game, i, R.id.tv_amountt).equals("10") ? 0 : 5;
            assertEquals(number, digit, number.chars().map(c -> c - '0').sum() % 10);
            perType[distinct - 1]++;
        }
        assertArrayEquals(new int[]{1, 18, 12}, perType);
    }

    @Test
    public void entriesAddedWhileASubmitIsInFlightStayQueuedAndUncharged() {
        Activity screen = screen(R.id.cv_single_digits);
        // The second Add comes after the submit tap but before its answer. Only the first bet is
        // charged, 1000 - 100 = 900, and the later bet stays queued.
        assertNull(add(screen, R.id.et_single_digits, "5", "100"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertNull(add(screen, R.id.et_single_digits, "6", "200"));
        awaitToast("Record is Noted");
        assertEquals(1, rows(screen));
        assertEquals("6", cell(screen, R.id.recycler_played, 0, R.id.tv_number));
        assertEquals("₹900", text(screen, R.id.tv_wallet));
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSoAndKeepsTheList() {
        Activity menu = menu();
        // The server is stopped after menu() has settled, so the screens open but every submit
        // fails.
        server.stop();
        Object[][] screens = {{R.id.cv_single_digits, R.id.et_single_digits, "5"},
                {R.id.cv_jodi_digits, R.id.et_jodi_digits, "05"}, {R.id.cv_triple_pana, R.id.et_triple_pana, "777"},
                {R.id.cdSpDpTp, R.id.et_single_digits, "5"}};
        for (Object[] s : screens) {
            menu.findViewById((Integer) s[0]).performClick();
            Activity screen = follow();
            // On the SP DP TP screen only TP is ticked, so digit 5 queues its single triple panna
            // and the row count stays 1, as on the other screens.
            if (s[0].equals(R.id.cdSpDpTp)) tick(screen, false, false, true);
            assertNull(add(screen, (Integer) s[1], (String) s[2], "100"));
            screen.findViewById(R.id.btn_submit).performClick();
            awaitToast("Please check your internet connection");
            assertEquals(1, rows(screen));
            assertEquals("₹1000", text(screen, R.id.tv_wallet));
        }
    }

    @Test
    public void singleDigitsRefusesBadEntriesCountingQueuedPointsAgainstTheWallet() {
        Activity screen = screen(R.id.cv_single_digits);
        int digit = R.id.et_single_digits;
        // Each bad input gets its own toast and queues nothing: an empty number, empty points,
        // points under 10, a number outside the list and points above the wallet of 1000.
        assertEquals("Enter Value Digit", add(screen, digit, "", "10"));
        assertEquals("Enter Points", add(screen, digit, "5", ""));
        assertEquals("Minimum Points Required 10", add(screen, digit, "5", "9"));
        assertEquals("Number Not Allowed", add(screen, digit, "12", "10"));
        assertEquals("InSufficient Cash", add(screen, digit, "5", "1001"));
        assertEquals(0, rows(screen));

        // Queued points count against the wallet: after 600 is queued, 401 more would pass 1000,
        // but 400 fits exactly.
        assertNull(add(screen, digit, "5", "600"));
        assertEquals("InSufficient Cash", add(screen, digit, "6", "401"));
        // At 13:30 the open session is over, so the same bet is refused until the close session is
        // picked. The queued row then carries CLOSE.
        setClock(13, 30);
        assertEquals("Time is Over", add(screen, digit, "6", "400"));
        screen.findViewById(R.id.radio_close).performClick();
        assertNull(add(screen, digit, "6", "400"));
        assertEquals(2, rows(screen));
        assertEquals("CLOSE", cell(screen, R.id.recycler_played, 1, R.id.tv_mode));
    }

    private void assertNumbers(int card, int numberField, String allowed, String refused) {
        Activity screen = screen(card);
        // The refused numbers go first, so the rows counted at the end are only the allowed ones.
        // Each number is the assert's message, to show which one failed.
        for (String number : refused.split(" ")) assertEquals(number, "Number Not Allowed", add(screen, numberField, number, "10"));
        for (String number : allowed.split(" ")) assertNull(number, add(screen, numberField, number, "10"));
        assertEquals(allowed.split(" ").length, rows(screen));
    }

    @Test
    public void eachScreenTakesOnlyTheNumbersOfItsList() {
        assertNumbers(R.id.cv_jodi_digits, R.id.et_jodi_digits, "00 99", "5 123");
        // Refused pannas include digits not in ascending order (821, 505), a panna of another type
        // (112 as single, 111, 123) and too few digits (12, 77).
        assertNumbers(R.id.cv_single_pana, R.id.et_single_pana, "128 190", "821 112 111 12");
        assertNumbers(R.id.cv_double_pana, R.id.et_double_pana, "550 100", "505 123 111");
        assertNumbers(R.id.cv_triple_pana, R.id.et_triple_pana, "000 555", "112 123 77");
    }

    @Test
    public void sessionsCloseAtTheirTimes() {
        // At 14:00, after the 13:30 open, only the close option is shown and a new bet is queued
        // as CLOSE.
        setClock(14, 0);
        Activity single = screen(R.id.cv_single_digits);
        assertEquals(View.GONE, single.findViewById(R.id.radio_open).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.radio_close).getVisibility());
        assertNull(add(single, R.id.et_single_digits, "5", "10"));
        assertEquals("CLOSE", cell(single, R.id.recycler_played, 0, R.id.tv_mode));

        // At 16:00, after the 15:30 close, both options are hidden and Add is refused with no row
        // queued.
        setClock(16, 0);
        Activity spDpTp = screen(R.id.cdSpDpTp);
        assertEquals(View.GONE, spDpTp.findViewById(R.id.radio_open).getVisibility());
        assertEquals(View.GONE, spDpTp.findViewById(R.id.radio_close).getVisibility());
        tick(spDpTp, false, false, true);
        assertEquals("Time is Over", add(spDpTp, R.id.et_single_digits, "5", "10"));
        assertEquals(0, rows(spDpTp));

        // The jodi screen is opened at 12:00 and the clock is moved afterwards: the time is
        // checked when Add is tapped, not when the screen opens.
        setClock(12, 0);
        Activity jodi = screen(R.id.cv_jodi_digits);
        setClock(13, 30);
        assertEquals("Time is Over", add(jodi, R.id.et_jodi_digits, "05", "10"));
        assertEquals(0, rows(jodi));
    }

    @Test
    public void aSubmitTheServerRefusesKeepsTheListAndTheWallet() {
        Activity menu = menu();
        // The saved wallet is raised after menu() has settled, so 1500 points pass the screen's
        // wallet check and the server's refusal is what gets tested.
        sPref().insetWalletAmount("5000");
        menu.findViewById(R.id.cv_triple_pana).performClick();
        Activity screen = follow();
        assertNull(add(screen, R.id.et_triple_pana, "777", "1500"));

        screen.findViewById(R.id.btn_submit).performClick();
        // The server refuses the bet: the row stays queued and neither the shown nor the saved
        // wallet changes.
        awaitToast("Contact ADministrator");
        assertEquals(1, rows(screen));
        assertEquals("₹5000", text(screen, R.id.tv_wallet));
        assertEquals("5000", sPref().getWALLET_AMOUNT());
    }

    @Test
    public void spDpTpRefusesBadEntriesCountingTheWholeBatchAgainstTheWallet() {
        Activity screen = screen(R.id.cdSpDpTp);
        int digit = R.id.et_single_digits;
        // Submitting with nothing queued only shows a toast. With no type ticked, Add queues
        // nothing and shows no toast.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please add some values!", ShadowToast.getTextOfLatestToast());
        assertNull(add(screen, digit, "1", "10"));
        assertEquals(0, rows(screen));

        tick(screen, true, true, true);
        assertEquals("Enter Value Digit", add(screen, digit, "", "10"));
        assertEquals("Enter Points", add(screen, digit, "1", ""));
        assertEquals("Minimum Points Required 10", add(screen, digit, "1", "9"));
        assertEquals("Number Not Allowed", add(screen, digit, "12", "10"));
        assertEquals(0, rows(screen));
        // Digit 0 with all three types queues 22 rows at 10 points, ₹220. Digit 1 at 36 would add
        // 22 × 36 = 792, and 220 + 792 = 1012 is more than 1000, so the whole batch is refused.
        assertNull(add(screen, digit, "0", "10"));
        assertEquals("Insufficient Credit", add(screen, digit, "1", "36"));
        tick(screen, false, false, true);
        // With only TP ticked, digit 1 adds one row of 780: 220 + 780 = 1000 equals the wallet and
        // is accepted, giving 23 rows.
        assertNull(add(screen, digit, "1", "780"));
        assertEquals(23, rows(screen));
        assertEquals("Submit (₹1000)", text(screen, R.id.btn_submit));
    }
}
