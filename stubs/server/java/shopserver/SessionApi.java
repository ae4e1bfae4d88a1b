// Part of the replacement shop server used by the tests and by local runs: the session area
// (version check, SMS login, auto-login, profile, messages).
package shopserver;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class SessionApi {
    private SessionApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("/apk/version.jsp", request -> {
            boolean older = compareVersions(request.param("version"), state.apkVersion) < 0;
            return ok(older ? "发现新版本" : "已是最新版本").with("update", older ? "1" : "0");
        });

        server.on("sms/Send.do", request -> {
            String phone = request.need("phone");
            if (!phone.matches("\\d{11}")) {
                return fail("请输入正确的手机号");
            }
            state.sendSms(phone);
            return ok("验证码已发送");
        });

        server.on("sms/VerifyCode.do", request -> {
            String phone = request.need("phone");
            if (!state.takeCode(phone, request.need("code"))) {
                return fail("验证码错误");
            }
            State.User user = state.userByPhone(phone);
            if (user == null) {
                user = state.addUser(phone);
            }
            user.channelId = request.param("channelId");
            return login(state, user);
        });

        server.on("sms/Verify.do", request -> {
            State.User user = state.userByPhone(request.need("phone"));
            if (user == null) {
                return fail("该手机号尚未注册");
            }
            user.channelId = request.param("channelId");
            return login(state, user);
        });

        server.on("userInfo/GetUserInfoById.do", request -> {
            State.User user = state.user(request.needInt("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            ShopServer.Fields data = new ShopServer.Fields()
                    .with("name", user.name)
                    .with("account", user.phone)
                    .with("headImg", server.imageUrl(user.headImg))
                    .with("sex", user.sex)
                    .with("birthday", user.birthday)
                    .with("isPush", user.isPush)
                    .with("payPassword", user.payPassword)
                    .with("isCard", user.isCard);
            // The wallet row's badge: shown while the wallet still lacks a pay password.
            return ok("成功").with("icon", user.payPassword == null || user.payPassword.isEmpty() ? 1 : 0)
                    .with("data", data);
        });

        server.on("mgslog/msgcore.do", request -> {
            State.User user = state.user(request.needInt("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Message message : state.messagesOf(user.id)) {
                data.add(new ShopServer.Fields()
                        .with("id", message.id)
                        .with("title", message.title)
                        .with("introduction", message.introduction)
                        .with("createTime", State.time(message.created))
                        .with("msgType", message.msgType)
                        .with("sourceid", message.sourceid));
            }
            return ok("成功").with("data", data);
        });
    }

    /** The LoginBean reply of VerifyCode.do and Verify.do. */
    private static ShopServer.Fields login(State state, State.User user) {
        State.Address address = state.defaultAddress(user.id);
        ShopServer.Fields data = new ShopServer.Fields()
                .with("code", user.code)
                .with("isHad", address == null ? 0 : 1)
                .with("addressData", address)
                .with("tipsCouponData", FindApi.loginGifts(state, user));
        return ok("登录成功").with("userid", String.valueOf(user.id)).with("data", data);
    }

    /** Compares dotted version numbers; a missing or unreadable version counts as current. */
    static int compareVersions(String version, String latest) {
        if (version == null || latest == null || !version.matches("\\d+(\\.\\d+)*")) {
            return 0;
        }
        String[] a = version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
