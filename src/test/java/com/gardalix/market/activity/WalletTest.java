/*
 * Robolectric tests walk the wallet flows against the local shop server: recharging from a bound
 * card, paging the recharge log, wrong and new pay passwords, and adding, replacing and unbinding
 * a card. Each test logs a seed user in by writing the preferences, may seed the server's State
 * directly (cards, recharges, review time), and then opens each screen from the intent the
 * previous one started. back returns results up the chain in reverse order. The assertions check
 * both the screens and the server's State, waiting with ServerRule.await where a reply is needed.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.typeOnPad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.MyCardCenterDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** The wallet, the pay password and the bank card, as the personal tab reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * rule.server.state() is the live server state, so changing it here changes what the app is
     * served next.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Logs the seed user in as the app does: uid, mobile and the pay password it was told. */
    private State logIn(int uid) {
        // The saved pay password is the one the server holds for this user, so a test types that
        // value when the app asks for it.
        State state = rule.server.state();
        SharePreferencesUtil.getInstance().saveUid(String.valueOf(uid));
        SharePreferencesUtil.getInstance().saveMobile(state.user(uid).phone);
        SharePreferencesUtil.getInstance().savePsw(state.user(uid).payPassword);
        return state;
    }

    /**
     * Seeds one card with id 1 for the user and sets isCard to "1", the flag the card screens
     * read. Its number ends in 0123, the tail the screens show.
     */
    private static void bindCard(State state, int uid) {
        State.Card card = new State.Card();
        card.id = 1;
        card.userId = uid;
        card.cardNo = "6222021234567890123";
        state.cards.add(card);
        state.user(uid).isCard = "1";
    }

    /**
     * Builds the activity through setup() from a given intent, so recorded intents and their
     * extras reach it unchanged.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent to(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Returns and consumes the next activity started for a result, or null if none was started.
     */
    private static IntentForResult next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void aRechargeFromTheBoundCardRaisesTheBalanceAndIsLogged() throws Exception {
        State state = logIn(1);
        bindCard(state, 1);
        WalletActivity wallet = open(WalletActivity.class, to(WalletActivity.class));
        RecyclerView grid = wallet.findViewById(R.id.rcv);
        // Seed user 1 starts with a balance of 200.00, and the amount grid has six options once
        // loaded.
        assertTrue(ServerRule.await(() -> text(wallet, R.id.tv_money).equals("200.00") && grid.getChildCount() == 6));
        wallet.findViewById(R.id.rl1).performClick();
        fill(wallet, R.id.ed_money, "88");
        // Choosing the second grid option after typing 88 sets the amount that is paid. The result
        // screen shows 100.00 and the bonus tip shows 5, so the typed 88 is not what gets charged.
        grid.getChildAt(1).findViewById(R.id.rl).performClick();
        assertTrue(ServerRule.await(() -> text(wallet, R.id.tv_in_price_tip).equals("赠送金额：5掌购币")));
        assertEquals(View.INVISIBLE, wallet.findViewById(R.id.iv_bottom1).getVisibility());

        wallet.findViewById(R.id.pay).performClick();
        IntentForResult toPay = next(wallet);
        PayActivity pay = open(PayActivity.class, toPay.intent);
        // The card label holds the bank name and the last four digits of the seeded card, 0123.
        assertTrue(ServerRule.await(() -> text(pay, R.id.tv_card).equals("中国工商银行（尾号0123）")));
        pay.findViewById(R.id.btn_pay).performClick();
        IntentForResult toCode = next(pay);
        CodeActivity code = open(CodeActivity.class, toCode.intent);
        // 123456 is the pay password the code screen must accept for seed user 1, since the
        // payment goes through.
        typeOnPad(code.findViewById(R.id.password_input), "123456");
        assertTrue(ServerRule.await(() -> shadowOf(code).peekNextStartedActivityForResult() != null));
        IntentForResult toResult = next(code);
        PayResultActivity result = open(PayResultActivity.class, toResult.intent);
        assertEquals("100.00", text(result, R.id.tv_pay_price));
        // 200 at the start, plus 100 recharged, plus the 5 bonus, gives 305.
        assertEquals(305.0, state.user(1).balance, 0.001);

        wallet.findViewById(R.id.tv_pay_details).performClick();
        PayDetailsActivity details = open(PayDetailsActivity.class, shadowOf(wallet).getNextStartedActivity());
        RecyclerView log = details.findViewById(R.id.rcv);
        // One recharge logs two rows: the 100.00 recharge first, then the 5.00 bonus.
        assertTrue(ServerRule.await(() -> log.getChildCount() == 2));
        assertEquals("余额充值 +100.00", ((TextView) log.getChildAt(0).findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) log.getChildAt(0).findViewById(R.id.tv_price)).getText());
        assertEquals("+5.00", ((TextView) log.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        // Results are passed back innermost first: result to code, code to pay, pay to wallet.
        // Only then does the wallet finish, with result code 20 for its caller.
        result.findViewById(R.id.btn_go_shopping).performClick();
        back(code, toResult, result);
        back(pay, toCode, code);
        back(wallet, toPay, pay);
        assertTrue(wallet.isFinishing());
        assertEquals(20, shadowOf(wallet).getResultCode());
    }

    @Test
    public void payDetailsLoadThePageThatFailedOnTheNextLoadMore() throws Exception {
        State state = logIn(1);
        // Six recharges, each with a bonus, give twelve log rows, since every recharge logs two.
        for (int day = 1; day <= 6; day++) {
            State.Recharge recharge = new State.Recharge();
            recharge.userId = 1;
            recharge.money = "50.00";
            recharge.bonus = "5.00";
            recharge.time = "2026-12-0" + day + " 10:00:00";
            state.recharges.add(recharge);
        }
        PayDetailsActivity details = Robolectric.buildActivity(PayDetailsActivity.class).setup().get();
        RecyclerView log = details.findViewById(R.id.rcv);
        // The first page holds ten of the twelve rows.
        assertTrue(ServerRule.await(() -> log.getAdapter().getItemCount() == 10));
        // While the server fails, this load-more gets nothing, and the page it asked for must not
        // be skipped.
        rule.failing(() -> details.onBGARefreshLayoutBeginLoadingMore(null));
        details.onBGARefreshLayoutBeginLoadingMore(null);
        // The retry fetches that same page, bringing in the last two rows: 10 + 2 = 12.
        assertTrue(ServerRule.await(() -> log.getAdapter().getItemCount() == 12));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndCreditsNothing() throws Exception {
        State state = logIn(1);
        bindCard(state, 1);
        PayActivity pay = open(PayActivity.class, to(PayActivity.class).putExtra("money", "50"));
        // Waiting for the card label ensures the pay screen has loaded before paying.
        assertTrue(ServerRule.await(() -> text(pay, R.id.tv_card).endsWith("0123）")));
        pay.findViewById(R.id.btn_pay).performClick();
        CodeActivity code = open(CodeActivity.class, next(pay).intent);
        typeOnPad(code.findViewById(R.id.password_input), "654321");
        // A wrong password ends the code screen with a toast and starts no result screen.
        assertTrue(ServerRule.await(code::isFinishing));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).peekNextStartedActivityForResult());
        // The balance stays at the starting 200.
        assertEquals(200.0, state.user(1).balance, 0.001);
        // The typed password must not appear in any log message.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("654321"));
        }
    }

    @Test
    public void aNewUserSetsAPayPasswordFromTheWalletThenChangesItWithAnSmsCode() throws Exception {
        // Seed user 2 has an empty pay password, so opening the wallet starts the password setup
        // at once.
        State state = logIn(2);
        WalletActivity wallet = open(WalletActivity.class, to(WalletActivity.class));
        IntentForResult toSet = next(wallet);
        ConfigPayPswActivity set = open(ConfigPayPswActivity.class, toSet.intent);
        // The SMS-code row stays hidden when a password is set for the first time.
        assertFalse(set.findViewById(R.id.rl_code).isShown());
        fill(set, R.id.ed_pay_psw, "112233");
        fill(set, R.id.ed_pay_psw_confirm, "112233");
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(ServerRule.await(set::isFinishing));
        assertEquals("112233", state.user(2).payPassword);
        back(wallet, toSet, set);
        // After setup the wallet loads, and user 2's balance is 0.00.
        assertTrue(ServerRule.await(() -> text(wallet, R.id.tv_money).equals("0.00")));

        wallet.findViewById(R.id.tv_change_psw).performClick();
        ConfigPayPswActivity change = open(ConfigPayPswActivity.class, next(wallet).intent);
        // Changing the password needs an SMS code, which the server records for the phone it was
        // sent to.
        change.findViewById(R.id.tv_message).performClick();
        assertTrue(ServerRule.await(() -> rule.server.lastCode("13900139000") != null));
        fill(change, R.id.ed_yzm, rule.server.lastCode("13900139000"));
        fill(change, R.id.ed_pay_psw, "445566");
        fill(change, R.id.ed_pay_psw_confirm, "445566");
        change.findViewById(R.id.btn_save).performClick();
        assertTrue(ServerRule.await(change::isFinishing));
        assertEquals("445566", state.user(2).payPassword);
        // The new password is stored in the preferences as well as on the server.
        assertEquals("445566", SharePreferencesUtil.getInstance().readPsw());
    }

    @Test
    public void twoDifferentPasswordEntriesAreRefused() throws Exception {
        State state = logIn(2);
        // Type 1 opens the form in its first-time mode, so no SMS code is needed.
        ConfigPayPswActivity set = open(ConfigPayPswActivity.class, to(ConfigPayPswActivity.class).putExtra("type", 1));
        fill(set, R.id.ed_pay_psw, "112233");
        fill(set, R.id.ed_pay_psw_confirm, "112234");
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(ServerRule.await(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(set.isFinishing());
        // The refused entry leaves the server's password empty.
        assertEquals("", state.user(2).payPassword);
    }

    /** Fills the card form with an SMS code sent to this phone and submits it. */
    private void submitCard(AddCardActivity add, String cardNo, String phone) throws Exception {
        // The holder, ID, card and phone fields are filled before the code is requested.
        fill(add, R.id.ed_name, "张小明");
        fill(add, R.id.ed_licens_nbr, "11010519900501123X");
        fill(add, R.id.ed_card_nbr, cardNo);
        fill(add, R.id.ed_phone, phone);
        add.findViewById(R.id.tv_message).performClick();
        // The code is read back from the server for this phone, so it must be the phone that asked
        // for it.
        assertTrue(ServerRule.await(() -> rule.server.lastCode(phone) != null));
        fill(add, R.id.ed_yzm, rule.server.lastCode(phone));
        add.findViewById(R.id.btn_next).performClick();
        assertTrue(ServerRule.await(add::isFinishing));
    }

    @Test
    public void aCardIsAddedAndThenReplacedWithAnSmsCode() throws Exception {
        State state = logIn(1);
        MyCardsActivity cards = open(MyCardsActivity.class, to(MyCardsActivity.class));
        // With no card bound, only the empty add entry shows.
        assertTrue(ServerRule.await(() -> cards.findViewById(R.id.rl_empty).isShown()));
        cards.findViewById(R.id.rl_empty).performClick();
        IntentForResult toAdd = next(cards);
        AddCardActivity add = open(AddCardActivity.class, toAdd.intent);
        submitCard(add, "6222021234567890123", "13800138000");
        back(cards, toAdd, add);
        assertTrue(ServerRule.await(() -> text(cards, R.id.tv_bank_number).equals("0123")));
        // The tail's left margin is recorded so the later check can confirm a replacement keeps
        // the same layout.
        int left = ((ViewGroup.MarginLayoutParams) cards.findViewById(R.id.tv_bank_number).getLayoutParams()).leftMargin;

        cards.findViewById(R.id.ll_setting).performClick();
        // In the card menu, the item with the camera id is the replace choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        IntentForResult toReplace = next(cards);
        AddCardActivity replace = open(AddCardActivity.class, toReplace.intent);
        // Replacing asks for the old card number before the new card's details.
        fill(replace, R.id.ed_old_card_nbr, "6222021234567890123");
        submitCard(replace, "6225881234567890", "13700137000");
        back(cards, toReplace, replace);
        assertTrue(ServerRule.await(() -> text(cards, R.id.tv_bank_number).equals("7890")));
        assertEquals(left, ((ViewGroup.MarginLayoutParams) cards.findViewById(R.id.tv_bank_number).getLayoutParams()).leftMargin);
        // Replacing keeps one card and the bound flag, and does not add a second card.
        assertEquals(1, state.cards.size());
        assertEquals("1", state.user(1).isCard);
    }

    @Test
    public void aCardIsUnboundWithThePayPasswordAndGoesAfterTheReview() throws Exception {
        State state = logIn(1);
        bindCard(state, 1);
        MyCardsActivity cards = open(MyCardsActivity.class, to(MyCardsActivity.class));
        assertTrue(ServerRule.await(() -> text(cards, R.id.tv_bank_number).equals("0123")));
        cards.findViewById(R.id.rl_card1).performClick();
        IntentForResult toClear = next(cards);
        ClearBindActivity clear = open(ClearBindActivity.class, toClear.intent);
        assertEquals("中国工商银行（尾号0123）", text(clear, R.id.tv_name));
        clear.findViewById(R.id.tv_clear).performClick();
        // Cancel closes the dialog and starts nothing, and the card stays bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(clear).peekNextStartedActivityForResult());
        clear.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        IntentForResult toCode = next(clear);
        CodeClearBindActivity code = open(CodeClearBindActivity.class, toCode.intent);
        // The unbind is confirmed with user 1's pay password, 123456.
        typeOnPad(code.findViewById(R.id.password_input), "123456");
        assertTrue(ServerRule.await(code::isFinishing));
        back(clear, toCode, code);
        // The unbind screen closes itself once the code screen has returned.
        assertTrue(clear.isFinishing());
        back(cards, toClear, clear);
        // While the unbind is under review, the tip shows, the settings entry is hidden, and the
        // server has already set isCard to "0".
        assertTrue(ServerRule.await(() -> cards.findViewById(R.id.ll_bottom_tip).isShown()));
        assertFalse(cards.findViewById(R.id.ll_setting).isShown());
        assertEquals("0", state.user(1).isCard);
        cards.findViewById(R.id.ll_bottom_tip).performClick();
        // Tapping the tip opens MyCardCenterDialog with the review message.
        assertTrue(ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof MyCardCenterDialog));
        assertEquals("您的解绑申请正在审核中，请耐心等待",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name)).getText().toString());

        // Once the review is over, a reload (as on any result 10) shows the add entry again.
        state.unbindReviewMinutes = 0;
        // Sending the unbind screen's result again makes the cards screen reload.
        back(cards, toClear, clear);
        assertTrue(ServerRule.await(() -> !cards.findViewById(R.id.ll_bottom_tip).isShown()));
        assertTrue(cards.findViewById(R.id.rl_empty).isShown());
    }
}
