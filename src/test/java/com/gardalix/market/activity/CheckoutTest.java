/*
 * Tests the cart, coupon choice, order placement, wallet payment and address screens against the
 * test server, whose State each test seeds or reads. Shared helpers save login preferences, set a
 * store timetable, open the cart in pickup mode, pay with a password and add an address. Screens
 * started for a result are opened with ServerRule.open, and their results go back through
 * ServerRule.back. The cart's contents live in a preference string of id=amount pairs, which both
 * the tests and the screens read and rewrite.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.open;
import static com.gardalix.market.ServerRule.toast;
import static com.gardalix.market.ServerRule.typeOnPad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.SelectTimePopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import shopserver.State;

/** The cart, checkout, order payment and the address screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The same instance the screens use, so what the tests save here is what the cart and payment
     * screens read.
     */
    private final SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();

    /** Saves what LoginActivity saves for user 1, whose default address is seed address 1. */
    static void logInUser1() {
        SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
        prefs.saveUid("1");
        prefs.saveMobile("13800138000");
        prefs.saveDefaultAddress("北京市北京市朝阳区望京街道望京西园三区2号楼1单元301");
        prefs.saveDefaultContact("[张小明]     13800138000");
        prefs.saveAddressId("1");
    }

    /**
     * Opens store 1 round the clock for pickup and not at all for delivery, so that whenever the
     * test runs the cart checks exactly one slot, a pickup one.
     */
    static void pickupAllDayOnly(State state) {
        State.Store store = state.store(1);
        store.startTime = store.sendStartTime = store.sendEndTime = "0:00";
        store.endTime = "23:59";
    }

    /** Opens the cart and picks pickup through the way dialog; waits for its slot. */
    static BuyCarActivity pickupCart() throws Exception {
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        // rl_way opens the way dialog, and there the cancel button is the one that picks pickup.
        cart.findViewById(R.id.rl_way).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // A non-empty arrival time means the slot request has come back.
        assertTrue(ServerRule.await(() -> text(cart, R.id.tv_arrive_time).length() > 0));
        return cart;
    }

    private BuyCarActivity loadedCart() throws Exception {
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        // The submit button showing marks the server's pricing of the cart as loaded.
        assertTrue(ServerRule.await(cart.findViewById(R.id.btn_submit)::isShown));
        return cart;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Row position of the screen's list with this id. */
    private static View row(Activity activity, int listId, int position) {
        return ServerRule.row(activity.findViewById(listId), position);
    }

    @Test
    public void theServerPricesTheCartOfTwoProductsAndRepricesItAfterPlus() throws Exception {
        logInUser1();
        prefs.saveBuyProducts("101=2,102=1");
        BuyCarActivity cart = loadedCart();
        // Two of 101 at 9.90 and one of 102 at 5.80 make 25.60.
        assertEquals("25.60", text(cart, R.id.tv_price));
        // The rows hold a desc_posprice too: the list price total is the one beside the discount.
        View totals = (View) cart.findViewById(R.id.desc_discount_money).getParent().getParent();
        // Two parents up from the discount field is the totals block.
        assertEquals("29.40", text(totals, R.id.desc_posprice));
        assertTrue(text(cart, R.id.tv_address).endsWith("望京西园三区2号楼1单元301"));
        LinearLayout lines = cart.findViewById(R.id.ll_main);
        // One row per product, and row 1 is product 102.
        assertEquals(2, lines.getChildCount());
        assertEquals("海南香蕉", text(lines.getChildAt(1), R.id.name));

        // Plus on 102's row makes the server price the cart again: 19.80 + 2 × 5.80 = 31.40.
        lines.getChildAt(1).findViewById(R.id.iv_add).performClick();
        assertTrue(ServerRule.await(() -> "31.40".equals(text(cart, R.id.tv_price))));
        // Only 102's amount changed in the stored string.
        assertEquals("101=2,102=2", prefs.readBuyProduct());
    }

    @Test
    public void aGiftCouponAddsItsProductWithItsPriceStruckThrough() throws Exception {
        logInUser1();
        // couid 9 is the holding's own id and couponId 2 the seed coupon; saving couponid 9 makes
        // the cart apply this holding.
        State.UserCoupon held = new State.UserCoupon();
        held.couid = 9;
        held.userId = 1;
        held.couponId = 2;
        rule.server.state().userCoupons.add(held);
        prefs.saveCouponid(9);
        prefs.saveBuyProducts("104=2");
        BuyCarActivity cart = loadedCart();
        assertEquals("猕猴桃", text(cart, R.id.tv_name_send));
        // The gift line shows its list price beside it.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_desc_posprice_send).getVisibility());
    }

    @Test
    public void plusRewritesOnlyItsOwnEntryOfTheCartString() throws Exception {
        logInUser1();
        // 1102 ends in 102, so this string checks that plus matches the whole id.
        prefs.saveBuyProducts("1102=2,102=1");
        BuyCarActivity cart = loadedCart();
        LinearLayout lines = cart.findViewById(R.id.ll_main);
        // The two entries give a single row.
        assertEquals(1, lines.getChildCount());

        lines.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // 1102 keeps its amount of 2 while 102 goes from 1 to 2.
        assertEquals("1102=2,102=2", prefs.readBuyProduct());
        // Two of 102 at 5.80 give 11.60; the 1102 entry adds nothing to the price.
        assertTrue(ServerRule.await(() -> "11.60".equals(text(cart, R.id.tv_price))));
    }

    @Test
    public void submitPlacesAPickupOrderWithItsCouponAndOpensItsPayment() throws Exception {
        pickupAllDayOnly(rule.server.state());
        logInUser1();
        prefs.saveBuyProducts("104=2");
        BuyCarActivity cart = pickupCart();
        // Two of 104 at 29.90 give 59.80.
        assertEquals("59.80", text(cart, R.id.tv_price));
        assertTrue(cart.findViewById(R.id.ll_check).isShown());
        // The coupons that fit: the voucher first, then 满50减10 and 九折券.
        cart.findViewById(R.id.rl_youhui).performClick();
        ShadowActivity.IntentForResult toCoupons = shadowOf(cart).getNextStartedActivityForResult();
        OrderYouhuiActivity coupons = open(OrderYouhuiActivity.class, toCoupons);
        // Three coupons fit a 59.80 cart.
        assertTrue(ServerRule.await(() -> ((RecyclerView) coupons.findViewById(R.id.rcv)).getAdapter().getItemCount() == 3));
        assertEquals("满50减10", text(row(coupons, R.id.rcv, 1), R.id.tv_title1));
        row(coupons, R.id.rcv, 1).findViewById(R.id.rl_main).performClick();
        // Hands the coupon screen's result to the cart, which prices the cart again with the
        // coupon.
        back(cart, toCoupons, coupons);
        // 59.80 less 10 leaves 49.80, the order's sum below.
        assertTrue(ServerRule.await(() -> "49.80".equals(text(cart, R.id.tv_price))));
        ((CheckBox) cart.findViewById(R.id.cb_col)).setChecked(true);

        cart.findViewById(R.id.btn_submit).performClick();
        // The cart finishing marks the order as placed.
        assertTrue(ServerRule.await(cart::isFinishing));
        State.Order order = rule.server.state().orders.get(0);
        assertEquals(1, order.userId);
        // Pickup was chosen in the way dialog, and the order records it as deliverType 1.
        assertEquals(1, order.deliverType);
        assertEquals(104, order.lines.get(0).productId);
        assertEquals(2, order.lines.get(0).amount);
        assertEquals("10.00", order.discountMoney);
        assertEquals("49.80", order.sum);
        // The coupon picked in the list is holding couid 1.
        assertEquals(Collections.singletonList(1), order.couids);
        // 1 before payment; the payment test below shows 2 after.
        assertEquals(1, order.payStatus);
        // Placing the order empties the cart string.
        assertEquals("", prefs.readBuyProduct());
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), pay.getStringExtra("oid"));
        assertEquals(order.orderNum, pay.getStringExtra("id"));
        assertEquals("49.80", pay.getStringExtra("money"));
        // handmoney carries user 1's wallet of 200.00 to the payment screen.
        assertEquals("200.00", pay.getStringExtra("handmoney"));
    }

    @Test
    public void anAddressPickedFromTheListOutlivesACartReloadAndTakesTheOrder() throws Exception {
        pickupAllDayOnly(rule.server.state());
        logInUser1();
        // A second address of user 1, so that the list shows two.
        State.Address second = new State.Address();
        second.id = 2;
        second.userId = 1;
        second.detail = "酒仙桥路10号";
        rule.server.state().addresses.add(second);
        prefs.saveBuyProducts("101=1");
        BuyCarActivity cart = pickupCart();
        cart.findViewById(R.id.ll_address).performClick();
        ShadowActivity.IntentForResult toAddresses = shadowOf(cart).getNextStartedActivityForResult();
        AddressManagerActivity addresses = open(AddressManagerActivity.class, toAddresses);
        assertTrue(ServerRule.await(() -> ((RecyclerView) addresses.findViewById(R.id.rv_right)).getAdapter().getItemCount() == 2));
        // Rows are chosen by their text, so the test does not rely on the order the server lists
        // them in.
        View picked = text(row(addresses, R.id.rv_right, 0), R.id.tv_address).endsWith("酒仙桥路10号")
                ? row(addresses, R.id.rv_right, 0) : row(addresses, R.id.rv_right, 1);
        picked.findViewById(R.id.ll_main).performClick();
        back(cart, toAddresses, addresses);

        ((LinearLayout) cart.findViewById(R.id.ll_main)).getChildAt(0).findViewById(R.id.iv_add).performClick();
        // Plus reloads the cart, and two of 101 at 9.90 give 19.80; the picked address must
        // survive that reload.
        assertTrue(ServerRule.await(() -> "101=2".equals(prefs.readBuyProduct()) && "19.80".equals(text(cart, R.id.tv_price))));
        assertTrue(text(cart, R.id.tv_address).endsWith("酒仙桥路10号"));
        ((CheckBox) cart.findViewById(R.id.cb_col)).setChecked(true);
        cart.findViewById(R.id.btn_submit).performClick();
        assertTrue(ServerRule.await(cart::isFinishing));
        // The order carries the picked address 2, not the default address 1.
        assertEquals(2, rule.server.state().orders.get(0).address.id);
    }

    @Test
    public void aFullSlotIsRefusedAndLeavesNoTime() throws Exception {
        pickupAllDayOnly(rule.server.state());
        logInUser1();
        prefs.saveBuyProducts("101=1");
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        cart.findViewById(R.id.tv_top_right).performClick();
        // The first tap on tv_top_right loads a slot.
        assertTrue(ServerRule.await(() -> text(cart, R.id.tv_arrive_time).length() > 0));
        String slot = text(cart, R.id.tv_arrive_time);
        // Rebuilds the slot's start as the orders store it: "9:30-10:00" gives hour "9", padded to
        // "09", and minute "30", so the result is today's date followed by " 09:30:00".
        String begin = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
                + String.format("%02d:%s:00", Integer.parseInt(slot.split(":")[0]), slot.split(":")[1].split("-")[0]);
        // Five orders of store 1 at that start are what this test puts in the slot to fill it.
        for (int i = 0; i < 5; i++) {
            State.Order taken = new State.Order();
            taken.storeId = 1;
            taken.appointStartTime = begin;
            rule.server.state().orders.add(taken);
        }

        // A second tap asks for the slot again and is refused.
        cart.findViewById(R.id.tv_top_right).performClick();
        assertTrue(toast("该时段预约已满，请选择其他时段"));
        // The refused slot is cleared, not kept.
        assertEquals("", text(cart, R.id.tv_arrive_time));
    }

    @Test
    public void anHourWithoutASlotLeftOffersNoDefaultTime() throws Exception {
        logInUser1();
        prefs.saveBuyProducts("101=1");
        BuyCarActivity cart = loadedCart();
        // Read at run time, so the window is always in the current hour: at hour 9 pickup spans
        // "9:50" to "9:59". The test passes as long as setIndex(2) throws nothing.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Pickup opens at :50 of this hour and that is its last hour: it is listed but has no slot.
        new SelectTimePopupWindow(cart, "0:00", "0:00", hour + ":50", hour + ":59").setIndex(2);
    }

    /** An order of user 1 waiting for payment, and its payment screen opened as the cart opens it. */
    private OrderPayActivity payScreen() {
        State.Order order = new State.Order();
        order.id = 7;
        order.orderNum = "202406010930000007";
        order.userId = 1;
        order.storeId = 1;
        order.sum = "49.80";
        rule.server.state().orders.add(order);
        // The extras mirror the ones the cart puts on its payment intent in the submit test.
        return Robolectric.buildActivity(OrderPayActivity.class, new Intent()
                .putExtra("oid", "7").putExtra("handmoney", "200.00").putExtra("money", "49.80")
                .putExtra("id", order.orderNum)).setup().get();
    }

    /** Pays from the wallet with this password and hands the password screen's result back. */
    static void pay(OrderPayActivity payment, String password) throws Exception {
        // btn_pay starts the password screen for a result.
        payment.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult toCode = shadowOf(payment).getNextStartedActivityForResult();
        CodeActivity code = open(CodeActivity.class, toCode);
        typeOnPad(code.findViewById(R.id.password_input), password);
        // Waits for the password screen to close by itself after the typing.
        assertTrue(ServerRule.await(code::isFinishing));
        back(payment, toCode, code);
    }

    @Test
    public void theRightPasswordPaysTheOrderFromTheWalletAndTheScreenShowsItPaid() throws Exception {
        logInUser1();
        OrderPayActivity payment = payScreen();
        assertEquals("202406010930000007", text(payment, R.id.tv_order_num));

        pay(payment, "123456");
        assertEquals(2, rule.server.state().order(7).payStatus);
        // 200 less the order's 49.80 leaves 150.2, shown as 150.20元.
        assertEquals(150.2, rule.server.state().user(1).balance, 0.001);
        assertTrue(payment.findViewById(R.id.tv_paid).isShown());
        assertFalse(payment.findViewById(R.id.btn_pay).isShown());
        assertEquals("150.20元", text(payment, R.id.tv_hand_money));
    }

    @Test
    public void aWrongPasswordOrTooLittleInTheWalletIsRefusedWithTheServersMessage() throws Exception {
        logInUser1();
        OrderPayActivity payment = payScreen();
        pay(payment, "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        // 20 is below the order's 49.80, so the right password is now refused for lack of funds.
        rule.server.state().user(1).balance = 20;
        pay(payment, "123456");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Neither refusal changes the order's status or the balance.
        assertEquals(1, rule.server.state().order(7).payStatus);
        assertEquals(20, rule.server.state().user(1).balance, 0.001);
        assertFalse(payment.findViewById(R.id.tv_paid).isShown());
    }

    /** Fills in user 2's address 中关村南大街5号 on the add screen caller started, and hands it back. */
    private static void addAddress(Activity caller) throws Exception {
        // The caller must just have started the add screen for a result, because this takes that
        // intent.
        ShadowActivity.IntentForResult toAdd = shadowOf(caller).getNextStartedActivityForResult();
        AddAdressActivity add = open(AddAdressActivity.class, toAdd);
        type(add, R.id.ed_name, "李小红");
        type(add, R.id.ed_phone, "13900139000");
        type(add, R.id.ed_detail, "中关村南大街5号");
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(ServerRule.await(add::isFinishing));
        back(caller, toAdd, add);
    }

    @Test
    public void anAddressAddedFromTheEmptyListIsShownThenEditedThenDeleted() throws Exception {
        prefs.saveUid("2");
        prefs.saveMobile("13900139000");
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        View none = list.findViewById(R.id.ll_no);
        // The empty view shows because user 2 has no address yet.
        assertTrue(ServerRule.await(none::isShown));

        ((ViewGroup) none).getChildAt(1).performClick();
        // The empty view's second child, clicked above, started the add screen.
        addAddress(list);
        assertTrue(ServerRule.await(() -> !none.isShown()));
        assertEquals("中关村南大街5号", text(row(list, R.id.rv_right, 0), R.id.tv_address));
        // The first address user 2 adds is made the default.
        assertEquals(1, rule.server.state().defaultAddress(2).isdefault);

        row(list, R.id.rv_right, 0).findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        AddAdressActivity edit = open(AddAdressActivity.class, toEdit);
        assertEquals("李小红", text(edit, R.id.ed_name));
        type(edit, R.id.ed_detail, "中关村南大街7号");
        edit.findViewById(R.id.btn_submit).performClick();
        assertTrue(ServerRule.await(edit::isFinishing));
        back(list, toEdit, edit);
        // Waits for the list to reload after the edit.
        assertTrue(ServerRule.await(() -> "中关村南大街7号".equals(text(row(list, R.id.rv_right, 0), R.id.tv_address))));

        row(list, R.id.rv_right, 0).findViewById(R.id.btn_remove).performClick();
        // dialog_sure confirms the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(ServerRule.await(none::isShown));
        assertEquals(null, rule.server.state().defaultAddress(2));
        // The list screen reports 500 after the removal.
        assertEquals(500, shadowOf(list).getResultCode());
    }

    @Test
    public void anAddressWithoutAConsigneeIsRefused() throws Exception {
        prefs.saveUid("2");
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class).setup().get();
        type(add, R.id.ed_phone, "13900139000");
        type(add, R.id.ed_detail, "中关村南大街5号");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(add.isFinishing());
    }

    @Test
    public void withoutAnAddressTheCartLeadsToAddingOneAndThenPricesTheCart() throws Exception {
        prefs.saveUid("2");
        prefs.saveBuyProducts("101=1");
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        // With no address for user 2, the arrival-time tap brings up a dialog whose confirm starts
        // the add-address screen for a result.
        cart.findViewById(R.id.tv_top_right).performClick();
        cart.findViewById(R.id.rl_arrive_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        addAddress(cart);
        assertTrue(ServerRule.await(cart.findViewById(R.id.btn_submit)::isShown));
        // One 101 at 9.90, priced once the new address exists.
        assertEquals("9.90", text(cart, R.id.tv_price));
        assertEquals("中关村南大街5号", text(cart, R.id.tv_address));
    }
}
