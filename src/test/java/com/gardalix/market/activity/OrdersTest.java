/*
 * Tests the order list fragment, OrderDetailsActivity and OrderPayActivity against the rule's
 * server. Orders come from a full checkout through the cart (checkout) or are written straight
 * into the server data (placed). placed sets a creation time minutes in the past, which drives the
 * time left to pay. Detail screens are built through details, which records their controllers so
 * closeScreens can destroy them. Payment goes through pay, which hands the payment screen's result
 * back to its caller as an activity result.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.row;
import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.open;
import static com.gardalix.market.activity.CheckoutTest.logInUser1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.fragment.FragmentOrder;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/** My orders (FragmentOrder), the order details, paying, cancelling and the time to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Only details adds to this list. Screens built directly with Robolectric are not in it and
     * are not destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the details screens, whose countdown timers would run on. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** Two bunches of grapes bought for pickup through the cart, with CheckoutTest's helpers. */
    private State.Order checkout() throws Exception {
        // The server data is prepared through CheckoutTest's helper before the cart opens.
        CheckoutTest.pickupAllDayOnly(rule.server.state());
        // Two of product 104 at 29.90 each give the 59.80 total awaited below.
        SharePreferencesUtil.getInstance().saveBuyProducts("104=2");
        BuyCarActivity cart = CheckoutTest.pickupCart();
        assertTrue(ServerRule.await(() -> "59.80".equals(text(cart, R.id.tv_price))));
        ((CheckBox) cart.findViewById(R.id.cb_col)).setChecked(true);
        cart.findViewById(R.id.btn_submit).performClick();
        // If the cart does not finish, the latest toast becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ServerRule.await(cart::isFinishing));
        // Depends on the submitted order being the first in the server's order list.
        return rule.server.state().orders.get(0);
    }

    /** A pickup order of user 1 placed this many minutes ago, with coupon 1 (满50减10) on it. */
    private State.Order placed(int minutesAgo) {
        State.OrderLine line = new State.OrderLine();
        line.productId = 104;
        line.productName = "阳光玫瑰葡萄";
        line.amount = 2;
        line.costPrice = "29.90";
        line.cksaleprice = "32.00";
        line.path = "fruit.png";
        line.type = "3";
        State.Order order = new State.Order();
        order.id = 1;
        order.orderNum = "202406010930000001";
        order.userId = 1;
        order.storeId = 1;
        order.lines.add(line);
        order.deliverType = 1;
        order.phone = "13800138000";
        // The pickup slot runs from one to two hours from now, so it has neither started nor ended
        // when the details open.
        long now = System.currentTimeMillis();
        order.appointStartTime = State.time(now + 3600000L);
        order.appointEndTime = State.time(now + 7200000L);
        // The line totals 2 × 29.90 = 59.80, and coupon 1 takes off 10.00, which leaves a sum of
        // 49.80.
        order.sum = "49.80";
        order.discountMoney = "10.00";
        order.couids.add(1);
        // The creation time is moved back by minutesAgo. Tests use 3 to leave time to pay and 65
        // to be past it.
        order.createTime = State.time(now - minutesAgo * 60000L);
        // Ties the user's first coupon to order 1, so the cancel test can check it is reset to 0.
        rule.server.state().userCoupons.get(0).orderId = 1;
        rule.server.state().orders.add(order);
        return order;
    }

    /** My orders, shown in a screen of their own. */
    private static FragmentOrder orders() {
        // A plain FragmentActivity hosts the fragment. commitNow adds it synchronously, so its
        // view exists when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentOrder fragment = new FragmentOrder();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private OrderDetailsActivity details(Intent intent) {
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent);
        // The controller is recorded before setup, so closeScreens destroys the screen after the
        // test.
        opened.add(screen);
        return screen.setup().get();
    }

    /** Pays from the wallet on the payment screen this intent opens and hands its result back. */
    private static void pay(Activity caller, ShadowActivity.IntentForResult toPay) throws Exception {
        // open builds the payment screen from the caller's request. back returns that screen's
        // result to the caller as the result of the same request.
        OrderPayActivity payment = open(OrderPayActivity.class, toPay);
        CheckoutTest.pay(payment, "123456");
        back(caller, toPay, payment);
    }

    @Test
    public void anOrderFromTheCartIsListedUnderUnpaidNotUnderWaitingAndItsRowOpensItsDetails() throws Exception {
        logInUser1();
        State.Order order = checkout();
        FragmentOrder fragment = orders();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.rcv);
        View none = root.findViewById(R.id.ll_no);
        // The list loads by itself once the fragment's view exists, with one row for the one
        // order.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 1));

        // rl_new filters to waiting orders. The unpaid order is not among them, so the empty view
        // ll_no shows.
        root.findViewById(R.id.rl_new).performClick();
        assertTrue(ServerRule.await(none::isShown));
        root.findViewById(R.id.rl_all).performClick();
        assertTrue(ServerRule.await(() -> !none.isShown()));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("待付款", text(row, R.id.tv_desc));
        assertEquals("¥59.80", text(row, R.id.tv_order_price));
        assertEquals("邻里鲜生·望京店", text(row, R.id.tv_store_name));

        row.performClick();
        // Details open for a result, with the order id passed as a string extra.
        ShadowActivity.IntentForResult toDetails = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(OrderDetailsActivity.class.getName(), toDetails.intent.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), toDetails.intent.getStringExtra("id"));
    }

    @Test
    public void anUnpaidOrderShowsItsLinesCouponAndTimeLeftAndOncePaidItsPickupCode() throws Exception {
        logInUser1();
        placed(3);
        OrderDetailsActivity unpaid = details(new Intent().putExtra("id", "1"));
        // rl_bottom shows for an unpaid order and is hidden once paid. Awaiting it waits for the
        // details response to be applied.
        assertTrue(ServerRule.await(unpaid.findViewById(R.id.rl_bottom)::isShown));
        LinearLayout lines = unpaid.findViewById(R.id.ll_main);
        assertEquals(1, lines.getChildCount());
        assertEquals("阳光玫瑰葡萄", text(lines.getChildAt(0), R.id.name));
        assertEquals("x2", text(lines.getChildAt(0), R.id.tv_sum));
        assertEquals("合计：49.80元", text(unpaid, R.id.tv_order_price));
        assertEquals("满50减10", text(unpaid, R.id.tv_dj));
        assertEquals("自取", text(unpaid, R.id.tv_way));
        assertEquals("未支付", text(unpaid, R.id.tv_order_pay_type));
        assertTrue(ServerRule.await(() -> text(unpaid, R.id.btn_submit).startsWith("确认付款\n11:")));

        unpaid.findViewById(R.id.btn_submit).performClick();
        // Tapping pay starts the payment screen for a result without finishing the details. The
        // intent carries the order id and the 49.80 sum as strings.
        assertFalse(unpaid.isFinishing());
        ShadowActivity.IntentForResult toPay = shadowOf(unpaid).getNextStartedActivityForResult();
        assertEquals("1", toPay.intent.getStringExtra("oid"));
        assertEquals("49.80", toPay.intent.getStringExtra("money"));
        pay(unpaid, toPay);
        // A successful payment result makes the details screen finish with result code 10.
        assertEquals(10, shadowOf(unpaid).getResultCode());
        assertTrue(unpaid.isFinishing());

        OrderDetailsActivity paid = details(new Intent().putExtra("id", "1"));
        assertTrue(ServerRule.await(paid.findViewById(R.id.tv_order_code)::isShown));
        // The pickup code is read from the server's order 1, followed by padding spaces and serial
        // number 1.
        assertEquals("兑换码：" + rule.server.state().order(1).code + "              序列号：1", text(paid, R.id.tv_order_code));
        assertEquals("余额支付", text(paid, R.id.tv_order_pay_type));
        assertFalse(paid.findViewById(R.id.rl_bottom).isShown());
    }

    @Test
    public void cancellingAnUnpaidOrderFreesItsCouponAndReturns200() throws Exception {
        logInUser1();
        placed(3);
        OrderDetailsActivity unpaid = details(new Intent().putExtra("id", "1"));
        assertTrue(ServerRule.await(unpaid.findViewById(R.id.tv_remove)::isShown));

        // Cancelling finishes the screen with result 200, marks the order cancelled on the server
        // and frees the coupon by resetting its orderId to 0.
        unpaid.findViewById(R.id.tv_remove).performClick();
        assertTrue(ServerRule.await(unpaid::isFinishing));
        assertEquals(200, shadowOf(unpaid).getResultCode());
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server.state().order(1).cancelled);
        assertEquals(0, rule.server.state().userCoupons.get(0).orderId);
    }

    @Test
    public void theOrderListScreenShowsTheUsersOrders() throws Exception {
        logInUser1();
        placed(5);
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv);
        assertTrue(ServerRule.await(() -> rows.getAdapter().getItemCount() == 1));
        // The row shows the name of store 1 from the server data, because the placed order belongs
        // to store 1.
        assertEquals(rule.server.state().store(1).name, text(ServerRule.row(rows, 0), R.id.tv_store_name));
    }

    @Test
    public void anOrderPlacedAnHourAgoShowsItTimedOutAndCannotBePaid() throws Exception {
        logInUser1();
        // Placed 65 minutes ago, the order opens with a timed-out dialog. Dismissing the dialog
        // leaves the pay button usable, but the server refuses the payment and payStatus stays 1.
        placed(65);
        OrderDetailsActivity expired = details(new Intent().putExtra("id", "1"));
        assertTrue(ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog timedOut = ShadowDialog.getLatestDialog();
        assertEquals("订单已超时", text(timedOut.getWindow().getDecorView(), R.id.dialog_name));
        timedOut.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(timedOut.isShowing());

        expired.findViewById(R.id.btn_submit).performClick();
        pay(expired, shadowOf(expired).getNextStartedActivityForResult());
        assertEquals("订单已超时，请重新下单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.state().order(1).payStatus);
    }

    @Test
    public void aPaidOrderCountsDownTheWholeTimeToTheEndOfItsSlotHoursIncluded() throws Exception {
        logInUser1();
        State.Order order = placed(3);
        // payStatus 2 with payType 1 makes the order paid. The slot ends 125 minutes from now, so
        // the countdown reads 125 or 124 minutes, depending on the time passed before it renders.
        // It counts in whole minutes rather than splitting out hours.
        order.payStatus = 2;
        order.payType = "1";
        order.appointEndTime = State.time(System.currentTimeMillis() + 125 * 60000L);
        OrderDetailsActivity paid = details(new Intent().putExtra("id", "1"));
        assertTrue(ServerRule.await(() -> text(paid, R.id.tv_count_time).length() > 0));
        assertTrue(text(paid, R.id.tv_count_time), text(paid, R.id.tv_count_time).matches("12[45]:\\d+"));
    }

    @Test
    public void aLoadMoreThatFailsOnTheNetworkAsksForTheSamePageAgain() throws Exception {
        logInUser1();
        // With eleven orders, the first page holds 10 and the failed load-more adds none. The
        // retry must then fetch the 11th.
        for (int i = 0; i < 11; i++) {
            placed(3);
        }
        FragmentOrder fragment = orders();
        RecyclerView list = fragment.getView().findViewById(R.id.rcv);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 10));
        rule.failing(() -> fragment.onBGARefreshLayoutBeginLoadingMore(null));
        fragment.onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 11));
    }
}
