/*
 * Drives LoginActivity against the rule's server: typing a phone, asking for a code, logging in
 * with the code the server recorded, and following the screen the login starts. loginWith waits
 * until either an activity starts or a new toast appears, then returns the started intent or null.
 * That lets success and rejection be told apart without fixed sleeps. Follow-up screens are built
 * from the returned intents to check where a login leads.
 */
package com.gardalix.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.view.ViewIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private LoginActivity login;

    private void open(String phone) {
        // Each test builds a fresh LoginActivity and types its phone number first.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
    }

    private void sendCode() throws Exception {
        // Waiting for the success toast ensures the server has stored a code for the phone before
        // lastCode reads it.
        login.findViewById(R.id.tv_get_message).performClick();
        assertTrue(ServerRule.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Types the code, ticks the agreement and logs in; returns the screen the login started, if any. */
    private Intent loginWith(String code) throws Exception {
        ((EditText) login.findViewById(R.id.ed_msg)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_col)).setChecked(true);
        // Toasts shown so far are counted, so a new one, such as a rejection message, can be told
        // from the send-code toast.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_regist_login).performClick();
        // The await result is ignored. On a timeout, getNextStartedActivity returns null, and the
        // caller treats that as no screen started.
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void theCodeFromTheOutboxLandsOnMainWithTheMaskedPhoneOnThePersonTab() throws Exception {
        open("13800138000");
        sendCode();
        // lastCode returns the code the server last issued for that phone.
        Intent next = loginWith(rule.server.lastCode("13800138000"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TextView phone = main.findViewById(R.id.tv_phone);
        // The person tab is not showing yet, so tv_phone exists but stays hidden until indicator
        // item 3 is tapped.
        assertFalse(phone.isShown());
        ((ViewIndicator) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
        // The phone comes back with its middle four digits replaced by asterisks.
        assertTrue(ServerRule.await(() -> "138****8000".equals(phone.getText().toString())));
        assertTrue(phone.isShown());
        // The find tab has a tv_name too: read the one beside the phone.
        assertEquals("张小明", ((TextView) ((View) phone.getParent()).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServerMessageAndStays() throws Exception {
        open("13800138000");
        // No code was requested for this phone, so 000000 is rejected with the server's message
        // and no activity starts.
        assertNull(loginWith("000000"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anAccountWithoutPalmVeinGoesThroughTheUnbindNoticeToMain() throws Exception {
        open("13900139000");
        sendCode();
        Intent next = loginWith(rule.server.lastCode("13900139000"));
        assertEquals(UnbindAccountActivity.class.getName(), next.getComponent().getClassName());

        UnbindAccountActivity unbind = Robolectric.buildActivity(UnbindAccountActivity.class, next).setup().get();
        unbind.findViewById(R.id.btn_go_main).performClick();
        Intent main = shadowOf(unbind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("index", -1));
    }

    @Test
    public void theCodeIsSentOnlyAtElevenDigitsAndNotAgainDuringTheCountdown() throws Exception {
        // With only ten digits, tapping get-code sends nothing, so no toast has appeared after the
        // looper idles.
        open("1380013800");
        View getCode = login.findViewById(R.id.tv_get_message);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800138000");
        sendCode();
        String first = rule.server.lastCode("13800138000");
        final TextView label = (TextView) getCode;
        // Once the code is sent, the label turns into a seconds countdown such as 59s.
        assertTrue(ServerRule.await(() -> label.getText().toString().matches("\\d+s")));

        // Editing the phone during the countdown re-attaches the listener; a tap must not send again.
        ((EditText) login.findViewById(R.id.ed_phone)).setText("1380013800");
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800138000");
        getCode.performClick();
        // Gives any background request time to reach the server before comparing; the code on
        // record must still be the first one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, rule.server.lastCode("13800138000"));
    }

    @Test
    public void theAgreementLinkOpensThePageTheServerServes() throws Exception {
        open("13800138000");
        login.findViewById(R.id.tv_procool).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // Takes the URL the WebView was asked to load and fetches it over HTTP. The server must
        // answer 200 with a page that contains the agreement title.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        InputStream in = page.getInputStream();
        // With \A as the delimiter, Scanner returns the whole stream as one token.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("掌购用户服务协议"));
        in.close();
    }
}
