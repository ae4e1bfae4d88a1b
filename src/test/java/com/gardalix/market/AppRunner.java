/*
 * One Robolectric test drives the app under a ServerRule, so the app's requests reach the local
 * server through the market.server property. run builds each activity from the intent the previous
 * one started, runs the main looper until that activity starts another, and walks the window's
 * views to print their texts. The chain ends after ten activities or when none is started, and the
 * last activity's decor view is then rendered into a bitmap with native graphics.
 */
package com.gardalix.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app in its host: starts the server, launches the launcher activity, follows each
 * activity the app starts, prints each screen's visible texts and saves the last screen as
 * target/last-screen.png. Kept out of the default test run; run with mvn test -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Ten steps cap a chain of screens that keep starting one another; a null intent ends it
        // sooner.
        for (int step = 0; step < 10 && intent != null; step++) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            final Activity current = activity;
            // After about five seconds with no new start, await gives up; the texts still print
            // and the loop ends on the null intent below.
            ServerRule.await(() -> shadowOf(current).peekNextStartedActivity() != null);
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // This needs at least one built activity, and createBitmap needs the decor view's laid-out
        // size to be non-zero.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/last-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Last screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields print too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
