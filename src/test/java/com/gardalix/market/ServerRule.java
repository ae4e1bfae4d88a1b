package com.gardalix.market;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Starts the replacement shop server on a free port for one test, points the app at it through
 * the system property market.server, and stops it afterwards.
 */
public class ServerRule extends ExternalResource {
    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = new ShopServer();
        System.setProperty("market.server", server.start(0));
    }

    @Override
    protected void after() {
        // Replies still on their way reach the app within this test, not at the next one's start.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        server.stop();
        System.clearProperty("market.server");
        // The app's countdown timers go on posting to the main looper after a test; with the
        // test's windows closed, what they change lays nothing out at the next test's start.
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (where Retrofit delivers its callbacks) until the condition holds or
     * about five seconds have passed; returns whether it held.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Sends request with the server down, waits for the app to show its failure, then starts the
     * server again, its state kept, on a free port.
     */
    public void failing(Runnable request) throws Exception {
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        request.run();
        assertTrue("no failure shown", await(() -> ShadowToast.shownToastCount() > toasts));
        System.setProperty("market.server", server.start(0));
    }

    /** The text of the TextView with this id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for this text to be the latest toast; returns whether it came. */
    public static boolean toast(String text) throws Exception {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the list out tall enough for every row and returns row position's view. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, below pad, the button labelled with each digit in turn. */
    public static void typeOnPad(View pad, String digits) {
        for (char digit : digits.toCharArray()) {
            press(pad, String.valueOf(digit));
        }
    }

    private static boolean press(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (press(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen a started-for-result intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult started) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it, as the system would. */
    public static void back(Activity caller, ShadowActivity.IntentForResult started, Activity child) {
        assertTrue("not started for a result", started.requestCode >= 0);
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
