// Part of the replacement shop server used by the tests and by local runs: the cart area (the
// cart priced with its coupons, the coupons that fit it, the time-slot check, placing an order and
// paying it from the wallet or the bank card).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.State.money;

final class CartApi {
    /** How many orders a store takes for one delivery or pickup slot. */
    static final int ORDERS_PER_SLOT = 5;
    /** The coupon type of a cash voucher (代金券), sent as replaceCouponId; the others go in couponId. */
    static final String VOUCHER = "E";

    private CartApi() {
    }

    /** The cart of one request priced: lines at the store's prices, the gift of a B coupon, the coupons used. */
    private static final class Priced {
        final List<State.OrderLine> lines = new ArrayList<>();
        final List<State.UserCoupon> used = new ArrayList<>();
        State.OrderLine gift;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal original = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;

        BigDecimal total() {
            return goods.subtract(discount);
        }
    }

    /** A coupon or voucher of the request that this user cannot use on this cart. */
    private static final class Unusable extends RuntimeException {
    }

    static void register(final ShopServer server, final State state) {
        server.on("shopcar/checkShopCar.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            State.Store store = state.store(request.intParam("storeId", 0));
            Priced cart;
            try {
                cart = price(state, request, user, store);
            } catch (Unusable e) {
                return couponUsed();
            }
            if (cart.lines.isEmpty()) {
                return fail("商品数据不能为空");
            }
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.OrderLine line : cart.lines) {
                data.add(item(server, line));
            }
            State.Address address = state.defaultAddress(user.id);
            // The time picker offers delivery slots within the first pair and pickup slots within
            // the second ("send" pair): delivery hours, then opening hours.
            return ok("成功")
                    .with("storeinfo", new ShopServer.Fields()
                            .with("startTimeApp", store.sendStartTime)
                            .with("endTimeApp", store.sendEndTime)
                            .with("sendstartTimeApp", store.startTime)
                            .with("sendendTimeApp", store.endTime))
                    .with("sumPrice", money(cart.goods))
                    .with("sumPriceAfter", money(cart.total()))
                    .with("postPrice", money(cart.original))
                    .with("discountmoney", money(cart.discount))
                    .with("data", data)
                    .with("sendprodata", cart.gift == null ? null : item(server, cart.gift))
                    .with("userAddress", address == null ? new State.Address() : address);
        }, "app_version", "app_platform", "userId", "couponId", "replaceCouponId", "storeId");

        server.on("coupon/GetCouponLog.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            State.Store store = state.store(request.intParam("storeId", 0));
            BigDecimal goods = price(state, request, user, store).goods;
            if (goods.signum() == 0 && request.param("orderSum") != null) {
                goods = new BigDecimal(request.param("orderSum"));
            }
            List<ShopServer.Fields> vouchers = new ArrayList<>();
            List<ShopServer.Fields> coupons = new ArrayList<>();
            for (State.UserCoupon held : state.userCoupons) {
                if (usable(state, held, user.id, store.id, goods)) {
                    State.Coupon coupon = state.coupon(held.couponId);
                    (VOUCHER.equals(coupon.type) ? vouchers : coupons).add(new ShopServer.Fields()
                            .with("couid", held.couid)
                            .with("name", coupon.name)
                            .with("description", coupon.description)
                            .with("storeName", coupon.storeId == 0 ? "全部门店" : state.store(coupon.storeId).name)
                            .with("validateEnd", State.time(coupon.end))
                            .with("couponType", coupon.type)
                            .with("discountPercent", coupon.discountPercent)
                            .with("discountmoney", coupon.discountMoney)
                            .with("discountCash", coupon.discountCash)
                            .with("superposition", coupon.superposition));
                }
            }
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("couponnum", vouchers.size() + coupons.size())
                    .with("djData", vouchers)
                    .with("couponData", coupons));
        }, "app_version", "app_platform", "userId", "orderSum", "storeId");

        server.on("order/CheckOrderCount.do", request -> {
            State.Store store = state.store(request.intParam("storeId", 0));
            request.need("endTime");
            return taken(state, store.id, request.need("beginTime")) >= ORDERS_PER_SLOT
                    ? fail("该时段预约已满，请选择其他时段") : ok("该时段可预约");
        });

        server.on("shopcar/CreateShopCar.do", request -> {
            State.User user = state.needUser(request.needInt("userId"));
            State.Store store = state.store(request.intParam("storeId", 0));
            Priced cart;
            try {
                cart = price(state, request, user, store);
            } catch (Unusable e) {
                return couponUsed();
            }
            if (cart.lines.isEmpty()) {
                return fail("商品数据不能为空");
            }
            int deliverType = request.needInt("deliverType");
            State.Address address = null;
            for (State.Address candidate : state.addresses) {
                if (candidate.id == request.intParam("addressId", 0) && candidate.userId == user.id) {
                    address = candidate;
                }
            }
            if (deliverType != 1 && deliverType != 2) {
                return fail("配送方式不正确");
            }
            if (deliverType == 2 && address == null) {
                return fail("请选择收货地址");
            }
            String begin = request.need("appointStartTime");
            if (taken(state, store.id, begin) >= ORDERS_PER_SLOT) {
                return fail("该时段预约已满，请选择其他时段");
            }
            State.Order order = new State.Order();
            for (State.Order other : state.orders) {
                order.id = Math.max(order.id, other.id);
            }
            order.id++;
            order.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", order.id);
            order.userId = user.id;
            order.storeId = store.id;
            order.lines = cart.lines;
            order.gift = cart.gift;
            order.deliverType = deliverType;
            order.appointStartTime = begin;
            order.appointEndTime = request.need("appointEndTime");
            order.phone = request.param("phone");
            // A copy, so that editing the address later leaves the order as it was placed.
            order.address = address == null ? null : new Gson().fromJson(new Gson().toJson(address), State.Address.class);
            order.remark = request.param("remark");
            order.sum = money(cart.total());
            order.discountMoney = money(cart.discount);
            order.createTime = State.time(System.currentTimeMillis());
            for (State.UserCoupon held : cart.used) {
                held.orderId = order.id;
                order.couids.add(held.couid);
            }
            state.orders.add(order);
            return ok("下单成功").with("handMoney", money(BigDecimal.valueOf(user.balance)))
                    .with("data", new ShopServer.Fields()
                            .with("id", String.valueOf(order.id))
                            .with("orderNum", order.orderNum));
        }, "app_version", "app_platform", "userId", "couponId", "addressId", "replaceCouponId", "remark", "storeId",
                "deliverType", "appointStartTime", "appointEndTime", "phone");

        server.on("handPay/OrderPay.do", request -> {
            State.Order order = state.order(request.needInt("orderId"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.payStatus == 2) {
                return fail("该订单已支付");
            }
            if (order.cancelled || OrderApi.expired(order)) {
                return fail(order.cancelled ? "订单已取消" : "订单已超时，请重新下单");
            }
            State.User user = state.user(order.userId);
            if (user.payPassword == null || user.payPassword.isEmpty()) {
                return fail("请先设置支付密码");
            }
            if (!user.payPassword.equals(request.param("passWord"))) {
                return fail("支付密码错误");
            }
            String payType = request.need("payType");
            BigDecimal sum = new BigDecimal(order.sum);
            if ("1".equals(payType)) {
                BigDecimal balance = BigDecimal.valueOf(user.balance);
                if (balance.compareTo(sum) < 0) {
                    return fail("余额不足");
                }
                user.balance = balance.subtract(sum).doubleValue();
            } else if (!"2".equals(payType)) {
                return fail("支付方式不正确");
            } else if (!"1".equals(user.isCard)) {
                return fail("请先绑定银行卡");
            }
            order.payStatus = 2;
            order.payType = payType;
            order.payTime = State.time(System.currentTimeMillis());
            PersonApi.orderPaid(state, order);
            OrderApi.paid(state, order);
            return ok("支付成功").with("data", new ShopServer.Fields()
                    .with("money", order.sum)
                    .with("rechargeTime", order.payTime)
                    .with("type", payType));
        });
    }

    /** Prices shopJson (products of other stores and unknown ones are left out) and applies the coupons. */
    private static Priced price(State state, Request request, State.User user, State.Store store) {
        Priced cart = new Priced();
        JsonObject json = request.json();
        JsonArray shop = json != null && json.has("shopJson") ? json.getAsJsonArray("shopJson") : new JsonArray();
        for (JsonElement element : shop) {
            JsonObject entry = element.getAsJsonObject();
            State.Product product = state.product(entry.get("proId").getAsInt());
            int count = entry.get("count").getAsInt();
            if (product != null && product.storeId == store.id && count > 0) {
                cart.lines.add(line(product, count, product.price));
                cart.goods = cart.goods.add(new BigDecimal(product.price).multiply(BigDecimal.valueOf(count)));
                cart.original = cart.original.add(new BigDecimal(product.posprice).multiply(BigDecimal.valueOf(count)));
            }
        }
        for (String field : new String[]{"couponId", "replaceCouponId"}) {
            int couid = request.intParam(field, 0);
            if (couid == 0) {
                continue;
            }
            State.UserCoupon held = null;
            for (State.UserCoupon candidate : state.userCoupons) {
                if (candidate.couid == couid) {
                    held = candidate;
                }
            }
            if (held == null || !usable(state, held, user.id, store.id, cart.goods)
                    || field.equals("replaceCouponId") != VOUCHER.equals(state.coupon(held.couponId).type)) {
                throw new Unusable();
            }
            State.Coupon coupon = state.coupon(held.couponId);
            cart.used.add(held);
            if ("A".equals(coupon.type)) {
                // discountPercent is in tenths: 9 pays 90%.
                cart.discount = cart.discount.add(cart.goods.multiply(BigDecimal.valueOf(10 - coupon.discountPercent))
                        .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
            } else if ("B".equals(coupon.type)) {
                State.Product gift = state.product(Integer.parseInt(coupon.complimentaryProid));
                cart.gift = line(gift, 1, "0.00");
                cart.gift.cksaleprice = gift.price;
            } else if ("C".equals(coupon.type)) {
                cart.discount = cart.discount.add(BigDecimal.valueOf(coupon.discountMoney));
            } else {
                cart.discount = cart.discount.add(BigDecimal.valueOf(coupon.discountCash));
            }
        }
        cart.discount = cart.discount.min(cart.goods);
        return cart;
    }

    /** Held by this user, unspent, for this store, in its dates, and the goods reach its threshold. */
    private static boolean usable(State state, State.UserCoupon held, int userId, int storeId, BigDecimal goods) {
        State.Coupon coupon = state.coupon(held.couponId);
        long now = System.currentTimeMillis();
        return coupon != null && held.userId == userId && held.orderId == 0
                && (coupon.storeId == 0 || coupon.storeId == storeId)
                && coupon.start <= now && now <= coupon.end
                && goods.compareTo(BigDecimal.valueOf(coupon.fullMoney)) >= 0;
    }

    /** The orders (not cancelled) a store already has for the slot starting at this time. */
    private static int taken(State state, int storeId, String begin) {
        int count = 0;
        for (State.Order order : state.orders) {
            if (order.storeId == storeId && begin.equals(order.appointStartTime) && !order.cancelled) {
                count++;
            }
        }
        return count;
    }

    private static State.OrderLine line(State.Product product, int amount, String price) {
        State.OrderLine line = new State.OrderLine();
        line.productId = product.id;
        line.productName = product.name;
        line.amount = amount;
        line.costPrice = price;
        line.cksaleprice = product.posprice;
        line.path = product.path;
        line.type = product.type;
        return line;
    }

    /** A line as the cart's ProductDataBean reads it. */
    private static ShopServer.Fields item(ShopServer server, State.OrderLine line) {
        return new ShopServer.Fields()
                .with("proId", String.valueOf(line.productId))
                .with("proName", line.productName)
                .with("price", line.costPrice)
                .with("posprice", line.cksaleprice)
                .with("path", server.imageUrl(line.path))
                .with("type", line.type)
                .with("count", line.amount);
    }

    /** Status "2": the app drops its chosen coupon and voucher and asks for the price again. */
    private static ShopServer.Fields couponUsed() {
        return new ShopServer.Fields().with("status", "2").with("msg", "券已被使用");
    }
}
