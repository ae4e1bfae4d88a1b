// Part of the replacement shop server used by the tests and by local runs: the wallet area
// (balance, recharge offers and recharges, payment details, pay password, bank cards and their
// unbinding, and the SMS code these use).
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.State.money;

final class WalletApi {
    /** Card number prefixes of a few banks; any other card is shown as a UnionPay card. */
    private static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"621700", "中国建设银行"}, {"622848", "中国农业银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}};

    private WalletApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("sms/SendCode.do", request -> {
            String phone = request.need("phone");
            if (!phone.matches("\\d{11}")) {
                return fail("请输入正确的手机号");
            }
            // Unlike the real shop server, this stub sends no text message: State.sendSms only
            // stores a random six-digit code as the pending code for the phone and in the outbox
            // read by lastCode, and prints it to standard output.
            state.sendSms(phone);
            return ok("验证码已发送");
        });

        server.on("rechargelog/logslist.do", request -> {
            State.User user = state.needUser(request.needInt("id"));
            ShopServer.Fields logs = new ShopServer.Fields().with("isfirst", recharges(state, user.id).isEmpty() ? 1 : 0);
            String tip = "";
            for (int i = 0; i < 6; i++) {
                State.RechargeOffer offer = i < state.rechargeOffers.size() ? state.rechargeOffers.get(i) : new State.RechargeOffer();
                logs.with("showmoney" + (i + 1), offer.showmoney).with("sendmoney" + (i + 1), offer.sendmoney);
                if (tip.isEmpty() && offer.sendmoney > 0) {
                    tip = "充值满" + offer.showmoney + "元起有赠送";
                }
            }
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("handmoney", user.balance)
                    .with("tipmsg", tip)
                    .with("logsdata", logs));
        });

        server.on("rechargelog/tipsmsg.do", request -> {
            state.needUser(request.needInt("id"));
            return ok("成功").with("sendmoney", money(bonus(state, amount(request.need("rechargemoney")))));
        });

        server.on("back/AddRecharge.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            checkPassword(user, request.param("passWord"));
            String payType = request.need("payType");
            if (!"1".equals(payType)) {
                return fail("暂不支持该支付方式");
            }
            if (activeCard(state, user.id) == null) {
                return fail("请先绑定银行卡");
            }
            BigDecimal money = amount(request.need("money"));
            BigDecimal bonus = bonus(state, money);
            user.balance = BigDecimal.valueOf(user.balance).add(money).add(bonus).doubleValue();
            State.Recharge recharge = new State.Recharge();
            recharge.userId = user.id;
            recharge.money = money(money);
            recharge.bonus = money(bonus);
            recharge.payType = payType;
            recharge.time = State.time(System.currentTimeMillis());
            state.recharges.add(recharge);
            return ok("充值成功").with("data", new ShopServer.Fields()
                    .with("money", recharge.money)
                    .with("rechargeTime", recharge.time)
                    .with("type", payType));
        });

        server.on("recharge/SelectAllByIn.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            List<ShopServer.Fields> rows = new ArrayList<>();
            for (State.Recharge recharge : recharges(state, user.id)) {
                rows.add(row(1, null, "余额充值", recharge.time, "银行卡", "+" + recharge.money));
                if (new BigDecimal(recharge.bonus).signum() > 0) {
                    rows.add(row(2, null, "充值赠送", recharge.time, "赠送", "+" + recharge.bonus));
                }
            }
            for (State.PayCode payCode : state.payCodes) {
                if (payCode.userId == user.id) {
                    rows.add(row(0, state.store(payCode.storeId).name, null, payCode.payTime, "余额支付", "-" + payCode.money));
                }
            }
            for (State.Order order : state.orders) {
                if (order.userId == user.id && order.payStatus == 2 && "1".equals(order.payType)) {
                    rows.add(row(0, state.store(order.storeId).name, null, order.payTime, "余额支付", "-" + order.sum));
                }
            }
            // Newest first; the times are "yyyy-MM-dd HH:mm:ss", so they sort as text.
            rows.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));
            return ok("成功").with("data", ShopServer.page(rows, request.param("page") == null ? "1" : request.param("page")));
        });

        server.on("back/SetPayPassWord.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            if (user.payPassword != null && !user.payPassword.isEmpty()) {
                return fail("支付密码已设置，请通过修改密码更改");
            }
            user.payPassword = newPassword(request);
            return ok("设置成功");
        });

        server.on("back/RemenberPass.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            String password = newPassword(request);
            if (!user.phone.equals(request.need("phone"))) {
                return fail("手机号与账号不符");
            }
            if (!state.takeCode(user.phone, request.need("code"))) {
                return fail("验证码错误");
            }
            user.payPassword = password;
            return ok("修改成功");
        });

        server.on("back/GetMyBack.do", request -> {
            State.User user = state.needUser(request.needInt("id"));
            List<ShopServer.Fields> data = new ArrayList<>();
            long now = System.currentTimeMillis();
            // The usable card first: the app shows only the first one.
            for (int pass = 0; pass < 2; pass++) {
                for (State.Card card : state.cards) {
                    if (card.userId == user.id && (card.unbindTime == 0) == (pass == 0) && !unbound(state, card, now)) {
                        data.add(new ShopServer.Fields()
                                .with("id", String.valueOf(card.id))
                                .with("backName", bankName(card.cardNo))
                                .with("cardNo", card.cardNo)
                                .with("isHad", card.unbindTime == 0 ? "0" : "1")
                                .with("isPassWord", user.payPassword == null || user.payPassword.isEmpty() ? "0" : "1")
                                .with("path", server.imageUrl("card.png")));
                    }
                }
            }
            return ok("成功").with("data", data);
        });

        server.on("back/AddCankCard.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            if (activeCard(state, user.id) != null) {
                return fail("您已绑定银行卡，请使用更换银行卡");
            }
            State.Card card = new State.Card();
            fill(state, card, request);
            card.userId = user.id;
            for (State.Card other : state.cards) {
                card.id = Math.max(card.id, other.id);
            }
            card.id++;
            state.cards.add(card);
            user.isCard = "1";
            return ok("绑定成功");
        });

        server.on("back/RepaleBankCard.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            State.Card card = activeCard(state, user.id);
            if (card == null || !card.cardNo.equals(request.need("oldCardNo"))) {
                return fail("原银行卡号不正确");
            }
            fill(state, card, request);
            return ok("更换成功");
        });

        server.on("back/RemoveMyBack.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            checkPassword(user, request.param("passWord"));
            State.Card card = activeCard(state, user.id);
            if (card == null || !String.valueOf(card.id).equals(request.need("backId"))) {
                return fail("银行卡不存在");
            }
            card.unbindTime = System.currentTimeMillis();
            user.isCard = "0";
            return ok("解绑申请已提交");
        });

        // The user's latest unbinding: "1" under review, "2" done, "0" none asked for.
        server.on("back/GetSchedule.do", request -> {
            State.User user = state.needUser(request.needInt("id"));
            State.Card latest = null;
            for (State.Card card : state.cards) {
                if (card.userId == user.id && card.unbindTime > 0 && (latest == null || card.unbindTime >= latest.unbindTime)) {
                    latest = card;
                }
            }
            String status = latest == null ? "0" : unbound(state, latest, System.currentTimeMillis()) ? "2" : "1";
            return ok("成功").with("data", new ShopServer.Fields().with("status", status));
        });
    }

    private static void checkPassword(State.User user, String password) {
        if (user.payPassword == null || user.payPassword.isEmpty()) {
            throw new ShopServer.Refused("请先设置支付密码");
        }
        if (!user.payPassword.equals(password)) {
            throw new ShopServer.Refused("支付密码错误");
        }
    }

    /** The new pay password of the request: six digits, as the password pad enters them. */
    private static String newPassword(Request request) {
        String password = request.need("passWord");
        if (!password.matches("\\d{6}")) {
            throw new ShopServer.Refused("支付密码须为6位数字");
        }
        return password;
    }

    /** Sets a card's holder, number and phone from an add or replace request, after its SMS code. */
    private static void fill(State state, State.Card card, Request request) {
        String cardNo = request.need("cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new ShopServer.Refused("银行卡号格式不正确");
        }
        String idk = request.need("idk");
        if (!idk.matches("\\d{17}[\\dXx]")) {
            throw new ShopServer.Refused("身份证号格式不正确");
        }
        String phone = request.need("phone");
        if (!state.takeCode(phone, request.need("code"))) {
            throw new ShopServer.Refused("验证码错误");
        }
        card.userName = request.need("userName");
        card.idk = idk;
        card.cardNo = cardNo;
        card.phone = phone;
    }

    /** The user's card that is bound and not being unbound, or null. */
    private static State.Card activeCard(State state, int userId) {
        for (State.Card card : state.cards) {
            if (card.userId == userId && card.unbindTime == 0) {
                return card;
            }
        }
        return null;
    }

    private static boolean unbound(State state, State.Card card, long now) {
        return card.unbindTime > 0 && now >= card.unbindTime + state.unbindReviewMinutes * 60000L;
    }

    private static String bankName(String cardNo) {
        for (String[] bank : BANKS) {
            if (cardNo.startsWith(bank[0])) {
                return bank[1];
            }
        }
        return "银联卡";
    }

    static List<State.Recharge> recharges(State state, int userId) {
        List<State.Recharge> list = new ArrayList<>();
        for (State.Recharge recharge : state.recharges) {
            if (recharge.userId == userId) {
                list.add(recharge);
            }
        }
        return list;
    }

    /** The bonus of the largest offer not above this amount; none below the smallest offer. */
    private static BigDecimal bonus(State state, BigDecimal money) {
        int best = -1;
        BigDecimal bonus = BigDecimal.ZERO;
        for (State.RechargeOffer offer : state.rechargeOffers) {
            if (offer.showmoney > best && money.compareTo(BigDecimal.valueOf(offer.showmoney)) >= 0) {
                best = offer.showmoney;
                bonus = BigDecimal.valueOf(offer.sendmoney);
            }
        }
        return bonus;
    }

    /** A recharge amount: above 0, at most two decimals. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal money = new BigDecimal(text.trim());
            if (money.signum() > 0 && money.scale() <= 2) {
                return money;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ShopServer.Refused("充值金额不正确");
    }

    private static ShopServer.Fields row(int addType, String storeName, String addTypeName, String time, String payTypeName, String money) {
        return new ShopServer.Fields()
                .with("addType", addType)
                .with("storeName", storeName)
                .with("addTypeName", addTypeName)
                .with("createTime", time)
                .with("payTypeName", payTypeName)
                .with("money", money);
    }
}
