// Part of the replacement shop server used by the tests and by local runs: the find area (the find
// page, hot sales, activities and their pages, the coupon centre, claiming, the user's coupons and
// the new user's coupon gift at login).
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class FindApi {
    /** How many hot items and coupons the find page shows. */
    static final int HOT_SLOTS = 4;
    static final int COUPON_SLOTS = 2;

    private FindApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("advertising/GetAdvertising.do", request -> {
            State.User user = state.user(request.intParam("id", 0));
            List<ShopServer.Fields> hot = new ArrayList<>();
            for (State.Product product : bestSellers(state, request.intParam("storeId", 0))) {
                if (hot.size() < HOT_SLOTS) {
                    hot.add(new ShopServer.Fields().with("id", String.valueOf(product.id))
                            .with("picpath", server.imageUrl(product.path)));
                }
            }
            int storeId = state.store(request.intParam("storeId", 0)).id;
            List<ShopServer.Fields> coupons = new ArrayList<>();
            for (State.Coupon coupon : state.coupons) {
                if (coupons.size() < COUPON_SLOTS && current(coupon) && coupon.remain > 0
                        && (coupon.storeId == 0 || coupon.storeId == storeId)) {
                    SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
                    coupons.add(new ShopServer.Fields()
                            .with("id", String.valueOf(coupon.id))
                            .with("isDown", user != null && held(state, user.id, coupon.id) != null ? "1" : "0")
                            .with("name", coupon.name)
                            .with("type", coupon.type)
                            .with("description", coupon.description)
                            .with("discutPercent", String.valueOf(coupon.discountPercent))
                            .with("discutCash", String.valueOf(coupon.discountCash))
                            .with("startDate", day.format(new Date(coupon.start)))
                            .with("endDate", day.format(new Date(coupon.end))));
                }
            }
            List<ShopServer.Fields> activities = new ArrayList<>();
            for (State.Activity activity : state.activities) {
                activities.add(new ShopServer.Fields().with("id", String.valueOf(activity.id))
                        .with("picpath", server.imageUrl(activity.img)));
            }
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("hotdata", hot).with("coupondata", coupons).with("activitydata", activities));
        });

        server.on("product/GetproductListByAmount.do", request -> {
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Product product : ShopServer.page(bestSellers(state, request.intParam("storeId", 0)), request.param("page"))) {
                data.add(ProductApi.item(server, product, "proid"));
            }
            return ok("成功").with("data", data);
        });

        server.on("advertising/GetAdvertisingList.do", request -> {
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Activity activity : ShopServer.page(state.activities, request.param("page"))) {
                data.add(new ShopServer.Fields().with("id", String.valueOf(activity.id))
                        .with("path", server.imageUrl(activity.img))
                        .with("name", activity.name)
                        .with("description", activity.description));
            }
            return ok("成功").with("data", data);
        });

        server.on("advertising/GetAdvertisingItem.do", request -> {
            State.Activity activity = activity(state, request.needInt("proId"));
            if (activity == null) {
                return fail("活动不存在");
            }
            State.User user = state.user(request.intParam("userId", 0));
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("linkUrl", server.baseUrl() + activity.linkUrl)
                    .with("isTrueUpvote", user != null && user.activityUpvotes.contains(activity.id) ? "1" : "0")
                    .with("isTrueCollct", user != null && user.collects.contains(activity.id) ? "1" : "0"));
        });

        // The pages the activities link to: each activity's own page and a product's page.
        for (final State.Activity activity : state.activities) {
            if (activity.linkUrl.startsWith("page/")) {
                server.on(activity.linkUrl, request -> activityPage(state, activity));
            }
        }
        server.on("goodsDetail", request -> {
            State.Product product = state.product(request.needInt("id"));
            if (product == null) {
                return fail("商品不存在");
            }
            return new ShopServer.Html(html(product.name, "<img src=\"" + server.imageUrl(product.path) + "\" style=\"width:100%\">"
                    + "<p>" + product.price + "元/" + product.cUnit + "</p>" + link(product)));
        });

        server.on("coupon/GetCouponList.do", request -> {
            int userId = request.needInt("userId");
            List<State.Coupon> current = new ArrayList<>();
            for (State.Coupon coupon : state.coupons) {
                if (current(coupon)) {
                    current.add(coupon);
                }
            }
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Coupon coupon : ShopServer.page(current, request.param("page"))) {
                State.UserCoupon held = held(state, userId, coupon.id);
                data.add(coupon(state, coupon)
                        .with("isDown", held == null ? "0" : held.orderId == 0 ? "1" : "2")
                        .with("percentage", coupon.total == 0 ? 0.0 : (double) coupon.remain / coupon.total));
            }
            return ok("成功").with("data", data);
        });

        server.on("coupon/CollarCoupon.do", request -> {
            State.User user = state.user(request.needInt("userId"));
            State.Coupon coupon = state.coupon(request.needInt("couponId"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (coupon == null || !current(coupon)) {
                return fail("优惠券已失效");
            }
            if (held(state, user.id, coupon.id) != null) {
                return fail("您已领取过该优惠券");
            }
            if (coupon.remain <= 0) {
                return fail("优惠券已领完");
            }
            give(state, user, coupon);
            return ok("领取成功");
        });

        // status "0": the coupons still to use; "1": the used and the expired ones.
        server.on("coupon/CouponList.do", request -> {
            int userId = request.needInt("id");
            boolean usable = "0".equals(request.need("status"));
            List<ShopServer.Fields> all = new ArrayList<>();
            for (State.UserCoupon held : state.userCoupons) {
                State.Coupon coupon = state.coupon(held.couponId);
                if (held.userId != userId || coupon == null) {
                    continue;
                }
                String effective = held.orderId != 0 ? "1" : current(coupon) ? "2" : "0";
                if (usable == "2".equals(effective)) {
                    all.add(coupon(state, coupon).with("effective", effective));
                }
            }
            return ok("成功").with("data", ShopServer.page(all, request.param("page")));
        });
    }

    /**
     * The coupon gift of a user's first login after signing up: the coupons of each activity that
     * gives some (those still left) become the user's, and come back in the LoginBean's
     * tipsCouponData; later logins get an empty list.
     */
    static List<ShopServer.Fields> loginGifts(State state, State.User user) {
        List<ShopServer.Fields> gifts = new ArrayList<>();
        if (!user.newcomer) {
            return gifts;
        }
        user.newcomer = false;
        for (State.Activity activity : state.activities) {
            List<ShopServer.Fields> given = new ArrayList<>();
            for (Integer id : activity.giftCouponIds) {
                State.Coupon coupon = state.coupon(id);
                if (coupon != null && current(coupon) && coupon.remain > 0 && held(state, user.id, id) == null) {
                    give(state, user, coupon);
                    given.add(coupon(state, coupon));
                }
            }
            if (!given.isEmpty()) {
                gifts.add(new ShopServer.Fields().with("gifsid", String.valueOf(activity.id))
                        .with("gifsname", activity.name).with("type", 1).with("gifsdata", given));
            }
        }
        return gifts;
    }

    /** The store's products, best sellers first. */
    private static List<State.Product> bestSellers(State state, int storeId) {
        List<State.Product> products = state.productsOf(storeId);
        products.sort(Comparator.comparingInt((State.Product p) -> p.sales).reversed());
        return products;
    }

    private static State.Activity activity(State state, int id) {
        for (State.Activity activity : state.activities) {
            if (activity.id == id) {
                return activity;
            }
        }
        return null;
    }

    private static boolean current(State.Coupon coupon) {
        long now = System.currentTimeMillis();
        return coupon.start <= now && now <= coupon.end;
    }

    /** The user's coupon of this template, or null when the user never claimed it. */
    private static State.UserCoupon held(State state, int userId, int couponId) {
        for (State.UserCoupon held : state.userCoupons) {
            if (held.userId == userId && held.couponId == couponId) {
                return held;
            }
        }
        return null;
    }

    private static void give(State state, State.User user, State.Coupon coupon) {
        State.UserCoupon held = new State.UserCoupon();
        for (State.UserCoupon other : state.userCoupons) {
            held.couid = Math.max(held.couid, other.couid);
        }
        held.couid++;
        held.userId = user.id;
        held.couponId = coupon.id;
        state.userCoupons.add(held);
        coupon.remain--;
    }

    /** A coupon as the app's YouhuiDataBean reads it. */
    private static ShopServer.Fields coupon(State state, State.Coupon coupon) {
        return new ShopServer.Fields()
                .with("id", String.valueOf(coupon.id))
                .with("name", coupon.name)
                .with("description", coupon.description)
                .with("storeName", coupon.storeId == 0 ? "全部门店" : state.store(coupon.storeId).name)
                .with("validate", State.time(coupon.end))
                .with("coupontype", coupon.type)
                .with("discountPercent", coupon.discountPercent)
                .with("discountMoney", coupon.discountMoney)
                .with("discountCash", coupon.discountCash)
                .with("complimentaryProid", coupon.complimentaryProid);
    }

    private static ShopServer.Html activityPage(State state, State.Activity activity) {
        StringBuilder body = new StringBuilder("<p>" + activity.description + "</p>");
        for (Integer id : activity.giftCouponIds) {
            State.Coupon coupon = state.coupon(id);
            if (coupon != null) {
                body.append("<p>").append(coupon.name).append("：").append(coupon.description).append("</p>");
            }
        }
        for (Integer id : activity.productIds) {
            State.Product product = state.product(id);
            if (product != null) {
                body.append("<p>").append(product.name).append(" ").append(product.price).append("元 ")
                        .append(link(product)).append("</p>");
            }
        }
        return new ShopServer.Html(html(activity.name, body.toString()));
    }

    /** A link the app's WebView hands to the product's details screen; relative to the server. */
    private static String link(State.Product product) {
        return "<a href=\"/goodsDetail?id=" + product.id + "&storeId=" + product.storeId + "\">去购买</a>";
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body style=\"margin:12px\"><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
