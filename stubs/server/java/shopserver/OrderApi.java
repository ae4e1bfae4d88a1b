// Part of the replacement shop server used by the tests and by local runs: the order area (the
// user's orders by state, one order's details, cancelling an unpaid order, and the pickup code an
// order gets when it is paid).
package shopserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.State.money;

final class OrderApi {
    /** The time an order may be paid in; OrderDetailsActivity counts down the same 15 minutes. */
    static final int PAY_MINUTES = 15;
    /** An order's state as the app reads orderStatus; the order list's tabs 1 to 4 filter by it. */
    static final int UNPAID = 1, WAITING = 2, DONE = 3, CANCELLED = 4;

    private OrderApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("order/SelectOrderByUserId.do", request -> {
            State.User user = state.needUser(request.needInt("id"));
            int type = request.intParam("type", 0);
            List<ShopServer.Fields> all = new ArrayList<>();
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                State.Order order = state.orders.get(i);
                // An unpaid order past its time to pay is filed with the cancelled ones.
                int tab = expired(order) ? CANCELLED : status(order);
                if (order.userId == user.id && (type == 0 || type == tab)) {
                    all.add(order(server, state, order));
                }
            }
            return ok("成功").with("handMoney", money(BigDecimal.valueOf(user.balance)))
                    .with("data", ShopServer.page(all, request.param("page")));
        });

        server.on("order/SelectOrderItemById.do", request -> {
            State.Order order = state.order(request.needInt("id"));
            if (order == null || order.userId != request.intParam("userId", 0)) {
                return fail("订单不存在");
            }
            return ok("成功").with("handMoney", money(BigDecimal.valueOf(state.user(order.userId).balance)))
                    .with("data", order(server, state, order));
        });

        server.on("order/CancleOrder.do", request -> {
            State.Order order = state.order(request.needInt("orderId"));
            if (order == null || order.cancelled) {
                return fail("订单不存在或已取消");
            }
            if (order.payStatus == 2) {
                return fail("订单已支付，不能取消");
            }
            order.cancelled = true;
            for (State.UserCoupon held : state.userCoupons) {
                if (held.orderId == order.id) {
                    held.orderId = 0;
                }
            }
            return ok("取消订单成功");
        });
    }

    /** The order's state; an unpaid one stays UNPAID past its time (the app shows the timeout itself). */
    static int status(State.Order order) {
        if (order.cancelled) {
            return CANCELLED;
        }
        if (order.payStatus != 2) {
            return UNPAID;
        }
        return millis(order.appointEndTime) > System.currentTimeMillis() ? WAITING : DONE;
    }

    /** Unpaid, not cancelled, and PAY_MINUTES have passed since it was placed: it can no longer be paid. */
    static boolean expired(State.Order order) {
        return status(order) == UNPAID && order.createTime != null
                && millis(order.createTime) + PAY_MINUTES * 60000L <= System.currentTimeMillis();
    }

    /** Called as an order is paid: its pickup code and its number in its store's queue of paid orders. */
    static void paid(State state, State.Order order) {
        int queue = 0;
        for (State.Order other : state.orders) {
            if (other.storeId == order.storeId && other.payStatus == 2) {
                queue++;
            }
        }
        order.code = String.format("%06d", new Random().nextInt(1000000));
        order.sequenceNumber = String.valueOf(queue);
    }

    /** An order as MyOrderDetailsBean reads it, in the list and in the details alike. */
    private static ShopServer.Fields order(ShopServer server, State state, State.Order order) {
        State.Store store = state.store(order.storeId);
        int status = status(order);
        String name;
        String detail;
        String icon;
        if (expired(order)) {
            name = "已超时";
            detail = "超过" + PAY_MINUTES + "分钟未支付，请重新下单";
            icon = "order_closed.png";
        } else if (status == UNPAID) {
            name = "待付款";
            detail = "请在下单后" + PAY_MINUTES + "分钟内完成支付";
            icon = "order_wait.png";
        } else if (status == WAITING) {
            name = order.deliverType == 1 ? "待取货" : "待送达";
            detail = order.deliverType == 1 ? "请在预约时间内凭兑换码到店取货" : "店员将在预约时间内送达";
            icon = "order_paid.png";
        } else if (status == DONE) {
            name = "已完成";
            detail = "感谢您的光临";
            icon = "order_paid.png";
        } else {
            name = "已取消";
            detail = "订单使用的优惠券已退回";
            icon = "order_closed.png";
        }
        List<ShopServer.Fields> lines = new ArrayList<>();
        for (State.OrderLine line : order.lines) {
            lines.add(line(server, line));
        }
        // Vouchers first: the details show the first name as the voucher and the second as the coupon.
        List<ShopServer.Fields> coupons = new ArrayList<>();
        for (State.UserCoupon held : state.userCoupons) {
            if (order.couids.contains(held.couid)) {
                State.Coupon coupon = state.coupon(held.couponId);
                coupons.add(CartApi.VOUCHER.equals(coupon.type) ? 0 : coupons.size(), new ShopServer.Fields().with("name", coupon.name));
            }
        }
        State.Address address = order.address == null ? new State.Address() : order.address;
        return new ShopServer.Fields()
                .with("id", String.valueOf(order.id))
                .with("orderNum", order.orderNum)
                .with("storeName", store.name)
                .with("storeImg", server.imageUrl(store.img))
                .with("createTime", order.createTime)
                .with("orderStatus", status)
                .with("orderStatusName", name)
                .with("payStatus", order.payStatus)
                .with("payTypeName", order.payType == null ? "" : "1".equals(order.payType) ? "余额支付" : "银行卡支付")
                .with("runType", status == WAITING ? (order.deliverType == 1 ? 1 : 2) : status == DONE ? 4 : 3)
                .with("code", order.code)
                .with("sequenceNumber", order.sequenceNumber)
                .with("od", new ShopServer.Fields().with("icon", server.imageUrl(icon)).with("topDetail", name).with("detail", detail))
                .with("deliverType", order.deliverType)
                .with("appointStartTime", order.appointStartTime)
                .with("appointEndTime", order.appointEndTime)
                .with("getThingsAddress", store.provinceName + store.cityName + store.districtName + store.blockName + store.detail)
                .with("telephone", order.deliverType == 2 ? address.phone : order.phone)
                .with("sendPhone", order.deliverType == 2 ? store.phone : "")
                .with("consignee", address.consignee)
                .with("provinceName", address.provinceName)
                .with("cityName", address.cityName)
                .with("districtName", address.districtName)
                .with("blockName", address.blockName)
                .with("addressDetail", address.detail)
                .with("remark", order.remark == null ? "" : order.remark)
                .with("orderItem", lines)
                .with("sendprodata", order.gift == null ? null : line(server, order.gift))
                .with("couponUseLogItem", coupons)
                .with("sum", order.sum)
                .with("discountMoney", order.discountMoney == null ? "0.00" : order.discountMoney)
                .with("summoney", money(new BigDecimal(order.sum).add(new BigDecimal(order.discountMoney == null ? "0" : order.discountMoney))));
    }

    /** A line as MyOrderDataItemBean reads it; sum is what the line cost. */
    private static ShopServer.Fields line(ShopServer server, State.OrderLine line) {
        return new ShopServer.Fields()
                .with("productName", line.productName)
                .with("amount", String.valueOf(line.amount))
                .with("costPrice", line.costPrice)
                .with("cksaleprice", line.cksaleprice == null ? "" : line.cksaleprice)
                .with("path", server.imageUrl(line.path))
                .with("type", line.type)
                .with("sum", money(new BigDecimal(line.costPrice).multiply(BigDecimal.valueOf(line.amount))));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time; none counts as long past. */
    private static long millis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
