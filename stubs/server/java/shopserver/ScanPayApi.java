// Part of the replacement shop server used by the tests and by local runs: the scan-to-pay area
// (a store's payment code looked up and paid from the wallet).
package shopserver;

import java.math.BigDecimal;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class ScanPayApi {
    private ScanPayApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("code/CodeOrder.do", request -> {
            State.PayCode payCode = unpaid(state, request.need("code"));
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("money", payCode.money)
                    .with("storeName", state.store(payCode.storeId).name)
                    .with("orderNum", payCode.code));
        });

        server.on("code/CodePay.do", request -> {
            State.PayCode payCode = unpaid(state, request.need("code"));
            State.User user = state.user(request.needInt("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (user.payPassword == null || user.payPassword.isEmpty()) {
                return fail("请先设置支付密码");
            }
            if (!user.payPassword.equals(request.param("passWord"))) {
                return fail("支付密码错误");
            }
            BigDecimal balance = BigDecimal.valueOf(user.balance);
            BigDecimal money = new BigDecimal(payCode.money);
            if (balance.compareTo(money) < 0) {
                return fail("余额不足");
            }
            user.balance = balance.subtract(money).doubleValue();
            payCode.userId = user.id;
            payCode.payTime = State.time(System.currentTimeMillis());
            return ok("支付成功").with("data", new ShopServer.Fields().with("orderNum", payCode.code));
        });
    }

    /** The payment code with this text, refused when unknown or already paid. */
    private static State.PayCode unpaid(State state, String code) {
        State.PayCode payCode = state.payCode(code);
        if (payCode == null) {
            throw new ShopServer.Refused("无效的付款码");
        }
        if (payCode.userId != 0) {
            throw new ShopServer.Refused("该订单已支付");
        }
        return payCode;
    }
}
