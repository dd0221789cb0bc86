/*
 * Drives the screens opened from the main dashboard's menu under Robolectric, each test signing in
 * through home() against the server AppTest starts. The history and transactions tests first run
 * placeBets, which taps through Day Bazaar's game menu, queues and submits the nine bets of BETS
 * and waits for each submit's toast; the lists are then checked row by row against BETS in the
 * same order. A tap makes the app start a screen, follow() waits for that intent and builds the
 * activity, and await() or awaitToast() pump the main looper until the server's answer is on
 * screen. A test that points the app at another URL sets server.url back before going on.
 */
package com.quadevio.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** The account screens the main dashboard's menu opens: rate chart, history, transactions, payments, about. */
public class AccountScreensTest extends AppTest {

    /** The bets placeBets puts on Day Bazaar: history number, transaction number, type name, mode, points. */
    private static final String[][] BETS = {
            {"5", "5", "Single Digit", "OPEN", "10"},
            {"7", "7", "Single Digit", "CLOSE", "20"},
            {"42", "42", "Jodi Digit", "CLOSE", "30"},
            {"128", "128", "Single Pana", "OPEN", "40"},
            {"112", "112", "Double Pana", "OPEN", "50"},
            {"777", "777", "Triple Pana", "OPEN", "60"},
            {"123-456", "O.P: 123 => C.P: 456", "Full Sangam", "OPEN", "70"},
            {"5-456", "O.D: 5 => C.P: 456", "Half Sangam", "OPEN", "80"},
            {"123-7", "O.P: 123 => C.D: 7", "Half Sangam", "OPEN", "90"}};

    /**
     * Takes either a screen or a list row. A call with an Activity resolves to AppTest's more
     * specific text(Activity, int), so this overload mostly serves rows. The id must name a
     * TextView, or the cast fails.
     */
    private static String text(Object screenOrRow, int id) {
        View v = screenOrRow instanceof Activity ? ((Activity) screenOrRow).findViewById(id)
                : ((View) screenOrRow).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Formats with the default time zone, the same one setClock moves, so the date matches what
     * the app stamps on today's bets.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** Lays the list out tall enough for every row, as the screen would draw it. */
    private static RecyclerView layOut(RecyclerView list) {
        // Returns the list so a caller can chain getChildCount() after a fresh layout, as the
        // empty-search check does: children are counted only after the adapter's current rows are
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    /** Opens the main dashboard's menu entry and the screen it starts. */
    private Activity menu(MainDashboardActivity home, int entry) {
        // The tap only asks the app to start the screen; follow() waits for that intent and builds
        // the activity.
        home.findViewById(entry).performClick();
        return follow();
    }

    /**
     * The varargs come in pairs of field id and number, and each number is typed as its decimal
     * text: queue(s, "70", et_open_panna, 123, et_close_panna, 456) types "123" and "456" and then
     * the points. Because the numbers are ints, a value with a leading zero such as "05" can't be
     * typed through this helper.
     */
    private void queue(Activity screen, String points, int... fieldsThenTexts) {
        for (int i = 0; i < fieldsThenTexts.length; i += 2) {
            type(screen, fieldsThenTexts[i], String.valueOf(fieldsThenTexts[i + 1]));
        }
        type(screen, R.id.et_points, points);
        screen.findViewById(R.id.btn_add).performClick();
    }

    private Activity betScreen(Activity gameMenu, int card) {
        gameMenu.findViewById(card).performClick();
        return follow();
    }

    /**
     * awaitToast also clears the toasts, so the next submit has to show its own "Record is Noted"
     * before the wait ends.
     */
    private void submit(Activity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        awaitToast("Record is Noted");
    }

    /** Places the bets of BETS through Day Bazaar's game menu and each bet screen. */
    private void placeBets(MainDashboardActivity home) {
        // Row 1 of the dashboard's game list is Day Bazaar, the game every row of BETS names.
        Activity gameMenu = gameMenu(home, 1);
        Activity s = betScreen(gameMenu, R.id.cv_single_digits);
        queue(s, "10", R.id.et_single_digits, 5);
        // The second digit is queued as a CLOSE bet while the first stays OPEN, which gives BETS
        // rows 0 and 1 their modes. Both are sent by one submit.
        s.findViewById(R.id.radio_close).performClick();
        queue(s, "20", R.id.et_single_digits, 7);
        submit(s);
        s = betScreen(gameMenu, R.id.cv_jodi_digits);
        queue(s, "30", R.id.et_jodi_digits, 42);
        submit(s);
        // Each row holds the bet card, the number field, the number and the points, in the order
        // BETS lists them.
        int[][] panas = {{R.id.cv_single_pana, R.id.et_single_pana, 128, 40},
                {R.id.cv_double_pana, R.id.et_double_pana, 112, 50}, {R.id.cv_triple_pana, R.id.et_triple_pana, 777, 60}};
        for (int[] p : panas) {
            s = betScreen(gameMenu, p[0]);
            queue(s, String.valueOf(p[3]), p[1], p[2]);
            submit(s);
        }
        s = betScreen(gameMenu, R.id.cv_full_sangam);
        queue(s, "70", R.id.et_open_panna, 123, R.id.et_close_panna, 456);
        submit(s);
        // The two half-sangam bets go in one submit. The first pairs an open digit with a close
        // panna ("5-456"). radio_op2 switches to the fields for a close digit with an open panna
        // ("123-7").
        s = betScreen(gameMenu, R.id.cv_half_sangam);
        queue(s, "80", R.id.et_open_digit, 5, R.id.et_close_panna, 456);
        s.findViewById(R.id.radio_op2).performClick();
        queue(s, "90", R.id.et_close_digit, 7, R.id.et_open_panna, 123);
        submit(s);
    }

    @Test
    public void rateChartShowsTheServersPlayAndWinAmounts() {
        // The chart expects 10 played for every type and the win amounts in won, in the order of
        // the plays and wins arrays.
        Activity chart = menu(home(), R.id.ratechartll);
        int[] plays = {R.id.tv_s_d_play, R.id.tv_j_d_play, R.id.tv_s_p_play, R.id.tv_d_p_play, R.id.tv_t_p_play,
                R.id.tv_h_s_play, R.id.tv_f_s_play};
        int[] wins = {R.id.tv_s_d_win, R.id.tv_j_d_win, R.id.tv_s_p_win, R.id.tv_d_p_win, R.id.tv_t_p_win,
                R.id.tv_h_s_win, R.id.tv_f_s_win};
        String[] won = {"95", "950", "1500", "3000", "7000", "10000", "100000"};
        // "-" is the chart's text before the server answers. This waits for the first win field to
        // change and then expects the same answer to have filled every other field.
        await(() -> !text(chart, R.id.tv_s_d_win).equals("-"));
        for (int i = 0; i < wins.length; i++) {
            assertEquals("₹ 10", text(chart, plays[i]));
            assertEquals("₹ " + won[i], text(chart, wins[i]));
        }
    }

    @Test
    public void rateChartFromLoginKeepsTheLayoutTextWhenTheServerIsDown() {
        // The login screen's rate link is followed without opening the chart at once, so the
        // server can be stopped first and the chart's only request fails.
        open(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        Activity login = follow();
        login.findViewById(R.id.tv_checkrates).performClick();
        Intent chartIntent = nextStarted();
        assertEquals(RateChartActivity.class.getName(), chartIntent.getComponent().getClassName());
        server.stop();
        Activity chart = open(chartIntent);
        // A later call that fails visibly: by its toast the chart's failed call has come back too.
        type(login, R.id.etmobileno, ACTIVE);
        login.findViewById(R.id.btn_next).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("F :: "));
        // After the failed call the chart still shows the "-" it started with, for both the first
        // and the last type.
        for (int id : new int[]{R.id.tv_s_d_play, R.id.tv_s_d_win, R.id.tv_f_s_play, R.id.tv_f_s_win}) {
            assertEquals("-", text(chart, id));
        }
    }

    @Test
    public void historyListsTodaysBetsAndChecksTheDates() {
        MainDashboardActivity home = home();
        placeBets(home);
        // The history screen is opened only after placeBets has waited for every submit, so all
        // nine bets are on the server.
        Activity history = menu(home, R.id.gamebatll);
        RecyclerView list = history.findViewById(R.id.rclv_view_game);
        // Rows appear in the order placeBets submitted them, so row i is compared with BETS[i].
        await(() -> list.getAdapter().getItemCount() == BETS.length);
        for (int i = 0; i < BETS.length; i++) {
            View row = row(list, i);
            assertEquals("Day Bazaar", text(row, R.id.tv_gamee));
            assertEquals(BETS[i][0], text(row, R.id.tv_numberr));
            assertEquals(BETS[i][3], text(row, R.id.tv_modee));
            assertEquals(BETS[i][2], text(row, R.id.tv_typee));
            assertEquals(BETS[i][4], text(row, R.id.tv_amountt));
            // The date cell holds more than the day, so only its start is matched against today().
            assertTrue(text(row, R.id.tv_date_).startsWith(today()));
        }

        // Every request now goes under a path the server doesn't serve, so the search fails and
        // the screen shows "No History Found".
        System.setProperty("server.url", server.url() + "gone/");
        history.findViewById(R.id.btnSearch).performClick();
        awaitToast("No History Found");
        // Moves the main looper's clock on by one second, so any work the screen posted with a
        // delay has run before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getChildCount());
        System.setProperty("server.url", server.url());

        // A range with none of today's bets: the server answers with no rows and the list must
        // empty out after a fresh layout.
        type(history, R.id.et_start_date, "2023-01-01");
        type(history, R.id.et_end_date, "2023-12-31");
        history.findViewById(R.id.btnSearch).performClick();
        awaitToast("No History Found");
        assertEquals(0, layOut(list).getChildCount());

        // Blank date fields are refused before any request. The start date is checked first, so
        // the end date is blanked only after the start is filled again.
        type(history, R.id.et_start_date, "");
        history.findViewById(R.id.btnSearch).performClick();
        awaitToast("Please select start Date");
        type(history, R.id.et_start_date, "2023-01-01");
        type(history, R.id.et_end_date, "");
        history.findViewById(R.id.btnSearch).performClick();
        awaitToast("Please select end Date");

        // Tapping the start field shows the date picker. executePendingTransactions() commits the
        // dialog's fragment so findFragmentByTag can see it.
        history.findViewById(R.id.et_start_date).performClick();
        FragmentManager fragments = ((AppCompatActivity) history).getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("DatePickerDialog") instanceof DatePickerDialog);
    }

    @Test
    public void transactionsListTodaysDebitsThenTheCreditsOf2024() {
        MainDashboardActivity home = home();
        placeBets(home);
        Activity transactions = menu(home, R.id.transactionll);
        // Both date fields are filled with today's date when the screen opens, so the first list
        // holds only the bets just placed.
        assertEquals(today(), text(transactions, R.id.et_start_date));
        assertEquals(today(), text(transactions, R.id.et_end_date));
        RecyclerView list = transactions.findViewById(R.id.rclv_view_game);
        await(() -> list.getAdapter().getItemCount() == BETS.length);
        for (int i = 0; i < BETS.length; i++) {
            View row = row(list, i);
            // The transaction row shows the bet in its own format (a full sangam reads "O.P: 123
            // => C.P: 456"), the type name in the middle line and "game : mode" at the bottom.
            assertEquals(BETS[i][1], text(row, R.id.tv_digit));
            assertEquals(BETS[i][2], text(row, R.id.tv_comment_middle));
            assertEquals("Day Bazaar : " + BETS[i][3], text(row, R.id.tv_comment_bottom));
            assertEquals("(Debit)", text(row, R.id.tv_trnx_type));
            assertEquals(BETS[i][4], text(row, R.id.tv_trnx_amount));
            assertTrue(text(row, R.id.tv_timestamp).startsWith(today()));
        }

        // A range in which the server's data holds two admin credits and no bets. The credits come
        // back in the order of the credits array below.
        type(transactions, R.id.et_start_date, "2024-01-01");
        type(transactions, R.id.et_end_date, "2024-12-31");
        transactions.findViewById(R.id.btnSearch).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        String[][] credits = {{"600", "2024-01-15 10:00:00"}, {"400", "2024-02-01 10:00:00"}};
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertEquals("(Credit)", text(row, R.id.tv_trnx_type));
            assertEquals(credits[i][0], text(row, R.id.tv_trnx_amount));
            assertEquals("Money added by admin", text(row, R.id.tv_comment_middle));
            assertEquals(credits[i][1], text(row, R.id.tv_timestamp));
            // Credit rows have no bet, so the row hides its digit block and its bottom comment
            // instead of showing empty text.
            assertEquals(View.GONE, row.findViewById(R.id.lyt_digit).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.tv_comment_bottom).getVisibility());
        }

        type(transactions, R.id.et_start_date, "");
        transactions.findViewById(R.id.btnSearch).performClick();
        awaitToast("Please select start Date");
        type(transactions, R.id.et_start_date, "2024-01-01");
        type(transactions, R.id.et_end_date, "");
        transactions.findViewById(R.id.btnSearch).performClick();
        awaitToast("Please select end Date");
    }

    @Test
    public void addMoneyShowsTheQrCodeAndOpensWhatsAppAndTheDialer() {
        Activity add = menu(home(), R.id.addamtll);
        ImageView qr = add.findViewById(R.id.img_qr_code);
        // The QR code is loaded after the screen opens; a non-null drawable means the image has
        // arrived.
        await(() -> qr.getDrawable() != null);

        // Each button starts a VIEW intent, a chat link for one and a tel: URI for the other.
        // nextStarted() takes each intent off the queue, so the second call sees only the second
        // one.
        add.findViewById(R.id.whatsappBtn).performClick();
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000002", chat.getDataString());
        add.findViewById(R.id.googlepaybtn).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
    }

    /**
     * Finds the withdraw button by position as the last child of the form that holds amount_et;
     * reordering that layout breaks this lookup.
     */
    private static View withdrawButton(Activity withdraw) {
        ViewGroup form = (ViewGroup) withdraw.findViewById(R.id.amount_et).getParent();
        return form.getChildAt(form.getChildCount() - 1);
    }

    @Test
    public void withdrawSendsTheDetailsToTheAdminOnWhatsApp() {
        Activity withdraw = menu(home(), R.id.viewpaymentll);
        // Every field is filled with a valid value so the tap gets past the checks and opens the
        // chat.
        type(withdraw, R.id.amount_et, "1000");
        type(withdraw, R.id.et_googlepayNumber, "9111111111");
        type(withdraw, R.id.et_phonepeNumber, "9222222222");
        type(withdraw, R.id.et_account_holder_name, "Test Player");
        type(withdraw, R.id.et_bank_name, "Stub Bank");
        type(withdraw, R.id.et_account_number, "123456789");
        type(withdraw, R.id.et_bank_ifsc_code, "STUB0001");
        withdrawButton(withdraw).performClick();

        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        Uri uri = chat.getData();
        // The message is read from the text query parameter, and each detail only has to appear in
        // it; the order of the lines isn't checked.
        assertEquals("api.whatsapp.com", uri.getHost());
        assertEquals("919000000002", uri.getQueryParameter("phone"));
        String message = uri.getQueryParameter("text");
        for (String line : new String[]{"Phonepe : 9222222222", "GooglePay : 9111111111",
                "Account Holder Name : Test Player", "Bank Name : Stub Bank", "Account Number : 123456789",
                "IFSC Code : STUB0001", "Amount : 1000"}) {
            assertTrue(message, message.contains(line));
        }
    }

    @Test
    public void withdrawRefusesMissingFieldsSmallAmountsAndOffHours() {
        Activity withdraw = menu(home(), R.id.viewpaymentll);
        View button = withdrawButton(withdraw);
        int[] required = {R.id.et_googlepayNumber, R.id.et_phonepeNumber, R.id.amount_et};
        String[] values = {"9111111111", "9222222222", "999"};
        // Each tap marks the first empty required field with "Required", in the order googlepay,
        // phonepe, amount. Filling that field lets the next tap reach the next one. String.valueOf
        // turns a missing error into "null", so a missing error fails the assert instead of
        // throwing.
        for (int i = 0; i < required.length; i++) {
            button.performClick();
            assertEquals("Required", String.valueOf(((TextView) withdraw.findViewById(required[i])).getError()));
            type(withdraw, required[i], values[i]);
        }
        // With every field filled, 999 is refused for being under the minimum of 1000.
        button.performClick();
        awaitToast("Minimum Wallet balance must be 1000");

        type(withdraw, R.id.amount_et, "1000");
        // 09:00 and 23:30 are both outside the withdraw hours, so the same toast is shown. The
        // null check confirms that neither tap started the chat.
        setClock(9, 0);
        button.performClick();
        awaitToast("Please Check at Withdraw Time");
        setClock(23, 30);
        button.performClick();
        awaitToast("Please Check at Withdraw Time");
        assertNull(nextStarted());
    }

    @Test
    public void withdrawTimingsShowTheAdminsNumbersAndOpenThem() {
        Activity timings = menu(home(), R.id.withdrawtimingsll);
        // The timings screen shows the admin's chat number and phone number as plain text. Tapping
        // them starts a chat view and a dial intent.
        assertEquals("9000000002", text(timings, R.id.txt_whatsapp));
        assertEquals("9000000001", text(timings, R.id.txt_phone));

        timings.findViewById(R.id.lyt_whatsapp).performClick();
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000002", chat.getDataString());
        timings.findViewById(R.id.txt_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }

    @Test
    public void aboutUsOpensAndItsArrowGoesBack() {
        Activity about = menu(home(), R.id.aboutusll);
        assertEquals(AboutUsActivity.class, about.getClass());
        // The arrow finishes the screen rather than starting another one, so the activity is left
        // finishing.
        about.findViewById(R.id.ic_arrow).performClick();
        assertTrue(about.isFinishing());
    }
}
