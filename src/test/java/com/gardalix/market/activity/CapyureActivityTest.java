/*
 * Drives scan-to-pay against the test server. A system property supplies the scanned code, the
 * scan screen shows the code's store and amount, a password screen takes the password, and the
 * result screen shows the server's answer. payWith chains the three screens by hand and hands each
 * result back through Robolectric shadows. It keeps the scan screen and the result intent in
 * fields so that a test can finish the flow.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.typeOnPad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CapyureActivityTest {
    private static final String CODE = "SM20240601000001";

    @Rule
    public ServerRule rule = new ServerRule();

    private CapyureActivity scan;
    private Intent toResult;

    @Before
    public void logInAndPointTheCameraAtACode() {
        // The scan pays as user 1, whose wallet the tests expect to hold 200 at the start.
        SharePreferencesUtil.getInstance().saveUid("1");
        // The scan screen takes its code from this property, which is why the result's order id
        // equals CODE.
        System.setProperty("market.scan.code", CODE);
    }

    @After
    public void clearTheCode() {
        // Cleared so that the code does not reach tests that run later in the same JVM.
        System.clearProperty("market.scan.code");
    }

    /**
     * Opens the scan screen as the home tab does, checks the scanned code's store and amount,
     * confirms with this password and hands the password screen's result back; returns the
     * result screen it opens.
     */
    private ZxingPayResultActivity payWith(String password) throws Exception {
        scan = Robolectric.buildActivity(CapyureActivity.class).setup().get();
        final View pay = scan.findViewById(R.id.btn_pay);
        // Waits for the pay button before the store and amount are read.
        assertTrue(ServerRule.await(pay::isShown));
        assertEquals("邻里鲜生·望京店", text(scan, R.id.tv_store_name));
        assertEquals("36.50", text(scan, R.id.tv_money));

        pay.performClick();
        ShadowActivity.IntentForResult toCode = shadowOf(scan).getNextStartedActivityForResult();
        final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, toCode.intent).setup().get();
        typeOnPad(code.findViewById(R.id.password_input), password);
        assertTrue(ServerRule.await(code::isFinishing));
        // Robolectric does not deliver results on its own, so the password screen's code and
        // intent are passed back to the scan screen here.
        shadowOf(scan).receiveResult(toCode.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

        // Kept in a field because the first test hands the result screen's code back under this
        // same intent.
        toResult = shadowOf(scan).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ZxingPayResultActivity.class, toResult).setup().get();
    }

    @Test
    public void theRightPasswordPaysTheScannedCodeFromTheBalanceAndTheResultClosesTheScan() throws Exception {
        ZxingPayResultActivity result = payWith("123456");
        assertEquals("支付成功", text(result, R.id.tv_states));
        assertEquals("邻里鲜生·望京店", text(result, R.id.tv_pay_store));
        assertEquals("-36.50", text(result, R.id.tv_pay_price));
        assertEquals(CODE, text(result, R.id.tv_order_id));
        // 200 less the 36.50 paid leaves 163.5.
        assertEquals(163.5, rule.server.state().user(1).balance, 0.001);

        result.findViewById(R.id.tv_update).performClick();
        assertTrue(result.isFinishing());
        // Handing the result screen's code back makes the scan screen finish too.
        shadowOf(scan).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndTakesNothing() throws Exception {
        ZxingPayResultActivity result = payWith("654321");
        assertEquals("支付失败,支付密码错误", text(result, R.id.tv_states));
        assertFalse(result.findViewById(R.id.ll_main).isShown());
        // The balance stays at 200.
        assertEquals(200.0, rule.server.state().user(1).balance, 0.001);
    }
}
