// Part of the replacement shop server used by the tests and by local runs: the personal-centre
// area (profile changes and the head photo upload, opening a message, points, favourites, and the
// invitation link's page with the friends who came through it).
package shopserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class PersonApi {
    /** The message type of a paid order (1, 2, 3 and 5 all open the order in the app). */
    static final int ORDER_PAID = 2;

    private PersonApi() {
    }

    static void register(final ShopServer server, final State state) {
        // type 1 sex, 2 nickname, 3 head photo URL, 4 birthday.
        server.on("userInfo/UpdateUser.do", request -> {
            State.User user = state.needUser(request.needInt("id"));
            String key = request.need("key");
            switch (request.need("type")) {
                case "1":
                    if (!key.equals("男") && !key.equals("女")) {
                        return fail("性别不正确");
                    }
                    user.sex = key;
                    break;
                case "2":
                    if (key.length() > 20) {
                        return fail("昵称不能超过20个字");
                    }
                    user.name = key;
                    break;
                case "3":
                    user.headImg = key;
                    break;
                case "4":
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    format.setLenient(false);
                    try {
                        if (format.parse(key).getTime() > System.currentTimeMillis()) {
                            return fail("生日不能晚于今天");
                        }
                    } catch (ParseException e) {
                        return fail("日期格式不正确");
                    }
                    user.birthday = key;
                    break;
                default:
                    return fail("不支持的修改类型");
            }
            return ok("修改成功");
        });

        // A user's head photo: kept as an image of this server; the app then saves its URL (type 3).
        server.on("conmon/upload.do", request -> {
            state.needUser(request.needInt("uid"));
            Request.Part file = request.part("file");
            if (file == null || file.filename == null || file.bytes.length == 0) {
                return fail("请选择图片");
            }
            String name = "upload" + System.nanoTime() + "_" + file.filename.replaceAll("[^A-Za-z0-9._]", "");
            return ok("上传成功").with("path", server.putImage(name, file.bytes));
        });

        // Opening a message marks it read; what it names must still be there.
        server.on("mgslog/msgstatus.do", request -> {
            int id = request.needInt("id");
            for (State.Message message : state.messages) {
                if (message.id == id) {
                    message.read = true;
                    return targetExists(state, message) ? ok("成功") : fail("活动已结束");
                }
            }
            return fail("消息不存在");
        });

        server.on("integral/GetIntegral.do", request -> ok("成功").with("data",
                new ShopServer.Fields().with("integralNum", String.valueOf(state.needUser(request.needInt("id")).points))));

        // The points the user's paid orders gave, latest first.
        server.on("integral/GetIntegralItem.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            List<ShopServer.Fields> all = new ArrayList<>();
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                State.Order order = state.orders.get(i);
                if (order.userId == user.id && order.payStatus == 2) {
                    all.add(new ShopServer.Fields()
                            .with("shopName", state.store(order.storeId).name)
                            .with("ordernum", order.orderNum)
                            .with("createTime", order.payTime)
                            .with("integralNum", String.valueOf(points(order))));
                }
            }
            return ok("成功").with("data", ShopServer.page(all, request.param("page")));
        });

        // The user's collected products of the chosen store, latest first.
        server.on("product/SelectByCollect.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            int storeId = state.store(request.intParam("storeId", 0)).id;
            List<ShopServer.Fields> all = new ArrayList<>();
            for (int i = user.collects.size() - 1; i >= 0; i--) {
                State.Product product = state.product(user.collects.get(i));
                if (product != null && product.storeId == storeId) {
                    all.add(ProductApi.item(server, product, "proid"));
                }
            }
            return ok("成功").with("data", ShopServer.page(all, request.param("page")));
        });

        // The friends who came through the user's link, latest first, and how far each has got.
        server.on("wxshare/acceptuser.do", request -> {
            State.User inviter = state.needUser(request.needInt("userid"));
            List<ShopServer.Fields> data = new ArrayList<>();
            for (int i = state.invitations.size() - 1; i >= 0; i--) {
                State.Invitation invitation = state.invitations.get(i);
                if (invitation.inviterId == inviter.id) {
                    data.add(friend(server, state, invitation));
                }
            }
            return ok("成功").with("data", data);
        });

        // The page the shared link leads to (WeChat's sign-in hands over state = the inviter's id):
        // the friend gives a phone number, and the invitation is recorded.
        server.on("wxshare/info.do", request -> {
            State.User inviter = state.user(request.intParam("state", 0));
            if (inviter == null) {
                return page("邀请链接无效");
            }
            String phone = request.param("phone");
            if (phone == null) {
                return new ShopServer.Html(FindApi.html("好友邀请你领取购物礼包",
                        "<form method=\"post\" action=\"info.do\"><input type=\"hidden\" name=\"state\" value=\""
                        + inviter.id + "\"><p><input name=\"phone\" placeholder=\"手机号\"></p>"
                        + "<p><button type=\"submit\">接受邀请</button></p></form>"));
            }
            phone = phone.trim();
            if (!phone.matches("\\d{11}")) {
                return page("请输入正确的手机号");
            }
            if (state.userByPhone(phone) != null) {
                return page("该手机号已注册");
            }
            for (State.Invitation invitation : state.invitations) {
                if (invitation.phone.equals(phone)) {
                    return page("该手机号已接受过邀请");
                }
            }
            State.Invitation invitation = new State.Invitation();
            invitation.inviterId = inviter.id;
            invitation.phone = phone;
            String nickname = request.param("nickname");
            invitation.wxname = nickname == null || nickname.trim().isEmpty()
                    ? "微信用户" + phone.substring(7) : nickname.trim();
            invitation.wximage = request.param("headimgurl");
            invitation.time = State.time(System.currentTimeMillis());
            state.invitations.add(invitation);
            return page("已接受邀请，下载App并用此手机号登录即可领取礼包");
        });
    }

    /** Called as an order is paid: the points it gives (one a whole yuan) and a message about it. */
    static void orderPaid(State state, State.Order order) {
        int points = points(order);
        state.user(order.userId).points += points;
        State.Message message = new State.Message();
        for (State.Message other : state.messages) {
            message.id = Math.max(message.id, other.id);
        }
        message.id++;
        message.userId = order.userId;
        message.title = "订单支付成功";
        message.introduction = "订单" + order.orderNum + "已支付" + order.sum + "元，获得" + points + "积分";
        message.msgType = ORDER_PAID;
        message.sourceid = String.valueOf(order.id);
        message.created = System.currentTimeMillis();
        state.messages.add(message);
    }

    private static int points(State.Order order) {
        return new BigDecimal(order.sum).intValue();
    }

    /** An order message needs its order, a poster message its poster, a gift message a coupon not yet over. */
    private static boolean targetExists(State state, State.Message message) {
        int id;
        try {
            id = Integer.parseInt(message.sourceid);
        } catch (RuntimeException e) {
            id = 0;
        }
        switch (message.msgType) {
            case 1:
            case 2:
            case 3:
            case 5:
                return state.order(id) != null;
            case 6:
                for (State.Poster poster : state.posters) {
                    if (poster.id == id) {
                        return true;
                    }
                }
                return false;
            case 8:
                State.Coupon coupon = state.coupon(id);
                return coupon == null || coupon.end > System.currentTimeMillis();
            default:
                return true;
        }
    }

    /**
     * An invited friend as ShareDataBean reads it. Once they have signed up: isperfect when name,
     * sex and birthday are set; isbinding when bound to a palm; rechargetype after a recharge;
     * ordertype 1 while a paid order waits to be picked up or delivered, 2 once one is done.
     */
    private static ShopServer.Fields friend(ShopServer server, State state, State.Invitation invitation) {
        State.User user = state.userByPhone(invitation.phone);
        int perfect = 0, binding = 0, recharge = 0, order = 0;
        if (user != null) {
            perfect = filled(user.name) && filled(user.sex) && filled(user.birthday) ? 1 : 0;
            binding = "1".equals(user.code) ? 1 : 0;
            recharge = WalletApi.recharges(state, user.id).isEmpty() ? 0 : 1;
            for (State.Order one : state.orders) {
                if (one.userId == user.id && one.payStatus == 2) {
                    order = Math.max(order, OrderApi.status(one) == OrderApi.DONE ? 2 : 1);
                }
            }
        }
        return new ShopServer.Fields()
                .with("phone", invitation.phone)
                .with("wxname", invitation.wxname)
                .with("wximage", server.imageUrl(filled(invitation.wximage) ? invitation.wximage : "head.png"))
                .with("createtime", invitation.time)
                .with("isperfect", perfect)
                .with("ordertype", order)
                .with("isbinding", binding)
                .with("rechargetype", recharge);
    }

    private static boolean filled(String text) {
        return text != null && !text.trim().isEmpty();
    }

    private static ShopServer.Html page(String text) {
        return new ShopServer.Html(FindApi.html(text, ""));
    }
}
