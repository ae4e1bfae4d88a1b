/*
 * Drives the personal-centre screens (messages, points, favourites and invitations) against the
 * rule's local server. logIn stores user 1 in the shared preferences the activities read, so it
 * must run before any screen opens, and it returns the server state so a test can seed data or
 * check it afterwards. A test can change that state directly or through post, which sends a form
 * the way an outside client would; paidOrder pays an order that way. Screens open through
 * Robolectric; the test waits for server-loaded content, clicks rows and checks each started
 * intent's target and extras.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** Messages, points, favourites and invitations, each opened as its personal-tab row opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Both values go into the preferences singleton, which the screens read when they start; the
     * returned state is the same object the server answers from.
     */
    private State logIn() {
        SharePreferencesUtil.getInstance().saveUid("1");
        SharePreferencesUtil.getInstance().saveMobile("13800138000");
        return rule.server.state();
    }

    /**
     * Builds an explicit intent for the type, so the component check in the overload below always
     * passes on this path.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * An intent captured from a click must be explicit, or getComponent is null and this throws;
     * the check proves the click targeted the expected screen before setup runs it through create,
     * start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A form POST to the server, as a browser or another app would send it; returns the reply. */
    private String post(String path, String form) throws Exception {
        // The path has no leading slash, so the base URL must end with the separator.
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.baseUrl() + path).openConnection();
        // Enabling output turns the request into a POST carrying the form as its body.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes the whole body one token. An empty body makes next throw, and an
        // error status makes getInputStream throw.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Places an order of user 1 for this sum and pays it from the wallet. */
    private State.Order paidOrder(State state, String sum) throws Exception {
        // The id 7 and this order number come back later: as the "id" extra of the order-details
        // intent and in the points record's description.
        State.Order order = new State.Order();
        order.id = 7;
        order.orderNum = "202406010930000007";
        order.userId = 1;
        order.storeId = 1;
        order.sum = sum;
        state.orders.add(order);
        // The reply must contain a status of "1"; this only succeeds if the server holds 123456 as
        // user 1's wallet password.
        assertTrue(post("handPay/OrderPay.do", "orderId=7&passWord=123456&payType=1").contains("\"status\":\"1\""));
        return order;
    }

    @Test
    public void openingTheLastUnreadMessageTurnsThePersonalTabsDotOff() throws Exception {
        State state = logIn();
        paidOrder(state, "49.80");
        // Messages 1 and 2 are stored as read, so the dot comes only from the unread messages that
        // remain among the four listed below.
        SharePreferencesUtil.getInstance().saveMessageRead("1,2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3)).setup();
        View dot = main.get().findViewById(R.id.v_red);
        assertTrue(ServerRule.await(() -> dot.getVisibility() == View.VISIBLE));

        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rcv);
        // Four rows are expected after the payment; row 0 is the payment message, which is also
        // the last entry in the server's list, so the screen lists the newest first.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 4));
        View paid = row(list, 0);
        assertEquals("订单支付成功", text(paid, R.id.tv_title));
        assertEquals("订单信息", text(paid, R.id.tv_tip));
        paid.findViewById(R.id.rl_main).performClick();
        assertTrue(ServerRule.await(() -> shadowOf(messages).peekNextStartedActivity() != null));
        // Taken from the for-result list too, so that the wait below is for the next screen.
        Intent order = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("7", order.getStringExtra("id"));
        // Opening the row marks that message read on the server as well as starting the details
        // screen.
        assertTrue(state.messages.get(state.messages.size() - 1).read);

        // Pausing and resuming makes the tab check the unread state again. The dot is still shown
        // because another unread message remains.
        main.pause().resume();
        assertTrue(ServerRule.await(() -> dot.getVisibility() == View.VISIBLE));
        row(list, 1).findViewById(R.id.rl_main).performClick();
        // This row starts for a result too, so the test waits on the for-result queue.
        assertTrue(ServerRule.await(() -> shadowOf(messages).peekNextStartedActivityForResult() != null));
        assertEquals(YouhuiActivity.class.getName(),
                shadowOf(messages).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.pause().resume();
        // Once the second message is opened, the next resume finds nothing unread and hides the
        // dot.
        assertTrue(ServerRule.await(() -> dot.getVisibility() == View.GONE));
    }

    @Test
    public void aPaidOrderAddsItsPointsToTheTotalAndTheDetails() throws Exception {
        State state = logIn();
        paidOrder(state, "49.80");
        JifenActivity points = open(JifenActivity.class);
        // 369 is the total the server reports once the paid order's points are included.
        assertTrue(ServerRule.await(() -> text(points, R.id.tv_score).equals("369")));

        ArrayList<View> found = new ArrayList<>();
        // The matched view is the label; its parent is the clickable row.
        points.getWindow().getDecorView().findViewsWithText(found, "积分获取详情", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        JifenDetailsActivity details = open(JifenDetailsActivity.class, shadowOf(points).getNextStartedActivity());
        ListView list = details.findViewById(R.id.rv_audio_info);
        assertTrue(ServerRule.await(() -> list.getAdapter().getCount() == 1));
        View record = list.getAdapter().getView(0, null, list);
        // A 49.80 order is expected to give +49, the whole-yuan part of the sum, credited to store
        // 1 under the order number.
        assertEquals("+49", text(record, R.id.tv_get));
        assertEquals(state.store(1).name, text(record, R.id.tv_name));
        assertEquals("交易单号：202406010930000007", text(record, R.id.tv_desc));
    }

    @Test
    public void aCollectedProductIsListedThenRemovedLeavingTheEmptyState() throws Exception {
        State state = logIn();
        // Product 101 is seeded straight into the user's favourites, so the list shows exactly one
        // row.
        state.user(1).collects.add(101);
        MyCollectActivity collects = open(MyCollectActivity.class);
        RecyclerView list = collects.findViewById(R.id.rcv);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 1));
        View product = row(list, 0);
        assertEquals("红富士苹果", text(product, R.id.tv_name));
        product.findViewById(R.id.iv_add).performClick();
        // The row's plus button writes the cart entry to preferences as id=count.
        assertEquals("101=1", SharePreferencesUtil.getInstance().readBuyProduct());

        row(list, 0).findViewById(R.id.ll_main).performClick();
        StoreDetailsActivity details = open(StoreDetailsActivity.class, shadowOf(collects).getNextStartedActivity());
        ImageView star = details.findViewById(R.id.iv_shoucang);
        // The star is drawn from the checked resource only once the details screen has loaded this
        // user's favourite state.
        assertTrue(ServerRule.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.shoucang_checked));
        details.findViewById(R.id.ll_shoucang).performClick();
        // Clicking the star again removes the favourite on the server.
        assertTrue(ServerRule.await(() -> state.user(1).collects.isEmpty()));

        // Calls the refresh callback directly, as a pull-to-refresh gesture would, so the list
        // reloads from the emptied favourites.
        collects.onBGARefreshLayoutBeginRefreshing(collects.findViewById(R.id.sv_refresh));
        assertTrue(ServerRule.await(() -> collects.findViewById(R.id.ll_no).isShown()));
        assertEquals(0, list.getAdapter().getItemCount());
        collects.findViewById(R.id.btn_go).performClick();
        assertTrue(collects.isFinishing());
        // Result code 20 is the code PersonTabTest sends back to MainActivity to leave the
        // personal tab.
        assertEquals(20, shadowOf(collects).getResultCode());
    }

    @Test
    public void aFriendWhoOpensTheSharedLinkIsListedWithTheirProgress() throws Exception {
        logIn();
        ShareActivity share = open(ShareActivity.class);
        // With no friends invited yet, the content area is expected to be hidden.
        assertTrue(ServerRule.await(() -> share.findViewById(R.id.rl_content).getVisibility() == View.GONE));
        share.findViewById(R.id.rl_wx).performClick();
        String link = shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The inviter's id is taken from the state parameter of the shared link.
        Matcher inviter = Pattern.compile("state=(\\d+)").matcher(link);
        assertTrue(link, link.contains("wxshare/info.do") && inviter.find());
        // Posting the form plays the friend opening the link, with a new phone number and a
        // nickname encoded as the form requires.
        post("wxshare/info.do", "state=" + inviter.group(1) + "&phone=13700137000&nickname=" + URLEncoder.encode("小王", "UTF-8"));

        ShareActivity again = open(ShareActivity.class);
        LinearLayout users = again.findViewById(R.id.ll_users);
        assertTrue(ServerRule.await(() -> users.getChildCount() == 1));
        assertEquals("小王", text(users.getChildAt(0), R.id.name));
        // The friend's phone is expected masked, showing only its first three and last four
        // digits.
        assertEquals("137****7000", text(users.getChildAt(0), R.id.phone));
        assertEquals("未成功下单", text(users.getChildAt(0), R.id.tv_isorder));

        again.findViewById(R.id.tv_more).performClick();
        ShareFriendsActivity all = open(ShareFriendsActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(1, ((LinearLayout) all.findViewById(R.id.ll_users)).getChildCount());
    }
}
