/*
 * Exercises the grouped bet screens: each expands one typed value into queued rows, checks it
 * against empty fields, minimum points, allowed numbers, the wallet and the game clock, and on
 * submit sends the queue, empties it and lowers the wallet. Screens are reached through the menu
 * with screen() or opened directly with direct(); add() types and taps Add, while refuse(),
 * queued() and submit() verify the toast, row count, submit label and cleared fields. The typed
 * array links add() to queued(), so queued() must follow the add() whose fields it checks.
 */
package com.quadevio.onlinegame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadevio.onlinegame.AppTest;
import com.quadevio.onlinegame.Networking.POJO.PlayFullSangamModel;
import com.quadevio.onlinegame.Networking.POJO.PlayHalfSangamModel;
import com.quadevio.onlinegame.POJO.PlayGameRequest;
import com.quadevio.onlinegame.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SP/DP motor, jodi and panna family, full and half sangam, on Day Bazaar (opens 13:30, closes 15:30). */
public class GroupBetScreensTest extends AppTest {

    /**
     * Ids filled by the last add(), with the points field last; queued() checks each of them is
     * empty again.
     */
    private int[] typed = {};

    /** Launcher, main dashboard, Day Bazaar's row, then the card's screen. */
    private Activity screen(int card) {
        Activity menu = gameMenu(home(), 1);
        settle();
        menu.findViewById(card).performClick();
        return follow();
    }

    /** Opens the screen as the game menu would, for player 1 with the given stored wallet. */
    private <T extends Activity> T direct(Class<T> screen, String wallet) {
        // The extras repeat what the game menu passes to every bet screen, so these screens see
        // the same Day Bazaar game as through screen().
        sPref().insertUserId("1");
        sPref().insetWalletAmount(wallet);
        return open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "2")
                .putExtra("name", "Day Bazaar").putExtra("open_time", "13:30").putExtra("close_time", "15:30"));
    }

    /** Types the fields (id, text, ...) and the points, and taps Add. */
    private void add(Activity a, String points, Object... fields) {
        // fields alternate id and text, so four objects make two fields plus the points slot,
        // giving typed a length of 3.
        typed = new int[fields.length / 2 + 1];
        for (int k = 0; k < fields.length; k += 2) {
            typed[k / 2] = (Integer) fields[k];
            ((TextView) a.findViewById(typed[k / 2])).setText((String) fields[k + 1]);
        }
        typed[typed.length - 1] = R.id.et_points;
        ((TextView) a.findViewById(R.id.et_points)).setText(points);
        a.findViewById(R.id.btn_add).performClick();
    }

    private void refuse(Activity a, String message, String points, Object... fields) {
        int before = rows(a);
        add(a, points, fields);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps a later refuse() from matching this message again.
        ShadowToast.reset();
        assertEquals(message, before, rows(a));
    }

    /** Rows and submit label after a good entry, with the typed fields cleared. */
    private void queued(Activity a, int rows, int total) {
        assertEquals(rows, rows(a));
        // The label sums points over all queued rows, not just the last add.
        assertEquals("Submit (₹" + total + ")", text(a, R.id.btn_submit));
        for (int id : typed) assertEquals("", text(a, id));
    }

    private void submit(Activity a, int total) {
        a.findViewById(R.id.btn_submit).performClick();
        awaitToast("Record is Noted");
        queued(a, 0, 0);
        // Both the shown and the stored wallet must drop by the total from 1000, so submit() only
        // fits tests whose wallet began at 1000.
        assertEquals("₹" + (1000 - total), text(a, R.id.tv_wallet));
        assertEquals(String.valueOf(1000 - total), sPref().getWALLET_AMOUNT());
    }

    /** Sorted "number mode type" of each entry, e.g. "123m1t3". */
    private static String entries(List<PlayGameRequest> list) {
        List<String> out = new ArrayList<>();
        for (PlayGameRequest r : list) out.add(r.getNumber() + "m" + r.getMode() + "t" + r.getType());
        Collections.sort(out);
        return String.join(" ", out);
    }

    @Test
    public void spMotorQueuesTheSinglePannasOfTheDigitsAndSubmitsThem() {
        SPMotorActivity a = (SPMotorActivity) screen(R.id.cv_sp_motor);
        // Four single pannas from 1234 at 10 points each make the 40 total; 5678 at 20 adds four
        // more for 80, so 120.
        add(a, "10", R.id.et_sp_motor, "1234");
        assertEquals("123m1t3 124m1t3 134m1t3 234m1t3", entries(a.list));
        queued(a, 4, 40);
        add(a, "20", R.id.et_sp_motor, "5678");
        queued(a, 8, 120);
        submit(a, 120);
    }

    @Test
    public void dpMotorQueuesTheDoublePannasOfTheDigitsAndSubmitsThem() {
        DpMotorActivity a = (DpMotorActivity) screen(R.id.cv_dp_motor);
        // Twelve double pannas per four digits: 12 × 10 = 120 per add, 240 after both.
        add(a, "10", R.id.et_sp_motor, "1234");
        assertEquals("112m1t4 113m1t4 114m1t4 122m1t4 133m1t4 144m1t4 223m1t4 224m1t4 233m1t4 244m1t4 334m1t4 344m1t4",
                entries(a.list));
        queued(a, 12, 120);
        add(a, "10", R.id.et_sp_motor, "5678");
        queued(a, 24, 240);
        submit(a, 240);
    }

    @Test
    public void jodiFamilyQueuesTheFamilyAndSubmitsIt() {
        JodiFamilyActivity a = (JodiFamilyActivity) screen(R.id.cv_jodi_family);
        add(a, "10", R.id.et_jodi_digits, "12");
        assertEquals("12m2t2 17m2t2 21m2t2 26m2t2 62m2t2 67m2t2 71m2t2 76m2t2", entries(a.list));
        queued(a, 8, 80);
        // The family of 11 is {1,6} × {1,6}, four jodis appended after the first eight, so 80 + 4
        // × 20 = 160.
        add(a, "20", R.id.et_jodi_digits, "11");
        assertEquals("11m2t2 16m2t2 61m2t2 66m2t2", entries(a.list.subList(8, 12)));
        queued(a, 12, 160);
        submit(a, 160);
    }

    @Test
    public void pannaFamilyQueuesEachMemberWithItsOwnTypeAndSubmits() {
        PannaFamily a = (PannaFamily) screen(R.id.cv_panna_family);
        // 112 yields six rows with their own types, 555 four more with type 5 for 000 and 555: 10
        // rows × 10 = 100.
        add(a, "10", R.id.et_single_pana, "112");
        assertEquals("112m1t4 117m1t4 126m1t3 167m1t3 266m1t4 667m1t4", entries(a.list));
        queued(a, 6, 60);
        add(a, "10", R.id.et_single_pana, "555");
        assertEquals("000m1t5 500m1t4 550m1t4 555m1t5", entries(a.list.subList(6, 10)));
        queued(a, 10, 100);
        submit(a, 100);
    }

    @Test
    public void fullSangamQueuesOpenAndClosePannasAndSubmits() {
        FullSangamActivity a = (FullSangamActivity) screen(R.id.cv_full_sangam);
        // Each full sangam entry is one row holding both pannas, so 10 + 25 = 35 and the rows keep
        // their order.
        add(a, "10", R.id.et_open_panna, "123", R.id.et_close_panna, "550");
        queued(a, 1, 10);
        add(a, "25", R.id.et_open_panna, "000", R.id.et_close_panna, "789");
        queued(a, 2, 35);
        PlayFullSangamModel first = a.list.get(0), second = a.list.get(1);
        assertEquals("123-550 000-789", first.getOpenPanna() + "-" + first.getClosePanna() + " "
                + second.getOpenPanna() + "-" + second.getClosePanna());
        submit(a, 35);
    }

    @Test
    public void halfSangamQueuesBothOptionsAndSubmits() {
        HalfSangamActivity a = (HalfSangamActivity) screen(R.id.cv_half_sangam);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_view1).getVisibility());
        add(a, "10", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        queued(a, 1, 10);
        // Option 2 hides the open-digit and close-panna layout and shows the close-digit and
        // open-panna one; each row keeps the unused pair empty, as the joined text shows.
        a.findViewById(R.id.radio_op2).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.lyt_view1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_view2).getVisibility());
        add(a, "20", R.id.et_close_digit, "0", R.id.et_open_panna, "550");
        queued(a, 2, 30);
        List<String> s = new ArrayList<>();
        for (PlayHalfSangamModel m : a.list)
            s.add(String.join("/", m.getOpenDigit(), m.getClosePanna(), m.getCloseDigit(), m.getOpenPanna()));
        assertEquals("[5/123//, //0/550]", s.toString());
        submit(a, 30);
    }

    @Test
    public void motorRefusesBadEntriesCountsQueuedPointsAndClosesAtOpenTime() {
        SPMotorActivity a = direct(SPMotorActivity.class, "1000");
        refuse(a, "Enter Value Digit", "10", R.id.et_sp_motor, "");
        refuse(a, "Enter Points", "", R.id.et_sp_motor, "1234");
        refuse(a, "Minimum point required 10", "9", R.id.et_sp_motor, "1234");
        refuse(a, "Number is not allowed", "10", R.id.et_sp_motor, "1123");
        // 1234 at 200 queues 4 × 200 = 800; 5678 at 60 would add 240 and pass 1000, but at 50 it
        // adds exactly 200, so a queue equal to the wallet is accepted, giving 8 rows.
        add(a, "200", R.id.et_sp_motor, "1234");
        refuse(a, "Insufficient Balance", "60", R.id.et_sp_motor, "5678");
        add(a, "50", R.id.et_sp_motor, "5678");
        assertEquals(8, rows(a));
        // This screen, opened before 13:30, is refused once the clock reaches it, whereas the next
        // test shows one opened at 13:30 still queues entries, with mode 2.
        setClock(13, 30);
        refuse(a, "Time is Over", "10", R.id.et_sp_motor, "1234");
    }

    @Test
    public void openRadioShowsOnlyBeforeOpenTimeAndCloseRadioBeforeCloseTime() {
        setClock(13, 30);
        SPMotorActivity a = direct(SPMotorActivity.class, "1000");
        // Opened at 13:30, only the close choice is shown and rows carry mode 2; at 15:30 both
        // choices are gone and entries are refused.
        assertEquals(View.GONE, a.radio_open.getVisibility());
        assertEquals(View.VISIBLE, a.radio_close.getVisibility());
        add(a, "10", R.id.et_sp_motor, "1234");
        assertEquals("123m2t3 124m2t3 134m2t3 234m2t3", entries(a.list));
        setClock(15, 30);
        PannaFamily p = direct(PannaFamily.class, "1000");
        assertEquals(View.GONE, p.radio_open.getVisibility());
        assertEquals(View.GONE, p.radio_close.getVisibility());
        refuse(p, "Time is Over", "10", R.id.et_single_pana, "123");
    }

    @Test
    public void familiesRefuseBadEntriesAndJodiFamilyClosesAtOpenTime() {
        JodiFamilyActivity j = direct(JodiFamilyActivity.class, "1000");
        refuse(j, "Enter Value Digit", "10", R.id.et_jodi_digits, "");
        refuse(j, "Enter Points", "", R.id.et_jodi_digits, "12");
        refuse(j, "Minimum Points Required 10", "9", R.id.et_jodi_digits, "12");
        refuse(j, "Number Not Allowed", "10", R.id.et_jodi_digits, "1");
        add(j, "100", R.id.et_jodi_digits, "12");
        // 12 at 100 queues 8 × 100 = 800; the 34 family at 30 would add 240, while 11 at 50 adds 4
        // × 50 = 200, reaching exactly 1000 with 12 rows.
        refuse(j, "Insufficient Credit", "30", R.id.et_jodi_digits, "34");
        add(j, "50", R.id.et_jodi_digits, "11");
        assertEquals(12, rows(j));
        PannaFamily p = direct(PannaFamily.class, "1000");
        // 121 does not ascend, so it is not a panna, and 12 has only two digits.
        refuse(p, "Number is not allowed", "10", R.id.et_single_pana, "121");
        refuse(p, "Number is not allowed", "10", R.id.et_single_pana, "12");
        setClock(13, 30);
        refuse(j, "Time is Over", "10", R.id.et_jodi_digits, "12");
    }

    @Test
    public void halfSangamRefusesBadEntriesAndReadsOnlyTheChosenOption() {
        HalfSangamActivity h = direct(HalfSangamActivity.class, "1000");
        // An empty digit, a two-digit digit and a non-ascending panna all share the same message.
        refuse(h, "Please enter proper number", "10", R.id.et_open_digit, "", R.id.et_close_panna, "123");
        refuse(h, "Please enter proper number", "10", R.id.et_open_digit, "12", R.id.et_close_panna, "123");
        refuse(h, "Please enter proper number", "10", R.id.et_open_digit, "5", R.id.et_close_panna, "121");
        refuse(h, "Minimum 10 points!", "9", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        // 1000 points fill the whole wallet, so any further 10 points are refused.
        add(h, "1000", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        refuse(h, "Insufficient Cash Please Add Fund", "10", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        h.findViewById(R.id.radio_op2).performClick();
        // Under option 2 the values typed into option 1's fields are not read, so the entry is
        // refused as improper.
        refuse(h, "Please enter proper number", "10", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        h.findViewById(R.id.radio_op1).performClick();
        setClock(13, 30);
        refuse(h, "Time is Over", "10", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        // Back before open time, only the empty points are wrong; showedToast accepts the message
        // among all toasts since the reset, not just the latest.
        setClock(12, 0);
        ShadowToast.reset();
        add(h, "", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        assertTrue(ShadowToast.showedToast("Please Enter Points"));
    }

    @Test
    public void fullSangamRefusesBadEntriesAndClosesAtOpenTime() {
        FullSangamActivity f = direct(FullSangamActivity.class, "1000");
        refuse(f, "Enter Value Digit", "10", R.id.et_open_panna, "", R.id.et_close_panna, "456");
        refuse(f, "Enter Points", "", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        refuse(f, "Minimum point required 10", "9", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        refuse(f, "Number is not allowed", "10", R.id.et_open_panna, "121", R.id.et_close_panna, "456");
        refuse(f, "Number is not allowed", "10", R.id.et_open_panna, "123", R.id.et_close_panna, "4567");
        add(f, "990", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        // 990 + 11 = 1001 passes the 1000 wallet and is refused, while 990 + 10 = 1000 is
        // accepted.
        refuse(f, "InSufficient Cash", "11", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        add(f, "10", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        assertEquals(2, rows(f));
        setClock(13, 30);
        refuse(f, "Time is Over", "10", R.id.et_open_panna, "123", R.id.et_close_panna, "456");
        // At 13:30 an empty close panna still gets "Enter Value Digit", so the empty-field check
        // runs before the time check.
        refuse(f, "Enter Value Digit", "10", R.id.et_open_panna, "123", R.id.et_close_panna, "");
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSoAndKeepsTheQueue() {
        JodiFamilyActivity j = direct(JodiFamilyActivity.class, "1000");
        add(j, "10", R.id.et_jodi_digits, "12");
        // With the server stopped the submit fails; the queue, its ₹80 label and the stored wallet
        // stay as they were.
        server.stop();
        j.findViewById(R.id.btn_submit).performClick();
        awaitToast("Please check your internet connection");
        queued(j, 8, 80);
        assertEquals("1000", sPref().getWALLET_AMOUNT());
    }

    @Test
    public void submitNeedsEntriesAndAServerRefusalKeepsQueueAndWallet() {
        HalfSangamActivity h = direct(HalfSangamActivity.class, "5000");
        h.findViewById(R.id.btn_submit).performClick();
        awaitToast("Please add some values!");
        // A stored wallet of 5000 lets 1010 points pass the local balance check; the submit is
        // then refused, and the queue, label and both wallets stay unchanged.
        add(h, "1010", R.id.et_open_digit, "5", R.id.et_close_panna, "123");
        h.findViewById(R.id.btn_submit).performClick();
        awaitToast("Contact ADministrator");
        assertEquals(1, rows(h));
        assertEquals("Submit (₹1010)", text(h, R.id.btn_submit));
        assertEquals("₹5000", text(h, R.id.tv_wallet));
        assertEquals("5000", sPref().getWALLET_AMOUNT());
    }
}
