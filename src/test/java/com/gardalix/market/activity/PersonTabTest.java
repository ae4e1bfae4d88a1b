/*
 * Checks the personal tab of MainActivity. openPersonTab stores the uid and opens MainActivity
 * with an "index" extra of 3; person finds FragmentPerson among the fragments, and rowOf finds the
 * clickable row that shows a given text. Tests click rows and check the started intent, hand
 * results back through receiveResult, or cycle pause and resume to make the tab reload from the
 * server. Where a result causes fragment transactions, the main looper is idled before checking
 * which fragment is shown.
 */
package com.gardalix.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.fragment.FragmentOrder;
import com.gardalix.market.fragment.FragmentPerson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The rows of the personal tab, as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The uid is saved before MainActivity is built, because the tab reads it as soon as setup
     * starts the activity.
     */
    private ActivityController<MainActivity> openPersonTab(int uid) {
        SharePreferencesUtil.getInstance().saveUid(String.valueOf(uid));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = openPersonTab(1).get();
        // Pairs each row's text with the screen it must start. The row text is also the assertion
        // message, so a failure names the row.
        Object[][] rows = {
                {"我的钱包", WalletActivity.class},
                {"我的银行卡", MyCardsActivity.class},
                {"收货地址", AddressManagerActivity.class},
                {"我的优惠券", MyYouhuiActivity.class},
                {"消息中心", MessageActivity.class},
                {"我的积分", JifenActivity.class},
                {"我的收藏", MyCollectActivity.class},
                {"邀请有礼", ShareActivity.class},
                {"设置", SettingActivity.class},
                {"去绑定", UnbindAccountActivity.class},
        };
        for (Object[] row : rows) {
            rowOf(main, (String) row[0]).performClick();
            // Taking the intent removes it from the queue, so each pass sees only its own click's
            // intent; a row that starts nothing fails here with a null pointer.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarShowsTheImageTheServerServes() throws Exception {
        SimpleDraweeView head = openPersonTab(1).get().findViewById(R.id.iv_head);
        assertTrue(ServerRule.await(() -> head.getHierarchy().hasImage()));
    }

    @Test
    public void theWalletTipGoesOnReturnOnceAPayPasswordIsSet() throws Exception {
        // User 2 is expected to start with no pay password set, which is why the tip shows.
        ActivityController<MainActivity> controller = openPersonTab(2);
        final View tip = controller.get().findViewById(R.id.ll_wallet_tip);
        assertTrue(ServerRule.await(() -> tip.getVisibility() == View.VISIBLE));

        // The password is set straight in server state; only a new fetch on resume can pick it up.
        rule.server.state().user(2).payPassword = "654321";
        controller.pause().resume();
        assertTrue(ServerRule.await(() -> tip.getVisibility() == View.GONE));
    }

    @Test
    public void goShoppingFromTheWalletLeavesThePersonTab() {
        MainActivity main = openPersonTab(1).get();
        rowOf(main, "我的钱包").performClick();
        // Result code 20 tells MainActivity to switch tabs. The fragment change is posted, hence
        // the looper idle before checking.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 20, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(person(main).isHidden());
    }

    @Test
    public void aNameChangedInSettingsShowsOnReturn() throws Exception {
        MainActivity main = openPersonTab(1).get();
        final TextView name = person(main).getView().findViewById(R.id.tv_name);
        assertTrue(ServerRule.await(() -> name.getText().length() > 0));

        rowOf(main, "设置").performClick();
        SharePreferencesUtil.getInstance().saveNickName("新昵称");
        // Result code 2 makes the tab reread the nickname from preferences at once, so no wait is
        // needed.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 2, null);
        assertEquals("新昵称", name.getText().toString());
    }

    @Test
    public void myOrdersShowsTheOrderListInPlaceOfThePersonTab() throws Exception {
        MainActivity main = openPersonTab(1).get();
        rowOf(main, "我的订单").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only FragmentOrder may be visible; the fragment's class name is the assertion
            // message.
            assertEquals(fragment.getClass().getSimpleName(), fragment instanceof FragmentOrder, fragment.isVisible());
        }
        // This row switches fragments inside MainActivity instead of starting a screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Returns null when no FragmentPerson is attached, so callers then fail with a null pointer.
     */
    private static Fragment person(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentPerson) {
                return fragment;
            }
        }
        return null;
    }

    /** The clickable row of the personal tab that shows the given text. */
    static View rowOf(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.fl_content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
