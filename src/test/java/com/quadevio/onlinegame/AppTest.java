package com.quadevio.onlinegame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Utils.SPref;
import com.quadevio.onlinegame.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/, started on a free
 * loopback port for each test, with the local clock set to 12:00 (the stand-in's games: Morning
 * Star opens 09:30, Day Bazaar 13:30, Night Market 23:00).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String ACTIVE = "9876543210", BLOCKED = "9876543211";

    protected GameServer server;
    private TimeZone zone;

    @Before
    public void startServer() {
        server = GameServer.start(Paths.get("stubs/server/data.json"), 0);
        System.setProperty("server.url", server.url());
        zone = TimeZone.getDefault();
        setClock(12, 0);
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Sets the local time of day by moving the default time zone, which the app's clocks read. */
    protected void setClock(int hour, int minute) {
        long offset = Math.floorMod(hour * 60L + minute - System.currentTimeMillis() / 60_000, 24 * 60L);
        if (offset > 12 * 60) offset -= 24 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60)));
    }

    /** Delivers the stand-in's answers (Retrofit calls back on the main looper) until done. */
    protected void await(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for the server's answer", done.getAsBoolean());
    }

    /** Waits for the toast, then clears the toasts so the next call waits for a new one. */
    protected void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits for the app to start a screen, and opens it the way the system would. */
    protected Activity follow() {
        return open(awaitStarted());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected SPref sPref() {
        return new SPref(RuntimeEnvironment.getApplication());
    }

    /** Opens the launcher as the active player already signed in: it leads to the main dashboard. */
    protected MainDashboardActivity home() {
        SPref sPref = sPref();
        sPref.insertUserId("1");
        sPref.insetWalletAmount("1000");
        sPref.makeUserLogin();
        open(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        return (MainDashboardActivity) follow();
    }

    /**
     * Waits until no call of the app is in flight (OkHttp names its worker after the call while it
     * runs), then delivers the answers: for answers that show nothing.
     */
    protected void settle() {
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")
                || t.getName().equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static int rows(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Rows queued on a bet screen. */
    protected static int rows(Activity screen) {
        return rows(screen, R.id.recycler_played);
    }

    /** A row of a list, laid out tall enough for every row, as the screen would draw it. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the game in that row of the main dashboard (1: Day Bazaar) and opens its game menu. */
    protected Activity gameMenu(MainDashboardActivity home, int position) {
        RecyclerView games = home.findViewById(R.id.recyclerview);
        await(() -> games.getAdapter().getItemCount() == 3);
        row(games, position).performClick();
        return follow();
    }

}
