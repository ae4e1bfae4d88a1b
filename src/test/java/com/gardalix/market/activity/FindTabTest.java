/*
 * Tests the main screen's find tab and the screens it leads to: hot sales, activities and their
 * pages, the coupon centre and my coupons. It also tests the coupon gift a new user gets after
 * first login, all against the test server. findTab logs a user in and opens the tab, fragment
 * finds a tab's fragment on the main screen, and follow or open build the screen a click started.
 * Results go back to the main screen by hand. Checks read both the views and the server's State,
 * for example through holds, which scans the users' held coupons.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.row;
import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.open;
import static com.gardalix.market.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.base.Const;
import com.gardalix.market.fragment.FragmentFind;
import com.gardalix.market.fragment.FragmentPerson;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.LoginCouponDialog;
import com.gardalix.market.view.ViewIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** The find tab and the screens it leads to, the coupon screens and the login coupon gift. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by findTab and by the login test; fragment reads it, so one of them must run first.
     */
    private MainActivity main;

    /** Logs this user in, opens the main screen on the find tab and waits for its data; returns the tab's view. */
    private View findTab(String uid) throws Exception {
        SharePreferencesUtil.getInstance().saveUid(uid);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 0)).setup().get();
        ((ViewIndicator) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
        // Indicator child 1, clicked above, shows the find tab.
        View find = fragment(FragmentFind.class).getView();
        assertTrue(ServerRule.await(find::isShown));
        TextView coupon = find.findViewById(R.id.tv_name);
        // The first coupon's name filling in marks the tab's data as loaded.
        assertTrue(ServerRule.await(() -> coupon.getText().length() > 0));
        return find;
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test when the main screen holds no fragment of that type.
        throw new AssertionError(type);
    }

    /** Clicks the view and opens the screen the click started. */
    private static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
        view.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
        // checked against the screen it started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView listOf(Activity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcv);
        // Fails unless the adapter comes to hold exactly that many items.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == rows));
        return list;
    }

    private State.User user(int id) {
        return rule.server.state().user(id);
    }

    private boolean holds(int userId, int couponId) {
        // True when any holding pairs the user with the coupon, whatever its other fields.
        for (State.UserCoupon held : rule.server.state().userCoupons) {
            if (held.userId == userId && held.couponId == couponId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFindTabShowsTheStoresDataItsLinksOpenTheirScreensAndAClaimStaysClaimed() throws Exception {
        View find = findTab("2");
        assertEquals("九折券", text(find, R.id.tv_name));
        assertEquals("9折", text(find, R.id.tv_price));
        assertEquals("满赠券", text(find, R.id.tv_name1));
        // Slot 1's claimed stamp is hidden because user 2 has not claimed 九折券 yet.
        assertEquals(View.GONE, find.findViewById(R.id.v_youhui1).getVisibility());

        find.findViewById(R.id.rl_xiangli).performClick();
        assertEquals("105", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        find.findViewById(R.id.iv_act2).performClick();
        Intent act = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvDetailsActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("2", act.getStringExtra("id"));
        // more[i] must open opens[i], so the two arrays keep the same length and order.
        int[] more = {R.id.tv_hot_more, R.id.tv_youhui_more, R.id.tv_act_more};
        Class<?>[] opens = {HotSaleActivity.class, YouhuiActivity.class, ActActivity.class};
        for (int i = 0; i < more.length; i++) {
            find.findViewById(more[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        find.findViewById(R.id.rl_youhui1).performClick();
        assertTrue(toast("领取成功"));
        assertEquals(View.VISIBLE, find.findViewById(R.id.v_youhui1).getVisibility());
        // Slot 1's coupon is coupon 1.
        assertTrue(holds(2, 1));

        // A fresh tab still shows the stamp, so the claim is read back from the server.
        View again = findTab("2");
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_youhui1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.v_youhui2).getVisibility());

        // Slot 2 holds store 1's 满赠券, claimed; another store puts an unclaimed 满50减10 there.
        again.findViewById(R.id.rl_youhui2).performClick();
        assertTrue(ServerRule.await(() -> again.findViewById(R.id.v_youhui2).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.rl_location).performClick();
        // The picker is not run: the test saves store 2 itself and answers main with code 100 as
        // if a store were picked.
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;
        SharePreferencesUtil.getInstance().savestoreid("2");
        shadowOf(main).receiveResult(toPicker, 100, null);
        assertTrue(ServerRule.await(() -> "满50减10".equals(text(again, R.id.tv_name1))));
        // Store 2's coupon in slot 2 is unclaimed, so its stamp is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.v_youhui2).getVisibility());
    }

    @Test
    public void hotSalesListTheBestSellersByPagesWithPlusAndMinusIntoTheCart() throws Exception {
        // 1105 ends in 105, the first best seller's id, so plus must leave this entry alone.
        SharePreferencesUtil.getInstance().saveBuyProducts("1105=1");
        View find = findTab("1");
        HotSaleActivity hot = follow(main, find.findViewById(R.id.tv_hot_more), HotSaleActivity.class);
        RecyclerView list = listOf(hot, 10);
        assertEquals("麒麟西瓜", text(row(list, 0), R.id.tv_name));
        assertEquals("海南香蕉", text(row(list, 1), R.id.tv_name));

        // A load-more that failed leaves the next one asking for page 2 again.
        rule.failing(() -> hot.onBGARefreshLayoutBeginLoadingMore(null));
        // After the failed attempt this load-more still fetches page 2: 10 rows plus 8 make 18.
        hot.onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 18));
        // There is no third page, and the screen says so in a toast.
        hot.onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(toast("没有更多了"));
        // Refresh goes back to page 1's 10 rows.
        hot.onBGARefreshLayoutBeginRefreshing(null);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 10));

        row(list, 0).findViewById(R.id.iv_add).performClick();
        // Row 0 is product 105, and its entry is appended after 1105's.
        assertEquals("1105=1,105=1", SharePreferencesUtil.getInstance().readBuyProduct());
        row(list, 0).findViewById(R.id.iv_add).performClick();
        assertEquals("1105=1,105=2", SharePreferencesUtil.getInstance().readBuyProduct());
        row(list, 0).findViewById(R.id.iv_reduce).performClick();
        assertEquals("1105=1,105=1", SharePreferencesUtil.getInstance().readBuyProduct());
        // The row's count follows the cart string.
        assertEquals("1", text(row(list, 0), R.id.tv_sum));
    }

    @Test
    public void theActivitiesListOpensAnActivitysPage() throws Exception {
        View find = findTab("1");
        ActActivity acts = follow(main, find.findViewById(R.id.tv_act_more), ActActivity.class);
        RecyclerView list = listOf(acts, 3);
        assertEquals("周末满减狂欢", text(row(list, 1), R.id.tv_name));
        assertEquals("周末全场满50减10", text(row(list, 1), R.id.tv_desc));
        AdvDetailsActivity page = follow(acts, row(list, 1).findViewById(R.id.ll_main), AdvDetailsActivity.class);
        WebView web = page.findViewById(R.id.wv_main);
        // The page loads its URL only after the wait, so the test waits for it.
        assertTrue(ServerRule.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/activity2.html"));
    }

    private static int icon(Activity activity, int id) {
        // Compares icons by the resource the drawable was created from, through Robolectric's
        // drawable shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theActivityPageLikesAndCollectsForTheUserAndItsProductLinkOpensTheProduct() throws Exception {
        View find = findTab("1");
        AdvDetailsActivity page = follow(main, find.findViewById(R.id.iv_act2), AdvDetailsActivity.class);
        assertTrue(ServerRule.await(() -> shadowOf((WebView) page.findViewById(R.id.wv_main)).getLastLoadedUrl() != null));
        // Not liked at first.
        assertEquals(R.mipmap.zan, icon(page, R.id.iv_zan));
        page.findViewById(R.id.ll_zan).performClick();
        assertTrue(toast("点赞成功"));
        page.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(ServerRule.await(() -> icon(page, R.id.iv_shoucang) == R.mipmap.shoucang_checked));
        // Both taps reached the server for activity 2.
        assertTrue(user(1).activityUpvotes.contains(2) && user(1).collects.contains(2));

        // Reopened, both show as set, and a tap on collect takes the collect back.
        AdvDetailsActivity again = Robolectric.buildActivity(AdvDetailsActivity.class, page.getIntent()).setup().get();
        // Reopened with the same intent, the icons come from the server's state.
        assertTrue(ServerRule.await(() -> icon(again, R.id.iv_shoucang) == R.mipmap.shoucang_checked));
        assertEquals(R.mipmap.zan_checked, icon(again, R.id.iv_zan));
        again.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(ServerRule.await(() -> icon(again, R.id.iv_shoucang) == R.mipmap.shoucang));
        assertFalse(user(1).collects.contains(2));

        // A product link of the page the server serves opens the product's details.
        WebView web = again.findViewById(R.id.wv_main);
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        // Fetches the page from the test server directly, because Robolectric's WebView does not
        // load pages.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The first root-relative link; the group leaves out the leading slash, and baseUrl() is
        // joined in front of it.
        Matcher link = Pattern.compile("href=\"/([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // Calls the WebView's client directly, as a tap on the link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rule.server.baseUrl() + link.group(1));
        Intent product = shadowOf(again).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("105", product.getStringExtra("id"));
    }

    @Test
    public void theCouponCentreClaimsARowWhichStaysClaimedAndGoUseReturns700() throws Exception {
        View find = findTab("2");
        find.findViewById(R.id.tv_youhui_more).performClick();
        ShadowActivity.IntentForResult toCentre = shadowOf(main).getNextStartedActivityForResult();
        YouhuiActivity centre = open(YouhuiActivity.class, toCentre);
        RecyclerView list = listOf(centre, 4);
        assertEquals("九折券", text(row(list, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_get).getVisibility());

        row(list, 0).findViewById(R.id.rl_main).performClick();
        assertTrue(toast("领取成功"));
        // A claim swaps the row's get label for go-use.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_go_use).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_get).getVisibility());
        assertTrue(holds(2, 1));

        // Rebuilt from the same intent so that the stamps come from the server.
        YouhuiActivity again = Robolectric.buildActivity(YouhuiActivity.class, centre.getIntent()).setup().get();
        RecyclerView reloaded = listOf(again, 4);
        View claimed = row(reloaded, 0);
        assertEquals(View.VISIBLE, claimed.findViewById(R.id.tv_go_use).getVisibility());
        claimed.findViewById(R.id.tv_go_use).performClick();
        // 700 is the code the main screen acts on as go-use.
        assertEquals(700, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
        back(main, toCentre, again);
        // On 700 the main screen leaves the find tab, so its fragment is hidden.
        assertTrue(ServerRule.await(() -> fragment(FragmentFind.class).isHidden()));
    }

    @Test
    public void aUsedCouponThatRunsOutLosesItsUsedStampOnRefresh() throws Exception {
        SharePreferencesUtil.getInstance().saveUid("1");
        // Gives seed holding 1 an order, which marks row 0's coupon as used.
        rule.server.state().userCoupons.get(1).orderId = 9;
        YouhuiActivity centre = Robolectric.buildActivity(YouhuiActivity.class).setup().get();
        RecyclerView list = listOf(centre, 4);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_bottom_tip).getVisibility());

        // With coupon 1's remain at 0, the refreshed row 0 loses the stamp.
        rule.server.state().coupon(1).remain = 0;
        centre.onBGARefreshLayoutBeginRefreshing(null);
        assertTrue(ServerRule.await(() -> row(list, 0).findViewById(R.id.iv_bottom_tip).getVisibility() == View.GONE));
    }

    @Test
    public void myCouponsFromThePersonTabGoUseOpensTheGoodsTabAndAnEmptyTabLeadsToTheCentre() throws Exception {
        findTab("1");
        ((ViewIndicator) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
        // Indicator child 3, clicked above, shows the person tab, and the row is the text's
        // parent.
        View row = (View) findText(fragment(FragmentPerson.class).getView(), "我的优惠券").getParent();
        row.performClick();
        Intent toMine = shadowOf(main).getNextStartedActivityForResult().intent;
        MyYouhuiActivity mine = Robolectric.buildActivity(MyYouhuiActivity.class, toMine).setup().get();
        RecyclerView list = listOf(mine, 3);
        assertEquals("满50减10", text(row(list, 0), R.id.tv_title));

        ((View) findText(mine.getWindow().getDecorView(), "已使用/已过期").getParent()).performClick();
        // The used/expired tab is empty, so the empty view shows.
        assertTrue(ServerRule.await(() -> mine.findViewById(R.id.ll_no).isShown()));
        mine.findViewById(R.id.btn_go).performClick();
        // btn_go answers 30, and the main screen turns that into starting the coupon centre.
        assertEquals(30, shadowOf(mine).getResultCode());
        shadowOf(main).receiveResult(toMine, 30, null);
        assertEquals(YouhuiActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A new screen from the same intent, to test go-use.
        MyYouhuiActivity again = Robolectric.buildActivity(MyYouhuiActivity.class, toMine).setup().get();
        row(listOf(again, 3), 0).findViewById(R.id.tv_go_use).performClick();
        assertEquals(700, shadowOf(again).getResultCode());
        shadowOf(main).receiveResult(toMine, 700, null);
        // On 700 the main screen hides both the person and the find fragments.
        assertTrue(ServerRule.await(() -> fragment(FragmentPerson.class).isHidden()));
        assertTrue(fragment(FragmentFind.class).isHidden());
    }

    private static TextView findText(View view, String text) {
        // Depth-first, the view before its children in order; the first exact match wins, and the
        // method returns null when there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewUsersFirstLoginGetsTheGiftCouponsShownOnceOnTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13700137000");
        // Asks the server to send a code, which the test reads back with lastCode.
        login.findViewById(R.id.tv_get_message).performClick();
        assertTrue(toast("验证码发送成功"));
        ((EditText) login.findViewById(R.id.ed_msg)).setText(rule.server.lastCode("13700137000"));
        ((CheckBox) login.findViewById(R.id.cb_col)).setChecked(true);
        login.findViewById(R.id.btn_regist_login).performClick();
        // Login has finished once it starts its next screen.
        assertTrue(ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        int uid = Integer.parseInt(SharePreferencesUtil.getInstance().readUid());
        // The new user was given coupons 1 and 3 on first login.
        assertTrue(holds(uid, 1) && holds(uid, 3));

        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 0)).setup().get();
        Dialog gift = giftDialog();
        assertTrue(gift.isShowing());
        assertEquals("新人注册有礼", text(gift.getWindow().getDecorView(), R.id.dialog_name));
        RecyclerView coupons = gift.findViewById(R.id.rv_right);
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals("九折券", text(row(coupons, 0), R.id.tv_title));
        // Showing the dialog cleared the gift data held in Const.
        assertNull(Const.tipsCouponData);

        // Taking a coupon closes the dialog and leaves the person tab.
        row(coupons, 0).findViewById(R.id.tv_get).performClick();
        assertFalse(gift.isShowing());
        assertTrue(ServerRule.await(() -> fragment(FragmentPerson.class).isHidden()));
        // A second main screen. giftDialog returns the last gift dialog shown, so a new dialog
        // would show up here as showing.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 0)).setup();
        assertFalse(giftDialog().isShowing());
    }

    /** The last gift dialog shown. */
    private static Dialog giftDialog() {
        // Stays null when no gift dialog was ever shown.
        Dialog gift = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            gift = dialog instanceof LoginCouponDialog ? dialog : gift;
        }
        return gift;
    }
}
