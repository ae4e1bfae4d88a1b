package com.gardalix.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.rules.ExternalResource;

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
        server.stop();
        System.clearProperty("market.server");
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

    /** The text of the TextView with this id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
