/*
 * Robolectric tests check where the splash screen goes once the server answers. With no stored
 * phone it goes to the guide. A stored phone that the server knows logs in again, stores uid 1 and
 * opens the main screen. An unregistered phone shows the server's message and opens login.
 */
package com.gardalix.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Waits until the splash has started its next screen, checks that it finished itself, and
     * returns the intent it started.
     */
    private Intent start() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(ServerRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsSentToTheGuide() throws Exception {
        assertEquals(GuideActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void aStoredPhoneLogsInAgainAndOpensTheMainScreen() throws Exception {
        // The stored phone belongs to seed user 1, so the automatic login stores uid 1.
        SharePreferencesUtil.getInstance().saveMobile("13800138000");
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharePreferencesUtil.getInstance().readUid());
    }

    @Test
    public void aFailedAutoLoginShowsTheServerMessageAndOpensLogin() throws Exception {
        // The server does not know this phone, so the login fails and its message is shown as a
        // toast.
        SharePreferencesUtil.getInstance().saveMobile("13700000000");
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }
}
