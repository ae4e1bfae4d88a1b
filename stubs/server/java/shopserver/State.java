// Part of the replacement shop server used by the tests and by local runs: the shop's data,
// loaded from seed.json, and the SMS outbox.
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Everything the server knows. Handlers run one at a time while holding this object's lock, so
 * they read and change these lists freely. Image fields hold names under /img/ (see
 * ShopServer.imageUrl). Times that depend on "now" are kept in the seed as offsets.
 */
public class State {
    /** The stored storeId of an app that has chosen no store yet; it and "0" mean the first store. */
    public static final int NO_STORE = 9999999;

    public static class User {
        public int id;
        public String phone;
        public String name;
        public String sex;
        public String headImg;
        public String birthday;
        public String payPassword = "";
        public String isPush = "1";
        public String isCard = "0";
        /** The palm-vein bind flag the app saves at login: "1" bound, "0" not. */
        public String code = "0";
        public double balance;
        public int points;
        public String channelId;
        /** Ids of the products this user liked and collected, and of the activities (ads) liked. */
        public List<Integer> upvotes = new ArrayList<>();
        public List<Integer> collects = new ArrayList<>();
        public List<Integer> activityUpvotes = new ArrayList<>();
        /** Signed up and not logged in yet: the first login hands out the new user's coupon gift. */
        public boolean newcomer;
    }

    public static class Address {
        public int id;
        public int userId;
        public int isdefault;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String blockName;
        public String detail;
        public String consignee;
        public String phone;
    }

    public static class Store {
        public int id;
        public String name;
        public String img;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String blockName;
        public String detail;
        public String phone;
        /** Opening hours and delivery hours, "HH:mm". */
        public String startTime;
        public String endTime;
        public String sendStartTime;
        public String sendEndTime;
        /** Longitude and latitude. */
        public double xNum;
        public double yNum;
    }

    public static class Category {
        public String id;
        public String name;
    }

    public static class Product {
        public int id;
        public int storeId;
        public String categoryId;
        public String name;
        public String price;
        public String posprice;
        public String originalPrice;
        public String path;
        /** "1" plain, "2" new, "3" on promotion. */
        public String type;
        public int sellOut;
        public int stock;
        public String cUnit;
        public int sales;
    }

    public static class Poster {
        public int id;
        public int storeId;
        public String name;
        public String img;
        public String proportion;
        public String informationpc;
        public List<Integer> productIds = new ArrayList<>();
    }

    public static class FlashSale {
        public int id;
        public int storeId;
        public int startOffsetMinutes;
        public int endOffsetMinutes;
        public List<Integer> productIds = new ArrayList<>();
        public transient long start;
        public transient long end;
    }

    /** An ad / activity of the find page. */
    public static class Activity {
        public int id;
        public String name;
        public String description;
        public String img;
        public String linkUrl;
        /** The products its page shows, and the coupons it gives a new user at the first login. */
        public List<Integer> productIds = new ArrayList<>();
        public List<Integer> giftCouponIds = new ArrayList<>();
    }

    /** A coupon template: A percent off, B a gift product, C money off above fullMoney, E cash voucher. */
    public static class Coupon {
        public int id;
        public String type;
        public String name;
        public String description;
        /** 0 = every store. */
        public int storeId;
        public int discountPercent;
        public int discountMoney;
        public int fullMoney;
        public int discountCash;
        public String complimentaryProid;
        public int superposition;
        public int total;
        public int remain;
        public int startDays;
        public int endDays;
        public transient long start;
        public transient long end;
    }

    public static class Message {
        public int id;
        public int userId;
        public String title;
        public String introduction;
        public int msgType;
        public String sourceid;
        public int minutesAgo;
        public boolean read;
        public transient long created;
    }

    /**
     * A payment code a store's till issues for one order: its text is the order number. Paying it
     * records the order as paid by userId (0 = not paid yet) at payTime.
     */
    public static class PayCode {
        public String code;
        public int storeId;
        public String money;
        public int userId;
        public String payTime;
    }

    /** A coupon a user holds; couid is its own id. orderId is the order it was spent on (0 = unused). */
    public static class UserCoupon {
        public int couid;
        public int userId;
        public int couponId;
        public int orderId;
    }

    /** One line of an order as it was priced: costPrice is the price paid, cksaleprice the list price. */
    public static class OrderLine {
        public int productId;
        public String productName;
        public int amount;
        public String costPrice;
        public String cksaleprice;
        public String path;
        public String type;
    }

    /**
     * An order placed from the cart. deliverType 1 is pickup and 2 delivery; payStatus 1 unpaid and
     * 2 paid (payType "1" wallet, "2" bank card). Money is kept as "0.00" text. OrderApi derives
     * the state the app shows (orderStatus) from these fields.
     */
    public static class Order {
        public int id;
        public String orderNum;
        public int userId;
        public int storeId;
        public List<OrderLine> lines = new ArrayList<>();
        public OrderLine gift;
        public int deliverType;
        public String appointStartTime;
        public String appointEndTime;
        public String phone;
        public Address address;
        public String remark;
        public String sum;
        public String discountMoney;
        public List<Integer> couids = new ArrayList<>();
        public String createTime;
        public int payStatus = 1;
        public String payType;
        public String payTime;
        /** Cancelled before it was paid; its coupons are free again. */
        public boolean cancelled;
        /** Given as it is paid: the pickup code and its number in its store's queue. */
        public String code;
        public String sequenceNumber;
    }

    /**
     * A bank card bound by userId. unbindTime is when its unbinding was asked for (0: never); the
     * bank's review then takes State.unbindReviewMinutes, after which the card is gone.
     */
    public static class Card {
        public int id;
        public int userId;
        public String userName;
        public String idk;
        public String cardNo;
        public String phone;
        public long unbindTime;
    }

    /** One wallet recharge: the money paid in and the bonus given with it, as "0.00" text. */
    public static class Recharge {
        public int userId;
        public String money;
        public String bonus;
        public String payType;
        public String time;
    }

    /**
     * A friend who came through a user's shared invitation link (wxshare/info.do): the phone they
     * gave, their WeChat name and picture, and when.
     */
    public static class Invitation {
        public int inviterId;
        public String phone;
        public String wxname;
        public String wximage;
        public String time;
    }

    /** A recharge amount the wallet offers and the bonus that comes with it (and with more). */
    public static class RechargeOffer {
        public int showmoney;
        public int sendmoney;
    }

    /** The three texts under the home banner. */
    public static class Tips {
        public String tipsLeft;
        public String tipsCentre;
        public String tipsRight;
    }

    public String apkVersion;
    public Tips tips;
    public List<User> users = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Poster> posters = new ArrayList<>();
    public List<FlashSale> flashSales = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<PayCode> payCodes = new ArrayList<>();
    public List<UserCoupon> userCoupons = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<RechargeOffer> rechargeOffers = new ArrayList<>();
    public int unbindReviewMinutes;
    public List<Card> cards = new ArrayList<>();
    public List<Recharge> recharges = new ArrayList<>();
    public List<Invitation> invitations = new ArrayList<>();

    private final transient Map<String, String> outbox = new HashMap<>();
    private final transient Map<String, String> pendingCodes = new HashMap<>();
    private final transient Random random = new Random();

    /** Reads shopserver/seed.json from the class path and fixes the times relative to now. */
    public static State load() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("shopserver/seed.json is not on the class path");
        }
        try {
            State state = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), State.class);
            state.settleTimes(System.currentTimeMillis());
            return state;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void settleTimes(long now) {
        long minute = 60000L;
        for (FlashSale sale : flashSales) {
            sale.start = now + sale.startOffsetMinutes * minute;
            sale.end = now + sale.endOffsetMinutes * minute;
        }
        for (Coupon coupon : coupons) {
            coupon.start = now + coupon.startDays * 1440 * minute;
            coupon.end = now + coupon.endDays * 1440 * minute;
        }
        for (Message message : messages) {
            message.created = now - message.minutesAgo * minute;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss", the format the app parses. */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** An amount as money is kept and sent: "0.00" text. */
    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(phone, code);
        pendingCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return code;
    }

    /** True, and the code is used up, when it is the pending code of this phone. */
    public synchronized boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(pendingCodes.get(phone))) {
            return false;
        }
        pendingCodes.remove(phone);
        return true;
    }

    public synchronized String lastCode(String phone) {
        return outbox.get(phone);
    }

    public User user(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** The user with this id; refuses the request when there is none. */
    public User needUser(int id) {
        User user = user(id);
        if (user == null) {
            throw new ShopServer.Refused("用户不存在");
        }
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String phone) {
        User user = new User();
        for (User other : users) {
            user.id = Math.max(user.id, other.id);
        }
        user.id++;
        user.phone = phone;
        user.newcomer = true;
        users.add(user);
        return user;
    }

    public Address defaultAddress(int userId) {
        for (Address address : addresses) {
            if (address.userId == userId && address.isdefault == 1) {
                return address;
            }
        }
        return null;
    }

    /** The store with this id; 0, NO_STORE or an unknown id give the first store. */
    public Store store(int id) {
        for (Store store : stores) {
            if (store.id == id) {
                return store;
            }
        }
        return stores.get(0);
    }

    public Product product(int id) {
        for (Product product : products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public List<Product> productsOf(int storeId) {
        List<Product> list = new ArrayList<>();
        int id = store(storeId).id;
        for (Product product : products) {
            if (product.storeId == id) {
                list.add(product);
            }
        }
        return list;
    }

    public Coupon coupon(int id) {
        for (Coupon coupon : coupons) {
            if (coupon.id == id) {
                return coupon;
            }
        }
        return null;
    }

    public Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    public PayCode payCode(String code) {
        for (PayCode payCode : payCodes) {
            if (payCode.code.equals(code)) {
                return payCode;
            }
        }
        return null;
    }

    /** The user's messages, newest first. */
    public List<Message> messagesOf(int userId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId == userId) {
                list.add(message);
            }
        }
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }
}
